/*
 * Nests an entry type holding a card's text, image URL and date parts as separate Strings; the
 * outer class itself has no members.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (MoodCardAdapter).
 */
public class MoodCardBean {

    public static class DataEntity {

        private String content;
        /**
         * Day, month, week and year are separate Strings, so any date formatting must combine
         * them; none is parsed here.
         */
        private String day;
        private String imgUrl;
        private String month;
        private String week;
        private String year;

        public String getContent() {
            return content;
        }

        public String getDay() {
            return day;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMonth() {
            return month;
        }

        public String getWeek() {
            return week;
        }

        public String getYear() {
            return year;
        }
    }
}
