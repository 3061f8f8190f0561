package com.dalvetix.wifianalyzer.main;

import android.app.Application;

/**
 * The application; AppUtils reaches the system services through its instance.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    /**
     * Null until onCreate runs, so only code that runs after the application is created may call
     * it.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
