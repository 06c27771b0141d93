// Stands in for NoHttp's Request: url, method and parameters of a request whose body the subclass
// parses into T; it can be cancelled.
package com.yanzhenjie.nohttp.rest;


import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private volatile boolean canceled;
    private Call call;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Adds a parameter: to the query of a GET, to the form body of a POST. A null value is left out. */
    public Request<T> add(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    protected abstract T parseResponse(ResponseBody body) throws Exception;

    public synchronized void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    boolean isCanceled() {
        return canceled;
    }

    synchronized void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }

    okhttp3.Request toOkHttpRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            return new okhttp3.Request.Builder().url(urlBuilder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(parsed).post(form.build()).build();
    }
}
