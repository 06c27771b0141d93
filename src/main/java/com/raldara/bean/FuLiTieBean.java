/*
 * Holds one decoded reply: an outer record with a status code, a message, a success flag, an
 * untyped module value, an empty extra-data holder and a list of DataEntity entries. Each
 * DataEntity is a flat record of one listing, covering text, times, prices, seat and view counts,
 * coordinates and image links, and many of its slots are typed as Object. The only logic is plain
 * accessors, so values go in through the setters and come back out of the getters unchanged, and
 * no call order is required. A getter called before its setter returns Java defaults: null for
 * reference fields, false for booleans and zero for numbers.
 */
package com.raldara.bean;

import java.util.List;

/**
 * The outer record stores code and success in separate fields, and nothing here keeps them
 * consistent. A caller deciding whether the reply succeeded must choose which of the two to read.
 */
public class FuLiTieBean {

    /**
     * Typed as Object, so it can hold a value of any kind. Callers must check the runtime type
     * before casting it, or the cast throws ClassCastException.
     */
    private Object module;
    private String code;
    private String message;
    /**
     * Refers to an ExtraDataEntity, which declares no fields, so this slot can only tell present
     * (non-null) from absent (null).
     */
    private ExtraDataEntity extraData;
    /**
     * A primitive, so a flag that was never set reads as false and cannot be told apart from an
     * explicit false.
     */
    private boolean success;
    /**
     * Null until setData is called, so code that loops over getData() must check for null first.
     */
    private List<DataEntity> data;

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
        this.module = module;
    }

    public  String getCode() {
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
     * Returns the stored list itself, not a copy. Adding or removing items through the result
     * changes this bean's contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no members, so any two instances carry the same (empty) content. It serves only as
     * the type of extraData.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One entry of the data list. Besides its accessors it has no behaviour, so no rule linking
     * its fields, such as time order or seat limits, is checked anywhere here.
     */
    public static class DataEntity {

        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are bare long numbers with no unit attached. Nothing here ensures
         * that beginTime is not after endTime.
         */
        private long beginTime;
        private long endTime;
        private boolean enroll;
        private String enrollType;
        /**
         * Typed as Object, like several slots below, so any value is accepted and the caller must
         * check its type before use.
         */
        private Object city;
        private String address;
        /**
         * Coordinates are held as text, so any distance or map arithmetic must parse them first. A
         * null or malformed value only fails at that parsing step.
         */
        private String lng;
        private String lat;
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * Prices use double, so adding several of them can show binary rounding; for example, 0.1
         * + 0.2 yields 0.30000000000000004.
         */
        private double price;
        private double welfarePrice;
        private boolean welfare;
        /**
         * startNumber and toplimitNumber are two independent ints. Nothing requires startNumber to
         * be at most toplimitNumber.
         */
        private int startNumber;
        private int toplimitNumber;
        private String activeDesc;
        private String shortActiveDesc;
        private String tag;
        private Object recommend;
        private int viewCount;
        private long createDate;
        private long recommendDate;
        private Object excleUrl;
        private String welfareImg;
        private Object sellerName;
        private Object sellerType;
        private Object orderByPage;
        private Object distance;
        private Object userLat;
        private Object userLng;
        private Object userAddress;
        /**
         * Held as a String while nowEnrollCount is an int, so comparing the two means parsing this
         * one first. Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String enrollCount;
        private Object activeStatus;
        private Object extBaoMing;
        /**
         * lastEnrollSeat, remainderSecond and nowEnrollCount are ints that are stored and returned
         * as given. None of them is derived from the other counts or from the times above.
         */
        private int lastEnrollSeat;
        private Object enrollList;
        private Object selectByType;
        private int remainderSecond;
        private int nowEnrollCount;
        private Object userId;
        /**
         * A separate slot from endTime; setting one leaves the other unchanged.
         */
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object selectKey;
        private Object enrollTypeStr;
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

        /**
         * Returns 0 when the value was never set, because the field is a primitive long.
         */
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
         * The is- prefix makes this the read method of the boolean property enroll under JavaBeans
         * naming. The same pattern applies to isWelfare.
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

        /**
         * Returns 0.0 when unset, which cannot be told apart from a real price of zero.
         */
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

        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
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

        public Object getSellerName() {
            return sellerName;
        }

        public void setSellerName(Object sellerName) {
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

        /**
         * Returns null when unset, unlike the int counters, which return 0.
         */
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

        /**
         * Returns the stored value as is; the getter does not count anything down.
         */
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

        /**
         * Returns whatever object was stored. It is not formatted from beginTime.
         */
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
