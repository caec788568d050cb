/*
 * Registration form with three cascading spinners and six text fields. onCreate fills the state
 * spinner from the local database. Choosing a state reloads districts for that state, and choosing
 * a district reloads clusters for the state and district pair. Each list gets a code-0 placeholder
 * at position 0, which submit rejects. A valid submit copies the values into the fields that
 * insert posts with Volley to the stored API base plus "register". The server's JSON reply is
 * shown in a dialog, and on success the dialog leads to LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    MaterialSpinner state,district,cluster;
    Button sub;
    EditText name,email,mobile,username,pass,repass;
    private district dis;
    private cluster cls;
    private state st;
    /**
     * stcode, distcode and clustercode follow the current spinner choices, and are 0, the
     * placeholder's code, until a choice is seen. statecode, distrcode
     * and cluscode are copied from them during submit validation, and only those copies are
     * posted.
     */
    Integer statecode,distrcode,cluscode,stcode=0,distcode=0,clustercode=0;
    String nm,em,mb,un,pas,repas;
    ArrayList<state> stateList;
    RurbanSoftPreference rurbanSoftPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        state=(MaterialSpinner)findViewById(R.id.state);
        district=(MaterialSpinner)findViewById(R.id.district);
        cluster=(MaterialSpinner)findViewById(R.id.cluster);

        name=findViewById(R.id.textName);
        email=findViewById(R.id.textEmail);
        mobile=findViewById(R.id.texPhone);
        username=findViewById(R.id.texUsername);
        pass=findViewById(R.id.texPassword);
        repass=findViewById(R.id.texPassword1);


        sub=findViewById(R.id.btnsub);

        loadstatedata();

        // Must be set before insert runs. loadstatedata, called just above, reads only the
        // database and does not use it.
        rurbanSoftPreference = new RurbanSoftPreference(this);

        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter built in loadstatedata, so the placeholder
                // yields state code 0.
                st= (state) state.getItemAtPosition(position);
                stcode=st.getState_code();
                // Every state choice replaces the district adapter with a fresh list that starts
                // with its placeholder.
                loadDist(stcode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dis= (district) district.getItemAtPosition(position);
                distcode= dis.getDistrict_code();
                // Clusters are looked up by the pair, so stcode must already hold the current
                // state choice.
                loadCluster(stcode,distcode);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cluster.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cls= (cluster) cluster.getItemAtPosition(position);
                clustercode= cls.getCluster_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // invalid becomes 1 on any failed check. Every check still runs, so all invalid
              // fields show their errors at once.
              Integer invalid=0;
              // Integer.equals compares by value against the boxed 0. For example, with the
              // placeholder still chosen, stcode is 0, so the spinner shows its error and
              // statecode keeps its old value.
              if(stcode.equals(0)){
                  state.setError("Please Select");
                  invalid=1;
              }else{
                  statecode=stcode;
              }
                if(distcode.equals(0)){
                    district.setError("Please Select");
                    invalid=1;
                }else{
                    distrcode=distcode;
                }
                if(clustercode.equals(0)){
                    cluster.setError("Please Select");
                    invalid=1;
                }else{
                    cluscode=clustercode;
                }
                // TextUtils.isEmpty rejects null or zero-length text only, so a field holding just
                // spaces passes.
                if(TextUtils.isEmpty(name.getText())){
                    name.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    nm=name.getText().toString();
                }
                if(TextUtils.isEmpty(email.getText())){
                    email.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    em=email.getText().toString();
                }
                if(TextUtils.isEmpty(mobile.getText())){
                    mobile.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    mb=mobile.getText().toString();
                }
                if(TextUtils.isEmpty(username.getText())){
                    username.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    un=username.getText().toString();
                }
                if(TextUtils.isEmpty(pass.getText())){
                    pass.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    pas=pass.getText().toString();
                }
                if(TextUtils.isEmpty(repass.getText())){
                    repass.setError("Blank is not allowed");
                    invalid=1;
                }else{
                    repas=repass.getText().toString();
                }




                // insert runs only when every check in this click passed, so every copied code and
                // text field was set from this submit.
                if(invalid==0){
                    insert();
                }
            }
        });

    }
    /**
     * Shows in a dialog the three codes last copied during submit validation.
     */
    public void insertdata(){
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setTitle("Alert");
        builder.setMessage("state:"+statecode+"dist:"+distrcode+"cluster:"+cluscode);
        builder.setPositiveButton("OK",null);
        builder.show();
    }

    public void insert(){
        // The endpoint is the stored API base with "register" appended.
        String url= rurbanSoftPreference.getKeyApiUrl()+"register";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject obj=new JSONObject(response);
                    // Success is the "error" field reading exactly "false"; any other value shows
                    // "msg" with a plain OK button. A missing field throws, and that is caught
                    // below.
                    if(obj.getString("error").equals("false")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                        builder.setTitle("Alert");
                        builder.setMessage(obj.getString("msg"));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishing here keeps the form out of the back stack after a
                                // successful registration.
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                        builder.setTitle("Alert");
                        builder.setMessage(obj.getString("msg"));
                        builder.setPositiveButton("OK",null);
                        builder.show();
                    }


                }catch (Exception e){
                    // Reached when the body is not JSON or lacks the "error" or "msg" field.
                    Toast.makeText(getApplicationContext(),"Exception occures",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network and HTTP failures with a generic message. The request is not
                // retried here.
                Toast.makeText(getApplicationContext(),"Response Error",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the POST body, sending the values as form
                // fields. They hold the copies made during the last fully valid submit.
                Map<String,String> param=new HashMap<>();
                param.put("state_code",statecode.toString());
                param.put("district_code",distrcode.toString());
                param.put("cluster_code",cluscode.toString());
                param.put("name",nm);
                param.put("user_name",un);
                param.put("password",pas);
                param.put("confirm_password",repas);
                param.put("email_id",em);
                param.put("mobile_no",mb);

                return param;
            }
        };

        // A new request queue is created for each registration attempt.
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Network variant of the state loader. It expects {"result":[{state_code, state_name}, ...]}
     * from "getStates" and sets the spinner adapter only after the reply is parsed.
     */
    private void loadstatedata1() {
String  url=rurbanSoftPreference.getKeyApiUrl()+"getStates";
        stateList =new ArrayList<>();
           state st=new state();
            st.setState_code(0);
            st.setState_name("Select State");
            // The placeholder is added before the request, so fetched states follow it in server
            // order.
            stateList.add(0,st);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj=new JSONObject(response);
                    JSONArray array=obj.getJSONArray("result");

                    for (int i=0;i<array.length();i++)
                    {
                        JSONObject o=array.getJSONObject(i);
                        state st=new state();
                        st.setState_code(o.getInt("state_code"));
                        st.setState_name(o.getString("state_name"));

                        stateList.add(st);
                    }
                    ArrayAdapter<state> dataAdapter = new ArrayAdapter<state>(RegisterActivity.this,R.layout.support_simple_spinner_dropdown_item, stateList);
                    dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    state.setAdapter(dataAdapter);


                }catch (JSONException e){
                    // A malformed reply is only logged, and the spinner keeps whatever adapter it
                    // had.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

public void loadstatedata(){
        // States come from local storage through dbHelper, not from the network.
        dbHelper db=new dbHelper(getApplicationContext());
        List<state> stlist=db.getState();
    state st=new state();
    st.setState_code(0);
    st.setState_name("Select your State");
    // Inserting at index 0 puts the code-0 placeholder first. This requires getState to return a
    // modifiable list.
    stlist.add(0,st);
    ArrayAdapter<state> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stlist);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    state.setAdapter(adapter);

}

    public void loadDist(Integer stcid){
        dbHelper db=new dbHelper(getApplicationContext());
        // District lookup takes the state code as an Integer, while the cluster lookup below takes
        // strings.
        List<district> dslist=db.getDist(stcid);
        district dis=new district();
        dis.setDistrict_code(0);
        dis.setDistrict_name("Select your District");
        dslist.add(0,dis);
        ArrayAdapter<district> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dslist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(adapter);

    }
    public void loadCluster(Integer stcid,Integer dscid){
        dbHelper db=new dbHelper(getApplicationContext());
        // Both codes are converted to strings for the cluster query, and the placeholder is then
        // put first as with the other lists.
        List<cluster> ctlist=db.getCluster(stcid.toString(),dscid.toString());
        cluster ct=new cluster();
        ct.setCluster_code(0);
        ct.setCluster_name("Select your Cluster");
        ctlist.add(0,ct);
        ArrayAdapter<cluster> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ctlist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cluster.setAdapter(adapter);

    }


}
