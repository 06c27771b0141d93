package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (TeamCreateFragment).
 */
public class HomeMySceBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String img;
        private String sceId;
        private String sceName;
        public String pitchOn;

        public String getImg() {
            return img;
        }

        public String getSceId() {
            return sceId;
        }

        public String getSceName() {
            return sceName;
        }
    }
}
