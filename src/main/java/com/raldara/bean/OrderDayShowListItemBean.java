package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryNewsActivity, AppointmentCounselorActivity, ConsultantDateGridviewAdapter).
 */
public class OrderDayShowListItemBean {

    private String name;
    private boolean overdue;
    private boolean supply;
    private boolean used;

    public String getName() {
        return name;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public boolean isSupply() {
        return supply;
    }

    public boolean isUsed() {
        return used;
    }
}
