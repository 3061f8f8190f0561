package com.dalvetix.wifianalyzer.utils;

/**
 * Keeps the logging entry points callable while both do nothing.
 */
public class AppLog {

    public static String appTag = "SpeedTest";


    // logging is disabled; both methods do nothing
    public static void logMessage(String event) {

    }

    public static void logEvent(String value, String param) {

    }
}
