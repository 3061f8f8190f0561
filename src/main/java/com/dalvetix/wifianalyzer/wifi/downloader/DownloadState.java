/*
 * Per-download holder of flags, text and collaborators; construction clears the flags, empties the
 * text fields and sets percent to "0".
 */
package com.dalvetix.wifianalyzer.wifi.downloader;

import android.content.Context;
import android.os.Handler;

public class DownloadState {
    Context context;
    Boolean stopped;
    Boolean connected;
    Boolean finished;
    Handler handler;
    DownloadService.DownloadTask job;
    String title;
    String errorMessage;
    String detail;
    String percent;
    DownloadNotifier notifier;
    public DownloadState(Context context,DownloadNotifier notifier,DownloadService.DownloadTask job){
        this.stopped=false;
        this.connected=false;
        this.finished=false;
        this.title="";
        this.errorMessage="";
        this.detail="";
        this.percent="0";
        this.notifier=notifier;
        this.context=context;
        this.job=job;
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has one.
        this.handler = new Handler();
    }
}
