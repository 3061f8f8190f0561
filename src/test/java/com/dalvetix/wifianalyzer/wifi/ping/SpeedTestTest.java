/*
 * Runs the speed-test screen end to end against a local SpeedTestServer on port 8089, then checks
 * what it saves and shows. runTest presses Begin and polls the status text until it reads Complete
 * or Error, because the run finishes asynchronously. The active network comes from the
 * ConnectivityManager shadow, set through setNetwork. The last test calls Pinger directly and
 * parses a real ping of localhost.
 */
package com.dalvetix.wifianalyzer.wifi.ping;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvetix.wifianalyzer.AppStart;
import com.dalvetix.wifianalyzer.AppTestCase;
import com.dalvetix.wifianalyzer.MainActivity;
import com.dalvetix.wifianalyzer.model.SpeedTestRecord;
import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.jjoe64.graphview.GraphView;
import com.willaimardo.internetspeed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import speedserver.SpeedTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class SpeedTestTest extends AppTestCase {

    private static void setNetwork(Context context, NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    private static String runTest(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.btnBeginTest).performClick();
        // matches needs the whole text to be one of the two words, so any other status text keeps
        // the wait going.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.txt_pinging).matches("Complete|Error"));
        return text(main.getWindow().getDecorView(), R.id.txt_pinging);
    }

    @Test
    public void beginRunsPingDownloadUploadAndSavesTheTest() throws Exception {
        SpeedTestServer server = new SpeedTestServer(8089);
        try {
            MainActivity main = launch();
            // A connected Wi-Fi network makes the saved record's type WIFI.
            setNetwork(main, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals("Complete", runTest(main));
            List<SpeedTestRecord> saved = AppUtils.getDatabase(main).loadSpeedTests(0);
            assertEquals(1, saved.size());
            SpeedTestRecord record = saved.get(0);
            assertEquals("WIFI", record.getType());
            assertTrue(Integer.parseInt(record.getDownload()) > 0);
            assertTrue(Integer.parseInt(record.getUpload()) > 0);
            assertTrue(Double.parseDouble(record.getPing()) > 0);
            assertEquals("127.0.0.1", record.getExternalIp());
            String shown = text(main.getWindow().getDecorView(), R.id.txtspeedtest_downloadval);
            // The stored download is divided by 1024 and formatted with at most two decimals, so
            // 3000 would show as 2.93 Mbps.
            assertEquals(new java.text.DecimalFormat("##.##").format(Integer.parseInt(record.getDownload()) / 1024.0) + " Mbps", shown);
            assertTrue(text(main.getWindow().getDecorView(), R.id.txtspeedtest_uploadval).endsWith(" Mbps"));
            assertEquals(record.getPing() + " ms", text(main.getWindow().getDecorView(), R.id.txtspeedtest_pingval));
            assertFalse(((GraphView) main.findViewById(R.id.downloadGraph1)).getSeries().get(0).isEmpty());

            // Test again starts another run on the same screen, which adds a second record.
            main.findViewById(R.id.btn_test_again).performClick();
            assertEquals("Complete", runTest(main));
            assertEquals(2, AppUtils.getDatabase(main).loadSpeedTests(0).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingDuringARunDropsItAndBeginRunsANewTest() throws Exception {
        SpeedTestServer server = new SpeedTestServer(8089);
        try {
            MainActivity main = launch();
            main.findViewById(R.id.btnBeginTest).performClick();
            // Moving to speed mode abandons the running test. After returning, Begin starts a
            // fresh run, and only that run is saved.
            select(main, NavigationItem.SPEEDMODE);
            // The left run's ping ends meanwhile; its next step must not reach the gone screen.
            Thread.sleep(3000);
            // idle delivers whatever the abandoned run posted while the speed-test screen was
            // gone.
            shadowOf(getMainLooper()).idle();
            select(main, NavigationItem.SPEEDTEST);
            assertEquals("Complete", runTest(main));
            assertEquals(1, AppUtils.getDatabase(main).loadSpeedTests(0).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerEndsInErrorWithNothingSaved() throws Exception {
        MainActivity main = launch();
        // With no server on port 8089 the run fails, shows Error and stores no record.
        assertEquals("Error", runTest(main));
        assertEquals(0, AppUtils.getDatabase(main).loadSpeedTests(0).size());
    }

    @Test
    public void noNetworkShowsTheSnackbar() {
        MainActivity main = launch();
        // With no active network, Begin shows the snackbar and leaves the status text empty.
        setNetwork(main, null);
        main.findViewById(R.id.btnBeginTest).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).toString(), AppStart.texts(main.getWindow().getDecorView()).contains("No network connection"));
        assertEquals("", text(main.getWindow().getDecorView(), R.id.txt_pinging));
    }

    @Test
    public void pingProcessReadsTheRepliesAndSummaryOfRealPing() throws Exception {
        PingProcess ping = Pinger.ping("localhost", 2);
        // Two echoes give two records whose sequence numbers start at 1, with none lost. The
        // average equals the mean of the two round-trip times.
        assertEquals(2, ping.records.size());
        assertEquals(2, ping.records.get(1).sequence);
        assertTrue(ping.records.get(0).bytes > 0);
        assertEquals(2, ping.summary.count);
        assertEquals(0, ping.summary.lostCount);
        assertEquals((ping.summary.rtts.get(0) + ping.summary.rtts.get(1)) / 2, ping.summary.average, 1e-9);
    }
}
