/*
 * Models a reply with a success flag and a list of message entries. Each entry exposes two content
 * Strings, a creation time, delete and seen markers and sender details through getters, while
 * sceId is a public field read directly.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (HuDongMessageActivity).
 */
public class HuDongMessageBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String content1;
        private String content2;
        /**
         * A primitive long, so it reads 0 when unset.
         */
        private long createDate;
        private String extDelete;
        /**
         * Boxed, so null is possible, and unboxing null throws NullPointerException; extDelete, by
         * contrast, is a String.
         */
        private Boolean extSee;
        private String headUrl;
        private String questionId;
        private String type;
        private String uName;
        public String sceId;

        public String getContent1() {
            return content1;
        }

        public String getContent2() {
            return content2;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getExtDelete() {
            return extDelete;
        }

        public Boolean getExtSee() {
            return extSee;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getType() {
            return type;
        }

        public String getuName() {
            return uName;
        }
    }
}
