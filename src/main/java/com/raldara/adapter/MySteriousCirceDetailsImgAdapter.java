/*
 * Binds one grid cell per topic image. A non-empty URL is loaded into the cell with Glide and the
 * request options from Utils; a null or empty URL hides the cell entirely.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.TopicImgBean;
import com.raldara.utils.Utils;

import java.util.List;

public class MySteriousCirceDetailsImgAdapter extends CommonAdapter<TopicImgBean> {


    Context mContext;
    private List<TopicImgBean> mDatas;
    Intent mIntent;

    public MySteriousCirceDetailsImgAdapter(List<TopicImgBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;

        mIntent = new Intent();

    }

    @Override
    public void convert(ViewHolder holder, TopicImgBean TopicImgBean) {

        ImageView iv_img = holder.getView(R.id.iv_img);
        String url = TopicImgBean.getUrl();
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).apply(Utils.glideLoadApplyZhiJiao()).into(iv_img);
        }else {
            // GONE also frees the cell's space in the grid.
            iv_img.setVisibility(View.GONE);
        }


    }
}
