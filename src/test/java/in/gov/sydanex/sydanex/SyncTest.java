/*
 * Robolectric tests that log in as each of the four user levels (ministry, state, district,
 * cluster), choose a cluster on that level's sync screen, download, and then count the cluster's
 * rows in WORK and WORKGP_DETAILS with assertRows. A new StubServer is started before each test
 * and stopped after it, so failures switched on with failing last only for that test. The reload
 * tests go through reloadPage, which downloads, deletes one work and opens Home's "load master
 * data" page; reload then clicks that page's download button and waits for the success message.
 * The failure tests make getWorkWiseGpSpecific fail and check that the download button comes back
 * with the loader hidden.
 */
package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a cluster's works and GP rows: on the screen each level gets after login, Skip, and
 * the reload from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A new server for each test, so the failing endpoints set in one test cannot reach the
        // next.
        server = startServer();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the server never outlives its test.
        server.stop();
    }

    @Test
    public void ministryPicksStateAndClusterAndDownloads() {
        SyncActivityAftarLogin sync = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(sync.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(sync.findViewById(R.id.clusterSpinner), "Maval Cluster");
        click(sync, R.id.btn_download);
        next(sync, HomeActivity.class);
        // Counts are looked up by cluster code, so "2001" is the code of Maval Cluster's rows: 2
        // works and 3 GP rows.
        assertRows("2001", 2, 3);
    }

    @Test
    public void stateUserDownloadsChosenCluster() {
        SyncActivityAftarLoginState sync = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        click(sync, R.id.btn_download);
        next(sync, HomeActivity.class);
        // Pindra Cluster comes back as code 1003, with 3 works and 4 GP rows.
        assertRows("1003", 3, 4);
    }

    @Test
    public void districtUserMustPickClusterBeforeDownload() {
        SyncActivityAftarLoginDistrict sync = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        click(sync, R.id.btn_download);
        assertEquals("Please select cluster..", toast());
        // A null next activity shows that Home was not opened after the toast.
        assertNull(shadowOf(sync).getNextStartedActivity());

        pick(sync.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        click(sync, R.id.btn_download);
        next(sync, HomeActivity.class);
        assertRows("1002", 2, 3);
    }

    @Test
    public void clusterUserDownloadsOwnCluster() {
        SyncActivityAftarLoginCluster sync = login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // The cluster user picks nothing: the download is for the user's own cluster.
        click(sync, R.id.btn_download);
        next(sync, HomeActivity.class);
        assertRows("1001", 3, 4);
    }

    @Test
    public void skipOpensHomeWithoutDownloading() {
        SyncActivityAftarLoginCluster sync = login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        click(sync, R.id.btn_skip);
        next(sync, HomeActivity.class);
        // Both counts are 0, so Skip opened Home without writing any row.
        assertRows("1001", 0, 0);
    }

    @Test
    public void failedGpDownloadLetsEveryLevelTryAgain() throws IOException {
        // Switched on before the first login, so the GP request fails for all four levels in this
        // test, which share one server.
        failing(server, "getWorkWiseGpSpecific");
        SyncActivityAftarLogin ministry = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(ministry.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(ministry.findViewById(R.id.clusterSpinner), "Maval Cluster");
        // android.R.id.content is the screen's root view, so assertCanTryAgain can find both
        // btn_download and LL_loader_container under it.
        assertCanTryAgain(ministry.findViewById(android.R.id.content));
        SyncActivityAftarLoginState state = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(state.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        assertCanTryAgain(state.findViewById(android.R.id.content));
        SyncActivityAftarLoginDistrict district = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        pick(district.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        assertCanTryAgain(district.findViewById(android.R.id.content));
        // The cluster user has no spinner to set, so the download starts straight from the sync
        // screen.
        assertCanTryAgain(login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class).findViewById(android.R.id.content));
    }

    // Reload from the home screen: each test downloads after login, loses one work locally, and
    // reloads; the work comes back and the GP rows are replaced, not added again.

    @Test
    public void ministryReloadsChosenCluster() {
        SyncActivityAftarLogin sync = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(sync.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(sync.findViewById(R.id.clusterSpinner), "Maval Cluster");
        // Work "10" belongs to Maval Cluster; the 2 works counted below show that the reload
        // brought it back.
        View page = reloadPage(sync, "10");
        // The reload page has spinners of its own, so the cluster is chosen again there.
        pick(page.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(page.findViewById(R.id.clusterSpinner), "Maval Cluster");
        reload(page);
        // There were 3 GP rows before the reload; a reload that appended rows would leave 6, not
        // 3.
        assertRows("2001", 2, 3);
    }

    @Test
    public void stateUserReloadsChosenCluster() {
        SyncActivityAftarLoginState sync = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        View page = reloadPage(sync, "8");
        pick(page.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        reload(page);
        assertRows("1003", 3, 4);
    }

    @Test
    public void districtUserReloadsChosenClusterOnly() {
        SyncActivityAftarLoginDistrict sync = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        View page = reloadPage(sync, "5");
        // Clicking before a cluster is chosen on the reload page gives the same toast as on the
        // sync screen.
        page.findViewById(R.id.btn_download).performClick();
        assertEquals("Please select cluster..", toast());

        pick(page.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        reload(page);
        assertRows("1002", 2, 3);
        // only the chosen cluster's GP rows are fetched, none of the district's other cluster
        assertRows("1001", 0, 0);
    }

    @Test
    public void clusterUserReloadsOwnCluster() {
        SyncActivityAftarLoginCluster sync = login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        // Like the cluster user's sync screen, this page has no cluster to choose.
        View page = reloadPage(sync, "3");
        reload(page);
        assertRows("1001", 3, 4);
    }

    @Test
    public void failedGpReloadLetsEveryLevelTryAgain() throws IOException {
        // No failing call here: the first download inside reloadPage has to succeed so the sync
        // screen finishes; the helper switches the failure on afterwards.
        SyncActivityAftarLogin ministry = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(ministry.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(ministry.findViewById(R.id.clusterSpinner), "Maval Cluster");
        assertReloadCanTryAgain(ministry, "10", "Maharashtra", "Maval Cluster");
        SyncActivityAftarLoginState state = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(state.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        // A null state makes the helper skip the state spinner, which is picked only for the
        // ministry page.
        assertReloadCanTryAgain(state, "8", null, "Pindra Cluster");
        SyncActivityAftarLoginDistrict district = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        pick(district.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        assertReloadCanTryAgain(district, "5", null, "Bakshi Ka Talab Cluster");
    }

    @Test
    public void reloadReplyAfterTheHomeScreenIsGoneIsQuiet() {
        SyncActivityAftarLogin sync = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(sync.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(sync.findViewById(R.id.clusterSpinner), "Maval Cluster");
        View page = reloadPage(sync, "10");
        pick(page.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(page.findViewById(R.id.clusterSpinner), "Maval Cluster");
        // The reload request is sent but its reply is not waited for.
        page.findViewById(R.id.btn_download).performClick();
        ((HomeActivity) page.getContext()).recreate();
        // Nothing is asserted: the test passes if the late reply is handled without an exception.
        letRepliesArrive();
    }

    /** Reloads the state's (if any) cluster from the home screen with the GP request failing. */
    private void assertReloadCanTryAgain(Activity sync, String lastWork, String state, String cluster) throws IOException {
        View page = reloadPage(sync, lastWork);
        // Switched on only after reloadPage's download, so only the reload's GP request fails.
        failing(server, "getWorkWiseGpSpecific");
        if (state != null) {
            pick(page.findViewById(R.id.stateSpinner), state);
        }
        pick(page.findViewById(R.id.clusterSpinner), cluster);
        assertCanTryAgain(page);
        // Called with no names, so the next level's first download in this test succeeds and its
        // reloadPage wait can end.
        failing(server);
    }

    /** Downloads with the GP request failing: the screen lets the user try again. */
    private static void assertCanTryAgain(final View screen) {
        final View download = screen.findViewById(R.id.btn_download);
        download.performClick();
        // Checked right after the click: the button is disabled while the request runs.
        assertEquals(false, download.isEnabled());
        // Trying again is possible once the button is enabled again and the loader is gone.
        waitFor(() -> download.isEnabled() && screen.findViewById(R.id.LL_loader_container).getVisibility() == View.GONE);
    }

    /**
     * Downloads the cluster chosen on the sync screen, deletes the work lastWork locally, opens
     * Home and picks "load master data" in the drawer; returns the page that opens.
     */
    private static View reloadPage(Activity sync, String lastWork) {
        click(sync, R.id.btn_download);
        // The sync screen finishes itself after a successful download, so this wait ends only once
        // the rows are saved.
        waitFor(finished(sync));
        // Deleted after the download, so the local WORK table is one work short of the server.
        loseWork(lastWork);
        HomeActivity home = next(sync, HomeActivity.class);
        return drawer(home, R.id.load_master_data);
    }

    private static void reload(final View page) {
        page.findViewById(R.id.btn_download).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reload is over only when msg_text shows the success message; a failed reload
                // never shows it, and the wait never ends.
                return ((TextView) page.findViewById(R.id.msg_text)).getText().toString().equals("Data Sync Successfully");
            }
        });
    }

    /** Deletes one downloaded WORK row, as if the server had a work more than the phone. */
    static void loseWork(String workId) {
        // Deletes by work_id in WORK through the app's own dbHelper, with the id passed as a bound
        // argument.
        new dbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("WORK", "work_id=?", new String[]{workId});
    }

    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the activity has called finish, which the sync screens do after a
                // download.
                return activity.isFinishing();
            }
        };
    }

    /** The cluster's rows in WORK and WORKGP_DETAILS. */
    static void assertRows(String cluster, int works, int gps) {
        // Reads with the app's adapter, so the counts come from the same database the screens
        // write.
        RurbanDatabaseAdapter db = new RurbanDatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        assertEquals("works of " + cluster, works, db.sizeOfWorksByitsCluster(cluster));
        assertEquals("GP rows of " + cluster, gps, db.sizeOfWorksGpByitsCluster(cluster));
    }
}
