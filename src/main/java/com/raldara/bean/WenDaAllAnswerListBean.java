/*
 * Carries a success flag and a list of answer rows, each with content, author details, a link to
 * its question and counts. Both the outer type and the row type implement Serializable, so the
 * whole reply or a single row can be serialized. The praise count, reply count and praise flag
 * have setters so a caller can update a row in place, while all other fields are read-only.
 */
package com.raldara.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AnswerActivity, MyAnswerFragment, WenDaDetailActivity).
 */
public class WenDaAllAnswerListBean implements Serializable {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Must stay Serializable for the outer reply to serialize, since the data list holds these
     * rows.
     */
    public static class DataEntity implements Serializable {

        private String content;
        private long createDate;
        private String id;
        private String img;
        /**
         * pariseCount and replyCount are strings, so bumping one means parsing, adding and writing
         * back through the setter, for example "4" becomes "5".
         */
        private String pariseCount;
        private String questionId;
        private String questionTitle;
        private String replyCount;
        private String uHeadUrl;
        private String uName;
        private String userId;
        private boolean extPraise;
        /**
         * Boxed Boolean, unlike the primitive extPraise, so isSee can return null.
         */
        private Boolean see;

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getPariseCount() {
            return pariseCount;
        }

        public void setPariseCount(String pariseCount) {
            this.pariseCount = pariseCount;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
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

        public boolean isExtPraise() {
            return extPraise;
        }

        public void setExtPraise(boolean extPraise) {
            this.extPraise = extPraise;
        }

        public Boolean isSee() {
            return see;
        }
    }
}
