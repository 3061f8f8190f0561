/*
 * Mutable aggregate of ping results: a list of round-trip times plus count, average and lost
 * count, starting empty and zero.
 */
package com.dalvetix.wifianalyzer.wifi.ping;

import java.util.ArrayList;

public class PingSummary {
    public ArrayList<Double> rtts;
    public int count;
    public double average;
    public int lostCount;
    public PingSummary() {
        rtts=new ArrayList<Double>();
        count=0;
        average=0;
        lostCount=0;
    }
}
