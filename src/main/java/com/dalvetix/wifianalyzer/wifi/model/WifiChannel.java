/*
 * An immutable pair of a channel number and its frequency in MHz, stored as given with no check
 * that the two agree.
 */
package com.dalvetix.wifianalyzer.wifi.model;

public class WifiChannel {
    private final int channel;
    private final int frequency;

    public WifiChannel(int channel, int frequency) {
        this.channel = channel;
        this.frequency = frequency;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }
}
