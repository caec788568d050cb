/*
 * Shows the list of works stored on the device for a chosen state and cluster. The screen lets the
 * user narrow that list by GP or component, and tapping a work fetches its uploaded details from
 * the server. Picking a state fills the cluster spinner. Picking a cluster loads that cluster's
 * works from dbHelper and builds the adapter. The search box and the filter dialog only act on
 * that adapter. The spinner listeners write shared fields (cluster_code_str, gPCode,
 * component_code and the display names), which the dialog's button reads later. A tap on a work
 * comes back through getWorkDetalis, which sends a Volley GET and then opens WorkDetailsFragment
 * or, on a 401 status, wipes local data and returns to login.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import in.gov.sydanex.sydanex.WorkListActivityMinistry;
import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.component;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.GpSpinerModel;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.UploadedWorkResponseDetails;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.WorkDetailsCallBack;
import in.gov.sydanex.sydanex.state;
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
 * Implements WorkDetailsCallBack because setList hands this fragment to WorkListingAdapter, so a
 * tap on a row calls getWorkDetalis here.
 */
public class WorkListFragmentMinistry extends Fragment implements WorkDetailsCallBack {

    /**
     * The list being shown. Each query replaces the whole reference rather than changing it in
     * place, so the adapter only sees new data through setList or updateList.
     */
    private ArrayList<WorkModel>workModelArrayList=new ArrayList<>();
    RecyclerView recyclerView;
    private WorkListingAdapter workListingAdapter;
    String searchString;
    private RurbanSoftPreference rurbanSoftPreference;

    private ImageView filter_icon;

    private EditText search_box;
    dbHelper db;
    MaterialSpinner stateSpinner,clusterSpinner;
    MaterialSpinner gpSpinner,compSpinner;
    state  stateModal;
    cluster  clusterModel;
    int state_code_int,cluster_code_int;
    private LinearLayout LL_container;
    private Toolbar toolbar;
    /**
     * "0" means no GP is chosen, and the GP placeholder item carries code 0, so choosing the
     * placeholder resets it. It is not reset when a new dialog opens, so an earlier choice carries
     * over.
     */
    private String gPCode = "0";
    /**
     * Same "0" rule as gPCode, for the component spinner. componentName holds the label shown
     * after a component filter is applied.
     */
    private String component_code = "0",componentName;
    /**
     * textDialog points at the text view of the most recently inflated filter dialog. gpName is
     * the label above the list that shows the active filter.
     */
    private TextView gpName,textDialog;
    /**
     * Created once and reused for every filter dialog; each call to showConfirmationDialog gives
     * it a fresh view before create().
     */
    private AlertDialog.Builder alertDialogBuilder;
    private WorkModel workModel;
    /**
     * Both are set from spinner selections. The filter icon only becomes visible inside
     * gatherWorkData, which runs after a cluster is chosen, so cluster_code_str is set by the time
     * the dialog reads it.
     */
    String state_code_str,cluster_code_str;
    private String gpNameStr;
    RurbanDatabaseAdapter distAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_work_list_fragment_ministry,container,false  );
        // initView has to run before the view is returned, because it wires every listener and
        // fills the state spinner.
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        stateSpinner=(MaterialSpinner)view.findViewById(R.id.stateSpinner);
        clusterSpinner=(MaterialSpinner)view.findViewById(R.id.clusterSpinner);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        gpName=(TextView)view.findViewById(R.id.gpName);

        // The search box and the filter icon belong to the host activity's layout, not this
        // fragment's, so the host must be a WorkListActivityMinistry or the cast throws.
        search_box=(EditText)((WorkListActivityMinistry)getActivity()).findViewById(R.id.search_box);
        filter_icon = (ImageView)((WorkListActivityMinistry)getActivity()).findViewById(R.id.filter_icon);
        // Kept hidden until gatherWorkData finds at least one work for the selected cluster.
        filter_icon.setVisibility(View.GONE);

        alertDialogBuilder=new AlertDialog.Builder(getContext());
        if (search_box.getVisibility()==View.GONE){
            search_box.setVisibility(View.VISIBLE);
        }
        db=new dbHelper(getContext() );
        LL_container=(LinearLayout)view.findViewById(R.id.LL_container);

        rurbanSoftPreference=new RurbanSoftPreference(getContext());

        // Fills the state spinner from the downloaded state table, with a placeholder first.
        loadstatedata();

        search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty list also means gatherWorkData has already run setList, so
                // workListingAdapter is not null when filtering starts.
                if (workModelArrayList.size()>0)
                {
                    workListingAdapter.getFilter().filter(editable.toString());
                }

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // The placeholder at position 0 carries code 0, which becomes "0" here and is
                // passed on to loadCluster like any other state code.
                stateModal= (state)stateSpinner.getItemAtPosition(i);
                state_code_int=stateModal.getState_code();
                state_code_str=String.valueOf(state_code_int);

                if (!state_code_str.equals("")) {
                    loadCluster(state_code_str);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection reads the cluster object behind the row. For example, a cluster
                // with code 12 becomes "12" and loads works for "12" together with the current
                // state code.
                clusterModel= (cluster)clusterSpinner.getItemAtPosition(i);
                cluster_code_int=clusterModel.getCluster_code();
                cluster_code_str=String.valueOf(cluster_code_int);
                 // The "Select your Cluster" placeholder has code 0, so choosing it leaves the
                 // current list and adapter as they are.
                 if (!cluster_code_str.equals("0")){
                     gatherWorkData(cluster_code_str, state_code_str);
                 }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current cluster so the dialog's GP spinner lists only that cluster's
                // GPs.
                showConfirmationDialog(cluster_code_str);
            }
        });

    }

    /**
     * Builds and shows the filter dialog. Its GP and component spinner listeners store the choices
     * in fields, and the Yes button turns those fields into a database query whose result replaces
     * the list.
     */
    private void showConfirmationDialog(final String clusterCode) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_filter_layout, null);
        textDialog = (TextView) dialogView.findViewById(R.id.textDialog);
        // Only the "0" cluster code gets a prompt; any other code keeps the layout's default text.
        if (clusterCode.equals("0")){
            textDialog.setText("Please select the cluster");
        }

        Button yesBtn = (Button) dialogView.findViewById(R.id.yesBtn);

        gpSpinner=(MaterialSpinner) dialogView.findViewById(R.id.gpSpinner);
        compSpinner=(MaterialSpinner)dialogView.findViewById(R.id.compSpinner);

        // Both loaders attach adapters and selection listeners that write gPCode/gpNameStr and
        // component_code/componentName.
        loadGP(gpSpinner,clusterCode);
        loadComponent(compSpinner,clusterCode);

        System.out.println("OUTPUT====="+clusterCode);


        // setView on the shared builder replaces the view from any earlier dialog.
        alertDialogBuilder.setView(dialogView);


        // The window is sized, centred and given a transparent background before show(), so the
        // layout's own background is what the user sees.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();



        // Chooses a query by which codes are not "0". GP only uses getWorkListGPWise, component
        // only uses getWorkListCompWise, and both use getWorkListGP_CompWise. Every path that runs
        // a query dismisses the dialog; when neither code is set, the dialog stays open with a
        // prompt.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!gPCode.equals("0") && !gPCode.equals("")) {

                    // Filters the current cluster's works by GP code, for example GP "5" in
                    // cluster "12".
                    workModelArrayList = db.getWorkListGPWise(gPCode,cluster_code_str);
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        // One getGpNames lookup per work. Each name is followed by ", ", so GP
                        // names A and B give "A, B, ".
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int j = 0; j < gpModelArr.size(); j++) {
                            gps = gps + gpModelArr.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
                    // updateList reuses the adapter that setList created, so the search box keeps
                    // filtering the new list.
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);

                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());

                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();

                } else {
                    textDialog.setText("Please select the GP");
                    gpName.setVisibility(View.VISIBLE);
                }

                // Both codes still "0" means neither spinner moved off its placeholder, so the
                // dialog shows a prompt and is not dismissed.
                if (gPCode.equals("0") && component_code.equals("0")) {
                    System.out.println("TESTUSER========= NO OPTION IS SELECTED");
                    textDialog.setText("Please select atleast one option");
                    gpName.setVisibility(View.VISIBLE);
                } else if (!gPCode.equals("0") && !component_code.equals("0")) {
                    System.out.println("TESTUSER========= BOTH SELECTED");
                    // Results are decorated with GP names the same way as in gatherWorkData before
                    // being shown.
                    workModelArrayList = db.getWorkListGP_CompWise(gPCode, component_code, cluster_code_str);
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int j = 0; j < gpModelArr.size(); j++) {
                            gps = gps + gpModelArr.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr + "\n" + componentName);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());

                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                } else if (!gPCode.equals("0") && component_code.equals("0")) {

                    workModelArrayList = db.getWorkListGPWise(gPCode,cluster_code_str);
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int j = 0; j < gpModelArr.size(); j++) {
                            gps = gps + gpModelArr.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);

                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());

                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                } else if (gPCode.equals("0") && !component_code.equals("0")) {
                    System.out.println("TESTUSER========= COMPONENT SELECTED");
                    workModelArrayList = db.getWorkListCompWise(component_code,cluster_code_str);
                    ArrayList<GpModel> gpModelArr = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int j = 0; j < gpModelArr.size(); j++) {
                            gps = gps + gpModelArr.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    // The label shows only the component name, since no GP was chosen.
                    gpName.setText(componentName);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());

                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                }

            }
        });



    }

    /**
     * Fills the dialog's GP spinner with the GPs of the given cluster, with a code-0 placeholder
     * inserted at index 0.
     */
    private void loadGP(MaterialSpinner gpSpinner, String cluster_code) {

        List<GpSpinerModel> gpList = new dbHelper(getContext() ).getGp(cluster_code);
        System.out.println("CLUSTER SIZE====" + gpList.size());


        GpSpinerModel placeholder = new GpSpinerModel();
        placeholder.setGp_code(0);
        placeholder.setGp_name("Select your GP");
        gpList.add(0, placeholder);
        ArrayAdapter<GpSpinerModel> dataAdapter = new ArrayAdapter<GpSpinerModel>(getContext(),
                android.R.layout.simple_spinner_item, gpList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gpSpinner.setAdapter(dataAdapter);

        gpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                GpSpinerModel spinnerModel = new GpSpinerModel();
                spinnerModel = (GpSpinerModel) gpSpinner.getItemAtPosition(i);
                // The int code becomes a string by concatenation, so 37 becomes "37" and the
                // placeholder becomes "0".
                gPCode = spinnerModel.getGp_code() + "";
                gpNameStr = spinnerModel.getGp_name();
                System.out.println("Component=======" + gPCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The component list comes from getComponent without the cluster code, so every cluster offers
     * the same component choices. A code-0 placeholder sits at index 0.
     */
    private void loadComponent(MaterialSpinner compSpinner, String cluster_code) {

        List<component> componentList = new dbHelper(getContext()).getComponent();

        component placeholder = new component();
        placeholder.setComponent_id(0);
        placeholder.setComponent_name("Select your Component");
        componentList.add(0, placeholder);

        ArrayAdapter<component> dataAdapter = new ArrayAdapter<component>(getContext(),
                android.R.layout.simple_spinner_item, componentList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compSpinner.setAdapter(dataAdapter);

        compSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                component spinnerModel = new component();
                spinnerModel = (component) compSpinner.getItemAtPosition(i);
                // The component id is stored as a string, so the placeholder yields "0", which the
                // Yes button treats as "no component".
                component_code = spinnerModel.getComponent_id() + "";
                componentName = spinnerModel.getComponent_name();
                System.out.println("Component=======" + component_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Loads the works for a cluster and state from the local database and rebuilds the list.
     */
    private void gatherWorkData(String cluster_code,String state_code) {
        System.out.println("USER====" + cluster_code);
        System.out.println("USER====" + state_code);

        // This replaces the list for the newly selected cluster and state. When the result is
        // empty, the list is emptied and the filter icon hidden.
        workModelArrayList = db.getWorkList1(cluster_code,state_code);
        ArrayList<GpModel> gpModelArr = new ArrayList<>();
        // Adds each work's GP names as one comma-separated string, using one getGpNames query per
        // work.
        for (int i = 0; i < workModelArrayList.size(); i++) {
            gpModelArr = db.getGpNames(workModelArrayList.get(i).getWorkCode());
            String gps = "";
            for (int j = 0; j < gpModelArr.size(); j++) {
                gps = gps + gpModelArr.get(j).getGp_name() + ", ";
            }
            workModelArrayList.get(i).setGps(gps);
        }

        // Filtering only makes sense with at least one work, so the dialog's entry point is shown
        // only then.
        if (workModelArrayList.size()>0){
            filter_icon.setVisibility(View.VISIBLE);
        } else {
            filter_icon.setVisibility(View.GONE);
        }
        // setList builds a new adapter every time, so an earlier search filter or GP filter does
        // not carry over to a newly selected cluster.
        setList();


        System.out.println("WORK SIZE====" + workModelArrayList.size());
    }

    /**
     * Attaches a new WorkListingAdapter to the current list, with this fragment as the tap
     * callback. Later search filters and updateList calls go to this adapter.
     */
    private void setList() {
        workListingAdapter=new WorkListingAdapter(workModelArrayList,getActivity(),this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext() );
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(workListingAdapter);
    }

    /**
     * Fills the cluster spinner with the downloaded clusters of one state. The code-0 placeholder
     * first ensures no works load until a real cluster is picked.
     */
    public void loadCluster(String state_code)
    {
        List<cluster> clusterList =new dbHelper(getContext() ).getDowloadedCluster1(state_code);
        System.out.println("CLUSTER SIZE====" + clusterList.size());

        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusterList.add(0, placeholder);
        ArrayAdapter<cluster> dataAdapter = new ArrayAdapter<cluster>(getContext(),
                android.R.layout.simple_spinner_item, clusterList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces the cluster choices each time the state changes.
        clusterSpinner.setAdapter(dataAdapter);
    }

    /**
     * Builds the state spinner from the downloaded state table, with a code-0 "Select your State"
     * item at index 0.
     */
    public void loadstatedata() {

        List<state> stateList =new dbHelper(getContext() ).getDownloadedState();
        state placeholder = new state();
        placeholder.setState_code(0);
        placeholder.setState_name("Select your State");
        stateList.add(0, placeholder);
        ArrayAdapter<state> dataAdapter = new ArrayAdapter<state>(getContext(),
                android.R.layout.simple_spinner_item, stateList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(dataAdapter);
    }

     /**
      * Called when a work row is tapped. It saves the work for the Retry action, then, if a
      * connection is available, sends a GET for that work's uploaded details. For work code 101
      * and user id 7, the URL ends in "getUploadedWorkDetails/101/7".
      */
     @Override
    public void getWorkDetalis(WorkModel workModel) {
        this.workModel=workModel;

        if (InternetConnection.checkConnection(getContext() )){

            // The local database is opened before the request so the 401 branch can clear its
            // tables inside the callback.
            distAdapter=new RurbanDatabaseAdapter(getContext());
            distAdapter=distAdapter.open();

            CommonLoadingDialog.showLoadingDialog((Activity) getContext(),"Loading....");
            final String uploadBasicDetailsUrl =rurbanSoftPreference.getKeyApiUrl() +"getUploadedWorkDetails/"+workModel.getWorkCode()+"/"+rurbanSoftPreference.getKeyUserId();
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, uploadBasicDetailsUrl,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            try {
                                // The loading dialog is closed first thing, so it also goes away
                                // when parsing later throws.
                                CommonLoadingDialog.closeLoadingDialog();
                                JSONObject jsonObject=new JSONObject(response);
                                // The reply must hold a "details" array whose first element has
                                // "status" and "msg". A missing key or an empty array throws
                                // JSONException, which is shown as a toast.
                                JSONArray array = jsonObject.getJSONArray("details");

                                JSONObject jsonObjectstatus = new JSONObject(array.get(0).toString());

                                String status = jsonObjectstatus.getString("status");
                                String msg = jsonObjectstatus.getString("msg");
                                // Status "0" means nothing has been uploaded for this work. "401"
                                // logs the user out. Any other status is parsed again with Gson,
                                // but only "1" leads to a new screen.
                                if (status.equalsIgnoreCase("0"))
                                {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(),"No images uploaded yet..",Toast.LENGTH_LONG).show();

                                }
                                else if (status.equalsIgnoreCase("401")) { // invalid
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(),"Invalid Access Token", Toast.LENGTH_LONG).show();

                                    // A rejected token clears every local work, user and summary
                                    // table and the saved login preferences. It then opens
                                    // LoginActivity and finishes this activity, so Back cannot
                                    // return to the list.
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

                                    Intent intent = new Intent(getContext ()  , LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                                else
                                {
                                    // The same response is parsed a second time into the typed
                                    // model, because the whole model is passed on to
                                    // WorkDetailsFragment as a Serializable.
                                    Gson gson =new Gson();
                                    UploadWorkResponseModel model=gson.fromJson(response,UploadWorkResponseModel.class);
                                    UploadedWorkResponseDetails details=model.getDetails().get(0);
                                    if (details.getStatus().equals("1")) {

                                        System.out.println("DATA=============" + response);

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("uploadWorkResponseModel", model);
                                        // Added to the back stack, so Back returns to this list.
                                        SwitchFragment(getActivity(), new WorkDetailsFragment(),"WorkDetailsFragment","true",bundle);

                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(getContext(),"" +e.toString(),Toast.LENGTH_SHORT).show();
                                e.printStackTrace();}
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures close the loader and show Volley's message,
                            // which may be empty.
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    })
            {
                // The token header is read from preferences each time the request asks for
                // headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                    return headers;
                }
            };

            // A new request queue is created for each tap.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(stringRequest);
        }else {
            // Without a connection no request is sent; the snackbar offers a retry instead.
            showSnackBar();
        }

    }

    /**
     * Shows a no-connection message whose Retry action calls getWorkDetalis again with the saved
     * work, so connectivity is checked again before any request.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar.make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getWorkDetalis(workModel);
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The snackbar's text view is found by the design library's snackbar_text id so its colour
        // can be changed.
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Replaces whatever fragment is in R.id.container with the given one, applying slide
     * animations. It is added to the back stack only when isAddToBackStack is "true", ignoring
     * case.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String isAddToBackStack, Bundle bundle) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A null bundle leaves the fragment's arguments unchanged.
        if (bundle != null)
            fragment.setArguments(bundle);
        // Animations must be set before replace() to apply to this transaction.
        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        if (isAddToBackStack.equalsIgnoreCase("true")) {
            transaction.addToBackStack(isAddToBackStack);
        }

        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
}
