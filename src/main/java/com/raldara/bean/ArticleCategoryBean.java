package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ArticleActivity).
 */
public class ArticleCategoryBean {

    private String id;
    private String name;
    private String channelId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
