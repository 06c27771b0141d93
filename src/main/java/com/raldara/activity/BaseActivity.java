package com.raldara.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.globals.ActivityCollector;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.MyTools;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's base screen: sets mContext and the current userId, keeps the
 * screen in ActivityCollector, registers with EventBus for classes annotated with BindEventBus and
 * shows a loading dialog. Subclasses set their own layout and call ButterKnife.bind themselves.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected String userId;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once at creation; screens that must see a later login read it again themselves.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        ActivityCollector.getAppManager().addActivity(this);
        // Must stay matched with the same check in onDestroy.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示加载对话框
     */
    protected void showDialog(Context context, String message) {
        if (isFinishing()) {
            return;
        }
        // Created lazily and reused until closeDialog clears it.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, message);
        }
        dialog.show();
    }

    protected void showDialog() {
        showDialog(this, "");
    }

    /**
     * 关闭加载对话框
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityCollector.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
