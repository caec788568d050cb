/*
 * Lists notifications as one-line messages naming the cluster and state where new work was added,
 * with each row built from notification_item. Clicking a row passes that row's NotificationModel
 * to NoticationClickCallBack.notificationClick. update swaps in a new list and calls
 * notifyDataSetChanged, so every row is recounted and rebound from the new list.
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
import in.gov.sydanex.sydanex.RurbanSoftPreference;
import in.gov.sydanex.sydanex.model.NotificationModel;
import in.gov.sydanex.sydanex.my_interface.NoticationClickCallBack;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    /**
     * Needed to build the preference helper in the constructor.
     */
    Activity activity;
    ArrayList<NotificationModel> notificationModelArrayList;
    RurbanSoftPreference rurbanSoftPreference;
    NoticationClickCallBack noticationClickCallBack;


    public NotificationAdapter(Activity activity, ArrayList<NotificationModel> notificationModelArrayList, NoticationClickCallBack noticationClickCallBack) {
        this.activity = activity;
        this.notificationModelArrayList = notificationModelArrayList;
        rurbanSoftPreference = new RurbanSoftPreference(this.activity);
        this.noticationClickCallBack = noticationClickCallBack;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notification_text;
        LinearLayout ll_notification;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            notification_text = (TextView) itemView.findViewById(R.id.notification_text);
            ll_notification = (LinearLayout) itemView.findViewById(R.id.ll_notification);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        System.out.println("onBindViewHolder============="+notificationModelArrayList.get(position).getStateCode());
        // For example, cluster name C1 and state name S1 give "New work has been added on C1 of
        // S1".
        holder.notification_text.setText("New work has been added on "+notificationModelArrayList.get(position).getClusterName()+" of "+notificationModelArrayList.get(position).getStateName());
        holder.ll_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up at click time with the bind-time position, so after
                // update the click reads from whichever list is current.
                noticationClickCallBack.notificationClick(notificationModelArrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        System.out.println("getCount============="+notificationModelArrayList.size());
        // Row count follows the current list; an empty list shows nothing.
        return notificationModelArrayList.size();
    }

    /**
     * Replaces the list reference instead of copying entries; the full notify makes the
     * RecyclerView rebind every visible row.
     */
    public void update(ArrayList<NotificationModel> notificationModelArrayList){
        this.notificationModelArrayList=notificationModelArrayList;
        notifyDataSetChanged();
    }
}
