package in.gov.sydanex.sydanex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fixed four-entry menu for a GridView. imageId and labels are parallel arrays, so entry i
 * of one must belong with entry i of the other.
 */
class ImageAdapterOld extends BaseAdapter {


    private Context context;

    private int imageId[] = {

            R.drawable.emplist,
            R.drawable.search,
            R.drawable.list,
            R.drawable.logout,

    };
    private String[] labels = {
            "Employee List",
            "Search Employee",
            "Department List",
            "Logout",


    };

    public ImageAdapterOld(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the labels alone, so imageId must be at least as long or getView
        // goes out of bounds.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {

        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View vi = convertView;

        // A fresh view is inflated only when there is none to recycle; the label and image are
        // set for this position on both.
        if (convertView == null) {

            vi = new View(context);
            vi = inflator.inflate(R.layout.layout_custom, null);

            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int pos = position;

                }
            });

        }
        TextView grid_item_label = (TextView) vi.findViewById(R.id.grid_item_label);
        grid_item_label.setText(labels[position]);
        ImageView grid_item_image = (ImageView) vi.findViewById(R.id.grid_item_image);
        grid_item_image.setImageResource(imageId[position]);
        return vi;
    }
}
