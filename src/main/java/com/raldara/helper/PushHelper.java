package com.raldara.helper;

import android.content.Context;

import com.raldara.IndexActivity;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The app's push set-up: starts the push service and keeps the device token
 * that the request interceptor sends as deviceToken.
 */
public class PushHelper {

    /**
     * True in the app's own process, or when the process name can't be read.
     */
    public static boolean isMainProcess(Context context) {
        String processName = IndexActivity.getCurProcessName(context);
        return processName == null || context.getPackageName().equals(processName);
    }

    public static void init(final Context context) {
        UMConfigure.init(context, 1, "YOUR_UMENG_APP_KEY");
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyTools.putSharePre(context, "USER_DATE", "token", deviceToken);
                Utils.loge("pushSdkToken=" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
