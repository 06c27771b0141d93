/*
 * Binds one test entry: its name, summary and cover image. The type given to the constructor
 * decides the extra line. Type "1" shows the remaining count in tv_num. Type "2" hides tv_num and
 * shows the test time. Any other type changes neither field.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.XinliTestListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 测试列表
 */
public class EnterpriseTestListAdapter extends CommonAdapter<XinliTestListBean> {

    Context mContext;
    public List<XinliTestListBean> mDatas;
    private String type;

    Intent mIntent;

    public EnterpriseTestListAdapter(List<XinliTestListBean> datas, Context context, int layoutId, String type) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        this.type = type;
        mIntent = new Intent();
    }

    @Override
    public void convert(ViewHolder holder, final XinliTestListBean item) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_num = holder.getView(R.id.tv_num);
        ImageView iv_img = holder.getView(R.id.iv_img);
        if ("1".equals(type)) {
            tv_num.setVisibility(View.VISIBLE);
            // For example, a value of 3 shows "剩余次数:3".
            tv_num.setText("剩余次数:" + item.getValue());
        } else if ("2".equals(type)) {
            tv_num.setVisibility(View.GONE);
            // tv_date is written only here, and is cleared when no end time exists.
            if (!TextUtils.isEmpty(item.getEndTime())) {
                tv_date.setText("测试时间:" + item.getEndTime());
            } else {
                tv_date.setText("");
            }
        }
        tv_name.setText(item.getNickName());
        tv_content.setText(item.getSummary());
        String coverImg = item.getCoverImg();
        // A null or empty cover URL loads the bundled loading image. Otherwise that image is the
        // placeholder while the URL loads. Both paths resize to 300x300 pixels.
        if (TextUtils.isEmpty(coverImg)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
        } else {
            Picasso.with(mContext).load(coverImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
        }
    }

}
