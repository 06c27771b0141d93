// Stands in for NoHttp's StringRequest: a request whose body is read as a String (the charset of
// the response, else UTF-8).
package com.yanzhenjie.nohttp.rest;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(ResponseBody body) throws IOException {
        return body.string();
    }
}
