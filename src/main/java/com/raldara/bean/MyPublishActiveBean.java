/*
 * Holds one response: a status code, a message, a success flag, an open-ended module value, an
 * empty extra-data holder and a list of DataEntity records, each record being a flat set of
 * values. Each field has a getter and a setter that store or return the value exactly as given,
 * with no checks, copying or derived values, so the bean carries only what a caller or a mapper
 * puts into it. Fields that are never set keep Java defaults: null for strings, objects and the
 * list, false for booleans, and 0 for numbers. The accessors can be called in any order.
 */
package com.raldara.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its default, and values arrive only through the setters.
 */
public class MyPublishActiveBean {
    private String code;
    private String message;
    /**
     * ExtraDataEntity declares no fields, so an instance stored here holds no values of its own.
     */
    private ExtraDataEntity extraData;
    /**
     * A primitive boolean cannot hold null, so a fresh bean reports isSuccess() as false until
     * setSuccess(true) runs, and an absent value cannot be told apart from false.
     */
    private boolean success;
    /**
     * Typed as Object, this field accepts any value, so a reader must check the runtime type
     * before casting or risk a ClassCastException.
     */
    private Object module;

    /**
     * The list starts as null, not empty, so looping over getData() on a bean whose list was never
     * set throws NullPointerException.
     */
    private List<DataEntity> data;

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
        this.module = module;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataEntity extraData) {
        this.extraData = extraData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this bean's data.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference without copying it, so later changes the caller makes
     * to that list show through getData(); null is accepted and restores the unset state.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class ExtraDataEntity {
    }

    /**
     * One record of the data list; its fields are independent storage, and no method reads one
     * field to compute another.
     */
    public static class DataEntity {
        /**
         * Object-typed fields like this one accept any value, including different runtime types on
         * different records, so readers must check the type before casting.
         */
        private Object orderByPage;
        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are plain longs with no unit conversion or ordering check, so the
         * setters accept an end earlier than the begin, and both read 0 when never set.
         */
        private long beginTime;
        private long endTime;
        private boolean enroll;
        /**
         * enrollType is a String and enrollTypeStr is an Object; neither setter updates the other,
         * so the two can disagree.
         */
        private String enrollType;
        private Object city;
        private String address;
        /**
         * lng and lat are held as text rather than numbers, so any distance arithmetic needs
         * parsing first, and a malformed string fails only at that parse.
         */
        private String lng;
        private String lat;
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * price and welfarePrice are doubles, so a value such as 0.1 is stored as the nearest
         * binary fraction, and summing gives rounding such as 0.1 + 0.2 producing
         * 0.30000000000000004.
         */
        private double price;
        private double welfarePrice;
        /**
         * Nothing ties this flag to welfarePrice, so a record can carry a nonzero welfarePrice
         * while welfare is false.
         */
        private boolean welfare;
        /**
         * No check relates startNumber to toplimitNumber, so toplimitNumber may be set below
         * startNumber, and both read 0 when unset.
         */
        private int startNumber;
        private int toplimitNumber;
        private String activeDesc;
        private String tag;
        private boolean recommend;
        /**
         * viewCount is stored as given; nothing in this class increments it.
         */
        private int viewCount;
        /**
         * createDate and recommendDate are longs with no unit fixed in code, and recommendDate
         * stays 0 on any record where it is never set, whether or not recommend is true.
         */
        private long createDate;
        private long recommendDate;
        private Object excleUrl;
        private Object distance;
        private String shortActiveDesc;
        private String welfareImg;
        private String sellerName;
        private Object sellerType;
        private Object userAddress;
        private Object userLat;
        private Object userLng;
        /**
         * enrollCount is a String while nowEnrollCount is an int; the class never converts one
         * into the other, so the two can disagree.
         */
        private String enrollCount;
        /**
         * activeStatus is separate from the String status field, and neither setter touches the
         * other.
         */
        private Object activeStatus;
        private Object extBaoMing;
        /**
         * Stored as given; no method derives it from toplimitNumber and nowEnrollCount, so a
         * caller that needs those values to agree must set all three.
         */
        private int lastEnrollSeat;
        private Object enrollList;
        private Object selectByType;
        /**
         * As an int, remainderSecond holds at most 2147483647; a long must be cast to pass through
         * setRemainderSecond, and any value past that limit wraps.
         */
        private int remainderSecond;
        private int nowEnrollCount;
        private Object userId;
        /**
         * endTimeStr and beginTimeStr are Objects kept apart from the long beginTime and endTime;
         * nothing here formats one from the other, so they can fall out of step.
         */
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object selectKey;
        private Object enrollTypeStr;
        /**
         * favorite is an Object here rather than a boolean, so its accessor is getFavorite and it
         * returns null, not false, when unset.
         */
        private Object favorite;
        private Object favoriteUserId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Follows the is-prefix naming used for primitive booleans and returns false on a fresh
         * record.
         */
        public boolean isEnroll() {
            return enroll;
        }

        public void setEnroll(boolean enroll) {
            this.enroll = enroll;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getActiveImg1() {
            return activeImg1;
        }

        public void setActiveImg1(String activeImg1) {
            this.activeImg1 = activeImg1;
        }

        public String getActiveImg2() {
            return activeImg2;
        }

        public void setActiveImg2(String activeImg2) {
            this.activeImg2 = activeImg2;
        }

        public String getActiveImg3() {
            return activeImg3;
        }

        public void setActiveImg3(String activeImg3) {
            this.activeImg3 = activeImg3;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getWelfarePrice() {
            return welfarePrice;
        }

        public void setWelfarePrice(double welfarePrice) {
            this.welfarePrice = welfarePrice;
        }

        public boolean isWelfare() {
            return welfare;
        }

        public void setWelfare(boolean welfare) {
            this.welfare = welfare;
        }

        public int getStartNumber() {
            return startNumber;
        }

        public void setStartNumber(int startNumber) {
            this.startNumber = startNumber;
        }

        public int getToplimitNumber() {
            return toplimitNumber;
        }

        public void setToplimitNumber(int toplimitNumber) {
            this.toplimitNumber = toplimitNumber;
        }

        public String getActiveDesc() {
            return activeDesc;
        }

        public void setActiveDesc(String activeDesc) {
            this.activeDesc = activeDesc;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getRecommendDate() {
            return recommendDate;
        }

        public void setRecommendDate(long recommendDate) {
            this.recommendDate = recommendDate;
        }

        public Object getExcleUrl() {
            return excleUrl;
        }

        public void setExcleUrl(Object excleUrl) {
            this.excleUrl = excleUrl;
        }

        public String getShortActiveDesc() {
            return shortActiveDesc;
        }

        public void setShortActiveDesc(String shortActiveDesc) {
            this.shortActiveDesc = shortActiveDesc;
        }

        public String getWelfareImg() {
            return welfareImg;
        }

        public void setWelfareImg(String welfareImg) {
            this.welfareImg = welfareImg;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public Object getSellerType() {
            return sellerType;
        }

        public void setSellerType(Object sellerType) {
            this.sellerType = sellerType;
        }

        public Object getOrderByPage() {
            return orderByPage;
        }

        public void setOrderByPage(Object orderByPage) {
            this.orderByPage = orderByPage;
        }

        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public Object getUserLat() {
            return userLat;
        }

        public void setUserLat(Object userLat) {
            this.userLat = userLat;
        }

        public Object getUserLng() {
            return userLng;
        }

        public void setUserLng(Object userLng) {
            this.userLng = userLng;
        }

        public Object getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(Object userAddress) {
            this.userAddress = userAddress;
        }

        public String getEnrollCount() {
            return enrollCount;
        }

        public void setEnrollCount(String enrollCount) {
            this.enrollCount = enrollCount;
        }

        public Object getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(Object activeStatus) {
            this.activeStatus = activeStatus;
        }

        public Object getExtBaoMing() {
            return extBaoMing;
        }

        public void setExtBaoMing(Object extBaoMing) {
            this.extBaoMing = extBaoMing;
        }

        public int getLastEnrollSeat() {
            return lastEnrollSeat;
        }

        public void setLastEnrollSeat(int lastEnrollSeat) {
            this.lastEnrollSeat = lastEnrollSeat;
        }

        public Object getEnrollList() {
            return enrollList;
        }

        public void setEnrollList(Object enrollList) {
            this.enrollList = enrollList;
        }

        public Object getSelectByType() {
            return selectByType;
        }

        public void setSelectByType(Object selectByType) {
            this.selectByType = selectByType;
        }

        public int getRemainderSecond() {
            return remainderSecond;
        }

        public void setRemainderSecond(int remainderSecond) {
            this.remainderSecond = remainderSecond;
        }

        public int getNowEnrollCount() {
            return nowEnrollCount;
        }

        public void setNowEnrollCount(int nowEnrollCount) {
            this.nowEnrollCount = nowEnrollCount;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(Object endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public Object getBeginTimeStr() {
            return beginTimeStr;
        }

        public void setBeginTimeStr(Object beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public Object getSelectKey() {
            return selectKey;
        }

        public void setSelectKey(Object selectKey) {
            this.selectKey = selectKey;
        }

        public Object getEnrollTypeStr() {
            return enrollTypeStr;
        }

        public void setEnrollTypeStr(Object enrollTypeStr) {
            this.enrollTypeStr = enrollTypeStr;
        }

        public Object getFavorite() {
            return favorite;
        }

        public void setFavorite(Object favorite) {
            this.favorite = favorite;
        }

        public Object getFavoriteUserId() {
            return favoriteUserId;
        }

        public void setFavoriteUserId(Object favoriteUserId) {
            this.favoriteUserId = favoriteUserId;
        }
    }
}
