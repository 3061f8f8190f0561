/*
 * Feeds fake scan results through Robolectric's WifiManager shadow and checks each Wi-Fi screen:
 * access points, channel rating, channel graph, time graph and vendors. scan installs the results,
 * then advances the main looper by one scan interval so the app's scanner records them and the
 * shown fragment redraws. List screens are read as strings through their ListFragment adapter, and
 * graph screens through GraphView series and viewport bounds. The band radio buttons switch the
 * shown data between 2.4 GHz and 5 GHz.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.AppTestCase;
import com.dalvetix.wifianalyzer.MainActivity;
import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.Series;
import com.willaimardo.internetspeed.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WifiScreensTest extends AppTestCase {

    private static ScanResult accessPoint(String ssid, String bssid, int frequency, int level, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        result.capabilities = capabilities;
        return result;
    }

    /**
     * Gives the device's WifiManager these results and lets the scanner's next scan run.
     */
    private static void scan(ScanResult... results) {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        // Advancing by exactly one interval, read from the live settings, runs one scan with the
        // new results. Calling scan with no arguments records an empty scan.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(AppContainer.INSTANCE.getSettings().getScanInterval()));
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static List<String> rows(MainActivity main) {
        ListAdapter adapter = ((ListFragment) shown(main)).getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static List<DataPoint> points(Series<?> series) {
        List<DataPoint> points = new ArrayList<>();
        // The range from -1000 to 1000 covers every channel number and scan index used here, so
        // the full series comes back.
        for (Iterator<?> it = series.getValues(-1000, 1000); it.hasNext(); ) {
            points.add((DataPoint) it.next());
        }
        return points;
    }

    @Test
    public void accessPointsListTheLatestScanAndFollowNewScans() {
        MainActivity main = launch();
        select(main, NavigationItem.ACCESS_POINTS);
        scan(accessPoint("home", "00:03:93:00:00:01", 2437, -50, "[WPA2-PSK-CCMP][ESS]"),
                accessPoint("cafe", "3c:5a:b4:00:00:02", 5180, -70, "[ESS]"));
        // 2437 MHz maps to channel 6 and 5180 MHz to channel 36. The WPA2 capability shows as
        // WPA2, and a string with only [ESS] shows as Open.
        assertEquals(Arrays.asList("home (00:03:93:00:00:01)\n-50 dBm   channel 6   2437 MHz   WPA2",
                "cafe (3c:5a:b4:00:00:02)\n-70 dBm   channel 36   5180 MHz   Open"), rows(main));
        scan(accessPoint("lab", "00:00:0c:00:00:03", 2412, -40, "[WEP]"));
        // Rows reflect only the latest scan, so the two earlier access points are gone.
        assertEquals(Arrays.asList("lab (00:00:0c:00:00:03)\n-40 dBm   channel 1   2412 MHz   WEP"), rows(main));
    }

    @Test
    public void channelRatingCountsTheApsThatReachEachChannelOfTheBand() {
        MainActivity main = launch();
        select(main, NavigationItem.CHANNEL_RATING);
        scan(accessPoint("a", "1", 2412, -50, ""), accessPoint("b", "2", 2437, -60, ""),
                accessPoint("c", "3", 2442, -60, ""), accessPoint("d", "4", 5180, -60, ""));
        List<String> rows = rows(main);
        // An access point counts for a channel when it is less than 20 MHz away. Channel 11 at
        // 2462 is exactly 20 MHz from 2442, so it counts none and ranks first. Channels 1 and 2
        // count only 2412, so they come next.
        assertEquals("Best channels: 11 1 2", rows.get(0));
        assertEquals("Channel 1 (2412 MHz): 1 access points", rows.get(1));
        // Channel 4 at 2427 is 15, 10 and 15 MHz from 2412, 2437 and 2442, giving 3. Channel 6 is
        // 25 MHz from 2412, leaving 2.
        assertEquals("Channel 4 (2427 MHz): 3 access points", rows.get(4));
        assertEquals("Channel 6 (2437 MHz): 2 access points", rows.get(6));
        // A header plus eleven rows means channels 1 to 11 are offered here.
        assertEquals(12, rows.size());
        main.findViewById(R.id.radio_ghz5).performClick();
        rows = rows(main);
        assertEquals("Channel 36 (5180 MHz): 1 access points", rows.get(1));
        // On 5 GHz only channel 36 hears the 5180 MHz access point; channel 40 is exactly 20 MHz
        // away. That leaves 40, 44 and 48 as the lowest free channels.
        assertEquals("Best channels: 40 44 48", rows.get(0));
        // An empty scan replaces the counts, so channel 36 drops to 0.
        scan();
        assertEquals("Channel 36 (5180 MHz): 0 access points", rows(main).get(1));
    }

    @Test
    public void ratingRuleOverlapsChannelsLessThan20MhzApart() {
        List<ScanResult> results = Arrays.asList(accessPoint("a", "1", 2437, -50, ""), accessPoint("b", "2", 2437, -50, ""),
                accessPoint("c", "3", 2462, -50, ""));
        // Channel 9 at 2452 is 15 MHz from both 2437 access points and 10 MHz from 2462, giving 3.
        // Channel 10 at 2457 is exactly 20 MHz from 2437, so only 2462 counts. Channel 2 at 2417
        // is 20 MHz from 2437 and counts none.
        assertEquals(3, ChannelRatingFragment.countAccessPoints(new WifiChannel(9, 2452), results));
        assertEquals(1, ChannelRatingFragment.countAccessPoints(new WifiChannel(10, 2457), results));
        assertEquals(0, ChannelRatingFragment.countAccessPoints(new WifiChannel(2, 2417), results));
        List<WifiChannel> best = ChannelRatingFragment.bestChannels(
                WifiBand.GHZ2.getWifiChannels().getAvailableChannels("US"), results);
        // Channels 1 and 2 count no access point, while channels 10 and 11 each hear only 2462.
        // The tie goes to the lower channel, 10.
        assertEquals(Arrays.asList(1, 2, 10), Arrays.asList(best.get(0).getChannel(), best.get(1).getChannel(), best.get(2).getChannel()));
    }

    @Test
    public void channelGraphDrawsEachApOverItsChannelsWithin5GhzPair() {
        MainActivity main = launch();
        select(main, NavigationItem.CHANNEL_GRAPH);
        scan(accessPoint("a", "1", 2437, -50, ""), accessPoint("b", "2", 5745, -65, ""));
        GraphView graph = (GraphView) shown(main).getView();
        // Only the 2.4 GHz access point is drawn while that band is selected.
        assertEquals(1, graph.getSeries().size());
        List<DataPoint> peak = points(graph.getSeries().get(0));
        // The series starts at -100 dBm and rises to the access point's level over its channel, so
        // point 1 is channel 6 at -50.
        assertEquals(6, peak.get(1).getX(), 0);
        assertEquals(-50, peak.get(1).getY(), 0);
        assertEquals(-100, peak.get(0).getY(), 0);
        main.findViewById(R.id.radio_ghz5).performClick();
        graph = (GraphView) shown(main).getView();
        assertEquals(1, graph.getSeries().size());
        // 5745 MHz is channel 149. The viewport runs from 34 to 167, two channel numbers past 36
        // and 165.
        assertEquals(149, points(graph.getSeries().get(0)).get(1).getX(), 0);
        assertEquals(34, graph.getViewport().getMinX(false), 0);
        assertEquals(167, graph.getViewport().getMaxX(false), 0);
    }

    @Test
    public void timeGraphDrawsEachApsLevelOverTheRecordedScans() {
        MainActivity main = launch();
        select(main, NavigationItem.TIME_GRAPH);
        scan(accessPoint("a", "1", 2437, -50, ""), accessPoint("b", "2", 2412, -80, ""));
        scan(accessPoint("a", "1", 2437, -55, ""));
        GraphView graph = (GraphView) shown(main).getView();
        assertEquals(2, graph.getSeries().size());
        List<DataPoint> first = points(graph.getSeries().get(0));
        int scans = AppContainer.INSTANCE.getWifiScanner().getScanRecorder().getScans().size();
        assertEquals(-55, first.get(first.size() - 1).getY(), 0);
        // X values are scan indexes, so access point a's newest point sits at the last recorded
        // scan, scans - 1, with level -55.
        assertEquals(scans - 1, first.get(first.size() - 1).getX(), 0);
        // Access point b appeared only in the first scan, so its series keeps a single point.
        assertEquals(1, points(graph.getSeries().get(1)).size());
        assertNotEquals(graph.getSeries().get(0).getColor(), graph.getSeries().get(1).getColor());
        for (int more = 0; more < 25; more++) {
            scan(accessPoint("a", "1", 2437, -60, ""));
        }
        graph = (GraphView) shown(main).getView();
        graph.draw(new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888)));
        assertEquals(0, graph.getViewport().getMinX(false), 0);
        // After 25 more scans the x range is still 0 to MAX_SCANS - 1, which bounds the graph by
        // the recorder's scan limit.
        assertEquals(ScanRecorder.MAX_SCANS - 1, graph.getViewport().getMaxX(false), 0);
        scan();
        main.findViewById(R.id.radio_ghz5).performClick();
        // No recorded access point is on 5 GHz, so switching bands leaves the graph with no
        // series.
        assertEquals(0, ((GraphView) shown(main).getView()).getSeries().size());
    }

    @Test
    public void vendorsListTheShippedPrefixes() {
        MainActivity main = launch();
        select(main, NavigationItem.VENDOR_LIST);
        List<String> rows = rows(main);
        // Each vendor row joins the name and its MAC prefixes in brackets. Apple comes first, and
        // seven vendors are listed.
        assertEquals("Apple\n[00:03:93, 00:1B:63]", rows.get(0));
        assertTrue(rows.contains("Cisco Systems\n[00:00:0C, 00:1B:54]"));
        assertEquals(7, rows.size());
    }
}
