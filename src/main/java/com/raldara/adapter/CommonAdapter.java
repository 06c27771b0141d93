/*
 * Gives list widgets a generic BaseAdapter. getView asks ViewHolder.get for a holder, which reuses
 * the recycled row when it carries one. It then passes that holder and the item at the position to
 * the subclass's convert, and returns the holder's row. Because rows are reused, convert must set
 * every view it uses, or an old item's values stay visible.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The app's list adapter helper: one row layout per item, rows recycled
 * through ViewHolder, and the subclass binds each item in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    public List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(List<T> mDatas, Context context, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows; getItem has no such guard.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
