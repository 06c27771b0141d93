package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ActivityDetailsMysteriousCircle, ActivityDetailsQuanzi, MySteriousCirceDetailsImgAdapter, ...).
 */
public class TopicImgBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
