/*
 * Lists the country code and, for each band, the channels that WifiChannels allows for that
 * country; the list is built once when the activity is ready and is not refreshed by scans.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels that the country code allows, a row for each band.
 */
public class ChannelAvailableFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String countryCode = AppContainer.INSTANCE.getSettings().getCountryCode();
        List<String> rows = new ArrayList<>();
        rows.add("Country: " + countryCode);
        for (WifiBand band : WifiBand.values()) {
            // GHZ2 gets the 2.4 GHz label and any other band gets the 5 GHz one; each available
            // channel is then appended after a space, e.g. "5 GHz: 36 40".
            StringBuilder row = new StringBuilder(band == WifiBand.GHZ2 ? "2.4 GHz:" : "5 GHz:");
            for (WifiChannel channel : band.getWifiChannels().getAvailableChannels(countryCode)) {
                row.append(' ').append(channel.getChannel());
            }
            rows.add(row.toString());
        }
        setListAdapter(AppContainer.INSTANCE.getAdapterHelper().makeAdapter(rows));
    }
}
