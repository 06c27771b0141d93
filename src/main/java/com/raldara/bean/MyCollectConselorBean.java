/*
 * Holds a reply whose data is a list of entries and a success flag. Each entry gives a head image
 * link, an id, a job name and a name. No member of the class assigns a field, so any value that is
 * not set stays null or false.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyConselorCollectFragment).
 */
public class MyCollectConselorBean {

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
        private String id;
        private String jobName;
        private String name;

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
    }
}
