/*
 * Shows a titled screen with a back arrow and a list filled by SerialArticlesAdapter. onCreate
 * sets the layout before initView looks up views by id, because findViewById can only find views
 * once the content view is in place.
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
import com.raldara.adapter.SerialArticlesAdapter;

/**
 * 报名申请界面
 */
public class SerialArticlesActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    ListView lv_consultingarticles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serialarticles);
        mContext = this;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        header_center = (TextView) this.findViewById(R.id.header_center);
        header_center.setText("我要参加");

        header_left = (LinearLayout) this.findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);

        iv_left_img = (ImageView) this.findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        // Only the arrow image gets the click listener; the header_left container around it is
        // made visible but does not respond to clicks itself.
        iv_left_img.setOnClickListener(this);

        lv_consultingarticles=(ListView)findViewById(R.id.lv_consultingarticles);
        // The adapter receives this activity as its context and supplies every row of the list.
        SerialArticlesAdapter serialarticlesadapter=new SerialArticlesAdapter(this);
        lv_consultingarticles.setAdapter(serialarticlesadapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow's id is handled; any other id falls through to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_left_img:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results are passed on to the base class and otherwise ignored.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
