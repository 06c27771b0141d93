/*
 * A mutable record of one bill line: date, service name and amount as text, plus an int type. Each
 * has a getter and a setter that store and return the value unchanged.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MyMoneyActivity, MyMoneyBillListAdapter).
 */
public class MyMoneyBean {

    private String date;
    private String serviceName;
    private String totalAmount;
    /**
     * A primitive int, so it reads 0 until setType is called.
     */
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
