/*
 * Main screen after login: it hosts the content fragments, a left navigation drawer and a right
 * drawer that lists notifications. Menu choices and notification taps go to different screens
 * depending on which of the state, district and cluster codes are set in RurbanSoftPreference.
 * onCreate loads the home fragment, tidies the stored codes and starts the notification flow. That
 * flow runs notification_generation, then DownloadDataTask, then getNotificationData, then
 * setNotificationList, and it shares notificationModelArrayList and the badge view along the way.
 * Logout clears the local tables and some preference keys before returning to LoginActivity.
 */
package in.gov.sydanex.sydanex;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import in.gov.sydanex.sydanex.adapter.NotificationAdapter;
import in.gov.sydanex.sydanex.fragment.AssignedWorkFragment;
import in.gov.sydanex.sydanex.fragment.AssignedWorkOtherFragment;
import in.gov.sydanex.sydanex.fragment.ClusterDetailsFragment;
import in.gov.sydanex.sydanex.fragment.DataSyncStateFragmentUniveral;
import in.gov.sydanex.sydanex.fragment.HomeFragment;
import in.gov.sydanex.sydanex.fragment.MasterDataSyncFragment;
import in.gov.sydanex.sydanex.fragment.MasterDataSyncFragmentCluster;
import in.gov.sydanex.sydanex.fragment.MasterDataSyncFragmentDistrict;
import in.gov.sydanex.sydanex.fragment.MasterDataSyncFragmentState;
import in.gov.sydanex.sydanex.model.ClusterCountModel;
import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.my_interface.NoticationClickCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener and as the NotificationAdapter click callback, so both the left
 * menu and the right notification list report back into this class.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NoticationClickCallBack {

    user mUser = new user();
    FragmentManager fragmentManager;
    /**
     * Holds the user's state, district and cluster codes; an empty string for a code is what every
     * routing branch below tests.
     */
    RurbanSoftPreference rurbanSoftPreference;
    Toolbar mToolbar ;
    ActionBarDrawerToggle toggle ;
    NavigationView navigationView;
    TextView username;
    AlertDialog.Builder alertDialogBuilder;
    AdvanceDrawerLayout drawer;
    RurbanDatabaseAdapter distAdapter;
    Menu nav_Menu;
    /**
     * Set on the first back press at the root and cleared again after 1000 ms or by the dialog's
     * No button; a second press inside that window finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    dbHelper db;
    /**
     * Space-separated list of the cluster codes that have work stored locally, built once in
     * notification_generation and sent as the "clusters" POST parameter.
     */
    String clusterString = "";
    ArrayList<ClusterCountModel> clusterCountModelArrayList ;
    RecyclerView recyclerView;
    NotificationAdapter notificationAdapter ;
    TextView txt;
    /**
     * Filled from the server response; setNotificationList adds local names and codes to its
     * entries in place and copies only the mismatching ones into the adapter's list.
     */
    ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();
    dbHelper dbHelper;
    /**
     * Assigned only in onCreateOptionsMenu, and setNotificationList writes to it, so the options
     * menu must already be inflated when a server response arrives.
     */
    TextView notification_badge ;
    ImageView notification_icon;
    FrameLayout notification_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        username = (TextView) findViewById(R.id.username);
        // The preference object must exist before setUserName and the code checks below read from
        // it.
        rurbanSoftPreference = new RurbanSoftPreference(this);
        alertDialogBuilder = new AlertDialog.Builder(this);
        fragmentManager = getSupportFragmentManager();
        // Local database helper used by notification_generation and setNotificationList to read
        // stored clusters and work counts.
        db = new dbHelper(getApplicationContext());
        setUserName();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.location).setVisible(false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        txt = (TextView) findViewById(R.id.txt);
        // The first fragment is added without a back stack entry, so the back stack is empty at
        // the home screen and onBackPressed shows the exit dialog instead of popping.
        SwitchFragment( HomeActivity.this, new HomeFragment(),"HomeFragment","false",null);


        // If the district code is empty but either the state or cluster code is set, the cluster
        // code is cleared. For example, state "5", district "", cluster "12" becomes cluster "".
        // After this, a cluster code can only remain alongside a district code, so the routing
        // below never reaches a cluster screen without a district.
        if((!rurbanSoftPreference.getKeyStateCode().equals("") || !rurbanSoftPreference.getKeyDistrictCode().equals("") || !rurbanSoftPreference.getKeyClusterCode().equals(""))
                && rurbanSoftPreference.getKeyDistrictCode().equals("")){
            rurbanSoftPreference.setClusterCode("");
        }

        drawer = (AdvanceDrawerLayout)findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home button to the left (START) drawer and keeps the
        // hamburger icon in step with the drawer state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // These three settings apply only to the START drawer; the END notification drawer opened
        // in onOptionsItemSelected keeps its default look.
        drawer.setViewScale(Gravity.START, 0.96f); //set height scale for main view (0f to 1f)
        drawer.setRadius(Gravity.START, 20); //set corner radius (dp)
        drawer.setViewElevation(Gravity.START, 8); //set main view elevation when drawer open (dp)

        //ZZZZZZZZZZ  NOTIFICATION ZZZZZZZZZZ
        notification_generation();

    }


    /**
     * Swaps the fragment inside R.id.container, attaching extras as its arguments when they are
     * given. Only a backStack value equal to "true", ignoring case, records the transaction, so
     * Back can later pop it. Any other value, such as "false", replaces the screen with nothing to
     * pop. The tag argument is not passed to the transaction.
     */
    public void SwitchFragment(FragmentActivity activity, Fragment fragment, String tag, String backStack, Bundle extras) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(extras != null){
            fragment.setArguments(extras);
        }
        if (backStack.equalsIgnoreCase("true"))
            fragmentTransaction.addToBackStack(backStack);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Writes the stored display name into the username TextView in the navigation drawer header,
     * which is header view index 0.
     */
    private void setUserName() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        TextView navUsername = (TextView) headerView.findViewById(R.id.username);
        navUsername.setText(rurbanSoftPreference.getKeyName());
    }


    @Override
    public void onResume(){  // After a pause OR at startup
        super.onResume();
        System.out.println("ON RESUMED CALLED");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch either swaps a fragment or starts an activity; the drawer is closed after
        // every branch, logout included.
        if (id == R.id.home) {
            SwitchFragment( HomeActivity.this, new HomeFragment(),"HomeFragment","true",null);
        } else if (id == R.id.cluster_profile) {
            SwitchFragment(HomeActivity.this, new ClusterDetailsFragment(),"ClusterDetailsFragmernt","true",null);
        } else if (id == R.id.upload_image) {
            // Routes to a work list screen by role. State set and district empty goes to the state
            // screen. All three codes empty goes to the ministry screen. District set and cluster
            // empty goes to the district screen. Anything else goes to the cluster screen. For
            // example, state "3", district "7", cluster "" matches the third test.
            if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                startActivity(new Intent(getApplicationContext(), WorkListActivityState.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {
                startActivity(new Intent(getApplicationContext(), WorkListActivityMinistry.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                startActivity(new Intent(getApplicationContext(), WorkListActivityDistrict.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }else {
                startActivity(new Intent(getApplicationContext(), WorkListActivityCluster.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }

        } else if (id == R.id.sync) {

            SwitchFragment( HomeActivity.this, new DataSyncStateFragmentUniveral(),"DataSyncFragment","true",null);
        } else if (id == R.id.work_report) {
            // With no cluster code the general work report opens; otherwise all three codes are
            // parsed as ints, so each must be a numeric string, and an empty or non-numeric one
            // throws NumberFormatException here.
            if(rurbanSoftPreference.getKeyClusterCode().equals("")){
                SwitchFragment( HomeActivity.this, new AssignedWorkOtherFragment(),"AssignedWorkOtherFragment","true",null);
            }else {
                Bundle extras = new Bundle();
                extras.putInt("state_code", Integer.parseInt(rurbanSoftPreference.getKeyStateCode()));
                extras.putInt("districtCode", Integer.parseInt(rurbanSoftPreference.getKeyDistrictCode()));
                extras.putInt("clusterCode", Integer.parseInt(rurbanSoftPreference.getKeyClusterCode()));
                SwitchFragment(HomeActivity.this, new AssignedWorkFragment(), "AssignedWorkFragment", "true", extras);
            }
        } else if (id == R.id.contact_us) {
            startActivity(new Intent(getApplicationContext(), ContactUsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else if (id == R.id.load_master_data) {
            // Same role split as the work list, tested in a different order: district without
            // cluster, then district with cluster, then state without district, with ministry as
            // the fallback. These fragments are opened without a back stack entry.
            if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
                SwitchFragment( HomeActivity.this, new MasterDataSyncFragmentDistrict(),"MasterDataSyncFragmentDistrict","false",null);
            }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
                SwitchFragment( HomeActivity.this, new MasterDataSyncFragmentCluster(),"MasterDataSyncFragmentCluster","false",null);
            }else if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){
                SwitchFragment( HomeActivity.this, new MasterDataSyncFragmentState(),"MasterDataSyncFragmentState","false",null);
            }else {
                SwitchFragment( HomeActivity.this, new MasterDataSyncFragment(),"MasterDataSyncFragment","false",null);
                System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
            }

        } else if (id == R.id.logout) {
            showConfirmationDialogLogout();

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
    @Override
    public void onBackPressed() {
        // Exits only when the flag is already set and there is nothing to pop; a non-empty back
        // stack always takes priority and is popped by the superclass.
        if (doubleBackToExitPressedOnce && fragmentManager.getBackStackEntryCount() == 0) {

            finish();
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();

        } else {
            // The flag is raised before the dialog appears, so a second Back press within one
            // second finishes the activity even while the dialog is open.
            this.doubleBackToExitPressedOnce = true;
            showConfirmationDialog();

            // Clears the flag after 1000 ms, so the quick second press must come within one second
            // of the first.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1000);
        }
    }

    /**
     * Builds the exit dialog from the shared alertDialogBuilder, replacing its view each time. Yes
     * finishes the activity; No only dismisses it and resets the double-back flag.
     */
    private void showConfirmationDialog(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirmation_layout,null);
        final TextView dialogTextView = (TextView) dialogView.findViewById(R.id.textDialog);
        ((TextView) dialogView.findViewById(R.id.textDialog)).setText("Are you sure to Exit ?");

        final Button yesButton = (Button) dialogView.findViewById(R.id.yesBtn);
        Button noButton = (Button) dialogView.findViewById(R.id.noBtn);

        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // The window is made wrap-content, centred and transparent so that only the inflated
        // layout's own background is drawn.
        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        // The listeners are attached after show(); they work because the buttons belong to the
        // inflated view that the dialog now displays.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                doubleBackToExitPressedOnce = false;
            }
        });
    }

    /**
     * Same dialog layout and window setup as the exit dialog, reusing the same builder. Yes wipes
     * local data and returns to login; No dismisses it and resets the double-back flag.
     */
    private void showConfirmationDialogLogout(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirmation_layout,null);
        final TextView dialogTextView = (TextView) dialogView.findViewById(R.id.textDialog);
        ((TextView) dialogView.findViewById(R.id.textDialog)).setText("Are you sure to Logout?");

        final Button yesButton = (Button) dialogView.findViewById(R.id.yesBtn);
        Button noButton = (Button) dialogView.findViewById(R.id.noBtn);

        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Opens the local database adapter, reads row counts for logging, deletes the
                // work, upload, image, user and summary tables, and then closes it again.
                distAdapter = new RurbanDatabaseAdapter(HomeActivity.this);
                distAdapter = distAdapter.open();
                int user_size = distAdapter.userSize();
                int work_size = distAdapter.workSize();
                int upload_size = distAdapter.workUploadSize();
                int image_size = distAdapter.workImageSize();
                int state_size = distAdapter.stateSize() ;
                int dist_size = distAdapter.distSize() ;
                int cluster_size = distAdapter.distSize();
                int component_size = distAdapter.componentSize();
                int subcomp_size = distAdapter.subcomponentSize();
                int icam_summery =  distAdapter.icapsummerySize();
                int dpr_summery =  distAdapter.dprsummerySize();
                int work_summary =  distAdapter.worksummerySize();

                System.out.println("SIZE========user_size"+upload_size);
                System.out.println("SIZE========state_size"+state_size);
                System.out.println("SIZE========dist_size"+dist_size);
                System.out.println("SIZE========cluster_size"+cluster_size);
                System.out.println("SIZE========component_size"+component_size);
                System.out.println("SIZE========subcomp_size"+subcomp_size);
                System.out.println("SIZE========icam_summary"+icam_summery);
                System.out.println("SIZE========dpr_summary"+dpr_summery);
                System.out.println("SIZE========work_summary"+work_summary);

                distAdapter.deleteWorkGpTab();
                distAdapter.deleteWorkUploadImageTab();
                distAdapter.deleteWorkUploadTab();
                distAdapter.deleteAllUser();
                distAdapter.deleteAllUser();
                distAdapter.deleteAllWork();
                distAdapter.deleteAllDprsummery();
                distAdapter.deleteAllIcapsummery();
                distAdapter.deleteAllWorksummery();
                distAdapter.close();

                // Only the user name, user id, logged-in flag and data-sync keys are blanked; the
                // state, district and cluster codes and the API URL are left as they are.
                rurbanSoftPreference.setKeyUserName("");
                rurbanSoftPreference.setKeyUserId("");
                rurbanSoftPreference.setKeyIsLogedIn("");
                rurbanSoftPreference.setKeyDataSync("");


                // finish() removes this screen, so Back from the login screen does not return to
                // the logged-out home.
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                doubleBackToExitPressedOnce = false;
            }
        });
    }

    //xxxxxxxxx Notification Code xxxxxxxxxxx
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu and grabs the badge TextView from the notification item's
        // custom action view.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_right_drawer);
        View actionView = menuItem.getActionView();
        notification_badge = (TextView) actionView.findViewById(R.id.notification_badge);

        // A custom action view takes its own clicks, so they are forwarded to
        // onOptionsItemSelected by hand to open the notification drawer.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notification item is handled here; every other item falls through to the
        // superclass.
        if (item.getItemId() != R.id.action_right_drawer)
            return super.onOptionsItemSelected(item);

        // Opens the right-hand (END) drawer that holds the notification RecyclerView.
        drawer.openDrawer(Gravity.END);

        return true;
    }

    /**
     * Collects the locally downloaded clusters and joins their codes with trailing spaces. For
     * example, codes 101 and 205 give "101 205 ", which the task trims to "101 205". The server is
     * queried only when at least one cluster exists; otherwise the list and badge stay empty.
     */
    private void notification_generation() {
        clusterCountModelArrayList = db.getDowlodedWorkCluster();
        if(clusterCountModelArrayList.size() > 0){
            for(int i = 0; i < clusterCountModelArrayList.size() ; i++){
                clusterString = clusterString+clusterCountModelArrayList.get(i).getCluster_code()+" ";
            }
            new DownloadDataTask().execute();
        }

        System.out.println("DOWLOADED CLUSTER======" + clusterCountModelArrayList.size());
        System.out.println("DOWLOADED CLUSTER======" + clusterString);

    }

    /**
     * POSTs the space-separated cluster codes as the form field "clusters" to the stored API base
     * URL plus "getNotificationData". A new Volley queue is created for each call, and the
     * listeners run once the response arrives.
     */
    private void getNotificationData(final String cluster_code) {
        String url = rurbanSoftPreference.getKeyApiUrl()+"getNotificationData";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The response must be a JSON array of objects with string fields
                            // cluster_code and work_count. Each one is appended to the shared
                            // list, and only then is the drawer list rebuilt.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NotificationModel notificationModel = new NotificationModel();
                                JSONObject object = jsonArray.getJSONObject(i);
                                notificationModel.setClusterCode(object.getString("cluster_code"));
                                notificationModel.setWorkCount(object.getString("work_count"));
                                notificationModelArrayList.add(notificationModel);

                            }
                            setNotificationList();
                            System.out.println("RESPONSE============="+response);
                            System.out.println("RESPONSE============="+notificationModelArrayList.size());
                        }catch (Exception e){
                            System.out.println("Error===="+e);
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only shows a toast, so the badge and the list
                        // stay as they were.
                        Toast.makeText(getApplicationContext(),"Response Error",Toast.LENGTH_SHORT).show();
                        System.out.println("Error==" + error.getMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley sends these as form-encoded POST body fields.
                Map<String, String>  params = new HashMap<>();
                params.put("clusters", cluster_code);

                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(HomeActivity.this);
        queue.add(postRequest);

    }

    /**
     * For each server entry it fills in state and cluster names and the state code from the local
     * database, then compares the server work_count with the local work count for that cluster.
     * Equal counts are dropped. Unequal ones are kept for the adapter, and this activity is passed
     * as the click callback.
     */
    private void setNotificationList() {
        ArrayList<NotificationModel> filteredWorkCount = new ArrayList<NotificationModel>() ;

        System.out.println("WORK COUNT SIZE==========" + notificationModelArrayList.size());
        System.out.println("WORK COUNT SIZE==========" + filteredWorkCount.size());
        for(int i = 0 ; i < notificationModelArrayList.size() ; i++){

            NotificationModel notificationModel = db.getStateClusters(notificationModelArrayList.get(i).getClusterCode());
            notificationModelArrayList.get(i).setStateName(notificationModel.getStateName());
            notificationModelArrayList.get(i).setClusterName(notificationModel.getClusterName());
            notificationModelArrayList.get(i).setStateCode(notificationModel.getStateCode());
            int work_count = db.getWorkCountOfCluster(notificationModelArrayList.get(i).getClusterCode());
            System.out.println("OUTPUT DOWNLOADED===="+notificationModelArrayList.get(i).getWorkCount()+" LOCAL "+work_count);
            // An entry is listed whenever the counts differ in either direction, but the badge
            // changes only when the server has more works than the device.
            if(work_count != Integer.parseInt(notificationModelArrayList.get(i).getWorkCount())){

                if(Integer.parseInt(notificationModelArrayList.get(i).getWorkCount()) > work_count) {
                    // Badge text is the shortfall, capped as "10+". For example, server 15 and
                    // local 12 gives "3", while server 25 and local 12 gives 13, shown as "10+".
                    // Each such entry overwrites the badge, so it ends up showing the last
                    // qualifying cluster in the list.
                    int count = Integer.parseInt(notificationModelArrayList.get(i).getWorkCount()) - work_count;
                    if (count > 10) {
                        notification_badge.setText("10+");
                    } else {
                        notification_badge.setText(""+count);
                    }
                }
                System.out.println("I AM EXECUTED===================="+i);
                filteredWorkCount.add(notificationModelArrayList.get(i));

            }
            System.out.println("WORK COUNT SIZE AFTER==========" + notificationModelArrayList.size());
            System.out.println("WORK COUNT SIZE AFTER==========" + filteredWorkCount.size());

        }

        System.out.println("WORK COUNT SIZE AFTER==========" + notificationModelArrayList.size());
        System.out.println("WORK COUNT SIZE AFTER==========" + filteredWorkCount.size());


        System.out.println("WORK COUNT AFTER CHECK==========" + filteredWorkCount.size());
        // The adapter, layout manager and animator are rebuilt on every call, so the drawer always
        // reflects the latest filtered list.
        notificationAdapter = new NotificationAdapter(HomeActivity.this, filteredWorkCount,this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomeActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(notificationAdapter);

    }

    @Override
    public void notificationClick(NotificationModel model) {

        if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")){
            drawer.closeDrawer(Gravity.END);
            Bundle extras = new Bundle();
            extras.putSerializable("notificationModel",model);
            startActivity(new Intent(getApplicationContext(),SyncActivityAftarNotificationDistrict.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extras));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }else if(!rurbanSoftPreference.getKeyDistrictCode().equals("") && !rurbanSoftPreference.getKeyClusterCode().equals("")){
            drawer.closeDrawer(Gravity.END);
            Bundle extras = new Bundle();
            extras.putSerializable("notificationModel",model);
            startActivity(new Intent(getApplicationContext(),SyncActivityAftarNotificationCluster.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extras));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }else if(!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")){
            drawer.closeDrawer(Gravity.END);
            Bundle extras = new Bundle();
            extras.putSerializable("notificationModel",model);
            startActivity(new Intent(getApplicationContext(),SyncActivityAftarNotificationState.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extras));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }else {
            drawer.closeDrawer(Gravity.END);
            Bundle extras = new Bundle();
            extras.putSerializable("notificationModel",model);
            startActivity(new Intent(getApplicationContext(),SyncActivityAftarNotification.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extras));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            System.out.println("I AM HERE AS MINISTRY==========loadworksummery");
        }

    }

    /**
     * Runs getNotificationData off the main thread. That call only queues a Volley request and
     * returns, so the response listener, not onPostExecute, is what fills the list and updates the
     * views.
     */
    private class DownloadDataTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... url) {
            // Trimmed so the trailing space left by notification_generation is not sent to the
            // server.
            getNotificationData(clusterString.trim());
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {

            // This can run before the Volley response arrives, so the logged size may not yet
            // include the server entries.
            System.out.println("WORK COUNT On POST==========" + notificationModelArrayList.size());
        }
    }
}
