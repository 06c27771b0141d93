/*
 * Supplies exactly six rows, each inflated from activity_coupons_2. Each new row gets a ViewHolder
 * with three TextViews, a LinearLayout and an ImageView, stored in the tag. getView returns a new
 * row as inflated, or a recycled row unchanged, so every row shows the same layout content.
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

public class ActivityCoupons2Adapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityCoupons2Adapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at six and does not follow the size of objects.
        return 6;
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
            convertView = layoutInflater.inflate(R.layout.activity_coupons_2, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }


    /**
     * Holds the text views, the order-details container and the image view found in one
     * activity_coupons_2 row.
     */
    protected class ViewHolder {
        private TextView          order01C;
        private TextView          order02C;
        private TextView          order04C;
        private LinearLayout      fOrderDetailsLltC;
        private ImageView         order03C;

        public ViewHolder(View view) {
            order01C = (TextView) view.findViewById(R.id.order01_c);
            order02C = (TextView) view.findViewById(R.id.order02_c);
            order04C = (TextView) view.findViewById(R.id.order04_c);
            fOrderDetailsLltC = (LinearLayout) view.findViewById(R.id.f_order_details_llt_c);
            order03C = (ImageView) view.findViewById(R.id.order03_c);
        }
    }
}
