/*
 * Plain mutable record of one ping reply's sequence, time and byte count, all zero at first.
 */
package com.dalvetix.wifianalyzer.wifi.ping;

public class PingRecord {
    public int sequence;
    public double timeMs;
    public int bytes;
    public PingRecord() {
        sequence=0;
        timeMs=0.0;
        bytes=0;
    }
}
