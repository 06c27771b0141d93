/*
 * Holds a list of entries, each carrying one person's display values as Strings, with read-only
 * getters on both levels. Nothing in these classes assigns the fields, so every getter returns
 * null until the values are filled in from outside the class.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (MatchConsultantResultActivity).
 */
public class FiveWarmTeacherBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String cityName;
        /**
         * Counts such as this one and praiseCount are Strings, so arithmetic needs parsing and
         * must handle null or non-numeric text.
         */
        private String consultCount;
        private String fansCount;
        private String headUrl;
        private String id;
        private String jobName;
        private String name;
        private String praiseCount;
        private String skillName;

        public String getCityName() {
            return cityName;
        }

        public String getConsultCount() {
            return consultCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getId() {
            return id;
        }

        public String getJobName() {
            return jobName;
        }

        public String getName() {
            return name;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getSkillName() {
            return skillName;
        }
    }
}
