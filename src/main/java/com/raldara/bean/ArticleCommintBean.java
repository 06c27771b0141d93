package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MySteriousCircleCommintItemAdapter, MySteriousCircleCommintListAdapter).
 */
public class ArticleCommintBean {

    private String content;
    private String dotoName;
    private String id;
    private String nickName;

    public String getContent() {
        return content;
    }

    public String getDotoName() {
        return dotoName;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }
}
