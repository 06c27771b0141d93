/*
 * Carries a list of activity records, each a flat set of private fields exposed only through
 * matching getter and setter pairs, with no logic between them. The outer class extends BaseModel
 * and adds a single list field. Every record is a DataEntity nested class. ExtraDataEntity is
 * declared with no members. Nothing is computed, validated or shared: each setter stores its
 * argument as given and each getter returns the stored value, so a value read back is exactly what
 * was last set, or the Java default if it was never set.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

/**
 * Adds only the data list on top of BaseModel, so everything else a caller reads from this object
 * comes through the superclass.
 */
public class JinQiActiveBean extends BaseModel {
    /**
     * Null until setData is called; an empty list and a null list are different states, so callers
     * iterating it must check for null first.
     */
    private List<DataEntity> data;
    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes what this bean holds.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, including null, without copying or checking the elements;
     * later changes to that list show up here too.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Has no fields or methods, so an instance carries no data, and no field in this class is of
     * this type.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One activity record with no explicit constructor, so it starts with every reference field
     * null, every int and long zero and every boolean false until a setter runs.
     */
    public static class DataEntity {
        /**
         * Identifiers are held as strings, so comparing two records by id must use equals, not ==.
         */
        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are long, so any value up to 9,223,372,036,854,775,807 fits, and
         * no check here keeps endTime at or after beginTime.
         */
        private long beginTime;
        private long endTime;
        /**
         * Primitive booleans cannot be null, so an unset flag reads false and cannot be told apart
         * from an explicit false.
         */
        private boolean enroll;
        private String enrollType;
        /**
         * city, province and county are typed Object, so any value can be stored and callers must
         * check the runtime type before casting; a wrong cast throws ClassCastException at the
         * caller, not here.
         */
        private Object city;
        private Object province;
        private Object county;
        private String address;
        /**
         * Coordinates are strings, so turning them into numbers needs a parse such as
         * Double.parseDouble, which throws NumberFormatException on non-numeric or empty text and
         * NullPointerException on null.
         */
        private String lng;
        private String lat;
        /**
         * Three separate image fields rather than a list, so a fourth image would need a new field
         * with its own getter and setter.
         */
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * price is a String while welfarePrice and the other price fields are Object, so the price
         * values do not share one type and arithmetic across them needs conversion first.
         */
        private String price;
        private Object welfarePrice;
        private boolean welfare;
        private Object startNumber;
        /**
         * An int holds at most 2,147,483,647; a caller that adds 1 to that value and passes it to
         * the setter stores -2,147,483,648, since nothing here guards against wraparound.
         */
        private int toplimitNumber;
        private Object ruleDesc;
        private String activeDesc;
        private String tag;
        private Object searchCode;
        private Object recommend;
        /**
         * These four counters start at 0 and change only through their setters, with no increment
         * method, so an update is read, add, then set, which is not atomic if two threads share
         * one record.
         */
        private int viewCount;
        private int buyCount;
        private int favoriteCount;
        private int shareCount;
        /**
         * recommendDate, closingEntriesTime, createDate and resDate share the long type of
         * beginTime and endTime, so all six can be compared directly with < and > without
         * conversion.
         */
        private long recommendDate;
        private Object excleUrl;
        private String shortActiveDesc;
        private String welfareImg;
        private long closingEntriesTime;
        /**
         * line, labelCode, crowdfundingPrice and sce are Object and null by default; their getters
         * return exactly the reference last stored.
         */
        private Object line;
        private Object labelCode;
        private Object crowdfundingPrice;
        private Object sce;
        private boolean substitute;
        private long createDate;
        private Object sellerName;
        private Object sellerType;
        private Object orderByPage;
        /**
         * distance is a String while userLat and userLng are Object, so this record does not work
         * out distance from them; it only stores what it is given.
         */
        private String distance;
        private Object userLat;
        private Object userLng;
        private Object userAddress;
        private Object enrollCount;
        private Object activeStatus;
        private Object extBaoMing;
        /**
         * lastEnrollSeat, remainderSecond and nowEnrollCount are int and default to 0, while
         * enrollCount is Object and defaults to null, so a reader must treat an absent value
         * differently for each.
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
        private Object favorite;
        private Object favoriteUserId;
        /**
         * regionName through showCrowdfunding are all Object, so each defaults to null and none is
         * typed for arithmetic without a cast.
         */
        private Object regionName;
        private Object headUrlList;
        private Object percentumSchedule;
        private Object remainingDays;
        private Object alreadyNumber;
        private Object nowCrowdfundingPrice;
        private Object lowPrice;
        private Object yichuPrice;
        private Object cashbackPrice;
        private int nowOrderCount;
        private Object showCrowdfunding;
        private Object tag1;
        private Object sceId;
        /**
         * extFree and extOverdue are primitive flags like enroll and welfare, so each stays false
         * until set to true.
         */
        private boolean extFree;
        private Object visabled;
        /**
         * resId, resDate and resStatus are set independently; nothing ties the three together or
         * keeps them consistent.
         */
        private String resId;
        private long resDate;
        private String resStatus;
        private boolean extOverdue;

        /**
         * Returns the stored reference, which is null if setId has not run.
         */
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

        /**
         * Stores the value as given; a negative time, or one later than endTime, is accepted.
         */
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
         * Boolean getters use the is prefix, the JavaBeans convention for primitive boolean
         * properties, so introspection finds the enroll property through isEnroll and setEnroll.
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

        /**
         * The Object return type gives callers no hint of what was stored; an instanceof check
         * before casting avoids ClassCastException.
         */
        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getCounty() {
            return county;
        }

        public void setCounty(Object county) {
            this.county = county;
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

        public String getPrice() {
            return price;
        }

        /**
         * Accepts any string, including empty or non-numeric text, because no parsing happens
         * here.
         */
        public void setPrice(String price) {
            this.price = price;
        }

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

        public Object getStartNumber() {
            return startNumber;
        }

        public void setStartNumber(Object startNumber) {
            this.startNumber = startNumber;
        }

        /**
         * Returns 0 when never set, which a caller cannot tell apart from a limit that really is
         * 0.
         */
        public int getToplimitNumber() {
            return toplimitNumber;
        }

        public void setToplimitNumber(int toplimitNumber) {
            this.toplimitNumber = toplimitNumber;
        }

        public Object getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(Object ruleDesc) {
            this.ruleDesc = ruleDesc;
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

        public long getClosingEntriesTime() {
            return closingEntriesTime;
        }

        public void setClosingEntriesTime(long closingEntriesTime) {
            this.closingEntriesTime = closingEntriesTime;
        }

        public Object getLine() {
            return line;
        }

        public void setLine(Object line) {
            this.line = line;
        }

        public Object getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(Object labelCode) {
            this.labelCode = labelCode;
        }

        public Object getCrowdfundingPrice() {
            return crowdfundingPrice;
        }

        public void setCrowdfundingPrice(Object crowdfundingPrice) {
            this.crowdfundingPrice = crowdfundingPrice;
        }

        public Object getSce() {
            return sce;
        }

        public void setSce(Object sce) {
            this.sce = sce;
        }

        public boolean isSubstitute() {
            return substitute;
        }

        public void setSubstitute(boolean substitute) {
            this.substitute = substitute;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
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

        public Object getEnrollCount() {
            return enrollCount;
        }

        public void setEnrollCount(Object enrollCount) {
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

        /**
         * nowEnrollCount is an int while enrollCount is Object, so this class never compares or
         * syncs the two.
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
         * Independent of buyCount; nothing here keeps the two counts consistent.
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

        public void setShowCrowdfunding(Object showCrowdfunding) {
            this.showCrowdfunding = showCrowdfunding;
        }

        public Object getTag1() {
            return tag1;
        }

        public void setTag1(Object tag1) {
            this.tag1 = tag1;
        }

        public Object getSceId() {
            return sceId;
        }

        public void setSceId(Object sceId) {
            this.sceId = sceId;
        }

        public boolean isExtFree() {
            return extFree;
        }

        public void setExtFree(boolean extFree) {
            this.extFree = extFree;
        }

        /**
         * Returned as Object, unlike the primitive boolean flags, so it can be null where they
         * cannot.
         */
        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public long getResDate() {
            return resDate;
        }

        public void setResDate(long resDate) {
            this.resDate = resDate;
        }

        public String getResStatus() {
            return resStatus;
        }

        public void setResStatus(String resStatus) {
            this.resStatus = resStatus;
        }

        /**
         * Reports the stored flag only; it is not derived from endTime or any clock, so it stays
         * as set even after the times change.
         */
        public boolean isExtOverdue() {
            return extOverdue;
        }

        public void setExtOverdue(boolean extOverdue) {
            this.extOverdue = extOverdue;
        }
    }
}
