/*
 * Captures geotagged, captioned photos of one work, stores them in the local database with a
 * chosen stage and GP code, and can upload the stored record. The work arrives as a serialized
 * WorkModel extra. onCreate fills the stage and GP spinners from its status and work code, and
 * onResume copies the current position into fields and the model. A camera tap checks permissions,
 * the camera writes into a temp file, a background task compresses it, and a caption dialog adds
 * an ImageModel to the list behind the grid. Save writes the model and list locally; on
 * confirmation a post token is fetched, a multipart upload follows, and success removes the local
 * rows and opens the work details.
 */
package in.gov.sydanex.sydanex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.adapter.ImageAdapter;
import in.gov.sydanex.sydanex.model.GpSpinerModel;
import in.gov.sydanex.sydanex.model.ImageModel;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.UploadedWorkModel;
import in.gov.sydanex.sydanex.model.UploadedWorkPictureModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseDetails;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkUploadResponseModel;
import in.gov.sydanex.sydanex.my_interface.CallbackInterface;
import in.gov.sydanex.sydanex.retrofit.ApiClient;
import in.gov.sydanex.sydanex.retrofit.ApiInterface;
import in.gov.sydanex.sydanex.service.LocationFinder;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;
import in.gov.sydanex.sydanex.utils.InternetConnection;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Also serves as the CallbackInterface that the image grid calls to remove a photo or edit its
 * caption; both callbacks pass in the list and adapter to work on.
 */
public class WorkDataUpload extends AppCompatActivity implements CallbackInterface {
    /**
     * alertDialogBuilder backs the save confirmation and imagePanelDialogBuilder the caption
     * dialog for a new photo; each create() call yields a fresh dialog with the view last set.
     * captionEditDialogBuilder is rebuilt on each caption edit against the activity passed in.
     */
    AlertDialog.Builder alertDialogBuilder, imagePanelDialogBuilder, captionEditDialogBuilder;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    private ImageView imageHolder;
    private String pictureImagePath = "";
    LocationFinder locationFinder;
    /**
     * Last position read in onResume; both stay null until a reading is taken, and the save check
     * treats null or 0,0 as a missing location.
     */
    protected Double latitude, longitude;

    private MaterialSpinner workStageSpinner, gpSpinner;
    private String workStageName;
    /**
     * Replaced in onCreate by the serialized extra; the stage and GP listeners and onResume write
     * into it before insertWorkImage stores it.
     */
    private WorkModel workModel = new WorkModel();
    private LinearLayout LL_save_sd;
    /**
     * Photos captured on this screen, in display order; the grid adapter shares this list, and its
     * size drives the camera button, which is hidden once four are listed and shown again below
     * four.
     */
    private ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
    /**
     * Absolute path of the temp file the camera writes into; set by createImageFile and read in
     * onActivityResult, so it always refers to the latest capture.
     */
    private String imageFilePath = "";
    /**
     * Request code that onActivityResult matches for camera results.
     */
    public static final int REQUEST_IMAGE = 100;
    public static final int REQUEST_PERMISSION = 200;

    private Button camera_btn;
    private String userChoosenTask;
    ImageAdapter adapter;
    private Uri URI;
    RelativeLayout RL_upload_container, RL_completed;
    dbHelper db;
    EditText desc_txt, u_desc_txt;
    private TextView lattitudeText, longitudeText;
    RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private RecyclerView recyclerView;
    private Toolbar mToolbar;
    /**
     * Sizes in kilobytes (bytes / 1024) of the raw capture and of the compressed file, copied onto
     * each ImageModel; a 2,048,000-byte capture is recorded as 2000.0.
     */
    private float afterCompressionLenth, beforeCompressionLenght;
    RurbanDatabaseAdapter distAdapter;
    UploadedWorkResponseModel uploadedWorkResponseModel;

    Uri capturedUri = null;
    /**
     * File URI of the most recently compressed image, set both when compression ends and when its
     * caption is confirmed.
     */
    Uri compressUri = null;

    /**
     * Source of the API base URL, user id and session token for both network calls; its login
     * values are cleared when the server answers 401.
     */
    private RurbanSoftPreference rurbanSoftPreference;
    private ImageView home_icon;
    /**
     * Text of the selected stage item; RestartActivity maps it to a status code, and an empty
     * value leaves the status as received.
     */
    private String workStage = "";
    /**
     * Selected GP code as text; "0" is the code of the placeholder row, so save refuses to
     * continue while it is unchanged.
     */
    private String gPCode = "0";
    private String gpNameStr;

    /**
     * Binds views, reads the work extra, fills both spinners and wires the buttons; loadstage and
     * loadGP read workModel, so they must run after the extra is read.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_data_upload);
        mToolbar = (Toolbar) findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        System.out.println("LONGITUDE--=" + latitude);
        alertDialogBuilder = new AlertDialog.Builder(this);
        imagePanelDialogBuilder = new AlertDialog.Builder(this);
        workModel = (WorkModel) getIntent().getSerializableExtra("workModel");
        lattitudeText = (TextView) findViewById(R.id.lattitudeText);
        longitudeText = (TextView) findViewById(R.id.longitudeText);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Built before onResume, which reads the position from it on every resume.
        locationFinder = new LocationFinder(getApplicationContext());
        workModel = (WorkModel) getIntent().getExtras().getSerializable("workModel");
        System.out.println("CLUSTER CODE=============" + workModel.getWorkCode());
        workStageSpinner = (MaterialSpinner) findViewById(R.id.workStage);
        gpSpinner = (MaterialSpinner) findViewById(R.id.gpSpinner);

        LL_save_sd = (LinearLayout) findViewById(R.id.LL_save_sd);
        RL_upload_container = (RelativeLayout) findViewById(R.id.RL_upload_container);
        RL_completed = (RelativeLayout) findViewById(R.id.RL_completed);
        db = new dbHelper(getApplicationContext());
        camera_btn = (Button) findViewById(R.id.camera_btn);

        home_icon = (ImageView) findViewById(R.id.home_icon);
        rurbanSoftPreference = new RurbanSoftPreference(getApplicationContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getApplicationContext());
        // Opened here because the save path and the 401 handler call into it later on.
        rurbanDatabaseAdapter.open();
        // When neither fine nor coarse location is granted, the user is asked for it and setup
        // goes on; onRequestPermissionsResult rebuilds the screen once it is granted.
        if (ActivityCompat.checkSelfPermission(WorkDataUpload.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WorkDataUpload.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            CheckPermission.requestPermission(WorkDataUpload.this, LoginActivity.TAG_PERMISSION_CODE);
        }
        loadstage();
        // GP choices are looked up by the trimmed work code, so surrounding spaces in the extra do
        // not affect the lookup.
        loadGP(gpSpinner, workModel.getWorkCode().trim());
        // Going home finishes this screen, so it is not left on the back stack.
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only after permissionControl reports every permission granted.
                permissionControl();
            }
        });
        LL_save_sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("STAGE======" + workModel.getWork_stage());
                // Checks run in order: location first, then at least one photo, then a GP choice;
                // nothing is written unless all pass. With latitude and longitude both 0.0 the
                // dialog reports the location as missing.
                if (longitude == null && latitude == null || longitude == 0 && latitude == 0) {
                    showDialog("Location coordinate missing");

                } else if (imageModelArrayList.size() < 1) {
                    showDialog("Please capture atleast one image");
                } else {
                    // gPCode stays "0" until a real GP row is picked, because the placeholder row
                    // carries code 0.
                    if (gPCode.equals("0")) {
                        showDialog("Please select GP");
                    } else {
                        System.out.println("GP CODE TO UPLOAD===" + workModel.getGp_code());
                        // Stores the model and every listed photo as one pending record; a
                        // positive result is then used as the key that showConfirmationDialog
                        // passes to db.getDataToUpload.
                        long res = rurbanDatabaseAdapter.insertWorkImage(workModel, imageModelArrayList);
                        System.out.println("OUTPUT=======STATUS CODE LDB===" + res);
                        System.out.println("OUTPUT=======STATUS CODE SDB===" + workModel.getStatus());
                        System.out.println("OUTPUT=======CLUSTERCODE===" + workModel.getClusterCode());
                        if (res > 0) {
                            showConfirmationDialog(res);
                        } else {
                            // A result of zero or less means nothing was stored; the screen
                            // restarts with its status taken from the selected stage, and the
                            // toast follows.
                            RestartActivity();
                            Toast.makeText(WorkDataUpload.this, "Photo not saved..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        workStageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Stage text goes straight into the model, so the saved record carries whatever
                // stage is selected at the moment of saving.
                workStage = (String) workStageSpinner.getItemAtPosition(position);
                workModel.setWork_stage(workStage);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Built last, after camera_btn is bound, since the adapter receives that button to show or
        // hide it.
        loadRecyclerView();

    }

    /**
     * One-button alert used for each save validation message; OK only closes it.
     */
    private void showDialog(String msg) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(WorkDataUpload.this);
        alert.setTitle("Alert");
        alert.setMessage(msg);
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * Fills the GP spinner from the local GP list for one work code, with a placeholder of code 0
     * in front; picking an item copies its code and name into this activity and its code into
     * workModel.
     */
    private void loadGP(MaterialSpinner gpSpinner, String wcode) {
        dbHelper db = new dbHelper(getApplicationContext());
        List spinnerArray = db.getGpWorkWise(wcode);
        System.out.println("CLUSTER SIZE123====" + spinnerArray.size());
        GpSpinerModel gp = new GpSpinerModel();
        gp.setGp_code(0);
        gp.setGp_name("Select your GP");
        // Placeholder at index 0 keeps the list non-empty even when no GP is found, and lets the
        // save check see that no GP was picked.
        spinnerArray.add(0, gp);
        ArrayAdapter<GpSpinerModel> adapter = new ArrayAdapter<GpSpinerModel>(getApplicationContext(),  android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gpSpinner.setAdapter(adapter);
        gpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                GpSpinerModel gpModel = new GpSpinerModel();
                gpModel = (GpSpinerModel) gpSpinner.getItemAtPosition(position);
                // Kept as text because workModel stores the GP code as a string; code 12 becomes
                // "12".
                gPCode = "" + gpModel.getGp_code();
                gpNameStr = gpModel.getGp_name();
                workModel.setGp_code(gPCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Restarts this screen from the original intent after setting the work status from the
     * selected stage: Initiated gives "4", Ongoing "2", Completed "3", and any other text keeps
     * the status received. loadstage in the new instance then offers stages by that status.
     * Captured photos and the GP choice belong to this instance and are not carried over.
     */
    private void RestartActivity() {
        Intent intent = getIntent();
        workModel = (WorkModel) intent.getSerializableExtra("workModel");
        if (workStage.equalsIgnoreCase("Initiated")) {
            workModel.setStatus("4");
        } else if (workStage.equalsIgnoreCase("Ongoing")) {
            workModel.setStatus("2");
        } else if (workStage.equalsIgnoreCase("Completed")) {
            workModel.setStatus("3");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("workModel", workModel);
        intent.putExtras(bundle);
        // finish() before startActivity ends this instance as the new one starts, so only one copy
        // of the screen remains.
        finish();
        startActivity(intent);
    }

    /**
     * Offers Ongoing and Completed when the status is "4", "2" or "3", and all three stages for
     * any other status; a work saved as Initiated returns with status "4" and can no longer choose
     * Initiated. workModel and its status must be set before this runs.
     */
    public void loadstage() {
        System.out.println("M EXECTED=====");
        List<String> statusList = new ArrayList<>();
        System.out.println("STATUS===============" + workModel.getStatus());
        if (workModel.getStatus().equalsIgnoreCase("4")) {
            statusList.add("Ongoing");
            statusList.add("Completed");
        } else if (workModel.getStatus().equalsIgnoreCase("2")) {
            statusList.add("Ongoing");
            statusList.add("Completed");
        } else if (workModel.getStatus().equalsIgnoreCase("3")) {
            statusList.add("Ongoing");
            statusList.add("Completed");
        } else {
            statusList.add("Initiated");
            statusList.add("Ongoing");
            statusList.add("Completed");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workStageSpinner.setAdapter(adapter);
    }

    /**
     * Asks for storage read, storage write and camera together through Dexter; the camera opens
     * only when all three are granted, and a permanent denial of any one offers the settings
     * screen.
     */
    private void permissionControl() {
        Dexter.withActivity(WorkDataUpload.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    openCameraIntent();
                }
                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // show alert dialog navigating to Settings
                    showSettingsDialog();
                }
            }

            // Goes straight on to the system prompt without showing a rationale first.
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            // Errors from the permission request itself only show a toast; the camera does not
            // open.
            @Override public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Launches the camera only when some app handles the capture intent and a target file could be
     * made; otherwise nothing happens and no message is shown. The file is shared through
     * FileProvider under this package name plus ".provider", which has to match the provider
     * authority declared for the app.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, REQUEST_IMAGE);
            }
        }
    }

    //Creates a file to save the image
    private File createImageFile() throws IOException {
// Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Timestamp prefix to the second; createTempFile adds a unique random part before ".jpg",
        // so two shots in the same second still get distinct files.
        String imageFileName = "IMG_" + timeStamp + "_";
        // The app's own external pictures directory is used as the temp file's location.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
        // Stored because the camera writes to EXTRA_OUTPUT and onActivityResult needs this path to
        // find the file.
        imageFilePath = image.getAbsolutePath();
        System.out.println("IMAGE ====" + imageFilePath);
        return image;
    }

    /**
     * Two-column grid over imageModelArrayList with 10 dp spacing; the adapter gets the list and
     * the camera button so removals and caption edits reach the CallbackInterface methods with
     * them.
     */
    private void loadRecyclerView() {
        adapter = new ImageAdapter(this, imageModelArrayList, new WorkDataUpload(), camera_btn);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // includeEdge true puts spacing on the outer edges as well as between the two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shown after a permanent denial; the positive button opens this app's details page in system
     * settings, Cancel only closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkDataUpload.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // onActivityResult does not act on REQUEST_PERMISSION_SETTING, so permissions are checked
        // again on the next camera tap.
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    /**
     * Asks whether to upload the record just saved. Yes reads it back by id and uploads it; No
     * restarts the screen and leaves the record stored locally for a later upload.
     */
    private void showConfirmationDialog(final long upload_id) {

        View mView = getLayoutInflater().inflate(R.layout.dialog_confirmation_upload, null);
        TextView txt = (TextView) mView.findViewById(R.id.textDialog);
        Button yesBtn = (Button) mView.findViewById(R.id.yesBtn);
        Button noBtn = (Button) mView.findViewById(R.id.noBtn);
        alertDialogBuilder.setView(mView);

        final AlertDialog dialog = alertDialogBuilder.create();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        // Transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored record back by the id from insertWorkImage; only element 0 of
                // its work list is sent.
                uploadedWorkResponseModel = db.getDataToUpload("" + upload_id);
                uploadData(uploadedWorkResponseModel.getUploadedWorkModelArrayList().get(0));
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RestartActivity();
            }
        });
    }

    /**
     * Two-step upload: a GET fetches a per-post token using the stored session token header;
     * status "1" hands that token to httpUploadeData, any other status sends the user to login
     * with the server message. The loading dialog closes as soon as the token reply arrives,
     * before the file upload starts.
     */
    public void uploadData(final UploadedWorkModel uploadedWorkModel) {
        CommonLoadingDialog.showLoadingDialog(WorkDataUpload.this, "Uploading....");
        // URL is the stored API base, then getPostToken/, then the user id; for user 42 it ends in
        // getPostToken/42.
        String url = rurbanSoftPreference.getKeyApiUrl() + "getPostToken/" + rurbanSoftPreference.getKeyUserId();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonLoadingDialog.closeLoadingDialog();
                        // response
                        try {
                            JSONObject rootObject = new JSONObject(response);
                            String getStatusStr = rootObject.getString("status");
                            if (getStatusStr.equals("1")) {
                                String post_token = rootObject.getString("post_token");
                                httpUploadeData(uploadedWorkModel, post_token);
                            } else {
                                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                                // back cannot return to this screen.
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                                Toast.makeText(getApplicationContext(), "" + rootObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            // Reached when the reply is not JSON or lacks a field read above, such
                            // as status or post_token.
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getApplicationContext(), "Exception occures", Toast.LENGTH_SHORT).show();
                            System.out.println("Error====" + ex);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        // error
                        Toast.makeText(getApplicationContext(), "Response Error", Toast.LENGTH_SHORT).show();
                    }
                }
        )
        {
            // Both GET requests in this class send the same pair of headers: a JSON content type
            // and the stored session token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };
        // A new request queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(postRequest);
    }

    /**
     * Builds one multipart request: for each stored picture a file part named upload_Files[]
     * followed by its caption as description[], so files and captions pair up by order; then the
     * work fields, user id, post token and session token as text parts in the order
     * uploadMultipleFilesDynamic takes them. Error code "0" deletes the local rows and loads the
     * details, "401" clears local data and login state.
     */
    private void httpUploadeData(UploadedWorkModel uploadedWorkModel, String post_token) {
        System.out.println("GP CODE TO BE UPLOAD=====" + uploadedWorkModel.getGp_code());
        ApiInterface apiInterface = ApiClient.getClient(rurbanSoftPreference).create(ApiInterface.class);
        List<MultipartBody.Part> filesWithId = new ArrayList<>();
        for (int i = 0; i < uploadedWorkModel.getUploadedWorkPictureModelArrayList().size(); i++) {
            File file = new File(uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(i).getPicture_path());
            // Each file and each text value is sent with the multipart/form-data media type.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("upload_Files[]", file.getName(), requestFile);
            filesWithId.add(body);
            // The caption directly follows its file, so two pictures give the part order file,
            // description, file, description.
            filesWithId.add(MultipartBody.Part.createFormData("description[]", uploadedWorkModel.getUploadedWorkPictureModelArrayList().get(i).getDescription()));
        }

        Call<WorkUploadResponseModel> call = apiInterface.uploadMultipleFilesDynamic(
                filesWithId,
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getState_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getGp_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getClusterCode()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getComponent_id()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getSubcomponent_id()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getWork_code()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getWork_stage()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getLattitude()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getLongitutde()),
                RequestBody.create(MediaType.parse("multipart/form-data"), uploadedWorkModel.getUpload_time()),
                RequestBody.create(MediaType.parse("multipart/form-data"), rurbanSoftPreference.getKeyUserId()),
                RequestBody.create(MediaType.parse("multipart/form-data"), post_token),
                RequestBody.create(MediaType.parse("multipart/form-data"), rurbanSoftPreference.getKeyTokenCode())
        );

        call.enqueue(new Callback<WorkUploadResponseModel>() {
            @Override
            public void onResponse(Call<WorkUploadResponseModel> call, retrofit2.Response<WorkUploadResponseModel> response) {
                // A non-success HTTP status has no body; the record stays stored, as on a failure.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), "Image not uploaded, server error " + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Error code "0" is success: the pending record and its images are deleted by
                // sl_no so they are not sent again, then the server's details for the current work
                // are fetched for display.
                if (response.body().getError_code().equals("0")) {
                    dbHelper dbhelper = new dbHelper(getApplicationContext());
                    dbhelper.deleteSynchData(uploadedWorkModel.getSl_no());
                    db.deleteSynchImage(uploadedWorkModel.getSl_no());
                    Toast.makeText(getApplicationContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    getWorkDetalis(workModel.getWorkCode());
                }else if (response.body().getError_code().equals("401")) {
                    // Server rejected the session: each local table listed here and the stored
                    // login values are cleared before returning to login, so the next user starts
                    // with empty data.
                    rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                    rurbanDatabaseAdapter.deleteWorkUploadTab();
                    rurbanDatabaseAdapter.deleteAllUser();
                    rurbanDatabaseAdapter.deleteAllWork();
                    rurbanDatabaseAdapter.deleteAllDprsummery();
                    rurbanDatabaseAdapter.deleteAllIcapsummery();
                    rurbanDatabaseAdapter.deleteAllWorksummery();
                    rurbanSoftPreference.setKeyUserName("");
                    rurbanSoftPreference.setKeyUserId("");
                    rurbanSoftPreference.setKeyIsLogedIn("");
                    rurbanSoftPreference.setKeyDataSync("");
                    Toast.makeText(getApplicationContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }else {
                    // Any other error code keeps the stored record for a later attempt and only
                    // shows the server message.
                    Toast.makeText(getApplicationContext(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                System.out.println("MULTIPLE FILE UPLOAD SERVICE====" + response.body().getError_code());
            }

            @Override
            public void onFailure(Call<WorkUploadResponseModel> call, Throwable t) {
                // Transport failure such as no network or a timeout; the stored record stays in
                // the local database.
                CommonLoadingDialog.closeLoadingDialog();
                Toast.makeText(getApplicationContext(), "Image not uploaded due to low internet connectivity", Toast.LENGTH_SHORT).show();
                System.out.println("ERROR MULTIPLE FILE UPLOAD SERVICE====" + t.toString());
            }
        });
    }

    /**
     * Reopens the caption dialog for a photo already in the grid. It adopts the caller's list and
     * adapter, shows the image upright, prefills the current caption, and on Yes writes the
     * trimmed non-empty text back at that position and refreshes the grid.
     */
    private void showImageCaptionEditPanel(final ImageModel imageModel, final Activity activity, final int position, final ArrayList<ImageModel> imageModelArrayList, final ImageAdapter adapter) {
        this.imageModelArrayList = imageModelArrayList;
        this.adapter = adapter;
        captionEditDialogBuilder = new AlertDialog.Builder(activity);
        View mView = activity.getLayoutInflater().inflate(R.layout.image_showing_panel, null);
        u_desc_txt = (EditText) mView.findViewById(R.id.desc_txt);
        ImageView u_img = (ImageView) mView.findViewById(R.id.image);
        Bitmap immagex = BitmapFactory.decodeFile(imageModel.getImageUrl());
        try {
            // For a plain absolute path, Uri.parse keeps the path intact, so rotateImageIfRequired
            // reads EXIF from the same file that was decoded.
            immagex = rotateImageIfRequired(immagex, Uri.parse(imageModel.getImageUrl()));
        } catch (IOException e) {
            System.out.println("Error=======" + e);
        }
        u_img.setImageBitmap(immagex);
        Button yesBtn = (Button) mView.findViewById(R.id.yesBtn);
        Button noBtn = (Button) mView.findViewById(R.id.noBtn);
        u_desc_txt.setText(imageModel.getTxt());
        captionEditDialogBuilder.setView(mView);

        // The dialog is created on the activity passed in, which is the one hosting the grid.
        final AlertDialog dialog = captionEditDialogBuilder.create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only captions keep the dialog open with an error on the
                // field.
                if (u_desc_txt.getText().toString().trim().equals("")) {
                    u_desc_txt.setError("Please enter image Description");
                    u_desc_txt.requestFocus();
                } else {
                    dialog.dismiss();
                    System.out.println("SIZE OF ARRAYLIST POSITION==========" + position);
                    System.out.println("SIZE OF ARRAYLIST==========" + imageModelArrayList.size());
                    imageModelArrayList.get(position).setTxt(u_desc_txt.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reads the EXIF orientation tag from the file and turns the bitmap by 90, 180 or 270 degrees
     * to match it; any other value, including a missing tag read as NORMAL, returns the bitmap
     * unchanged.
     */
    private static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        System.out.println("ORIANTATION=====" + orientation);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Makes a rotated copy and recycles the source, so callers must use only the returned bitmap
     * afterwards; a 4000x3000 bitmap turned 90 degrees comes back as 3000x4000.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IMAGE results are handled here.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Compression runs off the main thread; the caption dialog opens only after it
                // finishes, with the output written under the public Pictures directory in
                // rurban/images.
                new ImageCompressionAsyncTask(this).execute(imageFilePath,
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES) + "/rurban/images");

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //CallbackInterface methods
    @Override
    public void removeImage(int pos, ArrayList<ImageModel> arrayList, ImageAdapter adapter, Button camera_btn) {
        // Works on the list, adapter and button passed in by the grid and keeps them as this
        // instance's own before removing the item.
        imageModelArrayList = arrayList;
        this.adapter = adapter;
        this.camera_btn = camera_btn;
        imageModelArrayList.remove(pos);
        adapter.notifyDataSetChanged();
        // Below four photos the camera button is shown again; removing one of four leaves three
        // and brings it back.
        if (imageModelArrayList.size() < 4) {
            this.camera_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void editCaption(ImageModel imageModel, Activity activity, int pos, ArrayList<ImageModel> arrayList, ImageAdapter adapter) {
        // Delegates to the caption dialog, which is built on the given activity.
        showImageCaptionEditPanel(imageModel, activity, pos, arrayList, adapter);
    }

    /**
     * Compresses one capture in the background: params[0] is the source path and params[1] the
     * output folder, and the result is the compressed file's path, which onPostExecute shows in
     * the caption dialog.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {

            File file = new File(params[0]);
            // Original size in kilobytes is recorded before compression and read later when the
            // photo is added.
            beforeCompressionLenght = (float) file.length() / 1024;

            // SiliCompressor writes the compressed image into the given folder and returns the new
            // file's path.
            return SiliCompressor.with(mContext).compress(params[0], new File(params[1]));
        }


        @Override
        protected void onPostExecute(String s) {

            // Runs on the main thread, so it can open the caption dialog directly.
            File file = new File(s);
            compressUri = Uri.fromFile(file);

            // Any exception while showing the dialog is only printed, and the photo is then not
            // added to the list.
            try {
                showImagePanel(file.getAbsolutePath().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Shows a freshly compressed photo and requires a caption. Yes adds an ImageModel with the
     * compressed path, caption, both sizes and the current LocationFinder coordinates, then hides
     * the camera button once four photos are listed; No leaves the photo out of the list.
     */
    private void showImagePanel(final String imageUrl) {

        View mView = getLayoutInflater().inflate(R.layout.image_showing_panel, null);
        desc_txt = (EditText) mView.findViewById(R.id.desc_txt);

        ImageView u_img = (ImageView) mView.findViewById(R.id.image);
        Bitmap immagex = BitmapFactory.decodeFile(imageUrl);
        try {
            immagex = rotateImageIfRequired(immagex, Uri.parse(imageUrl));
        } catch (IOException e) {
            System.out.println("Error=======" + e);
        }
        u_img.setImageBitmap(immagex);
        Button yesBtn = (Button) mView.findViewById(R.id.yesBtn);
        Button noBtn = (Button) mView.findViewById(R.id.noBtn);
        imagePanelDialogBuilder.setView(mView);

        final AlertDialog dialog = imagePanelDialogBuilder.create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (desc_txt.getText().toString().trim().equals("")) {
                    desc_txt.setError("Please enter image Description");
                    desc_txt.requestFocus();
                } else {
                    dialog.dismiss();
                    File file = new File(imageUrl);
                    compressUri = Uri.fromFile(file);
                    ImageModel imageModel = new ImageModel();
                    // Compressed size in kilobytes; a 307,200-byte file gives 300.0.
                    afterCompressionLenth = (float) (file.length()) / 1024;
                    System.out.println("===============AFTER SIZE=====AFTER SIZE=====" + afterCompressionLenth);
                    System.out.println("===============BEFORE SIZE=====" + beforeCompressionLenght);
                    imageModel.setImageUrl(file.getAbsolutePath().toString());
                    imageModel.setTxt(desc_txt.getText().toString().trim());
                    imageModel.setBeforeCompressionSize(beforeCompressionLenght);
                    imageModel.setAfterCompressionSize(afterCompressionLenth);
                    // Coordinates are read again at confirmation time, so each photo carries the
                    // position from when its caption was accepted rather than the one from
                    // onResume.
                    imageModel.setLattitude("" + locationFinder.getLatitude());
                    imageModel.setLongitude("" + locationFinder.getLongitude());
                    imageModelArrayList.add(imageModel);
                    adapter.notifyDataSetChanged();
                    // With four photos listed the camera button is hidden, which caps captures at
                    // four through this screen.
                    if (imageModelArrayList.size() > 3) {
                        camera_btn.setVisibility(View.GONE);
                    }
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Removes a just-typed forbidden last character by setting the text again without it;
        // setText runs this watcher again on the shorter text, which stops once the last character
        // is allowed.
        desc_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("Lenght of Text=====" + s.length());
                // Empty text, such as after deleting the last character, is skipped.
                if (s.length() > 0) {
                    // The first five characters checked, ! ” # $ %, are dropped without an error
                    // message.
                    if (s.charAt(s.length() - 1) == '!') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                    } else if (s.charAt(s.length() - 1) == '”') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                    } else if (s.charAt(s.length() - 1) == '#') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                    } else if (s.charAt(s.length() - 1) == '$') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                    } else if (s.charAt(s.length() - 1) == '%') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                    } else if (s.charAt(s.length() - 1) == '&') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '’') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '(') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == ')') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '*') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '+') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '-') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '/') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == ';') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '<') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '=') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '>') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '?') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '@') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '[') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '{') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == ']') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '~') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    } else if (s.charAt(s.length() - 1) == '}') {
                        System.out.println("ITS SPECAIL CHARACTER==== " + s.charAt(s.length() - 1));
                        desc_txt.setText(s.toString().substring(0, (s.length() - 1)));
                        desc_txt.setError("Special character " + s.charAt(s.length() - 1) + " not allowed");
                        desc_txt.requestFocus();
                    }
                }
            }
        });

    }

    /**
     * Converts dp to whole pixels for the current display density; 10 dp at density 2.0 gives 20
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Shares spacing among columns so every cell ends up the same width. For 2 columns and 20 px
     * with includeEdge, column 0 gets left 20 and right 10, column 1 left 10 and right 20, so each
     * has 30 in total; the first row also gets top 20 and every row bottom 20.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 and only the gap is shared: 2 columns and 20
                // px give column 0 left 0 and right 10, column 1 left 10 and right 0; rows after
                // the first get a top of 20.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /** Location granted from the request in onCreate: the screen is built again, so it follows the position. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked before the screen is rebuilt.
        if (requestCode == LoginActivity.TAG_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Runs on every return to the screen, including after the camera, so the shown and stored
     * position is refreshed; when no location can be got the earlier values stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (locationFinder.canGetLocation()) {
            latitude = locationFinder.getLatitude();
            longitude = locationFinder.getLongitude();
            lattitudeText.setText("LATTITUDE===" + locationFinder.getLatitude());
            longitudeText.setText("LONGITUDE===" + locationFinder.getLongitude());
            // Stored as text on the model, which is what insertWorkImage later saves with the
            // photos.
            workModel.setLattidude("" + locationFinder.getLatitude());
            workModel.setLongitude("" + locationFinder.getLongitude());
        }
    }

    /**
     * Fetches the server's uploaded details for a work when online. Element 0 of details decides:
     * status "0" only reports no uploads, "401" clears local data and login state, and otherwise
     * the whole reply is parsed with Gson and, when its first status is "1", passed to
     * WorkDetailsActivity as this screen closes. Offline, only a toast is shown.
     */
    public void getWorkDetalis(final String workCode) {
        if (InternetConnection.checkConnection(getApplicationContext())) {
            distAdapter = new RurbanDatabaseAdapter(getApplicationContext());
            distAdapter = distAdapter.open();
            String url = rurbanSoftPreference.getKeyApiUrl() + "getUploadedWorkDetails/" + workCode + "/" + rurbanSoftPreference.getKeyUserId();
            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                CommonLoadingDialog.closeLoadingDialog();
                                JSONObject jObject = new JSONObject(response);
                                JSONArray json = jObject.getJSONArray("details");
                                // details must be a non-empty array; its element 0 carries status
                                // and msg.
                                JSONObject checkObject = new JSONObject(json.get(0).toString());
                                String status = checkObject.getString("status");
                                String msg = checkObject.getString("msg");
                                if (status.equalsIgnoreCase("0")) {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getApplicationContext(), "No images uploaded yet..", Toast.LENGTH_LONG).show();
                                } else if (status.equalsIgnoreCase("401")) {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getApplicationContext(), "Invalid Access Token", Toast.LENGTH_LONG).show();
                                    distAdapter.deleteWorkUploadImageTab();
                                    distAdapter.deleteWorkUploadTab();
                                    distAdapter.deleteAllUser();
                                    distAdapter.deleteAllWork();
                                    distAdapter.deleteAllDprsummery();
                                    distAdapter.deleteAllIcapsummery();
                                    distAdapter.deleteAllWorksummery();
                                    rurbanSoftPreference.setKeyUserName("");
                                    rurbanSoftPreference.setKeyUserId("");
                                    rurbanSoftPreference.setKeyIsLogedIn("");
                                    rurbanSoftPreference.setKeyDataSync("");
                                    // Login starts here without task-clearing flags; finish()
                                    // removes only this screen.
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Gson gson = new Gson();
                                    // Parsed again as a model so the whole reply can travel to
                                    // WorkDetailsActivity as a Serializable extra.
                                    UploadWorkResponseModel fromJson = gson.fromJson(response, UploadWorkResponseModel.class);
                                    if (fromJson.getDetails().get(0).getStatus().equals("1")) {
                                        System.out.println("DATA=============" + response);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("uploadWorkResponseModel", fromJson);
                                        Intent intent = new Intent(getApplicationContext(), WorkDetailsActivity.class).putExtras(bundle);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply without details or status lands here, and the exception
                                // text is shown as a toast.
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("token", rurbanSoftPreference.getKeyTokenCode());
                    return params;
                }
            };
            RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
            queue.add(postRequest);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
