/*
 * Sends info and error lines to Android's Log, using the simple class name of the passed object
 * plus a trailing space as the tag.
 */
package com.dalvetix.wifianalyzer;

import android.util.Log;

public class ObjectLogger {

    public void info(Object object, String message) {
        Log.i(object.getClass().getSimpleName() + " ", message);
    }

    public void error(Object object, String message, Throwable throwable) {
        Log.e(object.getClass().getSimpleName() + " ", message, throwable);
    }
}
