package com.dalvetix.wifianalyzer.wifi.graph.channel;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetix.wifianalyzer.AppContainer;
import com.dalvetix.wifianalyzer.settings.Settings;
import com.dalvetix.wifianalyzer.wifi.model.WifiBand;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannel;
import com.dalvetix.wifianalyzer.wifi.model.WifiChannels;
import com.dalvetix.wifianalyzer.wifi.scanner.ScanRecorder;
import com.dalvetix.wifianalyzer.wifi.scanner.WifiScanner;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.List;

/**
 * Each access point of the selected band as a peak at its level over the channels it spans.
 */
public class ChannelGraphFragment extends Fragment implements WifiScanner.UpdateNotifier {
    public static final int MIN_LEVEL = -100;
    /**
     * Channel numbers on each side of the centre that a 20 MHz channel spans.
     */
    static final int HALF_WIDTH = 2;
    /**
     * Line colours, taken in turn by the access points of a graph.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1};

    private GraphView graphView;

    /**
     * A graph of levels from MIN_LEVEL to 0, with bounds that its caller sets and a legend of the
     * series titles at the top, where levels near 0 are rare; the channel graph and the time graph share it.
     */
    public static GraphView levelGraph(Context context) {
        GraphView graph = new GraphView(context);
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(MIN_LEVEL);
        graph.getViewport().setMaxY(0);
        graph.getLegendRenderer().setVisible(true);
        graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
        return graph;
    }

    /**
     * Adds the series in the next colour of COLORS, so the lines of a graph tell apart. Setting the
     * legend's text size drops the box width that it keeps from its first draw, so the new titles fit.
     */
    public static void addInTurn(GraphView graph, LineGraphSeries<DataPoint> series) {
        // The colour is picked by the number of series already added, so the seventh line takes
        // the first colour again. removeAllSeries restarts the cycle.
        series.setColor(COLORS[graph.getSeries().size() % COLORS.length]);
        graph.addSeries(series);
        graph.getLegendRenderer().setTextSize(graph.getLegendRenderer().getTextSize());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        graphView = levelGraph(getActivity());
        update(AppContainer.INSTANCE.getWifiScanner().getScanRecorder());
        return graphView;
    }

    @Override
    public void update(ScanRecorder scanRecorder) {
        Settings settings = AppContainer.INSTANCE.getSettings();
        WifiBand band = settings.getWifiBand();
        WifiChannels wifiChannels = band.getWifiChannels();
        // 5 GHz bounds come from the device config. Other bands take the first and last channels
        // for the country code.
        Pair<WifiChannel, WifiChannel> bounds = band == WifiBand.GHZ5
                ? AppContainer.INSTANCE.getDeviceConfig().getChannels()
                : wifiChannels.getWifiChannelPair(settings.getCountryCode());
        // Padding by HALF_WIDTH keeps the full peak of an edge channel inside the view.
        graphView.getViewport().setMinX(bounds.first.getChannel() - HALF_WIDTH);
        graphView.getViewport().setMaxX(bounds.second.getChannel() + HALF_WIDTH);
        graphView.removeAllSeries();
        List<ScanResult> results = scanRecorder.getLatest();
        for (ScanResult result : results) {
            // Results on another band have no channel in this table and are left out.
            WifiChannel channel = wifiChannels.getWifiChannelByFrequency(result.frequency);
            if (channel == null) {
                continue;
            }
            int centre = channel.getChannel();
            // A triangle is drawn. Channel 6 at -60 dBm gives the points (4, -100), (6, -60) and
            // (8, -100).
            LineGraphSeries<DataPoint> series = new LineGraphSeries<>(new DataPoint[]{
                    new DataPoint(centre - HALF_WIDTH, MIN_LEVEL),
                    new DataPoint(centre, result.level),
                    new DataPoint(centre + HALF_WIDTH, MIN_LEVEL)});
            series.setTitle(result.SSID);
            addInTurn(graphView, series);
        }
    }
}
