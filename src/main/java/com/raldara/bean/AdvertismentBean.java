/*
 * Holds a reply made of a success flag and one ad record. The record has small and full image
 * strings, a target URL, a name, and two type strings, urlType and innerType, whose values this
 * class does not interpret.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (IndexActivity, MainFragment2).
 */
public class AdvertismentBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * data is a single object, not a list. If nothing fills it, getData returns null, so check it
     * before reading the record.
     */
    public static class DataEntity {

        private String adImgSmall;
        private String adUrl;
        private String innerType;
        private String name;
        private String urlType;
        private String adImg;

        public String getAdImgSmall() {
            return adImgSmall;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getInnerType() {
            return innerType;
        }

        public String getName() {
            return name;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getAdImg() {
            return adImg;
        }
    }
}
