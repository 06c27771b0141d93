/*
 * Carries a success flag and one data object describing an item: name, detail text and image,
 * price strings, buy count, tips and three flags. Only getters exist, so nothing here changes the
 * data.
 */
package com.raldara.bean;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Taste_test_Activity).
 */
public class TasteTestBean {

    private DataEntity data;
    private boolean success;

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String detail;
        private String detailImg;
        private String discountPrice;
        /**
         * extFree and showResult are boxed Boolean and can be null; unboxing either in a condition
         * throws NullPointerException.
         */
        private Boolean extFree;
        private String name;
        /**
         * Unlike the boxed flags, pay is a primitive boolean that reads false when never assigned.
         */
        private boolean pay;
        private String buyCount;
        private String originalPrice;
        private Boolean showResult;
        private String tips;

        public String getDetail() {
            return detail;
        }

        public String getDetailImg() {
            return detailImg;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public Boolean getExtFree() {
            return extFree;
        }

        public String getName() {
            return name;
        }

        public boolean isPay() {
            return pay;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public Boolean getShowResult() {
            return showResult;
        }

        public String getTips() {
            return tips;
        }
    }
}
