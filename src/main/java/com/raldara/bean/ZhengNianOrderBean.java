/*
 * Carries a list of paid orders with a success flag. Each DataEntity names the bought item by id,
 * name and image, and adds the order number, the paid amount as text and the pay time as a long.
 * Callers can only read these fields.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (OnlineCourseOrderActivity, ZhengNianMinThinkActivity).
 */
public class ZhengNianOrderBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String mdseId;
        private String mdseImgUrl;
        private String mdseName;
        private String orderNo;
        private String payAmount;
        /**
         * payDatetime is a primitive long, so an absent value reads as 0 rather than null.
         */
        private long payDatetime;

        public String getMdseId() {
            return mdseId;
        }

        public String getMdseImgUrl() {
            return mdseImgUrl;
        }

        public String getMdseName() {
            return mdseName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public long getPayDatetime() {
            return payDatetime;
        }
    }
}
