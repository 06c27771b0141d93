package com.raldara.globals;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.contants.Constants;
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
        // Built from the stored STS values; the fresh ones fetched here replace it before any upload.
        oss = Utils.initOSS();
        YeWuBaseUtil.getInstance().initOssStsToken();
        if (System.getProperty("allurl.debug") != null) {
            // Uploaded files are read back from the server that the setting names, as they are uploaded to it.
            Constants.oss_url = Utils.ossEndpoint() + "/";
        }
        RongCloudEvent.init(this);
    }
}
