package com.raldara.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * What ResponseListener forwards a finished NoHttp request to.
 */
public interface HttpCallBack<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
