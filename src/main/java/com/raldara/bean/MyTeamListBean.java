/*
 * Models a reply that holds a success flag, a message and a list of entries. Each entry has a
 * creation time, an image link, an invitation code, a QR image link, and an id and name. The class
 * has getters only, and nothing in it sets a field.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyTeamActivity, TeamManagerActivity).
 */
public class MyTeamListBean {

    private List<DataEntity> data;
    private String message;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * A primitive long, so a missing time reads 0.
         */
        private long createDate;
        private String img;
        private String invCode;
        private String qrImg;
        private String sceId;
        private String sceName;

        public long getCreateDate() {
            return createDate;
        }

        public String getImg() {
            return img;
        }

        public String getInvCode() {
            return invCode;
        }

        public String getQrImg() {
            return qrImg;
        }

        public String getSceId() {
            return sceId;
        }

        public String getSceName() {
            return sceName;
        }
    }
}
