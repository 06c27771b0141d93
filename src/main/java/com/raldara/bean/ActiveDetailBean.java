/*
 * Holds one activity detail record as a passive data holder: the outer class extends BaseModel and
 * adds a single data field of type DataEntity, which in turn holds a list of HeadUrlListEntity
 * items. No method computes anything; each accessor reads or writes one field with no validation,
 * so values pass through exactly as supplied. Primitive fields fall back to 0, 0.0 or false when
 * never set, while reference fields, including the boxed Booleans and the many Object-typed
 * fields, stay null. Callers reach nested values through getData() and then the DataEntity
 * getters, so a null data field has to be checked before going deeper.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

/**
 * Adds only the data field to whatever BaseModel declares; no constructor is written here, so a
 * new instance starts with data set to null.
 */
public class ActiveDetailBean extends BaseModel {

    /**
     * A single nested record, not a list; it stays null until setData runs, so getData() can
     * return null.
     */
    private DataEntity data;

    /**
     * Returns the stored reference itself, so changes made through the returned object alter this
     * bean's record.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Replaces the reference with no null check; passing null clears the record.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created and passed around without an enclosing
     * ActiveDetailBean.
     */
    public static class DataEntity {

        private String id;
        private String sellerId;
        private String activeName;
        private String status;
        /**
         * beginTime and endTime are plain longs, and the code states no unit for them; an unset
         * value reads as 0, which cannot be told apart from a value that really is 0.
         */
        private long beginTime;
        private long endTime;
        /**
         * Primitive boolean, so false is both the default and an explicit false; unlike the boxed
         * extSceBuy and extFree below, it has no unset state.
         */
        private boolean enroll;
        private String enrollType;
        private String city;
        private String province;
        private String county;
        private String address;
        /**
         * lng and lat are typed Object, so the code fixes no numeric type; a caller must check the
         * runtime type and cast before any arithmetic, and both are null when unset.
         */
        private Object lng;
        private Object lat;
        private String activeImg1;
        private String activeImg2;
        private String activeImg3;
        /**
         * Stored as a double, so amounts are binary floating point; sums can carry rounding, for
         * example 0.1 + 0.2 evaluates to 0.30000000000000004.
         */
        private double price;
        /**
         * Typed Object while price above is a double, so comparing the two needs a cast or
         * conversion first.
         */
        private Object welfarePrice;
        private boolean welfare;
        private Object startNumber;
        /**
         * toplimitNumber is an int while startNumber above is Object, so only this figure has a
         * fixed numeric type and defaults to 0.
         */
        private int toplimitNumber;
        private String ruleDesc;
        private String activeDesc;
        private String shortActiveDesc;
        private String tag;
        private Object searchCode;
        private boolean recommend;
        /**
         * The four counters are ints with no bounds checks; their setters accept negative values,
         * and an unset counter reads as 0.
         */
        private int viewCount;
        private int buyCount;
        private int favoriteCount;
        private int shareCount;
        /**
         * Follows the same long convention as beginTime, with 0 when unset.
         */
        private long recommendDate;
        private Object excleUrl;
        private Object welfareImg;
        private boolean substitute;
        private String line;
        /**
         * Held as a double here, while nowCrowdfundingPrice further down is a String, so the two
         * need a conversion before they can be compared.
         */
        private double crowdfundingPrice;
        private long createDate;
        private String sellerName;
        private Object sellerType;
        private Object orderByPage;
        private Object distance;
        private Object userLat;
        private Object userLng;
        private Object userAddress;
        /**
         * A String while nowEnrollCount below is an int; comparing them means parsing this one,
         * and Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String enrollCount;
        private Object activeStatus;
        private boolean extBaoMing;
        private int lastEnrollSeat;
        private Object enrollList;
        private Object selectByType;
        /**
         * An int count with no range check; any value the caller passes, negative included, is
         * stored as given.
         */
        private int remainderSecond;
        private int nowEnrollCount;
        private Object userId;
        private Object endTimeStr;
        private Object beginTimeStr;
        private Object selectKey;
        private Object enrollTypeStr;
        private boolean favorite;
        private Object favoriteUserId;
        private Object regionName;
        /**
         * percentumSchedule and remainingDays are Strings, so any arithmetic on them needs parsing
         * first.
         */
        private String percentumSchedule;
        private String remainingDays;
        private Object alreadyNumber;
        /**
         * Text, unlike the double crowdfundingPrice; null when unset rather than 0.
         */
        private String nowCrowdfundingPrice;
        private Object lowPrice;
        private double yichuPrice;
        private double cashbackPrice;
        private int nowOrderCount;
        private boolean showCrowdfunding;
        /**
         * Null when never set; an empty list and a missing list are different states that callers
         * may need to handle separately.
         */
        private List<HeadUrlListEntity> headUrlList;

        private String pptUrl;
        /**
         * Public with no getter or setter, so it is read and written directly as a field, unlike
         * the private pptUrl above.
         */
        public String pptPptxUrl;

        private Boolean extSceBuy;//是否可现场购买 true可现场购买,false不可现场购买
        private Boolean extFree;//是否是免费活动

        /**
         * Returns the boxed value, which is null when never set; using it directly in an if or
         * assigning it to a boolean unboxes it and throws NullPointerException in that case, while
         * Boolean.TRUE.equals(getExtSceBuy()) treats null as false.
         */
        public Boolean getExtSceBuy() {
            return extSceBuy;
        }

        public void setExtSceBuy(Boolean extSceBuy) {
            this.extSceBuy = extSceBuy;
        }

        /**
         * Has the same three states as getExtSceBuy: true, false, or null when unset.
         */
        public Boolean getExtFree() {
            return extFree;
        }

        public void setExtFree(Boolean extFree) {
            this.extFree = extFree;
        }

        public String getPptUrl() {
            return pptUrl;
        }

        public void setPptUrl(String pptUrl) {
            this.pptUrl = pptUrl;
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
         * Uses the is prefix because the field is a primitive boolean; the boxed Boolean fields
         * above use get instead.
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
         * Returns Object, so the caller must cast; a cast to the wrong type throws
         * ClassCastException at the call site.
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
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

        public double getCrowdfundingPrice() {
            return crowdfundingPrice;
        }

        public void setCrowdfundingPrice(double crowdfundingPrice) {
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
         * Returns the text as stored; no parsing or trimming happens here.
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

        /**
         * Primitive boolean, so it reads false when never set.
         */
        public boolean isExtBaoMing() {
            return extBaoMing;
        }

        public void setExtBaoMing(boolean extBaoMing) {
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
         * Returns the stored int as is; nothing here derives it from beginTime or endTime.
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

        /**
         * Reads false both when explicitly unset and when never assigned.
         */
        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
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

        public String getPercentumSchedule() {
            return percentumSchedule;
        }

        public void setPercentumSchedule(String percentumSchedule) {
            this.percentumSchedule = percentumSchedule;
        }

        public String getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(String remainingDays) {
            this.remainingDays = remainingDays;
        }

        public Object getAlreadyNumber() {
            return alreadyNumber;
        }

        public void setAlreadyNumber(Object alreadyNumber) {
            this.alreadyNumber = alreadyNumber;
        }

        public String getNowCrowdfundingPrice() {
            return nowCrowdfundingPrice;
        }

        public void setNowCrowdfundingPrice(String nowCrowdfundingPrice) {
            this.nowCrowdfundingPrice = nowCrowdfundingPrice;
        }

        public Object getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(Object lowPrice) {
            this.lowPrice = lowPrice;
        }

        public double getYichuPrice() {
            return yichuPrice;
        }

        public void setYichuPrice(double yichuPrice) {
            this.yichuPrice = yichuPrice;
        }

        public double getCashbackPrice() {
            return cashbackPrice;
        }

        public void setCashbackPrice(double cashbackPrice) {
            this.cashbackPrice = cashbackPrice;
        }

        public int getNowOrderCount() {
            return nowOrderCount;
        }

        public void setNowOrderCount(int nowOrderCount) {
            this.nowOrderCount = nowOrderCount;
        }

        public boolean isShowCrowdfunding() {
            return showCrowdfunding;
        }

        public void setShowCrowdfunding(boolean showCrowdfunding) {
            this.showCrowdfunding = showCrowdfunding;
        }

        /**
         * Returns the list reference itself, so adding or removing items through it changes this
         * record; the result may be null.
         */
        public List<HeadUrlListEntity> getHeadUrlList() {
            return headUrlList;
        }

        /**
         * Stores the caller's list without copying, so later changes to that list show up through
         * getHeadUrlList.
         */
        public void setHeadUrlList(List<HeadUrlListEntity> headUrlList) {
            this.headUrlList = headUrlList;
        }


        /**
         * Static nested holder for one item of headUrlList; it keeps headUrl and userHeadUrl as
         * two separate Strings, and its Object-typed fields stay null unless set.
         */
        public static class HeadUrlListEntity {

            private String id;
            private String sourceId;
            private String userId;
            private String type;
            private String headUrl;
            /**
             * A long like the outer createDate, reading 0 when unset.
             */
            private long createDate;
            /**
             * Primitive boolean, false by default.
             */
            private boolean simulate;
            /**
             * Typed Object here, while DataEntity declares activeName as a String, so the two
             * cannot be assigned to each other without a cast.
             */
            private Object activeName;
            private Object activeImg;
            private Object address;
            private Object welfare;
            private Object tag;
            private String userHeadUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * Uses the is prefix because simulate is a primitive boolean.
             */
            public boolean isSimulate() {
                return simulate;
            }

            public void setSimulate(boolean simulate) {
                this.simulate = simulate;
            }

            public Object getActiveName() {
                return activeName;
            }

            public void setActiveName(Object activeName) {
                this.activeName = activeName;
            }

            public Object getActiveImg() {
                return activeImg;
            }

            public void setActiveImg(Object activeImg) {
                this.activeImg = activeImg;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getWelfare() {
                return welfare;
            }

            public void setWelfare(Object welfare) {
                this.welfare = welfare;
            }

            public Object getTag() {
                return tag;
            }

            public void setTag(Object tag) {
                this.tag = tag;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }
        }
    }
    /**
     * Declares no members, so an instance holds no data of its own.
     */
    public static class ExtraDataEntity {
    }
}
