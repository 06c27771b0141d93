package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (AfterSearchJoinActivity, EditTeamCodeActivity, JoinTeamActivity, ...).
 */
public class SceSearchBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String img;
        private String lnvitationCode;
        private String name;

        public String getImg() {
            return img;
        }

        public String getLnvitationCode() {
            return lnvitationCode;
        }

        public String getName() {
            return name;
        }
    }
}
