/*
 * Holds an activity-detail record as a mutable value tree. The top-level object has a code, a
 * message, a success flag, an untyped module and one DataEntity, with no extra-data member.
 * DataEntity carries scalar activity fields: long begin, end, create and recommend times,
 * coordinate and image strings, several counts and a favorite flag. Each member is a plain field
 * read and written through its own accessor, with no validation or derived values. Fields hold
 * whatever was last set or their language defaults, and no call order is needed.
 */
package com.raldara.entity;

/**
 * A fresh instance starts with null data, so getData() must be null-checked before reading
 * activity fields.
 */
public class url_activity_details {
    /**
     * Typed as Object, so its runtime type depends entirely on what was passed to setModule.
     */
    private Object module;
    private String code;
    private String message;
    private DataEntity data;
    /**
     * Primitive boolean, so an unset flag reads false, the same as an explicit false.
     */
    private boolean success;

    public void setModule(Object module) {
        this.module = module;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public DataEntity getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * Static nested class with no link to an outer instance, so it can be built separately and
     * attached later through setData.
     */
    public static class DataEntity {
        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are long here, whereas order_details.DataEntity stores fields with
         * the same names as String. Nothing checks that beginTime comes before endTime.
         */
        private long beginTime;
        private long endTime;
        private boolean enroll;
        private String enrollType;
        /**
         * city is Object, while address next to it is a String, so the two need different handling
         * when shown together.
         */
        private Object city;
        private String address;
        /**
         * Coordinates are kept as strings, so numeric comparison or distance math needs parsing
         * first. distance, userLat and userLng below are Object and may hold a different type.
         */
        private String lng;
        private String lat;
        /**
         * Three fixed image slots rather than a list, so any slot may be null independently, and a
         * fourth image has no field to go into.
         */
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * price is a primitive double defaulting to 0.0, while welfarePrice is Object and may be
         * null. The welfare flag is not tied to either value.
         */
        private double price;
        private Object welfarePrice;
        private boolean welfare;
        /**
         * startNumber is Object and may be null, while toplimitNumber is an int defaulting to 0.
         * Nothing checks that one does not exceed the other.
         */
        private Object startNumber;
        private int toplimitNumber;
        private String activeDesc;
        private String tag;
        private Object recommend;
        /**
         * viewCount is an int primitive, so an unset count and a real zero both read 0.
         */
        private int viewCount;
        private long createDate;
        private long recommendDate;
        /**
         * Untyped, so a reader must check whether it holds text before using it as one.
         */
        private Object excleUrl;
        private String shortActiveDesc;
        private String welfareImg;
        private String sellerName;
        private Object sellerType;
        private Object orderByPage;
        private Object distance;
        private Object userLat;
        private Object userLng;
        private Object userAddress;
        /**
         * enrollCount is a String, but nowEnrollCount further down is an int. The class never
         * keeps them in step, so they can disagree.
         */
        private String enrollCount;
        private Object activeStatus;
        /**
         * Primitive boolean reading false when unset, while order_details keeps a field named
         * extBaoming typed as Object.
         */
        private boolean extBaoMing;
        /**
         * lastEnrollSeat, remainderSecond and nowEnrollCount are int counters defaulting to 0.
         * None is recalculated from toplimitNumber, beginTime or endTime, so each reflects only
         * the value last set.
         */
        private int lastEnrollSeat;
        private Object enrollList;
        private Object selectByType;
        private int remainderSecond;
        private int nowEnrollCount;
        private Object userId;
        /**
         * endTimeStr and beginTimeStr are separate from the long times above. Nothing here formats
         * beginTime into beginTimeStr, so the two can disagree, or one can be null while the other
         * is set.
         */
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object selectKey;
        private Object enrollTypeStr;
        private boolean favorite;

        /**
         * The only boolean accessor here with an is prefix; the others use get, which matters to
         * code that looks up properties by accessor name.
         */
        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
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

        public void setExtBaoMing(boolean extBaoMing) {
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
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

        public boolean getExtBaoMing() {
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

        /**
         * Returns Object, whereas order_details exposes userId as String, so comparing the two
         * needs a conversion.
         */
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

        public Object getEnrollTypeStr() {
            return enrollTypeStr;
        }
    }
}
