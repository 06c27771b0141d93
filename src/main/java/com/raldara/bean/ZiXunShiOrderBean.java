/*
 * Carries a page of orders with a success flag. data wraps a single dataList, and each
 * DataListEntity is one order with buyer, time, status, amount and service fields. An order is
 * reached through getData, then getDataList, then an index. Any link in that chain can be null
 * when the reply lacks it, so each step needs a check.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ToMeConselorFragment, ZiXunShiOrderActivity).
 */
public class ZiXunShiOrderBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.DataListEntity> dataList;

        public List<DataEntity.DataListEntity> getDataList() {
            return dataList;
        }

        public static class DataListEntity {

            /**
             * avChatType is a primitive int, so a missing value reads as 0.
             */
            private int avChatType;
            private String buyerUserHeadUrl;
            private String buyerUserParentId;
            private String duration;
            private String endTime;
            private String id;
            private String orderNo;
            /**
             * orderStatus and statusName are separate Strings, and nothing here keeps them in
             * step.
             */
            private String orderStatus;
            private String realName;
            private String serviceType;
            /**
             * startBespeakDay is a boxed Long, unlike the time fields, which are Strings. It can
             * be null, and auto-unboxing it would throw.
             */
            private Long startBespeakDay;
            private String startTime;
            private String statusName;
            private String totalAmount;

            public int getAvChatType() {
                return avChatType;
            }

            public String getBuyerUserHeadUrl() {
                return buyerUserHeadUrl;
            }

            public String getBuyerUserParentId() {
                return buyerUserParentId;
            }

            public String getDuration() {
                return duration;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getRealName() {
                return realName;
            }

            public String getServiceType() {
                return serviceType;
            }

            public Long getStartBespeakDay() {
                return startBespeakDay;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }
    }
}
