/*
 * Holds a response envelope whose data member is a list of DataEntity records, alongside code,
 * message, success, module and an empty ExtraDataEntity. Unlike ActiveDetailBean it extends
 * nothing and declares these envelope fields itself. Each method is a plain accessor with no
 * checks, so a null list, a false success or an unset code pass through unchanged for the caller
 * to handle. Primitive fields default to false, 0 or 0.0, while boxed Booleans and Object fields
 * default to null.
 */
package com.raldara.bean;

import java.util.List;

public class AllLineCourseListBean {

    /**
     * Typed Object, so it carries no fixed shape; a caller must inspect and cast it.
     */
    private Object module;
    /**
     * Kept as a String, so comparisons against it need equals rather than ==.
     */
    private String code;
    private String message;
    private ExtraDataEntity extraData;
    /**
     * Primitive boolean, so an envelope that never had success set reads as false.
     */
    private boolean success;
    /**
     * Null when never set, which differs from an empty list; iterating over a null value throws
     * NullPointerException.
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
     * Returns the list reference itself, so changes through it alter this envelope's data.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no members, so an instance holds no data of its own.
     */
    public static class ExtraDataEntity {
    }

    /**
     * Static nested class, so instances can exist without an enclosing envelope.
     */
    public static class DataEntity {

        private String id;
        private String status;
        private String type;
        private String seriesName;
        private boolean sce;
        private Object sceId;
        /**
         * totalPrice, seriesPrice and discountTotalPrice are doubles and read 0.0 when unset;
         * nothing here relates one to another.
         */
        private double totalPrice;
        private double seriesPrice;
        private double discountTotalPrice;
        private String imgUrl;
        /**
         * Here pptUrl and pptPptxUrl are both private with accessors, unlike ActiveDetailBean
         * where pptPptxUrl is a public field.
         */
        private String pptUrl;
        private String pptPptxUrl;
        private int buyCount;
        private String shortDesc;
        private String seriesDesc;
        /**
         * totalDuration and totalLess are Strings, so any arithmetic on them needs parsing first.
         */
        private String totalDuration;
        private String totalLess;
        private boolean ambBlank;
        private Object genreId;
        private String tag;
        private Object extBest;
        /**
         * createDate and motifyDate are longs with no unit stated in the code and read 0 when
         * unset.
         */
        private long createDate;
        private long motifyDate;
        private Object userId;
        /**
         * pay and extFree are boxed, so each can be true, false or null; sce and ambBlank are
         * primitive and have no null state.
         */
        private Boolean pay;
        private Boolean extFree;
        private Object resDate;
        private Object resId;
        private Object resStatus;
        private Object visabled;
        private Object onsModelId;
        private Object extOverdue;
        private Object scee;
        private Object queryAmb;
        private Object hasData;
        /**
         * tagList and genreIdList are typed Object, not List, so iterating them needs a runtime
         * type check and cast; tag above is a plain String.
         */
        private Object tagList;
        private Object genreIdList;
        private Object genreName;
        private Object serchCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        /**
         * Uses the is prefix because sce is a primitive boolean.
         */
        public boolean isSce() {
            return sce;
        }

        public void setSce(boolean sce) {
            this.sce = sce;
        }

        public Object getSceId() {
            return sceId;
        }

        public void setSceId(Object sceId) {
            this.sceId = sceId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getSeriesPrice() {
            return seriesPrice;
        }

        public void setSeriesPrice(double seriesPrice) {
            this.seriesPrice = seriesPrice;
        }

        public double getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public void setDiscountTotalPrice(double discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPptUrl() {
            return pptUrl;
        }

        public void setPptUrl(String pptUrl) {
            this.pptUrl = pptUrl;
        }

        public String getPptPptxUrl() {
            return pptPptxUrl;
        }

        public void setPptPptxUrl(String pptPptxUrl) {
            this.pptPptxUrl = pptPptxUrl;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getSeriesDesc() {
            return seriesDesc;
        }

        public void setSeriesDesc(String seriesDesc) {
            this.seriesDesc = seriesDesc;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getTotalLess() {
            return totalLess;
        }

        public void setTotalLess(String totalLess) {
            this.totalLess = totalLess;
        }

        /**
         * Reads false when ambBlank was never set.
         */
        public boolean isAmbBlank() {
            return ambBlank;
        }

        public void setAmbBlank(boolean ambBlank) {
            this.ambBlank = ambBlank;
        }

        public Object getGenreId() {
            return genreId;
        }

        public void setGenreId(Object genreId) {
            this.genreId = genreId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Object getExtBest() {
            return extBest;
        }

        public void setExtBest(Object extBest) {
            this.extBest = extBest;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getMotifyDate() {
            return motifyDate;
        }

        public void setMotifyDate(long motifyDate) {
            this.motifyDate = motifyDate;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        /**
         * Returns a boxed Boolean that may be null; unboxing a null value into a boolean throws
         * NullPointerException, while Boolean.TRUE.equals(getPay()) treats null as false.
         */
        public Boolean getPay() {
            return pay;
        }

        public void setPay(Boolean pay) {
            this.pay = pay;
        }

        /**
         * Has the same three states as getPay: true, false, or null when unset.
         */
        public Boolean getExtFree() {
            return extFree;
        }

        public void setExtFree(Boolean extFree) {
            this.extFree = extFree;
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

        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        public Object getOnsModelId() {
            return onsModelId;
        }

        public void setOnsModelId(Object onsModelId) {
            this.onsModelId = onsModelId;
        }

        public Object getExtOverdue() {
            return extOverdue;
        }

        public void setExtOverdue(Object extOverdue) {
            this.extOverdue = extOverdue;
        }

        public Object getScee() {
            return scee;
        }

        public void setScee(Object scee) {
            this.scee = scee;
        }

        public Object getQueryAmb() {
            return queryAmb;
        }

        public void setQueryAmb(Object queryAmb) {
            this.queryAmb = queryAmb;
        }

        public Object getHasData() {
            return hasData;
        }

        public void setHasData(Object hasData) {
            this.hasData = hasData;
        }

        public Object getTagList() {
            return tagList;
        }

        public void setTagList(Object tagList) {
            this.tagList = tagList;
        }

        public Object getGenreIdList() {
            return genreIdList;
        }

        public void setGenreIdList(Object genreIdList) {
            this.genreIdList = genreIdList;
        }

        public Object getGenreName() {
            return genreName;
        }

        public void setGenreName(Object genreName) {
            this.genreName = genreName;
        }

        public Object getSerchCode() {
            return serchCode;
        }

        public void setSerchCode(Object serchCode) {
            this.serchCode = serchCode;
        }
    }
}
