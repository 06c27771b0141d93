/*
 * Shows a web page in a BridgeWebView under a header with a back arrow and a fixed title. The page
 * address comes from the launching intent's "webUrl" extra. The layout, view-setup and data hooks
 * are overrides for the base class to call.
 */
package com.raldara;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldara.activity.BaseMoodActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseWebViewActivity extends BaseMoodActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mBridgeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The title is fixed here, so every URL loaded shows the same header text.
        mTvCenter.setText("晴川苑隐私政策");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBridgeWebView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initData() {

    }
}
