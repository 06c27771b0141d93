package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MoreLianZaiArticleActivity, ReadLianZaiArticleActivity).
 */
public class LianZaiArticleBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String id;
        private String pushDate;
        private String title;

        public String getId() {
            return id;
        }

        public String getPushDate() {
            return pushDate;
        }

        public String getTitle() {
            return title;
        }
    }
}
