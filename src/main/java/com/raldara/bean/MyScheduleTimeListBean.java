package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MyScheduleGridviewListAdapter, PhoneFragment, VideoFragment).
 */
public class MyScheduleTimeListBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
