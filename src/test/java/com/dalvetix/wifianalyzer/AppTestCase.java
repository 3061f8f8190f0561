/*
 * Base for app tests that launch MainActivity through the splash as AppStart does, track each
 * controller launched and tear them down after each test. It also waits on the main looper for
 * conditions and reads a TextView's text.
 */
package com.dalvetix.wifianalyzer;

import android.view.View;
import android.widget.TextView;

import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does (AppStart.launch) and clears the app's static state around each
 * test, since Robolectric keeps one class loader for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Every controller from launchController, closed in closeActivities.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void clearStatics() throws Exception {
        // The instance field is private, so reflection nulls it; each test then starts without the
        // previous test's instance.
        Field instance = AppUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears the cached speed-test database as well, so no test sees another's.
        AppUtils.speedTestDatabase = null;
    }

    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : launched) {
            // Only activities still alive go through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs work that the teardown posted to the main looper before the next test starts.
        shadowOf(getMainLooper()).idle();
    }

    protected ActivityController<MainActivity> launchController() {
        ActivityController<MainActivity> controller = AppStart.launch();
        launched.add(controller);
        return controller;
    }

    protected MainActivity launch() {
        return launchController().get();
    }

    protected static void select(MainActivity main, NavigationItem item) {
        AppStart.select(main, item);
    }

    /**
     * Runs the main looper until the condition holds, for 30 s at most.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms, idling the main looper each pass so posted callbacks can make the
        // condition true; after 30 s the assertion fails the test.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
