/*
 * Displays a list of works as cards in a RecyclerView, each card showing the work, component,
 * subcomponent and cluster names. The adapter reads items straight from the list passed to its
 * constructor. A tap on a card hands that work's code to the switch-fragment callback, so the host
 * can change screens. The holder looks up the card's views once, so binding only sets text and the
 * click listener.
 */
package in.gov.sydanex.sydanex.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.model.WorkModel;
import in.gov.sydanex.sydanex.my_interface.SwitchFragmentCallBack;

import java.util.ArrayList;

public class UploadedWorkAdapter extends RecyclerView.Adapter<UploadedWorkAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so the item count and each bind follow whatever this list
     * holds when the RecyclerView asks.
     */
    ArrayList<WorkModel> workModelArrayList;
    Activity activity;
    SwitchFragmentCallBack switchFragmentCallBack;

    public UploadedWorkAdapter(Activity activity, ArrayList<WorkModel> workModelArrayList, SwitchFragmentCallBack switchFragmentCallBack) {
        this.activity = activity;
        this.workModelArrayList = workModelArrayList;
        this.switchFragmentCallBack = switchFragmentCallBack;

    }

    /**
     * Stores only the activity and the list; no switch-fragment callback is set by this
     * constructor.
     */
    public UploadedWorkAdapter(Activity activity, ArrayList<WorkModel> workModelArrayList) {
        this.activity = activity;
        this.workModelArrayList = workModelArrayList;


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_item1,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The fixed runs of spaces after each label pad the labels so the values line up down the
        // card.
        myViewHolder.workName.setText("WORK: " + "        " + workModelArrayList.get(i).getWorkName());
        myViewHolder.componentName.setText("COMPONENT: " +"   " + workModelArrayList.get(i).getComponentName() );
        myViewHolder.subcomponentName.setText("SUBCOMPONENT:" +" " + workModelArrayList.get(i).getSubComponentName());
        myViewHolder.clusterName.setText("CLUSTER:   "+"   "+ workModelArrayList.get(i).getClusteName());
        myViewHolder.LL_work_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position i is read when the tap happens, so the list entry at that index at
                // click time supplies the work code.
                switchFragmentCallBack.switchFragmentCallBackMethod(workModelArrayList.get(i).getWorkCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return workModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView workName, componentName, stateName, subcomponentName, clusterName;
        LinearLayout LL_work_holder;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            clusterName = (TextView) itemView.findViewById(R.id.clusterName);
            workName = (TextView) itemView.findViewById(R.id.workName);
            componentName = (TextView) itemView.findViewById(R.id.componentName);
            subcomponentName = (TextView) itemView.findViewById(R.id.subcomponentName);
            LL_work_holder = (LinearLayout) itemView.findViewById(R.id.LL_work_holder);


        }
    }
}
