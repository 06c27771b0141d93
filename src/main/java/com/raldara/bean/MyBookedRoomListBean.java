/*
 * Describes one booked-room order: amount, times, ids, statuses, room image and name as Strings
 * and a pay count as a double. All are read through getters, with no setters.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MyBookedRoomListActivity, MyBookedRoomListAdapter).
 */
public class MyBookedRoomListBean {

    private String amount;
    private String endTime;
    private String id;
    private String orderNo;
    private String orderStatus;
    /**
     * Unlike amount, which is a String, this is a primitive double. It reads 0.0 when unset and
     * carries binary rounding, so a value like 0.1 is not held exactly.
     */
    private double payCount;
    private String payStatus;
    private String roomImg;
    private String roomName;
    private String startBespeakDay;
    private String startTime;
    private String statusName;

    public String getAmount() {
        return amount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getPayCount() {
        return payCount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartBespeakDay() {
        return startBespeakDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatusName() {
        return statusName;
    }
}
