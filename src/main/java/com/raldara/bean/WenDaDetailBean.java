/*
 * Wraps one question's details in a data object with no success flag, so callers judge the reply
 * by whether getData returns null. Only the answer count has a setter; every other field is
 * read-only here.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (WenDaDetailActivity).
 */
public class WenDaDetailBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * ansCount is a String even though it counts answers, so raising it means parsing, adding
         * and calling setAnsCount, for example "2" becomes "3".
         */
        private String ansCount;
        private String cateValue;
        private String content;
        private long createDate;
        private String distance;
        private String id;
        private String img;
        private String lookCount;
        private String nickName;
        private String title;
        private String userId;
        /**
         * Primitive boolean, unlike the boxed see in the answer beans, so it reads false when
         * unset.
         */
        private boolean see;

        public String getAnsCount() {
            return ansCount;
        }

        public void setAnsCount(String ansCount) {
            this.ansCount = ansCount;
        }

        public String getCateValue() {
            return cateValue;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDistance() {
            return distance;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLookCount() {
            return lookCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSee() {
            return see;
        }
    }
}
