/*
 * Holds a decoded payload as plain values with no behaviour of its own: an outer envelope carries
 * a status code, a message, a success flag, an untyped module value, an extra-data object and a
 * list of entries, and each entry is a DataEntity with many loosely typed fields. Every getter
 * returns its field exactly as stored and every setter overwrites it, so nothing is checked,
 * converted or copied on the way in or out. Values reach callers only through whatever last called
 * the setters, so a field that was never set reads as null, false, 0 or 0.0 by Java's field
 * defaults.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Top-level holder; callers reach individual entries through getData, so code that walks entries
 * must handle a null list, since nothing here ever creates one.
 */
public class HomePageTuiJianTestBean {

    /**
     * Typed as Object, so any value can be stored here; readers must check its runtime type with
     * instanceof before casting, or a ClassCastException follows.
     */
    private Object module;
    private String code;
    private String message;
    /**
     * Stays null until setExtraData is called; since ExtraDataEntity declares no fields, null
     * versus non-null is the only information it can carry.
     */
    private ExtraDataEntity extraData;
    /**
     * Primitive flag, so an instance that never had it set reports false rather than an absent
     * value; a reader cannot tell "unset" from "explicitly false".
     */
    private boolean success;
    /**
     * May be null or empty; an empty list and a missing list mean different things to any caller
     * that only checks isEmpty without a null check.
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
     * Returns the stored list itself, so adding or removing entries through this reference changes
     * what later callers of getData see.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here too.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no fields or methods, so an instance holds nothing beyond its identity.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One element of the outer data list; every field is independent, and none of the setters
     * cross-checks related fields such as the two prices or the several date values.
     */
    public static class DataEntity {

        /**
         * Kept as a String while collectNums is an int, so summing or comparing it needs parsing
         * first; Integer.parseInt("12") gives 12, while null or a non-numeric value such as ""
         * throws NumberFormatException.
         */
        private String buyCount;
        /**
         * Primitive boolean, exposed through isAppear; reads false until set.
         */
        private boolean appear;
        private String id;
        private String sclName;
        private String nickName;
        private String channelType;
        private String parentCategoryId;
        private String categoryId;
        private String dmnsType;
        private String resultShow;
        private String applyType;
        private String keyWord;
        private String summary;
        private String details;
        private String prompt;
        /**
         * Stored as a double while discountPrice is a String, so comparing the two needs a parse
         * step: with orginalPrice 19.9 and discountPrice "9.9", Double.parseDouble gives 9.9 and
         * the difference is 10.0 up to floating-point rounding.
         */
        private double orginalPrice;
        /**
         * Free text with no format enforced; callers that treat it as a number must handle null
         * and unparsable strings themselves.
         */
        private String discountPrice;
        private String coverImg;
        private String detailImg;
        private String status;
        /**
         * Another count-like value held as text; unlike the int fields below it can be null, so
         * callers cannot assume a zero default.
         */
        private String testTimes;
        /**
         * Primitive int, so it defaults to 0 when never set; the same holds for beans, vrTests,
         * rlTests and homeSort.
         */
        private int collectNums;
        /**
         * Untyped like most Object fields in this class; its runtime type is whatever the setter
         * was given, so any cast at the point of use must be guarded.
         */
        private Object warmGiftsId;
        private String resultGraph;
        private int beans;
        private int vrTests;
        private int rlTests;
        private int homeSort;
        private Object recommendId;
        private Object recommendType;
        private Object sclDesc;
        private Object notInRecommendType;
        private String createUserId;
        private String modifyUserId;
        /**
         * Primitive long, so an unset value reads as 0 rather than null; code that sorts or
         * formats by this field should treat 0 as "not provided" if that matters, and the same
         * applies to modifyDate.
         */
        private long createDate;
        private long modifyDate;
        private String channelTypeName;
        private Object reportId;
        private String categoryName;
        private Object dmnsName;
        private Object parentCategoryName;
        private Object applylName;
        /**
         * Primitive flag paired with the untyped favoriteDate; nothing ties them together, so
         * favorite can be true while favoriteDate is null, or the reverse.
         */
        private boolean favorite;
        private Object favoriteDate;
        /**
         * Likewise independent of payDate and buyDate; setting one never updates the others.
         */
        private boolean pay;
        private Object payDate;
        private Object lastReport;
        private Object buyDate;
        private Object reportDate;
        private Object previewReportId;
        private Object realityTimes;
        private boolean extSclDesc;
        private Object idList;
        /**
         * Boxed Boolean, unlike the other flags, so it can be null; assigning isExtFree() to a
         * primitive boolean unboxes it and throws NullPointerException when it is null.
         */
        private Boolean extFree;
        /**
         * Primitive flag, so it reads false until set, unlike the nullable extFree above.
         */
        private boolean extOverdue;
        private Object remainTimes;
        private Object startDate;
        private Object startTime;
        private Object endDate;
        private Object endTime;
        private Object name;
        private Object icon;
        private Object value;
        private Object type;
        private Object userId;
        private Object maxTimes;
        private Object sceId;
        private Object sceName;
        private Object sceImg;
        private Object visabled;
        /**
         * Primitive long like createDate, so it defaults to 0 when never set, while the related
         * resId and resStatus default to null.
         */
        private long resDate;
        private String resId;
        private String resStatus;
        private Object hasData;
        private Object orderAmount;
        private Object orderNo;

        /**
         * Returns the raw string as set, with no trimming or numeric check.
         */
        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public boolean isAppear() {
            return appear;
        }

        public void setAppear(boolean appear) {
            this.appear = appear;
        }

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

        /**
         * Returns 0.0 when the price was never set, which is indistinguishable from an explicit
         * zero price.
         */
        public double getOrginalPrice() {
            return orginalPrice;
        }

        public void setOrginalPrice(double orginalPrice) {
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

        public String getTestTimes() {
            return testTimes;
        }

        public void setTestTimes(String testTimes) {
            this.testTimes = testTimes;
        }

        /**
         * Cannot return null; an unset count comes back as 0.
         */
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

        public Object getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(Object recommendId) {
            this.recommendId = recommendId;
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

        public Object getNotInRecommendType() {
            return notInRecommendType;
        }

        public void setNotInRecommendType(Object notInRecommendType) {
            this.notInRecommendType = notInRecommendType;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getChannelTypeName() {
            return channelTypeName;
        }

        public void setChannelTypeName(String channelTypeName) {
            this.channelTypeName = channelTypeName;
        }

        public Object getReportId() {
            return reportId;
        }

        public void setReportId(Object reportId) {
            this.reportId = reportId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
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

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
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

        /**
         * Reads false until setExtSclDesc is called; the flag is stored separately from the
         * untyped sclDesc and is not derived from it.
         */
        public boolean isExtSclDesc() {
            return extSclDesc;
        }

        public void setExtSclDesc(boolean extSclDesc) {
            this.extSclDesc = extSclDesc;
        }

        public Object getIdList() {
            return idList;
        }

        public void setIdList(Object idList) {
            this.idList = idList;
        }

        /**
         * Returns the boxed value directly, so the result may be null; compare with
         * Boolean.TRUE.equals(isExtFree()) to treat null as false without risking an unboxing
         * exception.
         */
        public Boolean isExtFree() {
            return extFree;
        }

        /**
         * Accepts null as well as true and false, and keeps whichever was passed.
         */
        public void setExtFree(Boolean extFree) {
            this.extFree = extFree;
        }

        /**
         * Always yields true or false; no null state exists for this flag.
         */
        public boolean isExtOverdue() {
            return extOverdue;
        }

        public void setExtOverdue(boolean extOverdue) {
            this.extOverdue = extOverdue;
        }

        public Object getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(Object remainTimes) {
            this.remainTimes = remainTimes;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(Object maxTimes) {
            this.maxTimes = maxTimes;
        }

        public Object getSceId() {
            return sceId;
        }

        public void setSceId(Object sceId) {
            this.sceId = sceId;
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

        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        /**
         * Returns 0 when the value was never set, matching the other long fields.
         */
        public long getResDate() {
            return resDate;
        }

        public void setResDate(long resDate) {
            this.resDate = resDate;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResStatus() {
            return resStatus;
        }

        public void setResStatus(String resStatus) {
            this.resStatus = resStatus;
        }

        public Object getHasData() {
            return hasData;
        }

        public void setHasData(Object hasData) {
            this.hasData = hasData;
        }

        /**
         * Untyped, so a numeric amount may arrive as any Number subtype or as a String; check with
         * instanceof before converting.
         */
        public Object getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(Object orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * Returns whatever object was last stored, or null when the setter was never called.
         */
        public Object getOrderNo() {
            return orderNo;
        }

        /**
         * Overwrites any earlier value without checks; passing null clears it.
         */
        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }
    }
}
