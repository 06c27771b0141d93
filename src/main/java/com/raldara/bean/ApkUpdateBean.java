/*
 * Carries a success flag and a single data object that holds version text, content, a page URL and
 * an update flag, all exposed through getters only.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MenuActivity).
 */
public class ApkUpdateBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String appVersion;
        private String content;
        private String downloadPageUrl;
        private Boolean update;

        public String getAppVersion() {
            return appVersion;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadPageUrl() {
            return downloadPageUrl;
        }

        /**
         * Returns the boxed Boolean unchanged, so the result can be null, and unboxing a null
         * result into a boolean throws NullPointerException.
         */
        public Boolean isUpdate() {
            return update;
        }
    }
}
