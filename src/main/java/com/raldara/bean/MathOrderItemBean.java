package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MathOrderListActivity, MathOrderListAdapter).
 */
public class MathOrderItemBean {

    private String endTime;
    private String id;
    private String orderNo;
    private String roomOrder;
    private String startBespeakDay;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRoomOrder() {
        return roomOrder;
    }

    public String getStartBespeakDay() {
        return startBespeakDay;
    }

    public String getStartTime() {
        return startTime;
    }
}
