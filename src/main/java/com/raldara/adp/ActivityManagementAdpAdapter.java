/*
 * Supplies exactly five rows, each inflated from activity_management_adp. Each new row gets a
 * ViewHolder with five TextViews and a CircleImageView from the widgets package, stored in the
 * tag. getView returns a new row as inflated, or a recycled row unchanged, so every row shows the
 * same layout content.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagementAdpAdapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityManagementAdpAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at five and does not follow the size of objects.
        return 5;
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is handed back untouched; only a new row is inflated and tagged
        // with its holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_management_adp, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }

    /**
     * Holds the five text views and the round image looked up by id in one activity_management_adp
     * row.
     */
    protected class ViewHolder {
        private TextView                 managementTv1;
        private TextView                 managementTv2;
        /**
         * This CircleImageView is the com.raldara.widgets class, not the view_window one used by
         * AboutWithPpWindowAdapter, and the cast below must match the type declared in the layout.
         */
        private CircleImageView          managementImg1;
        private TextView                 managementTv3;
        private TextView                 managementTv4;
        private TextView                managementTv5;

        public ViewHolder(View view) {
            managementTv1 = (TextView) view.findViewById(R.id.management_tv1);
            managementTv2 = (TextView) view.findViewById(R.id.management_tv2);
            managementImg1 = (CircleImageView) view.findViewById(R.id.management_img1);
            managementTv3 = (TextView) view.findViewById(R.id.management_tv3);
            managementTv4 = (TextView) view.findViewById(R.id.management_tv4);
            managementTv5 = (TextView) view.findViewById(R.id.management_tv5);
        }
    }
}
