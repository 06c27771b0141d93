/*
 * Holds a coupon-center reply as read-only data. A single DataEntity carries three coupon lists:
 * expired, unused and used. Every list holds entries of the same UsedCouponListEntity type. The
 * fields are private and have no setters or constructor arguments, so callers can only read them
 * through the getters.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (YouHuiQuanActivity).
 */
public class YouHuiQuanCenterBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * All three lists share the UsedCouponListEntity element type despite its name. Any of
         * them stays null when it was never filled, since no default is set.
         */
        private List<DataEntity.UsedCouponListEntity> expiredCouponList;
        private List<DataEntity.UsedCouponListEntity> unusedCouponList;
        private List<DataEntity.UsedCouponListEntity> usedCouponList;

        public List<DataEntity.UsedCouponListEntity> getExpiredCouponList() {
            return expiredCouponList;
        }

        public List<DataEntity.UsedCouponListEntity> getUnusedCouponList() {
            return unusedCouponList;
        }

        public List<DataEntity.UsedCouponListEntity> getUsedCouponList() {
            return usedCouponList;
        }

        public static class UsedCouponListEntity {

            private String category;
            private String couponAmount;
            private String couponName;
            private String labelId;
            /**
             * The validity bounds are primitive longs, so a missing value reads as 0 rather than
             * null; their unit is not fixed by this code.
             */
            private long validityEndDate;
            private long validityStartDate;

            public String getCategory() {
                return category;
            }

            public String getCouponAmount() {
                return couponAmount;
            }

            public String getCouponName() {
                return couponName;
            }

            public String getLabelId() {
                return labelId;
            }

            public long getValidityEndDate() {
                return validityEndDate;
            }

            public long getValidityStartDate() {
                return validityStartDate;
            }
        }
    }
}
