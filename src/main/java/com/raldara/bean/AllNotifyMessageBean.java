/*
 * Groups notification counts: the outer Serializable class holds one DataEntity, whose public int
 * fields start at 0 until set. Both levels implement Serializable, so an instance and its counts
 * are serialized together.
 */
package com.raldara.bean;

import java.io.Serializable;

public class AllNotifyMessageBean implements Serializable{

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its fields are public, so
     * callers may use them directly or through the accessors where those exist.
     */
    public static class DataEntity implements Serializable{
       public int allMsgNum;
       public int huDongMessageNum;
       public int commentConselorNum;
        public int myMoneyNum;
        /**
         * 服务提醒
         */
        public int serviceRemindNum;


        public int getServiceRemindNum() {
            return serviceRemindNum;
        }

        public void setServiceRemindNum(int serviceRemindNum) {
            this.serviceRemindNum = serviceRemindNum;
        }

        public int getMyMoneyNum() {
            return myMoneyNum;
        }

        public void setMyMoneyNum(int myMoneyNum) {
            this.myMoneyNum = myMoneyNum;
        }

        public int getHuDongMessageNum() {
            return huDongMessageNum;
        }

        public void setHuDongMessageNum(int huDongMessageNum) {
            this.huDongMessageNum = huDongMessageNum;
        }

        public int getCommentConselorNum() {
            return commentConselorNum;
        }

        public void setCommentConselorNum(int commentConselorNum) {
            this.commentConselorNum = commentConselorNum;
        }
    }
}
