/*
 * Groups books by category. The reply holds a success flag and a list of DataEntity items, and
 * each item has a category name and bookList. Each BookListEntity in that list carries bookName,
 * bookUrl, id and read count strings. A caller walks getData() and then each getBookList(), and
 * either of them may be null.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (WanXinBookRoomActivity).
 */
public class DianZiShuTuiJianListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.BookListEntity> bookList;
        private String categoryName;

        public List<DataEntity.BookListEntity> getBookList() {
            return bookList;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public static class BookListEntity {

            private String bookName;
            private String bookUrl;
            private String id;
            /**
             * The read count stays a String, so it must be parsed before counts are compared.
             */
            private String readCount;

            public String getBookName() {
                return bookName;
            }

            public String getBookUrl() {
                return bookUrl;
            }

            public String getId() {
                return id;
            }

            public String getReadCount() {
                return readCount;
            }
        }
    }
}
