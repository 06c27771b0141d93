package com.raldara.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseActivity, EnterpriseModifyUserInfoActivity, MeFragment, ...).
 */
public class CompanyInfoBean implements Serializable {

    private List<DepartListBean> departList;
    private String id;
    private String name;

    public List<DepartListBean> getDepartList() {
        return departList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
