/*
 * Hosts three schedule tabs (phone, video and face) as fragments stacked in one frame, showing one
 * at a time by hiding the other two. initView first recovers the fragments by tag from the
 * fragment manager, so after recreation the existing instances are reused instead of being added
 * twice, and then wires the header, the tab labels and a menu entry. The menu entry opens a
 * full-screen popup whose two items start the schedule-setting screen or the schedule management
 * list, each dismissing the popup after starting. Each tab click also shows only that tab's
 * underline view.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.fragment.FaceFragment;
import com.raldara.fragment.PhoneFragment;
import com.raldara.fragment.VideoFragment;
import com.raldara.utils.MyTools;

public class MyScheduleListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    Intent mIntent;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private TextView tv_all_phone;
    private TextView tv_all_video;
    private TextView tv_all_face;
    private View view_all_phone;
    private View view_video;
    private View view_face;
    private LinearLayout ll_pingjia;
    private ImageView iv_header_right;
    private LinearLayout ll_new_schedule;
    private LinearLayout ll_manger_schedule;

    PopupWindow mPopupWindow;
    FaceFragment mFaceFragment;
    PhoneFragment mPhoneFragment;
    VideoFragment mVideoFragment;

    FragmentManager manager;
    Fragment mCurrent;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_schedule_list);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();

        manager = getSupportFragmentManager();


        //初始化fragment
        mFaceFragment = (FaceFragment) manager.findFragmentByTag("face");
        mPhoneFragment = (PhoneFragment) manager.findFragmentByTag("phone");
        mVideoFragment = (VideoFragment) manager.findFragmentByTag("video");
        // If any one tag lookup fails, all three are created fresh, so the trio comes either
        // entirely from the manager or entirely new. The lookups only find fragments when the
        // activity is recreated with its saved fragment state.
        if (mFaceFragment == null || mPhoneFragment == null || mVideoFragment == null) {
            mFaceFragment = new FaceFragment();
            mPhoneFragment = new PhoneFragment();
            mVideoFragment = new VideoFragment();
        }


        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_all_phone = (TextView) findViewById(R.id.tv_all_phone);
        tv_all_video = (TextView) findViewById(R.id.tv_all_video);
        tv_all_face = (TextView) findViewById(R.id.tv_all_face);
        view_all_phone = findViewById(R.id.view_all_phone);
        view_video = findViewById(R.id.view_video);
        view_face = findViewById(R.id.view_face);

        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);

        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setImageResource(R.mipmap.more);

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我的日程");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);

        tv_all_phone.setOnClickListener(this);
        tv_all_video.setOnClickListener(this);
        tv_all_face.setOnClickListener(this);

        ll_pingjia.setOnClickListener(this);


        initFragment();
    }


    private void initFragment() {
        // Checking only the face fragment works because the three are added together. Skipping the
        // adds when it is already attached keeps a second copy of each fragment out of the frame.
        if (!mFaceFragment.isAdded()) {
            manager.beginTransaction().add(R.id.layout_frame, mPhoneFragment, "phone").commit();
            manager.beginTransaction().add(R.id.layout_frame, mVideoFragment, "video").commit();
            manager.beginTransaction().add(R.id.layout_frame, mFaceFragment, "face").commit();
        }

        // Hides face and video and shows phone, so the phone tab is the first one visible.
        switchFragment(mFaceFragment, mVideoFragment, mPhoneFragment);

        mCurrent = mFaceFragment;
    }


    private void sortPopWindow(View view) {
        // A new content view is inflated on every call, while the PopupWindow itself is created
        // once and reused. The item views and their listeners are rebound each time so clicks
        // reach the new views.
        View popView = getLayoutInflater().inflate(R.layout.pop_my_schedule, null);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow
                    .setBackgroundDrawable(new BitmapDrawable());
            // Focusable plus outside-touchable lets a tap outside the popup or the back key
            // dismiss it, and the background drawable is what outside-touch dismissal relies on.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        ll_new_schedule = (LinearLayout) popView.findViewById(R.id.ll_new_schedule);
        ll_manger_schedule = (LinearLayout) popView.findViewById(R.id.ll_manger_schedule);
        //绑定监听
        ll_new_schedule.setOnClickListener(this);
        ll_manger_schedule.setOnClickListener(this);
        mPopupWindow.setContentView(popView);
        MyTools.dip2px(this, ic_match_consultant.getLayoutParams().height);
        // With full-screen size, no gravity and a zero offset, the popup covers the whole window;
        // the anchor view only supplies the window to show in.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.update();
    }


    public void switchFragment(Fragment from, Fragment from1, Fragment to) {
        // Fragments are only hidden and shown, never removed, so each keeps its views and state
        // between tab switches.
        manager.beginTransaction().hide(from).hide(from1).show(to).commit();
        mCurrent = to;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_phone:
                view_all_phone.setVisibility(View.VISIBLE);
                view_video.setVisibility(View.GONE);
                view_face.setVisibility(View.GONE);
                switchFragment(mFaceFragment, mVideoFragment, mPhoneFragment);

                break;
            case R.id.tv_all_video:
                view_all_phone.setVisibility(View.GONE);
                view_video.setVisibility(View.VISIBLE);
                view_face.setVisibility(View.GONE);
                switchFragment(mFaceFragment, mPhoneFragment, mVideoFragment);

                break;
            case R.id.tv_all_face:
                view_all_phone.setVisibility(View.GONE);
                view_video.setVisibility(View.GONE);
                view_face.setVisibility(View.VISIBLE);
                switchFragment(mVideoFragment, mPhoneFragment, mFaceFragment);

                break;
            // This menu entry builds and shows the popup, anchored to the header view.
            case R.id.ll_pingjia:
                sortPopWindow(ic_match_consultant);
                break;
            // These two ids belong to views inside the popup, so mPopupWindow already exists when
            // they are clicked. The shared mIntent has its target overwritten by setClass on each
            // use.
            case R.id.ll_new_schedule:
                mIntent.setClass(mContext, SetScheduleActivity.class);
                startActivity(mIntent);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_manger_schedule:
                mIntent.setClass(mContext, MyScheduleMangerListActivity.class);
                startActivity(mIntent);
                mPopupWindow.dismiss();
                break;
            case R.id.iv_left_img:
                finish();
                break;
        }

    }

}
