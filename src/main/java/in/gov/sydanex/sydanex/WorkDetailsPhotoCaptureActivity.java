/*
 * Shows one work's details, taken from the launching intent, and offers two ways forward. The
 * upload button passes the same WorkModel on to WorkDataUpload. The details button sends a Volley
 * GET with a token header to fetch what has already been uploaded; when the server answers status
 * "1", the parsed model goes to WorkDetailsActivity. GP names come from the local dbHelper and are
 * joined into one label. When the server answers "401", local tables and saved login preferences
 * are cleared and the app returns to LoginActivity. onCreate must assign workModel and db before
 * setData runs.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;
import in.gov.sydanex.sydanex.utils.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetailsPhotoCaptureActivity extends AppCompatActivity {
    TextView workName,componentName,clusterName,subcomponentName,stateName,workCode,gpName,work_description;
    TextView status_txt;
    Button btn_work_details,uploadBtn;
    RurbanDatabaseAdapter distAdapter;
    private Toolbar mToolbar;
    private RurbanSoftPreference rurbanSoftPreference;
    dbHelper db;
    /**
     * The empty instance is replaced by the intent extra in onCreate. The button handlers read
     * whatever this field holds when they are clicked.
     */
    private WorkModel workModel = new WorkModel();
    /**
     * setData appends to this field and never resets it, so it must be built only once per
     * instance or the names would repeat.
     */
    String gpNames = "";
    ImageView home_icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details_photo_capture);
        // Initializing Toolbar and setting it as the actionbar
        mToolbar = (Toolbar) findViewById(R.id.nav_action);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setIcon(R.drawable.rurban_logo_dark_mode);
        workModel = (WorkModel) this.getIntent().getSerializableExtra("workModel");
        workName=(TextView)findViewById(R.id.workName);
        componentName=(TextView)findViewById(R.id.componentName);
        subcomponentName=(TextView)findViewById(R.id.subcomponentName);
        stateName=(TextView)findViewById(R.id.stateName);
        clusterName=(TextView)findViewById(R.id.clusterName);
        workCode=(TextView)findViewById(R.id.workCode);
        gpName=(TextView)findViewById(R.id.gpName);
        work_description=(TextView)findViewById(R.id.work_description);
        btn_work_details=(Button)findViewById(R.id.btn_work_details);
        uploadBtn=(Button)findViewById(R.id.uploadBtn);
        rurbanSoftPreference = new RurbanSoftPreference(getApplicationContext());
        // setData queries db, so this must be created before setData is called below.
        db = new dbHelper(getApplicationContext());
        home_icon=(ImageView)findViewById(R.id.home_icon);
        // Runs only after every view, db and workModel are assigned above, because it reads all of
        // them.
        setData();
        btn_work_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkDetalis(workModel);
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("workModel", workModel);
                Intent intent = new Intent(getApplicationContext(), WorkDataUpload.class).putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });

    }
    private void setData(){
        workName.setText("WORK:    " + workModel.getWorkName());
        componentName.setText("COMPONENT:   " + workModel.getComponentName());
        subcomponentName.setText("SUBCOMPONENT:  " + workModel.getSubComponentName());
        clusterName.setText("CLUSTER:  " +workModel.getClusteName());
        workCode.setText("WORK CODE: "+workModel.getWorkCode());
        ArrayList<GpModel> gpModelArrayList=new ArrayList<>();
        // The list allocated on the line above is immediately replaced by the query result for
        // this work code.
        gpModelArrayList=db.getGpNames(workModel.getWorkCode());
        for(int i=0;i<gpModelArrayList.size();i++){
            String gpNametext="";
            System.out.println("");
            String gpName=gpModelArrayList.get(i).getGp_name();
            // Null names are skipped. Each non-null name is followed by ", ", so names A and B
            // give "A, B, " with the trailing separator kept.
            if (gpName!=null){
                gpNametext=gpName+", ";
            }
            gpNames=gpNames+gpNametext;
        }
        gpName.setText("GP: " + gpNames);
        String description = "";
        if (workModel.getWorkDescription() != null)
            description = workModel.getWorkDescription();
        work_description.setText("DESCRIPTION: " + description);
    }
    public void getWorkDetalis(final WorkModel model) {
        // Stores the passed model in the field, which the 401 and success paths do not read but
        // later clicks do.
        workModel = model;
        // Offline, nothing is sent and only a toast is shown, so the loading dialog is never
        // opened.
        if (InternetConnection.checkConnection(getApplicationContext())) {
            distAdapter = new RurbanDatabaseAdapter(getApplicationContext());
            // The adapter is replaced by whatever open returns. The 401 branch uses it to delete
            // the local tables.
            distAdapter = distAdapter.open();
            // Every outcome closes this dialog: the success handler at its start, the JSON error
            // handler, and the network error listener.
            CommonLoadingDialog.showLoadingDialog(WorkDetailsPhotoCaptureActivity.this, "Loading....");
            // The URL joins the saved API base, the path, the work code and the user id. For
            // example, work code W1 and user 7 give base + "getUploadedWorkDetails/W1/7".
            String url = rurbanSoftPreference.getKeyApiUrl() + "getUploadedWorkDetails/" + model.getWorkCode() + "/" + rurbanSoftPreference.getKeyUserId();
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        CommonLoadingDialog.closeLoadingDialog();
                        // The response is expected to be an object whose "details" array holds at
                        // least one element. A missing key or an empty array throws JSONException,
                        // which is caught below.
                        JSONArray array = new JSONObject(response).getJSONArray("details");
                        JSONObject details = new JSONObject(array.get(0).toString());
                        String status = details.getString("status");
                        details.getString("msg");
                        // status is read as a string. "0" means nothing has been uploaded, and the
                        // screen stays as it is.
                        if (status.equalsIgnoreCase("0")) {
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getApplicationContext(), "No images uploaded yet..", Toast.LENGTH_LONG).show();
                        }else if (status.equalsIgnoreCase("401")) {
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
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Any other status is parsed a second time with Gson into the model.
                            // Only "1" opens the next screen; other values close the dialog and
                            // show nothing.
                            UploadWorkResponseModel uploadWorkResponseModel = new Gson().fromJson(response, UploadWorkResponseModel.class);
                            if (uploadWorkResponseModel.getDetails().get(0).getStatus().equals("1")) {
                                System.out.println("DATA=============" + response);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("uploadWorkResponseModel", uploadWorkResponseModel);
                                Intent intent = new Intent(getApplicationContext(), WorkDetailsActivity.class).putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                        }

                    } catch (JSONException e) {
                        CommonLoadingDialog.closeLoadingDialog();
                        // The exception text is shown to the user as is.
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonLoadingDialog.closeLoadingDialog();
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // The token is read from preferences each time headers are built, so the value
                    // saved at login is sent.
                    headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                    return headers;
                }
            };
            // A new request queue is created for each call and the request is added to it right
            // away.
            Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
        } else {
            Toast.makeText(WorkDetailsPhotoCaptureActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
