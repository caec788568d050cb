/*
 * Drives one work's photo flow for the cluster user against a local StubServer. Each test reaches
 * the work's screen through openWork and opens the capture screen. takePhoto plays the camera app
 * by writing a JPEG where the intent asks and returning RESULT_OK. Records are then saved on the
 * phone with No or uploaded at once with Yes. setUp gives the phone a GPS position and a camera
 * activity, clears FileProvider's cached roots, registers Picasso's provider and makes Retrofit
 * see a Dalvik VM name. Results are read back through dbHelper and RurbanDatabaseAdapter, and the
 * server's view is read through serverStatus over plain HTTP.
 */
package in.gov.sydanex.sydanex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.stubserver.StubServer;

import retrofit2.Retrofit;

import static in.gov.sydanex.sydanex.AppDriver.*;
import static in.gov.sydanex.sydanex.WorkListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos of a work: see the uploaded ones, capture and save new ones, upload them now or later. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhotoUploadTest {
    /**
     * Every test acts on this one work; openWork finds its row by the end of the row's name text.
     */
    private static final String WORK = "Cold Storage Unit at Kaimahra";
    /**
     * Its work code, used to read saved records through dbHelper and to pick the work out of
     * serverStatus's reply.
     */
    private static final String CODE = "RU-1001-003";

    /**
     * Not final, because rejectedTokenLeavesNoPendingRecords replaces it with a server restarted
     * on the same port; tearDown stops whichever one is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws ReflectiveOperationException {
        server = startServer();
        Context app = RuntimeEnvironment.getApplication();
        // The phone's GPS with a fix, and a camera app that takes ACTION_IMAGE_CAPTURE.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These two values come back as the strings 26.6588 and 80.9781 in the record saved by
        // capturesPhotosAndSavesOneRecord.
        fix.setLatitude(26.6588);
        fix.setLongitude(80.9781);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Any component name serves. It only needs to resolve for ACTION_IMAGE_CAPTURE with
        // CATEGORY_DEFAULT, the category Android adds to implicit intents passed to startActivity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // FileProvider keeps the storage folders it saw first, and each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is made accessible and read with null as the
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The phone creates the manifest's providers at start; Picasso gets its context there.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Retrofit takes its phone platform, which answers on the main thread, only on a Dalvik VM.
        String vm = System.getProperty("java.vm.name");
        // The VM name is Dalvik only around the Builder call and is restored in finally, so the
        // rest of the JVM still sees its real name even if the call throws.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void workWithNoUploadsSaysSo() {
        // The work starts with no uploads on the server, so the details button answers with this
        // toast.
        click(openWork(), R.id.btn_work_details);
        waitFor(() -> "No images uploaded yet..".equals(toast()));
    }

    @Test
    public void capturesPhotosAndSavesOneRecord() throws IOException {
        WorkDataUpload upload = openCapture(openWork());
        pick(upload.findViewById(R.id.workStage), "Ongoing");
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
        takePhoto(upload, "Foundation");
        takePhoto(upload, "Walls");
        takePhoto(upload, "Roof");
        // Three photos are in the grid; removing index 1 drops Walls, so index 1 is then Roof, and
        // its caption is changed to Roof slab through the thumbnail's dialog.
        grid(upload).getChildAt(1).findViewById(R.id.close_icon).performClick();
        grid(upload).getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Dialog caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.desc_txt)).setText("Roof slab");
        caption.findViewById(R.id.yesBtn).performClick();
        // No in the save dialog keeps the record on the phone instead of uploading it.
        click(upload, R.id.LL_save_sd);
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();

        List<UploadedWorkModel> saved = new dbHelper(upload).getDataToBeSynch(CODE).getUploadedWorkModelArrayList();
        assertEquals(1, saved.size());
        assertEquals("Ongoing", saved.get(0).getWork_stage());
        // Picking Kaimahra in the GP spinner stores its GP code with the record, and the GPS
        // position set in setUp becomes the record's latitude and longitude.
        assertEquals("10013", saved.get(0).getGp_code());
        assertEquals("26.6588", saved.get(0).getLattitude());
        assertEquals("80.9781", saved.get(0).getLongitutde());
        List<String> captions = new ArrayList<>();
        for (Object picture : saved.get(0).getUploadedWorkPictureModelArrayList()) {
            captions.add(((UploadedWorkPictureModel) picture).getDescription());
            // Each picture path must name a non-empty file, the JPEG that takePhoto wrote.
            assertTrue(new File(((UploadedWorkPictureModel) picture).getPicture_path()).length() > 0);
        }
        // Captions come in grid order after the removal: Foundation, then the edited Roof slab.
        assertEquals(Arrays.asList("Foundation", "Roof slab"), captions);
    }

    @Test
    public void savingWithoutPhotoAsksForOne() {
        WorkDataUpload upload = openCapture(openWork());
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
        // Only a GP is picked and no photo is taken, so saving stops at this message in a dialog.
        click(upload, R.id.LL_save_sd);
        assertEquals("Please capture atleast one image", dialogMessage());
    }

    @Test
    public void uploadNowSendsTheRecordAndShowsItsPhotos() throws IOException {
        WorkDetailsPhotoCaptureActivity work = openWork();
        WorkDataUpload upload = openCapture(work);
        pick(upload.findViewById(R.id.workStage), "Completed");
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
        takePhoto(upload, "Finished unit");
        click(upload, R.id.LL_save_sd);
        // Yes uploads at once, and the capture screen then opens WorkDetailsActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();

        WorkDetailsActivity details = next(upload, WorkDetailsActivity.class);
        assertUploaded(details, "Finished unit");
        // After a successful upload, both local tables, records and images, are empty.
        assertEquals(0, (int) new RurbanDatabaseAdapter(upload).open().workUploadSize());
        assertEquals(0, (int) new RurbanDatabaseAdapter(upload).open().workImageSize());
        // The server now reports status 3 for the work, read back over HTTP.
        assertEquals("3", serverStatus(CODE));

        // Back on the work's screen, its details button lists the same upload.
        click(work, R.id.btn_work_details);
        // The same upload shows when reached from the work's own screen, not only right after
        // uploading.
        assertUploaded(next(work, WorkDetailsActivity.class), "Finished unit");
    }

    @Test
    public void uploadLaterFromThePendingList() throws IOException {
        // The first record holds two photos; saveRecord returns the fresh capture screen, on which
        // a second, Completed record with one photo is saved.
        WorkDataUpload upload = saveRecord(openCapture(openWork()), "Ongoing", "Walls", "Roof");
        upload = saveRecord(upload, "Completed", "Finished unit");
        click(upload, R.id.home_icon);
        HomeActivity home = next(upload, HomeActivity.class);

        View pending = drawer(home, R.id.sync);
        assertEquals("WORK:         " + WORK, ((TextView) pending.findViewById(R.id.workName)).getText().toString());
        pending.findViewById(R.id.LL_work_holder).performClick();
        RecyclerView records = (RecyclerView) shown(home).findViewById(R.id.RecyclerView);
        // One row for each of the two saved records.
        assertEquals(2, records.getChildCount());

        records.getChildAt(0).findViewById(R.id.btn_view).performClick();
        ImageActivity photos = next(home, ImageActivity.class);
        RecyclerView list = (RecyclerView) photos.findViewById(R.id.RecyclerView);
        // The first record has two photos: deleting one succeeds, deleting the last is refused, so
        // exactly one stays.
        list.getChildAt(0).findViewById(R.id.close_icon).performClick();
        assertEquals("Deleted successfully...", toast());
        settle();
        list.getChildAt(0).findViewById(R.id.close_icon).performClick();
        assertEquals("You must have atlest one image to upload", toast());
        settle();
        assertEquals(1, list.getChildCount());

        // Deleting the first record leaves the Completed one, which is uploaded; the list then
        // empties and the server reports status 3.
        records.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("Deleted successfully..", toast());
        settle();
        assertEquals(1, records.getChildCount());
        records.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        waitFor(() -> "Uploaded successfully".equals(toast()));
        settle();
        assertEquals(0, records.getChildCount());
        assertEquals("3", serverStatus(CODE));
    }

    @Test
    public void rejectedTokenLeavesNoPendingRecords() throws IOException {
        WorkDetailsPhotoCaptureActivity work = openWork();
        saveRecord(openCapture(work), "Ongoing", "Walls");
        // The server forgets its sessions: it starts again on the same address.
        int port = Uri.parse(server.getBaseUrl()).getPort();
        server.stop();
        server = StubServer.start(port);
        click(work, R.id.btn_work_details);
        next(work, LoginActivity.class);

        View pending = drawer(clusterUserHome(), R.id.sync);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.LL_messaging).getVisibility());
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForItAndIsSetUp() {
        WorkDetailsPhotoCaptureActivity work = openWork();
        // Location permissions are denied only after the work's screen is open, so only the
        // capture screen meets the missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        WorkDataUpload upload = openCapture(work);
        // The capture screen asks with LoginActivity's request code; picking a GP afterwards shows
        // the screen was still set up.
        assertEquals(LoginActivity.TAG_PERMISSION_CODE, shadowOf(upload).getLastRequestedPermission().requestCode);
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
    }

    @Test
    public void serverErrorOnUploadNowKeepsTheRecord() throws IOException {
        WorkDataUpload upload = openCapture(openWork());
        pick(upload.findViewById(R.id.workStage), "Completed");
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
        takePhoto(upload, "Finished unit");
        // From here the upload endpoint fails, so after Yes the toast carries status 503 and the
        // record stays in the upload table.
        failing(server, "uploadMultipleFilesDynamic");
        click(upload, R.id.LL_save_sd);
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        waitFor(() -> "Image not uploaded, server error 503".equals(toast()));
        assertEquals(1, (int) new RurbanDatabaseAdapter(upload).open().workUploadSize());
    }

    @Test
    public void pendingRecordStaysWhenUploadFailsOrTheUserLeaves() throws IOException {
        WorkDataUpload upload = saveRecord(openCapture(openWork()), "Ongoing", "Walls");
        click(upload, R.id.home_icon);
        HomeActivity home = next(upload, HomeActivity.class);
        drawer(home, R.id.sync).findViewById(R.id.LL_work_holder).performClick();
        RecyclerView records = (RecyclerView) shown(home).findViewById(R.id.RecyclerView);
        // With the upload endpoint failing, the loading dialog still closes and the record stays
        // in the pending list.
        failing(server, "uploadMultipleFilesDynamic");
        records.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        settle();
        assertEquals(1, records.getChildCount());

        // The reply to the next upload comes after the user has gone back.
        failing(server, "getPostToken");
        records.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Back is pressed while the dialog shows; the test passes if the dialog still closes when
        // the failed token reply comes, with nothing thrown.
        home.onBackPressed();
        waitFor(() -> !again.isShowing());
    }

    /** Fills in a record with these photos and saves it for later (No): the screen opens afresh. */
    static WorkDataUpload saveRecord(WorkDataUpload upload, String stage, String... captions) throws IOException {
        pick(upload.findViewById(R.id.workStage), stage);
        pick(upload.findViewById(R.id.gpSpinner), "Kaimahra");
        for (String caption : captions) {
            takePhoto(upload, caption);
        }
        click(upload, R.id.LL_save_sd);
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        // Returns the new capture screen that saving starts, so chained calls act on it rather
        // than on the finished one.
        return next(upload, WorkDataUpload.class);
    }

    /** The work's screen, reached from the cluster's work list. */
    static WorkDetailsPhotoCaptureActivity openWork() {
        WorkListActivityCluster list = openClusterWorkList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.RecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matching on the end of the text ignores any label the row shows before the name;
            // AssertionError if no row matches.
            if (((TextView) row.findViewById(R.id.workName)).getText().toString().endsWith(WORK)) {
                row.findViewById(R.id.uploadBtn).performClick();
                return next(list, WorkDetailsPhotoCaptureActivity.class);
            }
        }
        throw new AssertionError("no " + WORK);
    }

    static WorkDataUpload openCapture(WorkDetailsPhotoCaptureActivity work) {
        click(work, R.id.uploadBtn);
        return next(work, WorkDataUpload.class);
    }

    /**
     * Plays the phone's camera app, which writes a small JPEG where EXTRA_OUTPUT points, then
     * captions the photo in the app's panel.
     */
    static void takePhoto(WorkDataUpload upload, String caption) throws IOException {
        // The permissions are granted already, so Dexter opens no screen of its own.
        click(upload, R.id.camera_btn);
        // The capture screen's last started intent must be the camera request; its EXTRA_OUTPUT
        // Uri's last path segment names the file in the app's external Pictures folder.
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(upload.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 by 48 bitmap compressed as JPEG at quality 90 gives a small non-empty file,
            // enough for the length check on saved pictures.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, since with EXTRA_OUTPUT the photo is in the file.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        // Waits for a showing dialog that has a desc_txt field, so another dialog does not count
        // as the caption panel.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.desc_txt) != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.desc_txt)).setText(caption);
        panel.findViewById(R.id.yesBtn).performClick();
        settle();
    }

    static RecyclerView grid(WorkDataUpload upload) {
        // settle runs first so the grid's children reflect the last change before they are read.
        settle();
        return (RecyclerView) upload.findViewById(R.id.recyclerView);
    }

    /** The details screen lists one photo with its uploader, date, caption and picture. */
    static void assertUploaded(WorkDetailsActivity details, String caption) {
        settle();
        View row = ((RecyclerView) details.findViewById(R.id.recyclerView)).getChildAt(0);
        // Each text is label and value with no space after the colon; the date is checked by
        // format only, since it is the upload time.
        assertEquals("UPLOADED BY:Cluster User Mohanlalganj", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().matches("DATE: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("DESCRIPTION:" + caption, ((TextView) row.findViewById(R.id.description)).getText().toString());
        // Picasso delivers its results in batches after a delay: let the clock run.
        waitFor(() -> {
            settle();
            return ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null;
        });
    }

    /** The work's status as the stand-in server now has it, from its getWork reply. */
    static String serverStatus(String workCode) throws IOException {
        RurbanSoftPreference pref = new RurbanSoftPreference(RuntimeEnvironment.getApplication());
        // getWork takes 1001 and the stored user id in its path, and the stored token goes in the
        // token header, as the logged-in app sends them.
        HttpURLConnection connection = (HttpURLConnection) new URL(pref.getKeyApiUrl() + "getWork/1001/" + pref.getKeyUserId()).openConnection();
        connection.setRequestProperty("token", pref.getKeyTokenCode());
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            for (JsonElement work : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("work")) {
                if (work.getAsJsonObject().get("work_code").getAsString().equals(workCode)) {
                    return work.getAsJsonObject().get("status").getAsString();
                }
            }
        }
        // Reached only when no work in the reply has this work_code.
        throw new AssertionError("no " + workCode);
    }
}
