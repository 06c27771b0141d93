/*
 * Adds read and unread status codes to the base recommended-activity record.
 */
package com.raldara.entity;

public class BRecommendActive extends BaseBRecommendActive {
    public static String ACTIVE_STATUS_NO_READ= "no_read";//未阅读
    public static String ACTIVE_STATUS_READ= "read";//已阅读


}
