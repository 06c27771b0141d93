/*
 * Supplies exactly six rows, each inflated from activity_my_test_view and tagged with a new
 * ViewHolder. getView returns a new row as inflated, or a recycled row unchanged, so all six rows
 * show the same layout content.
 */
package com.raldara.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyTestViewAdapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityMyTestViewAdapter(Context context){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and tagged; a recycled convertView is returned unchanged.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_my_test_view, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }

    /**
     * Declares one SimpleDraweeView for a test-view row.
     */
    protected class ViewHolder {
        private SimpleDraweeView          myTestactisdv;

        public ViewHolder(View view) {
        }
    }
}
