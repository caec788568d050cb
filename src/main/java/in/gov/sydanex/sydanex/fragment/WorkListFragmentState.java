/*
 * Shows the works of a chosen cluster in the saved state, lets the user narrow them by GP or
 * component, and opens a work's uploaded details fetched from the server. Setup starts in
 * onCreateView, which fills the cluster spinner from the local database. Picking a real cluster
 * loads its works, adds each work's GP names and gives the list to a new WorkListingAdapter. The
 * search box and filter icon belong to the host activity: the search box filters through the
 * adapter, while the icon opens a dialog whose GP and component spinners write the shared fields
 * gPCode and component_code, which its Yes button reads. The adapter is given this fragment as its
 * WorkDetailsCallBack; getWorkDetalis sends a request that opens WorkDetailsFragment, shows a
 * message, or clears local data and returns to login on status 401.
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
import in.gov.sydanex.sydanex.WorkListActivityState;
import in.gov.sydanex.sydanex.adapter.WorkListingAdapter;
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.component;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.GpSpinerModel;
import in.gov.sydanex.sydanex.model.UploadWorkResponseModel;
import in.gov.sydanex.sydanex.model.WorkModel;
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
 * Implements WorkDetailsCallBack so that both the list adapter and the snackbar's Retry action
 * reach the same getWorkDetalis request.
 */
public class WorkListFragmentState extends Fragment implements WorkDetailsCallBack {

    RecyclerView recyclerView;
    /**
     * Holds the list now shown. Each cluster or filter query replaces it rather than adding to it.
     * It starts empty, and no adapter exists until the first cluster load.
     */
    private ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    private WorkListingAdapter workListingAdapter;
    private RurbanSoftPreference rurbanSoftPreference;
    /**
     * The last work whose details were requested, kept so the snackbar's Retry can send the same
     * request again.
     */
    private WorkModel workModel;
    private RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private TextView gpName;
    private EditText search_box;
    private String stateCode;
    private int clustercode;
    private String cluster_code;
    /**
     * Code of the cluster chosen in the spinner, as text. The filter dialog and all three filter
     * queries read it. It stays null until the spinner reports a selection.
     */
    private String cluster_code_str;
    private ImageView filter_icon;
    /**
     * Name of the GP last chosen in the dialog, shown in the gpName label after a GP filter.
     */
    private String gpNameStr;
    /**
     * One builder serves every filter dialog. Each opening calls setView with a freshly inflated
     * layout before create.
     */
    private AlertDialog.Builder alertDialogBuilder;
    private TextView textDialog;

    //CLASS OBJECTS
    private cluster cluster;
    private MaterialSpinner clusterspinner;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Codes chosen in the dialog spinners, as text, where "0" means the placeholder entry. Both
     * start at "0". They are fields rather than dialog locals, so a choice made in an earlier
     * dialog stays in effect until that spinner reports another.
     */
    private String gPCode = "0";
    private String component_code = "0";
    private String componentName;
    private LinearLayout LL_container;

    //class objects//
    dbHelper db;
    user users;
    RurbanDatabaseAdapter distAdapter;

    public WorkListFragmentState() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_list_fragment_state, container, false);
        // All views and listeners are wired here, before the view is returned to the framework.
        initView(view);
        return view;
    }

    private void initView(View view) {
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        gpName = (TextView) view.findViewById(R.id.gpName);
        clusterspinner = (MaterialSpinner) view.findViewById(R.id.clusterspinner);
        LL_container = (LinearLayout) view.findViewById(R.id.LL_container);

        // The search box and filter icon are looked up in the host activity's layout, not this
        // fragment's. The cast therefore needs WorkListActivityState as the host; any other host
        // throws ClassCastException here.
        search_box = (EditText) ((WorkListActivityState) getActivity()).findViewById(R.id.search_box);
        filter_icon = (ImageView) ((WorkListActivityState) getActivity()).findViewById(R.id.filter_icon);

        // The filter icon stays hidden until gatherWorkData finds at least one work, so filtering
        // is offered only once a cluster has loaded results.
        filter_icon.setVisibility(View.GONE);
        alertDialogBuilder = new AlertDialog.Builder(getContext());

        // Shows the search box if it is hidden, since this list is filtered through it.
        if (search_box.getVisibility() == View.GONE){
            search_box.setVisibility(View.VISIBLE);
        }


        db = new dbHelper(getContext());

        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        // Opened once and kept in a field; the details request opens its own instance separately.
        rurbanDatabaseAdapter.open();

        // Fills the cluster spinner for the state code stored in preferences. No works load until
        // a cluster is picked.
        loadCluster(rurbanSoftPreference.getKeyStateCode());

        search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list starts empty, and workListingAdapter is created only by setList. This
                // check stops typing before the first cluster load from reaching a null adapter,
                // and it also skips filtering an empty result.
                if (workModelArrayList.size() > 0) {
                    workListingAdapter.getFilter().filter(s.toString());
                }
            }
        });

        clusterspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items are cluster objects, because loadCluster's adapter holds them; position 0
                // is the placeholder with code 0.
                cluster = (cluster) clusterspinner.getItemAtPosition(position);

                clustercode = cluster.getCluster_code();
                cluster_code_str = String.valueOf(clustercode);

                // Choosing the placeholder leaves the current list unchanged. For example, code 12
                // becomes "12" and loads that cluster's works, while code 0 becomes "0" and is
                // skipped.
                if (!cluster_code_str.equals("0")){
                    gatherWorkData(cluster_code_str);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the last chosen cluster code. The icon becomes visible only after a
                // cluster load returns works, so the code is set by then.
                showConfirmationDialog(cluster_code_str);
            }
        });
    }

    /**
     * Shown by getWorkDetalis when there is no connection. Retry resends the request for the work
     * stored in workModel, so the connection is checked again and this bar may appear again.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar
                .make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getWorkDetalis(workModel);
                    }
                });

        // Changing action button text color
        snackbar.setActionTextColor(Color.RED);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Replaces the content of the activity's R.id.container with the given fragment and attaches
     * the bundle as its arguments when one is given. Only the text "true", in any letter case,
     * adds the transaction to the back stack, using that text as the entry name. getWorkDetalis
     * passes "false", so this replacement is not put on the back stack.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String ifBackNeeded, Bundle bundle) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        if (ifBackNeeded.equalsIgnoreCase("true")) {
            transaction.addToBackStack(ifBackNeeded);
        }

        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Fills the cluster spinner from clusters stored locally for the given state, with a
     * placeholder of code 0 inserted first. Because of that insert, spinner position n shows
     * stored entry n-1; three stored clusters give four rows. The parameter is used here, not the
     * stateCode field.
     */
    public void loadCluster(String stateCode) {


        dbHelper db = new dbHelper(getContext());

        List<cluster> clusterList = db.getDowloadedCluster1(stateCode);
        System.out.println("CLUSTER SIZE====" + clusterList.size());
        cluster cluster = new cluster();
        cluster.setCluster_code(0);
        cluster.setCluster_name("Select your Cluster");
        clusterList.add(0, cluster);

        ArrayAdapter<cluster> adapter = new ArrayAdapter<cluster>(getContext(),
                android.R.layout.simple_spinner_item, clusterList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        clusterspinner.setAdapter(adapter);
    }

    /**
     * Loads all works of a cluster for the saved state and tags each with its GP names. With GPs A
     * and B the gps text is "A, B, " with a trailing separator; a work with no GPs gets "". An
     * empty result empties the list and hides the filter icon.
     */
    private void gatherWorkData(String cluster_code) {
        // Replaces the list with the cluster's works. GP names are then looked up by work code,
        // with one query per work.
        workModelArrayList = db.getWorkList1(cluster_code, rurbanSoftPreference.getKeyStateCode());

        if (workModelArrayList.size() > 0){
            filter_icon.setVisibility(View.VISIBLE);
            ArrayList<GpModel> GpList = new ArrayList<>();
            for (int i = 0; i < workModelArrayList.size(); i++){
                GpList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                String gp_concat = "";
                for (int j = 0; j < GpList.size(); j++){
                    gp_concat = gp_concat + GpList.get(j).getGp_name() + ", ";
                }
                workModelArrayList.get(i).setGps(gp_concat);
            }
        } else {
            filter_icon.setVisibility(View.GONE);
        }
        // setList runs even for an empty result, so the recycler gets a fresh, empty adapter and
        // the previous cluster's works disappear.
        setList();
    }

    private void gatherWorkGPWise(String gpCode){
        System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
    }

    /**
     * Builds and shows the filter dialog for the given cluster. Its GP spinner is filled with that
     * cluster's GPs and its component spinner with every stored component. Each spinner writes its
     * choice into fields that the Yes button reads, and the dialog stays open until a query runs.
     */
    private void showConfirmationDialog(String cluster_code_str) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_filter_layout, null);
        textDialog = (TextView) dialogView.findViewById(R.id.textDialog);
        // Only the "0" case changes the prompt; any other code keeps the layout's own text.
        if (cluster_code_str.equals("0")){
            textDialog.setText("Please select the cluster");
        }
        final Button yesBtn = (Button) dialogView.findViewById(R.id.yesBtn);
        final MaterialSpinner gpSpinner = (MaterialSpinner) dialogView.findViewById(R.id.gpSpinner);
        final MaterialSpinner compSpinner = (MaterialSpinner) dialogView.findViewById(R.id.compSpinner);

        loadGP(gpSpinner, cluster_code_str);

        loadComponent(compSpinner, cluster_code_str);


        System.out.println("OUTPUT=====" + cluster_code_str);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();

        // These window settings are applied between create and show, so the dialog wraps its
        // content, is centered, and lets the layout draw its own background.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the GP-wise query is handled here; the if/else chain below runs afterwards
                // and sets the list shown when both GP and component are chosen. A GP that was
                // never selected leaves gPCode at "0", the placeholder's code.
                if (!gPCode.equals("0") && !gPCode.equals("")){

                    workModelArrayList = db.getWorkListGPWise(gPCode, WorkListFragmentState.this.cluster_code_str);
                    ArrayList<GpModel> GpList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++){
                        GpList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gp_concat = "";
                        for (int j = 0; j < GpList.size(); j++){
                            gp_concat = gp_concat + GpList.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gp_concat);
                    }
                    // updateList feeds the adapter that setList created when the cluster loaded,
                    // so the search filter keeps working on the narrowed list.
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                }else {
                    textDialog.setText("Please select the GP");
                    gpName.setVisibility(View.VISIBLE);
                }
                // The four cases are decided from the two codes. Neither set leaves the dialog
                // open with a prompt. Both set runs the combined query and labels both names. GP
                // only runs the GP-wise query again. Component only queries by component and
                // labels the component name.
                if (gPCode.equals("0") && component_code.equals("0")){
                    System.out.println("DEBUGUSER========= NO OPTION IS SELECTED");
                    textDialog.setText("Please select atleast one option");
                    gpName.setVisibility(View.VISIBLE);
                }else if (!gPCode.equals("0") && !component_code.equals("0")){
                    System.out.println("DEBUGUSER========= BOTH SELECTED");
                    // For example, GP "7" with component "3" in cluster "12" keeps only works that
                    // match all three. The label then shows the GP name and the component name on
                    // two lines.
                    workModelArrayList = db.getWorkListGP_CompWise(gPCode, component_code, WorkListFragmentState.this.cluster_code_str);
                    ArrayList<GpModel> GpList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++){
                        GpList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gp_concat = "";
                        for (int j = 0; j < GpList.size(); j++){
                            gp_concat = gp_concat + GpList.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gp_concat);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr + "\n" + componentName);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                }else if (!gPCode.equals("0") && component_code.equals("0")){
                    workModelArrayList = db.getWorkListGPWise(gPCode, WorkListFragmentState.this.cluster_code_str);
                    ArrayList<GpModel> GpList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++){
                        GpList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gp_concat = "";
                        for (int j = 0; j < GpList.size(); j++){
                            gp_concat = gp_concat + GpList.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gp_concat);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                }
                else if (gPCode.equals("0") && !component_code.equals("0")){
                    System.out.println("DEBUGUSER========= COMPONENT SELECTED");
                    workModelArrayList = db.getWorkListCompWise(component_code, WorkListFragmentState.this.cluster_code_str);
                    ArrayList<GpModel> GpList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++){
                        GpList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gp_concat = "";
                        for (int j = 0; j < GpList.size(); j++){
                            gp_concat = gp_concat + GpList.get(j).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gp_concat);
                    }
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(componentName);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                }


            }
        });
    }

    /**
     * Fills the dialog's GP spinner with the given cluster's GPs, behind a placeholder with code
     * 0. Its listener writes gPCode and gpNameStr. Picking the placeholder sets gPCode back to
     * "0", which the Yes button treats as no GP.
     */
    private void loadGP(final MaterialSpinner gpSpinner, final String cluster_code_str) {
        dbHelper db = new dbHelper(getContext());

        List<GpSpinerModel> gpList = db.getGp(cluster_code_str);
        System.out.println("CLUSTER SIZE====" + gpList.size());
        GpSpinerModel gpSpinerModel = new GpSpinerModel();
        gpSpinerModel.setGp_code(0);
        gpSpinerModel.setGp_name("Select your GP");
        gpList.add(0, gpSpinerModel);

        ArrayAdapter<GpSpinerModel> adapter = new ArrayAdapter<GpSpinerModel>(getContext(),
                android.R.layout.simple_spinner_item, gpList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        gpSpinner.setAdapter(adapter);

        gpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GpSpinerModel gp = new GpSpinerModel();
                gp = (GpSpinerModel) gpSpinner.getItemAtPosition(position);

                // Appending "" turns the int code into text, so 7 becomes "7", matching the string
                // checks made by the Yes button.
                gPCode = gp.getGp_code() + "";
                gpNameStr = gp.getGp_name();

                System.out.println("Component=======" + gPCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the component spinner with every stored component, whatever the cluster, behind a
     * placeholder with id 0. Its listener writes component_code and componentName for the Yes
     * button.
     */
    private void loadComponent(final MaterialSpinner compSpinner, String cluster_code_str) {
        dbHelper db = new dbHelper(getContext());

        List<component> componentList = db.getComponent();
        component component = new component();
        component.setComponent_id(0);
        component.setComponent_name("Select your Component");
        componentList.add(0, component);

        ArrayAdapter<component> adapter = new ArrayAdapter<component>(getContext(),
                android.R.layout.simple_spinner_item, componentList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        compSpinner.setAdapter(adapter);

        compSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                component component = new component();
                component = (component) compSpinner.getItemAtPosition(position);

                // Placeholder id 0 becomes "0", which the Yes button reads as no component chosen.
                component_code = component.getComponent_id() + "";
                componentName = component.getComponent_name();

                System.out.println("Component=======" + component_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Creates a new adapter over the current list on every call, so any text filter applied to the
     * previous adapter is dropped. The gpName label is hidden because a freshly loaded cluster
     * list carries no GP or component filter.
     */
    private void setList() {

        System.out.println("SIZE OF WORK=======BEFORE" + workModelArrayList.size());
        gpName.setVisibility(View.GONE);
        workListingAdapter = new WorkListingAdapter(workModelArrayList, getActivity(), this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(workListingAdapter);
    }

    @Override
    public void getWorkDetalis(WorkModel workModel) {
        this.workModel = workModel;

        if(InternetConnection.checkConnection(getContext())) {
            distAdapter = new RurbanDatabaseAdapter(getContext());
            distAdapter = distAdapter.open();

            // The cast needs getContext() to be an Activity, which holds while the fragment is
            // attached to one.
            CommonLoadingDialog.showLoadingDialog((Activity) getContext(), "Loading....");
            // For example, with work code 17 and user id 5, the URL is the saved API base followed
            // by getUploadedWorkDetails/17/5.
            String Work_Details_URl = rurbanSoftPreference.getKeyApiUrl() + "getUploadedWorkDetails/" + workModel.getWorkCode() + "/" + rurbanSoftPreference.getKeyUserId();
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    Work_Details_URl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        // The loading dialog is closed as soon as any response arrives, so the
                        // close calls in the branches below repeat it.
                        CommonLoadingDialog.closeLoadingDialog();

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray detailsArray = jsonObject.getJSONArray("details");
                        // Only the first entry of details is read. An empty array makes get(0)
                        // throw JSONException, which the catch below turns into a toast.
                        JSONObject detailsObject = new JSONObject(detailsArray.get(0).toString());

                        String status_code = detailsObject.getString("status");
                        String msg = detailsObject.getString("msg");
                        if (status_code.equalsIgnoreCase("0")) {
                            CommonLoadingDialog.closeLoadingDialog();
                            Toast.makeText(getContext(), "No images uploaded yet..", Toast.LENGTH_LONG).show();
                        } else if (status_code.equalsIgnoreCase("401")) {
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

                            // For any other status, Gson parses the whole response again into
                            // UploadWorkResponseModel, which is passed to WorkDetailsFragment as a
                            // Serializable argument. Only status "1" opens that fragment; other
                            // values change nothing on screen.
                            Gson gson = new Gson();
                            UploadWorkResponseModel uploadWorkResponseModel = gson.fromJson(response, UploadWorkResponseModel.class);
                            if (uploadWorkResponseModel.getDetails().get(0).getStatus().equals("1")) {
                                System.out.println("DATA=============" + response);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("uploadWorkResponseModel", uploadWorkResponseModel);
                                SwitchFragment(getActivity(), new WorkDetailsFragment(), WorkDetailsFragment.class.getSimpleName(), "false", bundle);

                            }
                        }


                    } catch (JSONException e) {
                        CommonLoadingDialog.closeLoadingDialog();
                        Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures close the loading dialog and show Volley's error
                    // message.
                    CommonLoadingDialog.closeLoadingDialog();
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every details request sends the token from preferences in a header named
                    // token, along with a JSON content type.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("token", rurbanSoftPreference.getKeyTokenCode());
                    return headers;
                }
            };
            // A new Volley queue is created for each details request.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(stringRequest);
        }else {
           showSnackBar();
        }
    }


}
