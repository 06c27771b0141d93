/*
 * Backs a department Spinner. The closed spinner view and its drop-down rows both go through
 * bindRow, and differ only in the platform layout they inflate. Each row's text1 shows the
 * department name at that position.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.bean.DepartListBean;

import java.util.List;

/**
 * The app's department spinner adapter: one department name per row, in
 * the platform's spinner rows.
 */
public class DepartListAdapter extends BaseAdapter {

    Context mContext;

    public List<DepartListBean> beans;

    public DepartListAdapter(Context mContext, List<DepartListBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null beans count as empty. getItem and bindRow index beans directly, so the position
        // must be below its size.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Inflates only when the widget passes no view to recycle. The inflated layout must hold a
     * TextView with id text1, which both platform spinner layouts used here provide.
     */
    private View bindRow(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(beans.get(position).getDepartmentName());
        return convertView;
    }
}
