/*
 * Grid adapter for avatar URLs from an activity's detail data, showing at most eight of them.
 * getCount caps the number of cells. getView reuses cells through a ViewHolder kept in the view's
 * tag, and Glide loads each avatar from its head URL.
 */
package com.raldara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.ActiveDetailBean;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.List;

/**
 *
 * 头像网格列表，最多显示8个
 *
 */

public class ActiveFollowGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActiveDetailBean.DataEntity.HeadUrlListEntity> mList;
    private LayoutInflater mLayoutInflater;
    public ActiveFollowGridAdapter(Context mContext, List<ActiveDetailBean.DataEntity.HeadUrlListEntity> list){
        this.mContext = mContext;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // Caps the visible count: 12 entries give 8 cells and 5 entries give 5, so entries past
        // index 7 are never requested.
        if (mList.size()>8){
            return 8;
        }else {
            return mList.size();
        }
    }

    @Override
    public ActiveDetailBean.DataEntity.HeadUrlListEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用ListView的策略
        if (null==convertView){
            ViewHolder holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_active_follow_gv,null);
            holder.mCircleImageView = (CircleImageView)convertView.findViewById(R.id.circle_img);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        ActiveDetailBean.DataEntity.HeadUrlListEntity data = getItem(position);
        // Glide loads the URL into the cell with the options from Utils.glideLoadApplyYuanJiao; on
        // a recycled cell this request replaces the earlier one for that view.
        Glide.with(mContext).load(data.getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(viewHolder.mCircleImageView);
        return convertView;
    }
    private class ViewHolder{
        CircleImageView mCircleImageView;
    }
}
