/*
 * Shows one article row per string in the list. For each position it inflates
 * item_consultingarticles fresh and binds no data to it. setDatas replaces the list and notifies
 * the list view, and getCount follows the list's size.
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

public class ConsultingArticlesAdapter extends BaseAdapter {

    Context context;
    OnItemClickLintener mListener;
    /**
     * Starts empty, so getCount returns 0 until setDatas is called. setDatas needs a non-null
     * list, because getCount calls size() on it.
     */
    List<String> list = new ArrayList<>();
    private LayoutInflater mInflater;

    public interface OnItemClickLintener {
        void clickListener(int position);
    }

    String userBaseId;

    public void setOnListener(OnItemClickLintener mListener) {
        this.mListener = mListener;
    }

    public ConsultingArticlesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }


    public void setDatas(List<String> datas) {
        this.list = datas;

        userBaseId = userBaseId;

        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new view is inflated on every call. Inflating with a null
        // parent means the row root's layout_* attributes are not applied.
        return mInflater.inflate(R.layout.item_consultingarticles, null);
    }


}
