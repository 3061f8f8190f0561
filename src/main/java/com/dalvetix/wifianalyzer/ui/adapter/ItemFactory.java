/*
 * Builds the text of one list row from a scan result, with findChannel looking up its channel
 * across the bands and security reducing the capabilities string to one label.
 */
package com.dalvetix.wifianalyzer.ui.adapter;

import android.net.wifi.ScanResult;

import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;

/**
 * Makes the rows of the Wi-Fi list screens.
 */
public class ItemFactory {

    /**
     * SSID (BSSID), then level, channel, frequency and security.
     */
    public String makeAccessPoint(ScanResult result) {
        WifiChannel channel = findChannel(result.frequency);
        // A frequency found in no band's channels shows "?" as its channel.
        return result.SSID + " (" + result.BSSID + ")\n" + result.level + " dBm   channel "
                + (channel == null ? "?" : channel.getChannel()) + "   " + result.frequency + " MHz   "
                + security(result.capabilities);
    }

    public WifiChannel findChannel(int frequency) {
        // Bands are tried in WifiBand's declaration order, and the first band that knows the
        // frequency wins.
        for (WifiBand band : WifiBand.values()) {
            WifiChannel channel = band.getWifiChannels().getWifiChannelByFrequency(frequency);
            if (channel != null) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The strongest security that the capabilities string names.
     */
    String security(String capabilities) {
        // Order matters: "WPA2" contains "WPA", so it must be checked first; e.g.
        // "[WPA2-PSK-CCMP][ESS]" gives WPA2, "[WEP][ESS]" gives WEP, and "[ESS]" alone gives Open.
        if (capabilities.contains("SAE")) return "WPA3";
        if (capabilities.contains("WPA2") || capabilities.contains("RSN")) return "WPA2";
        if (capabilities.contains("WPA")) return "WPA";
        if (capabilities.contains("WEP")) return "WEP";
        return "Open";
    }
}
