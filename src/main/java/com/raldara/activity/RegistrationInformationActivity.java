/*
 * Shows a screen titled "报名信息" with a back arrow and a list whose rows come from
 * RegistrationInformationAdapter.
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

/**
 *@类名:RegistrationInformationActivity
 *@介绍:报名信息的界面
 */
public class RegistrationInformationActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    ListView lv_registrationinformation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationinformation);
        mContext=this;
        initView();
    }
    /**
     * The title is set here, header_left is made visible, and the back icon is set explicitly to
     * R.mipmap.back.
     */
    private void initView() {
        header_center= (TextView) findViewById(R.id.header_center);
        header_center.setText("报名信息");
        header_left= (LinearLayout) findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        iv_left_img= (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        iv_left_img.setOnClickListener(this);

        lv_registrationinformation= (ListView) findViewById(R.id.lv_registrationinformation);
        // The activity is passed for both constructor arguments of the adapter.
        RegistrationInformationAdapter adapter=new RegistrationInformationAdapter(this,this);
        lv_registrationinformation.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so it is the one id handled; it
        // closes the screen without setting a result.
        switch (view.getId()){
            case R.id.iv_left_img:
                finish();
                break;
        }
    }

    /**
     * Results from screens launched here get no handling beyond the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
