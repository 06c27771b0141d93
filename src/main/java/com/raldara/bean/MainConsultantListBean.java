/*
 * Describes one consultant list entry as ten Strings: location, counts, ids, image, job code and
 * name, name and skill. Each is read through its getter, with no setters or constructors.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ArticleDetailsActivity, AudioGuShiHuiDetailsActivity, SearchConsultantListActivity, ...).
 */
public class MainConsultantListBean {

    private String cityName;
    /**
     * consultCount and praiseCount are Strings, so callers parse them before any arithmetic and
     * must handle null.
     */
    private String consultCount;
    private String counselorId;
    private String headUrl;
    private String id;
    private String jobCode;
    private String jobName;
    private String name;
    private String praiseCount;
    private String skillName;

    public String getCityName() {
        return cityName;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public String getCounselorId() {
        return counselorId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getJobName() {
        return jobName;
    }

    public String getName() {
        return name;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getSkillName() {
        return skillName;
    }
}
