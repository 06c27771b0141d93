/*
 * Shows a full-screen dialog whose web view loads the page at Constants.yinsixieyi with JavaScript
 * enabled. The cancel and confirm buttons each dismiss the dialog and report "agreeNo" or "agree"
 * to the registered listener. builder() must run before show() or cancle(), because it creates the
 * dialog. setShareClickListener must be called before the user taps a button, since both handlers
 * call the listener without a null check.
 */
package com.raldara.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.contants.Constants;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class AlertDialogPrivacyPolicy implements View.OnClickListener {

    private Context context;
    private AlertDialog alertDialog;
    public AlertDialogPrivacyPolicy(Context context) {
        this.context = context;
    }

    public AlertDialogPrivacyPolicy builder() {
        // 定义Dialog布局和参数
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_1).create();

        // The dialog is shown before its window is changed because AlertDialog installs its
        // default layout when it is first shown. Setting the content view after that makes the
        // custom layout replace the default one, instead of being replaced by it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();
        // Removing the decor padding, together with MATCH_PARENT width and height, lets the layout
        // fill the whole screen.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_privacy_policy);
        TextView tvCancle = window.findViewById(R.id.tv_cancle);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        BridgeWebView bridgeWebView = window.findViewById(R.id.bridge_web_view);
        bridgeWebView.setWebChromeClient(new WebChromeClient());
        bridgeWebView.getSettings().setJavaScriptEnabled(true);

        bridgeWebView.loadUrl(Constants.yinsixieyi);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callBackListener.callBack("agreeNo");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                callBackListener.callBack("agree");
            }
        });
        return this;
    }

    /**
     * Shows the dialog that builder() already created again, for example after cancle();
     * alertDialog is null until builder() runs.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancle has a case here; any other view id does nothing.
        switch (v.getId()){
            case R.id.tv_cancle:
                cancle();
                break;

        }
    }

    private AlertDialogPrivacyPolicy.AlertDialogClickListener callBackListener;
    public interface AlertDialogClickListener {
        void callBack(String content);
    }
    /**
     * 设置按钮点击的回调
     */
    public void setShareClickListener(AlertDialogPrivacyPolicy.AlertDialogClickListener callBackListener) {
        this.callBackListener = callBackListener;
    }


}
