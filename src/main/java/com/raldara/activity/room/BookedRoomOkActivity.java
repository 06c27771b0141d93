/*
 * Shown after a consultation room is booked successfully. It sets a white title and a fixed colour
 * on the header bar. Its two buttons behave the same way as on the failure page: one calls
 * ActivityCollector's AppExit, starts MenuActivity and finishes; the other opens
 * MyBookedRoomListActivity and leaves this page open.
 */
package com.raldara.activity.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.globals.ActivityCollector;

/**
 * 描述:预定咨询室成功
 */
public class BookedRoomOkActivity extends BaseActivity  implements View.OnClickListener {
    private TextView header_center,tv_look_order,tv_go_main;
    /**
     * Reused for both buttons; each click sets a new target class before startActivity.
     */
    Intent mIntent;
    private View ic_match_consultant;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_room_ok);
        initView();
        // Set after initView, but the click handlers are the first to read it, so the order is
        // harmless.
        mContext = this;
    }

    private void initView() {
        mIntent = new Intent();
        header_center = findViewById(R.id.header_center);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_look_order = findViewById(R.id.tv_look_order);
        tv_go_main = findViewById(R.id.tv_go_main);
        header_center.setText("预定咨询室成功");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xff2fccab);
        tv_look_order.setOnClickListener(this);
        tv_go_main.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_main:
                // The collector's AppExit is called first, then MenuActivity is started, and then
                // this page finishes.
                ActivityCollector.getAppManager().AppExit(mContext);
                mIntent.setClass(mContext, MenuActivity.class);
                startActivity(mIntent);
                finish();
                break;
            // finish is not called here, so back navigation from the booked room list lands on
            // this page again.
            case R.id.tv_look_order:
                //我的预定的咨询室列表
                mIntent.setClass(mContext, MyBookedRoomListActivity.class);
                startActivity(mIntent);
                break;
        }
    }

}
