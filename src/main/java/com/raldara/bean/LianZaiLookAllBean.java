/*
 * Holds a list of entries, each an id with a serial number String, and an extra block carrying one
 * title String. All values come out through getters only.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (ArticleDetailsActivity).
 */
public class LianZaiLookAllBean {

    private List<DataEntity> data;
    /**
     * Null until set, and in that case getSerialTitle cannot be reached through it.
     */
    private ExtraDataEntity extraData;

    public List<DataEntity> getData() {
        return data;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public static class DataEntity {

        private String id;
        private String serialNum;

        public String getId() {
            return id;
        }

        public String getSerialNum() {
            return serialNum;
        }
    }

    public static class ExtraDataEntity {

        private String serialTitle;

        public String getSerialTitle() {
            return serialTitle;
        }
    }
}
