/*
 * Binds rows of circles, one per bean. Each row shows a round avatar, falling back to a bundled
 * default when headImg is null or empty, with the circle's name, description and topic count
 * passed straight to the text views.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MysteriousCircleBean;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class MysteriousCircleListAdapter extends CommonAdapter<MysteriousCircleBean> {



    Context mContext;
    public List<MysteriousCircleBean> mDatas;
    Intent mIntent;


    public MysteriousCircleListAdapter(List<MysteriousCircleBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, MysteriousCircleBean bill) {
        CircleImageView ci_circle_img = holder.getView(R.id.ci_circle_img);
        TextView tv_circle_title = holder.getView(R.id.tv_circle_title);
        TextView tv_circle_content = holder.getView(R.id.tv_circle_content);
        TextView tv_circle_num = holder.getView(R.id.tv_circle_num);

        String headImg = bill.getHeadImg();
        // Both branches resize to 90 by 90; the non-empty branch also shows the default image
        // while the URL loads.
        if (TextUtils.isEmpty(headImg)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(ci_circle_img);
        } else {
            Picasso.with(mContext).load(headImg).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(ci_circle_img);
        }

        tv_circle_title.setText(bill.getName());
        tv_circle_content.setText(bill.getDescription());
        // The topic count is passed to setText unchanged.
        tv_circle_num.setText(bill.getTopics());
    }
}
