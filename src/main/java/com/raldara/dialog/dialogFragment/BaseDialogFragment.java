package com.raldara.dialog.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.raldara.interfaceCallBack.BindEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹窗Fragment基类：带BindEventBus注解的子类在创建时注册EventBus，销毁时注销
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay matched with the same check in onDestroy.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Inflates the dialog's layout with no title; it can be cancelled, and by an outside touch as
     * given.
     */
    protected View inflateDialog(LayoutInflater inflater, ViewGroup container, int layoutId, boolean cancelOnOutside) {
        Window window = getDialog().getWindow();
        if (window != null)
            window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(cancelOnOutside);
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Places the window by gravity, full width and the given height, on a transparent background.
     * Returns the window, null when there is none.
     */
    protected Window placeWindow(int gravity, int height) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return window;
    }
}
