package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (MeFragment, MenuActivity).
 */
public class IsSceManageBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private Boolean extManage;

        public Boolean isExtManage() {
            return extManage;
        }
    }
}
