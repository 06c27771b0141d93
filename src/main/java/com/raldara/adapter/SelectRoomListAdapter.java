/*
 * Room-selection list adapter built on CommonAdapter. The constructor hands the list, context and
 * layout id to the base class and keeps its own references. convert leaves each inflated row
 * exactly as the layout defines it.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;

import com.raldara.bean.SelectRoomListBean;

import java.util.List;

public class SelectRoomListAdapter  extends CommonAdapter<SelectRoomListBean> {


    Context mContext;
    public List<SelectRoomListBean> mDatas;
    Intent mIntent;

    public SelectRoomListAdapter(List<SelectRoomListBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        mContext = context;
        this.mDatas = mDatas;
        mIntent =  new Intent();
    }


    @Override
    public void convert(ViewHolder holder,SelectRoomListBean SelectRoomList) {
    }

}
