/*
 * Extends the base order ticket record with ticket-status codes and with price, avatar,
 * payment-flag, refund-message, order-number and filter fields. All of these are pass-through
 * accessors with no validation.
 */
package com.raldara.entity;

public class BActiveOrderTicket extends com.raldara.entity.BaseBActiveOrderTicket {
    public static String QR_URL= "www.baidu.com";
    /** 票状态--新生成 */
    public static String TICKET_STATUS_NEW= "new";
    /** 票状态--已支付,可用 */
    public static String TICKET_STATUS_USABLE= "usable";
    /** 票状态--已使用 */
    public static String TICKET_STATUS_USED= "used";
    /** 票状态--取消 */
    public static String TICKET_STATUS_CANCEL= "cancel";
    /** 票状态--退款 */
    public static String TICKET_STATUS_REFUND= "refund";
    /** 票状态--不可支付 */
    public static String TICKET_STATUS_PAY_DISABLED= "pay_disabled";
    /** 票状态--待退款 */
    public static String TICKET_STATUS_WAIT_REFUND= "wait_refund";

    /**
     * Both prices are strings and are never parsed here. Comparing or summing amounts requires
     * converting them, and null or malformed text must be handled at that point.
     */
    private String payPrice;
    private String price;
    private String headUrl;
    /**
     * The payment flag is a Boolean, so null is possible and must be checked before it is unboxed.
     */
    private Boolean extPay;
    private String refundMessage;
    /**
     * The order number is copied text. Nothing here keeps it consistent with the ticket's actual
     * order.
     */
    private String orderNo;
    private String selectKey;

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public void setRefundMessage(String refundMessage) {
        this.refundMessage = refundMessage;
    }

    public Boolean getExtPay() {
        return extPay;
    }

    public void setExtPay(Boolean extPay) {
        this.extPay = extPay;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
