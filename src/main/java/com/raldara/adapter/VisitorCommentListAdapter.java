/*
 * Binds visitor comments for a consultant through CommonAdapter.convert. Each row shows the
 * commenter's avatar (the app icon when there is no URL), name and text, plus a status of replied
 * or awaiting reply. Only unanswered comments show the reply entry. Tapping it opens
 * VisitorCommentDetailsReplyActivity with the comment id and counselor id.
 */
package com.raldara.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.consultant.VisitorCommentDetailsReplyActivity;
import com.raldara.bean.CommintItemBean;

import java.util.List;

public class VisitorCommentListAdapter extends CommonAdapter<CommintItemBean> {

    Context mContext;
    public List<CommintItemBean> mDatas;
    /**
     * One Intent is shared by every row; each click overwrites its extras and target class before
     * starting, so the tapped row's ids are the ones sent.
     */
    Intent mIntent;

    public VisitorCommentListAdapter(List<CommintItemBean> mDatas, Context context, int layoutId) {
        super(mDatas, context, layoutId);
        mContext = context;
        this.mDatas = mDatas;
        mIntent =  new Intent();
    }


    @Override
    public void convert(ViewHolder holder,CommintItemBean item) {

        //        获取view
        TextView tv_itemName = holder.getView(R.id.tv_comment_name);
        ImageView headImg = holder.getView(R.id.my_circleimg);
        TextView tv_text = holder.getView(R.id.tv_comment_text);
        TextView tv_status = holder.getView(R.id.tv_comment_status);
        RelativeLayout rl_itemEnter = holder.getView(R.id.rl_Reply_layout);
        // A null or empty head URL falls back to the bundled app icon, boxed as an Integer, so
        // loadPic receives a resource id instead of a URL string.
        if (TextUtils.isEmpty(item.getHeadUrl())){
            YeWuBaseUtil.getInstance().loadPic(mContext,
                    Integer.valueOf(R.mipmap.icon_app_log),headImg);
        }else {
            YeWuBaseUtil.getInstance().loadPic(mContext,
                    item.getHeadUrl(),headImg);
        }
        tv_itemName.setText(item.getUserName());
        tv_text.setText(item.getContent());
        // Both branches set text, color and visibility, so a recycled row never keeps the previous
        // comment's status.
        if (item.isReply()){
            tv_status.setText("已回复");
            tv_status.setTextColor(0xFF89C997);
            rl_itemEnter.setVisibility(View.GONE);
        }else{
            tv_status.setText("待回复");
            tv_status.setTextColor(0xFFEB6877);
            rl_itemEnter.setVisibility(View.VISIBLE);
        }
        // The listener is reattached on every bind so it captures this row's item; the anonymous
        // class reads item directly, which requires it to be effectively final.
        rl_itemEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIntent.putExtra("commentTag", 1);
                mIntent.putExtra("estimateId", item.getId());
                mIntent.putExtra("counselorId", item.getCounselorId());
                mIntent.setClass(mContext, VisitorCommentDetailsReplyActivity.class);
                mContext.startActivity(mIntent);
            }
        });
    }

}
