/*
 * Extends the base enrollment record with seat counts, time strings, an enrolled flag, a creation
 * type, a timestamp and the tickets grouped under the enrollment. It also defines the expected
 * values for the early-payment state. Every member is a plain field with a pass-through getter and
 * setter.
 */
package com.raldara.entity;

import java.util.List;

public class BActiveEnroll extends com.raldara.entity.BaseBActiveEnroll {
    /**
     * The two counts are independent ints that read 0 until set. No code here ties them to each
     * other or to any seat total.
     */
    private int nowCount;
    private int residueCount;
    private String beginTimeStr;
    private String endTimeStr;
    private Boolean extBaoMing;
    private String createType;
    /**
     * The crowdfunding list is one flat list of tickets. The friend list is a list of lists, so
     * friend tickets stay grouped per inner list. Both references are stored and returned without
     * copying.
     */
    private List<BActiveOrderTicket> crowdfundingList;
    private List<List<BActiveOrderTicket>> friendList;
    /**
     * This is free text. The EARLY_ constants below give the expected values, but nothing here
     * rejects other strings.
     */
    private String earlyType;

    public static final String EARLY_AVAILABLE = "available";//可支付
    public static final String EARLY_FINISH = "finish";//已完成
    public static final String EARLY_NOT_STARTED = "not_started";//未开始

    /**
     * The timestamp is held as a string, so any arithmetic or comparison on it needs parsing
     * first.
     */
    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getNowCount() {
        return nowCount;
    }

    public void setNowCount(int nowCount) {
        this.nowCount = nowCount;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public Boolean getExtBaoMing() {
        return extBaoMing;
    }

    public void setExtBaoMing(Boolean extBaoMing) {
        this.extBaoMing = extBaoMing;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public List<BActiveOrderTicket> getCrowdfundingList() {
        return crowdfundingList;
    }

    public void setCrowdfundingList(List<BActiveOrderTicket> crowdfundingList) {
        this.crowdfundingList = crowdfundingList;
    }

    public List<List<BActiveOrderTicket>> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<List<BActiveOrderTicket>> friendList) {
        this.friendList = friendList;
    }

    public String getEarlyType() {
        return earlyType;
    }

    public void setEarlyType(String earlyType) {
        this.earlyType = earlyType;
    }
}
