/*
 * Models a reply with a success flag and a list of book entries. Each entry exposes author, link,
 * image, name, summary and type Strings plus a nullable free flag, all through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ReadBookActivity).
 */
public class HomeReadBookListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String author;
        private String hrefUrl;
        private String id;
        private String imgUrl;
        private String name;
        private String summary;
        private String type;
        private Boolean extFree;

        public String getAuthor() {
            return author;
        }

        public String getHrefUrl() {
            return hrefUrl;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns a boxed Boolean despite the is prefix, so the result can be null; unboxing it
         * into a boolean then throws NullPointerException.
         */
        public Boolean isExtFree() {
            return extFree;
        }
    }
}
