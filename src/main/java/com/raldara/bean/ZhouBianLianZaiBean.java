/*
 * Carries one article record and a success flag: author, counselor id, image, counts, summary,
 * title and a support flag. Only pariseCount has a setter, so callers can change the shown count
 * without a new reply.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MoreLianZaiArticleActivity).
 */
public class ZhouBianLianZaiBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String author;
        private String id;
        private String counselorId;
        private String img;
        /**
         * pariseCount is an int while readCount is a String, so only the first can be changed
         * arithmetically without parsing.
         */
        private int pariseCount;
        private String readCount;
        private String summary;
        private String title;
        private Boolean articleSupport;

        public String getId() {
            return id;
        }

        public String getAuthor() {
            return author;
        }

        public String getCounselorId() {
            return counselorId;
        }

        public String getImg() {
            return img;
        }

        public int getPariseCount() {
            return pariseCount;
        }

        public void setPariseCount(int pariseCount) {
            this.pariseCount = pariseCount;
        }

        public String getReadCount() {
            return readCount;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        /**
         * This is a boxed Boolean and is null when never filled, so compare it with Boolean.TRUE
         * rather than unboxing it.
         */
        public Boolean isArticleSupport() {
            return articleSupport;
        }
    }
}
