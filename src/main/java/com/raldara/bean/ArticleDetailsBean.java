/*
 * Carries a success flag and one DataEntity for a single article. That entity holds text fields, a
 * boxed creation time and serializeList, whose SerializeListEntity items each have an id, a tag
 * and a title. Every member is a read-only getter, so each value stays at its Java default unless
 * something outside the class fills it.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ArticleDetailsActivity).
 */
public class ArticleDetailsBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String content;
        /**
         * This is a boxed Long, so an unset creation time is null, and unboxing it to a long
         * throws NullPointerException.
         */
        private Long createDate;
        private String id;
        private String imgUrl;
        private String readCount;
        private List<DataEntity.SerializeListEntity> serializeList;
        private String title;
        private boolean articleSupport;

        public String getContent() {
            return content;
        }

        public Long getCreateDate() {
            return createDate;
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

        public List<DataEntity.SerializeListEntity> getSerializeList() {
            return serializeList;
        }

        public String getTitle() {
            return title;
        }

        public boolean isArticleSupport() {
            return articleSupport;
        }

        /**
         * Each item holds only an id, a tag and a title string, and it has no link back to the
         * article that contains it.
         */
        public static class SerializeListEntity {

            private String id;
            private String tag;
            private String title;

            public String getId() {
                return id;
            }

            public String getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
