/*
 * Models a reply with a success flag and a data object that holds two lists, canCouponList and
 * notCouponList, both of the same entry type. Each entry gives an amount as text, a name, an id,
 * validity start and end times as longs, and a boxed visible flag.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (PayUseCouponActivity).
 */
public class PayUseCouponListBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.CanCouponListEntity> canCouponList;
        private List<DataEntity.CanCouponListEntity> notCouponList;

        public List<DataEntity.CanCouponListEntity> getCanCouponList() {
            return canCouponList;
        }

        public List<DataEntity.CanCouponListEntity> getNotCouponList() {
            return notCouponList;
        }

        public static class CanCouponListEntity {

            private String couponAmount;
            private String couponName;
            private String id;
            /**
             * Validity bounds are primitive longs, so an absent bound reads 0.
             */
            private long validityEndDate;
            private long validityStartDate;
            /**
             * A boxed Boolean, so getVisible may return null, and unboxing it without a check
             * throws a NullPointerException.
             */
            private Boolean visible;

            public String getCouponAmount() {
                return couponAmount;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getId() {
                return id;
            }

            public long getValidityEndDate() {
                return validityEndDate;
            }

            public long getValidityStartDate() {
                return validityStartDate;
            }

            public Boolean getVisible() {
                return visible;
            }
        }
    }
}
