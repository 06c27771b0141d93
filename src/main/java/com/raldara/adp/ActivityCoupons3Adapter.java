/*
 * Supplies exactly five rows, each inflated from activity_coupons_3. Each new row gets a
 * ViewHolder with three TextViews, a LinearLayout and the cop_rb ImageView, stored in the tag.
 * getView returns a new row as inflated, or a recycled row unchanged, so every row shows the same
 * layout content.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCoupons3Adapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityCoupons3Adapter(Context context){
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
            convertView = layoutInflater.inflate(R.layout.activity_coupons_3, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }

    /**
     * Holds the three text views, the container and the cop_rb image found in one
     * activity_coupons_3 row.
     */
    protected class ViewHolder {
        private TextView       order011;
        private TextView       order022;
        private TextView       order044;
        private LinearLayout   fOrderDetailsLlt55;
        private ImageView      copRb;

        public ViewHolder(View view) {
            order011 = (TextView) view.findViewById(R.id.order011);
            order022 = (TextView) view.findViewById(R.id.order022);
            order044 = (TextView) view.findViewById(R.id.order044);
            fOrderDetailsLlt55 = (LinearLayout) view.findViewById(R.id.f_order_details_llt55);
            copRb = (ImageView) view.findViewById(R.id.cop_rb);
        }
    }
}
