/*
 * Binds comment rows through CommonAdapter, which passes each MainRoomCommintBean with a
 * ViewHolder to convert. convert looks up the avatar, name, date and content views by id and fills
 * the text from the bean. It formats the creation date with MyTools.getDateForStr and has Glide
 * load the head image URL into the circular view with options from Utils.glideLoadApplyZhiJiao.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raldara.R;
import com.raldara.bean.MainRoomCommintBean;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.List;

public class RoomMainCommintListAdapter extends CommonAdapter<MainRoomCommintBean> {

    Context mContext;
    public List<MainRoomCommintBean> mDatas;
    Intent mIntent;

    public RoomMainCommintListAdapter(List<MainRoomCommintBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        mContext = context;
        this.mDatas = mDatas;
        mIntent =  new Intent();
    }


    @Override
    public void convert(ViewHolder holder,MainRoomCommintBean comment) {
        //        获取view
        CircleImageView itemImg = holder.getView(R.id.my_circleimg);
        TextView itemName = holder.getView(R.id.tv_commint_name);
        TextView itemDate = holder.getView(R.id.tv_commint_date);
        TextView itemZiCheng = holder.getView(R.id.tv_commint_zhicheng);

        //        获取数据
        itemName.setText(comment.getNickName());
        // getContext here is the bean's getter for the comment text, not an Android Context.
        itemZiCheng.setText(comment.getContext());
        String commintTime = MyTools.getDateForStr(comment.getCreateDate());//时间转化
        itemDate.setText(commintTime);

        RequestOptions options = Utils.glideLoadApplyZhiJiao();
        // Glide.with ties the request to the lifecycle of mContext, so loads stop when that screen
        // is destroyed.
        Glide.with(mContext)
                .load(comment.getHeadUrl())
                .apply(options)
                .into(itemImg);

    }

}
