package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ArticleDetailsActivity).
 */
public class ArticleDetailsListBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<MainConsultantListBean> counselorList;

        public List<MainConsultantListBean> getCounselorList() {
            return counselorList;
        }
    }
}
