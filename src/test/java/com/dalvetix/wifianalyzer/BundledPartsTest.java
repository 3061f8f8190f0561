/*
 * Checks the bundled helpers the app relies on: the periodic ticker and channel worker threads,
 * the file-backed map and its pipe, collection helpers, AppUtils formatting and preferences, and
 * the glowing text animator. Each test drives a helper directly, reads private fields by
 * reflection where no getter exists, and idles the main looper where work is posted.
 */
package com.dalvetix.wifianalyzer;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.utils.GlowyTextAnimator;
import com.solnelix.sdk.cache.FileMap;
import com.solnelix.sdk.cache.FilePipe;
import com.solnelix.sdk.util.CollectionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.pe.burt.android.lib.channel.ChannelWorker;
import kr.pe.burt.android.lib.channel.PeriodicTicker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BundledPartsTest extends AppTestCase {

    /**
     * Writes the map with Java serialization, or refuses to when told to fail.
     */
    static class SerializingPipe implements FilePipe<Map<String, String>> {
        /**
         * Set by the test to make write report failure without touching the file.
         */
        boolean fail;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, String> read(File file) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (Map<String, String>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                // Read errors become IllegalStateException, so a broken file fails the test
                // loudly.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean write(Map<String, String> value, File file) {
            if (fail) {
                return false;
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                // Copies into a HashMap so the serialized object is a plain map, whatever map
                // FileMap passes.
                out.writeObject(new HashMap<>(value));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Looks up the field on the owner's own class only, so inherited fields are not found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void tickerTicksOnTheMainThreadBetweenStartAndStop() throws Exception {
        List<Thread> ticks = new CopyOnWriteArrayList<>();
        // Each tick records its thread; the check after the restart allows about one tick per 100
        // ms for this -100 interval.
        PeriodicTicker ticker = new PeriodicTicker(-100, t -> ticks.add(Thread.currentThread()));
        ticker.start();
        // A second start must not add a second loop.
        ticker.start();
        waitFor(() -> ticks.size() >= 3);
        assertTrue(ticker.isRunning());
        for (Thread thread : ticks) {
            // Every tick must run on the main looper's thread.
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
        // Restarted while the old loop sleeps: one loop ticks, at most one tick per interval.
        long begin = System.currentTimeMillis();
        int before = ticks.size();
        ticker.stop();
        ticker.start();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        // The bound is elapsed ms / 100 + 2, so 1000 ms allows at most 12 new ticks, which two
        // loops ticking at once would exceed.
        assertTrue(ticks.size() - before <= (System.currentTimeMillis() - begin) / 100 + 2);
        ticker.stop();
        // After stop, two idle passes 100 ms apart must show the same tick count.
        waitFor(() -> !ticker.isRunning());
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        int stopped = ticks.size();
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals(stopped, ticks.size());

        // The worker's thread exists from construction; stop must end it within the 5 s join.
        ChannelWorker worker = new ChannelWorker(message -> false, message -> false);
        Thread workerThread = (Thread) field(worker, "thread");
        worker.stop();
        workerThread.join(5000);
        assertFalse(workerThread.isAlive());
    }

    @Test
    public void fileMapSavesThroughItsPipeLoadsTheFileAndKeepsEntriesOnAFailedSave() throws Exception {
        File file = File.createTempFile("filemap", ".bin");
        // The temp file is deleted so the first map starts with no file to load.
        assertTrue(file.delete());
        SerializingPipe pipe = new SerializingPipe();
        FileMap<String, String> map = new FileMap<>(file, pipe);
        map.put("a", "1");
        map.put("b", "2");
        // remove returns true for a present key and false once it is gone.
        assertTrue(map.remove("b"));
        assertFalse(map.remove("b"));
        assertTrue(map.save());
        // A new map on the same file loads the "a" that save wrote.
        assertEquals("1", new FileMap<>(file, pipe).get("a"));

        pipe.fail = true;
        map.put("c", "3");
        // A failed pipe write makes save return false, while the entry stays in memory and the
        // earlier file stays on disk.
        assertFalse(map.save());
        assertEquals("3", map.get("c"));
        assertTrue(file.exists());
        pipe.fail = false;
        FileMap<String, String> loaded = new FileMap<>(file, pipe);
        // Reloading shows only the last successful save: one key, "a", and no "c".
        assertEquals(1, loaded.keys().size());
        assertNull(loaded.get("c"));
    }

    @Test
    public void collectionMapDropsNullsAndForEachVisitsAll() {
        // Mapping 1, 2, 3 gives 2, null, 6; the null is dropped, leaving 2 and 6.
        assertEquals(Arrays.asList(2, 6), new ArrayList<>(CollectionUtils.map(Arrays.asList(1, 2, 3),
                i -> i == 2 ? null : i * 2)));
        List<Integer> visited = new ArrayList<>();
        // forEach visits every element in iterator order.
        CollectionUtils.forEach(Arrays.asList(1, 2, 3).iterator(), i -> visited.add(i));
        assertEquals(Arrays.asList(1, 2, 3), visited);
    }

    @Test
    public void appUtilsFormatsRatesNamesAndStoresPreferences() {
        // Below 1024 bytes the count is plain digits; 1536 is 1.5 KB and 3 MiB is 3 MB, built with
        // %f so the expected text follows the default locale.
        assertEquals("1023", AppUtils.formatBytes(1023));
        assertEquals(String.format("%f KB", 1.5), AppUtils.formatBytes(1536));
        assertEquals(String.format("%f MB", 3.0), AppUtils.formatBytes(3L * 1024 * 1024));
        // The rate is integer: 5000 over 2000 gives 2560, and 1000 over 3000 truncates to 341.
        assertEquals(2560, AppUtils.calculateRate(2000, 5000));
        assertEquals(341, AppUtils.calculateRate(3000, 1000));
        // Each of the nine characters \ / : " < > ? * | becomes a space.
        assertEquals("a b c d e f g h i j", AppUtils.sanitizeFileName("a\\b/c:d\"e<f>g?h*i|j"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils utils = AppUtils.getInstance(activity);
        // An unset key reads as 0.
        assertEquals(0, utils.getInt("missing"));
        utils.saveInt("Type", 1);
        utils.saveBoolean("rated", true);
        // getInstance(null) returns the instance built above, so the saved value is visible
        // through it.
        assertEquals(1, AppUtils.getInstance(null).getInt("Type"));
        assertTrue(utils.getBoolean("rated"));

        // Robolectric's default connectivity counts as connected; clearing the active network
        // makes the check false.
        assertTrue(AppUtils.isNetworkConnected());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkConnected(activity));
    }

    @Test
    public void glowyAnimatorPullsAnOutOfRangeValueInAndSetsOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The start value must be a whole number between 2 and 5, although 9 is also passed.
        GlowyTextAnimator animator = new GlowyTextAnimator(activity, activity, new TextView(activity), 2, 5, 9, 0, 4);
        float start = (float) field(animator, "currentValue");
        assertTrue(start >= 2 && start <= 5 && start == Math.round(start));
        assertEquals(100, field(animator, "animationSpeed"));

        // setCurrentValue from another thread must leave the value unchanged until the main looper
        // runs.
        Thread background = new Thread(() -> animator.setCurrentValue(4.5f));
        background.start();
        background.join();
        assertEquals(start, (float) field(animator, "currentValue"), 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(4.5f, (float) field(animator, "currentValue"), 0);

        // With a plain View, animationSpeed reads 4 instead of 100 and a toast containing "does
        // not support" is shown.
        GlowyTextAnimator unsupported = new GlowyTextAnimator(activity, activity, new View(activity), 2, 5, 9, 0, 4);
        assertEquals(4, field(unsupported, "animationSpeed"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("does not support"));
    }
}
