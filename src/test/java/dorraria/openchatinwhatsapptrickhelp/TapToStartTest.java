/*
 * Robolectric tests of TapToStart and the BackActivity exit screen, run against MoreAppsServer on
 * the port from the moreapps.port system property. Each test starts the server from a data file
 * (or none), starts TapToStart, and waits for a log entry marking the end of the app-list fetch.
 * It then checks Global.AdData.arrAdDataExit1, the exit grid and its store links, and the exit
 * dialog's buttons. The static list is reset before each test and the server stopped after.
 */
package dorraria.openchatinwhatsapptrickhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class TapToStartTest {
    private HttpServer server;

    @Before
    public void clearApps() {
        // The list is static and lives for the whole JVM, so it is reset or apps from an earlier
        // test would show up.
        Global.AdData.arrAdDataExit1 = new ArrayList<>();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private TapToStart startWith(String dataFile) throws Exception {
        if (dataFile != null) {
            // With a null dataFile no server starts, so the app's request fails to connect.
            server = MoreAppsServer.start(Integer.getInteger("moreapps.port"), Paths.get(dataFile));
        }
        TapToStart start = Robolectric.buildActivity(TapToStart.class).setup().get();
        // Up to 500 rounds of main-looper idle plus a 20 ms sleep (at least 10 s). The sleep lets
        // Volley's background threads answer, and the idle delivers the response. It returns once
        // a log has tag "More Apps Array::" or a message containing "Get More Apps".
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("More Apps Array::") || item.msg.contains("Get More Apps")) return start;
            }
            Thread.sleep(20);
        }
        fail("no answer from the more-apps server");
        return null;
    }

    private BackActivity backFrom(TapToStart start) {
        // Back must finish TapToStart and start BackActivity; that intent then builds the exit
        // screen.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BackActivity.class, next).setup().get();
    }

    @Test
    public void startButtonOpensMainActivity() throws Exception {
        TapToStart start = startWith("stubs/moreapps/apps.tsv");
        start.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void moreAppsFillTheList() throws Exception {
        startWith("stubs/moreapps/apps.tsv");
        // The apps.tsv rows matching the app's id must arrive as three entries in file order, each
        // field copied as is.
        assertEquals(3, Global.AdData.arrAdDataExit1.size());
        Global.AdData first = Global.AdData.arrAdDataExit1.get(0);
        assertEquals("Direct Chat Helper", first.getApp_name());
        assertEquals("dorraria.directchathelper", first.getPackage_name());
        assertEquals("http://api.moreapps.example/icons/directchathelper.png", first.getApp_icon());
    }

    @Test
    public void noAppsWhenNotFoundOrServerFailsOrIsDown() throws Exception {
        // Three failing cases, each leaving the list empty. A file with no four-column tab rows
        // gets "not found", a missing file gets a 500, and no server means no connection.
        // ShadowLog.reset stops old log entries from ending the next wait early.
        startWith("src/test/resources/robolectric.properties");
        assertTrue(Global.AdData.arrAdDataExit1.isEmpty());
        server.stop(0);
        ShadowLog.reset();
        startWith("no-such-file.tsv");
        assertTrue(Global.AdData.arrAdDataExit1.isEmpty());
        server.stop(0);
        // Cleared so @After does not stop an already stopped server.
        server = null;
        ShadowLog.reset();
        assertNotNull(startWith(null));
        assertTrue(Global.AdData.arrAdDataExit1.isEmpty());
    }

    @Test
    public void exitScreenShowsAppsAndOpensTheStore() throws Exception {
        BackActivity back = backFrom(startWith("stubs/moreapps/apps.tsv"));
        RecyclerView grid = back.findViewById(R.id.ad_inter_recycle_view1);
        // The exit grid uses 4 columns and holds one cell per fetched app, 3 here.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        View second = grid.getChildAt(1);
        assertEquals("Status Saver", ((TextView) second.findViewById(R.id.txtname)).getText().toString());
        ImageView icon = second.findViewById(R.id.imglogo);
        // The icon loads over the network; this polls up to 250 rounds of 100 ms looper time and a
        // 20 ms sleep until it is set.
        for (int i = 0; i < 250 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(icon.getDrawable());
        second.performClick();
        assertEquals("market://details?id=dorraria.statussaver", shadowOf(back).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitScreenOpensTheWebPageWithoutStore() throws Exception {
        BackActivity back = backFrom(startWith("stubs/moreapps/apps.tsv"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivityTest.installViewer(back, "http");
        RecyclerView grid = back.findViewById(R.id.ad_inter_recycle_view1);
        grid.getChildAt(0).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=dorraria.directchathelper",
                shadowOf(back).getNextStartedActivity().getDataString());
    }

    /**
     * Back on the exit screen shows a dialog whose native-ad container stays empty, since the
     * NativeAd here only ever reports an error.
     */
    private Dialog exitDialog(BackActivity back) {
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.native_ad_container1)).getChildCount());
        return dialog;
    }

    @Test
    public void exitDialogYesClosesTheApp() throws Exception {
        // A null data file means no server; the dialog does not need the app list.
        BackActivity back = backFrom(startWith(null));
        exitDialog(back).findViewById(R.id.backyes).performClick();
        assertTrue(back.isFinishing());
        // Yes finishes the exit screen and starts nothing.
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void exitDialogNoGoesBackToStart() throws Exception {
        BackActivity back = backFrom(startWith(null));
        exitDialog(back).findViewById(R.id.backno).performClick();
        assertTrue(back.isFinishing());
        // No finishes the exit screen and goes back to TapToStart.
        assertEquals(TapToStart.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
