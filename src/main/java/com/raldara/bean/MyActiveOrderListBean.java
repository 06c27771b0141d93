/*
 * Models a reply with a success flag and a list of activity-order entries. Each entry exposes
 * activity id, image, name, start time, enroll type, order id, status, a refund flag, quantity and
 * total amount through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyActiveOrderActivity).
 */
public class MyActiveOrderListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String activeId;
        private String activeImg;
        private String activeName;
        private String beginTime;
        private String enrollType;
        private String id;
        private String orderStatus;
        private boolean permitRefund;
        /**
         * quantity and totalAmount are Strings, so any arithmetic needs parsing and must handle
         * null.
         */
        private String quantity;
        private String totalAmount;

        public String getActiveId() {
            return activeId;
        }

        public String getActiveImg() {
            return activeImg;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public String getId() {
            return id;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * Uses a get prefix on a primitive boolean, which reads false when unset and is never
         * null.
         */
        public boolean getPermitRefund() {
            return permitRefund;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
