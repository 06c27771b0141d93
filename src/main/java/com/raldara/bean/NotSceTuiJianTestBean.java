/*
 * Holds a list of DataEntity records on top of whatever BaseModel supplies, where each record is a
 * flat set of text, number, flag and Object-typed values. Each field of a record has a getter and
 * a setter that only store or return the value as given, with no checks, copies, conversions or
 * derived values. Unset fields keep Java defaults: null for strings, objects and the list, false
 * for booleans, and 0 for numbers. No method depends on another having run first, so the accessors
 * can be called in any order.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

/**
 * Adds only the data list; any other member of an instance comes from BaseModel rather than from
 * this class.
 */
public class NotSceTuiJianTestBean extends BaseModel {
    /**
     * The list starts as null, so a loop over getData() on an instance whose list was never set
     * throws NullPointerException.
     */
    private List<DataEntity> data;

    /**
     * Returns the held list itself, not a copy, so changes made to the result change this object.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the given reference with no copy or null check, and setData(null) returns the object
     * to its unset state.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }


    public static class ExtraDataEntity {
    }

    /**
     * One entry of the data list; every field is independent storage, and no method derives one
     * value from another.
     */
    public static class DataEntity {
        private String id;
        private String sclName;

        /**
         * channelType, parentCategoryId, categoryId and dmnsType are Strings, while the matching
         * name fields further down are Objects; the class never looks one up from the other, so an
         * id can arrive without its name.
         */
        private String channelType;
        private String parentCategoryId;
        private String categoryId;
        private String dmnsType;
        private String resultShow;
        private String applyType;

        private String summary;
        private String details;
        private String prompt;
        /**
         * orginalPrice and discountPrice are text, so comparing or adding them needs parsing
         * first; as Strings, "10.00" sorts before "9.5" because the character '1' comes before
         * '9'.
         */
        private String orginalPrice;
        private String discountPrice;
        private String coverImg;
        private String detailImg;
        private String status;
        /**
         * testTimes and collectNums are ints that read 0 when unset, so a zero count cannot be
         * told apart from a missing one.
         */
        private int testTimes;
        private int collectNums;
        private String resultGraph;
        /**
         * createDate and modifyDate are longs, but payDate, buyDate, reportDate, favoriteDate,
         * resDate, startDate, endDate, startTime and endTime are Objects, so only the first two
         * can be compared numerically without a type check.
         */
        private long createDate;
        /**
         * extSclDesc is a boolean kept apart from the Object sclDesc; setting one leaves the other
         * unchanged, so the flag can be true while sclDesc is null.
         */
        private boolean extSclDesc;
        private Object recommendType;
        private Object sclDesc;
        private Object channelTypeName;
        private Object categoryName;
        private Object dmnsName;
        private Object parentCategoryName;
        /**
         * pay, favorite and appear are primitives, so their is-getters return false on a fresh
         * entry, and null can never be stored in them.
         */
        private boolean pay;
        private boolean favorite;
        private boolean appear;
        /**
         * maxTimes and remainTimes are Objects, unlike the int testTimes, so they read null when
         * unset and need a type check before any arithmetic.
         */
        private Object maxTimes;
        private Object remainTimes;
        /**
         * type and value are unconstrained Objects, and any pairing of the two is accepted.
         */
        private Object type;
        private Object value;
        private Object visabled;
        /**
         * vrTests, rlTests and homeSort are ints that default to 0; since 0 is also a legal value,
         * sorting entries by homeSort places unset entries together with any entry set to 0.
         */
        private int vrTests;
        private int rlTests;
        private int homeSort;
        /**
         * orderNo and orderAmount are Objects, so the amount can arrive as any runtime type, and
         * callers must check it before treating it as a number.
         */
        private Object orderNo;


        private String nickName;
        /**
         * keyWord holds a single String, and nothing here splits it into separate words.
         */
        private String keyWord;
        private Object warmGiftsId;
        private String createUserId;
        private String modifyUserId;
        private long modifyDate;
        private Object recommendId;
        private Object applylName;
        private Object payDate;
        private Object lastReport;
        private Object favoriteDate;
        private Object extFree;
        /**
         * idList is an Object, not a List, so callers must check its runtime type before iterating
         * it.
         */
        private Object idList;
        private Object startTime;
        private Object endTime;
        private Object icon;
        private Object reportId;
        private Object buyDate;
        private Object reportDate;
        private Object previewReportId;
        private Object realityTimes;
        /**
         * As an int, beans reads 0 when never set and holds at most 2147483647; a long must be
         * cast to pass through setBeans, and any value past that limit wraps.
         */
        private int beans;
        /**
         * notInRecommendType is independent of recommendType; both are Objects and neither setter
         * touches the other, so the two may hold overlapping values.
         */
        private Object notInRecommendType;
        /**
         * sceId, sceName and sceImg are stored separately and are never looked up from one
         * another.
         */
        private Object sceId;
        private Object startDate;
        private Object endDate;
        private Object userId;
        private Object resDate;
        private Object resId;
        private Object resStatus;
        /**
         * hasData is an Object rather than a boolean, so it can be null, and callers must check
         * its type before using it as a flag.
         */
        private Object hasData;
        private Object sceName;
        private Object sceImg;
        private Object extOverdue;
        private Object orderAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSclName() {
            return sclName;
        }

        public void setSclName(String sclName) {
            this.sclName = sclName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public String getParentCategoryId() {
            return parentCategoryId;
        }

        public void setParentCategoryId(String parentCategoryId) {
            this.parentCategoryId = parentCategoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getDmnsType() {
            return dmnsType;
        }

        public void setDmnsType(String dmnsType) {
            this.dmnsType = dmnsType;
        }

        public String getResultShow() {
            return resultShow;
        }

        public void setResultShow(String resultShow) {
            this.resultShow = resultShow;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getOrginalPrice() {
            return orginalPrice;
        }

        public void setOrginalPrice(String orginalPrice) {
            this.orginalPrice = orginalPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public void setDetailImg(String detailImg) {
            this.detailImg = detailImg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTestTimes() {
            return testTimes;
        }

        public void setTestTimes(int testTimes) {
            this.testTimes = testTimes;
        }

        public int getCollectNums() {
            return collectNums;
        }

        public void setCollectNums(int collectNums) {
            this.collectNums = collectNums;
        }

        public Object getWarmGiftsId() {
            return warmGiftsId;
        }

        public void setWarmGiftsId(Object warmGiftsId) {
            this.warmGiftsId = warmGiftsId;
        }

        public String getResultGraph() {
            return resultGraph;
        }

        public void setResultGraph(String resultGraph) {
            this.resultGraph = resultGraph;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public boolean isExtSclDesc() {
            return extSclDesc;
        }

        public void setExtSclDesc(boolean extSclDesc) {
            this.extSclDesc = extSclDesc;
        }

        public Object getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(Object recommendType) {
            this.recommendType = recommendType;
        }

        public Object getSclDesc() {
            return sclDesc;
        }

        public void setSclDesc(Object sclDesc) {
            this.sclDesc = sclDesc;
        }

        public Object getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(Object recommendId) {
            this.recommendId = recommendId;
        }

        public Object getChannelTypeName() {
            return channelTypeName;
        }

        public void setChannelTypeName(Object channelTypeName) {
            this.channelTypeName = channelTypeName;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public Object getDmnsName() {
            return dmnsName;
        }

        public void setDmnsName(Object dmnsName) {
            this.dmnsName = dmnsName;
        }

        public Object getParentCategoryName() {
            return parentCategoryName;
        }

        public void setParentCategoryName(Object parentCategoryName) {
            this.parentCategoryName = parentCategoryName;
        }

        public Object getApplylName() {
            return applylName;
        }

        public void setApplylName(Object applylName) {
            this.applylName = applylName;
        }

        public Object getPayDate() {
            return payDate;
        }

        public void setPayDate(Object payDate) {
            this.payDate = payDate;
        }

        public Object getLastReport() {
            return lastReport;
        }

        public void setLastReport(Object lastReport) {
            this.lastReport = lastReport;
        }

        public Object getFavoriteDate() {
            return favoriteDate;
        }

        public void setFavoriteDate(Object favoriteDate) {
            this.favoriteDate = favoriteDate;
        }

        public boolean isPay() {
            return pay;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }

        public Object getExtFree() {
            return extFree;
        }

        public void setExtFree(Object extFree) {
            this.extFree = extFree;
        }

        /**
         * Reads the primitive favorite field, so it yields false rather than null when the field
         * was never set.
         */
        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public boolean isAppear() {
            return appear;
        }

        public void setAppear(boolean appear) {
            this.appear = appear;
        }

        public Object getIdList() {
            return idList;
        }

        public void setIdList(Object idList) {
            this.idList = idList;
        }

        public Object getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(Object maxTimes) {
            this.maxTimes = maxTimes;
        }

        public Object getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(Object remainTimes) {
            this.remainTimes = remainTimes;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public Object getReportId() {
            return reportId;
        }

        public void setReportId(Object reportId) {
            this.reportId = reportId;
        }

        public Object getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(Object buyDate) {
            this.buyDate = buyDate;
        }

        public Object getReportDate() {
            return reportDate;
        }

        public void setReportDate(Object reportDate) {
            this.reportDate = reportDate;
        }

        public Object getPreviewReportId() {
            return previewReportId;
        }

        public void setPreviewReportId(Object previewReportId) {
            this.previewReportId = previewReportId;
        }

        public Object getRealityTimes() {
            return realityTimes;
        }

        public void setRealityTimes(Object realityTimes) {
            this.realityTimes = realityTimes;
        }

        public int getBeans() {
            return beans;
        }

        public void setBeans(int beans) {
            this.beans = beans;
        }

        public int getVrTests() {
            return vrTests;
        }

        public void setVrTests(int vrTests) {
            this.vrTests = vrTests;
        }

        public int getRlTests() {
            return rlTests;
        }

        public void setRlTests(int rlTests) {
            this.rlTests = rlTests;
        }

        public int getHomeSort() {
            return homeSort;
        }

        public void setHomeSort(int homeSort) {
            this.homeSort = homeSort;
        }

        public Object getNotInRecommendType() {
            return notInRecommendType;
        }

        public void setNotInRecommendType(Object notInRecommendType) {
            this.notInRecommendType = notInRecommendType;
        }

        public Object getSceId() {
            return sceId;
        }

        public void setSceId(Object sceId) {
            this.sceId = sceId;
        }

        /**
         * Returns whatever object was set; since the field is an Object, both null and a
         * non-boolean value are possible, so it cannot be used as a flag without a type check.
         */
        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getResDate() {
            return resDate;
        }

        public void setResDate(Object resDate) {
            this.resDate = resDate;
        }

        public Object getResId() {
            return resId;
        }

        public void setResId(Object resId) {
            this.resId = resId;
        }

        public Object getResStatus() {
            return resStatus;
        }

        public void setResStatus(Object resStatus) {
            this.resStatus = resStatus;
        }

        public Object getHasData() {
            return hasData;
        }

        public void setHasData(Object hasData) {
            this.hasData = hasData;
        }

        public Object getSceName() {
            return sceName;
        }

        public void setSceName(Object sceName) {
            this.sceName = sceName;
        }

        public Object getSceImg() {
            return sceImg;
        }

        public void setSceImg(Object sceImg) {
            this.sceImg = sceImg;
        }

        /**
         * extOverdue is an Object, so a test such as Boolean.TRUE.equals(getExtOverdue()) reads it
         * as a flag without risking a cast failure when it holds another type.
         */
        public Object getExtOverdue() {
            return extOverdue;
        }

        public void setExtOverdue(Object extOverdue) {
            this.extOverdue = extOverdue;
        }

        public Object getOrderAmount() {
            return orderAmount;
        }

        /**
         * Accepts any object, including null, with no check that the value is numeric.
         */
        public void setOrderAmount(Object orderAmount) {
            this.orderAmount = orderAmount;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

    }
}
