package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AppointmentInfoConfirm, NewActiveOrderPayActivity, Original_price_payActivity, ...).
 */
public class YouHuiQuanPaySelectorBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private double couponAmount;
        private String id;

        public double getCouponAmount() {
            return couponAmount;
        }

        public String getId() {
            return id;
        }
    }
}
