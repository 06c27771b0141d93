/*
 * Builds a full-screen confirm dialog that shows a message, an optional cancel button and a
 * confirm button, and reports the user's choice through CurrencyDialogCallBack. Callers construct
 * it, call builder() once to create, show and wire the dialog, then may use show() and cancle() to
 * redisplay or close that same instance. The isCanceled flag, which only the second constructor
 * sets, decides whether the back key and outside taps may dismiss it. Both buttons close the
 * dialog before calling back, so the callback always runs with the dialog already dismissed.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.Utils;

public class AlertDialogShowNormal implements View.OnClickListener {
    private ZhanDuiClickListener zhanDuiClickListener;
    private Context context;
    private AlertDialog alertDialog;
    private CurrencyDialogCallBack callBack;
    private String message, closeMessage, confirmMessage;
    /**
     * Defaults to an empty string, so the first constructor always leaves the dialog cancelable.
     */
    private String isCanceled = "";

    public AlertDialogShowNormal(Context context, String message, String closeMessage, String confirmMessage,
                                 CurrencyDialogCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.message = message;
        this.closeMessage = closeMessage;
        this.confirmMessage = confirmMessage;
    }

    public AlertDialogShowNormal(Context context, String message, String closeMessage, String confirmMessage, String isCanceled,
                                 CurrencyDialogCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.message = message;
        this.closeMessage = closeMessage;
        this.confirmMessage = confirmMessage;
        this.isCanceled = isCanceled;
    }


    public AlertDialogShowNormal builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_1).create();
        // Only the exact string "1" makes the dialog non-cancelable; comparing from the literal
        // side means a null isCanceled simply counts as not "1".
        if ("1".equals(isCanceled)) {
            alertDialog.setCancelable(false);
        }
        // The dialog is shown before its window is styled because AlertDialog builds its own
        // content when first shown, so the layout set further down replaces that content instead
        // of being overwritten by it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_show_normal);

        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);

        View viewDivider = window.findViewById(R.id.view);

        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);

        tvContent.setText(message);
        // With no close text, the divider between the buttons is hidden so confirm stands alone;
        // the cancel view's visibility then stays as the layout defines it, and its click listener
        // is attached either way.
        if (!Utils.isNullAndEmpty(closeMessage)){
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(closeMessage);
        }else {
            viewDivider.setVisibility(View.GONE);
        }

        tvConfirm.setText(confirmMessage);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() is the cancel-side callback and confirm() below is the confirm-side one;
                // each runs after the dialog is dismissed.
                alertDialog.cancel();
                callBack.close();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                callBack.confirm();
            }
        });
        return this;
    }


    /*添加一个循环的透明度渐变动画*/
    private void setFlickerAnimation(ImageView imageView) {
        // Fades from fully opaque to transparent over 580 ms, then plays in reverse, repeating
        // forever, so one full blink cycle takes 1160 ms until the animation is cleared from the
        // view.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);
        alphaAnimation.setDuration(580);//闪烁时间间隔
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);//闪烁次数 无限
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(alphaAnimation);
    }


    /**
     * Valid only after builder(), because that is where alertDialog is created; this re-displays
     * the same configured dialog.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }


    @Override
    public void onClick(View v) {
        // Only the cancel view's id is handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.tv_cancle:
                cancle();
                break;
        }
    }


    public void setShareClickListener(ZhanDuiClickListener zhanDuiClickListener) {
        this.zhanDuiClickListener = zhanDuiClickListener;
    }


    public interface ZhanDuiClickListener {
        void zhanDui(String editChatText);
    }

}
