/*
 * Shows a screen with a header title, a visible back arrow and a ListView backed by
 * RegistrationInformationAdapter. onCreate sets the layout and calls initView, which does all the
 * view setup. The activity keeps no state beyond its views. Tapping the back image finishes the
 * activity, and onActivityResult only delegates to the superclass.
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

public class PayWayActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private Context mContext;

    ListView lv_registrationinformation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payway);
        mContext = this;
        initView();

    }

    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setText("支付方式");
        header_left = (LinearLayout) findViewById(R.id.header_left);
        // The left header area is made visible so the back arrow placed inside it can be seen and
        // tapped.
        header_left.setVisibility(View.VISIBLE);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setImageResource(R.mipmap.back);
        iv_left_img.setOnClickListener(this);
        lv_registrationinformation = (ListView) findViewById(R.id.lv_registrationinformation);
        // The adapter gets this activity both as its context and as the second constructor
        // argument, whose role is set inside the adapter.
        RegistrationInformationAdapter mRegistrationInformationAdapter = new RegistrationInformationAdapter(PayWayActivity.this, this);
        lv_registrationinformation.setAdapter(mRegistrationInformationAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so this is the one case handled.
        if(view.getId()==R.id.iv_left_img){
            finish();
        }

    }

    /**
     * This only delegates, so any result returned here gets whatever handling the superclass
     * provides.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
