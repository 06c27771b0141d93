/*
 * Adds media-type and banner-type codes. Both sets contain the value test, so a bare test string
 * fits either set.
 */
package com.raldara.entity;

public class BBanner extends BaseBBanner {
    public static String MEDIA_TYPE_ACTIVE= "active";
    public static String MEDIA_TYPE_CONSULT= "consult";
    public static String MEDIA_TYPE_TEST= "test";

    public static String BANNER_TYPE_HOME_PAGE= "home_page";
    public static String BANNER_TYPE_TEST= "test";
}
