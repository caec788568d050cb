package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static in.gov.sydanex.sydanex.SyncTest.*;
import static org.junit.Assert.assertEquals;

/**
 * New-work notifications: the server counts one work more for a downloaded cluster than the
 * phone holds (one downloaded WORK row is deleted locally), Home lists the cluster in its end
 * drawer with the difference on the toolbar badge, and the notification screen of the user's
 * level downloads the cluster's works again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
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
    public void ministryNotificationPreselectsClusterAndDownloads() {
        SyncActivityAftarLogin sync = login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        pick(sync.findViewById(R.id.stateSpinner), "Maharashtra");
        pick(sync.findViewById(R.id.clusterSpinner), "Maval Cluster");
        SyncActivityAftarNotification screen = openNotification(sync, "10",
                "New work has been added on Maval Cluster of Maharashtra", SyncActivityAftarNotification.class);
        download(screen);
        assertRows("2001", 2, 3);
    }

    @Test
    public void stateUserDownloadsNotifiedCluster() {
        SyncActivityAftarLoginState sync = login("state_up", "State@123", SyncActivityAftarLoginState.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        SyncActivityAftarNotificationState screen = openNotification(sync, "8",
                "New work has been added on Pindra Cluster of Uttar Pradesh", SyncActivityAftarNotificationState.class);
        pick(screen.findViewById(R.id.clusterSpinner), "Pindra Cluster");
        download(screen);
        assertRows("1003", 3, 4);
    }

    @Test
    public void districtUserDownloadsNotifiedCluster() {
        SyncActivityAftarLoginDistrict sync = login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
        pick(sync.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        SyncActivityAftarNotificationDistrict screen = openNotification(sync, "5",
                "New work has been added on Bakshi Ka Talab Cluster of Uttar Pradesh", SyncActivityAftarNotificationDistrict.class);
        pick(screen.findViewById(R.id.clusterSpinner), "Bakshi Ka Talab Cluster");
        download(screen);
        assertRows("1002", 2, 3);
    }

    @Test
    public void clusterUserDownloadsOwnCluster() {
        SyncActivityAftarLoginCluster sync = login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        SyncActivityAftarNotificationCluster screen = openNotification(sync, "3",
                "New work has been added on Mohanlalganj Cluster of Uttar Pradesh", SyncActivityAftarNotificationCluster.class);
        download(screen);
        assertRows("1001", 3, 4);
    }

    /**
     * Downloads on the sync screen, deletes the work lastWork locally, opens Home, checks the
     * badge and the row in the end drawer, and taps the row; returns the screen it opens.
     */
    private static <T extends Activity> T openNotification(Activity sync, String lastWork, String text, Class<T> screen) {
        click(sync, R.id.btn_download);
        waitFor(finished(sync));
        loseWork(lastWork);
        final HomeActivity home = openHome(sync);
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
            }
        });
        View badge = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_right_drawer).getActionView();
        assertEquals("1", ((TextView) badge.findViewById(R.id.notification_badge)).getText().toString());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(text, ((TextView) row.findViewById(R.id.notification_text)).getText().toString());
        row.findViewById(R.id.ll_notification).performClick();
        return next(home, screen);
    }

    /**
     * Opens Home with its background tasks held until it is on screen, as on a phone, where the
     * toolbar menu (with the badge) is built before the notification reply comes; Robolectric's
     * setup would otherwise handle the reply between the lifecycle steps, before the menu exists.
     */
    private static HomeActivity openHome(Activity sync) {
        final List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                held.add(task);
            }
        });
        HomeActivity home;
        try {
            home = next(sync, HomeActivity.class);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        for (Runnable task : held) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        return home;
    }

    private static void download(Activity screen) {
        click(screen, R.id.btn_download);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Work Downloaded Successfully".equals(toast());
            }
        });
    }
}
