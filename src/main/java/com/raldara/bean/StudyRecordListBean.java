/*
 * Carries a success flag and a list of day groups, each a date string plus a list of log entries
 * naming a book and a series; a caller walks data, then each logList, to reach the entries.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (LookMoreStudyRecordActivity, ReadBookRecordActivity).
 */
public class StudyRecordListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String dateStr;
        /**
         * May be null or empty for a day, so iteration needs a guard.
         */
        private List<LogListEntity> logList;

        public String getDateStr() {
            return dateStr;
        }

        public List<LogListEntity> getLogList() {
            return logList;
        }

        public static class LogListEntity {

            private String bookName;
            private String seriesName;

            public String getBookName() {
                return bookName;
            }

            public String getSeriesName() {
                return seriesName;
            }
        }
    }
}
