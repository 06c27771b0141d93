package com.raldara.bean;

/**
 * One line of the notice flipper in AudioZhengNianDetailsActivity (text and its tag).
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
