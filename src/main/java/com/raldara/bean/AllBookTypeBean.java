/*
 * Holds a success flag and a list of category entries, and each entry carries four strings: count,
 * URL, name and summary. The class only has getters, so every value stays null or false unless
 * something outside the class fills it.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AllBookTypeActivity).
 */
public class AllBookTypeBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String bookCount;
        private String bookUrl;
        private String categoryName;
        private String summary;

        public String getBookCount() {
            return bookCount;
        }

        public String getBookUrl() {
            return bookUrl;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getSummary() {
            return summary;
        }
    }
}
