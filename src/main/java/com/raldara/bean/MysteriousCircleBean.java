package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ActivityMysteriousCircle, MysteriousCircleListAdapter).
 */
public class MysteriousCircleBean {

    private String description;
    private String headImg;
    private String id;
    private String name;
    private String topics;

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTopics() {
        return topics;
    }
}
