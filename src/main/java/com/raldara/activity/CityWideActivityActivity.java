/*
 * Shows a grid screen with a header whose left area and back icon close the activity. onCreate
 * sets the layout and the context. initView then finds the header views, sets the title text, and
 * fills the grid from a CityWideActivityGridViewAdapter built with this activity.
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
import com.raldara.adapter.CityWideActivityGridViewAdapter;

public class CityWideActivityActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    GridView gv_citywideactivity;

    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citywideactivity);
        mContext = this;
        initView();
    }

    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("支付方式");
        // The left header area is made visible here. Both it and its back image use this activity
        // as their click listener, so a tap on either reaches onClick.
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        iv_left_img.setOnClickListener(this);
        gv_citywideactivity = (GridView) findViewById(R.id.gv_citywideactivity);
        // The adapter receives only the context, so whatever the grid shows comes from the adapter
        // itself.
        CityWideActivityGridViewAdapter adapter = new CityWideActivityGridViewAdapter(this);
        gv_citywideactivity.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back image and the header's left area are handled. Any other view id does nothing.
        switch (view.getId()){
            case R.id.header_left:
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
