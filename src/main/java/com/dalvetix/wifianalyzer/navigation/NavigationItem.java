/*
 * Each constant pairs an icon, a title resource, a checkable flag and a Fragment created once when
 * the enum initializes, so every selection of an item reuses that same fragment object. The drawer
 * uses each constant's ordinal as its menu id, and fromIndex maps an id back to a constant. The
 * one constructor always leaves activityClass null.
 */
package com.dalvetix.wifianalyzer.navigation;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalvetix.wifianalyzer.SpeedResultsFragment;
import com.dalvetix.wifianalyzer.vendor.VendorListFragment;
import com.dalvetix.wifianalyzer.wifi.AccessPointsFragment;
import com.dalvetix.wifianalyzer.wifi.ChannelAvailableFragment;
import com.dalvetix.wifianalyzer.wifi.ChannelRatingFragment;
import com.dalvetix.wifianalyzer.wifi.SpeedModeFragment;
import com.dalvetix.wifianalyzer.wifi.graph.channel.ChannelGraphFragment;
import com.dalvetix.wifianalyzer.wifi.graph.time.TimeGraphFragment;
import com.dalvetix.wifianalyzer.wifi.ping.SpeedTestFragment;
import com.willaimardo.internetspeed.R;

public enum NavigationItem {
    /**
     * Declaration order sets the ordinals, which are the menu ids and menu order, so reordering or
     * inserting constants changes which id maps to which item.
     */
    SPEEDTEST(R.drawable.ic_menu_speedtest, R.string.action_speed_test, true, new SpeedTestFragment()),
    SPEEDRESULT(R.drawable.ic_menu_results, R.string.action_speedResult, true, new SpeedResultsFragment()),
    ACCESS_POINTS(R.drawable.ic_accesspoint, R.string.action_access_points, true, new AccessPointsFragment()),
    CHANNEL_RATING(R.drawable.ic_channel_rating, R.string.action_channel_rating, true, new ChannelRatingFragment()),
    CHANNEL_GRAPH(R.drawable.ic_channel_graph, R.string.action_channel_graph, true, new ChannelGraphFragment()),
    TIME_GRAPH(R.drawable.ic_time_graph, R.string.action_time_graph, true, new TimeGraphFragment()),
    /**
     * CHANNEL_AVAILABLE and VENDOR_LIST are built with checkable false.
     */
    CHANNEL_AVAILABLE(R.drawable.ic_location_on_grey_500_48dp, R.string.action_channel_available, false, new ChannelAvailableFragment()),
    VENDOR_LIST(R.drawable.ic_vendor, R.string.action_vendors, false, new VendorListFragment()),
    SPEEDMODE(R.drawable.ic_speed_mood, R.string.action_speedmode, true, new SpeedModeFragment()),
    /**
     * SHARE through EXIT each build their own SpeedTestFragment. Their fragment is therefore
     * non-null, and selectItem updates the check marks for them as it does for any other item.
     */
    SHARE(R.drawable.ic_menu_shareapp, R.string.action_share, true, new SpeedTestFragment()),
    RATEUS(R.drawable.ic_menu_rateus, R.string.action_rateus, true, new SpeedTestFragment()),
    FACEBOOK(R.drawable.ic_menu_facebook, R.string.action_facebook, true, new SpeedTestFragment()),
    TWITTER(R.drawable.ic_menu_twitter, R.string.action_twitter, true, new SpeedTestFragment()),
    BUYPRO(R.drawable.ic_buy_pro, R.string.action_buypro, true, new SpeedTestFragment()),
    EXIT(R.drawable.ic_exit, R.string.action_exit, true, new SpeedTestFragment()),;

    private final int iconRes;
    private final int titleRes;
    private final Fragment fragment;
    /**
     * Assigned null by the only constructor, so getActivityClass returns null for every constant.
     */
    private final Class<? extends Activity> activityClass;
    private final boolean checkable;

    NavigationItem(int iconRes, int titleRes, boolean checkable, Fragment fragment) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.checkable = checkable;
        this.fragment = fragment;
        this.activityClass = null;
    }

    public static NavigationItem fromIndex(int index) {
        // Example: index 4 gives CHANNEL_GRAPH, while -1 or 15 (there are 15 constants) falls back
        // to SPEEDTEST.
        return (index >= 0) && (index < values().length) ? values()[index] : SPEEDTEST;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isCheckable() {
        return checkable;
    }

    /**
     * Package-private. NavigationMenuHelper reads it when it adds the menu items.
     */
    int getIconRes() {
        return iconRes;
    }

}
