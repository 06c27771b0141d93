package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AlertDiaogLookRiQianMonth, NewRiQianActivity, RiQianActivity).
 */
public class RiQianMoodPicBean {

    private List<DataEntity> data;
    private String module;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public String getModule() {
        return module;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        public String date;
        public String moodLvl;
        public String dateStr;

        public String getDate() {
            return date;
        }

        public String getMoodLvl() {
            return moodLvl;
        }
    }
}
