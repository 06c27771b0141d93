package com.raldara.entity;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (MainFragment2, Psychological_tests_Activity, WanXinBookRoomActivity).
 */
public class url_img_list {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String hrefImg;
        private String hrefUrl;
        private String mediaType;
        private String urlType;

        public String getHrefImg() {
            return hrefImg;
        }

        public String getHrefUrl() {
            return hrefUrl;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getUrlType() {
            return urlType;
        }
    }
}
