package com.raldara.dialog.alertDialog;

import android.content.Context;
import android.content.Intent;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ModificationUserDataActivity;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;

/**
 * 引导设置头像昵称: asks a user with no (or the default) avatar to set avatar and nickname, and
 * opens ModificationUserDataActivity, where both are edited. It is the app's normal dialog
 * (AlertDialogShowNormal) with these texts; builder() must run before show().
 */
public class AlertDiaogTipUploadHead {
    private Context context;
    private AlertDialogShowNormal dialog;

    public AlertDiaogTipUploadHead(Context context) {
        this.context = context;
    }

    public AlertDiaogTipUploadHead builder() {
        dialog = new AlertDialogShowNormal(context, "设置一个头像和昵称，让大家更容易认识你", "以后再说", "去设置",
                new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                        context.startActivity(new Intent(context, ModificationUserDataActivity.class)
                                .putExtra("userBean", YeWuBaseUtil.getInstance().getUserInfo()));
                    }

                    @Override
                    public void close() {
                    }
                }).builder();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
