/*
 * Shows messages in a custom centered toast, reusing one static Toast for every call. The first
 * call creates it from the application context, so the static field does not keep an Activity
 * alive. Each call inflates a new toast_layout view, puts the message in it, attaches it and shows
 * the toast again.
 */
package com.raldara.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;

public class ToastUtils {
    private static Toast toast = null;
    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    /*
     * 自定义view的toast并保证一直只有一个toast显示
     */
    public static void showInstanceToast(Context context, String message) {
        // A null context returns quietly, with no toast shown.
        if (context == null) {
            return;
        }
        if (toast == null) {
            // The message passed to makeText is never displayed, because setView below replaces
            // the default view.
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            View toast_view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout, null);
            TextView tv_toast_content = (TextView) toast_view.findViewById(R.id.tv_toast_content);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toast_view);
            tv_toast_content.setText(message);
            toast.show();
        } else {
            // A new view is inflated on every call, so the text of an earlier toast is never
            // changed in place.
            View toast_view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_layout, null);
            TextView tv_toast_content = (TextView) toast_view.findViewById(R.id.tv_toast_content);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toast_view);
            tv_toast_content.setText(message);
            toast.show();
        }
    }
}
