/*
 * Holds four text values, content, bTime, tTime and title, as a plain bean; each getter returns
 * its field, each setter replaces it, and all four are null until set.
 */
package com.raldara.bean;

public class AddToTraninBean {
    /**
     * Package-private, so other classes in com.raldara.bean can reach these fields without the
     * accessors.
     */
    String content,bTime,tTime ,title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getbTime() {
        return bTime;
    }

    public void setbTime(String bTime) {
        this.bTime = bTime;
    }

    public String gettTime() {
        return tTime;
    }

    public void settTime(String tTime) {
        this.tTime = tTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
