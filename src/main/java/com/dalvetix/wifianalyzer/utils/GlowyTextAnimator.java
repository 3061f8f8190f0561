/*
 * Holds the glow settings for a TextView or Button: a color, a value range, a current value and a
 * speed. The constructor checks the view type, and for a supported view it moves an out-of-range
 * current value into range and scales the speed. Each setter posts its change to the UI thread
 * through the activity, so the fields are written on that thread in the order the changes were
 * posted.
 */
package com.dalvetix.wifianalyzer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class GlowyTextAnimator {

    private int color = Color.WHITE;
    private int animationSpeed;
    private float minRange;
    private float maxRange;
    private View view;
    private float currentValue;
    /**
     * Field initializers run before the constructor body, so startValue takes currentValue's
     * default of 0, not the value passed in.
     */
    private float startValue = currentValue;
    private float glowDelta = 0;
    private float glowTimer = 0;
    private Context context;
    private Activity activity;
    private boolean animating = true;

    /**
     * Only TextView and Button views are supported; other views only show a toast.
     * A current value outside the range is replaced by a random value inside it.
     */
    public GlowyTextAnimator(Activity activity, Context context, View view, float minRange, float maxRange, float currentValue, int color, int animationSpeed) {

        this.activity = activity;
        this.context = context;
        this.view = view;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.currentValue = currentValue;
        this.color = color;
        this.animationSpeed = animationSpeed;

        if (this.view instanceof TextView || this.view instanceof Button) {

            if (this.currentValue < this.minRange || this.currentValue > this.maxRange) {

                Random rand = new Random();
                // The range bounds are cast to int, so the nextInt bound is max minus min plus
                // one. Example: min 0, max 100 and current 150 give nextInt(101), a value from 0
                // to 100. If max is below min, the bound is not positive and nextInt throws
                // IllegalArgumentException.
                this.currentValue = rand.nextInt((int) this.maxRange - (int) this.minRange + 1) + (int) this.minRange;

            }

            // Only supported views get this scaling, so a speed of 4 becomes 100.
            this.animationSpeed = this.animationSpeed * 25;

        } else {

            // An unsupported view still has all of its fields assigned; only the range check and
            // the speed scaling are skipped.
            Toast.makeText(this.context, this.view.getClass().getName() + " view does not support Glowy Text Animation.", Toast.LENGTH_SHORT).show();
        }


    }

    public void setCurrentValue(final float currentValue) {


        // Called off the UI thread, the field is still unchanged when this method returns. Called
        // on the UI thread, runOnUiThread runs the change at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GlowyTextAnimator.this.currentValue = currentValue;
            }
        });
    }

    public void setColor(final int color) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GlowyTextAnimator.this.color = color;
            }
        });
    }


    public void setMaxRange(final float maxRange) {


        // The new maximum is not checked against minRange, and currentValue is not moved back into
        // range.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GlowyTextAnimator.this.maxRange = maxRange;
            }
        });
    }

    public void setMinRange(final float minRange) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GlowyTextAnimator.this.minRange = minRange;
            }
        });
    }

}
