package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryRoomMainActivity, NewAdvisoryRoomMainActivity).
 */
public class MainRoomFacilitiesListBean {

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
