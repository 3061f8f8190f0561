package com.solnelix.sdk.common;

import android.util.Log;

/**
 * The SDK's log lines, written through android.util.Log.
 */
public class Logger {
    /**
     * Tag and message go straight to Log.w, with no filtering.
     */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
