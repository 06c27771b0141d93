/*
 * Models a reply with a success flag and a list of enrollment-order entries. Each entry exposes
 * contact, enroll type, image, name, order number, two prices, status and a creation time through
 * getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Management_Activity).
 */
public class ManagementBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String cellphone;
        /**
         * A primitive long that reads 0 when unset, while the String fields read null.
         */
        private long createDate;
        private String enrollType;
        private String headUrl;
        private String name;
        private String orderNo;
        /**
         * payPrice and price are both Strings, so comparing or summing them needs parsing.
         */
        private String payPrice;
        private String price;
        private String status;

        public String getCellphone() {
            return cellphone;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }
    }
}
