/*
 * Models the reply for one order: a success flag and a data object holding the order's fields. The
 * order nests a counselor with a head image link, an id and a name. It carries counselorId and
 * counselorName as well as the nested counselor, so the same person can be read from either place.
 * Fields other than address are private with getters only and are never assigned inside the class,
 * so unset text reads null and unset long values read 0.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ConselorOrderDetailActivity, MyConselorOrderDetailActivity).
 */
public class MyCounselorOrderBean {

    /**
     * Null when the reply has no data object, so callers must check it before reading any order
     * field.
     */
    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String cancelledReason;
        private String cardAmount;
        private String cellphone;
        private String commentContent;
        /**
         * May be null when no counselor is attached. Check it before calling its getters.
         */
        private CounselorEntity counselor;
        private String counselorId;
        private String counselorName;
        /**
         * createDate, payDatetime and startBespeakDay are longs that default to 0 when absent, so
         * 0 cannot be told apart from a missing value. Start and end times are strings instead.
         */
        private long createDate;
        private String duration;
        private String endTime;
        private String id;
        private String orderNo;
        private String orderStatus;
        private String payChannel;
        private long payDatetime;
        private String payStatus;
        private String problemReason;
        private String realName;
        private String serviceId;
        private String serviceType;
        private String sex;
        private long startBespeakDay;
        private String startTime;
        private String statusName;
        /**
         * Amounts such as totalAmount and cardAmount are strings, so any sum or comparison needs
         * parsing first.
         */
        private String totalAmount;
        /**
         * Public with no getter, so it is read and written directly, unlike the private fields
         * above.
         */
        public String address;

        public String getCancelledReason() {
            return cancelledReason;
        }

        public String getCardAmount() {
            return cardAmount;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public CounselorEntity getCounselor() {
            return counselor;
        }

        public String getCounselorId() {
            return counselorId;
        }

        public String getCounselorName() {
            return counselorName;
        }

        public long getCreateDate() {
            return createDate;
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

        public String getPayChannel() {
            return payChannel;
        }

        public long getPayDatetime() {
            return payDatetime;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getProblemReason() {
            return problemReason;
        }

        public String getRealName() {
            return realName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getSex() {
            return sex;
        }

        public long getStartBespeakDay() {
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

        public static class CounselorEntity {

            private String headUrl;
            private String id;
            private String name;

            public String getHeadUrl() {
                return headUrl;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
