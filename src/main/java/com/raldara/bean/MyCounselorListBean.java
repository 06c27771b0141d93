/*
 * Models a paged reply. The top object carries a success flag and a data object, which pairs a
 * list of order rows with a total count. Each row may nest a counselor with a head image link, an
 * id and a name. Every field except address is private and only read through getters, and the
 * class itself never writes them, so a field that is not filled stays null, false or 0. Callers
 * walk getData, then getDataList, then each row's getCounselor, and any link in that chain may be
 * null.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MyAllCounselorFragment, MyCounselorDownFragment, MyWaitCounselorFragment, ...).
 */
public class MyCounselorListBean {

    /**
     * Null when the reply carries no data object, so check it before calling getDataList.
     */
    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.DataListEntity> dataList;
        /**
         * The total count is kept as text, not a number, so a caller that needs arithmetic must
         * parse it and handle a null or non-numeric value.
         */
        private String totalRecord;

        public List<DataEntity.DataListEntity> getDataList() {
            return dataList;
        }

        public String getTotalRecord() {
            return totalRecord;
        }

        public static class DataListEntity {

            private String cellphone;
            /**
             * May be null. getCounselor returns it unchanged.
             */
            private CounselorEntity counselor;
            private String counselorId;
            /**
             * createDate and startBespeakDay are long values, while startTime and endTime are
             * text. An unset long reads as 0, not null, so a missing date cannot be told apart
             * from 0.
             */
            private long createDate;
            private String duration;
            private String endTime;
            private String id;
            private String orderStatus;
            private String payChannel;
            private String payStatus;
            private String realName;
            private String sceImg;
            private String sceName;
            private String serviceId;
            private String serviceType;
            private long startBespeakDay;
            private String startTime;
            private String statusName;
            /**
             * The amount is text, so any sum or comparison needs a parse step first.
             */
            private String totalAmount;
            /**
             * Public and without a getter, unlike the other fields, so callers read and write it
             * directly.
             */
            public String address;

            public String getCellphone() {
                return cellphone;
            }

            public CounselorEntity getCounselor() {
                return counselor;
            }

            public String getCounselorId() {
                return counselorId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getDuration() {
                return duration;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getId() {
                return id;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPayChannel() {
                return payChannel;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public String getRealName() {
                return realName;
            }

            public String getSceImg() {
                return sceImg;
            }

            public String getSceName() {
                return sceName;
            }

            public String getServiceId() {
                return serviceId;
            }

            public String getServiceType() {
                return serviceType;
            }

            public long getStartBespeakDay() {
                return startBespeakDay;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public static class CounselorEntity {

                private String headUrl;
                private String id;
                private String name;

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
