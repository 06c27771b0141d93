/*
 * Supplies exactly ten rows, each inflated from activity_i_posted_the_event_adp and tagged with a
 * new ViewHolder. getView returns a new row as inflated, or a recycled row unchanged, so all ten
 * rows show the same layout content.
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

public class ActivityIPostedTheEventAdpAdapter extends BaseAdapter {

    private Context               context;
    private LayoutInflater        layoutInflater;
    private List<String> objects = new ArrayList<String>();

    public ActivityIPostedTheEventAdpAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at ten and does not follow the size of objects.
        return 10;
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
        // A recycled convertView is returned as is; only a new row is inflated and given a holder
        // in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_i_posted_the_event_adp, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {

    }

    /**
     * Declares four text views and one image view for a posted-event row.
     */
    protected class ViewHolder {
        private TextView       lPostedText;
        private TextView       lPostedText2;
        private TextView       lPostedText3;
        private TextView       lPostedText4;
        private ImageView      imageView12;

        public ViewHolder(View view) {
        }
    }
}
