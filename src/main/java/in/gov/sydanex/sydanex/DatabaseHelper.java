package in.gov.sydanex.sydanex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The helper behind RurbanDatabaseAdapter and RurbanDistAdapter, on the same rurban.db file that
 * dbHelper opens.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // dbHelper copies the bundled rurban.db into place when the file does not exist yet
        new dbHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_STATE);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_DISTRICT);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_USER);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_COMPONENT);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_CLUSTER);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_ICAPSUMMERY);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_DPRSUMMERY);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORKSUMMERY);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORK_LOCATION);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORK_PICTURE);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORKGP_DETAILS);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_CLUSTERDETAILS);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_SUBCOMPONENT);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORK);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORK_UPLOAD);
        db.execSQL(RurbanDatabaseAdapter.CREATE_TABLE_WORK_IMAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * dbHelper keeps the file at version 10 and the adapters pass 1; the tables are the same, so
     * nothing is done.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
