/*
 * Holds one study-list response grouped by genre. A top-level envelope carries code, message, a
 * success flag, module and extra data, and wraps a list of DataEntity groups, each with its own
 * list of CourseListEntity records. Every class is a plain mutable holder: each setter stores the
 * given value as is, and each getter returns that same reference. Nothing here validates, derives
 * or links values across levels, so whatever fills the bean decides every field.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Top-level envelope; a new instance starts with every reference field null and success false, and
 * stays that way until the setters are called.
 */
public class WanXinStudyListBean {

    /**
     * Typed as Object, so any value can be stored; a caller that needs a specific type must check
     * with instanceof before casting, or risk a ClassCastException.
     */
    private Object module;
    private String code;
    private String message;
    private ExtraDataEntity extraData;
    /**
     * A primitive, so an instance whose success was never set reads as false, which cannot be told
     * apart from an explicit false.
     */
    private boolean success;
    /**
     * Null until setData is called; an empty list means no genre groups, while null means nothing
     * was stored, so iterate only after a null check.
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
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean's contents too.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no fields or methods, so an instance carries no values at all; it only gives
     * extraData a type.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One genre group holding a name, an id and its courses; static, so it can be created without
     * an outer WanXinStudyListBean instance.
     */
    public static class DataEntity {

        /**
         * A String here, while CourseListEntity declares its own genreId typed Object; nothing
         * copies one into the other, so a course's genreId can differ from its group's.
         */
        private String genreId;
        private String genreName;
        /**
         * Both typed Object, so their shape is not fixed by this class and readers must test the
         * runtime type before use.
         */
        private Object date;
        private Object logList;
        private List<CourseListEntity> courseList;


        public String getGenreId() {
            return genreId;
        }

        public void setGenreId(String genreId) {
            this.genreId = genreId;
        }

        public String getGenreName() {
            return genreName;
        }

        public void setGenreName(String genreName) {
            this.genreName = genreName;
        }

        public Object getDate() {
            return date;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public Object getLogList() {
            return logList;
        }

        public void setLogList(Object logList) {
            this.logList = logList;
        }

        /**
         * Returns the stored list reference, possibly null; changes to it are visible to every
         * holder of this DataEntity.
         */
        public List<CourseListEntity> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListEntity> courseList) {
            this.courseList = courseList;
        }

        /**
         * One course record with about forty fields, most of them stored and returned as is.
         * Primitive fields default to 0 or false when unset, and Object-typed fields to null.
         */
        public static class CourseListEntity {

            private String type;
            private String seriesName;
            /**
             * Independent of sceId below: setting one never touches the other, so a true sce with
             * a null sceId can occur if the source supplies it.
             */
            private boolean sce;
            private String sceId;
            /**
             * The three prices are separate doubles with no rule tying them together; for example,
             * nothing forces discountTotalPrice to be at most totalPrice. Being binary floating
             * point, sums such as 0.1 + 0.2 give 0.30000000000000004, so exact equality checks on
             * computed totals can fail.
             */
            private double totalPrice;
            private double seriesPrice;
            private double discountTotalPrice;
            private String imgUrl;
            private String pptUrl;
            private Object pptPptxUrl;
            /**
             * Defaults to 0 when unset, so a zero count may also mean the value was never stored.
             */
            private int buyCount;
            private String shortDesc;
            private String seriesDesc;
            private String id;
            private String status;
            private Object totalDuration;
            private boolean ambBlank;
            /**
             * Object-typed, unlike the String genreId of the enclosing DataEntity; compare the two
             * only after converting them to a common type.
             */
            private Object genreId;
            private String tag;
            private boolean extBest;
            /**
             * Both are plain longs that default to 0; the code gives no unit or epoch, so a
             * conversion to a date must rely on what the source supplies.
             */
            private long createDate;
            private long motifyDate;
            private Object userId;
            private Object pay;
            private Object extFree;
            private Object resDate;
            private Object resId;
            private Object resStatus;
            /**
             * This field and the Object fields after it accept any value, so each reader must cast
             * according to what was actually stored.
             */
            private Object visabled;
            private Object onsModelId;
            private Object extOverdue;
            private Object scee;
            private Object queryAmb;
            private Object hasData;
            private Object tagList;
            private Object genreIdList;
            private Object genreName;
            private Object serchCode;
            /**
             * Public with no getter or setter, so callers read and write it directly, and anything
             * that only uses accessor methods will not see it.
             */
            public String totalLess;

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
             * Follows the is-prefix form used for boolean accessors, so the property reads as sce,
             * matching the field.
             */
            public boolean isSce() {
                return sce;
            }

            public void setSce(boolean sce) {
                this.sce = sce;
            }

            public String getSceId() {
                return sceId;
            }

            public void setSceId(String sceId) {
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

            public Object getPptPptxUrl() {
                return pptPptxUrl;
            }

            public void setPptPptxUrl(Object pptPptxUrl) {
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

            public Object getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(Object totalDuration) {
                this.totalDuration = totalDuration;
            }

            /**
             * Boolean accessor in is-form; returns false when setAmbBlank was never called.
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

            public boolean isExtBest() {
                return extBest;
            }

            public void setExtBest(boolean extBest) {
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

            public Object getPay() {
                return pay;
            }

            public void setPay(Object pay) {
                this.pay = pay;
            }

            public Object getExtFree() {
                return extFree;
            }

            public void setExtFree(Object extFree) {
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

            /**
             * The accessor spelling matches the field name serchCode as written, so callers must
             * use this exact spelling.
             */
            public Object getSerchCode() {
                return serchCode;
            }

            public void setSerchCode(Object serchCode) {
                this.serchCode = serchCode;
            }
        }
    }
}
