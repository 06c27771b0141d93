/*
 * Carries a success flag and a data object that holds a list of entries, so reaching an entry
 * takes getData().getDataList(), and either step may be null. Entries are read-only except
 * headUrl, whose setter lets callers replace it in place.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ShouXListActivity).
 */
public class ShouXListBean {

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

        public List<DataEntity.DataListEntity> getDataList() {
            return dataList;
        }

        public static class DataListEntity {

            private String bDay;
            /**
             * Besides the string bDay, a second birthday value as a primitive long, which reads 0
             * when never assigned.
             */
            private long birthday;
            private String birthdayCode;
            private String headUrl;
            private String id;
            private String name;
            private String star;

            public String getBDay() {
                return bDay;
            }

            public long getBirthday() {
                return birthday;
            }

            public String getBirthdayCode() {
                return birthdayCode;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            /**
             * The only setter in this type; it changes the entry itself, so every list holding it
             * sees the change.
             */
            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStar() {
                return star;
            }
        }
    }
}
