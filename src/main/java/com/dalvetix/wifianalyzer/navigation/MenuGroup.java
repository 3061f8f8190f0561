/*
 * Lists the navigation items shown in the drawer. NavigationMenuHelper adds each listed item under
 * its group's ordinal, using the item's ordinal as both id and order. CHANNEL_AVAILABLE is not
 * listed, so it gets no visible entry.
 */
package com.dalvetix.wifianalyzer.navigation;

public enum MenuGroup {

    GROUP_FEATURE(NavigationItem.SPEEDTEST, NavigationItem.SPEEDRESULT, NavigationItem.ACCESS_POINTS, NavigationItem.CHANNEL_RATING, NavigationItem.CHANNEL_GRAPH, NavigationItem.VENDOR_LIST, NavigationItem.TIME_GRAPH, NavigationItem.SPEEDMODE, NavigationItem.RATEUS, NavigationItem.SHARE, NavigationItem.FACEBOOK, NavigationItem.TWITTER, NavigationItem.BUYPRO, NavigationItem.EXIT),;

    private final NavigationItem[] items;

    MenuGroup(NavigationItem... items) {
        this.items = items;
    }

    public NavigationItem[] getItems() {
        return items;
    }

}
