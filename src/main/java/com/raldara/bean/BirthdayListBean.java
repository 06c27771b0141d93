/*
 * Pairs a string code with one DataEntity, which holds a long birthday plus three strings. Unlike
 * most replies here, it has no success flag, only the code string.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ModificationUserDataActivity, MyMessageActivity).
 */
public class BirthdayListBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * This is a primitive long, so an unset birthday reads as 0 rather than null.
         */
        private long birthday;
        private String isCount;
        private String number;
        private String bDay;

        public long getBirthday() {
            return birthday;
        }

        public String getIsCount() {
            return isCount;
        }

        public String getNumber() {
            return number;
        }

        public String getbDay() {
            return bDay;
        }
    }
}
