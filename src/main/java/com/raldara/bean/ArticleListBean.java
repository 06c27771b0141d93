package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (ArticleActivity, ArticleDetailsActivity, ArticleListAdapter).
 */
public class ArticleListBean {

    private String id;
    private String imgUrl;
    private String readCount;
    private String supportCount;
    private String title;
    private int type;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
