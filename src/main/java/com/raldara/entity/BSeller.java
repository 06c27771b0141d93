/*
 * Adds three seller audit-status codes to the base seller record. The refuse code shares its text
 * with the activity refusal status.
 */
package com.raldara.entity;

public class BSeller extends BaseBSeller {
    public static String BSELLER_STATUS_NO_AUDIT= "no_audit";//未审核
    public static String BSELLER_STATUS_REFUSE= "refuse";//拒绝
    public static String BSELLER_STATUS_AUDIT= "audit";//审核通过


}
