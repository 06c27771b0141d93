/*
 * Screen titled "支付方式" that shows a grid backed by RecommendedActivitiesGridViewAdapter, with a
 * back icon that closes it. onCreate sets the layout and then initView looks up the header views
 * and grid and attaches the adapter. The activity is its own click listener, and the back icon is
 * the only view it handles.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.adapter.RecommendedActivitiesGridViewAdapter;

public class RecommendedActivityActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    GridView gv_citywideactivity;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citywideactivity);
        mContext = this;
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here reads the layout set in
     * onCreate.
     */
    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("支付方式");
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        iv_left_img.setOnClickListener(this);
        gv_citywideactivity = (GridView) findViewById(R.id.gv_citywideactivity);
        RecommendedActivitiesGridViewAdapter adapter = new RecommendedActivitiesGridViewAdapter(this);
        gv_citywideactivity.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);

    }
}
