/*
 * Supplies entries and row views for a ShouXJDAView rotating text display. getCount and getItem
 * expose the wish entries. getView inflates an item_shou_x_jda_view row using the container's
 * context, and setItem writes a given entry's wish text into that row's tv_content.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ShouXLunBoTextBean;
import com.raldara.customview.ShouXJDAView;

import java.util.List;

public class ShouXJDAViewAdapter {

    private Context mContext;

    private List<ShouXLunBoTextBean.DataEntity> mList;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public ShouXJDAViewAdapter(List<ShouXLunBoTextBean.DataEntity> list) {
        // Null or empty lists are rejected with a RuntimeException, so an adapter never starts out
        // without entries.
        if (list == null || list.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
        mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public ShouXLunBoTextBean.DataEntity getItem(int position) {
        return mList.get(position);
    }

    public View getView(ShouXJDAView container) {

        return LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_shou_x_jda_view, null);
    }

    public void setItem(View v, final ShouXLunBoTextBean.DataEntity message) {
        TextView textview= (TextView) v.findViewById(R.id.tv_content);
        // Concatenating with "" makes a null wish show as the text "null" instead of passing null
        // to setText.
        textview.setText(message.getWishContent()+"");
    }
}
