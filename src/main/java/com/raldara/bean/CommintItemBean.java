/*
 * Describes one comment that is tied to an order and a counselor, covering text, reply text, user
 * and service names, service level, times and ids. Most fields are read-only, but replyText and
 * reply have setters, so those two can change after the object is filled. It implements
 * Serializable, so it can be passed whole through Java serialization.
 */
package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (CommintBean, ConsultantDetailsActivity, ConsultantDetailsHotCommentAdapter, ...).
 */
public class CommintItemBean implements Serializable {

    private String content;
    private String counselorId;
    private String endTime;
    private String estimateDatetime;
    private String headUrl;
    private String id;
    private String orderNo;
    private String replyText;
    private String scName;
    /**
     * This is a primitive int, so an unset level reads as 0.
     */
    private int serviceLevel;
    private String serviceName;
    private String startBespeakDay;
    private String startTime;
    private String userName;
    private boolean reply;

    public String getContent() {
        return content;
    }

    public String getCounselorId() {
        return counselorId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEstimateDatetime() {
        return estimateDatetime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getScName() {
        return scName;
    }

    public int getServiceLevel() {
        return serviceLevel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStartBespeakDay() {
        return startBespeakDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isReply() {
        return reply;
    }

    /**
     * Writes only the flag, and replyText is set separately, so the two can disagree unless both
     * setters are called.
     */
    public void setReply(boolean reply) {
        this.reply = reply;
    }
}
