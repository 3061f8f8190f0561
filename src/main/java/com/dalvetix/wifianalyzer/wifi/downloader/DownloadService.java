package com.dalvetix.wifianalyzer.wifi.downloader;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.dalvetix.wifianalyzer.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an address on a thread of its own, timing it, and hands each step of progress to a
 * DownloadNotifier on the thread that started it; the notifier broadcasts it to the screen.
 */
public class DownloadService {
    /**
     * Bytes read between two progress updates.
     */
    static final int UPDATE_BYTES = 256 * 1024;
    static final int STATUS_DOWNLOADING = 0;
    static final int STATUS_DOWNLOADED = 1;
    static final int STATUS_ERROR = 2;

    public static class DownloadTask {
        public NotificationCompat.Builder builder;
        public TaskState state = new TaskState();
    }

    /**
     * A download's progress, as DownloadNotifier reads it.
     */
    public static class TaskState {
        /** Empty while downloading; "Complete" or "Error" at the end. */
        public String title = "";
        public String percent = "0";
        /** Bytes read so far. */
        public long downloadedBytes;
        /** Bytes in all. */
        public long totalBytes;
        /** Rate so far, from AppUtils.calculateRate (about bytes a second). */
        public long rate;
        /** STATUS_DOWNLOADING, STATUS_DOWNLOADED or STATUS_ERROR. */
        public int status;
        public int notificationId;

        public int computePercent() {
            // Unknown or zero total bytes gives 0. For example, 5 MB of 20 MB gives 25.
            return totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0;
        }
    }

    private final Context context;
    private final DownloadListener listener;
    private volatile boolean stopped;

    public DownloadService(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be called on a thread with a Looper; the updates come back on it.
     */
    public void start(final String address) {
        // The notification is shown before the thread starts, so the first posted step has one to
        // update.
        DownloadTask task = new DownloadTask();
        DownloadNotifier notifier = new DownloadNotifier(context, listener);
        final DownloadState downloadState = new DownloadState(context, notifier, task);
        notifier.showNotification(task);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(downloadState, address);
            }
        }).start();
    }

    /**
     * Ends the download: it reads no more, and no step of it reaches the notifier from now on.
     */
    public void stop() {
        stopped = true;
    }

    private void download(DownloadState downloadState, String address) {
        long begin = System.nanoTime();
        long done = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // This is -1 when the server sends no length, which computePercent shows as 0.
            long total = connection.getContentLengthLong();
            downloadState.connected = true;
            // With 64 KiB reads and a 256 KiB step, at least four full reads pass between two
            // progress updates.
            byte[] buffer = new byte[64 * 1024];
            long reported = 0;
            try (InputStream in = connection.getInputStream()) {
                // read returns -1 at end of stream. A stop ends the loop after the current read,
                // and the final posts below are then dropped in post.
                for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                    done += n;
                    if (done - reported >= UPDATE_BYTES) {
                        post(downloadState, "", STATUS_DOWNLOADING, done, total, begin);
                        reported = done;
                    }
                }
            }
            downloadState.finished = true;
            // The last partial step is posted first, so the final counts reach the notifier before
            // the "Complete" state.
            post(downloadState, "", STATUS_DOWNLOADING, done, total, begin);
            post(downloadState, "Complete", STATUS_DOWNLOADED, done, total, begin);
        } catch (IOException e) {
            downloadState.stopped = true;
            // String.valueOf turns a null message into the text "null".
            downloadState.errorMessage = String.valueOf(e.getMessage());
            // Total is posted as 0, so an error shows 0 percent.
            post(downloadState, "Error", STATUS_ERROR, done, 0, begin);
        }
    }

    private void post(final DownloadState downloadState, final String title, final int status,
                      final long done, final long total, long begin) {
        // Elapsed time is in milliseconds, clamped to at least 1 so a step posted in the first
        // millisecond does not divide by zero.
        final long rate = AppUtils.calculateRate(Math.max(1, (System.nanoTime() - begin) / 1000000), done);
        downloadState.handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the handler's thread when the step runs, so a stop also drops steps
                // posted before it.
                if (stopped) {
                    return;
                }
                TaskState state = downloadState.job.state;
                state.title = title;
                state.status = status;
                state.downloadedBytes = done;
                state.totalBytes = total;
                state.rate = rate;
                downloadState.notifier.updateNotification(downloadState.job, state.computePercent());
            }
        });
    }
}
