/*
 * Carries a success flag and a data object whose four string values come from JSON keys named by
 * digits, mapped through Gson's SerializedName.
 */
package com.raldara.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AllBookTypeSecondActivity, ReadBookRecordActivity, StudyRecordActivity, ...).
 */
public class StudyRecordBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * A Java field name cannot start with a digit, so each key "1" to "4" is bound by
         * annotation to a field _$1 to _$4, read through get_$1 to get_$4.
         */
        @SerializedName("1")
        private String _$1;
        @SerializedName("2")
        private String _$2;
        @SerializedName("3")
        private String _$3;
        @SerializedName("4")
        private String _$4;

        public String get_$1() {
            return _$1;
        }

        public String get_$2() {
            return _$2;
        }

        public String get_$3() {
            return _$3;
        }

        public String get_$4() {
            return _$4;
        }
    }
}
