/*
 * Carries a success flag and a list of rows, each with a user name, a rank and time or day totals,
 * all as strings. Only headUrl has a setter, so callers can rewrite it on a row in place.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AllBookStudyRankFragment, AllStudyRankFragment, QiDayBookRankFragment, ...).
 */
public class StudyRankBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String headUrl;
        /**
         * ranking, sumDay and sumTime are strings; sorting rows by them as text puts "10" before
         * "9", so parse before ordering.
         */
        private String ranking;
        private String sumDay;
        private String timeText;
        private String userName;
        private String sumTime;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getRanking() {
            return ranking;
        }

        public String getSumDay() {
            return sumDay;
        }

        public String getTimeText() {
            return timeText;
        }

        public String getUserName() {
            return userName;
        }

        public String getSumTime() {
            return sumTime;
        }
    }
}
