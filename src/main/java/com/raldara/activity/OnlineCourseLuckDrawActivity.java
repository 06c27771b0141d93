/*
 * Shows a lucky-wheel lottery page for a course series and passes draw results to other screens.
 * initView makes the back image finish the screen, sets the title and exposes
 * AndroidAndJSInterface as "android". It then loads lottery.html with the series id from the "id"
 * extra and the current user id. When page script calls luckDraw, the value is posted unchanged on
 * the default EventBus.
 */
package com.raldara.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;

public class OnlineCourseLuckDrawActivity extends BaseMoodActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mBridgeWebView;

    @Override
    protected void initView() {
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCenter.setText("幸运大转盘");
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
        // Example: id "3" and user id 7 give "…/lotteryDraw/lottery.html?seriesId=3&userId=7". A
        // missing "id" extra is concatenated as the text "null".
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/lotteryDraw/lottery.html" + "?seriesId=" + getIntent().getStringExtra("id") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id, mProgressBar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_course_luck_draw;
    }


    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void luckDraw(String isRefresh) {
            // Called from page script. Subscribers to OnlineCourseEvent receive it according to
            // their own EventBus thread mode, tagged "luckDraw" and carrying the page's isRefresh
            // string.
            EventBus.getDefault().post(new OnlineCourseEvent("luckDraw", isRefresh));
        }
    }
}
