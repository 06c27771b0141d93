/*
 * Models a reply holding a success flag and a list of entries. Each entry has a title, content,
 * type text and a creation time, and the class only exposes getters.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyZiChanActivity).
 */
public class MyZiChanBean {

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
        /**
         * A missing time reads 0 because the field is a primitive long.
         */
        private long createDate;
        private String title;
        private String type;

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
