/*
 * Exercises login and registration against a fresh StubServer for each test. Logins go through
 * AppDriver, which types into LoginActivity and waits for the sync screen that matches the user's
 * level. Failures are seen as an AlertDialog message, a toast or the loading dialog closing.
 * Registration fills RegisterActivity's spinners and fields through fillRegister. One test calls
 * the server's register and get_salt paths directly over HTTP to find a user whose password hash
 * has a leading zero digit.
 */
package in.gov.sydanex.sydanex;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import in.gov.sydanex.stubserver.StubServer;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        // After a cluster login the login flag and cluster code are in preferences and the
        // summaries are in the database, so both are read back directly.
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
                // The check wants a support AlertDialog; the loading ProgressDialog shown
                // meanwhile is a platform dialog, so it does not end the wait.
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
            }
        });
        assertEquals("Invalid password", dialogMessage());
    }

    @Test
    public void everyLevelReachesItsOwnSyncScreen() {
        // Three logins in a row in one test, each through a new LoginActivity, and each must reach
        // the sync screen for its own level.
        login("ministry", "Ministry@123", SyncActivityAftarLogin.class);
        login("state_up", "State@123", SyncActivityAftarLoginState.class);
        login("district_lko", "District@123", SyncActivityAftarLoginDistrict.class);
    }

    @Test
    public void hashWithLeadingZeroDigitLogsIn() throws Exception {
        // Each new user gets new salts: register until a round of the hash starts with a zero digit.
        String user;
        // The loop has no bound and ends only on a hit. Each hex digit is 0 with chance 1/16 and
        // two hashes are tried, so about one user in eight qualifies.
        for (int i = 0; ; i++) {
            user = "zero" + i;
            HttpURLConnection register = (HttpURLConnection) new URL(server.getBaseUrl() + "register").openConnection();
            register.setDoOutput(true);
            try (OutputStream out = register.getOutputStream()) {
                out.write(("user_name=" + user + "&password=Zero@123&confirm_password=Zero@123&name=Zero").getBytes(StandardCharsets.UTF_8));
            }
            // Opening the input stream sends the form and waits for the reply, which is closed
            // unread.
            register.getInputStream().close();
            JsonObject salts;
            try (InputStreamReader in = new InputStreamReader(new URL(server.getBaseUrl() + "get_salt/" + user).openStream(), StandardCharsets.UTF_8)) {
                salts = new JsonParser().parse(in).getAsJsonObject();
            }
            String salt = salts.get("salt").getAsString(), dSalt = salts.get("d_salt").getAsString();
            // Two rounds: the password is wrapped in salt and hashed, then that hex is wrapped in
            // d_salt and hashed again.
            String inner = sha256Hex(salt + "Zero@123" + salt);
            if (inner.startsWith("0") || sha256Hex(dSalt + inner + dSalt).startsWith("0")) {
                break;
            }
        }
        // Logging in as the found user checks that a hash starting with 0 still matches end to
        // end.
        login(user, "Zero@123", SyncActivityAftarLogin.class);
    }

    @Test
    public void failedSummaryClosesLoginDialog() throws IOException {
        // Paths starting with icap_summary_specific now get 503 from the relay while the rest
        // reach the server, so the login succeeds and only that summary fetch fails.
        failing(server, "icap_summary_specific");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "cluster_1001");
        type(login, R.id.pass, "Cluster@123");
        click(login, R.id.btnlogin);
        // The newest dialog is the loading one; the test passes once the failure path has
        // dismissed it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownUserShowsInvalidUserName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "nobody");
        type(login, R.id.pass, "Nobody@123");
        click(login, R.id.btnlogin);
        // An unknown user is reported by a toast, while a wrong password gets a dialog.
        waitFor(() -> "Invalid user name".equals(toast()));
    }

    @Test
    public void newUserRegistersAndLogsIn() {
        RegisterActivity register = fillRegister("Asha@123");
        click(register, R.id.btnsub);
        // The type check passes over the loading ProgressDialog, which is not a support
        // AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Registered successfully, please log in", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Tapping the dialog's positive button returns from registration to LoginActivity.
        LoginActivity login = next(register, LoginActivity.class);
        type(login, R.id.username, "asha");
        type(login, R.id.pass, "Asha@123");
        click(login, R.id.btnlogin);
        next(login, SyncActivityAftarLoginCluster.class);
        // Cluster code 1003 is stored from the server's login reply for the new user.
        assertEquals("1003", new RurbanSoftPreference(RuntimeEnvironment.getApplication()).getKeyClusterCode());
    }

    @Test
    public void differingRepeatShowsServerMessageAndKeepsUserNameFree() {
        // A repeat one character off is sent as is; the message shown is the server's, not a check
        // on the phone.
        RegisterActivity register = fillRegister("Asha@124");
        click(register, R.id.btnsub);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Password and confirm password do not match", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Only the repeat is corrected; success on the second submit shows the refused attempt
        // left the user name free.
        type(register, R.id.texPassword1, "Asha@123");
        click(register, R.id.btnsub);
        // The first dialog was dismissed, so waiting on isShowing rather than on its type keeps
        // the old dialog from ending the wait.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Registered successfully, please log in", dialogMessage());
    }

    @Test
    public void blankRegisterFieldIsRefused() {
        RegisterActivity register = openRegister();
        click(register, R.id.btnsub);
        // The empty form is stopped on the phone: the name field gets an error and no dialog
        // appears.
        assertEquals("Blank is not allowed", ((EditText) register.findViewById(R.id.textName)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the register screen and fills it for "asha" with the password Asha@123 and the given repeat. */
    private static RegisterActivity fillRegister(String repeat) {
        RegisterActivity register = openRegister();
        // The picks go state, district, cluster, each followed by a settle, so each later spinner
        // is searched only after the earlier choice has been handled.
        pick(register.findViewById(R.id.state), "Uttar Pradesh");
        pick(register.findViewById(R.id.district), "Varanasi");
        pick(register.findViewById(R.id.cluster), "Pindra Cluster");
        type(register, R.id.textName, "Asha Devi");
        type(register, R.id.textEmail, "asha@example.org");
        type(register, R.id.texPhone, "9000000001");
        type(register, R.id.texUsername, "asha");
        type(register, R.id.texPassword, "Asha@123");
        type(register, R.id.texPassword1, repeat);
        return register;
    }

    private static String sha256Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so %064x pads back to 64 digits: a digest starting
        // 0a would otherwise print as 63 digits starting with a, losing the very zero this test
        // looks for.
        return String.format("%064x", new BigInteger(1, digest));
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnregister);
        return next(login, RegisterActivity.class);
    }
}
