/*
 * Checks the app's local database. The first test walks from the instruction screen through login
 * to registration and finds the bundled states in the state spinner. The other two open the
 * database through dbHelper and RurbanDatabaseAdapter in opposite orders, and each order must
 * still show all 16 of the app's tables.
 */
package in.gov.sydanex.sydanex;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void firstStartReachesRegisterWithBundledStates() {
        InstructionActivity start = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        AppDriver.click(start, R.id.LL_proceed);
        LoginActivity login = AppDriver.next(start, LoginActivity.class);
        AppDriver.click(login, R.id.btnregister);
        RegisterActivity register = AppDriver.next(login, RegisterActivity.class);
        Spinner states = (Spinner) register.findViewById(R.id.state);
        // The code's own placeholder first, then the two bundled states.
        assertEquals(3, states.getAdapter().getCount());
        assertEquals("Maharashtra", states.getAdapter().getItem(1).toString());
        assertEquals("Uttar Pradesh", states.getAdapter().getItem(2).toString());
    }

    @Test
    public void bothHelpersFindAllTablesInEitherOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter opens first here, so dbHelper meets a database the adapter created; the next
        // test reverses the order.
        new RurbanDatabaseAdapter(app).open();
        assertEquals(16, tables(new dbHelper(app).getReadableDatabase()));
        assertEquals(16, tables(new RurbanDatabaseAdapter(app).open().db));
    }

    @Test
    public void helpersOpenedTheOtherWayRound() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(16, tables(new dbHelper(app).getReadableDatabase()));
        assertEquals(16, tables(new RurbanDatabaseAdapter(app).open().db));
    }

    private static int tables(SQLiteDatabase db) {
        // sqlite_master lists every table; android_metadata and sqlite_sequence are left out
        // because Android and AUTOINCREMENT create them, not the app's schema.
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name not in ('android_metadata','sqlite_sequence')", null);
        c.moveToFirst();
        return c.getInt(0);
    }
}
