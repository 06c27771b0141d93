/*
 * Holds one parsed backend reply: a code string, a success flag and a list of DataEntity rows,
 * each with a cellphone, a name, a user id and an extPay flag. Neither class has setters or
 * constructor arguments, so every field is set from outside by reflection, such as by a JSON
 * parser. Until then each field reads null or false.
 */
package com.raldara.entity;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ContactPersonAdapter, Registration_information_Activity).
 */
public class f_select_history {

    private String code;
    private List<DataEntity> data;
    private boolean success;

    public String getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String cellphone;
        private String name;
        private String userId;
        private boolean extPay;

        public String getCellphone() {
            return cellphone;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isExtPay() {
            return extPay;
        }
    }
}
