/*
 * Checks the drawer's cluster details and work report screens against a local StubServer for
 * cluster, state, district and ministry users. Each test reaches Home through home() with the
 * user's sync screen class, picks a drawer item and reads the fragment's text views once the reply
 * has filled them. Users without a cluster of their own pick one in spinners on the screen, and
 * the ministry user picks a state first. volleyThreads and the last test look past the replies:
 * the report's Volley threads must end, and going back before a reply arrives must raise nothing.
 */
package in.gov.sydanex.sydanex;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import in.gov.sydanex.stubserver.StubServer;
import in.gov.sydanex.sydanex.fragment.AssignedWorkFragment;
import in.gov.sydanex.sydanex.fragment.AssignedWorkOtherFragment;
import in.gov.sydanex.sydanex.fragment.ClusterDetailsFragment;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Cluster details and work report from the drawer, for a user with a cluster and for users who pick one. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets its own server, stopped in tearDown.
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clusterUserSeesOwnClusterDetailsAtOnce() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        View screen = drawer(home, R.id.cluster_profile, ClusterDetailsFragment.class);
        // Fields fill only when the reply arrives, so the state field's text is waited for before
        // any field is read.
        waitForText(screen, R.id.state);
        assertEquals("State: Uttar Pradesh", text(screen, R.id.state));
        assertEquals("District: Lucknow", text(screen, R.id.district));
        assertEquals("Block: Mohanlalganj", text(screen, R.id.block));
        assertEquals("Cluster: Mohanlalganj Cluster", text(screen, R.id.cluster));
        assertEquals("Cluster type: Non-Tribal", text(screen, R.id.type));
        assertEquals("Phase: 1", text(screen, R.id.phase));
        assertEquals("Status: Active", text(screen, R.id.status));
        assertEquals("No. of GP of the cluster: 3", text(screen, R.id.no_gp));
        assertEquals(" Name of Block Head Querters: Mohanlalganj", text(screen, R.id.population));
        assertEquals("Name of BDO: Ramesh Chandra", text(screen, R.id.block_hq));
        assertEquals("Agencies providong key services: District Rural Development Agency", text(screen, R.id.bdo_name));
        assertEquals("Population of the cluster: 28450", text(screen, R.id.agencies));
        // The cluster user gets no cluster spinner, since the details are of their own cluster.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_cluster_spinner).getVisibility());
    }

    @Test
    public void clusterUserOfflineIsToldThereIsNoConnection() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the app see no connection, so the details screen shows a
        // snackbar and leaves its fields empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View screen = drawer(home, R.id.cluster_profile, ClusterDetailsFragment.class);
        // The snackbar is looked up from the window's decor view, not from the fragment's view.
        assertEquals("No Internet Connection", text(home.getWindow().getDecorView(), R.id.snackbar_text));
        assertEquals("", text(screen, R.id.cluster));
    }

    @Test
    public void stateUserPicksClusterOfTheirStateForDetails() {
        HomeActivity home = home("state_up", "State@123", SyncActivityAftarLoginState.class);
        View screen = drawer(home, R.id.cluster_profile, ClusterDetailsFragment.class);
        // Only the cluster spinner is shown to the state user; picking Pindra Cluster loads
        // details from Varanasi district.
        assertEquals(View.GONE, screen.findViewById(R.id.LL_state_spinner).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LL_cluster_spinner).getVisibility());
        assertEquals(4, pick(screen.findViewById(R.id.clusterspinner), "Pindra Cluster"));
        waitForText(screen, R.id.cluster);
        assertEquals("Cluster: Pindra Cluster", text(screen, R.id.cluster));
        assertEquals("District: Varanasi", text(screen, R.id.district));
    }

    @Test
    public void ministryUserPicksStateThenClusterForDetails() {
        HomeActivity home = home("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        View screen = drawer(home, R.id.cluster_profile, ClusterDetailsFragment.class);
        // The state is picked before the cluster, since the cluster picked next is Maharashtra's.
        pick(screen.findViewById(R.id.statespinner), "Maharashtra");
        assertEquals(2, pick(screen.findViewById(R.id.clusterspinner), "Maval Cluster"));
        waitForText(screen, R.id.cluster);
        assertEquals("Cluster: Maval Cluster", text(screen, R.id.cluster));
        assertEquals("State: Maharashtra", text(screen, R.id.state));
        assertEquals("Cluster type: Tribal", text(screen, R.id.type));
    }

    @Test
    public void clusterUserGetsWorkReportOfOwnCluster() {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // Counts Volley dispatcher threads before the report opens, to compare once its reply is
        // in.
        final int threads = volleyThreads();
        View screen = drawer(home, R.id.work_report, AssignedWorkFragment.class);
        List<String> rows = rows((RecyclerView) screen.findViewById(R.id.recyclerView), 3);
        // The report's request queue stops its threads once the reply is in.
        waitFor(() -> volleyThreads() == threads);
        // Rows are checked in the order the list shows them.
        assertEquals("NAME :Training Centre Building at Sisendi|COMPONENT :Skill Development|CLUSTER :Mohanlalganj Cluster", rows.get(0));
        assertEquals("NAME :Solid Waste Management Shed at Nigoha|COMPONENT :Sanitation|CLUSTER :Mohanlalganj Cluster", rows.get(1));
        assertEquals("NAME :Cold Storage Unit at Kaimahra|COMPONENT :Agri Services and Processing|CLUSTER :Mohanlalganj Cluster", rows.get(2));
    }

    @Test
    public void ministryUserPicksStateAndClusterForWorkReport() {
        HomeActivity home = home("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        // Users other than a cluster user get AssignedWorkOtherFragment, which needs a state and a
        // cluster before btn_getWorks opens AssignWorkListingActivity.
        View screen = drawer(home, R.id.work_report, AssignedWorkOtherFragment.class);
        pick(screen.findViewById(R.id.state_spinner), "Uttar Pradesh");
        pick(screen.findViewById(R.id.cluster_spinner), "Bakshi Ka Talab Cluster");
        screen.findViewById(R.id.btn_getWorks).performClick();
        AssignWorkListingActivity listing = next(home, AssignWorkListingActivity.class);
        List<String> rows = rows((RecyclerView) listing.findViewById(R.id.recyclerView), 2);
        assertEquals("NAME :Drainage Line at Itaunja|COMPONENT :Sanitation|CLUSTER :Bakshi Ka Talab Cluster", rows.get(0));
        assertEquals("NAME :Agro Processing Unit at Mahona|COMPONENT :Agri Services and Processing|CLUSTER :Bakshi Ka Talab Cluster", rows.get(1));
    }

    @Test
    public void districtUserAskingForWorksWithNoClusterPickedIsTold() {
        HomeActivity home = home("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        View screen = drawer(home, R.id.work_report, AssignedWorkOtherFragment.class);
        // Nothing is picked before the tap, so the fragment only toasts and starts no activity.
        screen.findViewById(R.id.btn_getWorks).performClick();
        assertEquals("Please select cluster", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void goingBackBeforeTheReplyArrivesIsQuiet() throws IOException {
        HomeActivity home = home("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // The work report asks as it opens, and its loading dialog closes with the reply.
        open(home, R.id.work_report);
        Dialog loading = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        waitFor(() -> !loading.isShowing());

        // The cluster details request fails from here; back is pressed before its reply, and
        // letRepliesArrive lets the late failure come in, with the test passing if nothing throws.
        failing(server, "getClusterdetails");
        open(home, R.id.cluster_profile);
        home.onBackPressed();
        letRepliesArrive();
    }

    private static int volleyThreads() {
        // Counts live threads that are Volley's network or cache dispatchers; a RequestQueue
        // starts them and stopping the queue ends them.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher ? 1 : 0;
        }
        return count;
    }

    /** Picks the drawer item and shows its screen at once, before any reply can arrive. */
    private static void open(HomeActivity home, int item) {
        // Calls the activity's listener directly and runs the pending transaction at once, so the
        // fragment's view exists while its request is still out.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** Picks the drawer item as the drawer would and returns the view of the fragment it shows. */
    private static View drawer(HomeActivity home, int item, Class<? extends Fragment> expected) {
        View view = AppDriver.drawer(home, item);
        // Fails early if the drawer item put a different fragment in the container.
        assertEquals(expected, home.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        return view;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View screen, final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A field is empty until the reply is bound, so empty text means the reply is
                // still pending.
                return text(screen, id).length() > 0;
            }
        });
    }

    /** Waits for the list's rows, lays them out and reads the name, component and cluster of each. */
    private static List<String> rows(final RecyclerView list, int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set once the reply is in, so its presence is the signal to read
                // the count.
                return list.getAdapter() != null;
            }
        });
        assertEquals(count, list.getAdapter().getItemCount());
        // RecyclerView creates child views only during layout; an exact 1080 by 5000 frame is tall
        // enough for every row of these short lists, so the child count can match the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.workName) + "|" + text(row, R.id.componentName) + "|" + text(row, R.id.clusterName));
        }
        // Checks again after layout that every item got a row view, not just that the adapter
        // holds them.
        assertEquals(count, rows.size());
        return rows;
    }
}
