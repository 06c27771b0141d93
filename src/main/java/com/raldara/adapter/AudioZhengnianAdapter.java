/*
 * Binds audio entries from AudioGushiBean into rows in convert: a cover loaded by Glide, plus the
 * title, author, play count and duration text, all read straight from the item.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.AudioGushiBean;
import com.raldara.utils.Utils;

import java.util.List;

public class AudioZhengnianAdapter extends CommonAdapter<AudioGushiBean> {
    Context mContext;
    Intent mIntent;
    public List<AudioGushiBean> mDatas;


    @Override
    public void convert(ViewHolder helper, AudioGushiBean item) {

        //图片
        ImageView ivImg = helper.getView(R.id.iv_zhengnian_img);
        TextView tvTitle = helper.getView(R.id.tv_zhengnian_title);
        //主播姓名
        TextView tvName = helper.getView(R.id.f_name_itm);
        //时长
        TextView tvDuring = helper.getView(R.id.f_data_itm);
        //播放量
        TextView tvPlayback = helper.getView(R.id.f_playback_quantity_f);

        // Glide receives getBackUrl() as it is, with options from Utils.glideLoadApplyZhiJiao.
        Glide.with(mContext)
                .load(item.getBackUrl())
                .apply(Utils.glideLoadApplyZhiJiao())
                .into(ivImg);

        tvTitle.setText(item.getTitle());
        tvName.setText(item.getAuthor());
        // The read count is shown as the play count; appending "" turns it into text, so setText
        // does not take it as a resource id.
        tvPlayback.setText(item.getReadCount() + "");
        tvDuring.setText(item.getDuring());

    }


    public AudioZhengnianAdapter(List<AudioGushiBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        mIntent = new Intent();
    }


}
