/*
 * Models a response envelope that holds a status code, a message, a success flag, an untyped
 * module value and a list of DataEntity records. Each record's fields are named for a seller,
 * begin and end times, a place, image slots, enrollment figures and prices. Both classes are
 * mutable holders with private fields and public accessors and no logic, so whatever fills them,
 * through setters or by reflection on fields as Gson does, decides their contents. Nothing here
 * checks that fields agree with each other, for example that begin precedes end or that counts add
 * up.
 */
package com.raldara.entity;

import java.util.List;

public class activities_of_city {

    /**
     * Typed as Object so any JSON shape fits. Under Gson a number read into an Object field
     * becomes a Double (7 arrives as 7.0), an object becomes a map and an array a list, so readers
     * must check the runtime type before casting.
     */
    private Object module;
    /**
     * Kept as a String, so a numeric code in the input such as 200 is stored by Gson as the text
     * "200" and must be compared with equals, not ==.
     */
    private String code;
    private String message;
    /**
     * A primitive boolean, so an absent success key leaves it false, which cannot be told apart
     * from an explicit false.
     */
    private boolean success;
    /**
     * Null until set or filled, and an empty input array gives an empty list, so callers should
     * test for both before iterating.
     */
    private List<DataEntity> data;

    public void setModule(Object module) {
        this.module = module;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public Object getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every holder of this envelope.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static, so records need no enclosing activities_of_city instance and a reflection-based
     * parser can construct them on their own.
     */
    public static class DataEntity {

        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are primitive longs. Absent keys leave 0, and Gson rejects a
         * fractional number here by throwing instead of truncating.
         */
        private long beginTime;
        private long endTime;
        /**
         * enroll and welfare are primitive, so missing keys read as false.
         */
        private boolean enroll;
        private String enrollType;
        /**
         * city and the other Object-typed fields below, such as welfarePrice and startNumber, hold
         * whatever shape the input has and are often null. Under Gson a number such as 5 arrives
         * as the Double 5.0.
         */
        private Object city;
        private String address;
        /**
         * lng and lat are Strings, so they must be parsed before any arithmetic. Gson stores a
         * bare JSON number like 120.5 here as the text "120.5".
         */
        private String lng;
        private String lat;
        /**
         * Three fixed image slots rather than a list; slots the input does not fill stay null.
         */
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        private Object welfarePrice;
        private boolean welfare;
        private Object startNumber;
        /**
         * toplimitNumber, viewCount and the other int fields default to 0 when absent, so 0 cannot
         * tell a missing value from a real zero. Values beyond the int range make Gson fail
         * instead of wrapping.
         */
        private int toplimitNumber;
        private String activeDesc;
        private String tag;
        private Object recommend;
        private int viewCount;
        /**
         * createDate and recommendDate are primitive longs, 0 when absent, like beginTime and
         * endTime.
         */
        private long createDate;
        private long recommendDate;
        private Object excleUrl;
        private String shortActiveDesc;
        private String welfareImg;
        private String sellerName;
        private Object sellerType;
        private Object orderByPage;
        /**
         * distance and the user position fields are Object while lng and lat above are String, so
         * comparing the two pairs means converting both sides to numbers first.
         */
        private Object distance;
        private Object userLat;
        private Object userLng;
        private Object userAddress;
        /**
         * enrollCount is a String while nowEnrollCount below is an int, so code that combines them
         * must parse enrollCount first. A non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String enrollCount;
        private Object activeStatus;
        private Object extBaoMing;
        /**
         * Nothing ties lastEnrollSeat, nowEnrollCount and toplimitNumber together. For example, a
         * limit of 30 with 12 enrolled is not forced to give 18 here, so each value is only as
         * consistent as its source.
         */
        private int lastEnrollSeat;
        private Object enrollList;
        private Object selectByType;
        private int remainderSecond;
        private int nowEnrollCount;
        private Object userId;
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object selectKey;
        private Object enrollTypeStr;
        /**
         * price is a double while lowPrice is a String. Binary doubles cannot hold most decimal
         * fractions exactly, so 0.1 + 0.2 gives 0.30000000000000004 and totals should be rounded
         * before display.
         */
        private double price;
        private String lowPrice;
        /**
         * Unlike enroll and welfare, substitute has an is-prefixed getter, so both getter styles
         * sit side by side in this class. Gson ignores accessors and maps by field name.
         */
        private boolean substitute;
        private String labelCode;

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        public boolean isSubstitute() {
            return substitute;
        }

        public void setSubstitute(boolean substitute) {
            this.substitute = substitute;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEnroll(boolean enroll) {
            this.enroll = enroll;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setActiveImg1(String activeImg1) {
            this.activeImg1 = activeImg1;
        }

        public void setActiveImg2(String activeImg2) {
            this.activeImg2 = activeImg2;
        }

        public void setActiveImg3(String activeImg3) {
            this.activeImg3 = activeImg3;
        }

        public void setWelfarePrice(Object welfarePrice) {
            this.welfarePrice = welfarePrice;
        }

        public void setWelfare(boolean welfare) {
            this.welfare = welfare;
        }

        public void setStartNumber(Object startNumber) {
            this.startNumber = startNumber;
        }

        public void setToplimitNumber(int toplimitNumber) {
            this.toplimitNumber = toplimitNumber;
        }

        public void setActiveDesc(String activeDesc) {
            this.activeDesc = activeDesc;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setRecommendDate(long recommendDate) {
            this.recommendDate = recommendDate;
        }

        public void setExcleUrl(Object excleUrl) {
            this.excleUrl = excleUrl;
        }

        public void setShortActiveDesc(String shortActiveDesc) {
            this.shortActiveDesc = shortActiveDesc;
        }

        public void setWelfareImg(String welfareImg) {
            this.welfareImg = welfareImg;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public void setSellerType(Object sellerType) {
            this.sellerType = sellerType;
        }

        public void setOrderByPage(Object orderByPage) {
            this.orderByPage = orderByPage;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public void setUserLat(Object userLat) {
            this.userLat = userLat;
        }

        public void setUserLng(Object userLng) {
            this.userLng = userLng;
        }

        public void setUserAddress(Object userAddress) {
            this.userAddress = userAddress;
        }

        public void setEnrollCount(String enrollCount) {
            this.enrollCount = enrollCount;
        }

        public void setActiveStatus(Object activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setExtBaoMing(Object extBaoMing) {
            this.extBaoMing = extBaoMing;
        }

        public void setLastEnrollSeat(int lastEnrollSeat) {
            this.lastEnrollSeat = lastEnrollSeat;
        }

        public void setEnrollList(Object enrollList) {
            this.enrollList = enrollList;
        }

        public void setSelectByType(Object selectByType) {
            this.selectByType = selectByType;
        }

        public void setRemainderSecond(int remainderSecond) {
            this.remainderSecond = remainderSecond;
        }

        public void setNowEnrollCount(int nowEnrollCount) {
            this.nowEnrollCount = nowEnrollCount;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setEndTimeStr(Object endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public void setBeginTimeStr(Object beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public void setSelectKey(Object selectKey) {
            this.selectKey = selectKey;
        }

        public void setEnrollTypeStr(Object enrollTypeStr) {
            this.enrollTypeStr = enrollTypeStr;
        }

        /**
         * Getters from here on return the stored value or reference directly, with no conversion
         * or defaulting.
         */
        public String getId() {
            return id;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getStatus() {
            return status;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean getEnroll() {
            return enroll;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public Object getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getActiveImg1() {
            return activeImg1;
        }

        public String getActiveImg2() {
            return activeImg2;
        }

        public String getActiveImg3() {
            return activeImg3;
        }

        public Object getWelfarePrice() {
            return welfarePrice;
        }

        public boolean getWelfare() {
            return welfare;
        }

        public Object getStartNumber() {
            return startNumber;
        }

        public int getToplimitNumber() {
            return toplimitNumber;
        }

        public String getActiveDesc() {
            return activeDesc;
        }

        public String getTag() {
            return tag;
        }

        public Object getRecommend() {
            return recommend;
        }

        public int getViewCount() {
            return viewCount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getRecommendDate() {
            return recommendDate;
        }

        public Object getExcleUrl() {
            return excleUrl;
        }

        public String getShortActiveDesc() {
            return shortActiveDesc;
        }

        public String getWelfareImg() {
            return welfareImg;
        }

        public String getSellerName() {
            return sellerName;
        }

        public Object getSellerType() {
            return sellerType;
        }

        public Object getOrderByPage() {
            return orderByPage;
        }

        public Object getDistance() {
            return distance;
        }

        public Object getUserLat() {
            return userLat;
        }

        public Object getUserLng() {
            return userLng;
        }

        public Object getUserAddress() {
            return userAddress;
        }

        public String getEnrollCount() {
            return enrollCount;
        }

        public Object getActiveStatus() {
            return activeStatus;
        }

        public Object getExtBaoMing() {
            return extBaoMing;
        }

        public int getLastEnrollSeat() {
            return lastEnrollSeat;
        }

        public Object getEnrollList() {
            return enrollList;
        }

        public Object getSelectByType() {
            return selectByType;
        }

        public int getRemainderSecond() {
            return remainderSecond;
        }

        public int getNowEnrollCount() {
            return nowEnrollCount;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getEndTimeStr() {
            return endTimeStr;
        }

        public Object getBeginTimeStr() {
            return beginTimeStr;
        }

        public Object getSelectKey() {
            return selectKey;
        }

        /**
         * Like every Object getter here, returns the raw parsed value, so a caller expecting text
         * must check for a String before casting.
         */
        public Object getEnrollTypeStr() {
            return enrollTypeStr;
        }
    }
}
