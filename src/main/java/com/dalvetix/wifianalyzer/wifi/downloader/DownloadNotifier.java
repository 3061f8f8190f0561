/*
 * Keeps a NotificationCompat builder for each download task up to date and mirrors progress to
 * other components through "speed_test_percent" broadcasts. showNotification creates the builder
 * and stores it on the task, so it has to run before updateNotification or resetNotification,
 * which both write to task.builder. updateNotification uses a non-empty state title as the status,
 * or else builds a progress title from percent, byte counts and rate, keeping speed, percent and
 * status text in fields that persist between calls. It then sets icons and sends broadcasts by
 * status code, and passes the state to the listener for every status but 4.
 */
package com.dalvetix.wifianalyzer.wifi.downloader;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dalvetix.wifianalyzer.utils.AppLog;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.willaimardo.internetspeed.R;

public class DownloadNotifier {
    NotificationManager notifications;
    Context context;
    /**
     * These three are cached between calls and across every task given to this notifier; only
     * updateNotification sets them, so they stay null until it has run.
     */
    String speedText;
    String percentText;
    String statusText;
    DownloadListener listener;
    public DownloadNotifier(Context context,DownloadListener listener){
        context.getApplicationContext();
        this.notifications=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context=context;
        this.listener=listener;
    }
    public DownloadService.DownloadTask showNotification(DownloadService.DownloadTask task) {
        AppLog.logEvent("SpeedFragment","SpeedFragment ShowNotification Called");
        // The new builder replaces any earlier one on the task, and all later updates go through
        // task.builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        task.builder=builder;
        task.builder.setPriority(0);
        task.builder.setContentText(task.state.percent);
        if (!task.state.title.equals("")) {
            task.builder.setContentTitle(task.state.title);
        } else {
            task.builder.setContentTitle(context.getText(R.string.app_name));
        }
        task.builder.setSmallIcon(R.mipmap.ic_launcher);
        if (task.state.downloadedBytes>= 0) {
            builder.setNumber(0);
        }
        Intent i = new Intent(context, DownloadManager.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent p = PendingIntent.getActivity(context, 0, i, 0);
        builder.setContentIntent(p);
        // The listener gets the state as soon as the builder exists, before any progress update.
        listener.onStateChanged(task.state);
        return task;
    }
    public void onProgress(int msg) {
    }
    /**
     * The progress argument is used only when the title is non-empty; otherwise the bar follows
     * computePercent.
     */
    public void updateNotification(DownloadService.DownloadTask task, int progress) {
        if (!task.state.title.equals("")) {
            Log.i("SpeedTest","Tstatus"+task.state.title);
            task.builder.setContentTitle(task.state.title);
            task.builder.setProgress(100, progress, false);
            statusText=task.state.title;
        } else {
            // The title has the shape "<percent>% (<downloaded> / <total>) - <rate>/s", with sizes
            // as AppUtils.formatBytes renders them. Writing it back to the title means the next
            // call finds a non-empty title and takes the first branch, where statusText becomes
            // this string while speedText and percentText keep these values.
            task.state.title = task.state.computePercent() + "% (" + AppUtils.formatBytes(task.state.downloadedBytes) + " / " + AppUtils.formatBytes(task.state.totalBytes) + ") - " + AppUtils.formatBytes(task.state.rate) + "/s";
            speedText=String.valueOf(AppUtils.formatBytes(task.state.rate));
            percentText=String.valueOf(task.state.computePercent());
            task.builder.setContentTitle(task.state.title);
            task.builder.setProgress(100, task.state.computePercent(), false);
        }
        if (task.state.status==DownloadService.STATUS_DOWNLOADING ||(task.state.status==5)) {
            task.builder.setNumber(0);
            // The broadcast is skipped until the computed-title branch has cached speed and
            // percent at least once; a statusText of "Complete" also suppresses it.
            if(speedText!=null&&!speedText.equals("") && percentText!=null&&!percentText.equals("")) {
                if (!"Complete".equals(statusText)) {
                    Intent speedIntent = new Intent("speed_test_percent");
                    speedIntent.putExtra("extra_speedtest_speed", speedText);
                    speedIntent.putExtra("extra_speedtest_percent", percentText);
                    speedIntent.putExtra("extra_speedtest_status",statusText);
                    context.sendBroadcast(speedIntent);
                }
                else {
                    // Never true here, because this branch runs only when status is 0 or 5.
                    if(task.state.status==DownloadService.STATUS_ERROR) {
                        task.builder.setSmallIcon(R.drawable.ic_error);
                        Intent speedIntent = new Intent("speed_test_percent");
                        speedIntent.putExtra("extra_speedtest_status", "Error");
                        context.sendBroadcast(speedIntent);
                    }
                }
            }
        } else {
            // 1: downloaded, 2: error, 3: stopped, anything else: still downloading
            if (task.state.status==DownloadService.STATUS_DOWNLOADED) {
                task.builder.setSmallIcon(R.drawable.ic_dled);
                // A max and progress of zero remove the progress bar once the download is
                // finished.
                task.builder.setProgress(0, 0, false);
                task.builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                task.builder.setLights(Color.BLUE, 500, 500);
                // The completion broadcast carries the last cached speed and percent, and only if
                // both were set earlier.
                if(speedText!=null&&!speedText.equals("") && percentText!=null&&!percentText.equals("")) {
                    Intent speedIntent = new Intent("speed_test_percent");
                    speedIntent.putExtra("extra_speedtest_speed", speedText);
                    speedIntent.putExtra("extra_speedtest_percent", percentText);
                    speedIntent.putExtra("extra_speedtest_status", statusText);
                    context.sendBroadcast(speedIntent);
                }
            } else if (task.state.status==DownloadService.STATUS_ERROR) {
                task.builder.setSmallIcon(R.drawable.ic_error);
                Intent speedIntent = new Intent("speed_test_percent");
                speedIntent.putExtra("extra_speedtest_status","Error");
                context.sendBroadcast(speedIntent);
            }else if (task.state.status==3) {
                task.builder.setSmallIcon(R.drawable.ic_stopped);
            } else {
                task.builder.setSmallIcon(R.drawable.ic_download);
            }

            // With request code 0 and FLAG_UPDATE_CURRENT there is one shared PendingIntent whose
            // NotifyID extra each call overwrites, so it holds the latest task's id.
            Intent notificationIntent = new Intent(context, DownloadManager.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.putExtra("NotifyID", task.state.notificationId);
            PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            task.builder.setContentIntent(intent);
        }

        // Every status except 4 is reported to the listener, including the error and stopped
        // cases.
        if(task.state.status!=4){
            listener.onStateChanged(task.state);
        }
    }

    /**
     * Reruns the update with progress 0, which matters only when the title is non-empty.
     */
    public void resetNotification(DownloadService.DownloadTask task) {
        updateNotification(task,0);
    }

}
