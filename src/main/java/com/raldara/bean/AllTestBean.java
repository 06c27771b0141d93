/*
 * Wraps a success flag and a list of purchase-style records, and each record exposes string fields
 * plus one double amount. Nothing in the class sets a field, so unfilled strings read as null, the
 * flag reads as false and ffxlAmount reads as 0.0.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AllTestFragment, MyBuyRecordFragment, UnTestFragment).
 */
public class AllTestBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String buyDate;
        private String coverImg;
        /**
         * This is the entry's only numeric field, and because it is a primitive double, a missing
         * value reads as 0.0 rather than null.
         */
        private double ffxlAmount;
        private String id;
        private String orderNo;
        private String reportId;
        private String sclName;

        public String getBuyDate() {
            return buyDate;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public double getFfxlAmount() {
            return ffxlAmount;
        }

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getReportId() {
            return reportId;
        }

        public String getSclName() {
            return sclName;
        }
    }
}
