package com.raldara.bean;

import java.io.Serializable;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseModifyUserInfoActivity).
 */
public class DepartListBean implements Serializable {

    private String departmentName;
    private String id;

    public String getDepartmentName() {
        return departmentName;
    }

    public String getId() {
        return id;
    }
}
