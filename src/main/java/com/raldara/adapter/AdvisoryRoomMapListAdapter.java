/*
 * Binds consultation rooms into a list: each row gets a cover image, a name, a distance, an
 * address and a GPS button. convert takes the cover from the roomImg JSON. A tap on the GPS button
 * passes the room's latitude, longitude and address to the ItemOnClickListener registered through
 * setmItemOnClickListener.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

public class AdvisoryRoomMapListAdapter extends CommonAdapter<AdvisoryRoomMapListBean> {
    Context mContext;
    public List<AdvisoryRoomMapListBean> mDatas;
    Intent mIntent;
    /**
     * This listener has to be set before any GPS button is tapped, because the click handler calls
     * it without a null check.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public AdvisoryRoomMapListAdapter(List<AdvisoryRoomMapListBean> mDatas, Context context, int mLayoutId) {
        super(mDatas, context, mLayoutId);
        this.mContext = context;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, final AdvisoryRoomMapListBean item) {
        ImageView my_circleimg = holder.getView(R.id.my_circleimg);
        TextView tv_room_name = holder.getView(R.id.tv_room_name);
        TextView tv_room_address_num = holder.getView(R.id.tv_room_address_num);
        TextView tv_room_address = holder.getView(R.id.tv_room_address);

        String roomImg = item.getRoomImg();

        // roomImg is read as a JSON object whose values are image URLs, and each value is added in
        // the order the key iterator yields it. For example, an object with two keys gives a
        // two-entry list, and the first entry becomes the cover.
        List<String> images = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(roomImg);
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                images.add((String) jsonObj.get(keys.next()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no images Glide is given a null model instead of a URL, and the load uses the
        // options from Utils.glideLoadApplyZhiJiao.
        Glide.with(mContext).load(images.isEmpty() ? null : images.get(0)).apply(Utils.glideLoadApplyZhiJiao()).into(my_circleimg);
        /**
         * 房间名称
         */
        tv_room_name.setText(item.getName());

        /**
         * 距离
         */
        tv_room_address_num.setText(item.getDistance() + "");

        /**
         * 房间地址
         */
        tv_room_address.setText(item.getAddress() + "");
        holder.getView(R.id.tv_room_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.itemGps(item.getLat(), item.getLng(), item.getAddress());
            }
        });
    }

    /**
     * These are callbacks to the host screen; this adapter only ever invokes itemGps.
     */
    public interface ItemOnClickListener {
        public void itemGps(String lat, String lng, String address);

        public void itemCellPhone();
    }
}
