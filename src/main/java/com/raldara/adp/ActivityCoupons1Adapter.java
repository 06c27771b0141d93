/*
 * Supplies exactly five rows, each inflated from activity_coupons_1. Each new row gets a
 * ViewHolder with its four TextViews and a LinearLayout, stored in the tag. getView returns a new
 * row as inflated, or a recycled row unchanged, so every row shows the same layout content.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCoupons1Adapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityCoupons1Adapter(Context context){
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
        // A recycled convertView is returned as is; only a new row is inflated and given its
        // holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_coupons_1, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }

    /**
     * Holds the four text views and the order-details container found in one inflated row.
     */
    protected class ViewHolder {
        private TextView       order01;
        private TextView       order02;
        private TextView       order04;
        private LinearLayout   fOrderDetailsLlt;
        private TextView         order03;

        public ViewHolder(View view) {
            order01 = (TextView) view.findViewById(R.id.order01);
            order02 = (TextView) view.findViewById(R.id.order02);
            order04 = (TextView) view.findViewById(R.id.order04);
            fOrderDetailsLlt = (LinearLayout) view.findViewById(R.id.f_order_details_llt);
            order03 = (TextView) view.findViewById(R.id.order03);
        }
    }
}
