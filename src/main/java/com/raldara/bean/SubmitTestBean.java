/*
 * Holds the response to a test submission as the same six-part envelope used by
 * ShouXLunBoTextBean, but with one data object instead of a list. That object carries the test's
 * identifiers, names, flags and usage counters, and a list of per-result entries each with its own
 * score and descriptive fields. Every member is a plain field whose getter returns exactly what
 * the setter stored, with no validation, copying or derivation between fields. Primitive fields
 * fall back to Java defaults (false, 0), and reference fields to null. A reader therefore walks
 * bean, then data, then resultList, then each entry, checking for null at every reference step.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Shares its envelope fields with ShouXLunBoTextBean, but data here is a single DataEntity rather
 * than a list. Code written for one cannot read the other's data the same way.
 */
public class SubmitTestBean {

    /**
     * Object-typed, so any value is accepted unchanged and readers must check its runtime type
     * before casting.
     */
    private Object module;
    private String code;
    private String message;
    /**
     * A single nested object, null until set. Check it before reaching resultList or the counters
     * inside it, or a NullPointerException follows.
     */
    private DataEntity data;
    private ExtraDataEntity extraData;
    /**
     * Primitive, so it reads false until set, and a missing flag looks the same as an explicit
     * failure.
     */
    private boolean success;

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
        this.module = module;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataEntity extraData) {
        this.extraData = extraData;
    }

    /**
     * The is prefix makes this the JavaBeans read method for property success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A distinct type from ShouXLunBoTextBean.ExtraDataEntity despite the same simple name.
     * Neither can be assigned to the other's field, and neither holds any state.
     */
    public static class ExtraDataEntity {
    }

    /**
     * Mixes typed members (String ids and names, a boolean show flag, int counters, a typed result
     * list) with many Object fields. Only the typed ones are checked at compile time; the rest
     * must be cast by whoever reads them.
     */
    public static class DataEntity {

        private String id;
        private String userId;
        private String sclId;
        /**
         * createDate, createDateBegin and createDateEnd are independent Object fields. Nothing
         * orders the begin and end values or ties them to createDate, so an end earlier than the
         * begin is stored as is.
         */
        private Object createDate;
        /**
         * Primitive boolean read through isShow, so its property name is show. A never-set value
         * reads false, the same as an explicit false.
         */
        private boolean show;
        private String source;
        private String type;
        private Object testDuration;
        private Object userName;
        private Object sex;
        private Object birthday;
        /**
         * A String here, but ResultListEntity.sclName is Object. Moving the value between the two
         * needs a conversion on the way back.
         */
        private String sclName;
        private Object createDateBegin;
        private Object createDateEnd;
        private String channelType;
        private Object coverImg;
        /**
         * Primitive int that defaults to 0, so an unset value reads as 0. No bound ties it to
         * remainTimes: calling setMaxTimes(3) and then setRemainTimes(5) is accepted and both
         * getters return those numbers.
         */
        private int maxTimes;
        /**
         * Also defaults to 0 and accepts any int, negative values included. Nothing decrements it
         * or compares it with maxTimes.
         */
        private int remainTimes;
        private Object maxValue;
        private Object resultTitle;
        private Object testResultType;
        private Object resultImg;
        private Object dmnsName;
        /**
         * Object here, while each ResultListEntity holds an int score. Nothing copies or sums
         * entry scores into this field: entries scoring 3 and 4 leave this null unless a caller
         * sets it.
         */
        private Object score;
        private Object dmnsType;
        private Object resultShow;
        private Object summary;
        private Object headUrl;
        private Object staffName;
        private Object img;
        private Object content;
        private Object video;
        /**
         * Untyped, unlike resultList, so any list-like content arrives without an element type.
         * Each element must be cast by the reader.
         */
        private Object dmnsList;
        private Object resultGraph;
        /**
         * Declared as Object, so no key or value types are enforced. Callers must know the runtime
         * shape before casting to a map.
         */
        private Object resultSetMap;
        private Object qujianList;
        private Object icon;
        private Object categoryName;
        private Object testTimes;
        private Object resultId;
        private Object fxfUserName;
        /**
         * extSclDesc and sclDesc are separate fields. Setting one does not fill or overwrite the
         * other.
         */
        private Object extSclDesc;
        private Object sclDesc;
        /**
         * Holds the per-result entries in the order they were set. It is null, not empty, until
         * set, and it is stored by reference.
         */
        private List<ResultListEntity> resultList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSclId() {
            return sclId;
        }

        public void setSclId(String sclId) {
            this.sclId = sclId;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getTestDuration() {
            return testDuration;
        }

        public void setTestDuration(Object testDuration) {
            this.testDuration = testDuration;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public String getSclName() {
            return sclName;
        }

        public void setSclName(String sclName) {
            this.sclName = sclName;
        }

        public Object getCreateDateBegin() {
            return createDateBegin;
        }

        public void setCreateDateBegin(Object createDateBegin) {
            this.createDateBegin = createDateBegin;
        }

        public Object getCreateDateEnd() {
            return createDateEnd;
        }

        public void setCreateDateEnd(Object createDateEnd) {
            this.createDateEnd = createDateEnd;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public Object getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(Object coverImg) {
            this.coverImg = coverImg;
        }

        /**
         * Returns the stored int directly, 0 when never set.
         */
        public int getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public Object getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(Object maxValue) {
            this.maxValue = maxValue;
        }

        public Object getResultTitle() {
            return resultTitle;
        }

        public void setResultTitle(Object resultTitle) {
            this.resultTitle = resultTitle;
        }

        public Object getTestResultType() {
            return testResultType;
        }

        public void setTestResultType(Object testResultType) {
            this.testResultType = testResultType;
        }

        public Object getResultImg() {
            return resultImg;
        }

        public void setResultImg(Object resultImg) {
            this.resultImg = resultImg;
        }

        public Object getDmnsName() {
            return dmnsName;
        }

        public void setDmnsName(Object dmnsName) {
            this.dmnsName = dmnsName;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getDmnsType() {
            return dmnsType;
        }

        public void setDmnsType(Object dmnsType) {
            this.dmnsType = dmnsType;
        }

        public Object getResultShow() {
            return resultShow;
        }

        public void setResultShow(Object resultShow) {
            this.resultShow = resultShow;
        }

        public Object getSummary() {
            return summary;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public Object getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(Object headUrl) {
            this.headUrl = headUrl;
        }

        public Object getStaffName() {
            return staffName;
        }

        public void setStaffName(Object staffName) {
            this.staffName = staffName;
        }

        public Object getImg() {
            return img;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getVideo() {
            return video;
        }

        public void setVideo(Object video) {
            this.video = video;
        }

        public Object getDmnsList() {
            return dmnsList;
        }

        public void setDmnsList(Object dmnsList) {
            this.dmnsList = dmnsList;
        }

        public Object getResultGraph() {
            return resultGraph;
        }

        public void setResultGraph(Object resultGraph) {
            this.resultGraph = resultGraph;
        }

        public Object getResultSetMap() {
            return resultSetMap;
        }

        public void setResultSetMap(Object resultSetMap) {
            this.resultSetMap = resultSetMap;
        }

        public Object getQujianList() {
            return qujianList;
        }

        public void setQujianList(Object qujianList) {
            this.qujianList = qujianList;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public Object getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(Object categoryName) {
            this.categoryName = categoryName;
        }

        public Object getTestTimes() {
            return testTimes;
        }

        public void setTestTimes(Object testTimes) {
            this.testTimes = testTimes;
        }

        public Object getResultId() {
            return resultId;
        }

        public void setResultId(Object resultId) {
            this.resultId = resultId;
        }

        public Object getFxfUserName() {
            return fxfUserName;
        }

        public void setFxfUserName(Object fxfUserName) {
            this.fxfUserName = fxfUserName;
        }

        public Object getExtSclDesc() {
            return extSclDesc;
        }

        public void setExtSclDesc(Object extSclDesc) {
            this.extSclDesc = extSclDesc;
        }

        public Object getSclDesc() {
            return sclDesc;
        }

        public void setSclDesc(Object sclDesc) {
            this.sclDesc = sclDesc;
        }

        /**
         * Hands back the same list that was stored, not a copy. Adding or removing entries through
         * it changes this DataEntity.
         */
        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        /**
         * One element of resultList. Its fields are set independently of the owning DataEntity, so
         * nothing keeps reportId, createDate or sclName consistent with the parent's values.
         */
        public static class ResultListEntity {

            private String id;
            private String reportId;
            private String resultSetId;
            /**
             * Primitive int, so a missing score reads as 0 and cannot be told from a real score of
             * zero. Summing entries therefore counts unset scores as 0.
             */
            private int score;
            /**
             * Separate from DataEntity.createDate; setting either leaves the other unchanged.
             */
            private Object createDate;
            private Object resultTitle;
            private Object resultDesc;
            private Object resultPic;
            /**
             * dmnsNo and dmnsName are both Object, so neither is required to be numeric or
             * textual. Nothing links one to the other.
             */
            private Object dmnsNo;
            private Object dmnsName;
            /**
             * Being Object, it has no natural order. Sorting entries by it needs a comparator that
             * knows its runtime type, and the list itself is not reordered here.
             */
            private Object sort;
            private Object resultType;
            private Object testName;
            private Object summary;
            /**
             * Object here, while DataEntity.channelType is a String. Copying from an entry to its
             * parent needs a cast or conversion.
             */
            private Object channelType;
            private Object idList;
            private Object nickName;
            private Object realName;
            private Object sex;
            private Object cellphone;
            private Object birthday;
            private Object sclName;
            /**
             * Object both here and in DataEntity. The two values are independent, and neither is
             * computed from the other.
             */
            private Object testDuration;
            /**
             * Untyped Object, so any nested structure passes through unchecked. Readers must
             * inspect its runtime type before use.
             */
            private Object modelDescList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReportId() {
                return reportId;
            }

            public void setReportId(String reportId) {
                this.reportId = reportId;
            }

            public String getResultSetId() {
                return resultSetId;
            }

            public void setResultSetId(String resultSetId) {
                this.resultSetId = resultSetId;
            }

            /**
             * Returns the primitive score, 0 if setScore was never called.
             */
            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public Object getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Object createDate) {
                this.createDate = createDate;
            }

            public Object getResultTitle() {
                return resultTitle;
            }

            public void setResultTitle(Object resultTitle) {
                this.resultTitle = resultTitle;
            }

            public Object getResultDesc() {
                return resultDesc;
            }

            public void setResultDesc(Object resultDesc) {
                this.resultDesc = resultDesc;
            }

            public Object getResultPic() {
                return resultPic;
            }

            public void setResultPic(Object resultPic) {
                this.resultPic = resultPic;
            }

            public Object getDmnsNo() {
                return dmnsNo;
            }

            public void setDmnsNo(Object dmnsNo) {
                this.dmnsNo = dmnsNo;
            }

            public Object getDmnsName() {
                return dmnsName;
            }

            public void setDmnsName(Object dmnsName) {
                this.dmnsName = dmnsName;
            }

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getResultType() {
                return resultType;
            }

            public void setResultType(Object resultType) {
                this.resultType = resultType;
            }

            public Object getTestName() {
                return testName;
            }

            public void setTestName(Object testName) {
                this.testName = testName;
            }

            public Object getSummary() {
                return summary;
            }

            public void setSummary(Object summary) {
                this.summary = summary;
            }

            public Object getChannelType() {
                return channelType;
            }

            public void setChannelType(Object channelType) {
                this.channelType = channelType;
            }

            public Object getIdList() {
                return idList;
            }

            public void setIdList(Object idList) {
                this.idList = idList;
            }

            public Object getNickName() {
                return nickName;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public Object getRealName() {
                return realName;
            }

            public void setRealName(Object realName) {
                this.realName = realName;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getCellphone() {
                return cellphone;
            }

            public void setCellphone(Object cellphone) {
                this.cellphone = cellphone;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getSclName() {
                return sclName;
            }

            public void setSclName(Object sclName) {
                this.sclName = sclName;
            }

            public Object getTestDuration() {
                return testDuration;
            }

            public void setTestDuration(Object testDuration) {
                this.testDuration = testDuration;
            }

            public Object getModelDescList() {
                return modelDescList;
            }

            public void setModelDescList(Object modelDescList) {
                this.modelDescList = modelDescList;
            }
        }
    }
}
