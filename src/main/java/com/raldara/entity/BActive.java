/*
 * Extends the base activity record with status and enrollment-type codes, and with extra values
 * for the viewer's position, distance, counts, time strings, list filters and the activity's
 * enrollments. Each added member is a plain field with a getter and a setter. These store or
 * return the value as given, with no checks, conversion or derived logic. Whatever fills the
 * object therefore decides what the fields mean and whether they agree with one another.
 */
package com.raldara.entity;

import java.util.List;

public class BActive extends com.raldara.entity.BaseBActive {
    /**
     * Status codes are compared as plain strings. The value cancel here is the same text as the
     * cancel codes of orders and tickets, so a bare string alone does not show which kind of
     * record it came from.
     */
    public static String ACTIVE_STATUS_NO_PUBLISH= "no_publish";//未发布
    public static String ACTIVE_STATUS_PUBLISH= "publish";//发布
    public static String ACTIVE_STATUS_CANCEL= "cancel";//取消
    public static String ACTIVE_STATUS_CLOSE= "close";//结束
    public static String ACTIVE_STATUS_REFUSE= "refuse";//拒绝

    /**
     * Enrollment-type codes form a set apart from the status codes above, so check a value only
     * against the set that matches the field holding it.
     */
    public static String ACTIVE_ENROLL_TYPE_CROWDFUNDING= "crowdfunding";//众筹
    public static String ACTIVE_ENROLL_TYPE_EARLY= "early";//早早筹
    public static String ACTIVE_ENROLL_TYPE_WITH_FRIEND= "with_friend";//带好友
    public static String ACTIVE_ENROLL_TYPE_GRATIS= "gratis";//免费
    public static String ACTIVE_ENROLL_TYPE_NORMAL= "normal";//正常票

    private String sellerName;
    private String sellerType;
    /**
     * The viewer's address and coordinates are kept as strings and never parsed here. Any numeric
     * use must convert them itself and cope with null or malformed text.
     */
    private String userAddress;
    private String userLng;
    private String userLat;
    /** 附加属性--距离 */
    private String distance;
    /** 附加属性--是否报名 */
    private Boolean extBaoMing;
    /** 附加属性--已报名数 */
    private String enrollCount;
    /** 附加属性--活动状态 */
    private String activeStatus;

    /**
     * Primitive int fields such as this one read 0 until set, so an unset value cannot be told
     * apart from a real 0. The Boolean fields start as null instead.
     */
    private int lastEnrollSeat;
    /**
     * Each enrollment in this list can carry its own crowdfunding and friend ticket lists, which
     * gives a tree of activity, then enrollments, then tickets. The getter and setter pass the
     * same list reference through without copying, so a caller's later changes to the list show up
     * here.
     */
    private List<com.raldara.entity.BActiveEnroll> enrollList;
    private String selectByType;
    /**
     * This is held as an int, so if it counts seconds as named, its maximum of 2,147,483,647
     * covers about 68 years.
     */
    private int remainderSecond;
    /**
     * This int count and the String enrollCount above are separate fields. Nothing here keeps them
     * in step, so each must be set on its own.
     */
    private int nowEnrollCount;
    private String userId;

    /**
     * The begin and end times are kept as text with no format enforced, apart from any time fields
     * of the base class.
     */
    private String beginTimeStr;
    private String endTimeStr;
    private String selectKey;
    /** 票种类型 */
    private String enrollTypeStr;

    /** 活动收藏详情--活动信息 */
    private Boolean favorite;

    private String orderByPage;

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public String getEnrollTypeStr() {
        return enrollTypeStr;
    }

    public void setEnrollTypeStr(String enrollTypeStr) {
        this.enrollTypeStr = enrollTypeStr;
    }

    public String getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNowEnrollCount() {
        return nowEnrollCount;
    }

    public void setNowEnrollCount(int nowEnrollCount) {
        this.nowEnrollCount = nowEnrollCount;
    }

    public int getRemainderSecond() {
        return remainderSecond;
    }

    public void setRemainderSecond(int remainderSecond) {
        this.remainderSecond = remainderSecond;
    }

    public String getSelectByType() {
        return selectByType;
    }

    public void setSelectByType(String selectByType) {
        this.selectByType = selectByType;
    }

    public List<com.raldara.entity.BActiveEnroll> getEnrollList() {
        return enrollList;
    }

    public void setEnrollList(List<com.raldara.entity.BActiveEnroll> enrollList) {
        this.enrollList = enrollList;
    }

    public int getLastEnrollSeat() {
        return lastEnrollSeat;
    }

    public void setLastEnrollSeat(int lastEnrollSeat) {
        this.lastEnrollSeat = lastEnrollSeat;
    }

    public Boolean getExtBaoMing() {
        return extBaoMing;
    }

    public void setExtBaoMing(Boolean extBaoMing) {
        this.extBaoMing = extBaoMing;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getEnrollCount() {
        return enrollCount;
    }

    public void setEnrollCount(String enrollCount) {
        this.enrollCount = enrollCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUserLat() {
        return userLat;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public String getUserLng() {
        return userLng;
    }

    public void setUserLng(String userLng) {
        this.userLng = userLng;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getOrderByPage() {
        return orderByPage;
    }

    public void setOrderByPage(String orderByPage) {
        this.orderByPage = orderByPage;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }
}
