/*
 * Sets up a list screen with a titled header and a back arrow that closes it. The list content
 * comes entirely from ActivitiesRaidersArticleAdapter, which is built with this activity as its
 * context.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.adapter.ActivitiesRaidersArticleAdapter;

public class ActivitiesRaidersArticleActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private Context mContext;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    ListView lv_consultingarticles;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitiesraidersarticle);
        mContext = this;
        initView();
    }

    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("我要参加");
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        // Only the icon itself listens for clicks, so onClick acts on iv_left_img alone; other ids
        // fall to the empty default.
        iv_left_img.setOnClickListener(this);

        lv_consultingarticles = (ListView) findViewById(R.id.lv_consultingarticles);
        ActivitiesRaidersArticleAdapter activityAdapter = new ActivitiesRaidersArticleAdapter(this);
        lv_consultingarticles.setAdapter(activityAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            default:

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
