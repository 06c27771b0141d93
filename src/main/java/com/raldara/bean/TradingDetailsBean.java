/*
 * Carries a success flag and a list of transaction rows, each with a long creation time and string
 * title, content, price, source and type, read through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Trading_detailsActivity).
 */
public class TradingDetailsBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        /**
         * Primitive long, so a row without this value reads 0 rather than null.
         */
        private long createDate;
        private String orderCotent;
        /**
         * The price is text, so parse it before totals or comparisons.
         */
        private String price;
        private String source;
        private String title;
        private String type;

        public long getCreateDate() {
            return createDate;
        }

        public String getOrderCotent() {
            return orderCotent;
        }

        public String getPrice() {
            return price;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
