/*
 * Models one order row with its buyer, money, timing and status fields, plus a nested counselor
 * giving an address, a head image link, an id and a name. Every field except address is private
 * and only has a getter. The class never assigns any of them, so unset text reads null and
 * totalAmount reads 0.0. Unlike MyCounselorOrderBean, startBespeakDay here is text and totalAmount
 * is a double.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AssociationOrderActivity, MyConsultantDetailsActivity, MyConsultantListAdapter, ...).
 */
public class MyOderListBean {

    private String buyerUserHeadUrl;
    private String cardAmount;
    private String cellphone;
    /**
     * Null when no counselor is attached, so check it before calling its getters.
     */
    private CounselorEntity counselor;
    private String duration;
    private String endTime;
    private String epName;
    private String id;
    private String orderNo;
    private String orderStatus;
    private String orderUserType;
    private String payChannel;
    private String payStatus;
    private String problemReason;
    /**
     * realAmount and cardAmount stay strings while totalAmount is a double, so combining them
     * needs a parse step on the string side.
     */
    private String realAmount;
    private String realConsultTime;
    private String realName;
    private String serviceId;
    private String serviceName;
    private String serviceType;
    private String startBespeakDay;
    private String startTime;
    private String statusName;
    /**
     * A primitive double, so a missing amount reads 0.0, the same as a real zero.
     */
    private double totalAmount;
    /**
     * Public with no getter, so it is read and written directly.
     */
    public String address;

    public String getBuyerUserHeadUrl() {
        return buyerUserHeadUrl;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getCellphone() {
        return cellphone;
    }

    public CounselorEntity getCounselor() {
        return counselor;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEpName() {
        return epName;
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

    public String getOrderUserType() {
        return orderUserType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getProblemReason() {
        return problemReason;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public String getRealConsultTime() {
        return realConsultTime;
    }

    public String getRealName() {
        return realName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartBespeakDay() {
        return startBespeakDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public static class CounselorEntity {

        /**
         * The counselor's own address, separate from the order-level address field.
         */
        private String address;
        private String headUrl;
        private String id;
        private String name;

        public String getAddress() {
            return address;
        }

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
