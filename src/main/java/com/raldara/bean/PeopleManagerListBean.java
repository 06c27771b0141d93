/*
 * Models a reply with a success flag and a list of people. Each entry has a phone, name, sex, head
 * image link, user id, creation time and a check flag. Only the check flag has a setter, so it is
 * the one field a caller can change after the entry is built.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (PeopleManagerActivity, PeopleManagerSearchActivity, SelectNotificationObjectsActivity).
 */
public class PeopleManagerListBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String cellphone;
        /**
         * A boxed Boolean that stays null until setCheck is called, so getCheck can return null.
         */
        private Boolean check;
        private long createDate;
        private String headUrl;
        private String name;
        private String sex;
        private String userId;

        public String getCellphone() {
            return cellphone;
        }

        public Boolean getCheck() {
            return check;
        }

        public void setCheck(Boolean check) {
            this.check = check;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }
    }
}
