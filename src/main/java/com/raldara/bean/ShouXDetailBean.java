/*
 * Carries a success flag and one data object whose six fields are all strings, isBirthday
 * included, read through getters only.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ShouXHomePageActivity).
 */
public class ShouXDetailBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String bDay;
        private String birthdayCode;
        private String headUrl;
        /**
         * Despite its name this is a String, not a boolean, so callers compare its text rather
         * than test it directly.
         */
        private String isBirthday;
        private String name;
        private String star;

        /**
         * The getter capitalises the b of bDay, while the field keeps the lowercase form.
         */
        public String getBDay() {
            return bDay;
        }

        public String getBirthdayCode() {
            return birthdayCode;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getIsBirthday() {
            return isBirthday;
        }

        public String getName() {
            return name;
        }

        public String getStar() {
            return star;
        }
    }
}
