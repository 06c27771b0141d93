package com.raldara.bean;

/**
 * Data bean of the app, rebuilt from the members that its callers use
 * (AudioZhengNianDetailsActivity).
 */
public class AdverNotice {

    private String title;
    private String tag;

    public AdverNotice(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
