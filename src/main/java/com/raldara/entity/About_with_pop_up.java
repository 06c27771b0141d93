package com.raldara.entity;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AboutWithPpWindowAdapter, IWantToJoinActivity).
 */
public class About_with_pop_up {

    private String code;
    private List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String imgUrl;
        private String time;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTime() {
            return time;
        }
    }
}
