/*
 * Models a reply with a success flag and a list of coupon entries, each exposing amount, ids,
 * name, receive status and validity as Strings. Only the receive status has a setter, so it is the
 * one value a caller can change on an existing entry.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (LingQuanCenterActivity).
 */
public class LingQuanCenterBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * The amount is a String, so it must be parsed before arithmetic.
         */
        private String couponAmount;
        private String couponId;
        private String couponName;
        private String receiveStatus;
        private String saleId;
        private String validity;

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(String receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public String getSaleId() {
            return saleId;
        }

        public String getValidity() {
            return validity;
        }
    }
}
