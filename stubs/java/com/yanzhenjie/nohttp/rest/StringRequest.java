// Stands in for NoHttp's StringRequest: a request whose body is read as a String (the charset of
// the response, else UTF-8).
package com.yanzhenjie.nohttp.rest;


import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.MediaType;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(Headers responseHeaders, byte[] responseBody) {
        Charset charset = Charset.forName("UTF-8");
        String type = responseHeaders.get("Content-Type");
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        if (mediaType != null && mediaType.charset() != null) {
            charset = mediaType.charset();
        }
        return new String(responseBody, charset);
    }
}
