/*
 * The reply carries a success flag, a list of DataEntity items and one ExtraDataEntity that holds
 * a single dmnsType string. Each DataEntity has an id, qstnContent, qstnImg, sclId and optnList.
 * Each OptnListEntity in optnList holds id, optnContent, optnScore, outId, outType and qstnId.
 * Every member is a getter, so values stay null or false unless something outside the class fills
 * them.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (FfxlTestActivity).
 */
public class FfxlTestBean {

    private List<DataEntity> data;
    private ExtraDataEntity extraData;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String id;
        private List<DataEntity.OptnListEntity> optnList;
        private String qstnContent;
        private String qstnImg;
        private String sclId;

        public String getId() {
            return id;
        }

        public List<DataEntity.OptnListEntity> getOptnList() {
            return optnList;
        }

        public String getQstnContent() {
            return qstnContent;
        }

        public String getQstnImg() {
            return qstnImg;
        }

        public String getSclId() {
            return sclId;
        }

        public static class OptnListEntity {

            private String id;
            private String optnContent;
            /**
             * optnScore is a String, so summing scores requires parsing, and a null or non-numeric
             * value would make Integer.parseInt throw.
             */
            private String optnScore;
            private String outId;
            private String outType;
            private String qstnId;

            public String getId() {
                return id;
            }

            public String getOptnContent() {
                return optnContent;
            }

            public String getOptnScore() {
                return optnScore;
            }

            public String getOutId() {
                return outId;
            }

            public String getOutType() {
                return outType;
            }

            public String getQstnId() {
                return qstnId;
            }
        }
    }

    /**
     * This is separate from the data list, so getExtraData() can return null even when data is
     * present.
     */
    public static class ExtraDataEntity {

        private String dmnsType;

        public String getDmnsType() {
            return dmnsType;
        }
    }
}
