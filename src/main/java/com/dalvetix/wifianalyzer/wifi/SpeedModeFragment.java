/*
 * Shows the speed test's two choices as highlighted text options, together with the device's
 * internal and external IP addresses. It loads the saved mode and type when the view is created
 * and changes only its own copies as options are tapped. It writes them through AppUtils only on
 * OK, and OK and Cancel then hand control to the hosting activity.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetix.wifianalyzer.databinding.ActivitySettingsBinding;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.wifi.ping.SpeedTestFragment;
import com.willaimardo.internetspeed.R;

/**
 * The speed test's choices: analog or digital, Mbps or Kbps. OK stores them, Cancel drops them;
 * both open the speed test.
 */
public class SpeedModeFragment extends Fragment implements View.OnClickListener {

    public interface WifiListener {
        void openSpeedTest();
    }

    private static final int SELECTED = Color.parseColor("#27ae60");

    private ActivitySettingsBinding binding;
    private int mode;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_settings, container, false);
        // Mode 0 is analog and 1 is digital; type 0 is Mbps and 1 is Kbps, matching showChoices
        // and onClick.
        mode = AppUtils.getInstance(getActivity()).getInt(SpeedTestFragment.MODE);
        type = AppUtils.getInstance(getActivity()).getInt("Type");
        for (View view : new View[]{binding.analogText, binding.digitalText, binding.mbpsText, binding.kbpsText,
                binding.okText, binding.cancelText}) {
            view.setOnClickListener(this);
        }
        showChoices();
        binding.internalIpText.setText("Internal IP: " + SpeedTestFragment.internalIp(getActivity()));
        // The external address needs a network call, so it is fetched off the main thread;
        // onPostExecute runs back on the main thread, where the text view may be set.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... server) {
                return SpeedTestFragment.externalIp(server[0]);
            }

            @Override
            protected void onPostExecute(String ip) {
                binding.externalIpText.setText("External IP: " + (ip.isEmpty() ? "unknown" : ip));
            }
        }.execute(getString(R.string.speed_server));
        return binding.getRoot();
    }

    private void showChoices() {
        // Exactly one option of each pair is marked when the value is 0 or 1.
        mark(binding.analogText, mode == 0);
        mark(binding.digitalText, mode == 1);
        mark(binding.mbpsText, type == 0);
        mark(binding.kbpsText, type == 1);
    }

    private void mark(TextView choice, boolean selected) {
        choice.setBackgroundColor(selected ? SELECTED : Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.okText) {
            AppUtils.getInstance(getActivity()).saveInt(SpeedTestFragment.MODE, mode);
            AppUtils.getInstance(getActivity()).saveInt("Type", type);
        }
        // The hosting activity must implement WifiListener, or this cast fails.
        if (view == binding.okText || view == binding.cancelText) {
            ((WifiListener) getActivity()).openSpeedTest();
            return;
        }
        if (view == binding.analogText || view == binding.digitalText) {
            mode = view == binding.digitalText ? 1 : 0;
        } else {
            // Any other tapped view is one of the two unit options; only Kbps gives 1.
            type = view == binding.kbpsText ? 1 : 0;
        }
        // Redraws the marks so the tapped option shows as selected before OK stores it.
        showChoices();
    }
}
