/*
 * Holds one circle post. Its fields are the circle name and image, the author's nickname and
 * image, content, description, image, date, counts and a praise marker, all stored as Strings
 * behind getters. It implements Serializable, so the whole object can be written out with Java
 * serialization.
 */
package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (ActivityDetailsMysteriousCircle, ActivityDetailsQuanzi, MySteriousCircleDetailsListAdapter).
 */
public class CircleTopicListBean implements Serializable {

    private String answers;
    private String circleHeadImg;
    private String circleName;
    private String content;
    private String createDate;
    private String description;
    private String headImg;
    private String id;
    private String img;
    /**
     * Here isPraise is a String, whereas ArticleCommintListBean keeps its isPraise as an int, so
     * the two must be compared in different ways.
     */
    private String isPraise;
    private String nickName;
    private String praises;

    public String getAnswers() {
        return answers;
    }

    public String getCircleHeadImg() {
        return circleHeadImg;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPraises() {
        return praises;
    }
}
