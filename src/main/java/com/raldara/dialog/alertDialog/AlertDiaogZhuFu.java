/*
 * Shows a blessing popup that the back key cannot dismiss, built from remote images and text that
 * the caller passes in. builder() loads img as the background and buttonImg as the button image,
 * closes the popup from the delete icon, and on submit opens ZhuFuActivity with id, backgrounpImg
 * and content as extras. The dialog stays open when submit starts the activity; the delete icon or
 * cancle() closes it.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.ZhuFuActivity;

/**
 * 祝福弹框
 */

public class AlertDiaogZhuFu implements View.OnClickListener{
    public ShareClickListener shareClickListener;
    private Context context;
    private AlertDialog alertDialog;
    private String id, img, content, backgrounpImg,buttonImg;


    public AlertDiaogZhuFu(Context context, String id, String img, String content, String backgrounpImg, String buttonImg) {
        this.context = context;
        this.id = id;
        this.img = img;
        this.content = content;
        this.backgrounpImg = backgrounpImg;
        this.buttonImg=buttonImg;
    }

    public AlertDiaogZhuFu builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_1).create();
        alertDialog.show();
        // setCancelable(false) blocks both the back key and outside taps, which leaves the delete
        // icon as the user's way to close the popup.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_zhu_fu);

        ImageView ivBackground = (ImageView) window.findViewById(R.id.iv_img_background);
        TextView tvSubmit = (TextView) window.findViewById(R.id.tv_submit);
        ImageView ivButton = (ImageView) window.findViewById(R.id.iv_img_button);
        ImageView ivDelete = (ImageView) window.findViewById(R.id.iv_img_delete);

        // img fills the background view, while backgrounpImg is not shown here and is only passed
        // on to the activity as "imgUrl".
        YeWuUtil.loadPic(img, ivBackground);
        YeWuUtil.loadPic(buttonImg, ivButton);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the extras "id", "imgUrl" and "content"; this handler does
                // not close the dialog, so it is still showing when the user comes back.
                context.startActivity(new Intent(context, ZhuFuActivity.class).putExtra("id", id).putExtra("imgUrl", backgrounpImg).putExtra("content", content));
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

    @Override
    public void onClick(View v) {
        // Reacts only to the rl_menu_cancle id and ignores any other id.
        switch (v.getId()) {
            case R.id.rl_menu_cancle:
                cancle();
                break;
        }
    }


    public interface ShareClickListener {
        void shareWechat();
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

}
