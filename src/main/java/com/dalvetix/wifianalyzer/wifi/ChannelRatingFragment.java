/*
 * Rates the available channels of the selected band and country against the latest scan:
 * countAccessPoints counts the scan results near a channel, bestChannels sorts by that count, and
 * update shows the best channels first, then one row per channel in its original order. It fills
 * once when its activity is ready and again on each scan update.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.settings.Settings;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * How crowded each channel of the selected band is in the latest scan, and the best channels.
 */
public class ChannelRatingFragment extends ListFragment implements WifiScanner.UpdateNotifier {
    static final int BEST_CHANNELS = 3;
    /**
     * A 20 MHz channel reaches every channel whose centre is less than this far from its own.
     */
    static final int CHANNEL_WIDTH_MHZ = 20;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        update(AppContainer.INSTANCE.getWifiScanner().getScanRecorder());
    }

    @Override
    public void update(ScanRecorder scanRecorder) {
        Settings settings = AppContainer.INSTANCE.getSettings();
        List<WifiChannel> channels = settings.getWifiBand().getWifiChannels().getAvailableChannels(settings.getCountryCode());
        List<ScanResult> results = scanRecorder.getLatest();
        StringBuilder best = new StringBuilder("Best channels:");
        for (WifiChannel channel : bestChannels(channels, results)) {
            best.append(' ').append(channel.getChannel());
        }
        List<String> rows = new ArrayList<>();
        rows.add(best.toString());
        for (WifiChannel channel : channels) {
            rows.add("Channel " + channel.getChannel() + " (" + channel.getFrequency() + " MHz): "
                    + countAccessPoints(channel, results) + " access points");
        }
        setListAdapter(AppContainer.INSTANCE.getAdapterHelper().makeAdapter(rows));
    }

    /**
     * Counts every scan result whose frequency lies strictly within 20 MHz of the channel's,
     * whatever its band: for a channel at 2437 MHz, results at 2437, 2432 and 2422 count, but one
     * at 2417 does not.
     */
    static int countAccessPoints(WifiChannel channel, List<ScanResult> results) {
        int count = 0;
        for (ScanResult result : results) {
            if (Math.abs(result.frequency - channel.getFrequency()) < CHANNEL_WIDTH_MHZ) {
                count++;
            }
        }
        return count;
    }

    /**
     * The least crowded channels, fewest access points first; ties keep the channel order.
     */
    static List<WifiChannel> bestChannels(List<WifiChannel> channels, final List<ScanResult> results) {
        // Sorts a copy, so the caller's list keeps channel order for the per-channel rows.
        List<WifiChannel> sorted = new ArrayList<>(channels);
        Collections.sort(sorted, new Comparator<WifiChannel>() {
            @Override
            public int compare(WifiChannel a, WifiChannel b) {
                // Counts are recomputed for each comparison; with counts 4, 0 and 2 on channels 1,
                // 6 and 11, the best are 6, 11, 1.
                return countAccessPoints(a, results) - countAccessPoints(b, results);
            }
        });
        // Takes at most three, and fewer when the band has fewer channels.
        return sorted.subList(0, Math.min(BEST_CHANNELS, sorted.size()));
    }
}
