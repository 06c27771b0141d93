/*
 * Shows one of two bundled agreement pages in a WebView, chosen by the "user_pact" intent extra.
 * onCreate inflates the layout and calls initView, which looks up the header views, sets their
 * colours, wires the back image and finally calls getIntentData to set the title and load the
 * asset page. If the extra is empty, or holds any value other than "pay" or "register", the title
 * stays unset and the WebView loads nothing.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;

import cz.msebera.android.httpclient.util.TextUtils;

public class NewsConfirmPactActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private WebView webview;
    /**
     * Starts as "" so it is non-null even when the extra is missing; it is only overwritten with a
     * non-empty extra.
     */
    private String user_pact="";
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_confirm_pact);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent=new Intent();

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) this.findViewById(R.id.header_left);
        iv_left_img = (ImageView) this.findViewById(R.id.iv_left_img);
        ic_match_consultant = this.findViewById(R.id.ic_match_consultant);
        webview=findViewById(R.id.webview);

        //---------------部分初始化

        header_left.setVisibility(View.VISIBLE);
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundColor(Color.WHITE);

        //---------------点击事件

        iv_left_img.setOnClickListener(this);
        // Must run after the lookups above, because it writes to header_center and webview.
        getIntentData();
    }

    private void getIntentData() {
        // TextUtils.isEmpty treats null and "" alike, so a missing extra takes this empty branch
        // and the screen stays blank.
        if(TextUtils.isEmpty(getIntent().getStringExtra("user_pact"))){
            //极端情况下的闪退处理
        }else{
            user_pact=getIntent().getStringExtra("user_pact");
            // "pay" loads the counselling service agreement and "register" loads the user
            // agreement.
            if("pay".equals(user_pact)){
                header_center.setText("心理咨询服务协议");
                webview.loadUrl("file:///android_asset/Agreement.html");
            }else if("register".equals(user_pact)){
                header_center.setText("万心社用户协议");
                webview.loadUrl("file:///android_asset/RegisterPact.html");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
}
