// Stands in for NoHttp's RequestQueue: sends each added request and reports to its listener on the
// main thread: onStart, then onSucceed or onFailed (neither once cancelled), then onFinish.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;

public class RequestQueue {

    private final OkHttpNetworkExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(OkHttpNetworkExecutor executor) {
        this.executor = executor;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        Call call;
        try {
            call = executor.newCall(request.toOkHttpRequest());
        } catch (IllegalArgumentException e) {
            deliver(what, listener, new Response<T>(request, null, new NetworkError(e.getMessage(), e)));
            return;
        }
        request.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Exception error;
                if (e instanceof SocketTimeoutException) {
                    error = new TimeoutError(e.getMessage(), e);
                } else if (e instanceof UnknownHostException) {
                    error = new UnKnownHostError(e.getMessage(), e);
                } else {
                    error = new NetworkError(e.getMessage(), e);
                }
                deliver(what, listener, new Response<T>(request, null, error));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    // Any status outside 2xx is turned into an IOException here and reported
                    // through onFailed, whereas NoHttp reports every response the server sends
                    // through onSucceed and leaves the status code for the listener to check.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = new Response<T>(request, request.parseResponse(response.body()), null);
                } catch (Exception e) {
                    result = new Response<T>(request, null, e);
                } finally {
                    response.close();
                }
                deliver(what, listener, result);
            }
        });
    }

    private <T> void deliver(final int what, final OnResponseListener<T> listener, final Response<T> response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response.request().isCanceled()) {
                    listener.onFinish(what);
                    return;
                }
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            }
        });
    }
}
