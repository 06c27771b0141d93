// Stands in for NoHttp: set up once with an OkHttp executor, it sends string requests through a
// queue and reports each outcome to an OnResponseListener on the main thread.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public final class NoHttp {

    private static OkHttpNetworkExecutor executor;

    private NoHttp() {
    }

    public static void initialize(Context context, Config config) {
        executor = config.executor;
    }

    /** The executor set by initialize, else a default one. */
    private static synchronized OkHttpNetworkExecutor getNetworkExecutor() {
        if (executor == null) {
            executor = new OkHttpNetworkExecutor();
        }
        return executor;
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(getNetworkExecutor());
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static final class Config {

        private OkHttpNetworkExecutor executor;

        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            this.executor = executor;
            return this;
        }
    }
}
