/*
 * Carries a success flag and a list of reminder entries, each a flat set of string fields read
 * through getters; nothing here sets any field.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (TodayRemindActivity).
 */
public class SceRemindBean {

    /**
     * Stays null when never assigned, so callers need to check it, along with isSuccess, before
     * iterating.
     */
    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Every entry field is a String, beginTime included, so any date handling falls to the caller.
     */
    public static class DataEntity {

        private String activeName;
        private String beginTime;
        private String signUp;
        private String source;
        private String sourceId;
        private String type;

        public String getActiveName() {
            return activeName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getSignUp() {
            return signUp;
        }

        public String getSource() {
            return source;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getType() {
            return type;
        }
    }
}
