/*
 * Plots signal level against scan index: update groups the recorded scans' results into one line
 * series per BSSID, skipping frequencies outside the selected band, then replaces the graph's
 * series with them. The graph comes from ChannelGraphFragment.levelGraph and is refilled once when
 * the view is created and again on each scan update.
 */
package com.dalvetix.wifianalyzer.wifi.graph.time;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.wifi.graph.channel.ChannelGraphFragment;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannels;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each access point of the selected band as its level over the recorded scans, oldest scan at 0.
 */
public class TimeGraphFragment extends Fragment implements WifiScanner.UpdateNotifier {
    private GraphView graphView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        graphView = ChannelGraphFragment.levelGraph(getActivity());
        update(AppContainer.INSTANCE.getWifiScanner().getScanRecorder());
        return graphView;
    }

    @Override
    public void update(ScanRecorder scanRecorder) {
        WifiChannels wifiChannels = AppContainer.INSTANCE.getSettings().getWifiBand().getWifiChannels();
        // Keyed by BSSID, so access points sharing an SSID still get lines of their own; insertion
        // order fixes the order, and so the colours, in which the series are added.
        Map<String, LineGraphSeries<DataPoint>> seriesByBssid = new LinkedHashMap<>();
        List<List<ScanResult>> scans = scanRecorder.getScans();
        for (int scan = 0; scan < scans.size(); scan++) {
            for (ScanResult result : scans.get(scan)) {
                if (wifiChannels.getWifiChannelByFrequency(result.frequency) == null) {
                    continue;
                }
                LineGraphSeries<DataPoint> series = seriesByBssid.get(result.BSSID);
                if (series == null) {
                    series = new LineGraphSeries<>();
                    // The title comes from the first scan that shows the access point.
                    series.setTitle(result.SSID);
                    seriesByBssid.put(result.BSSID, series);
                }
                // Scans are walked oldest first, so x values arrive in rising order; an access
                // point missing from scan 1 but seen in scans 0 and 2 gets points at 0 and 2,
                // joined by one line.
                series.appendData(new DataPoint(scan, result.level), false, ScanRecorder.MAX_SCANS);
            }
        }
        // The kept scans, newest included; a range of at least one so that one scan still draws.
        graphView.getViewport().setMinX(0);
        graphView.getViewport().setMaxX(Math.max(1, scans.size() - 1));
        graphView.removeAllSeries();
        for (LineGraphSeries<DataPoint> series : seriesByBssid.values()) {
            ChannelGraphFragment.addInTurn(graphView, series);
        }
    }
}
