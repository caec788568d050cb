/*
 * Robolectric tests of the work-list screens: each test logs in, downloads a cluster, opens the
 * list from Home's drawer through the upload_image item, and reads the shown rows with rows. The
 * h2000dp qualifier gives a tall screen, so the RecyclerView attaches every row as a child; rows
 * reads only attached children, and on a short screen it would miss rows lower down. Searches are
 * checked with waitForRows, since the list changes only after the filter has run. A new StubServer
 * is started before each test and stopped after it.
 */
package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertEquals;

/** Browsing the works of the user's scope: the work lists, their search box and filter dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkListTest {
    /**
     * The three works of Mohanlalganj Cluster, as rows shows them once their "WORK:" prefix is
     * removed.
     */
    private static final String COLD = "Cold Storage Unit at Kaimahra";
    private static final String SHED = "Solid Waste Management Shed at Nigoha";
    private static final String CENTRE = "Training Centre Building at Sisendi";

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
    public void clusterUserSearchesAndFiltersTheClusterWorks() {
        WorkListActivityCluster list = openClusterWorkList();
        // The cluster's works, by name (the district's would come by status).
        assertEquals(Arrays.asList(COLD, SHED, CENTRE), rows(list, R.id.workName));
        // rows strips only the WORK prefix, so the GP text keeps its "GP NAME:" label and the
        // trailing ", ".
        assertEquals("GP NAME:    Nigoha, Kaimahra, ", rows(list, R.id.gpName).get(1));

        // The lower-case "storage" still finds "Cold Storage", so the search ignores case.
        type(list, R.id.search_box, "storage");
        waitForRows(list, COLD);
        // An empty search gives back all three works in their first order.
        type(list, R.id.search_box, "");
        waitForRows(list, COLD, SHED, CENTRE);

        click(list, R.id.filter_icon);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Both a GP and a component are chosen, and the one remaining work must match both.
        pick(filter.findViewById(R.id.gpSpinner), "Kaimahra");
        pick(filter.findViewById(R.id.compSpinner), "Agri Services and Processing");
        filter.findViewById(R.id.yesBtn).performClick();
        assertEquals(Arrays.asList(COLD), rows(list, R.id.workName));
        // The activity-wide lookup returns the first gpName view in the layout, which here shows
        // the chosen GP and component on two lines, not a row's "GP NAME:" text.
        assertEquals("Kaimahra\nAgri Services and Processing", ((TextView) list.findViewById(R.id.gpName)).getText().toString());
    }

    @Test
    public void filterWithNothingChosenAsksForAnOption() {
        WorkListActivityCluster list = openClusterWorkList();
        click(list, R.id.filter_icon);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.yesBtn).performClick();
        // The message appears in the dialog itself; no toast is shown.
        assertEquals("Please select atleast one option", ((TextView) filter.findViewById(R.id.textDialog)).getText().toString());
    }

    @Test
    public void districtUserPicksAClusterToSeeItsWorks() {
        SyncActivityAftarLoginDistrict sync = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Mohanlalganj Cluster");
        click(sync, R.id.btn_download);
        WorkListActivityDistrict list = drawer(next(sync, HomeActivity.class), R.id.upload_image, WorkListActivityDistrict.class);
        // The list screen has its own cluster spinner, with id clusterspinner in lower case,
        // unlike the sync screen's clusterSpinner.
        pick(list.findViewById(R.id.clusterspinner), "Mohanlalganj Cluster");
        assertEquals(Arrays.asList(COLD, SHED, CENTRE), rows(list, R.id.workName));
    }

    @Test
    public void stateUserPicksAClusterToSeeItsWorks() {
        SyncActivityAftarLoginState sync = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Mohanlalganj Cluster");
        click(sync, R.id.btn_download);
        WorkListActivityState list = drawer(next(sync, HomeActivity.class), R.id.upload_image, WorkListActivityState.class);
        pick(list.findViewById(R.id.clusterspinner), "Mohanlalganj Cluster");
        assertEquals(Arrays.asList(COLD, SHED, CENTRE), rows(list, R.id.workName));
    }

    @Test
    public void ministryUserPicksAStateAndClusterToSeeItsWorks() {
        SyncActivityAftarLogin sync = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(sync.findViewById(R.id.stateSpinner), "Uttar Pradesh");
        pick(sync.findViewById(R.id.clusterSpinner), "Mohanlalganj Cluster");
        click(sync, R.id.btn_download);
        WorkListActivityMinistry list = drawer(next(sync, HomeActivity.class), R.id.upload_image, WorkListActivityMinistry.class);
        // The ministry list needs the state first, then the cluster, just as on the sync screen.
        pick(list.findViewById(R.id.stateSpinner), "Uttar Pradesh");
        pick(list.findViewById(R.id.clusterSpinner), "Mohanlalganj Cluster");
        assertEquals(Arrays.asList(COLD, SHED, CENTRE), rows(list, R.id.workName));
    }

    /** Logs in as the cluster user and downloads the cluster's works: the home screen. */
    static HomeActivity clusterUserHome() {
        SyncActivityAftarLoginCluster sync = login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // The cluster user downloads without choosing anything, so the works are those of the
        // user's own cluster.
        click(sync, R.id.btn_download);
        return next(sync, HomeActivity.class);
    }

    static WorkListActivityCluster openClusterWorkList() {
        return drawer(clusterUserHome(), R.id.upload_image, WorkListActivityCluster.class);
    }

    /** The text of the view with this id in each row of the screen's list, as shown. */
    static List<String> rows(Activity activity, int id) {
        settle();
        View found = activity.findViewById(R.id.RecyclerView);
        // The list screens name their list either RecyclerView or recyclerView; the first id is
        // tried, then the second.
        RecyclerView list = (RecyclerView) (found != null ? found : activity.findViewById(R.id.recyclerView));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only a leading "WORK:" and the spaces after it are removed; for example "WORK:
            // Cold Storage Unit at Kaimahra" becomes "Cold Storage Unit at Kaimahra".
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString().replaceFirst("^WORK: +", ""));
        }
        return texts;
    }

    /** Search runs on a filter thread: waits until the list shows these works. */
    static void waitForRows(final Activity activity, String... names) {
        final List<String> expected = Arrays.asList(names);
        // The list comparison counts order, so the rows must match the names in the same order.
        waitFor(() -> rows(activity, R.id.workName).equals(expected));
    }
}
