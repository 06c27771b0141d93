/*
 * Models a result that holds a code, a message, a success flag, an untyped module, an empty
 * ExtraDataEntity and a list of DataEntity price rows. Each row carries an identifier, an
 * enrollment type, a price, an enrollment window, counts and a few untyped slots. All members are
 * private fields behind plain getters and setters, so nothing is computed or checked; values stay
 * exactly as set, and unset ones keep Java defaults.
 */
package com.raldara.bean;

import java.util.List;

public class SelectorPriceBean {

    private String code;
    private String message;
    private ExtraDataEntity extraData;
    private Object module;
    private boolean success;
    /**
     * A list, unlike the single DataEntity page in SearchConselorBean. It is null until set and is
     * stored and returned by reference without copying.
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

    /**
     * Has no members, so only whether extraData is null or not can carry meaning.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One price row, static so it can be built without a SelectorPriceBean instance.
     */
    public static class DataEntity {

        private String id;
        private String enrollType;
        private Object activeId;
        private String programmeId;
        /**
         * A binary double, so decimal amounts are stored approximately: adding 0.1 and 0.2 yields
         * 0.30000000000000004.
         */
        private double price;
        /**
         * Plain longs: nothing checks that enrollBeginTime comes before enrollEndTime, and both
         * read 0 when unset.
         */
        private long enrollBeginTime;
        private long enrollEndTime;
        private int enrollmentCount;
        /**
         * An Integer, unlike the primitive enrollmentCount, so it can be null to mark a missing
         * value as distinct from 0.
         */
        private Integer surplusEnrollCount;
        private long createDate;
        private Object beginStr;
        private Object endStr;
        /**
         * Text, unlike the double price, so comparing the two requires parsing, which fails on
         * non-numeric content.
         */
        private String costPrice;
        private Object finishEnroll;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        public Object getActiveId() {
            return activeId;
        }

        public void setActiveId(Object activeId) {
            this.activeId = activeId;
        }

        public String getProgrammeId() {
            return programmeId;
        }

        public void setProgrammeId(String programmeId) {
            this.programmeId = programmeId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getEnrollBeginTime() {
            return enrollBeginTime;
        }

        public void setEnrollBeginTime(long enrollBeginTime) {
            this.enrollBeginTime = enrollBeginTime;
        }

        public long getEnrollEndTime() {
            return enrollEndTime;
        }

        public void setEnrollEndTime(long enrollEndTime) {
            this.enrollEndTime = enrollEndTime;
        }

        public int getEnrollmentCount() {
            return enrollmentCount;
        }

        public void setEnrollmentCount(int enrollmentCount) {
            this.enrollmentCount = enrollmentCount;
        }

        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getSurplusEnrollCount() {
            return surplusEnrollCount;
        }

        public void setSurplusEnrollCount(Integer surplusEnrollCount) {
            this.surplusEnrollCount = surplusEnrollCount;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public Object getBeginStr() {
            return beginStr;
        }

        public void setBeginStr(Object beginStr) {
            this.beginStr = beginStr;
        }

        public Object getEndStr() {
            return endStr;
        }

        public void setEndStr(Object endStr) {
            this.endStr = endStr;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        /**
         * Typed Object, so callers must check the runtime type before treating it as a flag or a
         * value.
         */
        public Object getFinishEnroll() {
            return finishEnroll;
        }

        public void setFinishEnroll(Object finishEnroll) {
            this.finishEnroll = finishEnroll;
        }


    }
}
