// Stand-in for the ImmersionBar library's ImmersionBar (com.gyf.immersionbar); the served release needs AndroidX.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the status bar of an activity's window: its colour, and dark or light icons. A fully
 * transparent colour lets the content reach under the status bar. Where dark icons are not
 * available (before Android 6) the colour is darkened by the given alpha instead.
 */
public class ImmersionBar {

    private final Activity mActivity;
    private Integer mStatusBarColor;
    private boolean mDarkFont;
    private float mDarkFontAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int color = mStatusBarColor != null ? mStatusBarColor : window.getStatusBarColor();
        if (mStatusBarColor != null && Color.alpha(mStatusBarColor) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (mDarkFont) {
            color = blend(color, Color.BLACK, mDarkFontAlpha);
        }
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);
    }

    private static int blend(int color, int over, float ratio) {
        float keep = 1 - ratio;
        return Color.argb(Math.max(Color.alpha(color), (int) (255 * ratio)),
                (int) (Color.red(color) * keep + Color.red(over) * ratio),
                (int) (Color.green(color) * keep + Color.green(over) * ratio),
                (int) (Color.blue(color) * keep + Color.blue(over) * ratio));
    }
}
