// Stands in for NoHttp's OkHttpNetworkExecutor: the OkHttp client that NoHttp's requests go through.
package com.yanzhenjie.nohttp;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpNetworkExecutor {

    private final OkHttpClient client = new OkHttpClient();

    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
