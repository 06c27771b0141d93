/*
 * Models a comment-list reply: a success flag, a module String, a list of comment entries and an
 * extra block holding two public String fields. Each entry exposes its values through getters.
 * Only the praise flag and pCount have setters, so they are the only values a caller can change on
 * an existing entry.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveDetailActivity, BookDetailActivity, FmDetailActivity, ...).
 */
public class HomePageActivePingLunListBean {

    private List<DataEntity> data;
    /**
     * May be null when unset; its fields are public and are read without getters.
     */
    private ExtraDataEntity extraData;
    private String module;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public String getModule() {
        return module;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String content;
        /**
         * A primitive long, so it reads 0 when unset rather than null.
         */
        private long estimateDatetime;
        /**
         * A boxed Boolean, like see, so it can be null; unboxing a null value into a boolean
         * throws NullPointerException, so test for null first.
         */
        private Boolean extPraise;
        private String id;
        private String img;
        private int pCount;
        private Boolean see;
        private String selected;
        private String sourceId;
        private String sourceName;
        private String sourceType;
        private String uHeadUrl;
        private String uName;
        private String userId;
        /**
         * These two fields are public and have no getters, so callers read and write them
         * directly.
         */
        public String estimateTagNames;
        public String starNum;

        public String getContent() {
            return content;
        }

        public long getEstimateDatetime() {
            return estimateDatetime;
        }

        public Boolean getExtPraise() {
            return extPraise;
        }

        public void setExtPraise(Boolean extPraise) {
            this.extPraise = extPraise;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getPCount() {
            return pCount;
        }

        public void setPCount(int pCount) {
            this.pCount = pCount;
        }

        public Boolean getSee() {
            return see;
        }

        public String getSelected() {
            return selected;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getUHeadUrl() {
            return uHeadUrl;
        }

        public String getUName() {
            return uName;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class ExtraDataEntity {

        public String extComment;
        public String starScore;
    }
}
