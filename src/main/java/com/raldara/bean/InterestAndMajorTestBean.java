/*
 * Models a reply with a success flag and a list of test entries. Each entry exposes category,
 * detail, price, id, list image, name and test-count values as Strings through getters only, with
 * no setters.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (Psychological_tests_Activity).
 */
public class InterestAndMajorTestBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String categoryName;
        private String detail;
        /**
         * The price and testTimes are Strings, so any numeric comparison or sum requires parsing
         * and must handle null or malformed text.
         */
        private String discountPrice;
        private String id;
        private String listImg;
        private String name;
        private String testTimes;

        public String getCategoryName() {
            return categoryName;
        }

        public String getDetail() {
            return detail;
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

        public String getTestTimes() {
            return testTimes;
        }
    }
}
