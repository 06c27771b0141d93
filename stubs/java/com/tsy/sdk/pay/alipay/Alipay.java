// Stand-in for the payment wrapper's Alipay call (com.tsy.sdk.pay.alipay): no payment can be made here.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * doPay() reports onCancel (not paid) on the main thread, unless a test has set the next
 * resultStatus with setNextResult: "9000" paid, "8000" dealing, "6001" cancelled, "6002" network
 * error, "4000" pay error, anything else a result error.
 */
public class Alipay {

    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    private static String nextResult;

    private final AlipayResultCallBack callback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    /** Test hook: the resultStatus the next doPay call answers with (once). */
    public static synchronized void setNextResult(String resultStatus) {
        nextResult = resultStatus;
    }

    public void doPay() {
        final String status;
        synchronized (Alipay.class) {
            status = nextResult != null ? nextResult : "6001";
            nextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if ("9000".equals(status)) {
                    callback.onSuccess();
                } else if ("8000".equals(status)) {
                    callback.onDealing();
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else if ("6002".equals(status)) {
                    callback.onError(ERROR_NETWORK);
                } else if ("4000".equals(status)) {
                    callback.onError(ERROR_PAY);
                } else {
                    callback.onError(ERROR_RESULT);
                }
            }
        });
    }

    public interface AlipayResultCallBack {

        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
