/*
 * Activity showing the conversation list layout under a header whose left area is made visible,
 * whose title is set in black text and whose back image finishes the activity; Umeng analytics
 * session timing follows onResume and onPause.
 */
package com.raldara.rongyun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.umeng.analytics.MobclickAgent;

public class ConversationListActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView iv_left_img;
    private View ic_match_consultant;
    private TextView header_center;
    private LinearLayout header_left;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        // Runs after setContentView because every findViewById in initDate() needs the inflated
        // layout.
        initDate();
    }

    private void initDate() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("会话列表");
        header_center.setTextColor(0xff000000);
        // Alpha 0x00 makes this background fully transparent, while the title colour above is
        // opaque black.
        ic_match_consultant.setBackgroundColor(0x00ffffff);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with MobclickAgent.onResume above so each timed session is closed.
        MobclickAgent.onPause(this);
    }
}
