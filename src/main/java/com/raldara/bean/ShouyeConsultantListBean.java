package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MainFragment).
 */
public class ShouyeConsultantListBean {

    private String headUrl;
    private String id;
    private String jobName;
    private String name;
    private String personalWord;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getName() {
        return name;
    }

    public String getPersonalWord() {
        return personalWord;
    }
}
