/*
 * Shows the popularRanking web page in a BridgeWebView, with a caller-supplied suffix appended to
 * its address. initView loads the page and exposes a toast bridge to the page scripts. The suffix
 * survives recreation through the saved-state bundle, and the view bindings are released in
 * onDestroyView.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class RenQiFragment extends BaseFragment {

    ProgressBar mProgressBar;
    BridgeWebView mBridgeWebView;
    Unbinder unbinder;

    private Context mContext;
    private String urlExtra;

    /**
     * urlExtra is appended as-is to the page path; for example, "?type=1" yields
     * popularRanking.html?type=1.
     */
    public RenQiFragment(String urlExtra) {
        this.urlExtra = urlExtra;
    }

    /**
     * Used when the system recreates the fragment, in which case urlExtra comes from the saved
     * bundle in onCreateView.
     */
    public RenQiFragment() {
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        mContext = getActivity();
        //加载网页
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/popularRanking.html"+urlExtra, mProgressBar);
        //添加js方法供js调用
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
    }

    private class AndroidAndJSInterface {

        /**
         * Page scripts call this off the UI thread, so the toast is posted through the host
         * activity.
         */
        @JavascriptInterface
        public void toastCheck(final String message) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Utils.showToast(mContext,message);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_da_ti;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before super.onCreateView, so urlExtra is already set if the base class reaches
        // initView during that call.
        if (savedInstanceState != null) {
            urlExtra = savedInstanceState.getString("urlExtra");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("urlExtra", urlExtra);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView, since the fragment can outlive its view.
        unbinder.unbind();
    }

}
