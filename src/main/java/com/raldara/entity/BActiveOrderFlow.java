/*
 * Adds the two order flow type codes, pay and refund, to the base flow record.
 */
package com.raldara.entity;

public class BActiveOrderFlow extends BaseBActiveOrderFlow {
    /** 活动订单流水：支付 */
    public static final String TYPE_PAY = "pay";
    /** 活动订单流水：退款 */
    public static final String TYPE_REFUND = "refund";
}
