/*
 * List adapter whose row count follows a list of strings, while each row is just the inflated
 * item_activitiesraidersarticle layout with no per-item binding. setDatas swaps in a new list and
 * refreshes the view. setOnListener stores a callback that takes a clicked position.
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

public class ActivitiesRaidersArticleAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    String userBaseId;
    /**
     * The list starts empty, so getCount returns 0 until setDatas is called.
     */
    List<String> list = new ArrayList<>();

    public ActivitiesRaidersArticleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOnListener(OnItemClickLintener mListener) {
        this.mListener = mListener;
    }

    /**
     * The given list replaces the current one by reference, so later changes to it show after the
     * next refresh; passing null makes getCount throw.
     */
    public void setDatas(List<String> list) {
        this.list = list;
        this.userBaseId = userBaseId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        convertView = mInflater.inflate(R.layout.item_activitiesraidersarticle, null);
        return convertView;
    }

    public interface OnItemClickLintener {
        void clickListener(int position);
    }

    OnItemClickLintener mListener;
}
