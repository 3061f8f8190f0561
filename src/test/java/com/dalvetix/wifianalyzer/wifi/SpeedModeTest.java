package com.dalvetix.wifianalyzer.wifi;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.dalvetix.wifianalyzer.AppTestCase;
import com.dalvetix.wifianalyzer.MainActivity;
import com.dalvetix.wifianalyzer.navigation.NavigationItem;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.dalvetix.wifianalyzer.wifi.ping.SpeedTestFragment;
import com.willaimardo.internetspeed.R;

import org.junit.Test;

import speedserver.SpeedTestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpeedModeTest extends AppTestCase {

    private static boolean speedTestShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SpeedTestFragment;
    }

    @Test
    public void okStoresTheChoicesAndOpensTheSpeedTest() throws Exception {
        SpeedTestServer server = new SpeedTestServer(8089);
        try {
            MainActivity main = launch();
            AppUtils.getDatabase(main).insertSpeedTest("WIFI", "12-12-2026", "10:00", "1024", "2048", "3", "", "", "", "");
            select(main, NavigationItem.SPEEDMODE);
            // The selected unit is marked by a solid background colour. Mbps carries it before any
            // click, and the same colour is later checked on Kbps.
            assertEquals(0xff27ae60, ((ColorDrawable) main.findViewById(R.id.txt_mbps).getBackground()).getColor());
            // The internal IP is shown at once, while the external IP arrives later and needs
            // waitFor.
            assertEquals("Internal IP: 0.0.0.0", text(main.getWindow().getDecorView(), R.id.txt_internalip));
            waitFor(() -> text(main.getWindow().getDecorView(), R.id.txt_externalip).equals("External IP: 127.0.0.1"));
            main.findViewById(R.id.txt_kbps).performClick();
            main.findViewById(R.id.txt_digital).performClick();
            assertEquals(0xff27ae60, ((ColorDrawable) main.findViewById(R.id.txt_kbps).getBackground()).getColor());
            main.findViewById(R.id.txt_Ok).performClick();
            // Kbps is stored as Type 1 and the digital display as mode 1.
            assertEquals(1, AppUtils.getInstance(main).getInt("Type"));
            assertEquals(1, AppUtils.getInstance(main).getInt(SpeedTestFragment.MODE));
            waitFor(() -> speedTestShown(main));
            // Visibility 0 is View.VISIBLE, so the digital layout is the one shown for the stored
            // mode.
            assertEquals(0, main.findViewById(R.id.lyt_digital).getVisibility());

            select(main, NavigationItem.SPEEDRESULT);
            ListView list = main.findViewById(R.id.list_speedresults);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            // The record inserted before the change now shows in Kbps, because the rows read the
            // stored Type when they are built.
            assertEquals("Kbps", text(list.getAdapter().getView(0, null, list), R.id.txt_mbkb_download));
        } finally {
            server.stop();
        }
    }

    @Test
    public void cancelOpensTheSpeedTestWithoutStoring() throws Exception {
        MainActivity main = launch();
        select(main, NavigationItem.SPEEDMODE);
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.txt_externalip).equals("External IP: unknown"));
        main.findViewById(R.id.txt_kbps).performClick();
        main.findViewById(R.id.txt_Cancel).performClick();
        // Cancel discards the Kbps click, so Type stays at its default of 0.
        assertEquals(0, AppUtils.getInstance(main).getInt("Type"));
        waitFor(() -> speedTestShown(main));
    }
}
