/*
 * Carries a success flag and a list of people, each with an id, a name, a head image URL and a
 * flag that callers can flip through its setter.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (WenDaDetailActivity).
 */
public class WenDaYaoQingListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String headUrl;
        private String id;
        private String name;
        /**
         * Boxed Boolean: isYaoQingFlag can return null, and the setter accepts null too.
         */
        private Boolean yaoQingFlag;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Boolean isYaoQingFlag() {
            return yaoQingFlag;
        }

        public void setYaoQingFlag(Boolean yaoQingFlag) {
            this.yaoQingFlag = yaoQingFlag;
        }
    }
}
