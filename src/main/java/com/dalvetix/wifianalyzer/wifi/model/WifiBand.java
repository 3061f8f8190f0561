/*
 * Binds each band to its channel table: 2.4 GHz has channels 1 to 13 on base 2407 MHz (channel 6
 * is 2407 + 5 × 6 = 2437), and 5 GHz steps by 4 from base 5000, with per-country lists.
 */
package com.dalvetix.wifianalyzer.wifi.model;

public enum WifiBand {
    GHZ2(new WifiChannels(2407, 1, "1-13").country("1-11", "US", "CA", "TW")),
    GHZ5(new WifiChannels(5000, 4, "36-64,100-140,149-165")
            .country("36-64,100-140", "AT", "BE", "CH", "DE", "DK", "ES", "FI", "FR", "GB", "IE", "IT", "JP", "NL", "NO", "PL", "PT", "SE")
            .country("36-64,149-165", "CN"));

    private final WifiChannels wifiChannels;

    WifiBand(WifiChannels wifiChannels) {
        this.wifiChannels = wifiChannels;
    }

    public WifiChannels getWifiChannels() {
        return wifiChannels;
    }
}
