/*
 * Shows the answer-ranking page in a BridgeWebView and lets that page raise toasts through a
 * JavaScript object named android. The URL is built in initView from AllUrl.DEBUG, a fixed page
 * path and urlExtra; urlExtra comes from the constructor and is saved and restored across
 * recreation. mContext, set in initView, is the activity the toast callback later runs on.
 */
package com.raldara.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

@SuppressLint("ValidFragment")
public class DaTiFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.bridge_web_view)
    BridgeWebView mBridgeWebView;
    private String urlExtra;
    private Context mContext;

    public DaTiFragment(String urlExtra) {
        this.urlExtra = urlExtra;
    }

    public DaTiFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_da_ti;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mContext = getActivity();
        // urlExtra is appended as is, so it must carry its own separator: "?id=3" gives
        // ".../answerRanking.html?id=3".
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/answerRanking.html" + urlExtra, mProgressBar);
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before the root view is created and bound, since the no-argument constructor
        // leaves urlExtra null.
        if (savedInstanceState != null) {
            urlExtra = savedInstanceState.getString("urlExtra");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("urlExtra", urlExtra);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class AndroidAndJSInterface {
        /**
         * JS调用android里的方法
         */
        @JavascriptInterface
        public void toastCheck(final String name) {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                // WebView calls interface methods on a background thread, so the toast is posted
                // to the UI thread; mContext must be the Activity set in initView.
                public void run() {
                    Utils.showToast(mContext, name);
                }
            });

        }
    }
}
