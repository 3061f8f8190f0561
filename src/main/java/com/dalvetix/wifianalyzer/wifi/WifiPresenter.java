/*
 * Forwards scan updates from the shared WifiScanner to the fragment currently selected in
 * MainActivity's navigation; it registers itself with the scanner when constructed.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.support.v4.app.Fragment;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.MainActivity;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;

/**
 * Takes each scan to the screen that the drawer shows, when that screen shows scans.
 */
public class WifiPresenter implements WifiScanner.UpdateNotifier {
    private final MainActivity mainActivity;

    public WifiPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        AppContainer.INSTANCE.getWifiScanner().register(this);
    }

    @Override
    public void update(ScanRecorder scanRecorder) {
        Fragment fragment = mainActivity.getNavigationManager().getSelectedItem().getFragment();
        // Only fragments that take scan updates and are attached to an activity receive them;
        // others are passed over.
        if (fragment instanceof WifiScanner.UpdateNotifier && fragment.isAdded()) {
            ((WifiScanner.UpdateNotifier) fragment).update(scanRecorder);
        }
    }
}
