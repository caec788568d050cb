/*
 * A ListView BaseAdapter that shows the work name of each SynchDataModel in a list_items row.
 * getItem returns the model at that position, and getItemId returns the position itself.
 */
package in.gov.sydanex.sydanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.gov.sydanex.sydanex.R;
import in.gov.sydanex.sydanex.model.SynchDataModel;

import java.util.ArrayList;

public class SynchDataAdapter extends BaseAdapter {
    private ArrayList<SynchDataModel> synchDataModelArrayList = new ArrayList<SynchDataModel>();
    private Context mCtx;
    LayoutInflater inflter;

    public SynchDataAdapter(ArrayList<SynchDataModel> synchDataModelArrayList, Context context) {
        this.synchDataModelArrayList = synchDataModelArrayList;
        this.mCtx = context;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return synchDataModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return synchDataModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView names;
        // Each call inflates a fresh row with no parent instead of reusing convertView, so every
        // row view is newly created.
        View view = inflter.inflate(R.layout.list_items, null);
        names = (TextView) view.findViewById(R.id.textName);
        names.setText(synchDataModelArrayList.get(position).getWork_name());
        return view;
    }
}
