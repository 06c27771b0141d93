/*
 * Passes NoHttp request callbacks on to a HttpCallBack and can show a blocking WaitDialog while
 * the request runs. The constructor builds the dialog only when a context is given and loading is
 * requested. onStart shows the dialog, onFinish dismisses it, and cancelling the dialog cancels
 * the request. Success and failure responses reach the callback unchanged, and failures are also
 * logged with the exception message.
 */
package com.raldara.http;

import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ResponseListener<T> implements OnResponseListener<T> {
    private Request<T> mRequest;
    private WaitDialog mDialog;
    private HttpCallBack<T> callBack;
    private boolean isShowError;

    public ResponseListener(Request<T> request, Context context, HttpCallBack<T> httpCallBack, boolean isLoading, boolean canCancel, boolean isShowError, String message) {
        this.mRequest = request;
        this.callBack = httpCallBack;
        this.isShowError = isShowError;
        if (context != null && isLoading) {
            this.mDialog = new WaitDialog(context, message);
            this.mDialog.setCancelable(canCancel);
            // The dialog can only be cancelled when canCancel is true; when it is, the network
            // request is stopped too, so it does not keep running behind a closed dialog.
            this.mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
    }

    @Override
    public void onStart(int what) {
        // The isShowing check keeps a repeated onStart from showing the same dialog twice.
        if (this.mDialog != null && !this.mDialog.isShowing()) {
            this.mDialog.show();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callBack != null) {
            callBack.onSucceed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();

        Logger.e("错误：" + exception.getMessage());

        if (callBack != null) {
            callBack.onFailed(what, response);
        }
    }

    @Override
    public void onFinish(int what) {
        if (this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }
}
