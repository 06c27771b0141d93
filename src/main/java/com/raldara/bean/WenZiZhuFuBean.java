/*
 * Carries a success flag and a list of entries, each with a colour, an id, text, a double amount
 * and an int count that callers can change through setNum.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ShouXHomePageActivity).
 */
public class WenZiZhuFuBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String color;
        private String id;
        /**
         * Primitive int, 0 when never assigned; setNum is the only way this class lets a caller
         * change an entry.
         */
        private int num;
        private double wishAmount;
        private String wishContent;

        public String getColor() {
            return color;
        }

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getWishAmount() {
            return wishAmount;
        }

        public String getWishContent() {
            return wishContent;
        }
    }
}
