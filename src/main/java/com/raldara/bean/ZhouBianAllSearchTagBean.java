/*
 * Holds a response whose payload is six String counts or labels keyed by category name, plus a
 * public allCount; it extends BaseModel and adds only the data field and its accessors.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

public class ZhouBianAllSearchTagBean extends BaseModel {

    /**
     * Null until setData is called; the getter returns the same instance.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String counselor;
        private String test;
        private String series;
        private String baidu_book;
        private String active;
        private String fm;

        public String getCounselor() {
            return counselor;
        }

        public void setCounselor(String counselor) {
            this.counselor = counselor;
        }

        public String getTest() {
            return test;
        }

        public void setTest(String test) {
            this.test = test;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }
        public String getFm() {
            return fm;
        }

        public void setFm(String fm) {
            this.fm = fm;
        }
        public String getBaidu_book() {
            return baidu_book;
        }

        public void setBaidu_book(String baidu_book) {
            this.baidu_book = baidu_book;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        /**
         * Public with no accessors, set and read directly; nothing here derives it from the six
         * other fields.
         */
        public String allCount;
    }
}
