/*
 * Shows service-room rows with the room address and a single picture. The picture is chosen from
 * roomImg, a JSON object whose values are image URLs; the first value reached while iterating its
 * keys is loaded with Glide.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.AdvisoryRoomMapListBean;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyServiceRoomListAdapter extends CommonAdapter<AdvisoryRoomMapListBean> {


    Context mContext;
    public List<AdvisoryRoomMapListBean> mDatas;
    Intent mIntent;

    public MyServiceRoomListAdapter(List<AdvisoryRoomMapListBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }


    @Override
    public void convert(ViewHolder holder, AdvisoryRoomMapListBean mAdvisoryRoomMapListBean) {

        ImageView ivServiceRoom = holder.getView(R.id.iv_service_room);
        TextView tvServiceAddress = holder.getView(R.id.tv_service_address);

        tvServiceAddress.setText(mAdvisoryRoomMapListBean.getAddress());
        String roomImg = mAdvisoryRoomMapListBean.getRoomImg();
        List<String> mImgList = new ArrayList<>();
        try {
            JSONObject mObject = new JSONObject(roomImg);
            // Keys are ignored; only the values are collected, in the order the JSONObject
            // iterates them.
            Iterator<String> iterator = mObject.keys();
            while (iterator.hasNext()){
                mImgList.add((String) mObject.get(iterator.next()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When no URL was collected this passes null instead of indexing an empty list.
        Glide.with(mContext).load(mImgList.isEmpty() ? null : mImgList.get(0)).apply(Utils.glideLoadApplyZhiJiao()).into(ivServiceRoom);

    }
}
