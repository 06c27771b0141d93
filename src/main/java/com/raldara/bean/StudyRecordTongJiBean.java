package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (LookMoreStudyRecordActivity, ReadBookRecordActivity, StudyRecordActivity).
 */
public class StudyRecordTongJiBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private long pushDate;
        private String sumTime;

        public long getPushDate() {
            return pushDate;
        }

        public String getSumTime() {
            return sumTime;
        }
    }
}
