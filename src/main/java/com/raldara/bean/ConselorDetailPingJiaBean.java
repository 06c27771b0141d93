/*
 * The reply holds a success flag and one DataEntity whose dataList lists entries. Each entry has
 * content, counselor id, user name, a head image URL, reply text, a float service level and a see
 * flag. Only replyText has a setter and everything else is read-only. A caller reaches an entry
 * through getData() and then getDataList(), and either call may return null.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ConselorDetailsActivity).
 */
public class ConselorDetailPingJiaBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private List<DataEntity.DataListEntity> dataList;

        public List<DataEntity.DataListEntity> getDataList() {
            return dataList;
        }

        public static class DataListEntity {

            private String content;
            private String counselorId;
            private String headUrl;
            private String id;
            private String replyText;
            /**
             * This is a float, unlike the int serviceLevel in CommintItemBean, so it keeps
             * fractional levels such as 4.5.
             */
            private float serviceLevel;
            private String userName;
            private boolean see;

            public String getContent() {
                return content;
            }

            public String getCounselorId() {
                return counselorId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getId() {
                return id;
            }

            public String getReplyText() {
                return replyText;
            }

            public void setReplyText(String replyText) {
                this.replyText = replyText;
            }

            public float getServiceLevel() {
                return serviceLevel;
            }

            public String getUserName() {
                return userName;
            }

            public boolean isSee() {
                return see;
            }
        }
    }
}
