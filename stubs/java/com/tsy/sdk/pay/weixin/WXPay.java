// Stand-in for the payment wrapper's WeChat Pay call (com.tsy.sdk.pay.weixin): no payment can be made here.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * doPay() reports onError(NO_OR_LOW_WX) on the main thread (the WeChat app is not here), unless
 * a test has set the next answer with setNextResult: RESULT_SUCCESS, RESULT_CANCEL or an error
 * code.
 */
public class WXPay {

    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = -2;

    private static WXPay instance;
    private static Integer nextResult;

    private WXPay() {
    }

    public static synchronized void init(Context context, String appId) {
        if (instance == null) {
            instance = new WXPay();
        }
    }

    public static synchronized WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    /** Test hook: the answer of the next doPay call (once; null: none). */
    public static synchronized void setNextResult(Integer result) {
        nextResult = result;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        final int result;
        synchronized (WXPay.class) {
            result = nextResult != null ? nextResult : NO_OR_LOW_WX;
            nextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result == RESULT_SUCCESS) {
                    callback.onSuccess();
                } else if (result == RESULT_CANCEL) {
                    callback.onCancel();
                } else {
                    callback.onError(result);
                }
            }
        });
    }

    public interface WXPayResultCallBack {

        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
