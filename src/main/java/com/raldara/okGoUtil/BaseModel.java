package com.raldara.okGoUtil;

import java.io.Serializable;

/**
 * The app's reply envelope {"code","message","module",...}; the response
 * beans extend it. Only code "2000" is a success.
 */
public class BaseModel implements Serializable {

    private String code;
    private String message;
    private Object module;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getModule() {
        return module;
    }

    public boolean isSuccess() {
        return "2000".equals(code);
    }
}
