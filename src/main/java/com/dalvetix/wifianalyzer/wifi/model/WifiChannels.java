package com.dalvetix.wifianalyzer.wifi.model;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The channels of one band, and the ones each country allows. A channel's frequency is the band's
 * base frequency plus 5 MHz a channel number. Channel lists are written as ranges, such as
 * "36-64,100-140", stepping by the band's channel step.
 */
public class WifiChannels {
    private final int baseFrequency;
    private final int step;
    private final List<Integer> channels;
    /**
     * Keys are the codes exactly as passed to country(). Lookups upper-case the asked code with
     * Locale.ROOT, so keys must be upper case to match.
     */
    private final Map<String, List<Integer>> countryChannels = new HashMap<>();

    WifiChannels(int baseFrequency, int step, String channels) {
        this.baseFrequency = baseFrequency;
        this.step = step;
        this.channels = parse(channels);
    }

    /**
     * Gives the named countries their own channel list.
     */
    WifiChannels country(String channels, String... countryCodes) {
        // Each code gets its own parsed list. Naming a code again replaces its earlier list.
        for (String countryCode : countryCodes) {
            countryChannels.put(countryCode, parse(channels));
        }
        return this;
    }

    private List<Integer> parse(String ranges) {
        List<Integer> numbers = new ArrayList<>();
        for (String range : ranges.split(",")) {
            String[] ends = range.split("-");
            // Counts from the low end by step while at or below the high end, so with step 4,
            // "36-64" gives 8 channels. A range without a dash throws
            // ArrayIndexOutOfBoundsException.
            for (int channel = Integer.parseInt(ends[0]); channel <= Integer.parseInt(ends[1]); channel += step) {
                numbers.add(channel);
            }
        }
        return numbers;
    }

    public List<WifiChannel> getAvailableChannels(String countryCode) {
        List<Integer> numbers = countryChannels.get(countryCode.toUpperCase(Locale.ROOT));
        List<WifiChannel> available = new ArrayList<>();
        // A country without its own list gets the band's full list.
        for (int channel : numbers == null ? channels : numbers) {
            available.add(new WifiChannel(channel, baseFrequency + 5 * channel));
        }
        return available;
    }

    /**
     * The first and the last channel that the country allows.
     */
    public Pair<WifiChannel, WifiChannel> getWifiChannelPair(String countryCode) {
        List<WifiChannel> available = getAvailableChannels(countryCode);
        // Lists keep the written range order, so these are the lowest and highest channels only
        // while the ranges are written ascending.
        return new Pair<>(available.get(0), available.get(available.size() - 1));
    }

    /**
     * The band's channel on that frequency, or null when the frequency is not one of the band's.
     */
    public WifiChannel getWifiChannelByFrequency(int frequency) {
        int offset = frequency - baseFrequency;
        // On 5 GHz, 5180 gives offset 180, which is channel 36. 5182 fails the modulo check. Only
        // the band's full list counts here, never a country's list.
        if (offset % 5 != 0 || !channels.contains(offset / 5)) {
            return null;
        }
        return new WifiChannel(offset / 5, frequency);
    }
}
