/*
 * Binds one comment row: author name, a timestamp formatted from the item's time value, the
 * comment text, a Picasso-loaded avatar, and a reply area chosen by mainTag and the item's reply
 * flag. With mainTag "1", an unanswered comment shows a reply button that passes the comment id,
 * counselor id and user name to the listener set through setmItemOnClickListener. With "2", no
 * reply button is offered. An existing reply is shown as the text scName + "回复" + userName + ":" +
 * replyText, and changeTextColor then colors parts of that text. That format and the color ranges
 * must therefore change together. Any other mainTag leaves the reply views as the layout or a
 * recycled row left them.
 */
package com.raldara.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.bean.CommintItemBean;
import com.raldara.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论列表
 */
public class ConsultantDetailsHotCommentAdapter extends CommonAdapter<CommintItemBean> {

    Context mContext;
    public List<CommintItemBean> mDatas;
    private String mainTag;
    private ItemOnClickListener mItemOnClickListener;

    public void setmItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    /**
     * Receives the comment id, the counselor id and the commenter's name when the reply button of
     * an unanswered comment is tapped in mode "1".
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(String reviewId, String consultantId, String userName);
    }

    public ConsultantDetailsHotCommentAdapter(List<CommintItemBean> datas, Context context, int layoutId, String mainTag) {
        super(datas, context, layoutId);
        this.mContext = context;
        this.mDatas = datas;
        this.mainTag = mainTag;
    }

    @Override
    public void convert(ViewHolder holder, final CommintItemBean item) {
        CircleImageView cv_commint_photo = holder.getView(R.id.cv_commint_photo);
        TextView tv_commint_name = holder.getView(R.id.tv_commint_name);
        TextView tvCommintTime = holder.getView(R.id.tv_commint_time);
        TextView tvCommintContent = holder.getView(R.id.tv_commint_content);
        TextView tvReplyName = holder.getView(R.id.tv_reply_name);
        final LinearLayout ll_isReply = holder.getView(R.id.ll_isReply);
        RelativeLayout rl_reply = holder.getView(R.id.rl_Reply);

        // 格式化时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The value is wrapped in a Long and passed to Date, which reads it as milliseconds since
        // the epoch.
        Long datatime = new Long(item.getEstimateDatetime());
        tv_commint_name.setText(item.getUserName());
        tvCommintTime.setText(formatter.format(new Date(datatime)));
        tvCommintContent.setText(item.getContent());
        String headUrl = item.getHeadUrl();
        // A null or empty URL loads the bundled default avatar. Otherwise that same image is the
        // placeholder while the URL loads. Both paths resize the image to 90x90 pixels.
        if (TextUtils.isEmpty(headUrl)) {
            Picasso.with(mContext)
                    .load(R.mipmap.icon_default_head_photo)
                    .resize(90, 90)
                    .into(cv_commint_photo);
        } else {
            Picasso.with(mContext)
                    .load(headUrl)
                    .placeholder(R.mipmap.icon_default_head_photo)
                    .resize(90, 90)
                    .into(cv_commint_photo);
        }
        final boolean reply = item.isReply();
        // 1表示可回复
        if ("1".equals(mainTag)) {
            if (reply) {
                ll_isReply.setVisibility(View.VISIBLE);
                rl_reply.setVisibility(View.GONE);
                String scName = item.getScName();
                tvReplyName.setText(scName + "回复" + item.getUserName() + ":" + item.getReplyText());
                changeTextColor(tvReplyName);
            } else {
                ll_isReply.setVisibility(View.GONE);
                rl_reply.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows. mItemOnClickListener must be registered before a tap, since
                // onClick calls it without a null check.
                rl_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the reply text area before handing the reply request to the
                        // listener.
                        ll_isReply.setVisibility(View.GONE);
                        mItemOnClickListener.itemOnClickListener(item.getId(), item.getCounselorId(), item.getUserName());
                    }
                });
            }
        } else if ("2".equals(mainTag)) {
            // 2表示不可回复
            if (reply) {
                ll_isReply.setVisibility(View.VISIBLE);
                String scName = item.getScName();
                tvReplyName.setText(scName + "回复" + item.getUserName() + ":" + item.getReplyText());
                changeTextColor(tvReplyName);
            } else {
                ll_isReply.setVisibility(View.GONE);
                rl_reply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads back the text just set and trims it. It colors the two characters of "回复" black, and
     * everything from the first ":" to the end black. For "Li回复Wang:Thanks" (length 15), start is
     * 2, so characters 2 to 4 are colored. end is 8, so characters 8 to 15 are colored. The first
     * "回复" and the first ":" are used, so a name that contains either of them moves the colored
     * ranges.
     */
    private void changeTextColor(TextView replyName) {

        String sourceString = replyName.getText().toString().trim();

        // 将普通文本转换为多种样式的复合文本
        SpannableStringBuilder ssb = new SpannableStringBuilder(sourceString);
        int start = sourceString.indexOf("回复");
        int end = sourceString.indexOf(":");

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        ssb.setSpan(foregroundColorSpan, start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.BLACK);
        ssb.setSpan(foregroundColorSpan1, end, sourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyName.setText(ssb);
    }
}
