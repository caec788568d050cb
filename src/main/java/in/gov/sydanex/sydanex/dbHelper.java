/*
 * Reads and writes a local SQLite file, rurban.db, which is copied from the app's assets on first
 * use instead of being built by SQL. The constructor works out the database folder, probes the
 * file with checkDataBase, and calls copyDataBase when the probe fails. After that, the query
 * methods open the file through SQLiteOpenHelper's getReadableDatabase or getWritableDatabase and
 * turn the rows into lists or model objects. The work queries join WORK to its state, cluster,
 * component, subcomponent and district rows. The upload methods read WORK_UPLOAD_TAB rows whose
 * uploaded flag is 0, together with their WORK_IMAGE_TAB pictures, and updateSynchData and the
 * delete methods then mark or remove those rows. Many readers fill models by column name, but the
 * summary, image, component, GP and cluster-count readers take columns by position, so they depend
 * on the column order in the bundled file.
 */
package in.gov.sydanex.sydanex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import in.gov.sydanex.sydanex.model.ClusterCountModel;
import in.gov.sydanex.sydanex.model.DprSummaryModel;
import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.GpSpinerModel;
import in.gov.sydanex.sydanex.model.IcapSummaryModel;
import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkSummaryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class dbHelper extends SQLiteOpenHelper {
    /**
     * Folder that holds rurban.db, ending in a slash so that DB_PATH + DB_NAME is the full file
     * path. It starts as null and is set in the constructor before checkDataBase or copyDataBase
     * reads it.
     */
    String DB_PATH = null;
    /**
     * The same name is used three ways: as the helper's database name, as the asset copied from,
     * and as the file name under DB_PATH. All three must match for the copied file to be the one
     * the helper later opens.
     */
    private static String DB_NAME = "rurban.db";
    /**
     * Read-only handle set only by openDataBase and released by close(). None of the query methods
     * read it, because they all go through the helper's own database.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Kept so that copyDataBase can reach the app's assets after the constructor stores it.
     */
    private final Context myContext;

    /**
     * Keeps a reference of the passed context, takes the database folder from the context and
     * copies the bundled rurban.db there when the file does not exist yet.
     */
    public dbHelper(Context context) {
        // SQLiteOpenHelper compares version 10 with the version stored in the file when it opens
        // it. Because onCreate and onUpgrade do nothing, no SQL here creates or changes tables, so
        // the schema is whatever the copied asset holds.
        super(context, DB_NAME, null, 10);
        this.myContext = context;
        // The folder is the one the system keeps rurban.db in. openDataBase and checkDataBase open
        // the file directly, while the query methods go through the helper, which opens it lazily.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        // The copy runs inside the constructor, before any query can open the file, so the helper
        // finds the bundled tables rather than an empty new database. An existing file is never
        // overwritten, so rows written on the device survive later constructions of this class.
        if (!checkDataBase()) {
            copyDataBase();
        }
    }

    /**
     * Copies assets/rurban.db, with its tables and master data, to DB_PATH.
     */
    private void copyDataBase() {
        try {
            // On a fresh install the databases folder may not exist yet, and FileOutputStream
            // cannot create missing parent folders. mkdirs creates the whole chain and simply
            // returns false when the folder is already there.
            new File(DB_PATH).mkdirs();
            InputStream myInput = myContext.getAssets().open(DB_NAME);
            OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
            // Copying in 1024-byte chunks means the asset never has to fit in memory all at once,
            // whatever its size.
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read, so a final partial chunk of, say, 300 bytes is written as
            // 300 bytes, not 1024.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            // The error is printed and swallowed, so the constructor returns normally even when
            // the copy fails. Later queries then see whatever file is at that path, if any.
            e.printStackTrace();
        }
    }

    /**
     * Check if the database already exists.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Opening read-only serves as an existence test. SQLiteDatabase.openDatabase throws
        // SQLiteException when the file is missing or cannot be opened as a database, and in that
        // case checkDB stays null.
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        // The probe handle is closed at once so it does not stay open alongside the helper's own
        // connection to the same file.
        if (checkDB != null) {
            checkDB.close();
        }
        // The ternary amounts to checkDB != null, which is true exactly when the read-only open
        // above succeeded.
        return checkDB != null ? true : false;
    }

    /**
     * Opens the file directly into myDataBase, bypassing the helper. A missing or unreadable file
     * makes SQLiteDatabase.openDatabase throw, and the SQLException declared here passes that to
     * the caller.
     */
    public void openDataBase() throws SQLException {
        // Open the database
        String myPath = DB_PATH + DB_NAME;
        // Because the flag is OPEN_READONLY, writes through myDataBase would fail. The update and
        // delete methods below use getWritableDatabase instead.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Releases both connections in one call: first the direct one from openDataBase, then the
     * helper's own.
     */
    @Override
    public synchronized void close() {
        // The check is needed because openDataBase may never have run, in which case myDataBase is
        // still null.
        if (myDataBase != null)
            myDataBase.close();
        // super.close() closes the database that the helper opened for getReadableDatabase or
        // getWritableDatabase. The next call to either reopens it.
        super.close();
    }

    /**
     * Empty because the tables arrive with the copied rurban.db. SQLiteOpenHelper calls this when
     * the opened file reports version 0, and nothing is then created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Also empty, so a stored version below 10 changes no table and the schema stays as copied
     * from the asset.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * select states
     **/
    public List<state> getState() {

        // Each STATE row becomes one state object. An empty table gives an empty list, because
        // moveToFirst returns false and the do-while body never runs.
        List<state> list = new ArrayList<state>();
        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite sorts the rows by state_name, so the list comes back already in name order.
        Cursor cursor = db.rawQuery("SELECT  state_code,state_name FROM STATE order by state_name", null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The do-while is entered only after moveToFirst has succeeded, so the first row is
            // read before any call to moveToNext.
            do {
                state store = new state();
                // Columns are looked up by name, so reordering the SELECT list does not change
                // which setter gets which value.
                store.setState_code(cursor.getInt(cursor.getColumnIndex("state_code")));
                store.setState_name(cursor.getString(cursor.getColumnIndex("state_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        // The Cursor is closed before the database because it reads through that database's
        // connection.
        cursor.close();
        // Closing here closes the helper's shared database. The next getReadableDatabase or
        // getWritableDatabase call opens it again, so a Cursor still held from getPendingPictures
        // or getPictureDetails should be read before this runs.
        db.close();
        return list;

    }

    /**
     * Lists only the states that have at least one row in WORK, in state_name order. States with
     * no works are left out, unlike in getState.
     */
    public List<state> getDownloadedState() {

        List<state> list = new ArrayList<state>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The inner join gives one row per matching WORK row, and GROUP BY folds these into one
        // row per state. For example, three works in one state and one work in another give a list
        // of two entries.
        Cursor cursor = db.rawQuery("SELECT STATE.state_code, STATE.state_name   FROM  STATE, WORK where STATE.state_code =WORK.state_code GROUP BY  STATE.state_code, STATE.state_name ORDER BY STATE.state_name", null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                state store = new state();
                // Uses the same column-to-setter mapping as getState, so callers can treat the two
                // lists alike.
                store.setState_code(cursor.getInt(cursor.getColumnIndex("state_code")));
                store.setState_name(cursor.getString(cursor.getColumnIndex("state_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }


    /**
     * user details; the last row of the USER table wins
     **/
    public user getUser() {

        // One object is created before the loop, and every row overwrites its fields. With no USER
        // rows, it is returned without any of these setters having been called.
        user store = new user();
        SQLiteDatabase db = this.getReadableDatabase();
        // Because the rows are ordered by user_name, the row that survives is the one whose
        // user_name sorts last.
        Cursor cursor = db.rawQuery("SELECT user_name,password,name,state_code,district_code,cluster_code,logged_in FROM USER order by user_name", null);

        if (cursor.moveToFirst()) {
            do {

                // user_name, password and name are read as text, while the three codes and
                // logged_in are read as ints.
                store.setUser_name(cursor.getString(cursor.getColumnIndex("user_name")));
                store.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                store.setName(cursor.getString(cursor.getColumnIndex("name")));
                store.setState_code(cursor.getInt(cursor.getColumnIndex("state_code")));
                store.setDistrict_code(cursor.getInt(cursor.getColumnIndex("district_code")));
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                // logged_in is copied as a plain int; this class does not interpret its value.
                store.setLogged_in(cursor.getInt(cursor.getColumnIndex("logged_in")));

            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return store;

    }


    /**
     * Lists every work of one cluster in one state, with its names looked up. The int arguments
     * are turned into strings for binding: cluster 12 and state 5 bind as "12" and "5".
     */
    public ArrayList<WorkModel> getWorkList(int cluster_code, int state_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // All six tables are inner-joined. A work whose district, state, component, subcomponent
        // or cluster code has no matching row in its table is therefore left out of the result.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name from cluster, WORK, state, component,subcomponent, district " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and " +
                "WORK.cluster_code=? and work.state_code=?", new String[]{String.valueOf(cluster_code), String.valueOf(state_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();

                // Numeric codes are read as ints and turned back into text for the model, so a
                // stored 7 reaches setWorkId as "7".
                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                // work_code is read with getString rather than getInt, so the model receives the
                // stored text as it is.
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }
        // Only the Cursor is closed here; the helper's database stays open for the next call.
        cursor.close();


        return list;

    }



    /**
     * Java picks this overload when both codes are Strings. Passing ints reaches the version
     * above, which does not join WORK_UPLOAD_TAB and so also lists works that have no saved
     * uploads. String.valueOf on a String argument returns it as it is, and a null argument
     * becomes the text "null".
     */
    public ArrayList<WorkModel> getWorkList(String cluster_code, String state_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // only works that have saved upload data
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name, " +
                "work.district_code, district.district_name, work.sanction_date, work.target_date, work.start_date, work.sanctioned_amount, work.gp_code,work.sanction_no, work.work_description, WORK_UPLOAD_TAB.lattitude, WORK_UPLOAD_TAB.longitutde from cluster, WORK, state, component,subcomponent, district,WORK_UPLOAD_TAB  " +
                "where  work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK_UPLOAD_TAB.work_code=WORK.work_code AND WORK.cluster_code=cluster.cluster_code and  " +
                "WORK.cluster_code=? and work.state_code=? GROUP BY WORK_UPLOAD_TAB.work_code ORDER BY WORK.work_name", new String[]{String.valueOf(cluster_code), String.valueOf(state_code)});


        // GROUP BY WORK_UPLOAD_TAB.work_code collapses a work's several upload rows into one
        // result row. A work saved three times therefore appears once in the list.
        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();

                // These prints only write to standard output. The list is filled entirely by the
                // setters that follow.
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));


                // Uses the same column-to-setter mapping as the int overload, so both overloads
                // give WorkModel objects filled the same way.
                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Lists every work in the database that has at least one WORK_UPLOAD_TAB row, with no cluster
     * or state filter, sorted by work_name. Grouping on the upload table's work_code gives one
     * entry per work.
     */
    public ArrayList<WorkModel> getWorkListWhole() {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // all works that have saved upload data
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name, " +
                "work.district_code, district.district_name, work.sanction_date, work.target_date, work.start_date, work.sanctioned_amount, work.gp_code,work.sanction_no, work.work_description, WORK_UPLOAD_TAB.lattitude, WORK_UPLOAD_TAB.longitutde from cluster, WORK, state, component,subcomponent, district,WORK_UPLOAD_TAB  " +
                "where  work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK_UPLOAD_TAB.work_code=WORK.work_code AND WORK.cluster_code=cluster.cluster_code  GROUP BY WORK_UPLOAD_TAB.work_code ORDER BY WORK.work_name", null);


        // An empty result leaves the list empty. The caller always gets a list object, not null.
        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();

                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                // Each entry is a new WorkModel, so callers can change one without affecting the
                // others.
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    // works of one cluster in a state, ordered by name
    public ArrayList<WorkModel> getWorkList1(String cluster_code, String state_code) {

        // Unlike getWorkList, this also reads work_status_code, created_on and updated_on, and
        // sorts by work_name in ascending order. No upload table is joined, so works with no saved
        // uploads are included.
        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // work_status_code, created_on and updated_on are not qualified by a table, so SQLite
        // takes each from whichever joined table has a column of that name. If another joined
        // table gained a column with the same name, SQLite would reject the query as ambiguous.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name, work_status_code, created_on, updated_on from cluster, WORK, state, component,subcomponent, district " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and " +
                "WORK.cluster_code=? and work.state_code=?  order by WORK.work_name ASC", new String[]{String.valueOf(cluster_code), String.valueOf(state_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();

                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));

                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                // Status and dates are read as text and passed on unchanged, so the model holds
                // the stored strings as they are.
                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Lists the works of one cluster that WORKGP_DETAILS links to the given GP code, ordered by
     * work_name.
     */
    public ArrayList<WorkModel> getWorkListGPWise(String gpCode, String clust_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // There is no GROUP BY. If WORKGP_DETAILS holds the same work and GP code twice, that work
        // appears twice in the list.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name, work_status_code, created_on, updated_on, WORKGP_DETAILS.gp_code from cluster, WORK, state, component,subcomponent, district, WORKGP_DETAILS " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORKGP_DETAILS.work_code= WORK.work_code and " +
                "WORKGP_DETAILS.gp_code=? and WORK.cluster_code=?  order by WORK.work_name ASC", new String[]{String.valueOf(gpCode), String.valueOf(clust_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));

                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));

                // gp_code is taken from WORKGP_DETAILS, so here it equals the gpCode argument for
                // every entry.
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Lists the works of one component within one cluster, in work_name order.
     */
    public ArrayList<WorkModel> getWorkListCompWise(String comp_id, String clust_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // WORKGP_DETAILS is joined on work_code but not filtered. A work linked to three GP rows
        // therefore appears three times, once for each gp_code, and a work with no GP row is not
        // listed at all.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name, work_status_code, created_on, updated_on, WORKGP_DETAILS.gp_code from cluster, WORK, state, component,subcomponent, district, WORKGP_DETAILS " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORKGP_DETAILS.work_code= WORK.work_code and " +
                "WORK.component_id=? and WORK.cluster_code=?  order by WORK.work_name ASC", new String[]{String.valueOf(comp_id), String.valueOf(clust_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));

                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));

                // The repeated entries for one work differ only in this gp_code, which shows the
                // caller which GP link produced each one.
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Narrows getWorkListCompWise further, to one GP code. The arguments bind in the order of the
     * three placeholders: GP code, then component id, then cluster code.
     */
    public ArrayList<WorkModel> getWorkListGP_CompWise(String gp_code, String comp_id, String clust_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name, work_status_code, created_on, updated_on, WORKGP_DETAILS.gp_code from cluster, WORK, state, component,subcomponent, district, WORKGP_DETAILS " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORKGP_DETAILS.work_code= WORK.work_code and " +
                "WORKGP_DETAILS.gp_code=? and WORK.component_id=?  and WORK.cluster_code=? order by WORK.work_name ASC", new String[]{String.valueOf(gp_code), String.valueOf(comp_id), String.valueOf(clust_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));

                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));
                // As in getWorkListGPWise, this gp_code comes from WORKGP_DETAILS and equals the
                // gp_code argument.
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));

                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    // works of a state, ordered by status
    public ArrayList<WorkModel> getWorkListByState(String state_code) {

        // Lists every work in a state across all its clusters, with status and dates.
        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // work_status_code is sorted in descending order, so higher codes, as compared by SQLite,
        // come first. Works that share a code have no defined order among themselves, because
        // there is no second sort key.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name , " +
                "work.district_code, district.district_name, work_status_code, created_on, updated_on from cluster, WORK, state, component,subcomponent, district " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code  and " +
                "work.state_code=?  order by work_status_code desc", new String[]{String.valueOf(state_code)});


        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                System.out.println("OUTPUT==================setStateCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                System.out.println("OUTPUT==================setClusterCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                System.out.println("OUTPUT==================setComponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                System.out.println("OUTPUT==================setSubcomponentId" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                System.out.println("OUTPUT==================setWorkCode" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_code"))));
                System.out.println("OUTPUT==================setWorkName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("work_name"))));
                System.out.println("OUTPUT==================setSubComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_name"))));
                System.out.println("OUTPUT==================setComponentName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("component_name"))));
                System.out.println("OUTPUT==================setStateName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("state_name"))));
                System.out.println("OUTPUT==================setClusteName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_name"))));
                System.out.println("OUTPUT==================setDistrict_code" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                System.out.println("OUTPUT==================setDistrictName" + String.valueOf(cursor.getInt(cursor.getColumnIndex("district_name"))));

                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));

                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * int overload: every work of one district with its sanction details. There is no upload
     * filter and no ORDER BY, so the rows come back in whatever order SQLite produces.
     */
    public ArrayList<WorkModel> getWorkListByDist(int dist_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // This query also joins cluster, so a work whose cluster_code is not in the cluster table
        // is left out even though only the district is filtered.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name, work.district_code, district.district_name, work.sanction_date, work.target_date, work.start_date," +
                " work.sanctioned_amount, work.gp_code,work.sanction_no, work.work_description from cluster, WORK, state, component,subcomponent, district  " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and " +
                "WORK.district_code=?", new String[]{String.valueOf(dist_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                // The sanction, target and start dates, the amount and the sanction number are all
                // read as strings, so the model keeps whatever text is stored.
                workModel.setSanctionDate(cursor.getString(cursor.getColumnIndex("sanction_date")));
                workModel.setTargetedDate(cursor.getString(cursor.getColumnIndex("target_date")));
                workModel.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workModel.setSanctionAmopunt(cursor.getString(cursor.getColumnIndex("sanctioned_amount")));
                // This gp_code is WORK's own column, not a WORKGP_DETAILS link, so each work
                // appears once with a single code.
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                workModel.setSanction_no(cursor.getString(cursor.getColumnIndex("sanction_no")));
                workModel.setWorkDescription(cursor.getString(cursor.getColumnIndex("work_description")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    // works of a district that have saved upload data
    public ArrayList<WorkModel> getWorkListByDist(String dist_code) {

        // This String overload keeps only the works that have WORK_UPLOAD_TAB rows. Passing an int
        // reaches the version above, which lists them all.
        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // GROUP BY WORK_UPLOAD_TAB.work_code keeps one row per work, however many upload rows it
        // has.
        Cursor cursor = db.rawQuery(" SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name, work.district_code, district.district_name, work.sanction_date, work.target_date, work.start_date," +
                " work.sanctioned_amount, work.gp_code,work.sanction_no, work.work_description, WORK_UPLOAD_TAB.lattitude, WORK_UPLOAD_TAB.longitutde from cluster, WORK, state, component,subcomponent, district,WORK_UPLOAD_TAB  " +
                "where  work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK_UPLOAD_TAB.work_code=WORK.work_code AND WORK.cluster_code=cluster.cluster_code and " +
                "WORK.district_code=? GROUP BY WORK_UPLOAD_TAB.work_code ", new String[]{String.valueOf(dist_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                workModel.setSanctionDate(cursor.getString(cursor.getColumnIndex("sanction_date")));
                workModel.setTargetedDate(cursor.getString(cursor.getColumnIndex("target_date")));
                workModel.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workModel.setSanctionAmopunt(cursor.getString(cursor.getColumnIndex("sanctioned_amount")));
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                workModel.setSanction_no(cursor.getString(cursor.getColumnIndex("sanction_no")));
                workModel.setWorkDescription(cursor.getString(cursor.getColumnIndex("work_description")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Like the int getWorkListByDist, but it also reads status and dates and orders the works by
     * work_status_code, highest first.
     */
    public ArrayList<WorkModel> getWorkListByDist1(String dist_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Sorting on the status column puts works with the same status code next to each other in
        // the returned list.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name, work.district_code, district.district_name, work.sanction_date, work.target_date, work.start_date," +
                " work.sanctioned_amount, work.gp_code,work.sanction_no, work.work_description, work_status_code, created_on, updated_on  from cluster, WORK, state, component,subcomponent, district  " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and " +
                "WORK.district_code=?  order by work_status_code desc", new String[]{String.valueOf(dist_code)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                workModel.setSanctionDate(cursor.getString(cursor.getColumnIndex("sanction_date")));
                workModel.setTargetedDate(cursor.getString(cursor.getColumnIndex("target_date")));
                workModel.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workModel.setSanctionAmopunt(cursor.getString(cursor.getColumnIndex("sanctioned_amount")));
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                workModel.setSanction_no(cursor.getString(cursor.getColumnIndex("sanction_no")));
                workModel.setWorkDescription(cursor.getString(cursor.getColumnIndex("work_description")));
                workModel.setStatus(cursor.getString(cursor.getColumnIndex("work_status_code")));
                workModel.setCreated_on(cursor.getString(cursor.getColumnIndex("created_on")));
                workModel.setUpdated_on(cursor.getString(cursor.getColumnIndex("updated_on")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Lists the works of one cluster and state that have at least one work_picture row whose
     * uploaded flag equals 0, one entry per work.
     */
    public ArrayList<WorkModel> getUploadedWorkList(int cluster_code, int state_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The third bound value is the uploaded flag, 0. "group by work.work_code" turns a work
        // with four such pictures into a single entry. A work whose pictures all carry another
        // flag value is left out.
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name," +
                "work.district_code, district.district_name from cluster, WORK, state, component,subcomponent,work_picture, DISTRICT " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORK.work_code=work_picture.work_code and " +
                "WORK.cluster_code=? and work.state_code=? and work_picture.uploaded=? group by work.work_code", new String[]{String.valueOf(cluster_code), String.valueOf(state_code), String.valueOf(0)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    /**
     * District version of getUploadedWorkList, with the same picture-flag filter. The bound values
     * are the district code and 0.
     */
    public ArrayList<WorkModel> getUploadedWorkListByDist(String district_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name,work.district_code, district.district_name from cluster, WORK, state, component,subcomponent,work_picture, DISTRICT " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORK.work_code=work_picture.work_code and " +
                "WORK.district_code=?  and work_picture.uploaded=? group by work.work_code", new String[]{String.valueOf(district_code), String.valueOf(0)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * int overload running the same query as the String version just above. Java selects it when
     * the district code is an int.
     */
    public ArrayList<WorkModel> getUploadedWorkListByDist(int district_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name,work.district_code, district.district_name from cluster, WORK, state, component,subcomponent,work_picture, DISTRICT " +
                "where work.district_code=district.district_code and WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORK.work_code=work_picture.work_code and " +
                "WORK.district_code=?  and work_picture.uploaded=? group by work.work_code", new String[]{String.valueOf(district_code), String.valueOf(0)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                workModel.setDistrict_code(String.valueOf(cursor.getInt(cursor.getColumnIndex("district_code"))));
                workModel.setDistrictName(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }


    /**
     * Package-private and not filtered by area: it lists every work that has a work_picture row
     * flagged 0, one entry per work.
     */
    ArrayList<WorkModel> getUploadedWorkListMinistry() {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name from cluster, WORK, state, component,subcomponent,work_picture " +
                "where WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORK.work_code=work_picture.work_code  and work_picture.uploaded=? group by work.work_code", new String[]{String.valueOf(0)});

        // Fills the same fields as the district versions, apart from district, which this query
        // does not select.
        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                // cluster_name is the last field set. The district code and name stay unset
                // because the query never selects them.
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));

                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    /**
     * Same as getUploadedWorkListMinistry but limited to one state. The bound values are the state
     * code and the flag 0.
     */
    ArrayList<WorkModel> getUploadedByState(int state_code) {

        ArrayList<WorkModel> list = new ArrayList<WorkModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT WORK.work_id, WORK.state_code, WORK.cluster_code, WORK.component_id, WORK.subcomponent_id, WORK.work_code, WORK.work_name, subcomponent.subcomponent_name, component.component_name, STATE.state_name, cluster.cluster_name from cluster, WORK, state, component,subcomponent,work_picture " +
                "where WORK.state_code=state.state_code and WORK.component_id=component.component_id and " +
                "WORK.subcomponent_id=subcomponent.subcomponent_id and WORK.cluster_code=cluster.cluster_code and WORK.work_code=work_picture.work_code and work.state_code=? and work_picture.uploaded=? group by work.work_code", new String[]{String.valueOf(state_code), String.valueOf(0)});

        if (cursor.moveToFirst()) {
            do {
                WorkModel workModel = new WorkModel();


                workModel.setWorkId(String.valueOf(cursor.getInt(cursor.getColumnIndex("work_id"))));
                workModel.setStateCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("state_code"))));
                workModel.setClusterCode(String.valueOf(cursor.getInt(cursor.getColumnIndex("cluster_code"))));
                workModel.setComponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("component_id"))));
                workModel.setSubcomponentId(String.valueOf(cursor.getInt(cursor.getColumnIndex("subcomponent_id"))));
                workModel.setWorkCode(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                workModel.setClusteName(cursor.getString(cursor.getColumnIndex("cluster_name")));

                list.add(workModel);
            } while (cursor.moveToNext());
        }


        return list;

    }

    /**
     * Gathers every WORK_UPLOAD_TAB row for one work_code whose uploaded flag is 0, each with its
     * pictures, into one response. When nothing matches, the response still holds an empty list.
     */
    public UploadedWorkResponseModel getDataToBeSynch(String work_code) {
        UploadedWorkResponseModel responseModel = new UploadedWorkResponseModel();
        ArrayList<UploadedWorkModel> modelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // component_id, subcomponent_id and gp_code come from the upload row, not from WORK, so a
        // saved upload keeps the values recorded with it. The names are joined from COMPONENT and
        // SUBCOMPONENT on those upload ids, so an upload row whose ids match nothing there is
        // dropped.
        Cursor cursor = db.rawQuery("SELECT  WORK_UPLOAD_TAB.sl_no, WORK_UPLOAD_TAB.work_code, WORK.work_name, WORK.work_description, WORK.district_code, WORK.cluster_code, WORK.state_code, WORK_UPLOAD_TAB.component_id, WORK_UPLOAD_TAB.subcomponent_id, WORK.sanction_no, WORK_UPLOAD_TAB.gp_code, WORK.sanctioned_amount, WORK.start_date, WORK.target_date, WORK.sanction_date," +
                "WORK_UPLOAD_TAB.uploaded, WORK_UPLOAD_TAB.work_stage, WORK_UPLOAD_TAB.lattitude, WORK_UPLOAD_TAB.longitutde, WORK_UPLOAD_TAB.upload_time," +
                "COMPONENT.component_name, SUBCOMPONENT.subcomponent_name from WORK_UPLOAD_TAB, WORK, COMPONENT, SUBCOMPONENT where WORK_UPLOAD_TAB.work_code = WORK.work_code and WORK_UPLOAD_TAB.work_code=? and " +
                "WORK_UPLOAD_TAB.uploaded=? AND WORK_UPLOAD_TAB.component_id=COMPONENT.component_id and WORK_UPLOAD_TAB.subcomponent_id=SUBCOMPONENT.subcomponent_id", new String[]{work_code, String.valueOf(0)});

        if (cursor.moveToFirst()) {
            do {
                UploadedWorkModel workModel = new UploadedWorkModel();
                // sl_no is read first because it identifies both this upload row and its pictures,
                // which are fetched at the end of the loop body.
                workModel.setSl_no(cursor.getString(cursor.getColumnIndex("sl_no")));
                workModel.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setWorkDescription(cursor.getString(cursor.getColumnIndex("work_description")));
                workModel.setDistrict_code(cursor.getString(cursor.getColumnIndex("district_code")));
                workModel.setClusterCode(cursor.getString(cursor.getColumnIndex("cluster_code")));
                workModel.setState_code(cursor.getString(cursor.getColumnIndex("state_code")));
                System.out.println("==========OUTPUT=====COMPONENT NAME==" + cursor.getString(cursor.getColumnIndex("component_name")));
                System.out.println("==========OUTPUT=====SUBCOMPONENT NAME==" + cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setSenctionNo(cursor.getString(cursor.getColumnIndex("sanction_no")));
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                workModel.setSanctionAmopunt(cursor.getString(cursor.getColumnIndex("sanctioned_amount")));
                workModel.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workModel.setTargetedDate(cursor.getString(cursor.getColumnIndex("target_date")));
                workModel.setSanctionDate(cursor.getString(cursor.getColumnIndex("sanction_date")));
                workModel.setComponent_id(cursor.getString(cursor.getColumnIndex("component_id")));
                workModel.setSubcomponent_id(cursor.getString(cursor.getColumnIndex("subcomponent_id")));
                // The WHERE clause already limits uploaded to 0, so this field is "0" in every
                // model built here.
                workModel.setUploaded(cursor.getString(cursor.getColumnIndex("uploaded")));
                workModel.setWork_stage(cursor.getString(cursor.getColumnIndex("work_stage")));
                // These are the coordinates stored with the saved upload, kept as text, not the
                // ones stored with its pictures.
                workModel.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
                workModel.setLongitutde(cursor.getString(cursor.getColumnIndex("longitutde")));
                workModel.setUpload_time(cursor.getString(cursor.getColumnIndex("upload_time")));
                // Loads this upload row's pictures by sl_no while the outer Cursor is still being
                // read. This works because getUploadedImage closes only its own Cursor. If it
                // closed the database, the outer loop's next moveToNext would read from a closed
                // connection.
                workModel.setUploadedWorkPictureModelArrayList(getUploadedImage(workModel.getSl_no()));
                modelArrayList.add(workModel);
            } while (cursor.moveToNext());
        }
        // The list is attached even when it is empty, so callers can read it without a null check
        // on the response's list.
        responseModel.setUploadedWorkModelArrayList(modelArrayList);

        return responseModel;
    }

    /**
     * Same as getDataToBeSynch, but picks a single saved upload by its sl_no. The list is empty
     * when the row is missing, has a flag other than 0, or has component ids that match nothing.
     */
    public UploadedWorkResponseModel getDataToUpload(String sl_no) {

        UploadedWorkResponseModel responseModel = new UploadedWorkResponseModel();
        ArrayList<UploadedWorkModel> modelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  WORK_UPLOAD_TAB.sl_no, WORK_UPLOAD_TAB.work_code, WORK.work_name, WORK.work_description, WORK.district_code, WORK.cluster_code, WORK.state_code, WORK_UPLOAD_TAB.component_id, WORK_UPLOAD_TAB.subcomponent_id, WORK.sanction_no, WORK_UPLOAD_TAB.gp_code, WORK.sanctioned_amount, WORK.start_date, WORK.target_date, WORK.sanction_date," +
                "WORK_UPLOAD_TAB.uploaded, WORK_UPLOAD_TAB.work_stage, WORK_UPLOAD_TAB.lattitude, WORK_UPLOAD_TAB.longitutde, WORK_UPLOAD_TAB.upload_time," +
                "COMPONENT.component_name, SUBCOMPONENT.subcomponent_name from WORK_UPLOAD_TAB, WORK, COMPONENT, SUBCOMPONENT where WORK_UPLOAD_TAB.work_code = WORK.work_code and WORK_UPLOAD_TAB.sl_no=? and WORK_UPLOAD_TAB.uploaded=? AND WORK_UPLOAD_TAB.component_id=COMPONENT.component_id and WORK_UPLOAD_TAB.subcomponent_id=SUBCOMPONENT.subcomponent_id", new String[]{sl_no, String.valueOf(0)});


        if (cursor.moveToFirst()) {
            do {
                UploadedWorkModel workModel = new UploadedWorkModel();
                // The column-to-setter mapping is identical to getDataToBeSynch, so both methods
                // produce models of the same shape for the upload step.
                workModel.setSl_no(cursor.getString(cursor.getColumnIndex("sl_no")));
                workModel.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                workModel.setWorkName(cursor.getString(cursor.getColumnIndex("work_name")));
                workModel.setWorkDescription(cursor.getString(cursor.getColumnIndex("work_description")));
                workModel.setDistrict_code(cursor.getString(cursor.getColumnIndex("district_code")));
                workModel.setClusterCode(cursor.getString(cursor.getColumnIndex("cluster_code")));
                workModel.setState_code(cursor.getString(cursor.getColumnIndex("state_code")));
                System.out.println("==========OUTPUT=====COMPONENT NAME==" + cursor.getString(cursor.getColumnIndex("component_name")));
                System.out.println("GP CODE FROM DATA BASE====" + cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setComponentName(cursor.getString(cursor.getColumnIndex("component_name")));
                workModel.setSubComponentName(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                workModel.setSenctionNo(cursor.getString(cursor.getColumnIndex("sanction_no")));
                workModel.setGp_code(cursor.getString(cursor.getColumnIndex("gp_code")));
                System.out.println("GP CODE FROM DATA BASE====" + cursor.getString(cursor.getColumnIndex("gp_code")));
                workModel.setSanctionAmopunt(cursor.getString(cursor.getColumnIndex("sanctioned_amount")));
                workModel.setStartDate(cursor.getString(cursor.getColumnIndex("start_date")));
                workModel.setTargetedDate(cursor.getString(cursor.getColumnIndex("target_date")));
                workModel.setSanctionDate(cursor.getString(cursor.getColumnIndex("sanction_date")));
                workModel.setComponent_id(cursor.getString(cursor.getColumnIndex("component_id")));
                workModel.setSubcomponent_id(cursor.getString(cursor.getColumnIndex("subcomponent_id")));
                workModel.setUploaded(cursor.getString(cursor.getColumnIndex("uploaded")));
                workModel.setWork_stage(cursor.getString(cursor.getColumnIndex("work_stage")));
                workModel.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
                workModel.setLongitutde(cursor.getString(cursor.getColumnIndex("longitutde")));
                workModel.setUpload_time(cursor.getString(cursor.getColumnIndex("upload_time")));
                // Pictures are fetched per row exactly as in getDataToBeSynch, under the same rule
                // that getUploadedImage leaves the database open.
                workModel.setUploadedWorkPictureModelArrayList(getUploadedImage(workModel.getSl_no()));
                modelArrayList.add(workModel);
            } while (cursor.moveToNext());
        }
        responseModel.setUploadedWorkModelArrayList(modelArrayList);

        return responseModel;
    }

    /**
     * Removes the upload row with this sl_no and reports whether any row was removed. Its pictures
     * in WORK_IMAGE_TAB are not touched; deleteSynchImage with the same id removes those.
     */
    public boolean deleteSavedData(String sl_No) {
        SQLiteDatabase db = this.getWritableDatabase();
        int n = db.delete("WORK_UPLOAD_TAB", "sl_no=?",
                new String[]{sl_No});
        // delete returns the number of rows removed: 1 gives true and 0 gives false.
        return (n > 0);
    }

    /**
     * Marks a saved upload as sent. From then on, getDataToBeSynch and getDataToUpload skip the
     * row because they require uploaded = 0, while the row and its pictures stay in the database.
     */
    public void updateSynchData(String uploadId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // 1 is the counterpart of the 0 that the synch readers bind; any value other than 0 hides
        // the row from them.
        values.put("uploaded", 1);

        // updating row
        db.update("WORK_UPLOAD_TAB", values, "sl_no=?", new String[]{String.valueOf(uploadId)});
    }

    /**
     * Deletes the upload row like deleteSavedData but without reporting a count, so the caller
     * cannot tell whether the id matched.
     */
    public void deleteSynchData(String uploadId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(" WORK_UPLOAD_TAB", "sl_no=?", new String[]{uploadId});
    }

    /**
     * Deletes every picture row whose uploaded_id equals the given id, which is every picture that
     * getUploadedImage would return for the same sl_no.
     */
    public void deleteSynchImage(String uploadId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("WORK_IMAGE_TAB", "uploaded_id=?", new String[]{uploadId});
    }


    /**
     * Deletes a single picture row by its id: true when one or more rows were removed, false when
     * none matched.
     */
    public boolean deleteSyncImagesIndividually(String imageid) {
        SQLiteDatabase db = this.getWritableDatabase();
        int n = db.delete("WORK_IMAGE_TAB", "id=?", new String[]{imageid});
        return (n > 0);
    }

    /**
     * Returns every picture row of one saved upload, in the order the table yields them. An id
     * with no pictures gives an empty list.
     */
    public ArrayList<UploadedWorkPictureModel> getUploadedImage(String uploadId) {
        ArrayList<UploadedWorkPictureModel> modelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are fetched with select * and read by position. Positions 0 to 5 go to id,
        // uploaded_id, picture path, latitude, longitude and description in that order, so moving
        // or inserting a column among the first six of WORK_IMAGE_TAB shifts values into the wrong
        // fields.
        Cursor cursor = db.rawQuery("select * from WORK_IMAGE_TAB where uploaded_id=? ", new String[]{uploadId});
        if (cursor.moveToFirst()) {
            do {
                UploadedWorkPictureModel workPictureModel = new UploadedWorkPictureModel();
                workPictureModel.setId(cursor.getString(0));
                workPictureModel.setUploaded_id(cursor.getString(1));
                workPictureModel.setPicture_path(cursor.getString(2));
                workPictureModel.setLattitude(cursor.getString(3));
                workPictureModel.setLongitutde(cursor.getString(4));
                workPictureModel.setDescription(cursor.getString(5));

                modelArrayList.add(workPictureModel);
                // Debug output only; the printed path does not affect the list.
                System.out.println("UPLOAD ID=========" + uploadId + "===" + cursor.getString(2));
            } while (cursor.moveToNext());

        }
        // The Cursor is closed but the database is not. getDataToBeSynch and getDataToUpload rely
        // on this while their own Cursors are still open.
        cursor.close();
        return modelArrayList;
    }

    //Work codes
    public List<work> getWork() {

        // Lists every work's code and name, sorted by name, across all states and clusters.
        List<work> list = new ArrayList<work>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  work_code,work_name FROM WORK order by work_name", null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                work store = new work();
                store.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                store.setWork_name(cursor.getString(cursor.getColumnIndex("work_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Works of one state and cluster, code and name only. A null Integer argument binds as the
     * text "null" through String.valueOf.
     */
    public List<work> getWork1(Integer state_code, Integer cluster_code) {

        List<work> list = new ArrayList<work>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  work_code,work_name FROM WORK where state_code=? and cluster_code=? order by work_name", new String[]{String.valueOf(state_code), String.valueOf(cluster_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                work store = new work();
                store.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                store.setWork_name(cursor.getString(cursor.getColumnIndex("work_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Same query and result as getWork1.
     */
    public List<work> getWork3(Integer state_code, Integer cluster_code) {

        List<work> list = new ArrayList<work>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  work_code,work_name FROM WORK where state_code=? and cluster_code=? order by work_name", new String[]{String.valueOf(state_code), String.valueOf(cluster_code)});


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                work store = new work();
                store.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                store.setWork_name(cursor.getString(cursor.getColumnIndex("work_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }


    /**
     * Same query and result as getWork1 and getWork3.
     */
    public List<work> getWork2(Integer state_code, Integer cluster_code) {

        List<work> list = new ArrayList<work>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  work_code,work_name FROM WORK where state_code=? and cluster_code=? order by work_name", new String[]{String.valueOf(state_code), String.valueOf(cluster_code)});


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                work store = new work();
                store.setWork_code(cursor.getString(cursor.getColumnIndex("work_code")));
                store.setWork_name(cursor.getString(cursor.getColumnIndex("work_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Finds a work's code from its name, so the name must equal the stored work_name for any row
     * to match.
     */
    public String getWorkcodefromname(String work_name) {

        // Starts as the empty string, which is what the caller gets when no work has this name.
        String workcode = new String();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  work_code FROM WORK where work_name=?", new String[]{String.valueOf(work_name)});

        // the last matching row wins
        if (cursor.moveToFirst()) {
            do {
                workcode = cursor.getString(cursor.getColumnIndex("work_code"));

            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return workcode;

    }


    //Component Codes
    public List<component> getComponent() {

        // Lists every component, sorted by component_name.
        List<component> list = new ArrayList<component>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The rows are fetched with SELECT * and read by position: column 0 is taken as the id and
        // column 1 as the name, so COMPONENT's first two columns must be in that order.
        Cursor cursor = db.rawQuery("SELECT * FROM COMPONENT order by component_name", null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                component store = new component();
                store.setComponent_id(cursor.getInt(0));
                store.setComponent_name(cursor.getString(1));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    // subcomponents of the given component
    public List<subcomponent> getSubcomponent(Integer component_id) {

        // Lists the subcomponents of one component in name order.
        List<subcomponent> list = new ArrayList<subcomponent>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Subcomponents are filtered by their parent component_id, so passing a component's id
        // gives only the choices under that component.
        Cursor cursor = db.rawQuery("SELECT subcomponent_id,subcomponent_name FROM SUBCOMPONENT where component_id=? order by subcomponent_name", new String[]{String.valueOf(component_id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                subcomponent store = new subcomponent();
                store.setSubcomponent_id(cursor.getInt(cursor.getColumnIndex("subcomponent_id")));
                store.setSubcomponent_name(cursor.getString(cursor.getColumnIndex("subcomponent_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Looks up one cluster's name. It returns "" when the code matches no row, and the last row's
     * name when it matches several.
     */
    public String getClusterName(String cluster_code) {
        String cluster_name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select cluster_name from cluster where cluster_code=?", new String[]{cluster_code});

        if (cursor.moveToFirst()) {
            do {

                cluster_name = cursor.getString(cursor.getColumnIndex("cluster_name"));
            } while (cursor.moveToNext());
        }
        return cluster_name;
    }

    /**
     * Looks up one component's name. It returns "" when the id matches no row, and the last row's
     * name when it matches several.
     */
    public String getComponentName(String component_id) {
        String component_name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select component_name from COMPONENT where component_id=?", new String[]{component_id});

        if (cursor.moveToFirst()) {
            do {

                component_name = cursor.getString(cursor.getColumnIndex("component_name"));
            } while (cursor.moveToNext());
        }
        return component_name;
    }

    /**
     * Looks up one subcomponent's name, with the same rules: "" when nothing matches, and the last
     * match otherwise.
     */
    public String getSubComponentName(String subcomponent_id) {
        String subcomponent_name = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select subcomponent_name from SUBCOMPONENT where subcomponent_id=?", new String[]{subcomponent_id});

        if (cursor.moveToFirst()) {
            do {

                subcomponent_name = cursor.getString(cursor.getColumnIndex("subcomponent_name"));
            } while (cursor.moveToNext());
        }
        return subcomponent_name;
    }


    //Districts of a state
    public List<district> getDist(Integer state_code) {

        // Districts of one state, in name order. This Integer overload and the String one below
        // differ only in the argument type.
        List<district> list = new ArrayList<district>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  district_code,district_name FROM DISTRICT where state_code=? order by district_name", new String[]{String.valueOf(state_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                district store = new district();
                store.setDistrict_code(cursor.getInt(cursor.getColumnIndex("district_code")));
                store.setDistrict_name(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * String overload of getDist. The value is bound as given, so it must match the stored
     * state_code as SQLite compares it.
     */
    public List<district> getDist(String state_code) {

        List<district> list = new ArrayList<district>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  district_code,district_name FROM DISTRICT where state_code=? order by district_name", new String[]{String.valueOf(state_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                district store = new district();
                store.setDistrict_code(cursor.getInt(cursor.getColumnIndex("district_code")));
                store.setDistrict_name(cursor.getString(cursor.getColumnIndex("district_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }


    //CLuster codes
    public List<cluster> getCluster(String state_code, String district_code) {

        // Clusters filtered by both state and district, taken from the CLUSTER table itself,
        // whether or not any work exists for them.
        List<cluster> list = new ArrayList<cluster>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  cluster_code,cluster_name FROM CLUSTER where state_code=? and district_code=? order by cluster_name", new String[]{String.valueOf(state_code), String.valueOf(district_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cluster store = new cluster();
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                store.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Unlike getCluster, this lists only clusters that have works in WORK for the given state and
     * district, one entry per cluster through the GROUP BY.
     */
    public List<cluster> getClusterDownloaded(String state_code, String district_code) {

        List<cluster> list = new ArrayList<cluster>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The state and district filters apply to WORK's own codes, not CLUSTER's, so a work
        // stored under a different district than its cluster's row is judged by WORK.
        Cursor cursor = db.rawQuery("SELECT  cluster.cluster_code,cluster.cluster_name FROM CLUSTER, work where work.state_code=? and work.district_code=? and cluster.cluster_code=work.cluster_code group by cluster.cluster_code,cluster.cluster_name order by cluster_name", new String[]{String.valueOf(state_code), String.valueOf(district_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cluster store = new cluster();
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                store.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Every cluster of a state, taken from CLUSTER in name order. getClusterByState runs the same
     * query.
     */
    public List<cluster> getCluster1(String state_code) {

        List<cluster> list = new ArrayList<cluster>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  cluster_code,cluster_name FROM CLUSTER where state_code=?  order by cluster_name", new String[]{String.valueOf(state_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cluster store = new cluster();
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                store.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }


    /**
     * State-level counterpart of getClusterDownloaded: it lists only the clusters of that state
     * that appear in WORK.
     */
    public List<cluster> getDowloadedCluster1(String state_code) {

        List<cluster> list = new ArrayList<cluster>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  cluster.cluster_code,cluster.cluster_name FROM CLUSTER, work where work.state_code=? and cluster.cluster_code=work.cluster_code group by cluster.cluster_code,cluster.cluster_name order by cluster_name", new String[]{String.valueOf(state_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cluster store = new cluster();
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                store.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * GP choices for one cluster, one per gp_code, sorted by gp_name.
     */
    public List<GpSpinerModel> getGp(String cluster_code) {

        List<GpSpinerModel> list = new ArrayList<GpSpinerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // This uses SELECT * with GROUP BY gp_code. When several rows share a gp_code, SQLite
        // fills the other columns from one of those rows, so gp_name is taken from any one of
        // them.
        Cursor cursor = db.rawQuery("SELECT  * FROM WORKGP_DETAILS where cluster_code=?  group by gp_code order by gp_name", new String[]{String.valueOf(cluster_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GpSpinerModel store = new GpSpinerModel();
                // The debug print already calls Integer.parseInt, so a gp_code that is not a whole
                // number throws here, before the setter is reached.
                System.out.println("OUTPUT========================" + Integer.parseInt(cursor.getString(2)));
                System.out.println("OUTPUT========================" + cursor.getString(4));
                // Position 2 is read as the GP code and position 4 as its name. The code text is
                // parsed as an int: "104" gives 104, while non-numeric or null text makes
                // Integer.parseInt throw NumberFormatException and no list is returned.
                store.setGp_code(Integer.parseInt(cursor.getString(2)));
                store.setGp_name(cursor.getString(4));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }


    /**
     * Same as getGp, but selects the GP rows linked to one work_code, one per gp_code.
     */
    public List<GpSpinerModel> getGpWorkWise(String work_code) {

        List<GpSpinerModel> list = new ArrayList<GpSpinerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM WORKGP_DETAILS where work_code=?  group by gp_code order by gp_name", new String[]{String.valueOf(work_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GpSpinerModel store = new GpSpinerModel();
                System.out.println("OUTPUT========================" + Integer.parseInt(cursor.getString(2)));
                System.out.println("OUTPUT========================" + cursor.getString(4));
                // Uses the same positional reads and int parsing as getGp, so the same column
                // order and numeric codes are required.
                store.setGp_code(Integer.parseInt(cursor.getString(2)));
                store.setGp_name(cursor.getString(4));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    /**
     * Same query and result as getCluster1.
     */
    public List<cluster> getClusterByState(String state_code) {

        List<cluster> list = new ArrayList<cluster>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  cluster_code,cluster_name FROM CLUSTER where state_code=?  order by cluster_name", new String[]{String.valueOf(state_code)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                cluster store = new cluster();
                store.setCluster_code(cursor.getInt(cursor.getColumnIndex("cluster_code")));
                store.setCluster_name(cursor.getString(cursor.getColumnIndex("cluster_name")));
                list.add(store);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return list;

    }

    //icap summery
    public icapsummery getIcapsummery() {

        // Reads ICAPSUMMERY into one icapsummery object.
        icapsummery store = new icapsummery();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM ICAPSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                // Column 0 is skipped, and positions 1 to 4 go to submitted, approved, rejected
                // and pending, so the table's column order decides which count lands where. With
                // no rows, none of these fields are set.
                store.setSubmitted(cursor.getString(1));
                store.setApproved(cursor.getString(2));
                store.setRejected(cursor.getString(3));
                store.setPending(cursor.getString(4));


            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return store;

    }

    //Work summery
    public worksummery getWorksummery() {

        // Reads the WORKSUMMERY counts as ints into a worksummery object.
        worksummery worksummery = new worksummery();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM WORKSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                // Positions 1 to 4 are taken as total, completed, in progress and started; column
                // 0 is not read.
                worksummery.setTotal(cursor.getInt(1));
                worksummery.setCompleted(cursor.getInt(2));
                worksummery.setInprogress(cursor.getInt(3));
                worksummery.setStarted(cursor.getInt(4));

            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return worksummery;

    }


    //DPR summery
    public icapsummery getDprsummery() {

        // Reads DPRSUMMERY but returns it in the same icapsummery type as getIcapsummery, with the
        // same column-to-setter positions.
        icapsummery store = new icapsummery();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM DPRSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                store.setSubmitted(cursor.getString(1));
                store.setApproved(cursor.getString(2));
                store.setRejected(cursor.getString(3));
                store.setPending(cursor.getString(4));


            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return store;

    }

    // gram panchayats linked to a work
    public ArrayList<GpModel> getGpNames(String work_code) {

        // Returns every WORKGP_DETAILS row for the work, without grouping, so duplicated GP links
        // come back as duplicate entries.
        ArrayList<GpModel> gpModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM WORKGP_DETAILS WHERE work_code = ?", new String[]{String.valueOf(work_code)});

        if (cursor.moveToFirst()) {
            do {
                GpModel gpModel = new GpModel();
                // If getString returns null, concatenating it with "" gives the text "null" rather
                // than a null reference. Positions 2 and 4 are the same code and name columns that
                // getGp reads.
                gpModel.setGp_code("" + cursor.getString(2));
                gpModel.setGp_name("" + cursor.getString(4));

                gpModels.add(gpModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gpModels;
    }


    //Summery work
    public WorkSummaryModel getWorkSummeryData() {

        // Reads WORKSUMMERY the same way as getWorksummery, but stores the counts as text in a
        // WorkSummaryModel.
        WorkSummaryModel workSummaryModel = new WorkSummaryModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM WORKSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                // Each count is read with getInt and joined to "", which gives its decimal text:
                // 25 becomes "25".
                workSummaryModel.setTotal("" + cursor.getInt(1));
                workSummaryModel.setWork_completed("" + cursor.getInt(2));
                workSummaryModel.setProgress("" + cursor.getInt(3));
                workSummaryModel.setStarted("" + cursor.getInt(4));

            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return workSummaryModel;

    }

    //DPR summery
    public DprSummaryModel getDprSummeryData() {

        // Reads DPRSUMMERY into a DprSummaryModel. Here position 2 goes to setAccepted, while
        // getDprsummery passes the same column to setApproved.
        DprSummaryModel dprSummaryModel = new DprSummaryModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM DPRSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                dprSummaryModel.setSubmitted(cursor.getString(1));
                dprSummaryModel.setAccepted(cursor.getString(2));
                dprSummaryModel.setRejected(cursor.getString(3));
                dprSummaryModel.setPending(cursor.getString(4));


            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return dprSummaryModel;

    }

    /**
     * Reads ICAPSUMMERY into an IcapSummaryModel, taking positions 1 to 4 as submitted, accepted,
     * rejected and pending.
     */
    public IcapSummaryModel getIcapsummeryData() {

        IcapSummaryModel icapSummaryModel = new IcapSummaryModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM ICAPSUMMERY", null);

        // the last row wins
        if (cursor.moveToFirst()) {
            do {

                icapSummaryModel.setSubmitted(cursor.getString(1));
                icapSummaryModel.setAccepted(cursor.getString(2));
                icapSummaryModel.setRejected(cursor.getString(3));
                icapSummaryModel.setPending(cursor.getString(4));


            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return icapSummaryModel;

    }

    /**
     * Returns the open Cursor itself rather than a list, so the caller reads it and must close it.
     * The rows are work_picture entries flagged 0 with the work name joined in; a picture whose
     * work_code has no WORK row is dropped by the inner join.
     */
    public Cursor getPendingPictures() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT WORK_PICTURE.sl_no, WORK_PICTURE.work_code,WORK.work_name FROM WORK_PICTURE INNER JOIN WORK ON WORK_PICTURE.work_code=WORK.work_code where WORK_PICTURE.uploaded=?", new String[]{String.valueOf(0)});
    }

    /**
     * Returns an open Cursor over every CLUSTERDETAILS column for one cluster. The caller closes
     * it and reads the columns in whatever order the table has.
     */
    public Cursor getClusterdetails(Integer cluster_code) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * from CLUSTERDETAILS where cluster_code=?", new String[]{String.valueOf(cluster_code)});

    }

    /**
     * Returns an open Cursor with one picture's details and the names joined from STATE, CLUSTER,
     * COMPONENT, SUBCOMPONENT and WORK. If any of those lookups has no row, the picture is
     * dropped, so an empty Cursor can mean either an unknown sl_no or an unmatched code.
     */
    public Cursor getPictureDetails(String sl_no) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT WORK_PICTURE.sl_no, WORK_PICTURE.state_code,STATE.state_name," +
                "WORK_PICTURE.cluster_code, CLUSTER.cluster_name,WORK_PICTURE.component_id,component.component_name," +
                "WORK_PICTURE.subcomponent_id,subcomponent.subcomponent_name,WORK_PICTURE.work_code,WORK_PICTURE.work_stage," +
                "WORK_PICTURE.latitude, WORK_PICTURE.longitude,WORK_PICTURE.pic_path, WORK_PICTURE.upload_time," +
                "WORK_PICTURE.uploaded,WORK.work_name FROM WORK_PICTURE, WORK, STATE, CLUSTER, COMPONENT, SUBCOMPONENT  " +
                "WHERE WORK_PICTURE.work_code=WORK.work_code and WORK_PICTURE.state_code=STATE.state_code and WORK_PICTURE.cluster_code=CLUSTER.cluster_code " +
                "and WORK_PICTURE.component_id=component.component_id and WORK_PICTURE.subcomponent_id=subcomponent.subcomponent_id  and  WORK_PICTURE.sl_no=?", new String[]{String.valueOf(sl_no)});
    }


    public Integer getWorkstatus(String work_coode, String work_status) {
        return 0;
    }

    /**
     * Compares whether the work already has an Initiated upload with whether imageStatus is
     * "Initiated". It returns 0 when both hold (2 rows and "Initiated"), 1 when neither holds (0
     * rows and "Completed"), and 2 when only one holds (0 rows and "Initiated", or 3 rows and
     * "Completed"). A null imageStatus throws NullPointerException at equals.
     */
    public int getWorkInitiatedStatus(String work_coode, String imageStatus) {
        int initiatedCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // count() always yields exactly one row, so the loop below runs once and initiatedCount
        // holds the count, which is 0 when nothing matches.
        Cursor cursor = db.rawQuery("SELECT count(work_stage) FROM WORK_UPLOAD_TAB where  work_code=? and work_stage=?", new String[]{String.valueOf(work_coode), "Initiated"
        });
        if (cursor.moveToFirst()) {
            do {
                initiatedCount = cursor.getInt(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // The database is closed before the comparison. The result depends only on initiatedCount
        // and the imageStatus text.
        if (initiatedCount != 0 && imageStatus.equals("Initiated"))
            return 0;
        else if (initiatedCount == 0 && !imageStatus.equals("Initiated"))
            return 1;
        else
            return 2;
    }


    /**
     * Makes the same three-way decision as getWorkInitiatedStatus, but counts WORK_UPLOAD_TAB rows
     * whose work_stage is "Completed". It returns 0 when such rows exist and imageStatus is
     * "Completed", 1 when neither is true, and 2 otherwise.
     */
    public int getWorkCompletedStatus(String work_coode, String imageStatus) {
        int completedCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // The stage text is bound as the fixed string "Completed", so rows stored with another
        // spelling or case are not counted.
        Cursor cursor = db.rawQuery("SELECT count(work_stage) FROM WORK_UPLOAD_TAB where  work_code=? and work_stage=?", new String[]{String.valueOf(work_coode), "Completed"
        });
        if (cursor.moveToFirst()) {
            do {
                completedCount = cursor.getInt(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // equals compares case-sensitively, so an imageStatus of "completed" counts as not
        // Completed and can turn a 0 result into 2.
        if (completedCount != 0 && imageStatus.equals("Completed"))
            return 0;
        else if (completedCount == 0 && !imageStatus.equals("Completed"))
            return 1;
        else
            return 2;
    }

    /**
     * Returns the stored pic_path for one work stage. When several pictures match, the last row's
     * path is kept, and "" is returned when none match.
     */
    public String getWorkpic(Integer state_code, Integer cluster_code, String work_code, String work_stage) {
        String picture = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // All four values are bound as text through String.valueOf, so a null state or cluster
        // Integer binds as "null".
        Cursor cursor = db.rawQuery("SELECT pic_path FROM WORK_PICTURE where state_code=? and cluster_code=? and work_code=? and work_stage=?", new String[]{String.valueOf(state_code), String.valueOf(cluster_code), String.valueOf(work_code), String.valueOf(work_stage)});
        if (cursor.moveToFirst()) {
            do {

                picture = cursor.getString(cursor.getColumnIndex("pic_path"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return picture;
    }

    /**
     * Returns one ClusterCountModel for each distinct cluster_code found in WORK.
     */
    public ArrayList<ClusterCountModel> getDowlodedWorkCluster() {
        ArrayList<ClusterCountModel> countModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // This uses SELECT * with GROUP BY, so the other columns come from one row of each group,
        // and the positions are read below by index.
        Cursor cursor = db.rawQuery("SELECT * FROM WORK GROUP by cluster_code", null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                ClusterCountModel countModel = new ClusterCountModel();
                // Position 2 is taken as cluster_code and position 1 as state_code, so this
                // depends on the column order of WORK in the bundled file.
                countModel.setCluster_code(cursor.getString(2));
                countModel.setState_code(cursor.getString(1));
                countModelArrayList.add(countModel);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return countModelArrayList;
    }


    /**
     * Returns the number of WORK rows for one cluster.
     */
    public int getWorkCountOfCluster(String cluster_code) {

        int workcount = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        // An unknown cluster gives 0, because count(*) still returns its single row and the loop
        // reads it.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM WORK where cluster_code=?", new String[]{String.valueOf(cluster_code)});

        if (cursor.moveToFirst()) {
            do {

                workcount = cursor.getInt(0);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return workcount;
    }

    /**
     * Fills a NotificationModel with the cluster's name and its state's name and code. With no
     * matching cluster, the model is returned with nothing set.
     */
    public NotificationModel getStateClusters(String clusetr_code) {
        NotificationModel notificationModel = new NotificationModel();
        SQLiteDatabase db = this.getReadableDatabase();
        // The selected STATE.state_code appears as state_code in the result, which is the name
        // looked up below.
        Cursor cursor = db.rawQuery("SELECT cluster_name, state_name, STATE.state_code from CLUSTER, STATE " +
                "where CLUSTER.state_code=STATE.state_code and CLUSTER.cluster_code=?", new String[]{String.valueOf(clusetr_code)});

        if (cursor.moveToFirst()) {
            do {

                // Each matching row overwrites all three fields, so when several rows match, the
                // last one's values remain.
                notificationModel.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                notificationModel.setClusterName(cursor.getString(cursor.getColumnIndex("cluster_name")));
                notificationModel.setStateCode(cursor.getString(cursor.getColumnIndex("state_code")));
                System.out.println("STATE CODE=====" + cursor.getString(cursor.getColumnIndex("state_code")));
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        return notificationModel;
    }


}
