/*
 * Models a payment reply with a success flag, a message and a data object. The data object holds
 * an order id, order status, pay status and an order string, all as text with getters only.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveOrderPayActivity, INeedSignUpActivity, NewActiveOrderPayActivity, ...).
 */
public class PayZhiFuBaoBean {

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

        private String orderId;
        private String orderStatus;
        /**
         * Returned exactly as stored; the class neither builds nor checks this string.
         */
        private String orderStr;
        private String payStatus;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStr() {
            return orderStr;
        }

        public String getPayStatus() {
            return payStatus;
        }
    }
}
