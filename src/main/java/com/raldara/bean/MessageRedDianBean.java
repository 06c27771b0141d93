package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyCounselorListActivity).
 */
public class MessageRedDianBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private int approved;
        private int news;
        private int onestimate;

        public int getApproved() {
            return approved;
        }

        public int getNews() {
            return news;
        }

        public int getOnestimate() {
            return onestimate;
        }
    }
}
