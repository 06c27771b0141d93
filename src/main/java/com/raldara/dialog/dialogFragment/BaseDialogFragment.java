package com.raldara.dialog.dialogFragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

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
}
