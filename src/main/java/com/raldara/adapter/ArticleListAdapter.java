/*
 * Fills article rows in convert from ArticleListBean: a Picasso cover, a type label with its icon,
 * the title, and the read and like counts.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ArticleListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleListAdapter extends CommonAdapter<ArticleListBean> {
    Context mContext;
    Intent mIntent;
    public List<ArticleListBean> mDatas;

    @Override
    public void convert(ViewHolder helper, ArticleListBean item) {
        ImageView ivArticleImg = helper.getView(R.id.iv_article_img);
        TextView tvTitle = helper.getView(R.id.tv_article_title);
        ImageView ivTextImg = helper.getView(R.id.iv_artile_text_img);
        TextView tvTextName = helper.getView(R.id.tv_artile_text_name);
        TextView tvReadNum = helper.getView(R.id.tv_look_num);
        TextView tvZanNum = helper.getView(R.id.tv_zan_num);

        //图片
        String imgUrl = item.getImgUrl();
        // An empty or null imgUrl loads the default image directly; otherwise the URL loads with
        // that image as a placeholder. Both are resized to 300 by 300.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(ivArticleImg);
        } else {
            Picasso.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(ivArticleImg);
        }

        //文章和案例
        int type = item.getType();
        // Type 1 shows "文章" with its icon and type 2 shows "案例"; any other value sets neither
        // view, so they keep what they already show.
        if (type == 1) {
            tvTextName.setText("文章");
            ivTextImg.setImageResource(R.mipmap.youxinshi_zhichang_wenzhang);
        } else if (type == 2) {
            tvTextName.setText("案例");
            ivTextImg.setImageResource(R.mipmap.youxinshi_zhichang_anli);
        }

        //文章名称
        tvTitle.setText(item.getTitle());

        //阅读量
        tvReadNum.setText(item.getReadCount() + "");

        //点赞量
        tvZanNum.setText(item.getSupportCount() + "");
    }


    /**
     * The list goes to CommonAdapter and is also kept in the public mDatas.
     */
    public ArticleListAdapter(List<ArticleListBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        mIntent = new Intent();
    }


}
