/*
 * Downloads one cluster's work list and then its GP rows from the configured API, replacing the
 * matching rows in the local database. A tap on the download button calls loadwork with the
 * cluster code stored in preferences. Its response handler calls loadWorkGp for statuses "1" and
 * "0", so the GP request starts only after the work response has been handled. Both requests send
 * the stored token as a header and share one loading dialog: loadwork opens it, and whichever
 * callback ends the chain closes it. In both handlers, any status other than "1" or "0" wipes
 * local tables, blanks the login preferences and returns to LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.model.WorkGpResponseModel;
import in.gov.sydanex.sydanex.model.WorkResponseModel;
import in.gov.sydanex.sydanex.utils.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivityAftarNotificationCluster extends AppCompatActivity {
	Button btn_download;
	RurbanDatabaseAdapter distAdapter;
	RurbanSoftPreference rurbanSoftPreference;
	ArrayList<cluster> clusterList;
	cluster clusterModel;
	int cluster_code_int, state_code_int;
	state stateModal;
	String cluster_code_str, state_code_str;
	/**
	 * Starts as an empty model and is replaced in onCreate by the one passed in the launching
	 * intent.
	 */
	NotificationModel notificationModel = new NotificationModel();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_aftar_notification_cluster);
		// The intent must carry a serializable "notificationModel" extra; if there are no extras,
		// getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		notificationModel = (NotificationModel) bundle.getSerializable("notificationModel");
		
		
		// If the key is missing, getSerializable returns null and these calls throw a
		// NullPointerException.
		System.out.println("CLUSTER CODE ARGUMENT===" + notificationModel.getClusterCode());
		System.out.println("CLUSTER CODE ARGUMENT===" + notificationModel.getStateCode());
		
		
		btn_download = (Button) findViewById(R.id.btn_download);
		distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationCluster.this);
		rurbanSoftPreference = new RurbanSoftPreference(this);
		
		btn_download.setOnClickListener(new View.OnClickListener()

		{
			@Override
			public void onClick(View v) {
				
				// Uses the cluster code held in preferences, not the one carried by
				// notificationModel.
				loadwork(rurbanSoftPreference.getKeyClusterCode());
			}
		});
	}
	
	/**
	 * Downloads work rows for cluster_code, replaces that cluster's stored rows, then hands off to
	 * loadWorkGp; the loading dialog opened here is closed later by loadWorkGp.
	 */
	public void loadwork(final String cluster_code) {
		cluster_code_str = cluster_code;
		distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationCluster.this);
		// open returns the adapter that is kept, so the callbacks below use the opened instance.
		distAdapter = distAdapter.open();
		distAdapter.workSize();
		// With base "B/", cluster "12" and user "34", the URL becomes "B/getWork/12/34".
		String url = rurbanSoftPreference.getKeyApiUrl() + "getWork/" + cluster_code + "/" + rurbanSoftPreference.getKeyUserId();
		
		
		CommonLoadingDialog.showLoadingDialog(SyncActivityAftarNotificationCluster.this, "Downloading......");
		clusterList = new ArrayList<cluster>();
		final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				try {
					
					JSONObject jsonObject = new JSONObject(response);
					// getString throws JSONException if "status" is absent, which the catch below
					// handles.
					if (jsonObject.getString("status").equals("1")) {
						System.out.println("NO OF WORK==========" + distAdapter.sizeOfWorksByitsCluster(cluster_code));
						// Deleting this cluster's rows before inserting keeps rows from an earlier
						// download from being duplicated.
						distAdapter.deleteEntryOfWorkByItsCluster(cluster_code);
						
						final Gson gson = new Gson();
						WorkResponseModel workResponseModel = gson.fromJson(response, WorkResponseModel.class);
						System.out.println("LoginResponseModel====" + workResponseModel.toString());
						for (int i = 0; i < workResponseModel.getWork().size(); i++) {
							distAdapter.insertWork(workResponseModel.getWork().get(i));
						}
						// Every branch requests GP rows with type "cluster". Only a user with both
						// a district and a cluster code gets the stored cluster code; all other
						// branches pass cluster_code_str, the cluster downloaded here.
						if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
							loadWorkGp("cluster", cluster_code_str);
						} else {
							if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
								// means its a Cluster user
								loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
							} else {
								if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
									loadWorkGp("cluster", cluster_code_str);
								} else {
									System.out.println("I AM HERE AS MINISTRY==========loadWorkGp");
									loadWorkGp("cluster", cluster_code_str);
								}
								
							}
							
						}
						
						
					} else if (jsonObject.getString("status").equals("0")) {
						// Status "0" leaves local work rows untouched but still requests GP rows,
						// using the same choice of code as the status "1" branch.
						if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
							loadWorkGp("cluster", cluster_code_str);
						} else {
							if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")) {
								// means its a Cluster user
								loadWorkGp("cluster", rurbanSoftPreference.getKeyClusterCode());
							} else {
								if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
									loadWorkGp("cluster", cluster_code_str);
								} else {
									// means its ministry user
									System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
									loadWorkGp("cluster", cluster_code_str);
								}
								
							}
							
						}
						
						
					} else {
						// This branch starts no GP request, so the dialog is closed here. It
						// clears the local tables and the user name, id and login flag, shows the
						// server's "msg" and goes to login; finish drops this screen from the back
						// stack.
						CommonLoadingDialog.closeLoadingDialog();
						distAdapter.deleteWorkUploadImageTab();
						distAdapter.deleteWorkGpTab();
						distAdapter.deleteAllUser();
						distAdapter.deleteAllWork();
						distAdapter.deleteAllDprsummery();
						distAdapter.deleteAllIcapsummery();
						distAdapter.deleteAllWorksummery();
						rurbanSoftPreference.setKeyUserName("");
						rurbanSoftPreference.setKeyUserId("");
						rurbanSoftPreference.setKeyIsLogedIn("");
						Toast.makeText(SyncActivityAftarNotificationCluster.this, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(intent);
						finish();
					}
					
				} catch (JSONException e) {
					// A malformed body closes the dialog and stops the chain; no GP request is
					// made.
					CommonLoadingDialog.closeLoadingDialog();
					Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// On a network or HTTP error the chain stops here, and the dialog is closed so it
				// does not stay on screen.
				CommonLoadingDialog.closeLoadingDialog();
				Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
				
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Headers are rebuilt each time Volley asks, so the token is read from preferences
				// when the request is sent.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/json");
				params.put("token", rurbanSoftPreference.getKeyTokenCode());
				return params;
			}
			
		};
		// Each call creates its own request queue.
		RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
		requestQueue.add(stringRequest);
		
	}
	
	/**
	 * Fetches GP rows for a type and code, replaces the stored rows for that code, and on status
	 * "1" marks data as synced; it closes the dialog that loadwork opened.
	 */
	public void loadWorkGp(String type, String code) {
		
		distAdapter = new RurbanDatabaseAdapter(SyncActivityAftarNotificationCluster.this);
		distAdapter = distAdapter.open();
		// If either part is empty, both become "xxx", so the URL keeps all its path segments; type
		// "cluster" with code "" gives ".../getWorkWiseGpSpecific/xxx/xxx/userId".
		if (type.isEmpty() || code.isEmpty()) {
			type = "xxx";
			code = "xxx";
		}
		
		String url = rurbanSoftPreference.getKeyApiUrl() + "getWorkWiseGpSpecific/" + type + "/" + code + "/" + rurbanSoftPreference.getKeyUserId();
		System.out.println("API STRING======" + url);
		clusterList = new ArrayList<cluster>();
		// code is reassigned above, so the anonymous listener cannot capture it directly. This
		// final copy also makes the delete use the code that was actually sent, possibly "xxx".
		final String finalCode = code;
		final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("status").equals("1")) {
						WorkGpResponseModel workGpResponseModel = new Gson().fromJson(response, WorkGpResponseModel.class);
						System.out.println("GP MODEL WORK LIST=====" + workGpResponseModel.getWork().size());
						System.out.println("GP MODEL WORK LIST NOTIFICATION=====" + workGpResponseModel.toString());
						// Only rows for finalCode are removed before the new rows are inserted; GP
						// rows for other codes stay.
						distAdapter.deleteWorkGpTab(finalCode);
						for (int i = 0; i < workGpResponseModel.getWork().size(); i++) {
							distAdapter.insertWorkGp(workGpResponseModel.getWork().get(i));
							System.out.println("GP WORK INSERTED===" + workGpResponseModel.getWork().get(i).toString());
							System.out.println("GP WORK INSERTEDCOUNT===" + i);
						}
						// The sync flag is set only when rows were actually returned.
						rurbanSoftPreference.setKeyDataSync("yes");
						Toast.makeText(SyncActivityAftarNotificationCluster.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();
						
					} else if (jsonObject.getString("status").equals("0")) {
						// Status "0" shows the same success message, but deletes nothing and
						// leaves the sync flag unchanged.
						Toast.makeText(SyncActivityAftarNotificationCluster.this, "Work Downloaded Successfully", Toast.LENGTH_SHORT).show();
					} else {
						System.out.println("STATUS====" + jsonObject.getString("status"));
						System.out.println("STATUS====" + jsonObject.getString("msg"));
						// Unlike the logout path in loadwork, this one also clears the work upload
						// table and shows no message.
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
					
					// This runs after every status branch, including logout, so the dialog never
					// outlives the request.
					CommonLoadingDialog.closeLoadingDialog();
				} catch (JSONException e) {
					// A parse failure only logs and closes the dialog; the user sees no message.
					e.printStackTrace();
					System.out.println("ERROR======" + e.getMessage());
					CommonLoadingDialog.closeLoadingDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonLoadingDialog.closeLoadingDialog();
				System.out.println("ERROR======" + error.getMessage());
				Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
				
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/json");
				params.put("token", rurbanSoftPreference.getKeyTokenCode());
				
				return params;
			}
			
		};
		// This queue is built from the activity context, while loadwork uses the application
		// context.
		RequestQueue requestQueue = Volley.newRequestQueue(SyncActivityAftarNotificationCluster.this);
		requestQueue.add

				(stringRequest);
	}
}
