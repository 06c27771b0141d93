package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ModificationUserDataActivity;

/**
 * 引导设置头像昵称: asks a user with no (or the default) avatar to set avatar and nickname, and
 * opens ModificationUserDataActivity, where both are edited. builder() must run before show().
 */
public class AlertDiaogTipUploadHead {
    private Context context;
    private AlertDialog alertDialog;

    public AlertDiaogTipUploadHead(Context context) {
        this.context = context;
    }

    public AlertDiaogTipUploadHead builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_1).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_show_normal);

        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);

        tvContent.setText("设置一个头像和昵称，让大家更容易认识你");
        tvCancel.setText("以后再说");
        tvConfirm.setText("去设置");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
                context.startActivity(new Intent(context, ModificationUserDataActivity.class)
                        .putExtra("userBean", YeWuBaseUtil.getInstance().getUserInfo()));
            }
        });
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }
}
