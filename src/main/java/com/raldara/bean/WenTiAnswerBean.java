/*
 * Carries a success flag and a list of reply rows, each with content, a long creation time, the
 * ids of the row and of the replying user, an author head URL and name, and a see flag; only
 * getters exist.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AnswerActivity).
 */
public class WenTiAnswerBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String content;
        private long createDate;
        private String id;
        private String replyUserId;
        private String uHeadUrl;
        private String uName;
        /**
         * Boxed Boolean, so isSee may return null; test it with a null-safe comparison.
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

        public String getReplyUserId() {
            return replyUserId;
        }

        public String getUHeadUrl() {
            return uHeadUrl;
        }

        public String getUName() {
            return uName;
        }

        public Boolean isSee() {
            return see;
        }
    }
}
