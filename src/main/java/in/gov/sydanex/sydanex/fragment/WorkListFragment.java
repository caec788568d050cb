/*
 * Shows a list of works from the local database and lets the user filter it or open one work's
 * uploaded details. initView picks a district, cluster or state query depending on which location
 * codes are stored in preferences. Every work gets a comma-joined string of its GP names before
 * the list reaches a WorkListingAdapter in the RecyclerView. The host activity's search box
 * filters that adapter, and its filter icon opens a GP/component dialog that reruns the query. The
 * network methods send a token header, then store or forward what the server returns; on an
 * unrecognised or 401 status they clear local tables and login preferences and return to
 * LoginActivity.
 */
package in.gov.sydanex.sydanex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import fr.ganfra.materialspinner.MaterialSpinner;

import in.gov.sydanex.sydanex.LoginActivity;
import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.WorkListActivityCluster;
import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.component;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.GpSpinerModel;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.my_interface.WorkDetailsCallBack;
import in.gov.sydanex.sydanex.user;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;
import in.gov.sydanex.sydanex.utils.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe layout's refresh listener and WorkDetailsCallBack; setList passes this
 * fragment to WorkListingAdapter, which can then call getWorkDetalis with a WorkModel.
 */
public class WorkListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WorkDetailsCallBack {

    dbHelper db;
    /**
     * The list currently on screen. Each query reassigns it to a fresh list from dbHelper, and
     * afterTextChanged checks its size before touching the adapter.
     */
    private ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    private WorkListingAdapter workListingAdapter;
    private RurbanSoftPreference rurbanSoftPreference;
    private SwipeRefreshLayout refreshLayout;
    private ImageView filter_icon;
    RecyclerView recyclerView;
    private ArrayList<cluster> clusterList;
    private AlertDialog.Builder alertDialogBuilder;
    /**
     * "0" means no GP is chosen. It matches code 0 of the placeholder row that loadGP puts first,
     * so picking the placeholder resets it. Being a field, the choice carries over to a later
     * dialog until the spinner reports a new selection.
     */
    private String gPCode = "0";
    /**
     * "0" means no component is chosen, matching the id 0 placeholder that loadComponent puts
     * first; it follows the same carry-over rule as gPCode.
     */
    private String component_code = "0";
    private EditText search_box;
    private TextView gpName;
    /**
     * Display names set by the spinner listeners together with the codes, then written into gpName
     * when a filter is applied.
     */
    private String gpNameStr;
    private String componentName;
    private String cluster_code;
    private String stateCode;
    private TextView textDialog;
    private LinearLayout LL_container;
    /**
     * The last work passed to getWorkDetalis, kept so the snackbar's Retry action can repeat the
     * same request.
     */
    private WorkModel workModel;
    user users;
    /**
     * Opened once in initView; the two list-loading network methods use it to clear tables on a
     * forced logout.
     */
    private RurbanDatabaseAdapter rurbanDatabaseAdapter;
    /**
     * Reopened at the start of each network method and used to insert fetched works or, in
     * getWorkDetalis, to clear tables.
     */
    RurbanDatabaseAdapter distAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_work_list, container,
                false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.RecyclerView);
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshLayout);
        LL_container = view.findViewById(R.id.LL_container);
        refreshLayout.setOnRefreshListener(this);
        gpName = view.findViewById(R.id.gpName);
        // The search box and filter icon belong to the host activity's layout, so the cast
        // requires the host to be WorkListActivityCluster or a ClassCastException is thrown.
        search_box = ((WorkListActivityCluster)getActivity()).findViewById(R.id.search_box);
        filter_icon = ((WorkListActivityCluster)getActivity()).findViewById(R.id.filter_icon);
        // The icon starts hidden; only gatherWorkData shows it, and only when the cluster query
        // returns works.
        filter_icon.setVisibility(View.GONE);
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Ensures the shared search box is shown while this list is on screen.
        if (search_box.getVisibility()==View.GONE){
            search_box.setVisibility(View.VISIBLE);

        }
        db = new dbHelper(getContext());
        users = db.getUser();
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        rurbanDatabaseAdapter.open();
        // With a district code and an empty cluster code, works load by district; with both set,
        // they load by cluster; with a state code and an empty district code, they load by state.
        // Example: district "12" and cluster "" go to gatherWorkDataByDist. When no branch
        // matches, such as when all codes are empty, no query runs and no adapter is created.
        if (!rurbanSoftPreference.getKeyDistrictCode().equals("")  && rurbanSoftPreference.getKeyClusterCode().equals("")){
            gatherWorkDataByDist();
            System.out.println(" U HAVE ENTERED DISTRICT");
        }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
            System.out.println(" U HAVE ENTERED CLUSTER");
        gatherWorkData();
        } else if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){
            System.out.println(" U HAVE ENTERED STATE");
            gatherWorkDataByState();
        }
        search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only setList builds the adapter, and the district and cluster paths skip it on
                // an empty result. Checking the list size keeps typing from reaching a null
                // adapter in that case.
                if (workModelArrayList.size()>0){
                    workListingAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored cluster code limits the GP spinner in the dialog to that cluster.
                showConfirmationDialog(rurbanSoftPreference.getKeyClusterCode());
            }
        });
    }

    @Override
    public void onRefresh() {

        // A pull only stops the refresh indicator; nothing is reloaded here.
        refreshLayout.setRefreshing(false);

    }

    /**
     * Builds the filter dialog from a fresh view each time. The GP spinner lists the GPs of
     * clusterCode, and the component spinner lists every row from getComponent. Both spinners
     * write their choice into fields that the Yes button reads.
     */
    private void showConfirmationDialog(String clusterCode) {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_filter_layout, null);

        textDialog = (TextView) dialogView.findViewById(R.id.textDialog);

        // A cluster code of "0" replaces the dialog text with a prompt to choose a cluster.
        if(clusterCode.equals("0")) {
            textDialog.setText("Please select the cluster");
        }

        Button yesBtn = (Button) dialogView.findViewById(R.id.yesBtn);

        final MaterialSpinner gpSpinner=(MaterialSpinner) dialogView.findViewById(R.id.gpSpinner);
        final MaterialSpinner compSpinner=(MaterialSpinner) dialogView.findViewById(R.id.compSpinner);

        loadGP(gpSpinner, clusterCode);

        loadComponent(compSpinner, clusterCode);

        System.out.println("OUTPUT=====" + clusterCode);

        // The builder field is reused, so setView has to be called with the new view before every
        // create.
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();
        // Window size, gravity and background are applied before show; the transparent drawable
        // removes the default dialog frame colour.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("GP CODE ON YES===="+gPCode);

                // Two decision blocks run one after the other, so the later block's list and label
                // are what remain. With a GP only, the first block loads the GP list and the third
                // branch loads it again. With a component only, the first block writes "Please
                // select the GP", then the component branch loads its list and dismisses. With
                // neither, both prompts are written, the last one stays, and the dialog stays
                // open.
                if(!gPCode.equals("0") && !gPCode.equals("")) {
                    workModelArrayList = db.getWorkListGPWise(gPCode, rurbanSoftPreference.getKeyClusterCode());
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    // Each GP name is followed by ", ": GPs A and B give "A, B, ", and a work with
                    // no GP rows gets "".
                    for (int i=0;i<workModelArrayList.size();i++){
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps="";
                        for(int j=0;j<gpModelArr.size();j++){
                            gps = gps + gpModelArr.get(j).getGp_name()+", ";

                        }

                        workModelArrayList.get(i).setGps(gps);
                    }
                    // Reuses the existing adapter, so setList must already have run during
                    // initView.
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);
                    System.out.println("SIZE OF GPWISE WORK===="+workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER"+workModelArrayList.size());
                    alertDialog.dismiss();
                } else {
                    textDialog.setText("Please select the GP");
                    gpName.setVisibility(View.VISIBLE);
                }

                if (gPCode.equals("0") && component_code.equals("0")){
                    System.out.println("KAVERI========= NO OPTION IS SELECTED");
                    textDialog.setText("Please select atleast one option");
                    gpName.setVisibility(View.VISIBLE);
                }else if (!gPCode.equals("0") && !component_code.equals("0")){

                    System.out.println("KAVERI========= BOTH SELECTED");
                    workModelArrayList = db.getWorkListGP_CompWise(gPCode, component_code,rurbanSoftPreference.getKeyClusterCode());
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i=0;i<workModelArrayList.size();i++){
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps="";
                        for(int j=0;j<gpModelArr.size();j++){
                            gps = gps + gpModelArr.get(j).getGp_name()+", ";

                        }

                        workModelArrayList.get(i).setGps(gps);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr + "\n" + componentName);
                    System.out.println("SIZE OF GPWISE WORK===="+workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER"+workModelArrayList.size());
                    alertDialog.dismiss();
                }else if (!gPCode.equals("0") && (component_code.equals("0"))){
                    workModelArrayList = db.getWorkListGPWise(gPCode, rurbanSoftPreference.getKeyClusterCode());
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i=0;i<workModelArrayList.size();i++){
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps="";
                        for(int j=0;j<gpModelArr.size();j++){
                            gps = gps + gpModelArr.get(j).getGp_name()+", ";

                        }

                        workModelArrayList.get(i).setGps(gps);
                    }
                workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);
                    System.out.println("SIZE OF GPWISE WORK===="+workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER"+workModelArrayList.size());
                alertDialog.dismiss();
            }else if (gPCode.equals("0") && !component_code.equals("0")){
                    System.out.println("KAVERI========= COMPONENT SELECTED");
                    workModelArrayList = db.getWorkListCompWise(component_code, rurbanSoftPreference.getKeyClusterCode());
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i=0;i<workModelArrayList.size();i++){
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps="";
                        for(int j=0;j<gpModelArr.size();j++){
                            gps = gps + gpModelArr.get(j).getGp_name()+", ";

                        }

                        workModelArrayList.get(i).setGps(gps);
                    }
                workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(componentName);
                    System.out.println("SIZE OF GPWISE WORK===="+workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER"+workModelArrayList.size());


                    alertDialog.dismiss();

                }
            }
        });

    }


    /**
     * Takes the raw list from getGp for the cluster and inserts a placeholder with code 0 at index
     * 0, so the first row stands for "no GP". The listener casts each selected item to
     * GpSpinerModel.
     */
    private void loadGP(MaterialSpinner gpSpinner, String clusterCode) {

         List gPArrayList  = new dbHelper(getContext()).getGp(clusterCode);
        System.out.println("CLUSTER SIZE===="+gPArrayList.size());
        GpSpinerModel gpSpinerModel = new GpSpinerModel();
        gpSpinerModel.setGp_code(0);
        gpSpinerModel.setGp_name("Select your GP");
        gPArrayList.add(0, gpSpinerModel);

        // Creating adapter for spinner
        ArrayAdapter<GpModel> dataAdapter = new ArrayAdapter<GpModel>(getContext(), android.R.layout.simple_spinner_item, gPArrayList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        gpSpinner.setAdapter(dataAdapter);
        gpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GpSpinerModel gpSpinerModel = new GpSpinerModel();

                gpSpinerModel = (GpSpinerModel) gpSpinner.getItemAtPosition(i);
                // Concatenating with "" turns the int code into the string form the Yes handler
                // compares; the placeholder yields "0".
                gPCode=gpSpinerModel.getGp_code()+"";
                gpNameStr = gpSpinerModel.getGp_name();
                System.out.println("GP CODE======="+gPCode);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Lists every component from getComponent with an id 0 placeholder at index 0, and its
     * listener stores the chosen id and name in the fields.
     */
    private void loadComponent(MaterialSpinner compSpinner, String code) {
        List<component> componentArrayList = new dbHelper(getContext()).getComponent();

        component component = new component();
        component.setComponent_id(0);
        component.setComponent_name("Select your Component");
        componentArrayList.add(0, component);

        // Creating adapter for spinner
        ArrayAdapter<component> dataAdapter = new ArrayAdapter<component>(getContext(), android.R.layout.simple_spinner_item, componentArrayList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        compSpinner.setAdapter(dataAdapter);


        compSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                component component = new component();

                component = (component) compSpinner.getItemAtPosition(i);
                // Same string conversion as gPCode; the placeholder gives "0", which the Yes
                // handler reads as no component.
                component_code=component.getComponent_id()+"";
                componentName = component.getComponent_name();
                System.out.println("Component======="+component_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Fetches the works of a district with GET getWorkByDist/{district}/{userId}. On status "1",
     * each returned work is inserted through distAdapter and the list is reread using the district
     * code of the user loaded in initView, not the argument. resetList then needs the adapter that
     * setList created.
     */
    public void loadworkByDist(String district_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        int workSize = distAdapter.workSize();
        String url2 = rurbanSoftPreference.getKeyApiUrl() + "getWorkByDist/" + district_code + "/"+ rurbanSoftPreference.getKeyUserId();
        clusterList = new ArrayList<>();

        final StringRequest AuthRequest = new StringRequest(Request.Method.GET, url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(response);
                            // Android's JSONObject.getString converts a numeric status to its
                            // string form, so "1" matches either a string or a number.
                            if (jsonObject.getString("status").equals("1")) {
                                //That's signifies json response was successful
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));

                                }
                                workModelArrayList = db.getWorkListByDist(users.getDistrict_code());

                                resetList();


                            } else if (jsonObject.getString("status").equals("0")) {
                                // Status "0" only shows the server's msg; local data and the list
                                // are left unchanged.
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();


                            }else {
                                // Any status other than "1" or "0" clears the upload, upload
                                // image, user and work tables and empties the username, user id
                                // and login flag. It then opens LoginActivity and finishes the
                                // host activity.
                                rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                                rurbanDatabaseAdapter.deleteWorkUploadTab();

                                rurbanDatabaseAdapter.deleteAllUser();
                                rurbanDatabaseAdapter.deleteAllWork();
                                rurbanSoftPreference.setKeyUserName("");
                                rurbanSoftPreference.setKeyUserId("");
                                rurbanSoftPreference.setKeyIsLogedIn("");


                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

                            // The refresh indicator is stopped on every parsed outcome, and in the
                            // catch and error paths as well.
                            refreshLayout.setRefreshing(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("ERROR======" + e.getMessage());

                            refreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Here goes the error response.
                        refreshLayout.setRefreshing(false);

                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        //Finally adding the request to the requestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(AuthRequest);

    }


    /**
     * Like loadworkByDist, but for a cluster, using GET getWork/{cluster}/{userId}. After
     * inserting the works, it rereads the list by the trimmed stored cluster code plus the state
     * code.
     */
    public void loadwork(String cluster_code) {
        distAdapter = new RurbanDatabaseAdapter(getContext());
        distAdapter = distAdapter.open();
        System.out.println("CLUSTER CODE===="+cluster_code);

        String url2 = rurbanSoftPreference.getKeyApiUrl() + "getWork/" + cluster_code + "/"+ rurbanSoftPreference.getKeyUserId();

        final StringRequest AuthRequest = new StringRequest(Request.Method.GET, url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                //That's signifies json response was successful
                                WorkResponseModel workResponseModel = new Gson().fromJson(response, WorkResponseModel.class);
                                System.out.println("LoginResponseModel====" + workResponseModel.toString());
                                for (int i = 0; i < workResponseModel.getWork().size(); i++) {
                                    distAdapter.insertWork(workResponseModel.getWork().get(i));

                                }

                                workModelArrayList = db.getWorkList(rurbanSoftPreference.getKeyClusterCode().trim(), rurbanSoftPreference.getKeyStateCode());

                                resetList();


                            } else if (jsonObject.getString("status").equals("0")) {
                                Toast.makeText(getContext(), "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();


                            }else {
                                rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                                rurbanDatabaseAdapter.deleteWorkUploadTab();

                                rurbanDatabaseAdapter.deleteAllUser();
                                rurbanDatabaseAdapter.deleteAllWork();
                                rurbanSoftPreference.setKeyUserName("");
                                rurbanSoftPreference.setKeyUserId("");
                                rurbanSoftPreference.setKeyIsLogedIn("");


                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

                            refreshLayout.setRefreshing(false);

                        } catch (Exception e) {

                            System.out.println("ERROR======" + e.getMessage());

                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            refreshLayout.setRefreshing(false);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Here goes the error response.
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                return params;
            }
        };

        //Finally adding the request to the requestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(AuthRequest);

    }

    /**
     * Reads district works by the trimmed stored district code and attaches GP names. setList runs
     * only when at least one work is found. The filter icon stays hidden on this path.
     */
    private void gatherWorkDataByDist() {
        workModelArrayList = db.getWorkListByDist1(rurbanSoftPreference.getKeyDistrictCode().trim());
        if (workModelArrayList.size()>0){
            ArrayList<GpModel> gpModelArr = new ArrayList<>();
            for (int i=0;i<workModelArrayList.size();i++){
                gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                String gps="";
                for(int j=0;j<gpModelArr.size();j++){
                    gps = gps + gpModelArr.get(j).getGp_name()+", ";

                }

                workModelArrayList.get(i).setGps(gps);
            }
            setList();
        }


    }


    /**
     * Reads cluster works by the trimmed cluster code and the state code. Only this path makes the
     * filter icon visible, and only when works are found, since the dialog filters within a
     * cluster.
     */
    private void gatherWorkData() {
        workModelArrayList = db.getWorkList1(rurbanSoftPreference.getKeyClusterCode().trim(), rurbanSoftPreference.getKeyStateCode());
        if (workModelArrayList.size() > 0) {
            filter_icon.setVisibility(View.VISIBLE);
            ArrayList<GpModel> gpModelArr = new ArrayList<>();
            for (int i = 0; i < workModelArrayList.size(); i++) {
                gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                String gps = "";
                for (int j = 0; j < gpModelArr.size(); j++) {
                    gps = gps + gpModelArr.get(j).getGp_name() + ", ";

                }

                workModelArrayList.get(i).setGps(gps);
            }
            setList();
        }
    }

    /**
     * State works get no GP string, and setList runs even when the list is empty, so an adapter
     * always exists on this path.
     */
    private void gatherWorkDataByState(){
            workModelArrayList = db.getWorkListByState(rurbanSoftPreference.getKeyStateCode());
            setList();

    }


    /**
     * Pushes the reassigned list into the existing adapter; it needs setList to have run first.
     */
    private void resetList() {
        workListingAdapter.updateList(workModelArrayList);
    }

    private void setList() {
        // Every call builds a new adapter around the current list with this fragment as callback,
        // and sets a new layout manager and animator on the RecyclerView.
        workListingAdapter = new WorkListingAdapter(workModelArrayList, getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(workListingAdapter);
    }

    @Override
    public void getWorkDetalis(WorkModel workModel) {

            // Stored before the connectivity check so that Retry has the work even when the device
            // is offline.
            this.workModel = workModel;
        if (InternetConnection.checkConnection(getContext())) {

            distAdapter = new RurbanDatabaseAdapter(getContext());
            distAdapter = distAdapter.open();
            // The cast requires the fragment's context to be an Activity.
            CommonLoadingDialog.showLoadingDialog((Activity) getContext(), "Loading....");

            String Url1 = rurbanSoftPreference.getKeyApiUrl() + "getUploadedWorkDetails/" + workModel.getWorkCode() + "/" + rurbanSoftPreference.getKeyUserId();

            StringRequest request = new StringRequest(Request.Method.GET, Url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Closed at the start of the response so the loading dialog goes
                                // away whatever the parse result; the branches close it again.
                                CommonLoadingDialog.closeLoadingDialog();

                                JSONObject jsonobject = new JSONObject(response);
                                JSONArray jsonArray = jsonobject.getJSONArray("details");

                                // Only the first element of "details" is examined. An empty array
                                // makes get(0) throw a JSONException, which the catch shows as a
                                // toast.
                                JSONObject object = new JSONObject(jsonArray.get(0).toString());
                                String status = object.getString("status");
                                String msg = object.getString("msg");

                                if (status.equalsIgnoreCase("0")) {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(), "No images uploaded yet..", Toast.LENGTH_LONG).show();
                                } else if (status.equalsIgnoreCase("401")) {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(), "Invalid Access Token", Toast.LENGTH_LONG).show();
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
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {

                                    // The whole response is parsed again with Gson. Navigation
                                    // happens only when the first detail's status is "1"; any
                                    // other value leaves the screen as it is with no message.
                                    UploadWorkResponseModel uploadWorkResponseModel = new Gson().fromJson(response, UploadWorkResponseModel.class);
                                    if (uploadWorkResponseModel.getDetails().get(0).getStatus().equals("1")) {
                                        System.out.println("DATA=============" + response);
                                        Bundle extras = new Bundle();
                                        extras.putSerializable("uploadWorkResponseModel", uploadWorkResponseModel);
                                        // Passing "false" keeps the details fragment off the back
                                        // stack, and it replaces this fragment in R.id.container.
                                        SwitchFragment(getActivity(), new WorkDetailsFragment(), "WorkDetailsFragment", "false", extras);

                                    }
                                }
                            } catch (JSONException e) {
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");

                    params.put("token", rurbanSoftPreference.getKeyTokenCode());


                    return params;
                }

            };

            //Adds the request to the request queue
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(request);
        } else {
            showSnackBar();
        }
    }


    private void showSnackBar() {
        Snackbar snackbar = Snackbar
                .make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry calls getWorkDetalis again, which rechecks the connection, so a
                        // device that is still offline gets a new snackbar.
                        getWorkDetalis(workModel);
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The snackbar's own text view is looked up so its message can be coloured yellow.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Pass the fragment we want to switch to.It will replace the fragment.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String addToBackStack, Bundle extras) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        // When extras is null, the fragment keeps whatever arguments it already had.
        if (extras != null) {
            fragment.setArguments(extras);
        }
        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        // A back stack entry, named "true", is added only when the flag is "true" in any case; any
        // other string, such as "false", skips it.
        if (addToBackStack.equalsIgnoreCase("true"))
            transaction.addToBackStack(addToBackStack);
        transaction.replace(R.id.container, fragment);

        // The replace runs asynchronously after commit, with the slide animations set above.
        transaction.commit();
    }


}
