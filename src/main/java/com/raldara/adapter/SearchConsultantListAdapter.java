/*
 * Binds consultant search results through CommonAdapter.convert, once per MainConsultantListBean
 * row. It loads the avatar with Picasso at 90x90, falling back to a bundled default head image. It
 * then colors the level badge's outline and text by job code and fills name, level, skill, city,
 * consult count and praise percentage from the bean.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.MainConsultantListBean;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchConsultantListAdapter extends CommonAdapter<MainConsultantListBean> {

    Context mContext;
    public List<MainConsultantListBean> mDatas;
    Intent mIntent;

    public SearchConsultantListAdapter(List<MainConsultantListBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        mContext = context;
        this.mDatas = mDatas;
        mIntent =  new Intent();
    }


    @Override
    public void convert(ViewHolder holder,MainConsultantListBean consultant) {
        //        获取view
        CircleImageView itemImg = holder.getView(R.id.my_circleimg);
        TextView itemName = holder.getView(R.id.tv_consultant_name);
        TextView itemDengJi = holder.getView(R.id.tv_consultant_dengji);
        TextView itemLiuyan = holder.getView(R.id.tv_consultant_liuyan);
        TextView itemCity = holder.getView(R.id.tv_consultant_address);
        TextView itemConsultNumText = holder.getView(R.id.tv_consultant_zixun);
        TextView itemHaoPingText = holder.getView(R.id.tv_consultant_good);

        //        判断图片资源地址为空给默认图片
        String headImg = consultant.getHeadUrl();
        // A null or empty URL loads the default drawable directly; otherwise that drawable is only
        // a placeholder shown while the network image loads.
        if (TextUtils.isEmpty(headImg)){
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo)
                    .resize(90,90)
                    .into(itemImg);
        }else {
            Picasso.with(mContext).load(headImg)
                    .placeholder(R.mipmap.icon_default_head_photo)
            .resize(90,90)
            .into(itemImg);
        }
//        设置等级效果色值
        String jobCode = consultant.getJobCode();
        // The badge background has to be a GradientDrawable (a shape drawable), or this cast
        // throws ClassCastException.
        GradientDrawable skillBg = (GradientDrawable) itemDengJi.getBackground();
        if (skillBg != null){
            // mutate gives this view its own drawable state, so changing the stroke does not
            // recolor other badges that share the same background resource.
            skillBg = (GradientDrawable) skillBg.mutate();
        }
        // Three job codes map to three distinct 1px outline colors with matching text; any other
        // code leaves the stroke and text color as they were, which on a recycled row is whatever
        // the previous consultant set.
        if ("first".equals(jobCode)){
            skillBg.setStroke(1, 0xFFF78383);
            itemDengJi.setTextColor(0xFFF78383);
        }else if ("second".equals(jobCode)){
            skillBg.setStroke(1, 0xFFE99B6A);
            itemDengJi.setTextColor(0xFFE99B6A);
        }else if ("three".equals(jobCode)){
            skillBg.setStroke(1, 0xFFB0CA89);
            itemDengJi.setTextColor(0xFFB0CA89);
        }
//        填充数据
        itemName.setText(consultant.getName());
        itemDengJi.setText(consultant.getJobName());
        itemLiuyan.setText(consultant.getSkillName());
        itemCity.setText(consultant.getCityName());
        itemConsultNumText.setText(consultant.getConsultCount());
        // Appends the praise count to a positive-review percentage suffix, so a count of 98 shows
        // as "98%好评".
        itemHaoPingText.setText(consultant.getPraiseCount() + "%好评");

    }

}
