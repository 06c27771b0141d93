/*
 * Shows a course-completion certificate for the current user and lets them share it as an image.
 * builder() fills the certificate with the lesson name and the user's avatar and name, then wires
 * a close icon and a share button. Tapping share renders the certificate layout into a bitmap,
 * saves it to a file and opens ShareImgDiaog. The saved path is kept in imagePath, which
 * shareClickListener later hands to ShareImageUtils for the chosen platform, and
 * platformActionListener turns the share outcome into a toast.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.HashMap;

/**
 * 分享图片到微信、QQ、朋友圈、QQ空间
 */
public class AlertDiaogJieKeZhengShu {
    private Context context;
    private AlertDialog alertDialog;
    private String lessonName;
    /**
     * Assigned on each share tap and read by shareClickListener, so it holds the path of the most
     * recent snapshot.
     */
    private String imagePath;
    private ShareImgDiaog shareImgDiaog;

    public AlertDiaogJieKeZhengShu(Context context, String lessonName) {
        this.context = context;
        this.lessonName = lessonName;
    }

    public AlertDiaogJieKeZhengShu builder() {
        // 获取Dialog布局
        alertDialog = new AlertDialog.Builder(context, R.style.DialogStyle_4).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_jie_ke_zheng_shu);
        CircleImageView clvImg = (CircleImageView) window.findViewById(R.id.clv_img);

        TextView tvName = (TextView) window.findViewById(R.id.tv_name_jie_ke);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);

        ImageView ivQrCode = (ImageView) window.findViewById(R.id.iv_img_er_wei_ma);

        TextView tvJieKeName = (TextView) window.findViewById(R.id.tv_jie_ke_jie_name);

        TextView tv_share_jie_ke = (TextView) window.findViewById(R.id.tv_share_jie_ke);

        ImageView ivDelete = (ImageView) window.findViewById(R.id.iv_img_delete);

        RelativeLayout rl_layout_jie_ke = (RelativeLayout) window.findViewById(R.id.rl_layout_jie_ke);

        // lessonName is concatenated into the text, so a null name shows as the word "null" here
        // and on the line below.
        tvContent.setText("学习了【" + lessonName + "】，并完成全部训练/考核，表现优异。");
        tvJieKeName.setText(lessonName + "");
        // Avatar and name are read from the stored user info at build time, not passed in through
        // the constructor.
        YeWuBaseUtil.getInstance().loadPic(context, YeWuBaseUtil.getInstance().getUserInfo().headUrl, clvImg);
        tvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        tv_share_jie_ke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button is hidden while the snapshot is taken so it does not appear in
                // the image, and it is made visible again once the share dialog has been opened.
                tv_share_jie_ke.setVisibility(View.INVISIBLE);
                Bitmap bitMap = createViewBitmap(rl_layout_jie_ke);
                // The same file name is passed on every tap, and the returned path is what every
                // platform share below sends.
                imagePath = ImageUtils.saveBitmap(bitMap, context, "WanXinShePhotoShare.jpg");
                shareImgDiaog = new ShareImgDiaog(context);
                shareImgDiaog.builder().show();
                // shareClickListener is a field initialized when this object is constructed, so it
                // already exists when attached here.
                shareImgDiaog.setShareClickListener(shareClickListener);
                tv_share_jie_ke.setVisibility(View.VISIBLE);
            }
        });

        return this;
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap at 4 bytes per pixel;
     * for example, a 1080 x 1500 px certificate takes 1080 * 1500 * 4 = 6,480,000 bytes, about 6.5
     * MB. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap createViewBitmap(View v) {
        //创建一个bitmap对象
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        //初始化一个画布将创建的bitmap对象放入画布中
        Canvas canvas = new Canvas(bitmap);
        //然后将控件的背景图绘制在画布上
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Each platform method sends the same saved imagePath and reports its result through
     * platformActionListener.
     */
    private ShareImgDiaog.ShareClickListener shareClickListener = new ShareImgDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // Only a toast is shown here; the image file was already written when the share button
            // was tapped.
            Utils.showToast(context, "保存成功");
        }
    };

    /**
     * The platform, action code and result map are ignored; each outcome maps to one fixed toast.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(context, "分享成功");
        }


        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(context, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(context, "分享取消");
        }
    };


    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }
}
