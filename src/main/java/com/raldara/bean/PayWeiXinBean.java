/*
 * Models a payment reply with a success flag, a message and a data object. The data object carries
 * app id, partner id, prepay id, nonce, timestamp and signature as text, plus the order id, order
 * status and a serial number.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveOrderPayActivity, SecondPayActivity, Test_payment_Activity).
 */
public class PayWeiXinBean {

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

        private String appId;
        private String nonceStr;
        private String orderId;
        private String orderStatus;
        private String partnerId;
        private String paySign;
        private String prepayId;
        private String serialNumber;
        /**
         * timeStamp is held as a String, not a number, and returned exactly as stored, so a caller
         * that needs a number must parse it.
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
