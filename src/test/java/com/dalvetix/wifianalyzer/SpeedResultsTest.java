/*
 * Checks the saved-results list: rows come from the speed-test database, newest first and in
 * pages, with the unit chosen by the stored Type setting. The helper save inserts records straight
 * into the database. The tests then open the list screen and wait for its adapter, which is
 * attached asynchronously. Every page load attaches a new adapter, so load detects completion by
 * comparing adapter identity. The last test follows a row into the detail activity and back again
 * through its result.
 */
package com.dalvetix.wifianalyzer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.willaimardo.internetspeed.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpeedResultsTest extends AppTestCase {

    /**
     * Record i: download i * 2048, upload i * 1024, ping i; even ones over Wi-Fi.
     */
    private static void save(Context context, int count) {
        // For i = 35 this stores download 71680, upload 35840 and ping 35 with type MD, because
        // odd records count as mobile data.
        for (int i = 1; i <= count; i++) {
            AppUtils.getDatabase(context).insertSpeedTest(i % 2 == 0 ? "WIFI" : "MD", "12-12-2026", "10:00:" + i,
                    String.valueOf(i * 1024), String.valueOf(i * 2048), String.valueOf(i), "server", "", "", "");
        }
    }

    private ListView openResults(MainActivity main, int rows) throws InterruptedException {
        select(main, NavigationItem.SPEEDRESULT);
        ListView list = main.findViewById(R.id.list_speedresults);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Runs the trigger, lays the list out again while the page is read (the attached adapter must
     * not change under it), and waits for the page load to attach its new adapter.
     */
    private static void load(ListView list, Runnable trigger) throws InterruptedException {
        ListAdapter before = list.getAdapter();
        trigger.run();
        Thread.sleep(500);
        // Shrinking the bottom by one pixel gives the list a frame different from its current one,
        // so it actually re-lays out its rows instead of skipping the pass.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        // Completion is detected by reference, so a load that reattached the same adapter object
        // would time out here.
        waitFor(() -> list.getAdapter() != before);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listShowsNewestFirstInTheTypesUnitWithNetworkIcon() throws Exception {
        MainActivity main = launch();
        save(main, 35);
        // There are 35 records, but the first page holds only 30 rows.
        ListView list = openResults(main, 30);
        View newest = row(list, 0);
        assertEquals("10:00:35", text(newest, R.id.txt_time));
        // With the default Type, 71680 / 1024 = 70 and 35840 / 1024 = 35 are shown in Mbps.
        assertEquals("70", text(newest, R.id.txt_download));
        assertEquals("35", text(newest, R.id.txt_upload));
        assertEquals("Mbps", text(newest, R.id.txt_mbkb_download));
        assertEquals(R.drawable.ic_mobiledata, shadowOf(((ImageView) newest.findViewById(R.id.img_signal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_wifi, shadowOf(((ImageView) row(list, 1).findViewById(R.id.img_signal)).getDrawable()).getCreatedFromResId());
        // Type is read each time a row view is built, so rows built after this save use the new
        // unit without a reload. For example, 71680 shows as 8960.0 Kbps, an eighth of the stored
        // value.
        AppUtils.getInstance(main).saveInt("Type", 1);
        assertEquals("8960.0", text(row(list, 0), R.id.txt_download));
        assertEquals("Kbps", text(row(list, 0), R.id.txt_mbkb_upload));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity main = launch();
        save(main, 35);
        ListView list = openResults(main, 30);
        // Selecting the last row of the 30-row page appends the next page of 5 records, with the
        // oldest, record 1, at position 34.
        load(list, () -> list.setSelection(29));
        assertEquals(35, list.getAdapter().getCount());
        assertEquals("10:00:1", text(row(list, 34), R.id.txt_time));
        // An OK result reaching MainActivity reloads from the first page and drops back to 30
        // rows, after which scrolling to the end pages again.
        load(list, () -> main.onActivityResult(1, Activity.RESULT_OK, new Intent()));
        assertEquals(30, list.getAdapter().getCount());
        load(list, () -> list.setSelection(29));
        assertEquals(35, list.getAdapter().getCount());
    }

    @Test
    public void rowOpensDetailWhoseDeleteRemovesTheRecordAndReloadsTheList() throws Exception {
        MainActivity main = launch();
        save(main, 3);
        ListView list = openResults(main, 3);
        // Position 1 holds record 2, because the list shows records 3, 2 and 1 in that order.
        row(list, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SpeedResultActivity detail = Robolectric.buildActivity(SpeedResultActivity.class, open).setup().get();
        assertEquals("12-12-2026", text(detail.getWindow().getDecorView(), R.id.txt_date_rd));
        assertEquals("10:00:2", text(detail.getWindow().getDecorView(), R.id.txt_time_rd));
        // Download 4096 and upload 2048 are divided by 1024, giving 4 and 2.
        assertEquals("4", text(detail.getWindow().getDecorView(), R.id.txt_id_download));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.txt_id_upload));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.id_txt_ping));

        detail.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        // Delete removes the record and finishes with RESULT_OK. Passing that result back through
        // the intent that opened the detail makes the list reload without record 2.
        detail.findViewById(R.id.img_Delete).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(2, AppUtils.getDatabase(main).loadSpeedTests(0).size());
        load(list, () -> shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("10:00:3", text(row(list, 0), R.id.txt_time));
        assertEquals("10:00:1", text(row(list, 1), R.id.txt_time));
    }
}
