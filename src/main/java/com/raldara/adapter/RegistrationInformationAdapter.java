package com.raldara.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter of the registration information and payment way
 * screens. Its callers give it only the screen, no rows, so the list stays empty; a row would
 * show one line of text.
 */
public class RegistrationInformationAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> objects = new ArrayList<>();

    public RegistrationInformationAdapter(Context context, Activity activity) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return objects.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
