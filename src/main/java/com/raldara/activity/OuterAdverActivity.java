/*
 * Shows an external advertisement or survey page in a bridge web view under a header with a back
 * button. initView picks the page from the launch intent. When the qstn extra equals "qstn", it
 * builds a survey URL from adUrl and the current user's id and enables a share icon; otherwise it
 * loads adUrl directly. The share icon fills the shared title, link, text and image fields and
 * opens a share dialog, and every dialog choice calls getJiHui, whose server reply can reload the
 * survey page with different share parameters. A JavaScript object named android lets the page
 * show toasts.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部广告页h5
 */
public class OuterAdverActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.web_view)
    BridgeWebView mWebView;

    private Context mContext;

    private ShareUrlDiaog shareDiaog;
    /**
     * Written only by the share icon's click handler just before the dialog opens, and read by
     * shareClickListener, so each share uses the values from the latest tap.
     */
    private String title;
    private String shareurl;
    private String text;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_adver);
        // Binding must come before initView, which dereferences the injected header views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCenter.setText(getIntent().getStringExtra("name"));
        mWebView = (BridgeWebView) findViewById(R.id.web_view);
        // Prefixing "" turns a missing extra into the text "null". A null therefore never throws,
        // and only an extra exactly equal to "qstn" selects the survey branch.
        if ("qstn".equals("" + getIntent().getStringExtra("qstn"))) {
            Utils.loadUrlByWebView(mWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/20181015entryTest.jsp" + "?id=" + getIntent().getStringExtra("adUrl") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id);
            // The join extra selects the survey URL that also carries exActive, shareRedPocket and
            // the changeId extra. Without it, the plain survey URL with only id and userId is
            // loaded.
            if ("join".equals("" + getIntent().getStringExtra("join"))) {
                Utils.loadUrlByWebView(mWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/20181015entryTest.jsp" + "?id=" + getIntent().getStringExtra("adUrl")
                        + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id
                        + "&exActive=true" + "&shareRedPocket=hasShareRedPocket"
                        + "&changeId=" + getIntent().getStringExtra("changeId"));
            } else {
                Utils.loadUrlByWebView(mWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/20181015entryTest.jsp" + "?id=" + getIntent().getStringExtra("adUrl") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id);
            }
            // The share icon is shown only in the survey branch, so the share flow and getJiHui
            // are reachable only for surveys.
            mIvHeaderRight.setVisibility(View.VISIBLE);
            mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
            mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title = OuterAdverActivity.this.getIntent().getStringExtra("name");
                    shareurl = "https://app-test.example/test/jsp/activity/survey/entryTest.jsp?id=" + getIntent().getStringExtra("adUrl");
                    text = "欢迎参与本次调研，感谢您的支持与合作！";
                    imageUrl = Constants.SHARE_LOGO_IMG;
                    // A new dialog is built on every tap. It receives shareClickListener, which
                    // reads the four fields set just above.
                    shareDiaog = new ShareUrlDiaog(mContext);
                    shareDiaog.builder().show();
                    shareDiaog.setShareClickListener(shareClickListener);
                }
            });
        } else {
            // Non-survey launches treat adUrl as a complete address and load it unchanged.
            Utils.loadUrlByWebView(mWebView, getIntent().getStringExtra("adUrl"));
        }
        //注册供网页调用的接口
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
    }

    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void toastCheck(final String text) {
            // JavaScript-interface methods run on a WebView background thread, so the toast is
            // posted to the UI thread.
            OuterAdverActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(mContext, text);
                }
            });
        }
    }

    /**
     * Asks the server for the user's share chance on this survey, sending userId and the adUrl
     * extra as qstnId. The JSON code in the reply decides the reload: "2000" loads the survey with
     * exActive=true and hasShareRedPocket, and "3114" loads it with exActive=false and
     * noHasShareRedPocket. Any other code leaves the page unchanged. A reply that is not valid
     * JSON or lacks code is caught and only printed.
     */
    private void getJiHui() {
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/scl_qtsnnaire/share_chance")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("qstnId", getIntent().getStringExtra("adUrl"))
                ;
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if ("2000".equals(object.getString("code"))) {
                        Utils.loadUrlByWebView(mWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/20181015entryTest.jsp" + "?id=" + getIntent().getStringExtra("adUrl") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id + "&exActive=true" + "&shareRedPocket=hasShareRedPocket");
                    } else if ("3114".equals(object.getString("code"))) {
                        Utils.loadUrlByWebView(mWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/20181015entryTest.jsp" + "?id=" + getIntent().getStringExtra("adUrl") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id + "&exActive=false" + "&shareRedPocket=noHasShareRedPocket");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only a view with id header_left finishes the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    /**
     * Shared by every share method; it reports the platform's outcome as a toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext, "分享取消");
        }
    };

    /**
     * Every option, saveToPhone included, calls getJiHui. The page can therefore reload after any
     * choice, even when the platform share is later cancelled.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
            getJiHui();
        }

        @Override
        public void sharePyq() {
            getJiHui();
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            getJiHui();
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            getJiHui();
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            getJiHui();
            Utils.showToast(mContext, "保存成功");
        }
    };
}
