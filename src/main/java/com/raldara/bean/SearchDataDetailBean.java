/*
 * Carries a success flag and a list of entries, each pairing a count with two date strings; only
 * getters exist.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (SearchDataDetailActivity).
 */
public class SearchDataDetailBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * The count is kept as a String, so numeric use needs parsing, which fails on empty text.
         */
        private String count;
        private String date;
        private String shotDate;

        public String getCount() {
            return count;
        }

        public String getDate() {
            return date;
        }

        public String getShotDate() {
            return shotDate;
        }
    }
}
