/*
 * Maps bound layouts to their binding classes for DataBindingUtil: getDataBinder turns a layout
 * resource id and an inflated root view into that layout's binding, and getLayoutId turns a root
 * view's layout tag back into the resource id that getDataBinder then accepts. Both cover the same
 * seven layouts; anything else gives null or 0.
 */
package android.databinding;

import android.view.View;

import com.dalvetix.wifianalyzer.databinding.ActivitySettingsBinding;
import com.dalvetix.wifianalyzer.databinding.ActivitySplashBinding;
import com.dalvetix.wifianalyzer.databinding.FragmentDigitalBinding;
import com.dalvetix.wifianalyzer.databinding.FragmentMainBinding;
import com.dalvetix.wifianalyzer.databinding.FragmentSpeedBinding;
import com.dalvetix.wifianalyzer.databinding.SpeedResultBinding;
import com.dalvetix.wifianalyzer.databinding.SpeedResultRowBinding;
import com.willaimardo.internetspeed.R;

/**
 * Written by the app, as the data-binding compiler would generate it: DataBindingUtil asks it for
 * the binding of each bound layout.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Compares the id against each layout in turn and binds the first match; a layout id outside
     * the seven gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) return ActivitySplashBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.activity_settings) return ActivitySettingsBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_main) return FragmentMainBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_digital) return FragmentDigitalBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.fragment_speed) return FragmentSpeedBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.layout_speedresult) return SpeedResultBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.speedresult_row) return SpeedResultRowBinding.bind(view, bindingComponent);
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Tags take the form "layout/<name>_0": a null tag, or one missing either end, gives 0
        // before any substring is taken, so the cut below never runs past the string.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        // Drops the 7-character "layout/" prefix and the 2-character "_0" suffix, e.g.
        // "layout/fragment_speed_0" becomes "fragment_speed".
        String name = tag.substring("layout/".length(), tag.length() - 2);
        switch (name) {
            case "activity_splash": return R.layout.activity_splash;
            case "activity_settings": return R.layout.activity_settings;
            case "fragment_main": return R.layout.fragment_main;
            case "fragment_digital": return R.layout.fragment_digital;
            case "fragment_speed": return R.layout.fragment_speed;
            case "layout_speedresult": return R.layout.layout_speedresult;
            case "speedresult_row": return R.layout.speedresult_row;
            default: return 0;
        }
    }

    String convertBrIdToString(int id) {
        // Only id 0 has a name, "_all"; every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
