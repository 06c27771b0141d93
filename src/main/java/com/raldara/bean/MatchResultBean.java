/*
 * Holds a list of matched entries, each with image, id, job and name Strings plus a nested profile
 * block whose only value is a personal word. Every value is read through getters.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (MatchConsultantResultActivity).
 */
public class MatchResultBean {

    private List<DataListEntity> dataList;

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public static class DataListEntity {

        private String headUrl;
        private String id;
        private String jobName;
        private String name;
        /**
         * May be null, so reaching getPersonalWord needs a null check on this object first.
         */
        private ProfieListModelEntity profieListModel;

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

        public ProfieListModelEntity getProfieListModel() {
            return profieListModel;
        }

        public static class ProfieListModelEntity {

            private String personalWord;

            public String getPersonalWord() {
                return personalWord;
            }
        }
    }
}
