/*
 * Shows the details of one cluster, chosen from the logged-in user's stored codes or through
 * spinners. onCreate reads the user's state, district and cluster codes from the local database
 * and hides all selectors. It then reopens the spinner and loads the list for each level whose
 * code is 0. Levels with a known code are fixed, and levels without one get selection listeners
 * that cascade downward. A known or selected cluster code triggers a Volley GET, and the first
 * element of the JSON "result" array fills the text views. An options-menu logout item opens
 * LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClusterdetailsActivity extends AppCompatActivity {

    RurbanSoftPreference rurbanSoftPreference;
    /**
     * st, dist and clstr hold the user's stored codes; stcode, distcode and clustercode hold the
     * codes actually in use, either copied from those or taken from a spinner selection.
     */
    Integer cluscode,clustercode,dist,distcode,distrcode,st,stcode,statecode,clstr;
    MaterialSpinner stateSpinner,districtSpinner,clusterSpinner;

    /**
     * These labels are filled only by the response handler in loadclusterdetails.
     */
    TextView state,district,block,cluster,type,phase,status,no_gp,population,bock_hq,
            bdo_name,agency,ctype;
    private state stt;
    private district dis;
    private cluster cls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clusterdetails);
        rurbanSoftPreference=new RurbanSoftPreference(this);
        state=findViewById(R.id.state);
        district=findViewById(R.id.district);
        block= findViewById(R.id.block);
        cluster=findViewById(R.id.cluster);
        type=findViewById(R.id.type);
        phase=findViewById(R.id.phase);
        status=findViewById(R.id.status);
        ctype=findViewById(R.id.type);
        no_gp=findViewById(R.id.no_gp);
        population=findViewById(R.id.population);
        bock_hq=findViewById(R.id.block_hq);
        bdo_name=findViewById(R.id.bdo_name);
        agency=findViewById(R.id.agencies);
        stateSpinner=findViewById(R.id.statespinner);
        districtSpinner=findViewById(R.id.districtspinner);
        clusterSpinner=findViewById(R.id.clusterspinner);

        dbHelper db_helper=new dbHelper(getApplicationContext());
         // The stored user record supplies the starting codes, and 0 at any level means that level
         // must be chosen on screen.
         user usr =db_helper.getUser();
        clstr=usr.getCluster_code();
        dist=usr.getDistrict_code();
        st=usr.getState_code();
        TextView txt1=findViewById(R.id.txt1);
        TextView txt2=findViewById(R.id.txt2);
        TextView txt3=findViewById(R.id.txt3);
        // Everything starts hidden, and only levels with a 0 code are reopened. For example, a
        // user with state 5, district 0 and cluster 0 sees the district and cluster spinners, with
        // districts loaded for state 5.
        stateSpinner.setVisibility(View.GONE);
        districtSpinner.setVisibility(View.GONE);
        clusterSpinner.setVisibility(View.GONE);
        txt1.setVisibility(View.GONE);
        txt2.setVisibility(View.GONE);
        txt3.setVisibility(View.GONE);
        // The levels are checked from cluster upward, so the cluster loader runs with the stored
        // state and district codes even when those are 0.
        if(clstr==0)
        {
            clusterSpinner.setVisibility(View.VISIBLE);
            loadCluster(st,dist);
        }
        if(dist==0)
        {
            districtSpinner.setVisibility(View.VISIBLE);
            loadDist(st);
        }
        if(st==0)
        {
            stateSpinner.setVisibility(View.VISIBLE);
            loadstatedata();
        }

        // With a known state no listener is attached, and stcode stays fixed at the user's state
        // for the district listener to use.
        if(st!=0){
            stcode=st;
        }else{
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder yields code 0, and districts are then loaded for code
                // 0.
                stt=(state) stateSpinner.getItemAtPosition(i);
                stcode=stt.getState_code();
                loadDist(stcode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });}

        if(dist!=0){
            distcode=dist;
        }else
        {
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                dis=(district) districtSpinner.getItemAtPosition(i);
                distcode=dis.getDistrict_code();
                // The cluster loader gets the state code currently in use together with the
                // district just picked.
                loadCluster(stcode,distcode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });}
        // A user with a fixed cluster gets the details fetched right away, and the cluster spinner
        // stays hidden.
        if(clstr!=0){
            clustercode=clstr;
            loadclusterdetails(clustercode);}
        else
        {

        clusterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cls=(cluster) clusterSpinner.getItemAtPosition(i);
                clustercode=cls.getCluster_code();
                // Every selection starts a fetch, including the placeholder, which requests
                // cluster 0.
                loadclusterdetails(clustercode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.mainmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item starts LoginActivity and finishes this screen, and every item id is then
        // also passed to the superclass.
        if (item.getItemId() == R.id.logout) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadclusterdetails(Integer clusterCode)
    {
        // For cluster 34 this requests the stored base URL plus "getClusterdetails?cluster=34".
        // The request sends no custom headers and uses Volley's default retry policy.
        String url=rurbanSoftPreference.getKeyApiUrl()+"getClusterdetails?cluster="+clusterCode;
        StringRequest stringRequest=new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only element 0 is read. An empty array, a missing key or a missing
                            // "result" throws JSONException, which is printed and leaves the
                            // labels unchanged.
                            JSONArray jsonArray=json.getJSONArray("result");
                            JSONObject js=jsonArray.getJSONObject(0);

                            state.setText("State: " + js.getString("state_name"));
                            district.setText("District: "+js.getString("district_name"));
                            block.setText("Block: "+js.getString("block_name"));
                            cluster.setText("Cluster: "+ js.getString("cluster_name"));
                            ctype.setText("Cluster type: "+ js.getString("cluster_type_name"));
                            // Phase is read with getInt, so a non-numeric value throws and every
                            // later label is left unset.
                            phase.setText("Phase: "+ js.getInt("phase"));
                            status.setText("Status: "+ js.getString("cluster_status"));
                            no_gp.setText("No. of GP of the cluster: "+ js.getString("total_gp"));
                            population.setText(" Name of Block Head Querters: "+ js.getString("block_hq"));
                            bock_hq.setText("Name of BDO: "+ js.getString("bdo_name"));
                            bdo_name.setText("Agencies providong key services: "+js.getString("dws_agency"));
                            agency.setText("Population of the cluster: "+ js.getString("gp_population"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure shows Volley's error message as a short toast.
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        // Each call builds its own RequestQueue instead of sharing one.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Prepends a code-0 prompt so the state spinner opens on a non-choice, and the state listener
     * then cascades from the user's pick.
     */
    public void loadstatedata()
    {
        dbHelper dbh = new dbHelper(getApplicationContext());
        List<state> ls_state=dbh.getState();
        state st=new state();
        st.setState_code(0);
        st.setState_name("Select your State");
        ls_state.add(0, st);
        ArrayAdapter<state> dataAdapter_state = new ArrayAdapter<state>(this, android.R.layout.simple_spinner_item, ls_state);
        dataAdapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(dataAdapter_state);
    }

    /**
     * Rebuilds the district list for the given state on each call, with the code-0 prompt at index
     * 0.
     */
    public void loadDist(Integer stateCode)
    {
        dbHelper dbh = new dbHelper(getApplicationContext());
        List<district> ls_dist = dbh.getDist(stateCode);
        district dt = new district();
        dt.setDistrict_code(0);
        dt.setDistrict_name("Select your District");
        ls_dist.add(0, dt);
        ArrayAdapter<district> dataAdapter_dist = new ArrayAdapter<district>(this, android.R.layout.simple_spinner_item, ls_dist);
        dataAdapter_dist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(dataAdapter_dist);

    }
    /**
     * Builds a code-0 prompt cluster that matches the placeholder convention used by the other two
     * lists.
     */
    public void loadCluster(Integer stateCode, Integer districtCode)
    {
        dbHelper dbh = new dbHelper(getApplicationContext());
        cluster cst = new cluster();
        cst.setCluster_code(0);
        cst.setCluster_name("Select your Cluster");

    }
}
