/*
 * Binds reply rows nested under a comment. Each row takes the reply's nickname, the dotoName value
 * followed by a colon and space, and the reply text straight from the bean.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.ArticleCommintBean;

import java.util.List;

public class MySteriousCircleCommintItemAdapter extends CommonAdapter<ArticleCommintBean> {


    Context mContext;
    public List<ArticleCommintBean> mDatas;
    Intent mIntent;


    public MySteriousCircleCommintItemAdapter(List<ArticleCommintBean> mDatas, Context mContext, int mItemLayoutId) {
        super(mDatas, mContext, mItemLayoutId);
        this.mContext = mContext;
        this.mDatas = mDatas;
        mIntent = new Intent();

    }


    @Override
    public void convert(ViewHolder holder, ArticleCommintBean bill) {

        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        TextView tv_doto_name = holder.getView(R.id.tv_doto_name);
        TextView tv_item_content = holder.getView(R.id.tv_item_content);

        tv_nick_name.setText(bill.getNickName());
        // The suffix is appended, so a dotoName of "name" shows as "name: ", and null shows as
        // "null: ".
        tv_doto_name.setText(bill.getDotoName()+": ");
        tv_item_content.setText(bill.getContent());

    }
}
