/*
 * Describes one comment together with its nested replies. childList holds ArticleCommintBean
 * items, and the remaining fields are author, text, date and praise values, all read-only through
 * getters.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (ActivityDetailsQuanzi, MySteriousCircleCommintListAdapter).
 */
public class ArticleCommintListBean {

    private String answerDate;
    private List<ArticleCommintBean> childList;
    private String content;
    private String headImg;
    private String id;
    /**
     * This is a primitive int that defaults to 0, unlike the String praises count below it, which
     * defaults to null.
     */
    private int isPraise;
    private String nickName;
    private String praises;

    public String getAnswerDate() {
        return answerDate;
    }

    public List<ArticleCommintBean> getChildList() {
        return childList;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPraises() {
        return praises;
    }
}
