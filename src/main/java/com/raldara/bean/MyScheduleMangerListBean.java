/*
 * Holds one schedule entry as text: start day, end date, start and end times, a rule, and the
 * service id and type. Each field is exposed by a getter and never set inside the class.
 */
package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (LookScheduleDetailsActivity, MyScheduleMangerListActivity, MyScheduleMangerListAdapter).
 */
public class MyScheduleMangerListBean implements Serializable {

    /**
     * Because the class is Serializable, every field must be serializable too. All of them are
     * String, so an entry can be written whole with Java serialization.
     */
    private String endDateStr;
    private String endTime;
    private String id;
    private String rule;
    private String serviceId;
    private String serviceType;
    private String startBespeakDay;
    private String startTime;

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getRule() {
        return rule;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartBespeakDay() {
        return startBespeakDay;
    }

    public String getStartTime() {
        return startTime;
    }
}
