package in.gov.sydanex.sydanex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void clusterUserLogsInAndReachesClusterSync() {
        login("cluster_1001", "Cluster@123", SyncActivityAftarLoginCluster.class);
        RurbanSoftPreference pref = new RurbanSoftPreference(RuntimeEnvironment.getApplication());
        assertEquals("yes", pref.getKeyIsLogedIn());
        assertEquals("1001", pref.getKeyClusterCode());
        dbHelper db = new dbHelper(RuntimeEnvironment.getApplication());
        assertEquals("4", db.getDprSummeryData().getSubmitted());
        assertEquals("3", db.getWorkSummeryData().getTotal());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "cluster_1001");
        type(login, R.id.pass, "wrong");
        click(login, R.id.btnlogin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
            }
        });
        assertEquals("Invalid password", dialogMessage());
    }
}
