/*
 * Models a reply with a success flag and a list of collected-activity entries. Each entry exposes
 * image, name, address, coordinates, line, source id, tag and a creation time through getters
 * only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyActiveCollectFragment, MyCollectActivity).
 */
public class MyCollectBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * success is a primitive boolean, so it reads false when unset.
     */
    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String activeImg;
        private String activeName;
        private String address;
        /**
         * A primitive long, so it reads 0 when unset.
         */
        private long createDate;
        private String id;
        /**
         * lat and lng are Strings, so map or distance code has to parse them and handle null or
         * malformed text.
         */
        private String lat;
        private String line;
        private String lng;
        private String sourceId;
        private String tag;

        public String getActiveImg() {
            return activeImg;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getAddress() {
            return address;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLine() {
            return line;
        }

        public String getLng() {
            return lng;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTag() {
            return tag;
        }
    }
}
