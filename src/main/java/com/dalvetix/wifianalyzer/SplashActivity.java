/*
 * Shows a splash screen whose progress bar widens in steps every 100 ms, then opens MainActivity
 * and closes itself.
 */
package com.dalvetix.wifianalyzer;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.dalvetix.wifianalyzer.databinding.ActivitySplashBinding;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.willaimardo.internetspeed.R;

public class SplashActivity extends AppCompatActivity {

    String fontPath = "fonts/robotoslab_regular.ttf";
    private int progress = 0;
    Handler handler;
    Runnable progressRunnable;
    private int barWidth = 0;
    ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_splash);
        binding.progressBar.setProgress(progress);
        // set the layout parameters of ProgressBar
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 25);
        // The bar starts 0 pixels wide and 25 high, before the first step.
        binding.progressBar.setLayoutParams(params);

        //Font change
        Typeface typeface = Typeface.createFromAsset(getAssets(),fontPath);
        binding.titleText.setTypeface(typeface);

        AppUtils.getInstance(this).logContentSelected(getString(R.string.analytic_splash));

        handler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each step adds 40 and sets the bar to progress times 3.5 pixels wide and 40
                // high: 40 gives 140, 80 gives 280, and 120 gives 420, which passes 100 and ends
                // the loop.
                progress+=40;
                barWidth = (int) (progress*3.5);
                binding.progressBar.setProgress(progress);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(barWidth, 40);
                binding.progressBar.setLayoutParams(params);
                // The runnable reposts itself while progress is at most 100, so it runs three
                // times, about 300 ms in all. It then starts MainActivity and finishes this
                // activity, so pressing back does not return to the splash.
                if (progress <= 100) {
                    // Ask the handler to execute this runnable with a delay
                    handler.postDelayed(progressRunnable, 100);
                }else{

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Execute the runnable for first time
        handler.postDelayed(progressRunnable, 100);
    }
}
