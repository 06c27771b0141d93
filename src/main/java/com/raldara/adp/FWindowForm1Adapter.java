/*
 * Supplies twelve rows inflated from f_window_form1, with no data bound to them. getCount is fixed
 * at twelve and does not depend on objects, and getView only creates and tags a ViewHolder for
 * newly inflated rows.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class FWindowForm1Adapter extends BaseAdapter {
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    private List<String> objects;

    private Context context;
    private LayoutInflater layoutInflater;

    public FWindowForm1Adapter(Context context) {
        this.objects = new ArrayList<>();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at twelve and does not depend on objects.
        return 12;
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
        // Only new views are inflated and tagged; a recycled view is returned unchanged.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.f_window_form1, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {
    }

    /**
     * Caches the row's image and text view, found once when the row is inflated.
     */
    protected class ViewHolder {
        private ImageView fDimageView5;
        private TextView fDtextView5;

        public ViewHolder(View view) {
            fDimageView5 = (ImageView) view.findViewById(R.id.f_dimageView5);
            fDtextView5 = (TextView) view.findViewById(R.id.f_dtextView5);
        }
    }
}
