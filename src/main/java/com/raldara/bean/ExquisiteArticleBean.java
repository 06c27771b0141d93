/*
 * This reply has a string code and a message instead of a success flag, plus a list of article
 * entries. Each entry has a type, id, image URL, counts, title and a support flag. Only
 * articleSupport has a setter, so that flag is the one member that can change after the object is
 * filled.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ArticleMainFragmentAdapter, MainFragment2).
 */
public class ExquisiteArticleBean {

    private String code;
    private List<DataEntity> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataEntity {

        private String articleType;
        private String id;
        private String imgUrl;
        private String readCount;
        private String supportCount;
        private String title;
        private boolean articleSupport;

        public String getArticleType() {
            return articleType;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getReadCount() {
            return readCount;
        }

        public String getSupportCount() {
            return supportCount;
        }

        public String getTitle() {
            return title;
        }

        public boolean isArticleSupport() {
            return articleSupport;
        }

        /**
         * Changes only the flag and leaves supportCount untouched, so the flag and the count can
         * disagree.
         */
        public void setArticleSupport(boolean articleSupport) {
            this.articleSupport = articleSupport;
        }
    }
}
