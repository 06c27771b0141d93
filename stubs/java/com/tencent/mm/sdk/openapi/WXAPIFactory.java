// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi): the WeChat app is not here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * The handles it makes say WeChat is not installed and send nothing, unless a test has called
 * setAppAvailable(true). Even then no payment is made: sendReq only answers that it was sent,
 * unless the test has also set the result with setNextPayResult; the next PayReq then starts the
 * app's wxapi.WXPayEntryActivity with that response, as WeChat does, and handleIntent hands it on.
 */
public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean appAvailable;
    private static Integer nextPayResult;

    /** Test hook: whether the handles made from now on act as if the WeChat app were installed. */
    public static synchronized void setAppAvailable(boolean available) {
        appAvailable = available;
    }

    /** Test hook: the errCode that the next PayReq sent through an available handle answers (once; null: none). */
    public static synchronized void setNextPayResult(Integer errCode) {
        nextPayResult = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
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
                Integer result = null;
                synchronized (WXAPIFactory.class) {
                    if (available && req instanceof PayReq) {
                        result = nextPayResult;
                        nextPayResult = null;
                    }
                }
                if (result != null) {
                    context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, result.intValue()));
                }
                return available;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
