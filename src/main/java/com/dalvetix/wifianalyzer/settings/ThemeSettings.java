package com.dalvetix.wifianalyzer.settings;

import com.willaimardo.internetspeed.R;

/**
 * The app's themes; both leave out the action bar, since MainActivity's toolbar is the action bar.
 */
public enum ThemeSettings {
    /**
     * Settings stores these names, so renaming a constant makes a value stored under the old name
     * fail valueOf.
     */
    DARK(R.style.ThemeDark),
    LIGHT(R.style.ThemeLight);

    private final int themeStyle;

    ThemeSettings(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public int getThemeStyle() {
        return themeStyle;
    }
}
