/*
 * Shows three bar charts of ICAP, DPR and work counts, and lets the user refresh them from the
 * server. When the view is built, the charts are drawn from summary rows already in the local
 * database. A swipe runs three GET requests in a fixed chain (ICAP, then DPR, then work). Each
 * step stores its reply and starts the next; the last step redraws all charts and stops the
 * spinner. The fragment also shows an update card when a newer version is reported, and wires two
 * buttons: one opens a work list chosen from the codes in preferences, the other swaps in the sync
 * screen.
 */
package in.gov.sydanex.sydanex.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.RurbanDatabaseAdapter;
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.WorkListActivityCluster;
import in.gov.sydanex.sydanex.WorkListActivityDistrict;
import in.gov.sydanex.sydanex.WorkListActivityMinistry;
import in.gov.sydanex.sydanex.WorkListActivityState;
import in.gov.sydanex.sydanex.app.UpdateHelper;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.icapsummery;
import in.gov.sydanex.sydanex.model.DprSummaryModel;
import in.gov.sydanex.sydanex.model.IcapSummaryModel;
import in.gov.sydanex.sydanex.model.WorkSummaryModel;
import in.gov.sydanex.sydanex.user;
import in.gov.sydanex.sydanex.utils.InternetConnection;
import in.gov.sydanex.sydanex.work;
import in.gov.sydanex.sydanex.worksummery;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as the swipe listener for its own refresh layout and as the callback for the version check
 * started in initView.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, UpdateHelper.OnUpdateCheckListener {
    /**
     * Each chart is filled by its own setter, so these must be found in initView before setData
     * runs.
     */
    BarChart barchart_icap;
    BarChart barchart_dpr;
    BarChart barchart_work;

    dbHelper dbHelper;
    /**
     * Spins during a refresh chain; only the chain's last success, any error, or the offline
     * branch turn it off.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Anchor view for the no-connection snackbar.
     */
    private LinearLayout LL_container;
    /**
     * Made visible only by onUpdateCheckListener.
     */
    CardView update_card;
    Button btn_update;
    ImageView capture_photo,upload_photo;
    /**
     * Replaced with a new helper on every setData call, so each redraw reads the database afresh.
     */
    dbHelper dbr;
    /**
     * Supplies the API base URL for all three requests, and the state, district and cluster codes
     * that pick a work list.
     */
    RurbanSoftPreference rurbanSoftPreference;
    /**
     * Shared by the three load steps; each step replaces it with a newly opened adapter, and that
     * step's callback uses the field when the reply arrives.
     */
    RurbanDatabaseAdapter rurbanAdapter;
    RurbanDatabaseAdapter distAdapter;
    ArrayList<user> userList;
    ArrayList<icapsummery> icapsummeriesList;
    Integer clusterCode;
    user mUser = new user();
    Integer summaryState, summaryState2;
    ArrayList<worksummery> worksummeryList;
    ArrayList<work> clusterList;

    public HomeFragment() {

    }
    /**
     * Inflates the layout and wires everything in initView; no network call happens here, only a
     * read of stored data.
     */
    @SuppressLint("NewApi")
    public View onCreateView(@SuppressLint("NewApi") LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return  view;


    }

    /**
     * Looks up the views, then sets listeners, starts the version check and draws the charts. The
     * preferences object is created before the click handlers that read it can run.
     */
    private void initView(View view) {
        barchart_icap=view.findViewById(R.id.barchart_icap);
        barchart_dpr=view.findViewById(R.id.barchart_dpr);
        barchart_work=view.findViewById(R.id.barchart_work);

        this.LL_container=(LinearLayout)view.findViewById(R.id.LL_container) ;
        this.refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);

        this.update_card=(CardView)view.findViewById( R.id.update_card );

        this.btn_update=(Button)view.findViewById( R.id.btn_update );
        this.capture_photo=view.findViewById(R.id.capture_photo);
        this.upload_photo=view.findViewById(R.id.upload_photo);
        refreshLayout.setOnRefreshListener( this );

         rurbanSoftPreference=new RurbanSoftPreference(getContext());

        // Opens this app's store page, so it goes to whatever version the store offers.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getContext().getPackageName(); // getPackageName() from Context or Activity object
                // The market scheme needs an installed store app; if no activity handles it, the
                // catch retries with the web URL for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Check for a newer app version; the update card is shown when one exists.
        UpdateHelper.with(getContext())
                .onUpdateCheck(this)
                .check();
        // The charts are drawn from stored rows here, when the view is built, and again when the
        // refresh chain has stored its last summary.
        setData();
        upload_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this screen in the container and pushes the change on the back stack,
                // so Back returns here.
                SwitchFragment(getActivity(), new DataSyncStateFragmentUniveral(), "DataSyncFragment", "true",null);
            }
        });
        capture_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first matching branch wins. State set and district empty opens the state
                // list. All three codes empty opens the ministry list. District set and cluster
                // empty opens the district list. Anything else opens the cluster list. For
                // example, state "", district "", cluster "5" fails the first three tests and
                // opens the cluster list.
                if (!rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("")) {
                    Intent intent = new Intent(getContext(), WorkListActivityState.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (rurbanSoftPreference.getKeyStateCode().equals("") && rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {

                    Intent intent = new Intent(getContext(), WorkListActivityMinistry.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                else if (!rurbanSoftPreference.getKeyDistrictCode().equals("") && rurbanSoftPreference.getKeyClusterCode().equals("")) {

                    Intent intent = new Intent(getContext(), WorkListActivityDistrict.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {

                    Intent intent = new Intent(getContext(), WorkListActivityCluster.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    /**
     * Swaps a fragment into the activity's container. Arguments are attached only when given. The
     * transaction joins the back stack only when addBackStack reads "true" in any case, and that
     * same string becomes the back stack entry's name. commit schedules the swap rather than
     * running it at once.
     */
    public void SwitchFragment(FragmentActivity fragmentActivity, Fragment fragment, String tag, String addBackStack, Bundle args) {
        @SuppressLint("RestrictedApi") FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }
        if (addBackStack.equalsIgnoreCase("true")) {
            transaction.addToBackStack(addBackStack);
        }
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }
    /**
     * Reads the one stored row of each summary and hands it to its chart setter. Each count must
     * be a decimal integer string, because the setters call Integer.parseInt, which throws on null
     * or non-numeric text.
     */
    private void setData() {
        dbr=new dbHelper(getContext());
        IcapSummaryModel data=dbr.getIcapsummeryData();
        DprSummaryModel datadpr=dbr.getDprSummeryData();
        WorkSummaryModel datawork=dbr.getWorkSummeryData();
        setIcapBarData(data);
        setBprBarData(datadpr);
        setWorkBarData(datawork);
    }

    /**
     * Plots four bars at x = 1..4. For example, total "12" and started "5" give heights 12 at x=1
     * and 5 at x=2.
     */
    private void setWorkBarData(WorkSummaryModel datawork) {
        System.out.println("OUTPUT========="+datawork.getTotal());
        System.out.println("OUTPUT========="+datawork.getStarted());
        System.out.println("OUTPUT========="+datawork.getProgress());
        System.out.println("OUTPUT========="+datawork.getWork_completed());

        // Bars start at x=1, not 0, so label index 0 is left blank.
        ArrayList<BarEntry> entries=new ArrayList<>();
        entries.add(new BarEntry(1f,Integer.parseInt(datawork.getTotal())));
        entries.add(new BarEntry(2f,Integer.parseInt(datawork.getStarted())));
        entries.add(new BarEntry(3f,Integer.parseInt(datawork.getProgress())));
        entries.add(new BarEntry(4f,Integer.parseInt(datawork.getWork_completed())));
        BarDataSet dataSet = new BarDataSet(entries, "WORKS");
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f); // set custom bar width
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        barchart_work.getAxisLeft().setAxisMinimum(0f);
        barchart_work.getAxisRight().setEnabled(false);
        XAxis xAxis = barchart_work.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // IndexAxisValueFormatter maps an x value to the array index of the same number, so x=1
        // shows "Total" and x=4 shows "Completed"; the blank entry keeps index 0 from labelling a
        // real bar.
        String[] values = new String[] { "", "Total", "Started", "Inprogress", "Completed" };
        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));

        // Asks for four axis labels, one per bar.
        xAxis.setLabelCount(4);
        barchart_work.getDescription().setEnabled(false);
        barchart_work.setDoubleTapToZoomEnabled(false);
        barchart_work.setHighlightPerTapEnabled(false);
        // setData hands over the new data; invalidate then forces the redraw, since the chart is
        // reused on each refresh.
        barchart_work.setData(data);

        barchart_work.invalidate();
    }

    /**
     * Same layout as the work chart, but with three bars: submitted, accepted and pending counts
     * at x = 1..3. The accepted count is shown under the label "Approved".
     */
    private void setBprBarData(DprSummaryModel datadpr) {


        //setting bar entries
        ArrayList<BarEntry> entries=new ArrayList<>();
        entries.add(new BarEntry(1f,Integer.parseInt(datadpr.getSubmitted())));
        entries.add(new BarEntry(2f,Integer.parseInt(datadpr.getAccepted())));
        entries.add(new BarEntry(3f,Integer.parseInt(datadpr.getPending())));


        BarDataSet dataSet = new BarDataSet(entries, "DPR");
        // Bar values and left-axis ticks both use the whole-number formatter, so a count of 7
        // reads "7" rather than "7.0".
        dataSet.setValueFormatter(new MyValueFormatter());

        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f); // set custom bar width
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        YAxis leftAxis = barchart_dpr.getAxisLeft();
        leftAxis.setValueFormatter(new MyValueFormatter());
        // Pins the axis at zero so bar heights compare from a common base.
        leftAxis.setAxisMinimum(0f);
        barchart_dpr.getAxisRight().setEnabled(false);
        XAxis xAxis = barchart_dpr.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        String[] values = new String[] { "", "Submited", "Approved", "Pending" };
        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
        barchart_dpr.getDescription().setEnabled(false);
        barchart_dpr.setDoubleTapToZoomEnabled(false);
        barchart_dpr.setHighlightPerTapEnabled(false);
        barchart_dpr.setData(data);

        barchart_dpr.invalidate();
    }

    /**
     * Plots ICAP submitted, accepted and pending counts like the DPR chart. Here the values are
     * also explicitly placed above each bar and shadows are turned off.
     */
    private void setIcapBarData(IcapSummaryModel data) {

        //setting bar entries
        ArrayList<BarEntry> entries=new ArrayList<>();
        entries.add(new BarEntry(1f,Integer.parseInt(data.getSubmitted())));
        entries.add(new BarEntry(2f,Integer.parseInt(data.getAccepted())));
        entries.add(new BarEntry(3f,Integer.parseInt(data.getPending())));

        BarDataSet dataSet = new BarDataSet(entries, "ICAPS");
        dataSet.setValueFormatter(new MyValueFormatter());

        BarData bardata = new BarData(dataSet);
        bardata.setBarWidth(0.5f); // set custom bar width
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);



        YAxis leftAxis = barchart_icap.getAxisLeft();
        leftAxis.setValueFormatter(new MyValueFormatter());
        leftAxis.setAxisMinimum(0f);
        barchart_icap.getAxisRight().setEnabled(false);
        XAxis xAxis = barchart_icap.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        String[] values = new String[] { "", "Submited", "Approved", "Pending" };
        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
        barchart_icap.getDescription().setEnabled(false);
        barchart_icap.setDrawBarShadow(false);
        barchart_icap.setDrawValueAboveBar(true);
        barchart_icap.setDoubleTapToZoomEnabled(false);
        barchart_icap.setHighlightPerTapEnabled(false);
        barchart_icap.setData(bardata);

        barchart_icap.invalidate();
    }

    /**
     * Called by the SwipeRefreshLayout when the user pulls down; starts the same path as the
     * snackbar's Retry.
     */
    @Override
    public void onRefresh() {
        getDataFromHTTP();
    }

    /**
     * Offline, it shows the snackbar and stops the spinner at once. Online, the spinner keeps
     * running until the request chain finishes or fails.
     */
    private void getDataFromHTTP() {
        if (InternetConnection.checkConnection(getContext())) {

            loadicapsummery();
        } else {
            showSnackBar();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Retry calls getDataFromHTTP again, so if the device is still offline another snackbar
     * appears.
     */
    private void showSnackBar() {
        Snackbar snackbar = Snackbar
                .make(LL_container, "No Internet Connection", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        getDataFromHTTP();

                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The snackbar's message view is found by the design library's own id so its text can be
        // recoloured.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * First step of the chain, fetching from the base URL plus "icap_summery". A new request queue
     * is made for each request. On failure the chain stops, the DPR and work rows keep their old
     * data, and the charts are not redrawn.
     */
    public void loadicapsummery(){
        rurbanAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanAdapter = rurbanAdapter.open();
        String url = rurbanSoftPreference.getKeyApiUrl() + "icap_summery";

        icapsummeriesList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply after the user has left the screen finds no screen to update.
                        if (getActivity() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // Gson maps the JSON reply onto the model's fields; the stored row is
                        // replaced only after this succeeds.
                        IcapSummaryModel icapsummerResponse = gson.fromJson(response, IcapSummaryModel.class);
                        // Clearing before inserting keeps a single row. With one stored row, size
                        // is 1, so it is deleted and the new one inserted, leaving one.
                        if (rurbanAdapter.icapsummerySize()>0) {
                            rurbanAdapter.deleteAllIcapsummery();
                            rurbanAdapter.insertIcapsummery(icapsummerResponse);
                        } else {
                            rurbanAdapter.insertIcapsummery(icapsummerResponse);
                        }

                        // The next step starts only after this row is stored, so the steps never
                        // overlap.
                        loaddprsummery();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                // error
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * Second step, fetching "dpr_summery" with the same store-then-continue pattern. It reopens
     * the shared adapter field because the next step will replace it again.
     */
    public void loaddprsummery(){
        rurbanAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanAdapter = rurbanAdapter.open();
        String url = rurbanSoftPreference.getKeyApiUrl() + "dpr_summery";

        icapsummeriesList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        DprSummaryModel dprsummerResponse = gson.fromJson(response, DprSummaryModel.class);
                        // Prints the parsed reply to standard output, and prints the stored row
                        // count after the insert.
                        System.out.println("DPR DATA===================="+dprsummerResponse.toString());
                        if (rurbanAdapter.dprsummerySize()>0) {
                            rurbanAdapter.deleteAllDprsummery();
                            rurbanAdapter.insertDprsummery(dprsummerResponse);
                        } else {
                            rurbanAdapter.insertDprsummery(dprsummerResponse);
                        }
                        System.out.println("SIZE======DPR=="+rurbanAdapter.dprsummerySize());
                        // Hands off to the last step; the charts are not redrawn yet.
                        loadworksummery();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                // error
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    /**
     * Last step, fetching "work_summery". On success it stores the row and records "yes" in the
     * master-data flag on both branches. It then redraws all three charts from the database and
     * stops the spinner.
     */
    public void loadworksummery() {

        rurbanAdapter = new RurbanDatabaseAdapter(getContext());
        rurbanAdapter = rurbanAdapter.open();
        rurbanAdapter.worksummerySize();
        String url=rurbanSoftPreference.getKeyApiUrl() + "work_summery" ;

        worksummeryList = new ArrayList<>();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                Gson gson=new Gson();
                WorkSummaryModel workResponse = gson.fromJson(response, WorkSummaryModel.class);


                if (rurbanAdapter.worksummerySize()>0)
                {
                    rurbanAdapter.deleteAllWorksummery();
                    rurbanAdapter.insertWorksummery(workResponse);
                    rurbanSoftPreference.setKeyIsMasterDataApiHitted("yes");
                }
                else
                {
                    rurbanAdapter.insertWorksummery(workResponse);
                    rurbanSoftPreference.setKeyIsMasterDataApiHitted("yes");
                }
                // Runs after the insert, so the work chart reads the row just stored; the ICAP and
                // DPR charts pick up the rows stored by the earlier steps.
                setData();

              refreshLayout.setRefreshing(false);


            }
        }, new Response.ErrorListener() {
            // Stops the spinner even though the first two summaries were already stored; those
            // rows stay, but the charts keep their old drawing until the next successful refresh
            // or view rebuild.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
        });
        Volley.newRequestQueue(getContext()).add(stringRequest);


    }

    /**
     * Only reveals the card; the card's button builds its store link from the package name, not
     * from this URL.
     */
    @Override
    public void onUpdateCheckListener(String urlApp) {
        update_card.setVisibility( View.VISIBLE );
    }

    /**
     * Formats chart numbers with the pattern "#", which prints no decimal part. DecimalFormat
     * rounds half to even here, so 7.0 gives "7", 2.5 gives "2" and 3.5 gives "4".
     */
    public class MyValueFormatter extends ValueFormatter {

        /**
         * Built once per formatter; each chart setter creates new formatters on every redraw.
         */
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#"); // whole numbers, no decimals
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }
}
