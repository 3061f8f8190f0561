/*
 * Keeps two device facts fixed at startup, the screen size class and whether this is a beta build,
 * next to the 5 GHz channel pair, which, unlike the two flags, can be replaced after construction.
 */
package com.dalvetix.wifianalyzer;

import android.support.v4.util.Pair;

import com.dalvetix.wifianalyzer.wifi.model.ChannelDefaults;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;

public class DeviceConfig {
    private final boolean largeScreen;
    private final boolean betaBuild;
    /**
     * Not final: MainActivity.refreshBand swaps in the pair for the current country code, and
     * getChannels returns whichever pair was set last.
     */
    private Pair<WifiChannel, WifiChannel> channels;

    /**
     * channels holds the default pair until setChannels
     * replaces it, which MainActivity.refreshBand does.
     */
    public DeviceConfig(boolean largeScreen, boolean betaBuild) {
        this.largeScreen = largeScreen;
        this.betaBuild = betaBuild;
        this.setChannels(ChannelDefaults.DEFAULT_CHANNEL_PAIR);
    }

    public void setChannels(Pair<WifiChannel, WifiChannel> channels) {
        this.channels = channels;
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    public Pair<WifiChannel, WifiChannel> getChannels() {
        return channels;
    }

    public boolean isBetaBuild() {
        return betaBuild;
    }
}
