/*
 * Ties AllBean items to CommonAdapter with an empty convert, so no row views are filled; the
 * constructor only keeps the context and the list.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;

import com.raldara.bean.AllBean;

import java.util.List;

public class AllAdapter extends CommonAdapter<AllBean> {
    Context mContext;
    Intent mIntent;
    private List<AllBean> mDatas;


    @Override
    public void convert(ViewHolder helper, AllBean item) {
    }

    public AllAdapter(List<AllBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        mIntent = new Intent();
    }


}
