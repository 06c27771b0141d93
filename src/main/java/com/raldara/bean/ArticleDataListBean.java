/*
 * Nests three levels: the reply holds a success flag and one DataEntity, that DataEntity holds
 * dataList, and each DataListEntity in the list describes one article. An article has strings for
 * type, content, id, image URL, counts and title, plus a support flag. To reach an article, a
 * caller goes through getData() and then getDataList(), and either step returns null if that part
 * was never filled.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ArticleTypeListActivity).
 */
public class ArticleDataListBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.DataListEntity> dataList;

        public List<DataEntity.DataListEntity> getDataList() {
            return dataList;
        }

        public static class DataListEntity {

            private String articleType;
            private String content;
            private String id;
            private String imgUrl;
            /**
             * The counts are kept as String rather than numbers, so a caller that does arithmetic
             * on them must parse them first.
             */
            private String readCount;
            private String supportCount;
            private String title;
            private boolean articleSupport;

            public String getArticleType() {
                return articleType;
            }

            public String getContent() {
                return content;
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
        }
    }
}
