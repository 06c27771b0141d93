/*
 * Carries a success flag, a module string and a list of entries, each exposing text, price and
 * count values as strings plus two Boolean flags. Only getters exist, so the class reads what was
 * filled into it and never alters it.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ZhengNianDetailActivity, ZhengNianListActivity, ZhouBianAllSearchActivity).
 */
public class SceZhengNianBean {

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

        private String coursesName;
        private String detail;
        private String discountPrice;
        /**
         * Boxed Boolean, so it is null when unset, and unboxing it in a condition throws
         * NullPointerException.
         */
        private Boolean extFree;
        private String id;
        private String img;
        /**
         * readCount, totalDuration and totalLess are strings, not numbers, and need parsing before
         * any comparison.
         */
        private String readCount;
        private String totalDuration;
        private String totalLess;
        /**
         * Same boxed Boolean rule as extFree: isPay can return null.
         */
        private Boolean pay;

        public String getCoursesName() {
            return coursesName;
        }

        public String getDetail() {
            return detail;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public Boolean getExtFree() {
            return extFree;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getReadCount() {
            return readCount;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public String getTotalLess() {
            return totalLess;
        }

        public Boolean isPay() {
            return pay;
        }
    }
}
