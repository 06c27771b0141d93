package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (INeedSignUpActivity).
 */
public class SelectorChangCiBean {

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
        private String programmeName;

        public String getId() {
            return id;
        }

        public String getProgrammeName() {
            return programmeName;
        }
    }
}
