/*
 * Reads and writes only the DISTRICT table of the same rurban.db file. A caller constructs it with
 * a Context, calls open() to set db, and then inserts, deletes or counts districts before calling
 * close(). Every method except the constructor, open and getDatabaseInstance uses db, which is
 * null before open().
 */
package in.gov.sydanex.sydanex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class RurbanDistAdapter {
    static final int DATABASE_VERSION = 1;
    public static final int NAME_COLUMN = 1;

    static final String DATABASE_NAME = "rurban.db";


    public SQLiteDatabase db;


    private final Context context;

    private DatabaseHelper dbHelper;

    public RurbanDistAdapter(Context _context) {
        context = _context;
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }

    public RurbanDistAdapter open() throws SQLException {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    /**
     * Returns the shared handle, which is null before open() and closed after close().
     */
    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }

    /**
     * Codes arrive as Integer and a null one becomes SQL NULL, while deleteEntry takes the code as
     * a String bound into its where clause.
     */
    public void insertEntry(Integer state_id, Integer districtCode,
                            String districtName) {
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", state_id);
        newValues.put("district_code", districtCode);
        newValues.put("district_name", districtName);
        db.insert("DISTRICT", null, newValues);
    }

    public int deleteEntry(String districtCode) {
        String where = "district_code=?";
        int numberOFEntriesDeleted = db.delete("DISTRICT", where,
                new String[]{districtCode});
        return numberOFEntriesDeleted;
    }

    public int deleteAll() {
        return db.delete("DISTRICT", null, null);
    }



    // get size of total districts
    public Integer distSize() {
        Integer size=0;

        Cursor cursor = db.query("DISTRICT", null, null, null, null,
                null, null);

        size = cursor.getCount();
        cursor.close();
        return size;
    }
}
