package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (NewRiQianActivity).
 */
public class HomeRiQianBean {

    public static class DataEntity {

        private String content;
        private String moodLog;
        private String tLabel;
        public String author;
        public String clickCount;
        public String img;

        public String getContent() {
            return content;
        }

        public String getMoodLog() {
            return moodLog;
        }

        public String getTLabel() {
            return tLabel;
        }
    }
}
