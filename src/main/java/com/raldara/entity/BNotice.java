/*
 * Adds the single notice-type code for activity orders to the base notice.
 */
package com.raldara.entity;

public class BNotice extends BaseBNotice {
    public static String BNOTICE_ACTIVE_TYPE= "active_order";

}
