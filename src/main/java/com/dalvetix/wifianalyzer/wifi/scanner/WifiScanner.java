package com.dalvetix.wifianalyzer.wifi.scanner;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.dalvetix.wifianalyzer.settings.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans on the handler every scan interval while resumed, records each result and hands it to the
 * registered notifiers.
 */
public class WifiScanner implements Runnable {

    public interface UpdateNotifier {
        void update(ScanRecorder scanRecorder);
    }

    private final WifiManager wifiManager;
    private final Handler handler;
    private final Settings settings;
    private final ScanRecorder scanRecorder;
    private final List<UpdateNotifier> notifiers = new ArrayList<>();

    public WifiScanner(WifiManager wifiManager, Handler handler, Settings settings, ScanRecorder scanRecorder) {
        this.wifiManager = wifiManager;
        this.handler = handler;
        this.settings = settings;
        this.scanRecorder = scanRecorder;
    }

    public void register(UpdateNotifier notifier) {
        notifiers.add(notifier);
    }

    public void pause() {
        // Removes only the pending run. A run already executing posts the next one again.
        handler.removeCallbacks(this);
    }

    public void resume() {
        // Removing first means that resuming twice still leaves one loop.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public ScanRecorder getScanRecorder() {
        return scanRecorder;
    }

    @Override
    public void run() {
        update();
        // The interval is read on every cycle, so a new setting takes effect at the next scan. 5 s
        // gives 5000 ms.
        handler.postDelayed(this, settings.getScanInterval() * 1000L);
    }

    /**
     * Scans once and hands the result on.
     */
    public void update() {
        // startScan only requests a scan. getScanResults gives the last completed results, which
        // may predate this request.
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        // Before the first scan, the system may give no list at all.
        scanRecorder.record(results == null ? Collections.<ScanResult>emptyList() : results);
        // Notifiers run in registration order, on the handler's thread.
        for (UpdateNotifier notifier : notifiers) {
            notifier.update(scanRecorder);
        }
    }
}
