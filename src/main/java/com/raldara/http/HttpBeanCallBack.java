package com.raldara.http;

/**
 * Receives a reply of HttpAPI already read into a Result; what tells the requests apart.
 */
public interface HttpBeanCallBack<T> {

    void onSucceed(int what, Result<T> response);

    void onFailed(int what);

    void onFinish(int what);
}
