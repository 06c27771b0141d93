/*
 * Holds a user's profile, mostly as public fields that callers read or assign directly, with
 * getters for only some of them; it implements Serializable so an instance can be written out as a
 * whole.
 */
package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (BindCellPhoneActivity, EditNickNameActivity, LoginActivity, ...).
 */
public class UserInfoBean implements Serializable {

    public String address;
    public String age;
    public String cellphone;
    private String email;
    public String headUrl;
    /**
     * Starts as an empty string, so getId returns "" rather than null unless null is assigned.
     */
    public String id = "";
    public String name;
    public String sex;
    public String counselorId;
    public Boolean expert;
    public String parentId;
    public String rongToken;
    /**
     * SCounselorEntity also implements Serializable; without that, serializing a user with this
     * field set would fail.
     */
    public SCounselorEntity sCounselor;
    public String sceId;
    public String sceImg;
    public String sceName;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public static class SCounselorEntity implements Serializable {

        public String id;
        public String status;
    }
}
