/*
 * Shows the "我要参与" screen, a ListView filled by ConsultingArticlesAdapter under a header with a
 * back icon. onCreate sets the content view first and then calls initView, because initView looks
 * up views that only exist once the layout is inflated. initView sets the title, shows the back
 * icon and registers this activity as its click listener. onClick finishes the activity only for
 * that icon and ignores other views. onActivityResult just passes the result on to the superclass.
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
import com.raldara.adapter.ConsultingArticlesAdapter;

/**
 * 我要参与
 */
public class ConsultingArticlesActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    ListView lv_consultingarticles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultingarticles);
        // The activity is kept as its own Context, which is available before initView runs.
        this.mContext = ConsultingArticlesActivity.this;
        initView();
    }

    /**
     * 实例化控件
     */
    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("我要参与");

        header_left = (LinearLayout)findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        iv_left_img =(ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        // The back icon gets this activity as its listener, so clicks on it are handled by onClick
        // below.
        iv_left_img.setOnClickListener(this);
        lv_consultingarticles =(ListView) findViewById(R.id.lv_consultingarticles);
        // The adapter gets only the activity as a Context. Whatever rows it shows come from the
        // adapter itself, not from this screen.
        ConsultingArticlesAdapter adapter =new ConsultingArticlesAdapter(this);
        lv_consultingarticles.setAdapter(adapter);

    }

    /**
     * 具体的点击事件方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
