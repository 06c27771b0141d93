/*
 * Models a response whose data payload holds an amount and two counts, each kept as a string such
 * as "0.00" or "0", as the sample below shows. Nothing is parsed or checked here, so a caller
 * needing numbers converts them itself, e.g. Integer.parseInt("0") gives 0.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

public class PersonalZiChanBean extends BaseModel {


    /**
     * data : {"amount":"0.00","couponCount":"0","cardServiceCount":"0"}
     */

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * All three fields are null until set.
     */
    public static class DataEntity {
        /**
         * amount : 0.00
         * couponCount : 0
         * cardServiceCount : 0
         */

        private String amount;
        private String couponCount;
        private String cardServiceCount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCardServiceCount() {
            return cardServiceCount;
        }

        public void setCardServiceCount(String cardServiceCount) {
            this.cardServiceCount = cardServiceCount;
        }
    }

    /**
     * Declares no members, so instances carry no state.
     */
    public static class ExtraDataEntity {
    }
}
