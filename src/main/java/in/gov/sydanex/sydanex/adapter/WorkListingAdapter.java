/*
 * Lists works in a searchable RecyclerView and opens the photo-capture screen for a chosen work.
 * Each card shows the work's names, code, GP names and a status label translated from a numeric
 * code. Its upload button passes the whole work model to the next activity. Filtering by work name
 * goes through Android's Filter: performFiltering picks matches from the base list given to the
 * constructor, and publishResults swaps the displayed list and redraws. The displayed list, the
 * last filter result and the base list are three fields that can point to the same list object.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.WorkDetailsPhotoCaptureActivity;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.GpModel;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.WorkDetailsCallBack;

import java.util.ArrayList;

public class WorkListingAdapter extends RecyclerView.Adapter<WorkListingAdapter.MyViewHolder> implements Filterable {
    /**
     * Displayed list: every bind and the item count read it, and the filter or updateList replace
     * it.
     */
    ArrayList<WorkModel> workModelArrayList = new ArrayList<>();
    /**
     * Last filter result, starting empty; it is kept across queries so a query with no matches can
     * fall back to it.
     */
    ArrayList<WorkModel> workModelArrayListFiltered = new ArrayList<>();
    /**
     * Source for every filter pass; it is set in the constructor and not touched by updateList.
     */
    ArrayList<WorkModel> workModelArrayListBase = new ArrayList<>();

    Activity activity;
    dbHelper db;
    WorkDetailsCallBack workDetailsCallBack;

    public WorkListingAdapter(ArrayList<WorkModel> workModelArrayList, Activity activity, WorkDetailsCallBack workDetailsCallBack) {
        this.activity = activity;
        this.workModelArrayList = workModelArrayList;
        // Both fields refer to the same list object, so until a filter runs the displayed and base
        // lists are identical.
        workModelArrayListBase = workModelArrayList;
        // Built once per adapter and reused for the GP lookup in every bind.
        db = new dbHelper(activity.getApplicationContext());
        this.workDetailsCallBack = workDetailsCallBack;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        myViewHolder.workName.setText("WORK: " + "        " + workModelArrayList.get(i).getWorkName());
        myViewHolder.componentName.setText("COMPONENT: " + "   " + workModelArrayList.get(i).getComponentName());
        myViewHolder.subcomponentName.setText("SUBCOMPONENT:" + " " + workModelArrayList.get(i).getSubComponentName());
        myViewHolder.stateName.setText("STATE:        " + workModelArrayList.get(i).getStateName());
        myViewHolder.clusterName.setText("CLUSTER:      " + workModelArrayList.get(i).getClusteName());
        myViewHolder.workCode.setText("WORK CODE:    " + workModelArrayList.get(i).getWorkCode());
        myViewHolder.gpName.setText("");
        ArrayList<GpModel> gpModelArrayList = new ArrayList<>();
        // Looks up the GP records for this card's work code; this runs on every bind, on the UI
        // thread, as cards scroll in.
        gpModelArrayList = db.getGpNames(workModelArrayList.get(i).getWorkCode());
        String gpNames = "";
        // Appends each GP name followed by a comma and a space, so two names A and B give "A, B,
        // ".
        for(int j = 0; j < gpModelArrayList.size(); j++){
            gpNames+=(gpModelArrayList.get(j).getGp_name()+", ");
        }

        String status = workModelArrayList.get(i).getStatus();
        String createdOn = workModelArrayList.get(i).getCreated_on();
        String updatedOn = workModelArrayList.get(i).getUpdated_on();
        // A null status is replaced by an empty string both here and in the model, so the
        // comparisons below cannot throw and later binds see the empty value.
        if(status == null){
            status="";
            workModelArrayList.get(i).setStatus("");
        }
        System.out.println("OUTOUT===================STATUS=====" + status);
        System.out.println("OUTOUT===================CREATED ON=====" + createdOn);
        System.out.println("OUTOUT===================UPDATED ON=====" + updatedOn);
        System.out.println("OUTOUT===================");

        // Codes 4, 2 and 3 map to Initiated, Ongoing and Completed; any other value, including the
        // empty string from a null status, shows Not Initiated.
        if(status.equalsIgnoreCase("4")) {
            myViewHolder.status_txt.setText("Initiated");
        }
        else if(status.equalsIgnoreCase("2")){
            myViewHolder.status_txt.setText("Ongoing");
        }
        else if(status.equalsIgnoreCase("3")){
            myViewHolder.status_txt.setText("Completed");
        }
        else {
            myViewHolder.status_txt.setText("Not Initiated");
        }

        // The GP label text comes from the model's own gps value.
        myViewHolder.gpName.setText("GP NAME:    " + workModelArrayList.get(i).getGps());
        System.out.println("GP NAMES===================" + workModelArrayList.get(i).getGps());
        myViewHolder.uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The model travels as a Serializable under the key workModel, so the receiving
                // screen gets it under that key.
                bundle.putSerializable("workModel", workModelArrayList.get(i));
                Intent intent = new Intent(activity.getApplicationContext(), WorkDetailsPhotoCaptureActivity.class).putExtras(bundle);
                activity.startActivity(intent);
                // Sets the slide animations for this activity switch; it has to follow
                // startActivity to apply to it.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workModelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, so the filtering state lives in the adapter fields
        // rather than in the Filter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs this method on a worker thread and hands its result to
                // publishResults on the UI thread.
                String charString = constraint.toString();
                System.out.println("I AM CALLED======" + charString);
                // An empty query shows the full list given to the constructor again.
                if (charString.isEmpty()) {
                    workModelArrayListFiltered = workModelArrayListBase;
                } else {
                    // Example: with base names Road Work and Drain, the query road keeps only Road
                    // Work; a later query xyz matches nothing, so Road Work stays shown.
                    ArrayList<WorkModel> listFiltered = new ArrayList<>();
                    for (WorkModel row: workModelArrayListBase) {
                        // case-insensitive match on the work name
                        if (row.getWorkName().toLowerCase().contains(constraint.toString().toLowerCase())
                        ) {

                            listFiltered.add(row);
                            System.out.println("[I AM CALLED======listFiltered" + listFiltered.size());
                        }
                    }
                    // when nothing matches, the previous result is kept
                    if(listFiltered.size() != 0)
                        workModelArrayListFiltered = listFiltered;
                }

                // If the first non-empty query matches nothing, the result is still the initial
                // empty list, so no cards show.
                FilterResults filterResults = new FilterResults();
                filterResults.values = workModelArrayListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                workModelArrayListFiltered = (ArrayList<WorkModel>) results.values;
                // The displayed list becomes the filter result; for an empty query that is the
                // base list object itself.
                workModelArrayList = workModelArrayListFiltered;

                // refresh the list with filtered data
                notifyDataSetChanged();
                System.out.println("I AM CALLED======" + workModelArrayListFiltered.size());
            }
        };
    }
    /**
     * Replaces only the displayed list; the base list is unchanged, so the next filter pass
     * searches the constructor's list, not this one.
     */
    public void updateList(ArrayList<WorkModel> list){
        workModelArrayList = list;
        notifyDataSetChanged();
    }

    /**
     * Finds each view of the work_item card once, so binding only sets values and the button
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  workName, componentName, workCode, subcomponentName, stateName, clusterName, gpName, status_txt;
        Button uploadBtn;
        public MyViewHolder(View itemView) {
            super(itemView);
            workName = (TextView) itemView.findViewById(R.id.workName);
            componentName = (TextView) itemView.findViewById(R.id.componentName);
            subcomponentName = (TextView) itemView.findViewById(R.id.subcomponentName);
            stateName = (TextView) itemView.findViewById(R.id.stateName);
            clusterName = (TextView) itemView.findViewById(R.id.clusterName);
            workCode = (TextView) itemView.findViewById(R.id.workCode);
            gpName = (TextView) itemView.findViewById(R.id.gpName);
            uploadBtn = (Button) itemView.findViewById(R.id.uploadBtn);
            status_txt = (TextView) itemView.findViewById(R.id.status_txt);


        }
    }
}
