/*
 * Holds a reply made of a success flag, a module string and a list of user records. Each record
 * has a phone, head image, id, order status, pay time as a long, sex and name. Unlike
 * ActiveBaoMinManagerDeatilBean, neither class is Serializable.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ActiveBaoMinManager).
 */
public class ActiveBaoMinManagerUserBean {

    private List<DataEntity> data;
    private String module;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public String getModule() {
        return module;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String cellphone;
        private String headUrl;
        private String id;
        private String orderStatus;
        private long payDatetime;
        private String sex;
        private String userName;

        public String getCellphone() {
            return cellphone;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getId() {
            return id;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * The only setter in this class, so order status is the one value callers can change in
         * place. It changes only this in-memory record, and any view showing it must redraw.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public long getPayDatetime() {
            return payDatetime;
        }

        public String getSex() {
            return sex;
        }

        public String getUserName() {
            return userName;
        }
    }
}
