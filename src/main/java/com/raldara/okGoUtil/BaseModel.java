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

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
        this.module = module;
    }

    public boolean isSuccess() {
        return "2000".equals(code);
    }
}
