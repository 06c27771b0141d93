/*
 * Displays the activity detail description screen with a confirm-on-leave flow. The back button
 * does not close the screen; it opens a centered popup and dims the window, and the popup's two
 * buttons route back into the same onClick. The no button dismisses the popup and restores full
 * brightness, while yes does the same and then finishes. The header's confirm text finishes
 * immediately. The pw field holds the open popup between these calls.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;

public class details_Activity extends BaseActivity implements View.OnClickListener{
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    /**
     * Non-null only while a popup built by pu exists; either popup button sets it back to null
     * after dismissing.
     */
    PopupWindow pw;
    private TextView tv_iv_header_right;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.F_details_prize_a);
        tv_iv_header_right = (TextView) findViewById(R.id.tv_iv_header_right);
        header_center.setText("活动详情描述");
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setText("确定");
        tv_iv_header_right.setTextColor(Color.RED);
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        tv_iv_header_right.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);




    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
               pu(view);
                break;
            case R.id.f_no_img1:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    // Dropping the reference lets the next back press build a fresh popup instead
                    // of returning early in pu.
                    pw = null;
                    beijing(1.0f);

                }
                break;
            case R.id.f_yes_img1:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1.0f);


                }
                // Runs whether or not a popup was showing, so yes always closes the screen.
                finish();
                break;
            case R.id.tv_iv_header_right:
                finish();
                break;

        }


    }

    /**
     * Returns early while a popup is visible, so repeated back presses never stack popups or dim
     * the window twice.
     */
    public void pu(View view) {
        if (pw != null && pw.isShowing()) {
            return;
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.certification_window1, null);
        pw = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.showAtLocation( view,Gravity.CENTER,0,0);
        beijing(0.5f);

        TextView f_no_img1 = (TextView) view1.findViewById(R.id.f_no_img1);
        f_no_img1.setOnClickListener(this);
        TextView f_yes_img1 = (TextView) view1.findViewById(R.id.f_yes_img1);
        f_yes_img1.setOnClickListener(this);


    }
    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup and 1.0 restores
     * it.
     */
    public void beijing(float ale){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha = ale;
        getWindow().setAttributes(lp);
    }

}
