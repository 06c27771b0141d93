/*
 * List adapter whose rows are plain item_serialarticles layouts. setDatas replaces the string list
 * and calls notifyDataSetChanged, and getCount follows that list's size. getView inflates a fresh
 * row on each call without reading the strings or the recycled view.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class SerialArticlesAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows until setDatas is called; passing null to setDatas
     * would make getCount throw.
     */
    List<String> list = new ArrayList<>();
    private LayoutInflater mInflater;
    Context context;
    OnItemClickLintener mListener;
    String userBaseId;
    public SerialArticlesAdapter(Context ct) {
        mInflater = LayoutInflater.from(ct);
        this.context = ct;
    }

    public void setOnListener(OnItemClickLintener onListener) {
        mListener = onListener;
    }
    public void setDatas(List<String> list ) {
        this.list = list;
        this.userBaseId=userBaseId;
        notifyDataSetChanged();
    }
    public interface OnItemClickLintener {
        void clickListener(int pos);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = mInflater.inflate(R.layout.item_serialarticles, null);

        return view;
    }
}
