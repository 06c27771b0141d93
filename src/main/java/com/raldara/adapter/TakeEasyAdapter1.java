/*
 * Same six-row adapter shape as the item_takeeasy one, but inflating item_takeeasy1. getCount is
 * fixed at 6, and each getView builds a new unbound row. Data goes in by appending through
 * setDatas or by replacing through setRefreshDatas. Each of these notifies the widget to redraw.
 */
package com.raldara.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldara.R;

import java.util.ArrayList;
import java.util.List;

public class TakeEasyAdapter1 extends BaseAdapter {
    List list = new ArrayList();
    private LayoutInflater mInflater;
    Context context;
    OnItemClickLintener mListener;
    Activity activity;
    String userBaseId;
    public  int itm;

    public TakeEasyAdapter1(Context ct, Activity activity, int itm) {
        mInflater = LayoutInflater.from(ct);
        this.activity=activity;
        this.context = ct;
        this.itm=itm;
    }

    public void setOnListener(OnItemClickLintener onListener) {
        mListener = onListener;
    }
    public void setDatas(List list) {
        // Adds to the existing entries, so lists of 4 and then 1 leave 5 held; call
        // setRefreshDatas to drop the old ones.
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void setRefreshDatas(List listRefresh) {
        // The passed list object becomes the held list, so a later setDatas mutates the caller's
        // list directly.
        this.list =listRefresh;
        notifyDataSetChanged();
    }
    public interface OnItemClickLintener {

        void clickListener(int pos);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = mInflater.inflate( R.layout.item_takeeasy1, null);
        return view;
    }
    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
