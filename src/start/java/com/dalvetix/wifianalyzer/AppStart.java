package com.dalvetix.wifianalyzer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.willaimardo.internetspeed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import speedserver.SpeedTestServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part in Robolectric. It starts SplashActivity, runs its ticks, starts
 * MainActivity from the intent that the splash sent, selects the drawer item named by -Ditem=NAME
 * (a NavigationItem), then prints the texts on the screen and writes target/screen.png.
 * Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * SplashActivity until it starts MainActivity, then MainActivity from that intent.
     */
    public static ActivityController<MainActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper 400 ms so the splash's delayed work runs. A longer splash wait
        // leaves no started intent yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        // Reading the started intent consumes it.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Built from the splash's own intent, so MainActivity gets the same extras as on a device.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Selects the item's real menu item, as a tap in the drawer does.
     */
    public static void select(MainActivity main, NavigationItem item) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // Menu item ids must equal the NavigationItem ordinals, or findItem finds nothing.
        main.onNavigationItemSelected(navigationView.getMenu().findItem(item.ordinal()));
        // Runs the work that the selection posted, such as fragment changes, before the screen is
        // read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        // The server stays up for the whole start and is stopped in finally, even when a step
        // throws.
        SpeedTestServer server = new SpeedTestServer(8089);
        try {
            MainActivity main = launch().get();
            String item = System.getProperty("item");
            if (item != null && !item.isEmpty()) {
                // valueOf is case-sensitive and throws IllegalArgumentException for an unknown
                // name.
                select(main, NavigationItem.valueOf(item));
            }
            View window = main.getWindow().getDecorView();
            for (String text : texts(window)) {
                if (!text.isEmpty()) {
                    System.out.println(text);
                }
            }
            // A fixed 480×800 size makes the picture independent of the emulated screen. Measure
            // and layout must come before draw.
            window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The target directory must already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * The texts of the visible TextViews under the view.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, in child order, so the texts print in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
