package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AddToTrainAdapter, ConsultantDetailsActivity, MyExperienceListAdapter, ...).
 */
public class ExperienceListItemBean {

    private String content;
    private String endDate;
    private String organization;
    private String startDate;

    public String getContent() {
        return content;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getOrganization() {
        return organization;
    }

    public String getStartDate() {
        return startDate;
    }
}
