package com.raldara.http;

/**
 * The backend's envelope {"code":"2000","message":"...","data":...}, read by Gson; data is the result.
 */
public class Result<T> {

    private String code;
    private T data;

    public boolean isSuccess() {
        return "2000".equals(code);
    }

    public T getResult() {
        return data;
    }
}
