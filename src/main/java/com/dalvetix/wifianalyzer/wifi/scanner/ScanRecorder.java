/*
 * Keeps a bounded history of Wi-Fi scans: record stores a copy of each list and drops the oldest
 * once more than 20 are held, so the 21st record evicts the first.
 */
package com.dalvetix.wifianalyzer.wifi.scanner;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the most recent scans, oldest first.
 */
public class ScanRecorder {
    public static final int MAX_SCANS = 20;

    private final LinkedList<List<ScanResult>> scans = new LinkedList<>();

    public void record(List<ScanResult> results) {
        // Copying keeps later changes to the caller's list out of the history.
        scans.addLast(new ArrayList<>(results));
        if (scans.size() > MAX_SCANS) {
            scans.removeFirst();
        }
    }

    public List<List<ScanResult>> getScans() {
        // Returns the live list itself, so callers see later records.
        return scans;
    }

    public List<ScanResult> getLatest() {
        return scans.isEmpty() ? Collections.<ScanResult>emptyList() : scans.getLast();
    }
}
