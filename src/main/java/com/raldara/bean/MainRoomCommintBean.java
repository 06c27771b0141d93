package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryRoomMainActivity, NewAdvisoryRoomMainActivity, RoomMainCommintListAdapter).
 */
public class MainRoomCommintBean {

    private String context;
    private String createDate;
    private String headUrl;
    private String nickName;

    public String getContext() {
        return context;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
