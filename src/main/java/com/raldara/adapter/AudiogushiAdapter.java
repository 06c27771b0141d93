/*
 * Binds audio story entries into rows with Picasso, showing a cover, the title, like and listen
 * counts, and the content passed through MyTools.delHTMLTag.
 */
package com.raldara.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.AudioGushiBean;
import com.raldara.utils.MyTools;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AudiogushiAdapter extends CommonAdapter<AudioGushiBean> {
    Context mContext;

    public List<AudioGushiBean> mDatas;


    @Override
    public void convert(ViewHolder helper, AudioGushiBean item) {
        TextView tvShoucang = helper.getView(R.id.tv_voice_shoucang);
        TextView tvListen = helper.getView(R.id.tv_voice_listern);
        //图片
        ImageView ivImg = helper.getView(R.id.iv_gushihui_img);
        //标题
        TextView tvTitle = helper.getView(R.id.tv_audio_title);
        //内容
        TextView tvContent = helper.getView(R.id.tv_audio_content);

        String backUrl = item.getBackUrl();
        // An empty or null backUrl loads the default image directly; otherwise the URL loads with
        // that image as a placeholder. Both are resized to 300 by 300.
        if (TextUtils.isEmpty(backUrl)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(ivImg);
        } else {
            Picasso.with(mContext).load(backUrl).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(ivImg);
        }

        tvTitle.setText(item.getTitle());
        tvShoucang.setText(item.getSupportCount() + "");
        // getReadCount() fills the listen count and getSupportCount() fills the collect count;
        // both are turned into text by appending "".
        tvListen.setText(item.getReadCount() + "");
        tvContent.setText(MyTools.delHTMLTag(item.getContent()));

    }


    public AudiogushiAdapter(List<AudioGushiBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
    }


}
