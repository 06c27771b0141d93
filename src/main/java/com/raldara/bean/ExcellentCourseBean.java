/*
 * Holds one response shaped as a status envelope plus a list of records: code, message and the
 * success flag sit beside an untyped module, an extra-data holder and the data list. Each
 * DataEntity is a flat record with a name, begin and end times, location, images, limits, counts,
 * prices and many untyped slots. Nothing is computed or validated, and every getter returns the
 * field as set, so unset fields read null, 0 or false. Because the fields are independent, a true
 * success flag alone does not mean data is non-null.
 */
package com.raldara.bean;

import java.util.List;

public class ExcellentCourseBean {

    /**
     * Typed Object, so whatever value is assigned comes back unchanged, and callers must check its
     * runtime type before casting.
     */
    private Object module;
    /**
     * code and message are stored separately from success, and no method here ties them together,
     * so each is read on its own.
     */
    private String code;
    private String message;
    /**
     * ExtraDataEntity declares no members, so this field can only be null or an empty instance.
     */
    private ExtraDataEntity extraData;
    /**
     * Primitive boolean, so an object whose flag was never set reads false, the same as an
     * explicit failure.
     */
    private boolean success;
    /**
     * Null until setData runs, even when success is true; the getter hands back the stored list
     * itself.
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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class ExtraDataEntity {
    }

    /**
     * One record, declared in blank-line-separated groups: identity and status first, then four
     * long timestamps, then a long run of flags, location, images, limits, text and counters.
     * After those come price with the other price and extra fields, and remainderSecond sits alone
     * at the end.
     */
    public static class DataEntity {

        private String id;
        private String sellerId;
        private String activeName;
        private String status;

        /**
         * Times are longs, so an unset one reads 0 and can't be told apart from a missing one;
         * nothing here checks that beginTime is not after endTime.
         */
        private long beginTime;
        private long endTime;
        /**
         * recommendDate is a long here, whereas the book records in DianZiShuBean keep it as
         * Object.
         */
        private long recommendDate;
        private long createDate;

        /**
         * These three flags are primitive and default to false when unset, while welfareImg next
         * to them is Object and defaults to null.
         */
        private boolean enroll;
        private boolean substitute;
        private boolean welfare;
        private Object welfareImg;
        private Object enrollTypeStr;
        /**
         * enrollType is a String but enrollTypeStr above it is Object, so the two are read through
         * different types and nothing links them.
         */
        private String enrollType;
        private String city;
        private String province;
        private String county;
        private String address;
        /**
         * lng and lat are Object, so a numeric coordinate must be checked and cast or parsed
         * before use; userLat and userLng further down are typed the same way.
         */
        private Object lng;
        private Object lat;
        /**
         * The three image slots are separate fields rather than a list, so reading all images
         * means reading activeImg1, activeImg2 and activeImg3 one by one and checking each for
         * null.
         */
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * startNumber and toplimitNumber are ints that read 0 when unset; no check here keeps
         * startNumber at or below toplimitNumber.
         */
        private int startNumber;
        private int toplimitNumber;
        /**
         * enrollCount is a String while nowEnrollCount below is an int, so comparing them needs
         * parsing; for example, an enrollCount of "12" must become 12 before it can be compared
         * with nowEnrollCount.
         */
        private String enrollCount;
        private int nowEnrollCount;
        private int nowOrderCount;
        private String ruleDesc;
        private String line;
        private String activeDesc;
        private String shortActiveDesc;
        private String tag;
        /**
         * Counters are plain ints that read 0 when unset, and their setters store any value given,
         * negative included.
         */
        private int viewCount;
        private int buyCount;
        private int favoriteCount;
        private int shareCount;
        private Object searchCode;
        private Object recommend;
        private Object orderByPage;
        private Object sellerType;
        private String sellerName;
        private Object userId;
        private Object distance;

        /**
         * price is a double, so a fractional amount such as 19.9 may not be stored exactly; the
         * other price-named fields below are Object and can hold any type.
         */
        private double price;
        private Object crowdfundingPrice;
        private Object favorite;
        private Object favoriteUserId;
        /**
         * lastEnrollSeat is an int that is not derived from toplimitNumber or nowEnrollCount; it
         * holds whatever was last set.
         */
        private int lastEnrollSeat;
        private Object headUrlList;
        private Object yichuPrice;
        private Object cashbackPrice;
        private Object enrollList;
        private Object activeStatus;
        private Object percentumSchedule;
        private Object selectByType;
        private Object extBaoMing;
        private Object regionName;
        private Object excleUrl;
        private Object welfarePrice;
        private Object remainingDays;
        private Object lowPrice;
        private Object selectKey;
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object alreadyNumber;
        private Object userAddress;
        private Object userLat;
        private Object userLng;
        private Object nowCrowdfundingPrice;
        private Object showCrowdfunding;

        /**
         * remainderSecond is an int, so it holds at most Integer.MAX_VALUE seconds, about 68
         * years; it is stored as given and not recomputed from endTime.
         */
        private int remainderSecond;

        /**
         * Returns the stored double as is; no rounding or currency handling is applied.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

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
         * Returns the raw long; it is not converted from beginTimeStr, which is a separate Object
         * field set on its own.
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
         * Reads false until setEnroll(true) is called.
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns whatever was stored, possibly null; casting it to Double throws
         * ClassCastException if a String was assigned.
         */
        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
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
         * welfarePrice is Object, unlike price, so reading it as a number needs a type check
         * first.
         */
        public Object getWelfarePrice() {
            return welfarePrice;
        }

        public void setWelfarePrice(Object welfarePrice) {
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

        /**
         * Returns the stored upper limit; 0 means either an explicit 0 or a value never set.
         */
        public int getToplimitNumber() {
            return toplimitNumber;
        }

        public void setToplimitNumber(int toplimitNumber) {
            this.toplimitNumber = toplimitNumber;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public String getActiveDesc() {
            return activeDesc;
        }

        public void setActiveDesc(String activeDesc) {
            this.activeDesc = activeDesc;
        }

        public String getShortActiveDesc() {
            return shortActiveDesc;
        }

        public void setShortActiveDesc(String shortActiveDesc) {
            this.shortActiveDesc = shortActiveDesc;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getSearchCode() {
            return searchCode;
        }

        public void setSearchCode(Object searchCode) {
            this.searchCode = searchCode;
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

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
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

        public Object getWelfareImg() {
            return welfareImg;
        }

        public void setWelfareImg(Object welfareImg) {
            this.welfareImg = welfareImg;
        }

        public boolean isSubstitute() {
            return substitute;
        }

        public void setSubstitute(boolean substitute) {
            this.substitute = substitute;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        /**
         * crowdfundingPrice and nowCrowdfundingPrice are separate Object fields, so setting one
         * leaves the other untouched.
         */
        public Object getCrowdfundingPrice() {
            return crowdfundingPrice;
        }

        public void setCrowdfundingPrice(Object crowdfundingPrice) {
            this.crowdfundingPrice = crowdfundingPrice;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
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

        /**
         * Returns the raw String, possibly null or non-numeric, so parsing it with
         * Integer.parseInt can throw NumberFormatException.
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

        /**
         * Returns the stored seat count without recomputing it from the limits.
         */
        public int getLastEnrollSeat() {
            return lastEnrollSeat;
        }

        public void setLastEnrollSeat(int lastEnrollSeat) {
            this.lastEnrollSeat = lastEnrollSeat;
        }

        /**
         * Typed Object, so a list stored here must be type-checked and cast before iterating; it
         * is null when unset.
         */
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
         * Returns the stored seconds only; the value does not count down by itself and stays as
         * set until setRemainderSecond is called again.
         */
        public int getRemainderSecond() {
            return remainderSecond;
        }

        public void setRemainderSecond(int remainderSecond) {
            this.remainderSecond = remainderSecond;
        }

        /**
         * Returns the int count, which is kept apart from the String enrollCount, so the two can
         * differ.
         */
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

        /**
         * Object-typed text form of the end time, set independently of the long endTime.
         */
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

        public Object getRegionName() {
            return regionName;
        }

        public void setRegionName(Object regionName) {
            this.regionName = regionName;
        }

        /**
         * Typed Object like enrollList, so any list of head image URLs must be checked and cast by
         * the reader; it is null when unset.
         */
        public Object getHeadUrlList() {
            return headUrlList;
        }

        public void setHeadUrlList(Object headUrlList) {
            this.headUrlList = headUrlList;
        }

        public Object getPercentumSchedule() {
            return percentumSchedule;
        }

        public void setPercentumSchedule(Object percentumSchedule) {
            this.percentumSchedule = percentumSchedule;
        }

        /**
         * Object-typed and not computed from endTime or remainderSecond; it holds only what was
         * set.
         */
        public Object getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(Object remainingDays) {
            this.remainingDays = remainingDays;
        }

        public Object getAlreadyNumber() {
            return alreadyNumber;
        }

        public void setAlreadyNumber(Object alreadyNumber) {
            this.alreadyNumber = alreadyNumber;
        }

        public Object getNowCrowdfundingPrice() {
            return nowCrowdfundingPrice;
        }

        public void setNowCrowdfundingPrice(Object nowCrowdfundingPrice) {
            this.nowCrowdfundingPrice = nowCrowdfundingPrice;
        }

        public Object getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(Object lowPrice) {
            this.lowPrice = lowPrice;
        }

        public Object getYichuPrice() {
            return yichuPrice;
        }

        public void setYichuPrice(Object yichuPrice) {
            this.yichuPrice = yichuPrice;
        }

        public Object getCashbackPrice() {
            return cashbackPrice;
        }

        public void setCashbackPrice(Object cashbackPrice) {
            this.cashbackPrice = cashbackPrice;
        }

        /**
         * nowOrderCount is an int separate from nowEnrollCount and buyCount, and no setter updates
         * another.
         */
        public int getNowOrderCount() {
            return nowOrderCount;
        }

        public void setNowOrderCount(int nowOrderCount) {
            this.nowOrderCount = nowOrderCount;
        }

        public Object getShowCrowdfunding() {
            return showCrowdfunding;
        }

        /**
         * Accepts any value, including null, and stores it unchanged.
         */
        public void setShowCrowdfunding(Object showCrowdfunding) {
            this.showCrowdfunding = showCrowdfunding;
        }
    }
}
