/*
 * A bottom popup for sharing a saved picture. It has four platform entries in one row and a cancel
 * entry below them. Any tap closes the popup, and a platform entry then passes the picture's path
 * and one shared listener to ShareImageUtils. The listener reports success, failure or cancel as a
 * toast, posted to the activity's UI thread.
 */
package com.raldara.view_window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.utils.ShareImageUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The app's bottom window that shares a saved picture: one entry per
 * platform, each handing the picture's path to ShareImageUtils, and a cancel entry. The result
 * of the share is shown as a toast.
 */
public class ShareBitmapWindow extends PopupWindow {
    private final Activity mActivity;
    private final String mImgPath;

    public ShareBitmapWindow(Activity activity, String imgPath) {
        super(activity);
        mActivity = activity;
        mImgPath = imgPath;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(activity);
        // Zero width with weight 1 gives each of the four entries a quarter of the row.
        row.addView(entry("微信好友", 0), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(entry("微信朋友圈", 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(entry("QQ好友", 2), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(entry("QQ空间", 3), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        // Platform -1 matches no case, so this entry only closes the popup.
        root.addView(entry("取消", -1));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is what lets a PopupWindow close on outside touches and back
        // presses.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds one text entry. The number picks the share target: 0 to 3 for the platforms, anything
     * else closes only.
     */
    private TextView entry(String text, final int platform) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 16 dp turned into pixels for this screen's density.
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup first, so it is already gone when the share screen opens.
                dismiss();
                switch (platform) {
                    case 0:
                        ShareImageUtils.shareWechat(mImgPath, mListener);
                        break;
                    case 1:
                        ShareImageUtils.sharepyq(mImgPath, mListener);
                        break;
                    case 2:
                        ShareImageUtils.shareQQ(mImgPath, mListener);
                        break;
                    case 3:
                        ShareImageUtils.shareQQzone(mImgPath, mListener);
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    /**
     * One listener for all four platforms, so every share result is reported the same way.
     */
    private final PlatformActionListener mListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            toast("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            toast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            toast("分享取消");
        }
    };

    /**
     * Share results may arrive on another thread, and a toast has to be shown from the UI thread.
     */
    private void toast(final String text) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
