package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveBaoMinManager, Management_Activity, PPTActivity).
 */
public class SendEmailBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
