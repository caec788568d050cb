/*
 * Shows a list of work records in a RecyclerView, one work_item2 row per record, labelled with
 * state, component, subcomponent, work code, cluster and work name. The constructor opens a
 * database helper once, and every bind then uses it to turn the record's component id into a
 * component name, so binding depends on that open helper. The list passed in is kept by reference,
 * and its size is the row count.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.dbHelper;
import in.gov.sydanex.sydanex.model.WorkModelNew;

import java.util.ArrayList;

public class AssignWorkListingAdapter extends RecyclerView.Adapter<AssignWorkListingAdapter.MyViewHolder> {

    /**
     * Both the row count and the text of each row are read from this list, so entries must exist
     * for every position the RecyclerView asks for.
     */
    ArrayList<WorkModelNew> workModelArrayList;
    Activity activity;
    dbHelper dbHelper;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView stateName, componentName, subcomponentName, clusterName, workName, workCode;
        Button viewBtn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            clusterName = (TextView) itemView.findViewById(R.id.clusterName);
            stateName = (TextView) itemView.findViewById(R.id.stateName);
            workName = (TextView) itemView.findViewById(R.id.workName);
            workCode = (TextView) itemView.findViewById(R.id.workCode);
            componentName = (TextView) itemView.findViewById(R.id.componentName);
            subcomponentName = (TextView) itemView.findViewById(R.id.subcomponentName);
            viewBtn = (Button) itemView.findViewById(R.id.viewBtn);
        }
    }

    public AssignWorkListingAdapter(ArrayList<WorkModelNew> workModelArrayList, Activity activity) {
        this.activity = activity;
        this.workModelArrayList = workModelArrayList;
        // Opened once here and reused by every bind, rather than opened per row.
        dbHelper = new dbHelper(this.activity);
        dbHelper.openDataBase();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_item2, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.stateName.setText("STATE :" + workModelArrayList.get(position).getState_name());
        // Component is the only label not read straight from the model: the component id is
        // resolved to a name through the database helper on every bind.
        holder.componentName.setText("COMPONENT :" + dbHelper.getComponentName(workModelArrayList.get(position).getComponent_id()));
        holder.subcomponentName.setText("SUBCOMPONENT :" + workModelArrayList.get(position).getSubcomponent());
        holder.workCode.setText("WORK CODE :" + workModelArrayList.get(position).getWork_code());
        holder.clusterName.setText("CLUSTER :" + workModelArrayList.get(position).getCluster_name());
        holder.workName.setText("NAME :" + workModelArrayList.get(position).getWork_name());
        holder.viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return workModelArrayList.size();
    }
}
