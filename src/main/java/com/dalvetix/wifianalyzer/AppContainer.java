/*
 * Holds the app's shared objects in one enum constant, so any class can reach them through
 * AppContainer.INSTANCE. Each field is filled by a protected setter, which code outside this
 * package cannot call, and MainActivity.setUpDependencies sets all nine from its own context at
 * the start of each onCreate. Until that call every getter returns null. A later call replaces
 * every value, so readers get whatever the most recent activity set up.
 */
package com.dalvetix.wifianalyzer;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.dalvetix.wifianalyzer.settings.Settings;
import com.dalvetix.wifianalyzer.ui.adapter.AdapterHelper;
import com.dalvetix.wifianalyzer.ui.adapter.ItemFactory;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;

public enum  AppContainer {
    INSTANCE;

    /**
     * Set to the MainActivity itself in setUpDependencies, not to an application context.
     */
    private Context context;
    private Resources resources;
    private LayoutInflater layoutInflater;
    private Settings settings;
    private AdapterHelper adapterHelper;
    private DeviceConfig deviceConfig;
    private ItemFactory itemFactory;
    /**
     * Receives the same Settings object that setSettings stores, since setUpDependencies passes
     * one instance to both.
     */
    private WifiScanner wifiScanner;
    private ObjectLogger logger;

    public ObjectLogger getLogger() {
        return this.logger;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public Settings getSettings() {
        return this.settings;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    protected void setResources(Resources resources) {
        this.resources = resources;
    }

    protected void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    protected void setDeviceConfig(DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    protected void setLogger(ObjectLogger logger) {
        this.logger = logger;
    }

    protected void setAdapterHelper(AdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    protected void setItemFactory(ItemFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    protected void setSettings(Settings settings) {
        this.settings = settings;
    }

    protected void setWifiScanner(WifiScanner wifiScanner) {
        this.wifiScanner = wifiScanner;
    }


    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public WifiScanner getWifiScanner() {
        return wifiScanner;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public AdapterHelper getAdapterHelper() {
        return adapterHelper;
    }

    public Resources getResources() {
        return resources;
    }

    public Context getContext() {
        return context;
    }

}
