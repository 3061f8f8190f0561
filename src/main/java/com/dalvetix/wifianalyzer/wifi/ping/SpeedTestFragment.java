/*
 * Runs one speed test at a time as a chain. begin starts PingTask, whose result starts a
 * DownloadService with this fragment as listener, and onStateChanged draws each download sample. A
 * broadcast on the "speed_test_percent" action reports progress and, on "Complete", starts
 * UploadTask, which saves the test and shows the upload. The running flag blocks a second start
 * and is cleared on finish, failure or view teardown. The ping and downloadKbps fields are filled
 * on the main thread by earlier steps and read by the upload's background thread when it saves.
 */
package com.dalvetix.wifianalyzer.wifi.ping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetix.wifianalyzer.databinding.FragmentSpeedBinding;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.wifi.downloader.DownloadListener;
import com.dalvetix.wifianalyzer.wifi.downloader.DownloadService;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.willaimardo.internetspeed.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The speed test: ping, then download, then upload against the server of the speed_server
 * setting; the finished test is saved. Speeds are kept in Kbps (kilobits a second, 1024 bits).
 */
public class SpeedTestFragment extends Fragment implements DownloadListener {
    /**
     * AppUtils key of the speed mode: 0 analog, 1 digital.
     */
    public static final String MODE = "Mode";
    /**
     * Replies asked of the ping run; the ping shown is their average.
     */
    static final int PING_COUNT = 3;
    static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;
    /**
     * 2 MiB, sent as 32 chunks of 64 KiB and declared as the fixed request length.
     */
    static final int UPLOAD_BYTES = 2 * 1024 * 1024;

    private FragmentSpeedBinding binding;
    private LineGraphSeries<DataPoint> downloadSeries;
    /**
     * X position of the next graph point; begin resets it to 0.
     */
    private int samples;
    /**
     * Set by begin and cleared when the upload finishes, a step fails or the view is torn down;
     * begin ignores taps while it is set.
     */
    private boolean running;
    private String ping;
    /**
     * Latest download sample, which becomes the download speed in the saved test.
     */
    private long downloadKbps;
    /**
     * The current ping or upload task, kept so onDestroyView can cancel it.
     */
    private AsyncTask<?, ?, ?> task;
    private DownloadService download;

    /**
     * Registered only between onResume and onPause, so progress sent while paused is missed.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("extra_speedtest_status");
            String percent = intent.getStringExtra("extra_speedtest_percent");
            // An "Error" status ends the run before any percent is applied.
            if ("Error".equals(status)) {
                fail();
                return;
            }
            if (percent != null) {
                // The percent arrives as a decimal string, e.g. "40", and drives all three
                // progress bars alike.
                int progress = Integer.parseInt(percent);
                binding.progressBarDownload.setProgress(progress);
                binding.waveProgressBar.setProgress(progress);
                binding.progressBar.setProgress(progress);
            }
            if ("Complete".equals(status)) {
                binding.txtPinging.setText("Uploading");
                // The upload gets the application context, so its background work does not hold
                // the activity.
                task = new UploadTask(getActivity().getApplicationContext(), getString(R.string.speed_server)).execute();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speed, container, false);
        // Mode 1 shows only the digital layout; any other value, including the 0 of an unset key,
        // shows the analog one.
        boolean digital = AppUtils.getInstance(getActivity()).getInt(MODE) == 1;
        binding.lytAnalog.setVisibility(digital ? View.GONE : View.VISIBLE);
        binding.lytDigital.setVisibility(digital ? View.VISIBLE : View.GONE);
        downloadSeries = new LineGraphSeries<>();
        binding.downloadGraph.addSeries(downloadSeries);
        // Both buttons share one listener, so a first run and a rerun start the same way.
        View.OnClickListener begin = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                begin();
            }
        };
        binding.beginTestButton.setOnClickListener(begin);
        binding.btnTestAgain.setOnClickListener(begin);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(progressReceiver, new IntentFilter("speed_test_percent"));
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(progressReceiver);
        super.onPause();
    }

    /**
     * Leaving the screen drops the run: no later step of it reaches a screen that is gone, and
     * begin starts a new run on the next view.
     */
    @Override
    public void onDestroyView() {
        if (task != null) {
            task.cancel(true);
        }
        if (download != null) {
            download.stop();
        }
        running = false;
        super.onDestroyView();
    }

    void begin() {
        // A second tap during a run does nothing.
        if (running) {
            return;
        }
        // Without a network the run never starts and running stays false.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showSnackbar(getActivity(), getString(R.string.no_network), false);
            return;
        }
        running = true;
        samples = 0;
        // Clears the previous run's graph so the x axis starts again at 0.
        downloadSeries.resetData(new DataPoint[0]);
        binding.beginTestButton.setVisibility(View.GONE);
        binding.btnTestAgain.setVisibility(View.GONE);
        binding.txtPinging.setText("Pinging");
        // The ping's result arrives in PingTask.onPostExecute, which starts the download.
        task = new PingTask().execute(getString(R.string.ping_host));
    }

    /**
     * Keeps the partial results on screen and offers the "test again" button.
     */
    private void fail() {
        running = false;
        binding.txtPinging.setText("Error");
        binding.btnTestAgain.setVisibility(View.VISIBLE);
    }

    /**
     * A speed in the unit of the "Type" setting, as the results screens show it.
     */
    private String formatSpeed(long kbps) {
        // Type 1 shows Kbps scaled by AppUtils.DEFAULT_RATIO; any other Type shows Mbps.
        if (AppUtils.getInstance(getActivity()).getInt("Type") == 1) {
            return kbps * AppUtils.DEFAULT_RATIO + " " + getString(R.string.str_Kbps);
        }
        // Divides by 1024 with up to two decimals: 1536 Kbps shows "1.5" Mbps and 2048 shows "2".
        return new DecimalFormat("##.##").format(kbps / 1024.0) + " " + getString(R.string.str_Mbps);
    }

    @Override
    public void onStateChanged(DownloadService.TaskState state) {
        // Skips updates before any byte arrives, so the readout and graph start with a real
        // sample.
        if (state.downloadedBytes == 0) {
            return;
        }
        // Times 8 for bits, divided by 1024: a rate of 1,280,000 gives 10,000 Kbps.
        downloadKbps = state.rate * 8 / 1024;
        binding.txtSpeedtestDownloadVal.setText(formatSpeed(downloadKbps));
        binding.txtDigiDownSpeed.setText(formatSpeed(downloadKbps));
        // Sweeps 270 degrees for 0 to 100 Mbps: 0 Kbps gives -135, 51,200 Kbps (50 Mbps) gives 0,
        // and 100 Mbps or more stays at 135.
        binding.needle.setRotation(-135 + 270 * Math.min(1f, downloadKbps / 1024f / 100f));
        // Plots Mbps against the sample count, scrolling to the end and keeping at most 100
        // points.
        downloadSeries.appendData(new DataPoint(samples++, downloadKbps / 1024.0), true, 100);
    }

    /**
     * Answer of the server's address lookup, or "" when it does not answer.
     */
    public static String externalIp(String server) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/ip").openConnection();
            connection.setConnectTimeout(5000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                return reader.readLine().trim();
            }
        } catch (IOException e) {
            // Any I/O failure, including the 5 s connect timeout, yields "" instead of an
            // exception.
            return "";
        }
    }

    /**
     * This device's Wi-Fi address.
     */
    public static String internalIp(Context context) {
        int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    private class PingTask extends AsyncTask<String, Void, PingSummary> {
        @Override
        protected PingSummary doInBackground(String... hosts) {
            try {
                // Only the summary is kept; a failed or interrupted run becomes null.
                return Pinger.ping(hosts[0], PING_COUNT).summary;
            } catch (IOException | InterruptedException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(PingSummary summary) {
            // No replies fails the run just as an exception does, so the download never starts
            // without a ping value.
            if (summary == null || summary.rtts.isEmpty()) {
                fail();
                return;
            }
            // Up to two decimals without trailing zeros: 12.5 stays "12.5", 12.0 becomes "12".
            ping = new DecimalFormat("0.##").format(summary.average);
            binding.txtSpeedtestPingVal.setText(ping + " ms");
            binding.txtDigitalPingVal.setText(ping + " ms");
            binding.txtPinging.setText("Downloading");
            download = new DownloadService(getActivity(), SpeedTestFragment.this);
            download.start(getString(R.string.speed_server) + "/download?bytes=" + DOWNLOAD_BYTES);
        }
    }

    /**
     * Uploads, times the upload by the byte count that the server answers, and saves the test.
     */
    private class UploadTask extends AsyncTask<Void, Void, Long> {
        private final Context context;
        private final String server;

        UploadTask(Context context, String server) {
            this.context = context;
            this.server = server;
        }

        @Override
        protected Long doInBackground(Void... nothing) {
            try {
                // Timing starts before connecting, so connection setup counts toward the upload
                // time.
                long begin = System.nanoTime();
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/upload").openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                // The loop below writes whole 64 KiB chunks, so UPLOAD_BYTES must stay a multiple
                // of the chunk size to match this declared length, as 2 MiB is with 32 chunks.
                connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
                byte[] chunk = new byte[64 * 1024];
                try (OutputStream out = connection.getOutputStream()) {
                    for (int sent = 0; sent < UPLOAD_BYTES; sent += chunk.length) {
                        out.write(chunk);
                    }
                }
                long received;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    // The rate uses the byte count the server reports on its first line, not the
                    // bytes sent.
                    received = Long.parseLong(reader.readLine().trim());
                }
                // Elapsed time in ms, floored at 1 so 0 is never passed; BundledPartsTest pins
                // calculateRate(2000, 5000) at 2560, which gives 2560 × 8 / 1024 = 20 Kbps.
                long uploadKbps = AppUtils.calculateRate(Math.max(1, (System.nanoTime() - begin) / 1000000), received) * 8 / 1024;
                // The test is saved as "WIFI" on a Wi-Fi network and "MD" otherwise, including
                // when no network is active.
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                Date now = new Date();
                AppUtils.getDatabase(context).insertSpeedTest(
                        network != null && network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MD",
                        new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now),
                        new SimpleDateFormat("HH:mm:ss", Locale.US).format(now),
                        String.valueOf(uploadKbps), String.valueOf(downloadKbps), ping, server, "",
                        externalIp(server), internalIp(context));
                return uploadKbps;
            } catch (IOException | RuntimeException e) {
                // Any I/O or runtime failure, such as a non-numeric answer, returns -1, which
                // onPostExecute treats as failure.
                return -1L;
            }
        }

        @Override
        protected void onPostExecute(Long uploadKbps) {
            if (uploadKbps < 0) {
                fail();
                return;
            }
            // Only a finished upload clears running with all results shown.
            running = false;
            binding.progressBarUpload.setProgress(100);
            binding.txtSpeedtestUploadVal.setText(formatSpeed(uploadKbps));
            binding.txtDigiUpSpeed.setText(formatSpeed(uploadKbps));
            binding.txtPinging.setText("Complete");
            binding.btnTestAgain.setVisibility(View.VISIBLE);
        }
    }
}
