/*
 * The reply holds a success flag and a list of log entries. Each entry has an active id, content,
 * a long creation time, a head image URL, a name and a type, all read through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveDetailActivity, ActiveDetailJDAViewAdapter, CrowdFundingRecordActivity).
 */
public class CrowdFundingLogListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String activeId;
        private String content;
        /**
         * This is a primitive long, so an entry without a time reads as 0, which formats as the
         * epoch if it is treated as milliseconds.
         */
        private long createDate;
        private String headUrl;
        private String name;
        private String type;

        public String getActiveId() {
            return activeId;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
