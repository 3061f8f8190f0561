package com.dalvetix.wifianalyzer.wifi.model;

import android.support.v4.util.Pair;

/**
 * Frequencies follow 5000 + 5 × channel: 5000 + 5 × 36 = 5180 and 5000 + 5 × 165 = 5825.
 */
public class ChannelDefaults {
    /**
     * The widest 5 GHz range: channel 36 to channel 165.
     */
    public static final Pair<WifiChannel, WifiChannel> DEFAULT_CHANNEL_PAIR =
            new Pair<>(new WifiChannel(36, 5180), new WifiChannel(165, 5825));
}
