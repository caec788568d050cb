/*
 * Keeps the app's local SQLite data: lookup lists (states, districts, clusters, components,
 * subcomponents), the signed-in user, Icap, DPR and work summary counts, works and their GP links,
 * and field captures of locations and pictures. A caller builds the adapter with a Context and
 * calls open(), which sets the shared db handle. It then calls insert*, delete* and *Size methods,
 * all of which act on that one handle, and finally calls close(). Inserts map model getters onto
 * column names through ContentValues. Deletes return the number of rows removed, and size methods
 * count rows through a cursor. A stage capture writes one WORK_UPLOAD_TAB row and then one
 * WORK_IMAGE_TAB row per picture, each image row carrying the upload row's id.
 */
package in.gov.sydanex.sydanex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import in.gov.sydanex.sydanex.model.ClusterModel;
import in.gov.sydanex.sydanex.model.ComponentModel;
import in.gov.sydanex.sydanex.model.DprSummaryModel;
import in.gov.sydanex.sydanex.model.IcapSummaryModel;
import in.gov.sydanex.sydanex.model.ImageModel;
import in.gov.sydanex.sydanex.model.LoginUserModel;
import in.gov.sydanex.sydanex.model.SubComponentModel;
import in.gov.sydanex.sydanex.model.WorkGpModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkModelNew;
import in.gov.sydanex.sydanex.model.WorkSummaryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one helper and one database handle; db stays null until open(), so every other method
 * except the constructor needs open() first and throws NullPointerException otherwise.
 */
public class RurbanDatabaseAdapter {

    static final int DATABASE_VERSION = 1;
    public static final int NAME_COLUMN = 1;


    /**
     * Lookup tables key on text codes, so a second insert with an existing code is rejected by
     * SQLite rather than overwriting the stored row.
     */
    static final String CREATE_TABLE_STATE =
            "create table  STATE( state_code text primary key,state_name  text ); ";

    static final String CREATE_TABLE_DISTRICT =
            "create table DISTRICT( district_code text primary key ,state_code text, district_name text ); ";


    static final String CREATE_TABLE_USER =
            "create table USER(user_id text primary key , user_name text,name text,state_code text,district_code text,cluster_code text,role_id text, mobile_no text,  password text ); ";

    static final String CREATE_TABLE_COMPONENT =
            "create table  COMPONENT( component_id text primary key,component_name  text ); ";


    static final String CREATE_TABLE_CLUSTER =
            "create table CLUSTER( state_code text ,district_code text , cluster_code text primary key, cluster_name text ); ";


    /**
     * The three summary tables have only an AUTOINCREMENT id as key, so each insert adds a new
     * row; earlier rows stay until the matching deleteAll*summery call.
     */
    static final String CREATE_TABLE_ICAPSUMMERY =
            "create table ICAPSUMMERY( id integer primary key AUTOINCREMENT NOT NULL,submitted text ,approved  text ,rejected text, pending text ); ";

    static final  String CREATE_TABLE_DPRSUMMERY =
            "create table DPRSUMMERY( id integer primary key AUTOINCREMENT NOT NULL,submitted text ,approved  text ,rejected text, pending text); ";


    static final  String  CREATE_TABLE_WORKSUMMERY =
            "create table WORKSUMMERY( id integer primary key AUTOINCREMENT NOT NULL,total text ,completed  text ,inprogress text,started text ); ";


    /**
     * WORK_LOCATION keys on work_code, allowing one location per work, while WORK_PICTURE uses an
     * autoincrement sl_no and accepts many pictures for the same work_code.
     */
    static final String CREATE_TABLE_WORK_LOCATION =
            "create table WORK_LOCATION(state_code integer ,cluster_code  integer ,component_id integer ,subcomponent_id integer ,work_code text primary key , latitude text, longitude text, upload_time text ); ";

    static final String CREATE_TABLE_WORK_PICTURE =
            "create table WORK_PICTURE( sl_no integer primary key AUTOINCREMENT NOT NULL,state_code integer ,cluster_code  integer ,component_id integer ,subcomponent_id integer ,work_code text ,work_stage text ,latitude text, longitude text,pic_path text, upload_time text,uploaded integer ); ";

    /**
     * WORKGP_DETAILS has no unique work_code or gp_code, so repeated inserts of the same pair
     * produce duplicate rows.
     */
    static final String CREATE_TABLE_WORKGP_DETAILS =
            "create table WORKGP_DETAILS( id integer primary key AUTOINCREMENT NOT NULL,work_code text,gp_code text,cluster_code text, gp_name text );";

    static final String CREATE_TABLE_CLUSTERDETAILS =
            "create table CLUSTERDETAILS( cluster_code integer primary key,state_name text,district_name text,block_name text,block_name1 text,cluster_name text,phase integer,cluster_status text,cluster_type_name text);";

    static final String CREATE_TABLE_SUBCOMPONENT =
            "create table SUBCOMPONENT( subcomponent_id text primary key ,component_id text, subcomponent_name text ); ";

    static final String CREATE_TABLE_WORK =
            "create table WORK(work_id text primary key ,state_code text ,cluster_code  text ,component_id text ,subcomponent_id text ,work_code text , work_name text, district_code text, work_description text, sanction_no text, gp_code text, sanctioned_amount text, start_date text, target_date text, sanction_date text, work_status_code text, created_on text, updated_on text)";


    /**
     * The two tables are linked by WORK_IMAGE_TAB.uploaded_id = WORK_UPLOAD_TAB.sl_no; the
     * spellings lattitude and longitutde are the real column names, and the insert methods use
     * them exactly.
     */
    static final String CREATE_TABLE_WORK_UPLOAD =
            "create table WORK_UPLOAD_TAB( sl_no integer primary key AUTOINCREMENT NOT NULL,work_code text ,work_stage  text ,component_id text ,subcomponent_id text ,lattitude text ,longitutde text, upload_time text,uploaded integer, state_code text, cluster_code text, gp_code text); ";

    static final String CREATE_TABLE_WORK_IMAGE =
            "create table WORK_IMAGE_TAB( id integer primary key AUTOINCREMENT NOT NULL,uploaded_id integer ,picture_path   text ,lattitude text ,longitutde text, description text); ";


    /**
     * RurbanDistAdapter uses the same file name and version, so both adapters open the same
     * database file.
     */
    static final String DATABASE_NAME = "rurban.db";

    /**
     * Public handle set by open(); outside code can use it directly on the same connection as
     * these methods.
     */
    public SQLiteDatabase db;
    private static final String TABLE_STATE = "STATE";

    private static final String TABLE_DISTRICT = "DISTRICT";

    private static final String TABLE_CLUSTER = "CLUSTER";

    private final Context context;

    private DatabaseHelper dbHelper;

    /**
     * Only builds the helper; no database file is opened until open() is called.
     */
    public RurbanDatabaseAdapter(Context _context) {
        context = _context;
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }



    /**
     * getWritableDatabase may create or upgrade the file through the helper and throws an
     * SQLException subtype if it cannot be opened; returning this allows new
     * RurbanDatabaseAdapter(ctx).open().
     */
    public RurbanDatabaseAdapter open() throws SQLException {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * After this, calls that use db fail until open() runs again; the helper is kept, so reopening
     * works.
     */
    public void close() {
        db.close();
    }



    // Insert to state
    public void insertEntry(String stateCode, String stateName) {
        // insert returns -1 instead of throwing when state_code already exists, and that result is
        // dropped, so a duplicate state is skipped without notice.
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", stateCode);
        newValues.put("state_name", stateName);
        db.insert(TABLE_STATE, null, newValues);

    }


    // Insert to districts
    public void insertDist(String districtCode, String stateCode,
                           String districtName) {
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", stateCode);
        newValues.put("district_code", districtCode);
        newValues.put("district_name", districtName);
        db.insert(TABLE_DISTRICT, null, newValues);
    }



    // Insert to cluster
    public void insertCluster(ClusterModel cluster) {
        // cluster_code is the primary key, so an existing cluster is skipped the same way as a
        // duplicate state.
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", cluster.getState_code());
        newValues.put("district_code", cluster.getDistrict_code());
        newValues.put("cluster_code", cluster.getCluster_code());
        newValues.put("cluster_name", cluster.getCluster_name());
        db.insert(TABLE_CLUSTER, null, newValues);
    }

    public void insertClusterdetails(Integer cluster_code,String state_name,String district_name,String block_name,String block_name1,String cluster_name,
                                     Integer phase,String cluster_status,String cluster_type_name) {
        // A null phase is stored as SQL NULL; an existing integer cluster_code makes the insert
        // fail and the result is ignored.
        ContentValues newValues = new ContentValues();
        newValues.put("cluster_code", cluster_code);
        newValues.put("state_name", state_name);
        newValues.put("district_name", district_name);
        newValues.put("block_name", block_name);
        newValues.put("block_name1", block_name1);
        newValues.put("cluster_name", cluster_name);
        newValues.put("phase", phase);
        newValues.put("cluster_status", cluster_status);
        newValues.put("cluster_type_name", cluster_type_name);
        db.insert("CLUSTERDETAILS", null, newValues);
    }



    // Insert to user
    public void insertUser(LoginUserModel user) {
        // role_id is never written here, so rows added by this method hold NULL in it; user_id is
        // the key, so the same user cannot be stored twice unless deleteAllUser ran first.
        ContentValues newValues = new ContentValues();
        newValues.put("user_name", user.getUser_name());
        newValues.put("user_id", user.getUser_id());
        newValues.put("password", user.getPassword());
        newValues.put("name", user.getName());
        newValues.put("state_code", user.getState_code());
        newValues.put("district_code", user.getDistrict_code());
        newValues.put("cluster_code", user.getCluster_code());
        newValues.put("mobile_no", user.getMobile_no());
        db.insert("USER", null, newValues);
    }

    // Insert to icapsummery
    public void insertIcapsummery(IcapSummaryModel icap) {
        // The model's accepted count goes into the approved column; insertDprsummery uses the same
        // mapping.
        ContentValues newValues = new ContentValues();
        newValues.put("submitted", icap.getSubmitted());
        newValues.put("approved", icap.getAccepted());
        newValues.put("rejected", icap.getRejected());
        newValues.put("pending", icap.getPending());
        db.insert("ICAPSUMMERY", null, newValues);
    }

    // Insert to dprsummery
    public void insertDprsummery(DprSummaryModel dpr) {
        ContentValues newValues = new ContentValues();
        newValues.put("submitted", dpr.getSubmitted());
        newValues.put("approved", dpr.getAccepted());
        newValues.put("rejected", dpr.getRejected());
        newValues.put("pending", dpr.getPending());
        db.insert("DPRSUMMERY", null, newValues);
    }

    // Insert to worksummery
    public void insertWorksummery(WorkSummaryModel work) {
        // Getters map onto differently named columns: getWork_completed to completed and
        // getProgress to inprogress.
        ContentValues newValues = new ContentValues();
        newValues.put("total", work.getTotal());
        newValues.put("completed", work.getWork_completed());
        newValues.put("inprogress", work.getProgress());
        newValues.put("started", work.getStarted());
        db.insert("WORKSUMMERY", null, newValues);
    }

    // Insert work location using WORK_LOCATION table; returns 1 on success, 0 on failure
    public long insertWorklocation(Integer state_code, Integer cluster_code,Integer component_id,Integer subcomponent_id,
                                   String work_code,String lattitude, String longitutde,String uploaded_time) {
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", state_code);
        newValues.put("cluster_code", cluster_code);
        newValues.put("component_id", component_id);
        newValues.put("subcomponent_id", subcomponent_id);
        newValues.put("work_code", work_code);
        newValues.put("latitude", lattitude);
        newValues.put("longitude", longitutde);
        newValues.put("upload_time",uploaded_time);
       // A second location for the same work_code violates the primary key, so insert returns -1
       // and this method returns 0.
       long status= db.insert("WORK_LOCATION", null, newValues);
        if(status !=-1){
            return 1;
        }else{
            return 0;
        }

    }

    public long insertWorkpicture(Integer state_code, Integer cluster_code,Integer component_id,Integer subcomponent_id,
                                   String work_code,String work_stage,String lattitude, String longitutde,String pic_path, String upload_time) {
        ContentValues newValues = new ContentValues();
        newValues.put("state_code", state_code);
        newValues.put("cluster_code", cluster_code);
        newValues.put("component_id", component_id);
        newValues.put("subcomponent_id", subcomponent_id);
        newValues.put("work_code", work_code);
        newValues.put("work_stage", work_stage);
        newValues.put("latitude", lattitude);
        newValues.put("longitude", longitutde);
        newValues.put("pic_path",pic_path);
        newValues.put("upload_time",upload_time);
        // New pictures always start with uploaded = 0; the return follows insertWorklocation: -1
        // gives 0, any row id gives 1.
        newValues.put("uploaded",0);
        long status= db.insert("WORK_PICTURE", null, newValues);
        if(status !=-1){
            return 1;
        }else{
            return 0;
        }

    }


    public void insertWork(WorkModelNew work) {
        ContentValues newValues = new ContentValues();
        newValues.put("work_id", work.getWork_id());
        newValues.put("state_code", work.getState_code());
        newValues.put("cluster_code", work.getCluster_code());
        newValues.put("component_id", work.getComponent_id());
        newValues.put("subcomponent_id", work.getSubcomponent_id());
        newValues.put("work_code", work.getWork_code());
        newValues.put("work_name", work.getWork_name());
        newValues.put("district_code", work.getDistrict_code());
        newValues.put("work_description", work.getWork_description());
        newValues.put("sanction_no", work.getSanction_no());
        newValues.put("gp_code", work.getGp_code());
        newValues.put("sanctioned_amount", work.getSanctioned_amount());
        newValues.put("start_date", work.getStart_date());
        newValues.put("target_date", work.getTarget_date());
        newValues.put("sanction_date", work.getSanction_date());
        newValues.put("work_status_code", work.getStatus());
        newValues.put("created_on", work.getCreated_on());
        newValues.put("updated_on", work.getUpdated_on());
        // work_id is the primary key; a duplicate gives rowId -1, which is only printed and not
        // reported to the caller.
        Long rowId = db.insert("WORK", null, newValues);
        System.out.println("IS INSERT====" + rowId);
    }

    public long insertWorkImage(WorkModel workModel,ArrayList<ImageModel> listImage) {
        System.out.println("SIZE OF IAMGE====="+listImage.size());
        // The upload time is taken from the device clock at insert time, not from the model, as
        // year-month-day and 24-hour hours:minutes:seconds.
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());


        ContentValues newValues  = new ContentValues();
        // Each value is appended to an empty string, so a null getter result is stored as the
        // four-letter text null instead of SQL NULL, and numbers are stored as their decimal text.
        newValues.put("work_code", "" + workModel.getWorkCode());
        newValues.put("work_stage", "" + workModel.getWork_stage());
        newValues.put("component_id", "" + workModel.getComponentId());
        newValues.put("subcomponent_id", "" + workModel.getSubcomponentId());
        newValues.put("lattitude", "" + workModel.getLattidude());
        newValues.put("longitutde", "" + workModel.getLongitude());
        newValues.put("state_code", "" + workModel.getStateCode());
        newValues.put("cluster_code", "" + workModel.getClusterCode());
        newValues.put("gp_code","" + workModel.getGp_code());
        newValues.put("upload_time", "" + formattedDate);
        System.out.println("UPLOADED TIME======" + formattedDate);
        newValues.put("uploaded", 0);
        System.out.println("WORK DATA========" + "workModel.getWorkCode()" + workModel.getWorkCode());
        System.out.println("WORK DATA========" + "workModel.getWork_stage()" + workModel.getWork_stage());
        System.out.println("WORK DATA========" + "workModel.getComponentId()" + workModel.getComponentId());
        System.out.println("WORK DATA========" + "workModel.getSubcomponentId()" + workModel.getSubcomponentId());
        System.out.println("WORK DATA========" + "workModel.workModel.getLattidude()" + workModel.getLattidude());
        System.out.println("WORK DATA========" + "workModel.getLongitude()" + workModel.getLongitude());
        System.out.println("WORK DATA========" + "workModel.getLongitude()" + workModel.getLongitude());
        System.out.println("WORK DATA========" + "workModel.getWorkCode()" + formattedDate );


       // Returns the new sl_no, or -1 when the insert fails.
       long output = db.insert("WORK_UPLOAD_TAB", null, newValues);


        System.out.println("OUTPUT =================== DATA" + output);

        // Images are stored only when the upload row was created
        if(output>0) {
            // Each image is inserted on its own with uploaded_id = output; for example output 7
            // and three images give three WORK_IMAGE_TAB rows pointing at 7. An image that fails
            // to insert does not stop the loop or change the returned id.
            for (int i = 0; i < listImage.size(); i++) {
                insertImage(listImage.get(i), output);
                System.out.println("OUTPUT =================== IMAGE INSERT" + i);

            }
        }
        return output;
    }

    /**
     * The id is passed as text, and SQLite's integer affinity on uploaded_id stores it as a number
     * again; an insert failure is only printed, so insertWorkImage still returns the upload id.
     */
    public void insertImage(ImageModel imageModel,long uploade_id) {
        System.out.println("DATA===================" + "imageModel.getImageUrl()" + imageModel.getImageUrl());
        System.out.println("DATA===================" + "Upload ID" + uploade_id);
        System.out.println("DATA===================" + "imageModel.getLattitude()" + imageModel.getLattitude());
        System.out.println("DATA===================" + "imageModel.getLongitude()"+imageModel.getLongitude());
        ContentValues newValues = new ContentValues();
        newValues.put("uploaded_id", "" + uploade_id);
        newValues.put("picture_path", imageModel.getImageUrl());
        newValues.put("lattitude", imageModel.getLattitude());
        newValues.put("longitutde", imageModel.getLongitude());
        newValues.put("description", imageModel.getTxt());
        long rowId = db.insert("WORK_IMAGE_TAB", null, newValues);
        if (rowId > 0) {
            System.out.println("UPLOADED========================" + "SUCCESS");


        } else {
            System.out.println("UPLOADED========================" + "FAILED");
        }

    }

    public void insertWorkGp(WorkGpModel workGpModel){
        // Any Exception from the getters or the insert is caught and printed, so none reaches the
        // caller; null getter values become the text null, as in insertWorkImage.
        try{
            ContentValues newValues = new ContentValues();
            newValues.put("work_code", ""+workGpModel.getWork_code());
            newValues.put("gp_code", ""+workGpModel.getGp_code());
            newValues.put("cluster_code", ""+workGpModel.getCluster_code());
            newValues.put("gp_name", ""+workGpModel.getGp_name());
            long outputId = db.insert("WORKGP_DETAILS", null, newValues);
            System.out.println("GP work inserted==="+outputId);
        }catch (Exception e)
        {
            System.out.println("ERROR======"+e);
        }

    }



    // Insert to component
    public void insertComponent(ComponentModel component) {
        ContentValues newValues = new ContentValues();
        newValues.put("component_id", component.getComponent_id());
        // trim() strips surrounding spaces from the name; a null name throws NullPointerException
        // before any row is written.
        newValues.put("component_name", component.getComponent_name().trim());
        db.insert("COMPONENT", null, newValues);
    }

    // Insert to subcomponent
    public void insertSubcomponent(SubComponentModel subcomponent) {
        ContentValues newValues = new ContentValues();
        newValues.put("subcomponent_id", subcomponent.getSubcomponent_id());
        newValues.put("component_id", subcomponent.getComponent_id());
        newValues.put("subcomponent_name", subcomponent.getSubcomponent());
        db.insert("SUBCOMPONENT", null, newValues);
    }



    // Delete state by state code
    public int deleteEntry(String stateCode) {
        // Uses a bound parameter for the code; returns the number of rows removed, 0 when no state
        // has that code.
        String where = "state_code=?";
        int numberOFEntriesDeleted = db.delete("STATE", where,
                new String[]{stateCode});
        return numberOFEntriesDeleted;
    }

    // Delete work by cluster
    public int deleteEntryOfWorkByItsCluster(String cluster_code) {
        // Compares cluster_code as text, so the argument must match the text form that insertWork
        // stored for the cluster.
        String where = "cluster_code=?";
        int numberOFEntriesDeleted = db.delete("WORK", where,
                new String[]{cluster_code});
        return numberOFEntriesDeleted;
    }

    // Get number of works by its cluster
    public int sizeOfWorksByitsCluster(String cluster_id) {
        // Counts by fetching every matching row and reading cursor.getCount(); the cursor is
        // closed before returning, and the result is 0 when no work matches.
        Integer countOfWork=0;
        String where = "cluster_code=?";
        Cursor cursor = db.query("WORK", null, where,
                new String[] { cluster_id }, null, null, null);
        countOfWork = cursor.getCount();
        cursor.close();
        return countOfWork;
    }


    // Delete work GP by its cluster
    public int deleteEntryWorkGpByItsCluster(String cluster_code) {
        String where = "cluster_code=?";
        int numberOFEntriesDeleted = db.delete("WORKGP_DETAILS", where,
                new String[]{cluster_code});
        return numberOFEntriesDeleted;
    }
    /**
     * Same fetch-and-count approach as sizeOfWorksByitsCluster, over WORKGP_DETAILS.
     */
    public int sizeOfWorksGpByitsCluster(String cluster_id) {
        Integer countOfGp=0;
        String where = "cluster_code=?";
        Cursor cursor = db.query("WORKGP_DETAILS", null, where,
                new String[] { cluster_id }, null, null, null);
        countOfGp = cursor.getCount();
        cursor.close();
        return countOfGp;
    }

    // Delete all of state table
    public int deleteAll() {
        // A null where clause deletes every row and returns how many were removed; each deleteAll*
        // method below works the same way, and deleteAllStates clears this same STATE table.
        return db.delete(TABLE_STATE, null, null);
    }

    public int deleteAllIcapsummery() {
        return db.delete("ICAPSUMMERY", null, null);
    }

    public int deleteAllDprsummery() {
        return db.delete("DPRSUMMERY", null, null);
    }

    public int deleteAllWorksummery() {
        return db.delete("WORKSUMMERY", null, null);
    }


    // Delete all of district table
    public int deleteAllDist() {
        return db.delete(TABLE_DISTRICT, null, null);
    }

    public int deleteAllWorklocation() {
        return db.delete("WORK_LOCATION", null, null);
    }

    public int deleteAllWorkpicture() {
        return db.delete("WORK_PICTURE", null, null);
    }

    public int deleteAllWork() {
        // Unlike deleteEntryOfWorkByItsCluster, this removes works of every cluster.
        return db.delete("WORK", null, null);
    }

    public int deleteAllUser() {
        return db.delete("USER", null, null);
    }

    public int deleteAllCluster() {
        return db.delete(TABLE_CLUSTER, null, null);
    }

    public int deleteAllClusterdetails() {
        return db.delete("CLUSTERDETAILS", null, null);
    }

    public int deleteAllComponent() {
        return db.delete("COMPONENT", null, null);
    }


    public int deleteAllSubcomponent() {
        return db.delete("SUBCOMPONENT", null, null);
    }


    public int deleteAllStates() {
        return db.delete("STATE", null, null);
    }


    public int deleteWorkUploadTab() {
        // Removes upload rows only; their image rows stay until deleteWorkUploadImageTab is
        // called.
        return db.delete("WORK_UPLOAD_TAB", null, null);
    }

    public int deleteWorkUploadImageTab() {
        return db.delete("WORK_IMAGE_TAB", null, null);
    }

    // Delete work GP table
    public int deleteWorkGpTab() {
        return db.delete("WORKGP_DETAILS", null, null);
    }

    public int deleteWorkGpTab(String cluster_code ) {
        // SQLite column names ignore case, so Cluster_code matches cluster_code; String.valueOf
        // turns a null argument into the text null, which matches rows that insertWorkGp wrote
        // with a null cluster code.
        return db.delete("WORKGP_DETAILS","Cluster_code=?", new String[] {
                String.valueOf(cluster_code) });
    }

    // get size of district
    public Integer distSize() {
        // Every *Size method uses this fetch-all-and-count pattern and returns 0 for an empty
        // table.
        Integer distSize=0;
        Cursor cursor = db.query(TABLE_DISTRICT, null, null, null, null,
                null, null);

        distSize = cursor.getCount();
        cursor.close();
        return distSize;
    }

    // Get size of USER
    public Integer userSize(){
        Integer userSize=0;
        Cursor cursor = db.query("USER", null, null, null, null,
                null, null);
        userSize = cursor.getCount();
        cursor.close();
        return userSize;
    }


    // get size of total states
    public Integer stateSize() {
        Integer stateSize=0;
        Cursor cursor = db.query(TABLE_STATE, null, null, null, null,
                null, null);
        stateSize = cursor.getCount();
        cursor.close();
        return stateSize;
    }

    // get size of total cluster
    public Integer clusterSize() {
        Integer clusterSize=0;
        Cursor cursor = db.query(TABLE_CLUSTER, null, null, null, null,
                null, null);
        clusterSize = cursor.getCount();
        cursor.close();
        return clusterSize;
    }

    // get size of total worklocation
    public Integer worklocationSize() {
        Integer worklocationsize=0;
        Cursor cursor = db.query("WORK_LOCATION", null, null, null, null,
                null, null);
        worklocationsize = cursor.getCount();
        cursor.close();
        return worklocationsize;
    }

    // get size of total workpicture
    public Integer workpictureSize() {
        Integer workpicturesize=0;
        Cursor cursor = db.query("WORK_PICTURE", null, null, null, null,
                null, null);
        workpicturesize = cursor.getCount();
        cursor.close();
        return workpicturesize;
    }




    // get size of total work
    public Integer workSize() {
        Integer worksize=0;
        Cursor cursor = db.query("WORK", null, null, null, null,
                null, null);
        worksize = cursor.getCount();
        cursor.close();
        return worksize;
    }

    public Integer componentSize() {
        Integer componentSize = 0;
        Cursor cursor = db.query("COMPONENT", null, null, null, null,
                null, null);
        componentSize = cursor.getCount();
        cursor.close();
        return componentSize;
    }

    public Integer subcomponentSize() {
        Integer size=0;
        Cursor cursor = db.query("SUBCOMPONENT", null, null, null, null,
                null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }

    public Integer icapsummerySize() {
        Integer size=0;
        Cursor cursor = db.query("ICAPSUMMERY", null, null, null, null,
                null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }

    public Integer dprsummerySize() {
        Integer size=0;
        Cursor cursor = db.query("DPRSUMMERY", null, null, null, null,
                null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }

    public Integer worksummerySize() {
        Integer size=0;
        Cursor cursor = db.query("WORKSUMMERY", null, null, null, null,
                null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }


    public Integer clusterdetailsSize() {
        Integer size=0;
        Cursor cursor = db.query("CLUSTERDETAILS", null, null, null, null,
                null, null);
        size = cursor.getCount();
        cursor.close();
        return size;
    }

    // get size of total UPLOADtab
    public Integer workUploadSize() {
        // No filter on uploaded is applied, so both sent and unsent capture rows are counted.
        Integer uploadSize=0;
        Cursor cursor = db.query("WORK_UPLOAD_TAB", null, null, null, null,
                null, null);
        uploadSize = cursor.getCount();
        cursor.close();
        return uploadSize;
    }

    // get size of total image tab
    public Integer workImageSize() {
        // Counts image rows across all uploads, not per upload id.
        Integer uploadSize=0;
        Cursor cursor = db.query("WORK_IMAGE_TAB", null, null, null, null,
                null, null);
        uploadSize = cursor.getCount();
        cursor.close();
        return uploadSize;
    }
}
