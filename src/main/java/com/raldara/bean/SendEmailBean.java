package com.raldara.bean;

/**
 * Reply of the app's backend, rebuilt from the members that its callers use
 * (ActiveBaoMinManager, Management_Activity, PPTActivity).
 */
public class SendEmailBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
