/*
 * Signs a user in and preloads summary data before opening a follow-up screen. Tapping login first
 * fetches a salt pair for the typed user name, then login hashes the password twice with SHA-256
 * and posts it with the name. On success the user record goes into the local database and
 * preferences, and three GET requests run in a fixed order: icap summary, then DPR summary, then
 * work summary. Each request is started from the previous one's success callback, and the last one
 * calls navigateToHome. The loading dialog opened in getSalt stays up across this chain. Instance
 * fields carry the salts, credentials and open database adapters between the asynchronous Volley
 * callbacks.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.model.DprSummaryModel;
import in.gov.sydanex.sydanex.model.IcapSummaryModel;
import in.gov.sydanex.sydanex.model.LoginResponseModel;
import in.gov.sydanex.sydanex.model.LoginUserModel;
import in.gov.sydanex.sydanex.model.WorkGpModel;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkModelNew;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkSummaryModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the login form and every network step that follows it. All responses arrive on Volley
 * callbacks, so state shared between steps lives in the fields below rather than in return values.
 */
public class LoginActivity extends AppCompatActivity {
    Button login, register;
    String username, password;
    EditText user, pass;
    ArrayList<state> stateList;
    ArrayList<district> distList;
    ArrayList<cluster> clusterList;
    ArrayList<worksummery> worksummeryList;
    ArrayList<icapsummery> icapsummeriesList;
    /**
     * Source of the API base URL, token, user id and scope codes that every request builds on. The
     * login step writes these values and the later steps read them back.
     */
    RurbanSoftPreference rurbanSoftPreference;
    /**
     * distAdapter serves login and the work loaders, and rurbanAdapter serves the three summary
     * loaders. Each method replaces its adapter with a freshly opened one before use.
     */
    RurbanDatabaseAdapter distAdapter, rurbanAdapter;
    Integer ss, ss1, ss2;
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Request code handed to CheckPermission.requestPermission when permissions are missing at
     * startup.
     */
    public static final int TAG_PERMISSION_CODE = 1;
    /**
     * Both salts start empty and are filled only by a successful getSalt response. login reads
     * them, so hashing before that response would use empty salts.
     */
    String salt_text = "",d_salt_text="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the form views and creates the preference and database helpers that the click
        // handlers and network steps rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login = (Button) findViewById(R.id.btnlogin);
        register = (Button) findViewById(R.id.btnregister);
        user = (EditText) findViewById(R.id.username);
        pass = (EditText) findViewById(R.id.pass);
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        rurbanSoftPreference = new RurbanSoftPreference(LoginActivity.this);
        // Only asks for permissions. The buttons are wired whatever the user answers.
        if (!CheckPermission.checkPermission(LoginActivity.this)) {
            CheckPermission.requestPermission(LoginActivity.this, TAG_PERMISSION_CODE);
        }
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        // Login is split into two requests. The click only fetches the salts, and the credential
        // post happens once they arrive.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The actual sign-in runs from getSalt's success callback, because the password
                // hash needs the server's salts.
                getSalt();
            }
        });
    }

    /**
     * Requests the salt pair for the typed user name. On success it stores both salts and calls
     * login. An unknown name, bad JSON or a network error closes the dialog and shows a toast.
     */
    private void getSalt() {
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // The trimmed user name becomes the last path segment. For example, a base URL of <base>/
        // and the input "alice " give <base>/get_salt/alice.
        String uri = ip_add + "get_salt/" + user.getText().toString().trim();
        clusterList = new ArrayList<cluster>();
        // The dialog opened here is not closed on the success path. It stays up through login and
        // the summary chain, and whichever later step finishes or fails closes it.
        CommonLoadingDialog.showLoadingDialog(LoginActivity.this, "Login...");
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("RESPONSE OF SALT=====" + response);
                            JSONObject obj = new JSONObject(response);
                            // In this response an error value of "0" means the name was not found.
                            // The login response uses the opposite meaning, where "0" is success.
                            if (obj.getString("error").equals("0")) {
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(LoginActivity.this, "Invalid user name", Toast.LENGTH_SHORT).show();
                            } else {
                                // Both salts are stored in fields before login() runs, because
                                // login reads them from there rather than taking parameters.
                                salt_text = obj.getString("salt");
                                d_salt_text = obj.getString("d_salt");
                                login();

                            }
                        } catch (Exception e) {
                            CommonLoadingDialog.closeLoadingDialog();
                            System.out.println("ERROR======" + e.getMessage());
                            Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getApplicationContext(), "Volley error==" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Each call builds a new request queue, and the same pattern repeats in every loader
        // below.
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Hashes the password with both salts, then posts it with the user name to RurbanLogin. A
     * successful response is stored and starts the summary chain. A refused login shows the
     * server's message in an alert.
     */
    public void login() {

        username = user.getText().toString().trim();
        // The password is not trimmed, unlike the user name, so leading or trailing spaces become
        // part of the hash input.
        password = pass.getText().toString();
        try {
            // Worked example: with salt "s1" and password "pw", the first round hashes "s1pws1"
            // into 64 lowercase hex characters. With d_salt "d1", the second round hashes "d1" +
            // that hex + "d1". Only the second result is sent.
            password = toHexString(getSHA(salt_text + password + salt_text));
            password = toHexString(getSHA(d_salt_text + password + d_salt_text));

        } catch (NoSuchAlgorithmException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        // Opened here because the success callback below writes the user row through this adapter.
        distAdapter = distAdapter.open();

        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        String uri = ip_add + "RurbanLogin";
        StringRequest postRequest = new StringRequest(Request.Method.POST, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Gson maps the whole body onto LoginResponseModel, so error, msg,
                            // token and user_data come from matching JSON keys.
                            LoginResponseModel loginResponseModel = new Gson().fromJson(response, LoginResponseModel.class);
                            System.out.println("Login Response====" + loginResponseModel.toString());
                            System.out.println("Login Response====" + loginResponseModel.getError());

                            // Here "0" means the credentials were accepted.
                            if (loginResponseModel.getError().equalsIgnoreCase("0")) {
                                LoginUserModel userModel = loginResponseModel.getUser_data();
                                // Missing codes become "". The scope checks below and in
                                // navigateToHome treat "" as "not assigned" and call equals on
                                // these values, so null must not reach them.
                                if(userModel.getCluster_code()==null)
                                {
                                    userModel.setCluster_code("");
                                }
                                if(userModel.getState_code()==null)
                                {
                                    userModel.setState_code("");
                                }
                                if(userModel.getDistrict_code()==null)
                                {
                                    userModel.setDistrict_code("");
                                }

                                distAdapter.insertUser(userModel);
                                // Everything is saved before the chain starts. navigateToHome
                                // later reads the scope codes from preferences, not from
                                // userModel, and the work loaders read the token and user id from
                                // there.
                                rurbanSoftPreference.setKeyIsLogedIn("yes");
                                rurbanSoftPreference.setKeyUserId(userModel.getUser_id());
                                rurbanSoftPreference.setKeyUserName(userModel.getUser_name());
                                rurbanSoftPreference.setKeyName(userModel.getName().trim());
                                rurbanSoftPreference.setDistrictCode(userModel.getDistrict_code());
                                rurbanSoftPreference.setClusterCode(userModel.getCluster_code());
                                rurbanSoftPreference.setStateCode(userModel.getState_code());
                                rurbanSoftPreference.setKeyTokenCode(loginResponseModel.getToken());
                                // When work rows already exist, they are deleted first. Both
                                // branches then choose the same summary scope.
                                if (distAdapter.workSize() > 0) {
                                    distAdapter.deleteAllWork();
                                    System.out.println("USER DATA====" + userModel.getCluster_code());
                                    System.out.println("USER DATA====" + userModel.getDistrict_code());
                                    System.out.println("USER DATA====" + userModel.getMobile_no());
                                    System.out.println("USER DATA====" + userModel.getName());
                                    System.out.println("USER DATA====" + userModel.getRole_id());
                                    System.out.println("USER DATA====" + userModel.getSalt());
                                    System.out.println("USER DATA====" + userModel.getState_code());
                                    // Scope choice: district without cluster gives "district",
                                    // district with cluster gives "cluster", and state without
                                    // district gives "state". Anything else gives an empty id and
                                    // type. For example, district "12" with cluster "" calls
                                    // loadicapsummery("12", "district").
                                    if (!userModel.getDistrict_code().equals("") && userModel.getCluster_code().equals("")) {
                                        loadicapsummery(userModel.getDistrict_code(), "district");
                                        System.out.println("I AM EXECUTED==== DIST WORK");
                                    } else if (!userModel.getDistrict_code().equals("") && !userModel.getCluster_code().equals("")) {
                                        loadicapsummery(userModel.getCluster_code(), "cluster");
                                        System.out.println("I AM EXECUTED==== CLUSTER WORK");
                                    } else if (!userModel.getState_code().equals("") && userModel.getDistrict_code().equals("")) {
                                        loadicapsummery(userModel.getState_code(), "state");
                                        System.out.println("I AM EXECUTED==== STATE");
                                    } else {
                                        // With no usable code, the summary URLs end in an empty
                                        // type and id, for example icap_summary_specific//.
                                        loadicapsummery("", "");
                                        System.out.println("I AM EXECUTED==== STATE");
                                    }
                                } else {
                                    System.out.println("USER DATA====" + userModel.getCluster_code());
                                    System.out.println("USER DATA====" + userModel.getDistrict_code());
                                    System.out.println("USER DATA====" + userModel.getMobile_no());
                                    System.out.println("USER DATA====" + userModel.getName());
                                    System.out.println("USER DATA====" + userModel.getRole_id());
                                    System.out.println("USER DATA====" + userModel.getSalt());
                                    System.out.println("USER DATA====" + userModel.getState_code());
                                    // Same four-way scope choice as in the branch above.
                                    if (!userModel.getDistrict_code().equals("") && userModel.getCluster_code().equals("")) {

                                        loadicapsummery(userModel.getDistrict_code(), "district");
                                        System.out.println("I AM EXECUTED==== DIST WORK DIST");
                                    } else if (!userModel.getDistrict_code().equals("") && !userModel.getCluster_code().equals("")) {
                                        loadicapsummery(userModel.getCluster_code(), "cluster");

                                        System.out.println("I AM EXECUTED==== CLUSTER WORK CLUSTER");
                                    } else if (!userModel.getState_code().equals("") && userModel.getDistrict_code().equals("")) {
                                        loadicapsummery(userModel.getState_code(), "state");
                                        System.out.println("I AM EXECUTED==== STATE");
                                    } else {
                                        loadicapsummery("", "");
                                        System.out.println("I AM EXECUTED==== Minister");
                                    }
                                }
                            } else {
                                CommonLoadingDialog.closeLoadingDialog();
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                builder.setTitle("Alert");
                                builder.setMessage(loginResponseModel.getMsg());
                                builder.setPositiveButton("OK", null);
                                builder.show();
                            }
                        } catch (Exception ex) {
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
                        Toast.makeText(getApplicationContext(), "Response Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_name", username);
                params.put("password", password);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Opens the follow-up screen matching the stored scope and finishes this activity. It uses the
     * same district, cluster and state tests as login, applied to the preference values.
     */
    private void navigateToHome() {
        // Both branches choose the same target. On the path from loadworksummery the sync flag was
        // just set to "no", so the second branch is the one that runs.
        if (rurbanSoftPreference.getKeyDataSync().endsWith("yes")) {
            if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginDistrict.class);
                startActivity(i);
            } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginCluster.class);
                startActivity(i);
            } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginState.class);
                startActivity(i);
            } else {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLogin.class);
                startActivity(i);
                System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
            }
            // Finishing removes the login screen from the back stack. The slide animations apply
            // to this transition because they are set right after startActivity and finish.
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {

            if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginDistrict.class);
                startActivity(i);
            } else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginCluster.class);
                startActivity(i);
            } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLoginState.class);
                startActivity(i);
            } else {
                Intent i = new Intent(getApplicationContext(), SyncActivityAftarLogin.class);
                startActivity(i);
                System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
            }
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Loads cluster work for the current user with the stored token. Status "1" stores each work
     * row and then continues to the cluster summaries. Status "0" continues without storing
     * anything. Any other status clears local tables and login preferences and restarts this
     * screen.
     */
    public void loadwork(String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, cluster "C7" and user id "42" give <base>getWork/C7/42.
        String uri = ip_add + "getWork/" + cluster_code + "/" + rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<cluster>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());
                                // Inserts one local row per work item, in the order the server
                                // sent them.
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                loadicapsummery(cluster_code, "cluster");
                            } else if (obj.getString("status").equals("0")) {
                                loadicapsummery(cluster_code, "cluster");
                            } else {
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(LoginActivity.this, "" + obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                distAdapter.deleteWorkGpTab();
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
                                // Starts a fresh LoginActivity and finishes the current one, so
                                // the user returns to an empty form.
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }


    /**
     * District version of loadwork. It follows the same status handling but continues with
     * loadicapsummery for the "district" scope.
     */
    public void loadworkByDist(String district_code) {
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, district "12" and user id "42" give <base>getWorkByDist/12/42.
        String uri = ip_add + "getWorkByDist/" + district_code + "/" + rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<cluster>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                }
                                loadicapsummery(district_code, "district");
                            } else if (obj.getString("status").equals("0")) {
                                loadicapsummery(district_code, "district");
                            } else {
                                distAdapter.deleteWorkGpTab();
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
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);

    }

    /**
     * State version of the work loader. On status "1" or "0" it continues with the "state"
     * summaries.
     */
    public void loadWorkByState(String state_code) {
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, state "09" and user id "42" give <base>getWorkByState/09/42.
        String uri = ip_add + "getWorkByState/" + state_code + "/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======" + uri);
        clusterList = new ArrayList<cluster>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel State====" + workResponseModel.toString());
                                System.out.println("LoginResponseModel SIZE====" + workResponseModel.getWork().size());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                    System.out.println("INSERTED========" + i);
                                }
                                loadicapsummery(state_code, "state");
                            } else if (obj.getString("status").equals("0")) {
                                loadicapsummery(state_code, "state");
                            } else {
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
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======" + e.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);

    }

    /**
     * Loads work with no scope code, keyed only by user id. It then continues with the summaries
     * using an empty type and id.
     */
    public void loadWorkAll() {
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        distAdapter = distAdapter.open();
        distAdapter.workSize();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        String uri = ip_add + "getWorkAll/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======" + uri);
        clusterList = new ArrayList<cluster>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel State====" + workResponseModel.toString());
                                System.out.println("LoginResponseModel SIZE====" + workResponseModel.getWork().size());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));
                                    System.out.println("INSERTED========" + i);
                                }
                                System.out.println("I AM HERE AS MINISTRY==========loadWorkAll");
                                loadicapsummery("", "");
                            } else if (obj.getString("status").equals("0")) {
                                loadicapsummery("", "");
                            } else {
                                distAdapter.deleteWorkUploadImageTab();
                                distAdapter.deleteAllUser();
                                distAdapter.deleteAllWork();
                                distAdapter.deleteAllDprsummery();
                                distAdapter.deleteAllIcapsummery();
                                distAdapter.deleteAllWorksummery();
                                rurbanSoftPreference.setKeyUserName("");
                                rurbanSoftPreference.setKeyUserId("");
                                rurbanSoftPreference.setKeyIsLogedIn("");
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======" + e.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Builds a random string of at most n letters and digits from 256 random bytes. The result can
     * be shorter than n when fewer than n such characters survive decoding and filtering. Zero or
     * a negative n gives "".
     */
    private String getAlphaNumericString(int n) {

        // chose a Character random from this String
        byte[] array = new byte[256];
        // A new Random is created on each call, and its bytes are the only source of characters.
        new Random().nextBytes(array);

        // Byte runs that are not valid UTF-8 decode to replacement characters. The regex below
        // removes those.
        String randomString
                = new String(array, Charset.forName("UTF-8"));

        // Create a StringBuffer to store the result
        StringBuffer r = new StringBuffer();

        String AlphaNumericString
                = randomString
                .replaceAll("[^A-Za-z0-9]", "");

        // keep at most n letters or digits
        for (int k = 0; k < AlphaNumericString.length(); k++) {

            // Every remaining character is already a letter or digit, so only n > 0 decides. Once
            // n reaches 0 the loop keeps scanning but appends nothing.
            if (Character.isLetter(AlphaNumericString.charAt(k))
                    && (n > 0)
                    || Character.isDigit(AlphaNumericString.charAt(k))
                    && (n > 0)) {

                r.append(AlphaNumericString.charAt(k));
                n--;
            }
        }

        // return the resultant string
        return r.toString();
    }

    /**
     * Returns the 32-byte SHA-256 digest of the input's UTF-8 bytes, using a new MessageDigest on
     * each call.
     */
    public static byte[] getSHA(String input) throws NoSuchAlgorithmException {
        // Static getInstance method is called with hashing SHA-256
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // digest() method called to calculate message digest of an input
        // and return array of byte
        return md.digest(input.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Turns a digest into lowercase hex padded to 64 characters, which matches the 32-byte output
     * of getSHA.
     */
    public static String toHexString(byte[] hash) {
        // Convert byte array into signum representation
        BigInteger number = new BigInteger(1, hash);
        // Convert message digest into hex value
        StringBuilder hexString = new StringBuilder(number.toString(16));
        // Pad with leading zeros
        while (hexString.length() < 64) {
            // BigInteger drops leading zeros. A digest starting with bytes 00 0f gives "f..." of
            // 61 characters, and three zeros are inserted to restore 64.
            hexString.insert(0, '0');
        }
        return hexString.toString();
    }


    /**
     * First step of the summary chain. It stores the icap summary for the given scope and then
     * requests the DPR summary with the same id and type. Any failure closes the dialog and stops
     * the chain, so no screen is opened.
     */
    public void loadicapsummery(String incoming_id, String type) {
        rurbanAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        rurbanAdapter = rurbanAdapter.open();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, ("12", "district") requests <base>icap_summary_specific/district/12.
        String uri = ip_add + "icap_summary_specific/" + type + "/" + incoming_id;
        System.out.println("URL===============" + uri);
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The whole response body is mapped onto one IcapSummaryModel and
                            // stored as a single insert.
                            IcapSummaryModel icapSummaryModel = new Gson().fromJson(response, IcapSummaryModel.class);
                            rurbanAdapter.insertIcapsummery(icapSummaryModel);
                            System.out.println("I AM HERE AS MINISTRY==========loadicapsummery");
                            // The next request starts only after the insert has succeeded, which
                            // keeps the three summaries in order.
                            loaddprsummery(incoming_id, type);
                        } catch (Exception ex) {
                            System.out.println("Error=========" + ex.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        CommonLoadingDialog.closeLoadingDialog();
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Second step of the chain. It stores the DPR summary and then requests the work summary for
     * the same scope.
     */
    public void loaddprsummery(String incoming_id, String type) {
        rurbanAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        rurbanAdapter = rurbanAdapter.open();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, ("C7", "cluster") requests <base>dpr_summery_specific/cluster/C7.
        String uri = ip_add + "dpr_summery_specific/" + type + "/" + incoming_id;
        System.out.println("URL===============" + uri);
        icapsummeriesList = new ArrayList<icapsummery>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            DprSummaryModel dprSummaryModel = new Gson().fromJson(response, DprSummaryModel.class);
                            rurbanAdapter.insertDprsummery(dprSummaryModel);
                            System.out.println("DPR DATA====================" + dprSummaryModel.toString());
                            System.out.println("I AM HERE AS MINISTRY==========loaddprsummery");
                            // Passed on unchanged, so all three summaries use the same scope
                            // chosen in login.
                            loadworksummery(incoming_id, type);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        CommonLoadingDialog.closeLoadingDialog();
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Last step of the chain. It stores the work summary, records that master data was fetched,
     * sets the sync flag to "no", closes the dialog and navigates.
     */
    public void loadworksummery(String incoming_id, String type) {
        rurbanAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        rurbanAdapter = rurbanAdapter.open();
        rurbanAdapter.worksummerySize();
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        // For example, ("09", "state") requests <base>work_summery_specific/state/09.
        String uri = ip_add + "work_summery_specific/" + type + "/" + incoming_id;
        System.out.println("URL===============" + uri);
        worksummeryList = new ArrayList<worksummery>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            WorkSummaryModel workSummaryModel = new Gson().fromJson(response, WorkSummaryModel.class);
                            rurbanAdapter.insertWorksummery(workSummaryModel);
                            // Both flags are written before navigateToHome, which reads the sync
                            // flag to choose its branch.
                            rurbanSoftPreference.setKeyIsMasterDataApiHitted("yes");
                            rurbanSoftPreference.setKeyDataSync("no");
                            CommonLoadingDialog.closeLoadingDialog();
                            navigateToHome();
                        } catch (Exception ex) {

                            ex.printStackTrace();
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        CommonLoadingDialog.closeLoadingDialog();
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }

    /**
     * Loads work-to-GP rows for a district and work id, then navigates. Status "1" stores each row
     * first. Status "0" navigates directly. Any other status clears local data and restarts the
     * login screen.
     */
    public void loadWorkGp(String district_code, String work_id) {
        distAdapter = new RurbanDatabaseAdapter(LoginActivity.this);
        distAdapter = distAdapter.open();
        // If either argument is empty, both are replaced, so the URL never has an empty segment.
        // For example, ("", "5") becomes <base>getWorkWiseGpSpecific/xxx/xxx/<userId>.
        if (district_code.isEmpty() || work_id.isEmpty()) {
            district_code = "xxx";
            work_id = "xxx";
        }
        String ip_add = rurbanSoftPreference.getKeyApiUrl();
        String uri = ip_add + "getWorkWiseGpSpecific/" + district_code + "/" + work_id + "/" + rurbanSoftPreference.getKeyUserId();
        System.out.println("API STRING======" + uri);
        clusterList = new ArrayList<cluster>();
        StringRequest postRequest = new StringRequest(Request.Method.GET, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                WorkGpResponseModel workGpResponseModel = new Gson().fromJson(response, WorkGpResponseModel.class);
                                System.out.println("GP MODEL WORK LIST=====" + workGpResponseModel.getWork().size());
                                for (int i = 0; i < workGpResponseModel.getWork().size(); i++) {
                                    // One local GP row per item in the server's work list.
                                    distAdapter.insertWorkGp(workGpResponseModel.getWork().get(i));
                                    System.out.println("GP WORK INSERTED===" + workGpResponseModel.getWork().get(i).toString());
                                    System.out.println("GP WORK INSERTEDCOUNT===" + i);
                                }
                                // The dialog is closed before navigating, so it does not stay open
                                // over the next screen.
                                CommonLoadingDialog.closeLoadingDialog();
                                navigateToHome();
                            } else if (obj.getString("status").equals("0")) {
                                CommonLoadingDialog.closeLoadingDialog();
                                navigateToHome();
                            } else {
                                System.out.println("STATUS====" + obj.getString("status"));
                                System.out.println("STATUS====" + obj.getString("msg"));
                                distAdapter.deleteWorkGpTab();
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
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                                CommonLoadingDialog.closeLoadingDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======" + e.getMessage());
                            CommonLoadingDialog.closeLoadingDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonLoadingDialog.closeLoadingDialog();
                        System.out.println("ERROR======" + error.getMessage());
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(postRequest);
    }
}
