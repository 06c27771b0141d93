/*
 * Binds followed-user rows for CommonAdapter: convert fills each row's name, job title and round
 * head photo from its item.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MyAttentionItemBean;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class MyAttentionListAdapter extends CommonAdapter<MyAttentionItemBean> {
    /**
     * Holds the same list that is passed to the superclass constructor.
     */
    public List<MyAttentionItemBean> mDatas;
    Context mContext;
    Intent mIntent;
    public MyAttentionListAdapter(List<MyAttentionItemBean> mDatas, Context context, int itemLayoutId) {
        super(mDatas, context, itemLayoutId);
        this.mContext=context;
        this.mDatas=mDatas;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder helper, MyAttentionItemBean item) {
        CircleImageView imgheadPhoto = helper.getView(R.id.my_circleimg);
        TextView tvname = helper.getView(R.id.tv_attention_name);
        TextView tvjobName = helper.getView(R.id.tv_attention_zhicheng);

        tvname.setText(item.getName());
        tvjobName.setText(item.getJobName());
        String headUrl = item.getHeadUrl();
        // An empty head URL shows the default head drawable directly; otherwise that drawable is
        // the placeholder while Picasso loads the URL, both scaled to 90x90.
        if (TextUtils.isEmpty(headUrl)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(imgheadPhoto);
        }else{
            Picasso.with(mContext).load(headUrl).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(imgheadPhoto);
        }
    }
}
