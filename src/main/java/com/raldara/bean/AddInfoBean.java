package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Add_informationActivity).
 */
public class AddInfoBean {

    private String code;
    private boolean success;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
