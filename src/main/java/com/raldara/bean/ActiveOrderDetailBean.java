/*
 * Holds one order reply: a success flag, a message and a single record. The record carries the
 * event's id, image, name and address, the buyer's contact, codes, location strings, amounts,
 * payment details, timestamps and refund flags. Every member has a getter and none has a setter,
 * so screens read a record exactly as it was filled.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveOrderDetailActivity, CodeDetailActivity).
 */
public class ActiveOrderDetailBean {

    private DataEntity data;
    private String message;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String activeId;
        private String activeImg;
        private String activeName;
        private String address;
        private String cellphone;
        private long createDate;
        private String enrollType;
        /**
         * This is a boxed Boolean, unlike the primitive flags, so it can be null. Unboxing null in
         * a condition throws NullPointerException, so test for null first.
         */
        private Boolean gratisRefundCodeTime;
        private String headUrl;
        private String id;
        private String identifyingCode;
        /**
         * lat and lng come as strings. Parse them before using them as numbers; empty or
         * non-numeric text throws NumberFormatException.
         */
        private String lat;
        private String leftDocuments;
        private String line;
        private String lng;
        private String orderNo;
        private String orderStatus;
        /**
         * Amounts are doubles, so results such as payAmount against totalAmount can carry binary
         * rounding. Show them with a fixed number of decimals.
         */
        private double payAmount;
        private String payChannel;
        private long payDatetime;
        /**
         * A primitive, so it reads false when unset. Its getter is named getPermitRefund, not
         * isPermitRefund.
         */
        private boolean permitRefund;
        private long prograBeginTimeStamp;
        private String qrCode;
        private String quantity;
        private String realName;
        /**
         * A plain long with no unit stated in this class, like the other timestamps here.
         */
        private long remainingTime;
        private String teamStatus;
        private double totalAmount;

        public String getActiveId() {
            return activeId;
        }

        public String getActiveImg() {
            return activeImg;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getAddress() {
            return address;
        }

        public String getCellphone() {
            return cellphone;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public Boolean getGratisRefundCodeTime() {
            return gratisRefundCodeTime;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getId() {
            return id;
        }

        public String getIdentifyingCode() {
            return identifyingCode;
        }

        public String getLat() {
            return lat;
        }

        public String getLeftDocuments() {
            return leftDocuments;
        }

        public String getLine() {
            return line;
        }

        public String getLng() {
            return lng;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public long getPayDatetime() {
            return payDatetime;
        }

        public boolean getPermitRefund() {
            return permitRefund;
        }

        public long getPrograBeginTimeStamp() {
            return prograBeginTimeStamp;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRealName() {
            return realName;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public String getTeamStatus() {
            return teamStatus;
        }

        public double getTotalAmount() {
            return totalAmount;
        }
    }
}
