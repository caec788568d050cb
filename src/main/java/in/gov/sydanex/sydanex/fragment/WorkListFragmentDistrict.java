/*
 * Shows a district user's works in a fragment. A cluster spinner, filled from locally downloaded
 * clusters for the state and district held in preferences, drives a local database query; the
 * works it returns get their GP names joined into one string and appear in a RecyclerView. The
 * host activity's search box filters that list, and its filter icon opens a dialog whose GP and
 * component spinners write the shared fields gPCode, component_code, gpNameStr and componentName,
 * which the dialog's button reads to query again. Tapping a work comes back through the
 * WorkDetailsCallBack method, which fetches the work's uploaded details with Volley and then opens
 * a details fragment, reports that nothing was uploaded, or on a token rejection clears local data
 * and returns to login. init must run first, because it builds the database helper, preferences
 * and views that every other method uses.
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
import in.gov.sydanex.sydanex.WorkListActivityDistrict;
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

public class WorkListFragmentDistrict extends Fragment implements WorkDetailsCallBack {

    /**
     * Works currently behind the adapter. Each query replaces this reference rather than editing
     * the list. The search watcher checks its size so the adapter's filter is only used after
     * setList has built an adapter: at start the list is empty and workListingAdapter is still
     * null.
     */
    private ArrayList<WorkModel> workModelArrayList = new ArrayList<>();

    RecyclerView recyclerView;
    private LinearLayout LL_container;
    private RurbanDatabaseAdapter rurbanDatabaseAdapter;
    private TextView gpName;
    private EditText search_box;
    private ImageView filter_icon;
    private WorkListingAdapter workListingAdapter;
    /**
     * Filter state shared between the dialog's spinner listeners and its button. "0" stands for
     * the placeholder entry, so gPCode and component_code start as "nothing chosen". These values
     * persist when the dialog is reopened, until a spinner listener overwrites them.
     * cluster_code_str holds the last cluster picked in the main spinner.
     */
    private String cluster_code_str, cluster_code, component_code = "0", gPCode = "0", gpNameStr, componentName;
    private AlertDialog.Builder alertDialogBuilder;
    RurbanDatabaseAdapter distAdapter;
    /**
     * Last work passed to getWorkDetalis, kept so the snackbar's Retry can send the same request
     * again.
     */
    private WorkModel workModel;
    private RurbanSoftPreference rurbanSoftPreference;
    private SwipeRefreshLayout refreshLayout;

    dbHelper db;
    private String stateCode;
    private TextView textDialog;
    user users;
    /**
     * Integer code of the selected cluster; cluster_code_str is its string form, used in the
     * database queries.
     */
    private int clustercode;

    private cluster cluster;
    private MaterialSpinner clusterspinner;


    public WorkListFragmentDistrict() {
        // Required empty public constructor
    }


    /**
     * Inflates the district work-list layout and hands the root view to init, which wires every
     * view and listener before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_work_list_fragment_district, container, false);
        init(v);
        return v;
    }

    /**
     * Builds preferences, database helpers and views, fills the cluster spinner, and attaches
     * listeners. The cluster listener is added after loadCluster, so work data loads only when a
     * cluster is selected.
     */
    private void init(View v) {
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        recyclerView = v.findViewById(R.id.recyclerView);
        clusterspinner = v.findViewById(R.id.clusterspinner);
        gpName = v.findViewById(R.id.gpName);
        LL_container = v.findViewById(R.id.LL_container);
        // The search box and filter icon belong to the host activity's layout, not this
        // fragment's. The cast therefore requires the fragment to be hosted by
        // WorkListActivityDistrict.
        search_box = ((WorkListActivityDistrict) getActivity()).findViewById(R.id.search_box);
        filter_icon = ((WorkListActivityDistrict) getActivity()).findViewById(R.id.filter_icon);
        // The filter icon stays hidden until gatherWorkData finds at least one work for a chosen
        // cluster.
        filter_icon.setVisibility(View.GONE);
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        if (search_box.getVisibility() == View.GONE) {
            search_box.setVisibility(View.VISIBLE);
        }

        db = new dbHelper(getContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getActivity());
        // Opens the database adapter once for the fragment; the detail request opens a separate
        // adapter of its own.
        rurbanDatabaseAdapter.open();
        loadCluster(rurbanSoftPreference.getKeyStateCode());

        clusterspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                cluster = (cluster) clusterspinner.getItemAtPosition(position);
                // A cluster with code 12 becomes "12" and triggers a reload. The placeholder's 0
                // becomes "0", which leaves the current list in place.
                clustercode = cluster.getCluster_code();
                cluster_code_str = String.valueOf(clustercode);
                // "0" is the placeholder entry
                if (!cluster_code_str.equals("0")) {
                    gatherWorkData(cluster_code_str);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering passes the full typed text to the adapter's filter after every edit.
                // With an empty list the adapter may not exist yet, so the call is skipped.
                if (workModelArrayList.size() > 0) {
                    workListingAdapter.getFilter().filter(s.toString());
                }
            }
        });

        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cluster last chosen in the main spinner. If that is the placeholder,
                // the dialog opens with a prompt to select a cluster.
                showConfirmationDialog(cluster_code_str);
            }
        });

    }

    /**
     * Builds and shows the filter dialog for one cluster. Its GP and component spinners update the
     * shared filter fields, and the button requeries the local database from those fields,
     * replaces the adapter's data and labels the choice in gpName. The dialog closes only after a
     * query has run.
     */
    private void showConfirmationDialog(final String clusterCode) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_filter_layout, null);
        textDialog = dialogView.findViewById(R.id.textDialog);
        if (clusterCode.equals("0")) {
            textDialog.setText("Please select the cluster");
        }
        Button yesBtn = dialogView.findViewById(R.id.yesBtn);
        MaterialSpinner gpSpinner = dialogView.findViewById(R.id.gpSpinner);
        MaterialSpinner compSpinner = dialogView.findViewById(R.id.compSpinner);
        // The GP list depends on the cluster code. The component list is fetched by
        // db.getComponent() with no cluster argument.
        loadGP(gpSpinner, clusterCode);
        loadComponent(compSpinner, clusterCode);

        System.out.println("OUTPUT=====" + clusterCode);

        // The same builder from init is reused on every opening; setView here swaps in the freshly
        // inflated layout before each create.
        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        final Window window = alertDialog.getWindow();
        // WRAP_CONTENT size, centred gravity and a transparent background let the inflated layout
        // supply the dialog's visible shape.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a real GP is chosen, this block loads that GP's works in the cluster, shows
                // the GP name and dismisses the dialog. Otherwise it shows a prompt in the dialog.
                // The chain below then runs on the same fields regardless of which path was taken
                // here.
                if (!gPCode.equals("0") && !gPCode.equals("")) {
                    workModelArrayList = db.getWorkListGPWise(gPCode, cluster_code_str);
                    ArrayList<GpModel> gPModelArrayList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gPModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        // Each GP name is followed by ", ", so GPs A and B give "A, B, ", and a
                        // work with no GP rows gets an empty string.
                        String gps = "";
                        for (int g = 0; g < gPModelArrayList.size(); g++) {
                            gps += gPModelArrayList.get(g).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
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

                // The outcome depends on the two shared codes. Neither chosen leaves the dialog
                // open with a prompt. Both chosen query by GP and component and label with
                // "GP\ncomponent". Only a GP queries by GP. Only a component, for example
                // component_code "3" with gPCode "0", queries by component and labels with
                // componentName.
                if (gPCode.equals("0") && component_code.equals("0")) {
                    System.out.println("DEBUG========= NO OPTION IS SELECTED");
                    textDialog.setText("Please select atleast one option");
                    gpName.setVisibility(View.VISIBLE);
                } else if (!gPCode.equals("0") && !component_code.equals("0")) {
                    System.out.println("DEBUG========= BOTH SELECTED");
                    workModelArrayList = db.getWorkListGP_CompWise(gPCode, component_code, cluster_code_str);
                    ArrayList<GpModel> gPModelArrayList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gPModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int g = 0; g < gPModelArrayList.size(); g++) {
                            gps += gPModelArrayList.get(g).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
                    }
                    // updateList reuses the adapter built by setList, so the search box keeps
                    // filtering the newly loaded works.
                    workListingAdapter.updateList(workModelArrayList);
                    gpName.setVisibility(View.VISIBLE);
                    gpName.setText(gpNameStr + "\n" + componentName);
                    System.out.println("SIZE OF GPWISE WORK====" + workModelArrayList.size());
                    System.out.println("SIZE OF WORK=======AFTER" + workModelArrayList.size());
                    alertDialog.dismiss();
                } else if (!gPCode.equals("0") && component_code.equals("0")) {
                    workModelArrayList = db.getWorkListGPWise(gPCode, cluster_code_str);
                    ArrayList<GpModel> gPModelArrayList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gPModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int g = 0; g < gPModelArrayList.size(); g++) {
                            gps += gPModelArrayList.get(g).getGp_name() + ", ";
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
                    System.out.println("DEBUG========= COMPONENT SELECTED");
                    workModelArrayList = db.getWorkListCompWise(component_code, cluster_code_str);
                    ArrayList<GpModel> gPModelArrayList = new ArrayList<>();
                    for (int i = 0; i < workModelArrayList.size(); i++) {
                        gPModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                        String gps = "";
                        for (int g = 0; g < gPModelArrayList.size(); g++) {
                            gps += gPModelArrayList.get(g).getGp_name() + ", ";
                        }
                        workModelArrayList.get(i).setGps(gps);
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
     * Fills a GP spinner with the GPs that db.getGp returns for the cluster, with a code-0
     * placeholder at index 0. The selection listener writes gPCode and gpNameStr, which the dialog
     * button reads later.
     */
    private void loadGP(MaterialSpinner gpSpinner, String clusterCode) {

        dbHelper db = new dbHelper(getContext());
        List<GpSpinerModel> gpLst = db.getGp(clusterCode);

        System.out.println("CLUSTER SIZE====" + gpLst.size());

        GpSpinerModel gpModel = new GpSpinerModel();
        gpModel.setGp_code(0);
        gpModel.setGp_name("Select your GP");
        // The placeholder goes first so the spinner starts on it and selecting it yields gPCode
        // "0", the value the dialog treats as no GP chosen.
        gpLst.add(0, gpModel);

        ArrayAdapter<GpSpinerModel> dataAdapter = new ArrayAdapter<GpSpinerModel>(getContext(),
                android.R.layout.simple_spinner_item, gpLst);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gpSpinner.setAdapter(dataAdapter);

        gpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GpSpinerModel gp = new GpSpinerModel();
                gp = (GpSpinerModel) gpSpinner.getItemAtPosition(position);
                // Turns the integer code into the string the queries take, for example 7 into "7",
                // and the placeholder into "0".
                gPCode = gp.getGp_code() + "";
                gpNameStr = gp.getGp_name();
                System.out.println("GP CODE=======" + gPCode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills the component spinner from the local database with a code-0 placeholder at index 0.
     * Its listener stores component_code and componentName for the dialog button.
     */
    private void loadComponent(MaterialSpinner compSpinner, String clusterCode) {
        dbHelper db = new dbHelper(getContext());
        List<component> componentList = db.getComponent();

        component component = new component();
        component.setComponent_id(0);
        component.setComponent_name("Select your Component");
        componentList.add(0, component);

        ArrayAdapter<component> dataAdapter = new ArrayAdapter<component>(getContext(),
                android.R.layout.simple_spinner_item, componentList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compSpinner.setAdapter(dataAdapter);

        compSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                component component = new component();
                component = (component) compSpinner.getItemAtPosition(position);
                // The placeholder's id 0 becomes "0", which the button's chain reads as no
                // component chosen.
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
     * Loads the works for a cluster in the state taken from preferences, attaches each work's GP
     * names, and rebuilds the list. The filter icon is shown only when at least one work is found;
     * with none, the list is emptied and the icon hidden.
     */
    private void gatherWorkData(String clusterCode) {

        workModelArrayList = db.getWorkList1(clusterCode, rurbanSoftPreference.getKeyStateCode());
        if (workModelArrayList.size() > 0) {
            filter_icon.setVisibility(View.VISIBLE);
            ArrayList<GpModel> gPModelArrayList = new ArrayList<>();

            for (int i = 0; i < workModelArrayList.size(); i++) {
                // GP names are fetched per work code, so each work costs one extra database call.
                gPModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
                String gps = "";
                for (int g = 0; g < gPModelArrayList.size(); g++) {
                    gps += gPModelArrayList.get(g).getGp_name() + ", ";
                }
                workModelArrayList.get(i).setGps(gps);
            }
        } else {
            filter_icon.setVisibility(View.GONE);
        }
        // setList runs on both paths, so a cluster with no works replaces any earlier list with an
        // empty one.
        setList();

    }

    /**
     * Creates a new adapter over the current list, with this fragment as its WorkDetailsCallBack,
     * and attaches it with a vertical LinearLayoutManager. Because a new adapter is made on each
     * call, the search watcher and the filter dialog always act on the latest one.
     */
    private void setList() {
        workListingAdapter = new WorkListingAdapter(workModelArrayList, getActivity(), this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(workListingAdapter);
    }


    /**
     * Loads the clusters downloaded for the given state and the district code from preferences
     * into the main spinner, after a code-0 placeholder that the selection listener ignores.
     */
    public void loadCluster(String state_code) {
        dbHelper db = new dbHelper(getContext());
        List<cluster> clusterList = db.getClusterDownloaded(state_code, rurbanSoftPreference.getKeyDistrictCode());

        System.out.println("CLUSTER SIZE====" + clusterList.size());

        cluster cluster = new cluster();
        cluster.setCluster_code(0);
        cluster.setCluster_name("Select your Cluster");
        clusterList.add(0, cluster);

        ArrayAdapter<cluster> dataAdapter = new ArrayAdapter<cluster>(getContext(),
                android.R.layout.simple_spinner_item, clusterList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterspinner.setAdapter(dataAdapter);
    }


    /**
     * Called by the adapter when a work is tapped. With a connection it opens a loading dialog and
     * sends an authenticated GET for that work's uploaded details. The response listener decides
     * what happens next from the status of the first entry in "details". Without a connection it
     * shows a snackbar whose Retry repeats this call.
     */
    @Override
    public void getWorkDetalis(WorkModel workModel) {
        this.workModel = workModel;
        if (InternetConnection.checkConnection(getContext())) {
            distAdapter = new RurbanDatabaseAdapter(getContext());
            distAdapter = distAdapter.open();
            CommonLoadingDialog.showLoadingDialog((Activity) getContext(), "Loading....");

            // The path is the API base URL from preferences, then "getUploadedWorkDetails", the
            // work code and the user id, separated by slashes.
            String newurl = rurbanSoftPreference.getKeyApiUrl() + "getUploadedWorkDetails" + "/" + workModel.getWorkCode() + "/" + rurbanSoftPreference.getKeyUserId();
            StringRequest getImageRequest = new StringRequest(Request.Method.GET, newurl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            String status = "", msg = "";

                            try {
                                // The loading dialog is closed before parsing, so it is gone even
                                // when parsing throws.
                                CommonLoadingDialog.closeLoadingDialog();
                                JSONObject res = new JSONObject(response);
                                JSONArray array = res.getJSONArray("details");
                                // The response must hold a "details" array with at least one
                                // element. A missing key or an empty array throws JSONException,
                                // which the catch reports in a toast.
                                JSONObject obj = new JSONObject(array.get(0).toString());

                                status = obj.getString("status");
                                msg = obj.getString("msg");
                                // Status "0" only shows a toast and leaves the list on screen.
                                if (status.equalsIgnoreCase("0")) {
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(), "No images uploaded yet..", Toast.LENGTH_LONG).show();
                                } else if (status.equalsIgnoreCase("401")) {
                                    // Token rejected: wipe local data and return to login
                                    CommonLoadingDialog.closeLoadingDialog();
                                    Toast.makeText(getContext(), "Invalid Access Token", Toast.LENGTH_LONG).show();
                                    // On "401", local tables, the user's name and id, the login
                                    // flag and the sync flag are cleared before LoginActivity
                                    // starts. The host activity is finished so back navigation
                                    // does not return to this screen.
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
                                    Intent i = new Intent(getContext(), LoginActivity.class);
                                    startActivity(i);
                                    getActivity().finish();
                                } else {
                                    // For any other status, the whole response is parsed again
                                    // with Gson into UploadWorkResponseModel. That model is passed
                                    // on as a Serializable argument.
                                    Gson gson = new Gson();
                                    UploadWorkResponseModel uploadWorkResponseModel = gson.fromJson(response, UploadWorkResponseModel.class);

                                    // Only status "1" opens the details fragment. Any other value
                                    // ends with the loading dialog closed and nothing else shown.
                                    if (uploadWorkResponseModel.getDetails().get(0).getStatus().equals("1")) {
                                        System.out.println("DATA=============" + response);
                                        Bundle args = new Bundle();
                                        args.putSerializable("uploadWorkResponseModel", uploadWorkResponseModel);
                                        // "false" keeps the transaction off the back stack, so the
                                        // details fragment replaces this one outright.
                                        SwitchFragment(getActivity(), new WorkDetailsFragment(), "WorkDetailsFragment", "false", args);
                                    }
                                }

                            } catch (JSONException ex) {
                                CommonLoadingDialog.closeLoadingDialog();
                                Toast.makeText(getContext(), ex.toString(), Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On network or HTTP failure, the loading dialog is closed and
                            // Volley's error message is shown as a toast.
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
            // A new Volley queue is created for every tap rather than shared across requests.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(getImageRequest);
        } else {
            showSnackBar();
        }
    }

    /**
     * Replaces whatever is in R.id.container with the given fragment, using slide animations, and
     * attaches args if they are not null. The transaction goes on the back stack only when
     * baskstack is "true" in any case, and that same string is used as the back-stack entry name.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment,
                               String tag, String baskstack, Bundle args) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }
        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        if (baskstack.equalsIgnoreCase("true")) {
            fragmentTransaction.addToBackStack(baskstack);
        }
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

    }

    /**
     * Shows a long snackbar on LL_container with a red Retry action and yellow message text.
     */
    private void showSnackBar() {
        final Snackbar snackbar = Snackbar
                .make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry uses the stored workModel field, so it repeats the request for the
                        // work last tapped.
                        getWorkDetalis(workModel);
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // snackbar_text is the message view inside the design library's snackbar layout;
        // recolouring it changes only the message text, not the action.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }


}
