/*
 * Base activity that locks portrait orientation, optionally registers with EventBus, binds views,
 * and reads the user id and network state. It calls the subclass hooks initView and initData last,
 * so they can rely on all of that. Every touch goes to a gesture detector whose down and up
 * callbacks show or hide the shared music float box, and normal dispatch then continues.
 * showDialog builds a single loading dialog lazily and dismissDialog drops it. Resume and pause
 * send paired analytics calls keyed by the class name, and onDestroy undoes the EventBus
 * registration using the same annotation test as onCreate.
 */
package com.raldara.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.MyRightLeftListener;
import com.raldara.listener.MyGestureListener;
import com.raldara.utils.MyTools;
import com.raldara.utils.NetworkUtils;
import com.raldara.utils.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract  class BaseMoodActivity extends AppCompatActivity {

    /**
     * Copied from the shared user info once in onCreate and not refreshed later in this class.
     */
    protected String userId;
    protected Context mContext;
    /**
     * Built lazily by showDialog; null means none exists, so the next showDialog builds a new one.
     */
    private Dialog dialog;
    /**
     * Cached on the first hideSoftKeyBoard call and cleared in onDestroy.
     */
    private InputMethodManager mInputMethodManager;
    private GestureDetector detector;
    /**
     * Network availability is sampled once during onCreate, and nothing in this class updates it
     * afterwards.
     */
    public boolean ISCONNECTED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //判断EventBus
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {//判断类是否包含BindEventBus注解
            EventBus.getDefault().register(this);//传入的是哪个Activity，获取到哪个Activity对象
        }
        // A getLayoutId of 0 means the subclass sets its own content; otherwise the layout is set
        // here, before ButterKnife.bind below, which needs the views to exist.
        if (getLayoutId() != 0) {
            //设置布局
            setContentView(getLayoutId());
        }

        ButterKnife.bind(this);
        mContext = this;
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        ISCONNECTED = NetworkUtils.isNetworkAvailable(this);
        // When offline, dismissDialog does nothing at this point because no dialog has been
        // created yet, so only the toast appears and creation continues.
        if (!ISCONNECTED) {
            dismissDialog();
            Utils.showToast(this, "网络连接错误，请检查网络！");
        }

        // Down and up gestures toggle the shared MusicFloatBoxView, while the right, left and
        // slide callbacks are empty.
        detector = new GestureDetector(this, new MyGestureListener(
                new MyRightLeftListener() {
                    @Override
                    public void onDown() {
                        YeWuBaseUtil.getInstance().Loge("onDown()");
                        MusicFloatBoxView.getInstance().viewDownVisible();
                    }

                    @Override
                    public void onUp() {
                        YeWuBaseUtil.getInstance().Loge("onUp()");
                        MusicFloatBoxView.getInstance().viewUpGone();
                    }

                    @Override
                    public void onRight() {
                    }

                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onSlide() {

                    }
                }
                ));

        // The subclass hooks run last, after the layout, bindings, userId and ISCONNECTED are set.
        initView();
        initData();
    }

    /**
     * 用于获取layoutId
     *
     * @return
     */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The detector sees each event first, but its result is ignored and super still dispatches, so
     * gesture detection never consumes a touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //turn your touch screen event capture to gesturelistener
        //把捕获的Touch事件转给GestureListener
        detector.onTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }
    /**
     * 显示网络dialog
     */
    public void showDialog() {
        // Skipped while finishing, so no window is shown for an activity on its way out.
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(mContext, "");
        }
        dialog.show();
    }

    /**
     * 关闭网络dialog
     */
    public void dismissDialog() {
        if (isFinishing()) {
            return;
        }
        // Clearing the reference after dismiss means a showDialog after a dismiss creates a fresh
        // dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        // Start and end calls are keyed by the runtime class's simple name, so each subclass is
        // tracked separately, and onPause must use the same key.
        Utils.TongJiBegin(this, getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        Utils.TongJiEnd(this, getClass().getSimpleName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInputMethodManager = null;
        // This is the same annotation test as in onCreate, so only classes that were registered
        // get unregistered.
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /*
     * 打开沉浸式状态栏
     * statusBarLightAndInvasion 状态栏图标颜色加浅加深关闭公共的白色背景
     * statusBarDarkAndInvasionBackgroundWhite 状态栏图标颜色加深加浅打开公共的白色背景
     * 为空统一用深色图标
     * */
    public void openImmerse(String statusBar) {
        // Any value other than the two names, including null, takes the last branch, which gives
        // dark icons and leaves the bar colour unchanged.
        if ("statusBarDarkAndInvasionBackgroundWhite".equals(statusBar)) {
            ImmersionBar.with(this)
                    //设置状态栏颜色以及深色浅色模式切换
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else if ("statusBarLightAndInvasion".equals(statusBar)) {
            ImmersionBar.with(this)
                    //设置状态栏颜色以及深色浅色模式切换
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    //设置状态栏颜色以及深色浅色模式切换
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the music float box is made visible again and the soft keyboard is
        // hidden.
        MusicFloatBoxView.getInstance().viewDownVisible();
        hideSoftKeyBoard();
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftKeyBoard() {
        // The keyboard is closed through the focused view's window token, and with no focused view
        // nothing happens.
        View localView = getCurrentFocus();
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null) {
            if (mInputMethodManager != null) {
                mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
