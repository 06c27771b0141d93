package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (AllLineCourseActivity).
 */
public class AllLineCourseTagBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
