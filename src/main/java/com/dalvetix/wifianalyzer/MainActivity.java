/*
 * Runs the app's main screen: it builds the shared services in AppContainer, applies the theme
 * from Settings, and swaps the fragment in main_fragment whenever a navigation drawer item is
 * chosen. onCreate must run setUpDependencies first, since every later step reads Settings,
 * DeviceConfig or WifiScanner through AppContainer.INSTANCE. The activity listens to Settings: a
 * new theme restarts it, and any other change refreshes the channel pair and updates the scanner.
 * Drawer choices also drive the 2.4/5 GHz radio group, the bottom ad and an interstitial ad, and
 * back presses go through a rate prompt or an exit dialog.
 */
package com.dalvetix.wifianalyzer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.util.Pair;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.solnelix.sdk.SolneLixUtils;
import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.navigation.NavigationMenuHelper;
import com.dalvetix.wifianalyzer.settings.Settings;
import com.dalvetix.wifianalyzer.settings.ThemeSettings;
import com.dalvetix.wifianalyzer.ui.adapter.AdapterHelper;
import com.dalvetix.wifianalyzer.ui.adapter.ItemFactory;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.wifi.SpeedModeFragment;
import com.dalvetix.wifianalyzer.wifi.WifiPresenter;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;
import com.willaimardo.internetspeed.R;

public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, NavigationView.OnNavigationItemSelectedListener, SpeedModeFragment.WifiListener {


    private ThemeSettings themeSettings;
    /**
     * Switches between the 2.4 and 5 GHz bands; it stays visible only for fragment items that
     * reach the final else branch of onNavigationItemSelected.
     */
    RadioGroup hzRadioGroup;
    private NavigationMenuHelper navigationManager;
    private String lastCountryCode;
    /**
     * Last menu item passed to onNavigationItemSelected; onActivityResult maps it back to the
     * fragment that gets the result.
     */
    MenuItem selectedMenuItem;
    /**
     * Loaded once in onCreate and shown when a fragment item is chosen while it is loaded.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    public NativeExpressAdView bottomAdView;

    /**
     * Creates every shared service and stores it in AppContainer. The same Settings object goes to
     * both the container and the WifiScanner, and the Handler binds to the thread running
     * onCreate, the main thread.
     */
    private void setUpDependencies(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Handler handler = new Handler();
        Settings settings = new Settings(context);
        DeviceConfig deviceConfig = new DeviceConfig(isLargeScreen(), isBetaBuild());

        AppContainer appContainer = AppContainer.INSTANCE;
        appContainer.setContext(context);
        appContainer.setDeviceConfig(deviceConfig);
        appContainer.setResources(context.getResources());
        appContainer.setAdapterHelper(new AdapterHelper(context));
        appContainer.setSettings(settings);
        appContainer.setItemFactory(new ItemFactory());
        appContainer.setLayoutInflater((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        appContainer.setLogger(new ObjectLogger());
        appContainer.setWifiScanner(new WifiScanner(wifiManager, handler, settings, new ScanRecorder()));
    }

    private boolean isBetaBuild() {
        // Case-sensitive match on the package name: only a name containing the upper-case text
        // BETA counts.
        return getPackageName().contains("BETA");
    }

    /**
     * Stores the 5 GHz channel pair for the current country code in DeviceConfig. The lookup is
     * skipped when the code equals the one from the last call. lastCountryCode starts null, so the
     * first call always stores a pair.
     */
    private void refreshBand() {
        String countryCode = AppContainer.INSTANCE.getSettings().getCountryCode();
        if (!countryCode.equals(lastCountryCode)) {
            Pair<WifiChannel, WifiChannel> channels = WifiBand.GHZ5.getWifiChannels().getWifiChannelPair(countryCode);
            AppContainer.INSTANCE.getDeviceConfig().setChannels(channels);
            lastCountryCode = countryCode;
        }
    }

    private boolean isLargeScreen() {
        // Masking keeps only the size bits of screenLayout, so a large screen that also carries
        // other layout flags still equals SCREENLAYOUT_SIZE_LARGE; small and normal sizes give
        // false.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    /**
     * The flags clear the task, so only the new MainActivity remains, and its onCreate applies the
     * current theme from the start. The shown fragment is taken off this activity first, since the
     * new one puts the same NavigationItem fragment in place, and this one's destruction would take
     * its view down.
     */
    private void restartActivity() {
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.main_fragment)).commitNowAllowingStateLoss();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void resetNavigation() {
        if (getSupportActionBar() != null) {
            navigationManager.getSelectedItem();
            AppContainer.INSTANCE.getSettings();
        }
    }

    protected void setThemeSettings(ThemeSettings themeSettings) {
        this.themeSettings = themeSettings;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        selectedMenuItem = menuItem;

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        NavigationItem item = navigationManager.selectItem(menuItem.getItemId());
        // Items without a fragment open their own activity and leave the current fragment, title
        // and radio group as they are.
        if (item.getFragment() == null) {
            startActivity(new Intent(this, item.getActivityClass()));
            bottomAdView.setVisibility(View.VISIBLE);

        } else {

            // isLoaded is false while the ad is still loading or has failed to load, so in that
            // case no ad is shown and nothing waits for one.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            // Each branch sets the title and decides whether the radio group and bottom ad stay
            // visible. The chosen item still becomes the selected item and its fragment is placed
            // below, even for the share, rate, social, pro and exit items.
            if (item == NavigationItem.SPEEDTEST) {
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);
                setTitle(menuItem.getTitle());
                resetNavigation();

            } else if (item == NavigationItem.SPEEDRESULT || item == NavigationItem.SPEEDMODE) {
                bottomAdView.setVisibility(View.VISIBLE);
                hzRadioGroup.setVisibility(View.GONE);
                setTitle(menuItem.getTitle());
                resetNavigation();

                ////////// Share Click
            } else if (item == NavigationItem.SHARE) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                String shareBody = "SpeedDetails";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "SpeedTest"));
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);

                ///////// Rate us click
            } else if (item == NavigationItem.RATEUS) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                // Store link built from the play_rate_url string plus this app's package name; the
                // request code 1 result reaches onActivityResult, which passes it to the fragment
                // of the last selected item.
                Uri uri = Uri.parse(getString(R.string.play_rate_url) + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(gotoMarket, 1);
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);

                ///////// Facebook page click
            } else if (item == NavigationItem.FACEBOOK) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                Uri uri = Uri.parse(getString(R.string.faceook_url));
                Intent fbIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(fbIntent, 1);
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);

                // Twitter click
            } else if (item == NavigationItem.TWITTER) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                Uri uri = Uri.parse(getString(R.string.twitter_url));
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(twitterIntent, 1);
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);
                // openSpeedTest calls this method again for SPEEDTEST, which schedules its own
                // fragment replace; this call then goes on to mark TWITTER as selected and
                // schedule TWITTER's fragment after it.
                openSpeedTest();

            } else if (item == NavigationItem.BUYPRO) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                Uri uri = Uri.parse(getString(R.string.play_rate_url) + "com.dalvetix.wifidetails");
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivityForResult(gotoMarket, 1);
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);
                // Exit click
            } else if (item == NavigationItem.EXIT) {
                setTitle(R.string.action_speed_test);
                resetNavigation();
                hzRadioGroup.setVisibility(View.GONE);
                bottomAdView.setVisibility(View.GONE);
                // onBackPressed shows either the rate dialog or the exit confirmation, so choosing
                // Exit does not close the activity by itself.
                onBackPressed();
            } else {
                hzRadioGroup.setVisibility(View.VISIBLE);
                bottomAdView.setVisibility(View.VISIBLE);
                setTitle(menuItem.getTitle());
                resetNavigation();
            }
            // commit only schedules the replace, so the new fragment attaches after this method
            // returns, not here.
            navigationManager.setSelectedItem(item);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, item.getFragment()).commit();
        }
        return true;
    }


    /**
     * True only when the ThemeSettings now in Settings differ, by equals, from the stored ones.
     * The new value is stored at once, so a second call with no further change returns false.
     */
    protected boolean applyNewSettings() {
        Settings settings = AppContainer.INSTANCE.getSettings();
        ThemeSettings newThemeSettings = settings.getThemeSettings();
        boolean changed = !getThemeSettings().equals(newThemeSettings);
        if (changed)
            setThemeSettings(newThemeSettings);
        return changed;
    }

    public void showRateDialog(){

        // Positive opens the store page and stores rated=true, which makes onBackPressed skip this
        // dialog from then on. Negative finishes the activity, and neutral only dismisses the
        // dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.rate_title)
                .positiveText(R.string.rate_agree)
                .neutralText("Cancel")
                .negativeText(R.string.rate_disagree)
                .callback(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        // Set app rated flag
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.rate_url, getPackageName())));
                        startActivity(marketIntent);
                        AppUtils.getInstance(MainActivity.this).saveBoolean("rated",true);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        dialog.cancel();
                        super.onNeutral(dialog);
                    }
                }).show();

    }

    public NavigationMenuHelper getNavigationManager() {
        return navigationManager;
    }

    @Override
    public void openSpeedTest() {
        navigationManager.setSelectedItem(NavigationItem.SPEEDTEST);
        onNavigationItemSelected(navigationManager.getSelectedMenuItem());
    }

    protected ThemeSettings getThemeSettings() {
        return this.themeSettings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Sends the result on to the fragment of the item last chosen in onNavigationItemSelected.
        NavigationItem item = navigationManager.selectItem(selectedMenuItem.getItemId());
        item.getFragment().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Until the rate dialog stores the rated flag, every back press shows that dialog instead
        // of the exit prompt. super.onBackPressed is never called, so the activity closes only
        // through finish in one of the dialogs.
        if (!AppUtils.getInstance(this).getBoolean("rated")) {
            showRateDialog();
        }else {

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }

            // Not cancelable, so the dialog stays until OK, which finishes the activity, or
            // Cancel, which only closes the dialog.
            new MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .content(getString(R.string.lbl_exit_app))
                    .cancelable(false)
                    .positiveText(android.R.string.ok)
                    .positiveColor(Color.parseColor("#27ae60"))

                    .negativeText(android.R.string.cancel)
                    .negativeColor(Color.parseColor("#27ae60"))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            finish();
                        }
                    })
                    .build()
                    .show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come first: the Settings, DeviceConfig and scanner used below all come from
        // AppContainer.
        setUpDependencies(this);

        Settings settings = AppContainer.INSTANCE.getSettings();
        settings.initialize();
        setThemeSettings(settings.getThemeSettings());
        // The theme is set before super.onCreate and setContentView so that the views inflated
        // from main_activity use it.
        setTheme(getThemeSettings().getThemeStyle());
        refreshBand();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Registered after the initial theme and band are read, so only later preference changes
        // reach onSharedPreferenceChanged.
        settings.registerListener(this);

        bottomAdView = (NativeExpressAdView) findViewById(R.id.adViewbottom);

        Handler h = new Handler();
        // Posted to the main-thread Handler, so the bottom ad loads about 1000 ms after onCreate
        // rather than during it.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomAdView.loadAd(new AdRequest.Builder().addTestDevice("5E67B82C33E3169812EE7D838D26ED8E").build());
            }
        }, 1000);

        //admob interstial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        adRequest = new AdRequest.Builder().addTestDevice("5E67B82C33E3169812EE7D838D26ED8E").addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("B531EFC1D7AE0ADA3A2D765AB4C0418F").addTestDevice("84C260405E4748A26C690EFB3ED6C91B"). addTestDevice("B531EFC1D7AE0ADA3A2D765AB4C0418F").
                build();
        interstitialAd.loadAd(adRequest);

        SolneLixUtils.solneLixInit(this,"YOUR_SOLNELIX_API_KEY" );

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        hzRadioGroup = (RadioGroup) findViewById(R.id.radioHz);
        // The initial check is made before the listener is attached, so it does not toggle the
        // band. After that, any change of checked button calls toggleWifiBand, whatever checkedId
        // is.
        hzRadioGroup.check(settings.getWifiBand() == WifiBand.GHZ5 ? R.id.radio_ghz5 : R.id.radio_ghz2);
        hzRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                AppContainer.INSTANCE.getSettings().toggleWifiBand();
            }
        });
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Created only after hzRadioGroup, bottomAdView and interstitialAd exist, since
        // onNavigationItemSelected uses all three to show the start menu's item.
        navigationManager = new NavigationMenuHelper(this, settings.getStartMenu());
        onNavigationItemSelected(navigationManager.getSelectedMenuItem());

        // Constructed with this activity; the reference is not stored here.
        new WifiPresenter(this);

    }

    @Override
    protected void onPause() {
        // The scanner is paused before super.onPause and resumed after super.onResume, so both
        // calls fall within the activity's foreground span.
        AppContainer.INSTANCE.getWifiScanner().pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContainer.INSTANCE.getWifiScanner().resume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A theme change rebuilds the activity through restartActivity. Any other preference
        // change keeps the activity, reloads the channel pair (refreshBand does this only if the
        // country code changed) and then updates the scanner.
        if (applyNewSettings())
            restartActivity();
        else {
            refreshBand();
            AppContainer.INSTANCE.getWifiScanner().update();
            resetNavigation();
        }
    }


}
