/*
 * Shows the details of one cluster, choosing the cluster code from what login stored in
 * preferences. initView reads the stored district, state and cluster codes, and
 * setUpForStoredCodes picks one of two routes. If both district and cluster are stored, it fetches
 * details for the stored cluster straight away. Otherwise it fills the cluster or state spinner
 * from the local database, and a chosen cluster is fetched. loadclusterdetails asks the server,
 * fills the labels through setData on status "1", and on any status other than "0" or "1" clears
 * local user data and returns to LoginActivity.
 */
package in.gov.sydanex.sydanex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import in.gov.sydanex.sydanex.cluster;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.district;
import in.gov.sydanex.sydanex.model.ClusterDetailsModel;
import in.gov.sydanex.sydanex.model.ClusterDetailsResponseModel;
import in.gov.sydanex.sydanex.state;
import in.gov.sydanex.sydanex.utils.InternetConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one cluster's details. Which controls appear, and where the cluster code comes from,
 * depend on which codes are stored in preferences (see setUpForStoredCodes()).
 */
public class ClusterDetailsFragment extends Fragment {

    /**
     * Labels filled by setData; ctype and type are both bound to the same view id.
     */
    TextView state, district, block, cluster, type,ctype, phase, status, no_gp, population,bdo_name,bock_hq,agency;
    private LinearLayout LL_container,LL_spinner_container,LL_cluster_details_container;

    /**
     * Opened in initView; the response handler uses it to clear local tables when the server
     * reports a status other than "0" or "1".
     */
    RurbanDatabaseAdapter rurbanDatabaseAdapter;
    Integer  distrcode, statecode, clustercode;
    Integer dist, stcode,st,distcode,cluscode,clstr;
    private RurbanSoftPreference rurbanSoftPreference;
    /**
     * Trimmed codes from preferences, later overwritten with the string form of whatever the
     * spinners select.
     */
    private String dist_code_str, state_code_str, cluster_code_str;
    MaterialSpinner stateSpinner, districtSpinner, clusterSpinner;
    /**
     * Last items picked in the district, state and cluster spinners, kept from their listeners.
     */
    private in.gov.sydanex.sydanex.district dis;
    private in.gov.sydanex.sydanex.state stt;
    private cluster cls;
    private LinearLayout LL_state_spinner, LL_district_spinner,LL_cluster_spinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cluster_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        state = (TextView) view.findViewById(R.id.state);
        district = (TextView) view.findViewById(R.id.district);
        block = view.findViewById(R.id.block);
        cluster = (TextView) view.findViewById(R.id.cluster);
        type = (TextView) view.findViewById(R.id.type);
        phase = (TextView) view.findViewById(R.id.phase);
        status = (TextView) view.findViewById(R.id.status);
        ctype=(TextView) view.findViewById(R.id.type);
        no_gp=(TextView) view.findViewById(R.id.no_gp);
        population=(TextView) view.findViewById(R.id.population);
        bock_hq=(TextView) view.findViewById(R.id.block_hq);
        bdo_name=(TextView) view.findViewById(R.id.bdo_name);
        agency=(TextView) view.findViewById(R.id.agencies);
        stateSpinner = (MaterialSpinner) view.findViewById(R.id.statespinner);
        districtSpinner = (MaterialSpinner) view.findViewById(R.id.districtspinner);
        clusterSpinner = (MaterialSpinner) view.findViewById(R.id.clusterspinner);
        LL_container = (LinearLayout) view.findViewById(R.id.LL_container);
        LL_spinner_container=(LinearLayout) view.findViewById(R.id.LL_spinner_container);
        LL_cluster_details_container=(LinearLayout) view.findViewById(R.id.LL_cluster_details_container);

        LL_state_spinner = (LinearLayout) view.findViewById(R.id.LL_state_spinner);
        LL_district_spinner = (LinearLayout) view.findViewById(R.id.LL_district_spinner);
        LL_cluster_spinner=(LinearLayout) view.findViewById(R.id.LL_cluster_spinner);

        // The adapter is opened here, once per view creation, so it is ready before any server
        // reply can reach the logout branch.
        rurbanSoftPreference = new RurbanSoftPreference(getContext());
        rurbanDatabaseAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanDatabaseAdapter.open();

        // These trimmed copies are not what setUpForStoredCodes tests; it re-reads the raw values,
        // so a stored code of " " counts as non-empty there.
        dist_code_str = rurbanSoftPreference.getKeyDistrictCode().trim();
        state_code_str = rurbanSoftPreference.getKeyStateCode().trim();
        cluster_code_str = rurbanSoftPreference.getKeyClusterCode().trim();
        // Runs before the listeners below are attached, so any spinner adapter it sets is in place
        // before selection handling exists.
        setUpForStoredCodes(view);

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Saves the chosen district's code into dist_code_str; the placeholder at position
                // 0 gives code 0, so the string is "0".
                dis = (district)districtSpinner.getItemAtPosition(i);
                distcode = dis.getDistrict_code();
                dist_code_str = String.valueOf(distcode);
                System.out.println("DISTRICT CODE====="+distcode);
                if (!distcode.equals("0")) {
                   if (dist_code_str.equals("0")) {
                    }
                }

                             }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });








        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // The placeholder state has code 0, which becomes "0" rather than "", so picking
                // it still calls loadCluster("0").
                stt= (state) stateSpinner.getItemAtPosition(i);
                stcode = stt.getState_code();
                state_code_str = String.valueOf(stcode);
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

                // The placeholder at position 0 has code 0 and is skipped; a real cluster with
                // code 12 becomes "12" and goes to loadclusterdetails("12").
                cls = (cluster) clusterSpinner.getItemAtPosition(i);
                clustercode = cls.getCluster_code();
                cluster_code_str= String.valueOf(clustercode);
                if (!cluster_code_str.equals("0")) {
                    loadclusterdetails(cluster_code_str);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Picks the screen layout from which preference codes are empty strings; the branches are
     * tried in order and the first match wins.
     */
    private void setUpForStoredCodes(View view) {
        System.out.println("USER INFO========USER ID===="+rurbanSoftPreference.getKeyUserId());
        System.out.println("USER INFO========USERNAME===="+rurbanSoftPreference.getKeyUserName());
        System.out.println("USER INFO========NAME===="+rurbanSoftPreference.getKeyName());
        System.out.println("USER INFO========DISTRICT===="+rurbanSoftPreference.getKeyDistrictCode());
        System.out.println("USER INFO========STATE===="+rurbanSoftPreference.getKeyStateCode());
        System.out.println("USER INFO========CLUSTER===="+rurbanSoftPreference.getKeyClusterCode());
        // Both district and cluster are stored, so the cluster is fixed: all spinner rows are
        // hidden and details load at once. LL_spinner_container keeps whatever visibility the
        // layout gives it.
        if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
            LL_state_spinner.setVisibility(View.GONE);
            LL_district_spinner.setVisibility(View.GONE);
            LL_cluster_spinner.setVisibility(View.GONE);
            getDataFromHTTP();

        } else {
            // District is stored but cluster is not, so only the cluster spinner is shown, filled
            // with the stored state's clusters.
            if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                LL_spinner_container.setVisibility(View.VISIBLE);
                LL_state_spinner.setVisibility(View.GONE);
                LL_district_spinner.setVisibility(View.GONE);
                LL_cluster_spinner.setVisibility(View.VISIBLE);
                loadCluster( rurbanSoftPreference.getKeyStateCode().trim());
            }else if (rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")&& !rurbanSoftPreference.getKeyStateCode().equals("")) {
                LL_spinner_container.setVisibility(View.VISIBLE);
                LL_state_spinner.setVisibility(View.GONE);
                LL_district_spinner.setVisibility(View.GONE);
                LL_cluster_spinner.setVisibility(View.VISIBLE);
                loadCluster( rurbanSoftPreference.getKeyStateCode().trim());
            } else {
                LL_spinner_container.setVisibility(View.VISIBLE);
                LL_state_spinner.setVisibility(View.VISIBLE);
                LL_cluster_spinner.setVisibility(View.VISIBLE);
                loadstatedata();
            }
        }
    }


    /**
     * Builds the cluster spinner from local database rows for the given state code. A code-0
     * placeholder is put at index 0, so n rows become n+1 items. Setting a new adapter replaces
     * the old list and selection.
     */
    public void loadCluster(String state_code_str) {
        dbHelper ins = new dbHelper(getContext());
        List<in.gov.sydanex.sydanex.cluster> clusterList = ins.getCluster1(state_code_str);
        System.out.println("CLUSTER SIZE===="+clusterList.size());
        cluster placeholder = new cluster();
        placeholder.setCluster_code(0);
        placeholder.setCluster_name("Select your Cluster");
        clusterList.add(0, placeholder);
        ArrayAdapter<cluster> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, clusterList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clusterSpinner.setAdapter(adapter);

    }

    public void loadclusterdetails(String clusterCode) {
        // The URL is the stored API base plus "getClusterdetails/", then the cluster code, "/" and
        // the stored user id.
        String api_url =   rurbanSoftPreference.getKeyApiUrl()+"getClusterdetails/"+clusterCode+"/"+rurbanSoftPreference.getKeyUserId();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,api_url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply after the user has left the screen finds no screen to update.
                if (getActivity() == null) {
                    return;
                }
                // The reply is parsed twice: once as a JSONObject to read "status", then by Gson
                // into the response model for status "1".
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        ClusterDetailsResponseModel model = gson.fromJson(response, ClusterDetailsResponseModel.class);

                        ArrayList<ClusterDetailsModel> list = model.getCluster();
                        // setData reads only element 0, so a status-"1" reply must hold at least
                        // one cluster entry.
                        setData(list);

                    }else if(object.getString("status").equals("0")){
                        Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Local work tables and users are deleted and the login preferences are
                        // blanked before LoginActivity starts. finish() then drops this activity
                        // so Back does not return to it.
                        rurbanDatabaseAdapter.deleteWorkUploadImageTab();
                        rurbanDatabaseAdapter.deleteWorkUploadTab();
                        rurbanDatabaseAdapter.deleteAllUser();
                        rurbanSoftPreference.setKeyUserName("");
                        rurbanSoftPreference.setKeyUserId("");
                        rurbanSoftPreference.setKeyIsLogedIn("");
                        Intent i = new Intent(getContext(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "status" or "msg" key ends here; it is only
                    // printed and nothing is shown to the user.
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in onResponse, a detached fragment has no context for the Toast.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // below line we are creating a map for storing our values in key and value pair.
                Map<String, String> params = new HashMap<String, String>();

                // on below line we are passing our key
                // and value pair to our parameters.
                params.put("Content-Type", "application/json");
                // Sends the token stored in preferences as a "token" header on every details
                // request.
                params.put("token", rurbanSoftPreference.getKeyTokenCode());
                // at last we are returning our params.
                return params;
            }

        };
        // A new request queue is made on every call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Copies fields of the first cluster model into the labels, each with a fixed text prefix.
     */
    private void setData(ArrayList<ClusterDetailsModel> list) {
        state.setText("State: "+list.get(0).getState_name());
        district.setText("District: "+list.get(0).getDistrict_name());
        block.setText("Block: "+list.get(0).getBlock_name());
        cluster.setText("Cluster: "+list.get(0).getCluster_name());
        ctype.setText("Cluster type: "+list.get(0).getCluster_type_name());
        phase.setText("Phase: "+list.get(0).getPhase());
        status.setText("Status: "+list.get(0).getCluster_status());
        no_gp.setText("No. of GP of the cluster: "+list.get(0).getTotal_gp());
        population.setText(" Name of Block Head Querters: "+list.get(0).getBlock_hq());
        bock_hq.setText("Name of BDO: "+list.get(0).getBdo_name());
        bdo_name.setText("Agencies providong key services: "+list.get(0).getDws_agency());
        agency.setText("Population of the cluster: "+list.get(0).getGp_population());

    }

    /**
     * Same pattern as loadCluster: district rows from the local database with a code-0 placeholder
     * at position 0.
     */
    public void loadDist(String stateCode) {
        dbHelper ins = new dbHelper(getContext());
        List<district> districtList = ins.getDist(stateCode);
        district placeholder = new district();
        placeholder.setDistrict_code(0);
        placeholder.setDistrict_name("Select your District");
        districtList.add(0, placeholder);
        ArrayAdapter<district> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, districtList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(adapter);
    }


    /**
     * Fills the state spinner with every state row from the local database, behind a code-0
     * "Select your State" placeholder.
     */
    public void loadstatedata() {
        dbHelper ins = new dbHelper(getContext());
        List<state> stateList = ins.getState();
        state placeholder = new state();
        placeholder.setState_code(0);
        placeholder.setState_name("Select your State");
        stateList.add(0, placeholder);
        ArrayAdapter<state> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, stateList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapter);

    }

    /**
     * Anchored to LL_container. Retry reruns getDataFromHTTP, which checks connectivity again and
     * may show this bar again.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar.make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDataFromHTTP();
                    }
                });

// Changing action button text color
        snackbar.setActionTextColor(Color.RED);

// Changing message text color
        View sbView = snackbar.getView();
        // snackbar_text is the message view inside the design library's Snackbar layout, fetched
        // here to recolour it.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();


    }

    /**
     * Always uses the cluster code stored in preferences, never a spinner choice. It is called
     * from the both-codes branch and from the Retry action.
     */
    private void getDataFromHTTP() {

        if (InternetConnection.checkConnection(getContext())) {
            loadclusterdetails(rurbanSoftPreference.getKeyClusterCode().trim());
        } else {
            showSnackBar();
        }
    }


}
