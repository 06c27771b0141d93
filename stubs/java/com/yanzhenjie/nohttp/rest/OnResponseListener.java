// Stands in for NoHttp's OnResponseListener: told on the main thread when a request starts,
// succeeds or fails, and finishes; what is the number the request was queued with.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
