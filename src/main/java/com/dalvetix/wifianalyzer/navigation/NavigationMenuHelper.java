package com.dalvetix.wifianalyzer.navigation;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.willaimardo.internetspeed.R;

public class NavigationMenuHelper {

    private final NavigationView navigationView;
    private NavigationItem selectedItem;

    /**
     * The activity must implement OnNavigationItemSelectedListener, or the cast below throws
     * ClassCastException.
     */
    public NavigationMenuHelper(Activity activity, NavigationItem navigationItem) {
        navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // Each item's icon keeps its own colours.
        navigationView.setItemIconTintList(null);
        populateMenu();
        setSelectedItem(navigationItem);
        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) activity);
    }

    private void populateMenu() {
        Menu menu = navigationView.getMenu();
        for (MenuGroup menuGroup : MenuGroup.values()) {
            for (NavigationItem navigationItem : menuGroup.getItems()) {
                // Group id is the group ordinal; item id and order are the item ordinal, so menu
                // order follows enum order, not MenuGroup order.
                MenuItem menuItem = menu.add(menuGroup.ordinal(), navigationItem.ordinal(), navigationItem.ordinal(), navigationItem.getTitleRes());
                menuItem.setIcon(navigationItem.getIconRes());
            }
        }
    }

    public MenuItem getSelectedMenuItem() {
        // Menu item ids are the item ordinals. An item kept out of the menu, such as
        // CHANNEL_AVAILABLE, gets a hidden menu item, so that it can still be the start item.
        Menu menu = navigationView.getMenu();
        NavigationItem item = getSelectedItem();
        MenuItem menuItem = menu.findItem(item.ordinal());
        return menuItem != null ? menuItem : menu.add(Menu.NONE, item.ordinal(), item.ordinal(), item.getTitleRes()).setVisible(false);
    }

    /**
     * A menu item id is the item's ordinal.
     */
    public NavigationItem selectItem(int itemId) {
        NavigationItem navigationItem = NavigationItem.fromIndex(itemId);
        Fragment fragment = navigationItem.getFragment();
        if (fragment != null) {
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem= menu.getItem(i);
                // Only the item with that id stays checkable and checked; all others are cleared.
                menuItem.setCheckable(itemId == menuItem.getItemId());
                menuItem.setChecked(itemId == menuItem.getItemId());
            }
        }
        return navigationItem;
    }

    public void setSelectedItem(NavigationItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public NavigationItem getSelectedItem() {
        return selectedItem;
    }

}
