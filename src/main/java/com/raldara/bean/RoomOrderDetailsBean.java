/*
 * Holds one room order's details as plain fields with getters only, so nothing in this class
 * changes them once they are filled. Money-like values such as amount, discount and price are
 * strings while payCount is a double, so callers must parse the strings before doing any
 * arithmetic with them.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (RoomOrderDetailsActivity).
 */
public class RoomOrderDetailsBean {

    private String amount;
    private String discount;
    private String endTime;
    private String orderNo;
    private String orderStatus;
    /**
     * The only numeric field, and a primitive double, so it reads 0.0 rather than null when never
     * assigned.
     */
    private double payCount;
    private String payStatus;
    private String price;
    private String roomAddress;
    private String startBespeakDay;
    private String startTime;
    private String statusName;

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEndTime() {
        return endTime;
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

    public String getPrice() {
        return price;
    }

    public String getRoomAddress() {
        return roomAddress;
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
