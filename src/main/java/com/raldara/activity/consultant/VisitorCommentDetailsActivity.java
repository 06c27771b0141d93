/*
 * Shows the details of one visitor comment passed in through the launching Intent: order number,
 * user name, service name, booked time range, comment text and a one-to-five star rating. initView
 * binds every view and sets up the header, and then getIntentData fills the views from the
 * serialized CommintItemBean, so the bean must be present before the layout is populated. The
 * reply button is hidden once the comment has a reply. Otherwise, tapping it opens
 * VisitorCommentDetailsReplyActivity with the comment's id and counselor id, and the right-hand
 * header text starts a phone call through Utils.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.CommintItemBean;
import com.raldara.utils.Utils;

public class VisitorCommentDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds this activity so the click handlers and the reply Intent can use it as their Context.
     */
    private Context mContext;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    private TextView header_right;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Created once in initView and reused for every reply tap; putExtra replaces values stored
     * under the same key, so each launch carries the current comment's ids.
     */
    private Intent mIntent;
    private View ic_match_consultant;
    private TextView tv_order_details_num;
    private TextView tv_order_details_status;
    private TextView tv_order_time;
    private TextView tv_order_user_name;
    private TextView tv_order_comment_content;
    /**
     * Comment read from the Intent extra; both getIntentData and the reply click dereference it,
     * so it must be set before either runs.
     */
    private CommintItemBean mOderListBeen;
    private TextView tv_reply;
    private ImageView iv_star_one;
    private ImageView iv_star_two;
    private ImageView iv_star_three;
    private ImageView iv_star_four;
    private ImageView iv_star_five;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_comment_details);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_order_details_num = (TextView) findViewById(R.id.tv_order_details_num);
        tv_order_details_status = (TextView) findViewById(R.id.tv_order_details_status);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_user_name = (TextView) findViewById(R.id.tv_order_user_name);
        tv_order_comment_content = (TextView) findViewById(R.id.tv_order_comment_content);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        // Listeners registered in initView are dispatched by view id in onClick.
        tv_reply.setOnClickListener(this);

        iv_star_one = (ImageView) findViewById(R.id.iv_star_one);
        iv_star_two = (ImageView) findViewById(R.id.iv_star_two);
        iv_star_three = (ImageView) findViewById(R.id.iv_star_three);
        iv_star_four = (ImageView) findViewById(R.id.iv_star_four);
        iv_star_five = (ImageView) findViewById(R.id.iv_star_five);


        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_center.setText("评论详情");
        header_center.setTextColor(Color.BLACK);
        // The included header block gets a white background, which is why the title and right-hand
        // text are set to black.
        ic_match_consultant.setBackgroundResource(R.color.white);
        iv_left_img.setOnClickListener(this);
        header_right.setOnClickListener(this);
        // Runs last so every TextView and star ImageView is already bound before data is written
        // into them.
        getIntentData();
    }

    private void getIntentData() {
        // The launching Intent must carry a CommintItemBean under the key mOderListBeen, since the
        // following lines use the result without a null check.
        mOderListBeen = (CommintItemBean) getIntent().getSerializableExtra("mOderListBeen");
        tv_order_details_num.setText(mOderListBeen.getOrderNo());
        tv_order_user_name.setText(mOderListBeen.getUserName());
        tv_order_details_status.setText(mOderListBeen.getServiceName());
        // The time is built as day, a space, then start~end; for example, a day D with start 09:00
        // and end 10:00 shows as "D 09:00~10:00".
        tv_order_time.setText(mOderListBeen.getStartBespeakDay() + " " + mOderListBeen.getStartTime() + "~" + mOderListBeen.getEndTime());

        // Each level from 1 to 5 lights that many stars from the left and switches the rest off.
        // For 3, stars one to three get icon_ratingbar_on, and four and five get
        // icon_ratingbar_off. Any other value matches no branch, so the stars keep the images set
        // by the layout.
        int serviceLevel = mOderListBeen.getServiceLevel();
        if (serviceLevel == 1) {
            iv_star_one.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_two.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_three.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_four.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_five.setImageResource(R.mipmap.icon_ratingbar_off);
        }else if (serviceLevel == 2) {
            iv_star_one.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_two.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_three.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_four.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_five.setImageResource(R.mipmap.icon_ratingbar_off);
        }else if (serviceLevel == 3) {
            iv_star_one.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_two.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_three.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_four.setImageResource(R.mipmap.icon_ratingbar_off);
            iv_star_five.setImageResource(R.mipmap.icon_ratingbar_off);
        }else if (serviceLevel == 4) {
            iv_star_one.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_two.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_three.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_four.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_five.setImageResource(R.mipmap.icon_ratingbar_off);
        }else if (serviceLevel == 5) {
            iv_star_one.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_two.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_three.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_four.setImageResource(R.mipmap.icon_ratingbar_on);
            iv_star_five.setImageResource(R.mipmap.icon_ratingbar_on);
        }

        tv_order_comment_content.setText(mOderListBeen.getContent());

        // Only a comment without a reply shows the reply button, so an answered comment cannot be
        // replied to again from this screen.
        if (mOderListBeen.isReply()) {
            tv_reply.setVisibility(View.GONE);
        } else {
            tv_reply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three views given this listener in initView: the back image, the right
        // header text and the reply button.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            //跳转联系客服
            case R.id.header_right:
                Utils.callPhone(mContext, "");
                break;
            //跳转到回复评论
            case R.id.tv_reply:
                // The reply screen reads commentTag 2 back into its commentTag field, and
                // estimateId and counselorId become parameters of its reply request.
                mIntent.putExtra("commentTag", 2);
                mIntent.putExtra("estimateId", mOderListBeen.getId());
                mIntent.putExtra("counselorId", mOderListBeen.getCounselorId());
                mIntent.setClass(mContext, VisitorCommentDetailsReplyActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
