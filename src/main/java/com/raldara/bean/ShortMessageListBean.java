/*
 * Carries a success flag and a list of records, each with a long creation time plus string
 * content, count and user name, read through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ShortMessageNotifyActivity).
 */
public class ShortMessageListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private long createDate;
        private String pushContent;
        /**
         * pushCount is a String, not an int, so callers parse it before any arithmetic.
         */
        private String pushCount;
        private String userName;

        public long getCreateDate() {
            return createDate;
        }

        public String getPushContent() {
            return pushContent;
        }

        public String getPushCount() {
            return pushCount;
        }

        public String getUserName() {
            return userName;
        }
    }
}
