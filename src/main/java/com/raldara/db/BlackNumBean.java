/*
 * Holds the eight text values of one downloaded item row, each set once by the constructor. The
 * class declares no getter, setter or other method, so the values are only stored.
 */
package com.raldara.db;

/**
 * A downloaded item row read by BlackDao (only its constructor is used).
 */
public class BlackNumBean {

    private String title;
    private String during;
    private String type;
    private String img;
    private String url;
    private String length;
    private String courseId;
    private String sceId;

    /**
     * Arguments arrive in the same order as the fields they fill.
     */
    public BlackNumBean(String title, String during, String type, String img, String url,
            String length, String courseId, String sceId) {
        this.title = title;
        this.during = during;
        this.type = type;
        this.img = img;
        this.url = url;
        this.length = length;
        this.courseId = courseId;
        this.sceId = sceId;
    }
}
