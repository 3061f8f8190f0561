/*
 * Drives the splash screen and the main activity under Robolectric, and checks what the user sees
 * and what each action starts. Every test launches a fresh activity through the base class
 * helpers. It then advances the main looper's virtual clock with idleFor or idle, so that posted
 * timers and scans run at known points. Started intents are read back from the activity shadow one
 * at a time, in start order, and dialogs come from ShadowDialog's latest dialog, so each assertion
 * must directly follow the action it inspects. When a test needs a non-default start screen, it
 * writes the preferences before launch.
 */
package com.dalvetix.wifianalyzer;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.settings.Settings;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.wifi.ChannelAvailableFragment;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.ping.SpeedTestFragment;
import com.willaimardo.internetspeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void splashGrowsItsBarThenOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Internet Speed", text(splash.getWindow().getDecorView(), R.id.txt_title_splash));
        ProgressBar bar = splash.findViewById(R.id.pb_splash);
        // Each 100 ms tick grows the bar by 40 progress and 140 pixels of width, so after tick 2
        // the progress is 80 and the width 280. The loop stops before a third tick, so no activity
        // has started yet.
        for (int tick = 1; tick <= 2; tick++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(40 * tick, bar.getProgress());
            assertEquals(140 * tick, bar.getLayoutParams().width);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The third 100 ms step is the one that hands over to MainActivity. Checking for null just
        // before it proves the hand-off does not happen any earlier.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsDrawerAndStartItemAndScansWhileResumed() {
        ActivityController<MainActivity> controller = launchController();
        MainActivity main = controller.get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(14, menu.size());
        assertEquals("Speed Test", main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SpeedTestFragment);
        // The list is fetched once and kept, so the size checks below rely on the recorder adding
        // to this same list rather than replacing it.
        List<?> scans = AppContainer.INSTANCE.getWifiScanner().getScanRecorder().getScans();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, scans.size());
        // While the activity is paused, no scan is recorded even across 20 virtual seconds, which
        // ties scanning to the resumed state.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, scans.size());
        // Resuming records a scan straight away, and a plain idle is enough to run it, with no
        // extra advance of the clock.
        controller.resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, scans.size());
    }

    @Test
    public void channelsAvailableIsReachableAsTheStartItem() {
        // commit writes synchronously, so the start item and the country are stored before the
        // activity reads them at launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(Settings.START_MENU, NavigationItem.CHANNEL_AVAILABLE.ordinal())
                .putString(Settings.COUNTRY_CODE, "DE").commit();
        MainActivity main = launch();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ChannelAvailableFragment);
        // Joining every visible text with a pipe lets the checks see where one text ends: the 2.4
        // GHz list must stop at channel 13, and the 5 GHz list must be the last text on screen.
        String screen = String.join("|", AppStart.texts(main.getWindow().getDecorView()));
        assertTrue(screen, screen.contains("Country: DE"));
        assertTrue(screen, screen.contains("2.4 GHz: 1 2 3 4 5 6 7 8 9 10 11 12 13|"));
        assertTrue(screen, screen.endsWith("5 GHz: 36 40 44 48 52 56 60 64 100 104 108 112 116 120 124 128 132 136 140"));
    }

    @Test
    public void bandRadioAndCountryCodeFollowTheSettings() {
        MainActivity main = launch();
        Settings settings = AppContainer.INSTANCE.getSettings();
        main.findViewById(R.id.radio_ghz5).performClick();
        assertEquals(WifiBand.GHZ5, settings.getWifiBand());
        main.findViewById(R.id.radio_ghz2).performClick();
        assertEquals(WifiBand.GHZ2, settings.getWifiBand());
        // The device config's channel pair is read again after each preference write, so a country
        // change takes effect without a relaunch. With CN the pair stays 36 and 165, while FR
        // lowers the second channel to 140.
        assertEquals(165, AppContainer.INSTANCE.getDeviceConfig().getChannels().second.getChannel());
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(Settings.COUNTRY_CODE, "CN").commit();
        assertEquals(36, AppContainer.INSTANCE.getDeviceConfig().getChannels().first.getChannel());
        assertEquals(165, AppContainer.INSTANCE.getDeviceConfig().getChannels().second.getChannel());
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(Settings.COUNTRY_CODE, "FR").commit();
        assertEquals(140, AppContainer.INSTANCE.getDeviceConfig().getChannels().second.getChannel());
    }

    @Test
    public void themeChangeRestartsMainActivityShowingTheStartItem() {
        ActivityController<MainActivity> controller = launchController();
        MainActivity main = controller.get();
        // Writing the theme preference alone finishes the activity and starts its replacement,
        // with no other call needed.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(Settings.THEME, "LIGHT").commit();
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the restart replace the task instead of stacking a second
        // MainActivity on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The replacement is built from the captured restart intent, so it gets the same flags and
        // extras the activity sent.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, restart).setup();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.style.ThemeLight, (int) shadowOf(again.get()).callGetThemeResId());
        // The speed test's begin button shows that the restarted activity opened its start item
        // again.
        assertNotNull(again.get().findViewById(R.id.btnBeginTest));
        again.pause().stop().destroy();
    }

    @Test
    public void linkItemsStartTheirIntents() {
        MainActivity main = launch();
        // Each link item is checked right after it is selected, because getNextStartedActivity
        // hands out the started intents one at a time.
        select(main, NavigationItem.SHARE);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps the text intent in a chooser, so the shared text sits inside the
        // EXTRA_INTENT extra.
        assertEquals("SpeedDetails", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        select(main, NavigationItem.RATEUS);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        select(main, NavigationItem.FACEBOOK);
        assertEquals("https://www.facebook.com/", shadowOf(main).getNextStartedActivity().getDataString());
        select(main, NavigationItem.BUYPRO);
        assertEquals("market://details?id=com.dalvetix.wifidetails", shadowOf(main).getNextStartedActivity().getDataString());
        select(main, NavigationItem.TWITTER);
        assertEquals("https://twitter.com/", shadowOf(main).getNextStartedActivity().getDataString());
        // Link items only start outside activities: once the looper settles, the speed test is
        // still in the fragment slot and the title is unchanged.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SpeedTestFragment);
        assertEquals("Speed Test", main.getTitle().toString());
    }

    @Test
    public void backShowsRateDialogUntilRatedThenExitConfirmation() {
        MainActivity main = launch();
        // While nothing is rated, Back opens the rate dialog instead of leaving. The neutral
        // button dismisses it and keeps the activity open.
        main.onBackPressed();
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate this app", rate.getTitleView().getText().toString());
        rate.getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());
        // Back opens the dialog again. Its positive button opens the store web page for this
        // package and records the rated flag in AppUtils.
        main.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(AppUtils.getInstance(main).getBoolean("rated"));

        // The Exit item asks for confirmation, and the positive button finishes the activity.
        select(main, NavigationItem.EXIT);
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", exit.getContentView().getText().toString());
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void decliningToRateFinishes() {
        MainActivity main = launch();
        // The rate dialog's negative button finishes the activity at once, unlike the neutral
        // button.
        main.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(main.isFinishing());
    }
}
