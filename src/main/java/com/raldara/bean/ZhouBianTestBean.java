/*
 * Carries a list of search-result items with a success flag. Each DataEntity holds id, name,
 * category, image, summary, buy count and two prices, all as Strings.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (TestSearchActivity, ZhouBianAllSearchActivity).
 */
public class ZhouBianTestBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String buyCount;
        private String categoryName;
        /**
         * Prices and buyCount are text, so any arithmetic or ordering needs parsing first, and
         * parsing can fail on empty or malformed values.
         */
        private String discountPrice;
        private String id;
        private String listImg;
        private String name;
        /**
         * getOrginalPrice keeps this field's spelling as it stands.
         */
        private String orginalPrice;
        private String summary;

        public String getBuyCount() {
            return buyCount;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getId() {
            return id;
        }

        public String getListImg() {
            return listImg;
        }

        public String getName() {
            return name;
        }

        public String getOrginalPrice() {
            return orginalPrice;
        }

        public String getSummary() {
            return summary;
        }
    }
}
