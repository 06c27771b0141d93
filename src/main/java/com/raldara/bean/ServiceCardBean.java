/*
 * Wraps a list of card entries with no success flag, so callers can only judge a reply by whether
 * data is null or empty.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (ServiceCardActivity).
 */
public class ServiceCardBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String cardBackImg;
        private String cardName;
        private String cardNo;
        /**
         * The only non-string card field, a primitive long that reads 0 when never assigned rather
         * than null.
         */
        private long noActivationDate;
        private String sceId;

        public String getCardBackImg() {
            return cardBackImg;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public long getNoActivationDate() {
            return noActivationDate;
        }

        public String getSceId() {
            return sceId;
        }
    }
}
