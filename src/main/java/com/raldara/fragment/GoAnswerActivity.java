/*
 * Shows a quiz-style web page in a bridge web view and lets the page's scripts call back into the
 * app through an object named "android". onCreate sets the layout, binds the view fields and then
 * calls initView, which builds the page address and loads it. The page can show a toast, vibrate
 * the device, or send a broadcast with an answer log id and close the screen. The back key is
 * swallowed and the header's left image is hidden, so page scripts close the screen through
 * finishAnswer.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class GoAnswerActivity extends BaseActivity {

    ProgressBar mProgressBar;
    BridgeWebView mBridgeWebView;
    ImageView mIvHeaderLeft;
    private Vibrator mVibrator;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_answer);
        // Binding must follow setContentView so the required views exist, and must precede
        // initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The back key is consumed and does nothing on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mContext = this;
        // Hidden, so the finish listener below only fires if something makes this image visible
        // again.
        mIvHeaderLeft.setVisibility(View.GONE);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept in a field because shake uses it and onDestroy cancels it.
        mVibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        // A missing "goAnswerUrl" extra gives null, which string concatenation turns into the text
        // "null" at the end of the address.
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/" + getIntent().getStringExtra("goAnswerUrl"), mProgressBar);
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");

    }

    @Override
    protected void onDestroy() {
        mVibrator.cancel();
        super.onDestroy();
    }

    private class AndroidAndJSInterface {
        /**
         * WebView calls interface methods on a background thread, so the toast is posted to the UI
         * thread through this activity.
         */
        @JavascriptInterface
        public void toastCheck(final String text) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(mContext, text);
                }
            });
        }

        /**
         * Receivers registered for this action get result "finishAnswer" plus the id before the
         * screen closes.
         */
        @JavascriptInterface
        public void finishAnswer(String ansLogId) {
            Intent intent = new Intent();
            intent.setAction("com.wanxinshe");
            intent.putExtra("result", "finishAnswer");
            intent.putExtra("ansLogId", ansLogId);
            sendBroadcast(intent);

            finish();
        }

        @JavascriptInterface
        public void shake() {
            // Vibrates for 500 milliseconds; onDestroy cancels any vibration still running.
            mVibrator.vibrate(500L);
        }
    }
}
