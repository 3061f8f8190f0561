/*
 * Reads and writes the app's settings in the default shared preferences: initialize() fetches the
 * preferences object that every other method then uses, getters fall back to a default when a key
 * is missing, and toggleWifiBand is the only method that writes.
 */
package com.dalvetix.wifianalyzer.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;

import java.util.Locale;

/**
 * The app's settings, kept in the default shared preferences. initialize() must run before any
 * other call.
 */
public class Settings {
    public static final String THEME = "theme";
    public static final String COUNTRY_CODE = "country_code";
    public static final String WIFI_BAND = "wifi_band";
    public static final String START_MENU = "start_menu";
    public static final String SCAN_INTERVAL = "scan_interval";

    private final Context context;
    private SharedPreferences preferences;

    public Settings(Context context) {
        this.context = context;
    }

    public void initialize() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps registered listeners only weakly, so the caller must hold its
        // own reference for the listener to keep being called.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public ThemeSettings getThemeSettings() {
        // An absent key gives DARK; a stored name matching no constant makes valueOf throw
        // IllegalArgumentException.
        return ThemeSettings.valueOf(preferences.getString(THEME, ThemeSettings.DARK.name()));
    }

    /**
     * The stored country code, else the device's own.
     */
    public String getCountryCode() {
        return preferences.getString(COUNTRY_CODE, Locale.getDefault().getCountry());
    }

    public WifiBand getWifiBand() {
        return WifiBand.valueOf(preferences.getString(WIFI_BAND, WifiBand.GHZ2.name()));
    }

    public void toggleWifiBand() {
        // GHZ2 gives GHZ5, and any other band gives GHZ2.
        WifiBand other = getWifiBand() == WifiBand.GHZ2 ? WifiBand.GHZ5 : WifiBand.GHZ2;
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the next getWifiBand already sees the new band.
        preferences.edit().putString(WIFI_BAND, other.name()).apply();
    }

    public NavigationItem getStartMenu() {
        // The start menu is stored as an index; its default is SPEEDTEST's ordinal.
        return NavigationItem.fromIndex(preferences.getInt(START_MENU, NavigationItem.SPEEDTEST.ordinal()));
    }

    /**
     * Seconds between two Wi-Fi scans.
     */
    public int getScanInterval() {
        return preferences.getInt(SCAN_INTERVAL, 5);
    }
}
