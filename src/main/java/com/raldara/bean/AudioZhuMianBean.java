package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AudiozhumianFragment).
 */
public class AudioZhuMianBean {

    private String fmUrl;
    private String id;
    private String title;

    public String getFmUrl() {
        return fmUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
