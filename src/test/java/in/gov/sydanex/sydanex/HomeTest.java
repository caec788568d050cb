/*
 * Drives the home screen against a StubServer started afresh for each test: the launcher's proceed
 * tap, the three summary bar charts before and after a pull-to-refresh, the update card, and the
 * drawer's contact and logout items. It also covers the exit dialog. Each test logs in through
 * AppDriver, which points the app's api_url at the server, so chart values and version checks come
 * from the server's data. Bar heights are read by reflection from each chart, and confirmation
 * dialogs are answered by tapping their own buttons.
 */
package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import in.gov.sydanex.sydanex.fragment.HomeFragment;
import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void proceedOpensSyncScreenUntilSyncedThenHome() {
        login("state_up", "State@123", SyncActivityAftarLoginState.class);
        // Proceed after a login but before any sync opens the state sync screen again; once Skip
        // has been used, a fresh launch goes straight to HomeActivity.
        Activity sync = next(proceed(), SyncActivityAftarLoginState.class);
        click(sync, R.id.btn_skip);
        next(sync, HomeActivity.class);
        next(proceed(), HomeActivity.class);
    }

    @Test
    public void chartsShowStoredSummariesAndRedrawAfterRefresh() throws Exception {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // These come from the summaries stored at login: 4 and 3, the first DPR and work bars,
        // match the submitted DPR count and work total that LoginTest reads after the same cluster
        // login.
        assertArrayEquals(new float[]{1, 1, 0}, bars(home, R.id.barchart_icap), 0);
        assertArrayEquals(new float[]{4, 2, 1}, bars(home, R.id.barchart_dpr), 0);
        assertArrayEquals(new float[]{3, 1, 1, 0}, bars(home, R.id.barchart_work), 0);

        // The swipe: the spinner shows and the fragment's listener runs.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.refreshLayout);
        // Calling onRefresh directly does not start the spinner, so it is set here; the wait below
        // then ends only when the fragment turns it off after its replies.
        refresh.setRefreshing(true);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // The refresh asks for the summaries of all clusters.
        assertArrayEquals(new float[]{5, 2, 2}, bars(home, R.id.barchart_icap), 0);
        assertArrayEquals(new float[]{11, 6, 3}, bars(home, R.id.barchart_dpr), 0);
        // The work chart has four bars, the other two charts three each.
        assertArrayEquals(new float[]{10, 2, 3, 2}, bars(home, R.id.barchart_work), 0);
    }

    @Test
    public void refreshReplyAfterTheHomeScreenIsGoneIsQuiet() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // recreate destroys the fragment before its refresh reply comes back; the test passes as
        // long as that late reply throws nothing on the main looper.
        home.recreate();
        letRepliesArrive();
    }

    @Test
    public void updateCardShowsOnlyWhenServerHasNewerVersion() throws Exception {
        // The server's version (data.json app_version) equals the installed one.
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // With matching versions nothing changes on screen, so there is no condition to wait for;
        // the looper simply runs for a second to let the version reply arrive.
        idleFor(1000);
        assertEquals(View.GONE, home.findViewById(R.id.update_card).getVisibility());

        // An older app installed: the home screen built next shows the card.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).setLongVersionCode(0);
        // Choosing Home in the drawer builds the home fragment again, so the version check reruns
        // against version code 0.
        drawer(home, R.id.home);
        final View card = home.findViewById(R.id.update_card);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
    }

    @Test
    public void contactUsOpensFromDrawer() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        drawer(home, R.id.contact_us);
        next(home, ContactUsActivity.class);
    }

    @Test
    public void logoutAsksThenClearsUserAndOpensLogin() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        RurbanSoftPreference pref = new RurbanSoftPreference(RuntimeEnvironment.getApplication());
        drawer(home, R.id.logout);
        // No must leave the activity running and the login flag at yes.
        answer("Are you sure to Logout?", R.id.noBtn);
        assertFalse(home.isFinishing());
        assertEquals("yes", pref.getKeyIsLogedIn());

        drawer(home, R.id.logout);
        // Yes must open LoginActivity, finish home, blank the stored preferences and empty the
        // USER and summary tables.
        answer("Are you sure to Logout?", R.id.yesBtn);
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", pref.getKeyIsLogedIn());
        assertEquals("", pref.getKeyUserName());
        assertEquals("", pref.getKeyUserId());
        RurbanDatabaseAdapter db = new RurbanDatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        // The cast picks assertEquals(long, long); with an Integer argument beside an int the call
        // would be ambiguous with the Object overload.
        assertEquals(0, (int) db.userSize());
        assertEquals(0, db.icapsummerySize() + db.dprsummerySize() + db.worksummerySize());
    }

    @Test
    public void backAsksThenExits() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        home.onBackPressed();
        // Back shows the exit question rather than leaving at once; Yes finishes the activity.
        answer("Are you sure to Exit ?", R.id.yesBtn);
        assertTrue(home.isFinishing());
    }

    /** Starts the app from its launcher screen and taps "proceed". */
    private static Activity proceed() {
        InstructionActivity start = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        click(start, R.id.LL_proceed);
        return start;
    }

    /** Checks the question of the confirmation dialog and taps one of its buttons. */
    private static void answer(String question, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // R.id.textDialog and the yes and no button ids belong to the app's own dialog layout,
        // unlike the android.R.id.message that dialogMessage reads from AlertDialogs.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bar heights of a chart (the chart stand-in keeps its data in mData). */
    private static float[] bars(Activity activity, int id) throws Exception {
        // mData is a private field of BarChart, so it is opened by reflection.
        Field field = BarChart.class.getDeclaredField("mData");
        field.setAccessible(true);
        // Only the first data set is read, and its entries keep their order, so the array lists
        // the heights in entry order.
        List<BarEntry> entries = ((BarData) field.get(activity.findViewById(id))).getDataSets().get(0).getEntries();
        float[] heights = new float[entries.size()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = entries.get(i).getY();
        }
        return heights;
    }

    /** Runs the main looper for a while: a reply that changes nothing has no sign to wait for. */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Unlike waitFor this has no condition and never fails; it idles the looper every 10 ms
        // until the time is up.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
