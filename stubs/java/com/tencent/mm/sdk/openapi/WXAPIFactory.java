// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi): the WeChat app is not here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The handles it makes say WeChat is not installed and send nothing, unless a test has called
 * setAppAvailable(true). Even then no payment is made: sendReq only answers that it was sent.
 */
public class WXAPIFactory {

    private static boolean appAvailable;

    /** Test hook: whether the handles made from now on act as if the WeChat app were installed. */
    public static synchronized void setAppAvailable(boolean available) {
        appAvailable = available;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final boolean available;
        synchronized (WXAPIFactory.class) {
            available = appAvailable;
        }
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return available;
            }

            @Override
            public boolean isWXAppInstalled() {
                return available;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return available;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return available;
            }
        };
    }
}
