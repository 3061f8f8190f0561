/*
 * Shows one text row per access point of the latest scan, built by the shared ItemFactory; it
 * fills the list once when its activity is ready and again on every scan update it is handed.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of the latest scan, refreshed on each scan.
 */
public class AccessPointsFragment extends ListFragment implements WifiScanner.UpdateNotifier {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the list from the scans already recorded, so it is not empty until the next scan.
        update(AppContainer.INSTANCE.getWifiScanner().getScanRecorder());
    }

    @Override
    public void update(ScanRecorder scanRecorder) {
        List<String> rows = new ArrayList<>();
        for (ScanResult result : scanRecorder.getLatest()) {
            rows.add(AppContainer.INSTANCE.getItemFactory().makeAccessPoint(result));
        }
        setListAdapter(AppContainer.INSTANCE.getAdapterHelper().makeAdapter(rows));
    }
}
