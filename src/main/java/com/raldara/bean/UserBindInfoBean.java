/*
 * Carries a success flag and one data object holding a phone number, a password string and three
 * bind ids, all exposed through getters only.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (CountManagerActivity).
 */
public class UserBindInfoBean {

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
         * Each of the three bind ids is a separate String field; none is checked or derived in
         * this class.
         */
        private String bindQqId;
        private String bindWbId;
        private String bindWxId;
        private String cellphone;
        private String password;

        public String getBindQqId() {
            return bindQqId;
        }

        public String getBindWbId() {
            return bindWbId;
        }

        public String getBindWxId() {
            return bindWxId;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getPassword() {
            return password;
        }
    }
}
