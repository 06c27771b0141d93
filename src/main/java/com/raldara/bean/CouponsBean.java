package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Coupon_failureActivity, Coupon_useActivity, Coupons_Activity).
 */
public class CouponsBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private long expireDate;
        private String price;
        private String type;

        public long getExpireDate() {
            return expireDate;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }
    }
}
