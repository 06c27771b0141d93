/*
 * Supplies five rows inflated from activity_trading_details_adp, with no data bound to them.
 * getCount is fixed at five and does not depend on objects, and getView only creates and tags a
 * ViewHolder for newly inflated rows. Recycled rows are returned unchanged.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityTradingDetailsAdpAdapter extends BaseAdapter {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    private List<String> objects;

    private Context context;
    private LayoutInflater layoutInflater;

    public ActivityTradingDetailsAdpAdapter(Context context) {
        this.objects = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at five and does not depend on objects.
        return 5;
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made only when a view is first inflated; recycled views already carry their
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_trading_details_adp, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {
    }

    /**
     * Caches the four text views of a row, found once when the row is inflated.
     */
    protected class ViewHolder {
        private TextView textView26;
        private TextView tradingTv2;
        private TextView tradingTv3;
        private TextView tradingTv1;

        public ViewHolder(View view) {
            textView26 = (TextView) view.findViewById(R.id.textView26);
            tradingTv2 = (TextView) view.findViewById(R.id.trading_tv2);
            tradingTv3 = (TextView) view.findViewById(R.id.trading_tv3);
            tradingTv1 = (TextView) view.findViewById(R.id.trading_tv1);
        }
    }
}
