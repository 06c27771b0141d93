package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryRoomMainActivity, NewAdvisoryRoomMainActivity).
 */
public class OnDutyConsultantListBean {

    private String counselorId;
    private String headUrl;
    private String nickName;
    public String cityName;
    public String consultCount;
    public String fansCount;
    public String jobName;
    public String praiseCount;
    public String skillName;

    public String getCounselorId() {
        return counselorId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
