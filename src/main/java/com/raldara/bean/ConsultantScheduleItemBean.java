package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ConsultantScheduleBean).
 */
public class ConsultantScheduleItemBean {

    private String left;
    private String width;
    private boolean setting;

    public String getLeft() {
        return left;
    }

    public String getWidth() {
        return width;
    }

    public boolean isSetting() {
        return setting;
    }
}
