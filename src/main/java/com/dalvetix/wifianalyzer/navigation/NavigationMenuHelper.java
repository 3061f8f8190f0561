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
        // Uses the item ordinal as a menu position; with items missing from the menu, such as
        // CHANNEL_AVAILABLE, positions after it do not match ordinals.
        return navigationView.getMenu().getItem(getSelectedItem().ordinal());
    }

    /**
     * itemPosition is compared to menu positions, while the returned item comes from enum
     * ordinals.
     */
    public NavigationItem selectItem(int itemPosition) {
        NavigationItem navigationItem = NavigationItem.fromIndex(itemPosition);
        Fragment fragment = navigationItem.getFragment();
        if (fragment != null) {
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem= menu.getItem(i);
                // Only the item at itemPosition stays checkable and checked; all others are
                // cleared.
                menuItem.setCheckable(itemPosition == i);
                menuItem.setChecked(itemPosition == i);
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
