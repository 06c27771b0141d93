/*
 * Nests three levels: a single data object holding a name, a date string and a list of service
 * entries, each with a count string, a long end time and a type string. There is no success flag
 * and no setter, so the shape is read-only here.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (ServiceCardInfoDiaog).
 */
public class ServiceCardInfoBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String noAtDate;
        private String sceName;
        private List<DataEntity.ServiceListEntity> serviceList;

        public String getNoAtDate() {
            return noAtDate;
        }

        public String getSceName() {
            return sceName;
        }

        public List<DataEntity.ServiceListEntity> getServiceList() {
            return serviceList;
        }

        public static class ServiceListEntity {

            private String cnoCount;
            /**
             * Primitive long, defaulting to 0 when never assigned.
             */
            private long endTime;
            private String modelType;

            public String getCnoCount() {
                return cnoCount;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getModelType() {
                return modelType;
            }
        }
    }
}
