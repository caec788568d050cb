package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import in.gov.sydanex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Plays the phone's part in the job tests: the stand-in server, waiting and moving between screens. */
public final class AppDriver {
    private static HttpServer relay;

    private AppDriver() {
    }

    /**
     * Grants the app's permissions as the user would, starts a fresh stand-in server and points
     * the app's api_url preference at it.
     */
    public static StubServer startServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer server = StubServer.start(0);
        new RurbanSoftPreference(RuntimeEnvironment.getApplication()).setKeyApiUrl(server.getBaseUrl());
        return server;
    }

    /**
     * Plays a network that breaks for some requests: the app is pointed at a relay that passes
     * each request on to the server, except those whose path starts with one of the given names,
     * which get 503.
     */
    public static void failing(final StubServer server, final String... names) throws IOException {
        if (relay != null) {
            relay.stop(0);
        }
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString().substring(1);
            for (String name : names) {
                if (path.startsWith(name)) {
                    exchange.sendResponseHeaders(503, -1);
                    exchange.close();
                    return;
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue().get(0));
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            int code = connection.getResponseCode();
            byte[] reply = (code < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", connection.getContentType());
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        relay.start();
        new RurbanSoftPreference(RuntimeEnvironment.getApplication()).setKeyApiUrl(
                "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a second of real time, so that replies on their way arrive. */
    public static void letRepliesArrive() {
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the activity starts another one, checks its class and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity and returns the sync screen it opens for the user's level. */
    public static <T extends Activity> T login(String user, String password, Class<T> syncScreen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.pass, password);
        click(login, R.id.btnlogin);
        return next(login, syncScreen);
    }

    /** The message of the newest dialog (the app's support AlertDialogs included). */
    public static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets the screen run its pending work and draw its frames. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Chooses the spinner row shown as name, as a user would, and returns the spinner's row count. */
    public static int pick(View spinnerView, String name) {
        Spinner spinner = (Spinner) spinnerView;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
                settle();
                return spinner.getCount();
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    /** Logs in, leaves the sync screen by Skip and returns the home screen the app opens. */
    public static HomeActivity home(String user, String password, Class<? extends Activity> syncScreen) {
        Activity sync = login(user, password, syncScreen);
        click(sync, R.id.btn_skip);
        return next(sync, HomeActivity.class);
    }

    /** Picks a navigation drawer item, as the drawer does; returns the view of the fragment shown. */
    public static View drawer(HomeActivity home, int item) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        return shown(home);
    }

    /** Picks a drawer item that opens a screen. */
    public static <T extends Activity> T drawer(HomeActivity home, int item, Class<T> screen) {
        drawer(home, item);
        return next(home, screen);
    }

    /** The view of the fragment the home screen shows. */
    public static View shown(HomeActivity home) {
        settle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }
}
