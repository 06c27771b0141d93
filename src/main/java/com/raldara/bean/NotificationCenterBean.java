/*
 * Models a reply with a success flag and a list of notices. Each notice carries ids, a source id
 * and type, text, a creation time and a read flag. Fields are read through getters and never set
 * here.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Notification_centerActivity).
 */
public class NotificationCenterBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String changeId;
        private long createDate;
        private String id;
        private String noticeCotent;
        private String sourceId;
        private String sourceType;
        /**
         * A boxed Boolean, so isRead can return null when the flag is absent. Unboxing that result
         * straight into a boolean would then throw a NullPointerException.
         */
        private Boolean read;

        public String getChangeId() {
            return changeId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getNoticeCotent() {
            return noticeCotent;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceType() {
            return sourceType;
        }

        public Boolean isRead() {
            return read;
        }
    }
}
