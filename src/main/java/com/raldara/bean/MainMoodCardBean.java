package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MainFragment).
 */
public class MainMoodCardBean {

    private String content;
    private String imgUrl;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
