package com.dalvetix.wifianalyzer.wifi.downloader;

/**
 * Told of each change of a download's progress, on the thread that started the download.
 */
public interface DownloadListener {
    /**
     * Called once per posted step, including the final one with STATUS_DOWNLOADED or STATUS_ERROR.
     */
    void onStateChanged(DownloadService.TaskState state);
}
