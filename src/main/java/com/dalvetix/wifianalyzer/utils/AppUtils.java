/*
 * Static helpers for byte formatting, rate calculation, snackbars, file name cleanup and
 * connectivity checks. It also holds two lazily built shared objects. getInstance returns one
 * AppUtils that wraps the private "speedtest" SharedPreferences and a FirebaseAnalytics instance.
 * getDatabase returns one SpeedTestDatabase. Both are synchronized and keep the first Context
 * passed in, ignoring any later one. Preference writes go through a single editor and commit
 * synchronously.
 */
package com.dalvetix.wifianalyzer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvetix.wifianalyzer.database.SpeedTestDatabase;
import com.dalvetix.wifianalyzer.main.MainApplication;

public class AppUtils {


    SharedPreferences.Editor editor;
    /**
     * Built on the first getInstance call and never reset.
     */
    static AppUtils instance;
    Context context;
    public static SpeedTestDatabase speedTestDatabase;
    // firebase analytics
    private FirebaseAnalytics analytics;
    SharedPreferences preferences;

    public static final Double DEFAULT_RATIO = 0.125;

    public AppUtils(Context context) {

        this.context = context;

        preferences = context.getSharedPreferences("speedtest", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(context);
        // One editor is created here and reused by every save call for the object's lifetime.
        editor = preferences.edit();

    }


    /**
     * Convert size(bytes) into readable format
     */
    public static String formatBytes(long bytes) {

        // Values below 1024, negatives included, return as a bare number with no unit: 512 gives
        // "512".
        if (bytes < 1024) return String.valueOf(bytes);
        else {
            // The exponent is the floor of the log base 1024. Example: 3145728 gives 2.158, so
            // round is 2, pow is 1048576, the value is 3.0 and the unit letter is "M", giving
            // "3.000000 MB".
            int round = (int) (Math.log(bytes) / Math.log(1024));
            double pow = Math.pow(1024, round);
            // "%f" prints six decimals, then the unit, for example "1.500000 KB".
            return String.format("%f %sB", bytes / pow, "KMGTPE".charAt(round - 1));
        }
    }


    /**
     * Shows a snackbar; its background is red unless it is informative.
     */

    public static void showSnackbar(Activity activity, String message, boolean isInformative) {

        Snackbar snackbar = null;


        // The message shows over the activity's content view.
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        // change snackbar color
        View view = snackbar.getView();

        // Informative messages keep the default Snackbar background.
        if (!isInformative)
            view.setBackgroundColor(Color.RED);
        snackbar.show();
    }


    /**
     * Replaces characters not allowed in file names with spaces.
     */
    public static String sanitizeFileName(String name) {

        // Each of \ / : " < > ? * | becomes one space, so the length is unchanged: "a/b:c" becomes
        // "a b c". A null name throws NullPointerException.
        String sanitizedFileName = name.replace("\\", " ");
        sanitizedFileName = sanitizedFileName.replace("/", " ");
        sanitizedFileName = sanitizedFileName.replace(":", " ");
        sanitizedFileName = sanitizedFileName.replace("\"", " ");
        sanitizedFileName = sanitizedFileName.replace("<", " ");
        sanitizedFileName = sanitizedFileName.replace(">", " ");
        sanitizedFileName = sanitizedFileName.replace("?", " ");
        sanitizedFileName = sanitizedFileName.replace("*", " ");
        sanitizedFileName = sanitizedFileName.replace("|", " ");
        return sanitizedFileName;
    }


    /**
     * Returns true only when an active network exists and reports that it is connected. The system
     * service comes from MainApplication's instance.
     */
    public static boolean isNetworkConnected() {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected())
            ret = true;

        return ret;
    }

    /**
     * Gives the same result as the no-argument overload, since the lookup also goes through
     * MainApplication's instance.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected())
            ret = true;

        return ret;
    }


    /**
     * Calculate rate from elapsed time and transferred size
     */

    public static long calculateRate(long resultTime, long size) {
        // Scaled before the integer division, so a size smaller than resultTime still gives a
        // rate; resultTime 0 throws ArithmeticException. Example: size 5000, time 2000 gives 2560.
        return ((size * 1024) / resultTime);
    }


    /**
     * The first call fixes the context. If an Activity is passed, the singleton keeps a reference
     * to it.
     */
    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null)
            instance = new AppUtils(context);

        // return instance
        return instance;
    }


    /**
     * Built in the same lazy way as getInstance, so the database helper also keeps the first
     * context it receives.
     */
    public static synchronized SpeedTestDatabase getDatabase(Context context) {
        if (speedTestDatabase == null)
            speedTestDatabase = new SpeedTestDatabase(context);

        // return database
        return speedTestDatabase;
    }

    /**
     * Logs a "select_content" event with the fixed item id "1", the given content as the item name
     * and "text" as the content type.
     */
    public void logContentSelected(String content) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, content);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent("select_content",bundle);

    }

    public void saveInt(String key, int value) {

        editor.putInt(key, value);
        // commit writes the preference to disk before it returns.
        editor.commit();

    }

    public void saveBoolean(String key, boolean value) {

        editor.putBoolean(key, value);
        editor.commit();

    }

    public boolean getBoolean(String key) {

        // A missing key reads as false here, and getInt returns 0 for a missing key.
        return preferences.getBoolean(key, false);
    }


    public int getInt(String key) {

        return preferences.getInt(key, 0);
    }

}
