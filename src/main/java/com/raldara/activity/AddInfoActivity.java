/*
 * Shows a back header titled "报名信息" above a list filled by RegistrationInformationAdapter, which
 * receives this activity for both constructor arguments; tapping the back image closes the screen.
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
import com.raldara.adapter.RegistrationInformationAdapter;

public class AddInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    ListView lv_registrationinformation;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinfo);
        mContext = this;
        initView();
    }

    private void initView(){
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("报名信息");

        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        // The activity itself handles clicks; onClick acts only on this image's id.
        iv_left_img.setOnClickListener(this);

        lv_registrationinformation = (ListView) findViewById(R.id.lv_registrationinformation);

        // Built once when the screen is created; nothing in this class refreshes it afterwards.
        RegistrationInformationAdapter adapter = new RegistrationInformationAdapter(this,this);
        lv_registrationinformation.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_img) {
            finish();
        }
    }

    /**
     * Passes results straight to the base class; this screen adds no handling of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
