/*
 * Shows a remote test-result page in a BridgeWebView and lets that page open course screens.
 * onCreate binds the views with ButterKnife, makes the back image finish the screen and sets the
 * title. It then loads the page under AllUrl.DEBUG and exposes AndroidAndJSInterface to page
 * script under the name "android".
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NotLookReportActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.web_view)
    BridgeWebView mBridgeWebView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_look_report);
        ButterKnife.bind(this);
        mContext = this;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCenter.setText("测试报告");
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/anotherTestResult.jsp");
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
    }

    /**
     * Page script calls these under the name "android". goVideoAndRadio uses only videoId: it
     * ignores title and passes "" as the last argument.
     */
    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void goVideoAndRadio(String videoId, String title) {
            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, videoId, "");
        }

        @JavascriptInterface
        public void goVideoAndRadioList() {
            // Opens the course list screen on top of this one; this screen is not finished.
            startActivity(new Intent(mContext, AllLineCourseActivity.class));
        }
    }

}
