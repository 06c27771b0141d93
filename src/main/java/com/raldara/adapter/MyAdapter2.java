/*
 * Backs the chosen-tag list. Each row is a TextView, either recycled or built by
 * MyAdapter.newTagView, showing the string at that position in the same green that MyAdapter uses
 * for selected tags. The adapter keeps the caller's list reference, so changes to that list appear
 * after notifyDataSetChanged.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 已选标签: the names of the chosen tags, in the list that MyMessageAdeptTagActivity keeps.
 */
public class MyAdapter2 extends BaseAdapter {
    private List<String> mList;
    private Context mContext;

    public MyAdapter2(List<String> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view came from this adapter, which only ever returns
        // TextViews.
        TextView tvTag = convertView == null ? MyAdapter.newTagView(mContext) : (TextView) convertView;
        tvTag.setText(getItem(position));
        tvTag.setTextColor(0xFF2FCCAB);
        return tvTag;
    }
}
