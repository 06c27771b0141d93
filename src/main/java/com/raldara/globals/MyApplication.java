package com.raldara.globals;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.raldara.rongyun.RongCloudEvent;
import com.raldara.utils.Utils;

/**
 * The app's Application class: the static instance, the shared OSS client
 * (its endpoint follows AllUrl.DEBUG, see Utils.initOSS) and the chat listeners.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static OSS oss;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built from the stored STS values; YeWuBaseUtil.initOssStsToken replaces it with fresh ones.
        oss = Utils.initOSS();
        RongCloudEvent.init(this);
    }
}
