/*
 * Holds a report result as a tree of plain mutable objects: an outer envelope with a status code,
 * message, success flag and a list of entries, and each entry carries its own list of result rows.
 * Every class here only stores and returns values, with no validation, conversion, copying or
 * derived state, so each getter returns exactly what the matching setter last received. The three
 * levels are linked only through their List fields, so a reader walks from envelope to entry to
 * row by calling getData and then getResultList. No call order is required. A fresh instance has
 * null references, zero numbers and false flags until setters run.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Envelope level whose fields are independent of one another; success may be true while code holds
 * any string, since nothing here ties one to the other.
 */
public class LookReportBean {

    /**
     * Typed as Object, so it accepts any value, and callers must check or cast what getModule
     * returns; a cast to the wrong type fails at the caller with ClassCastException.
     */
    private Object module;
    private String code;
    private String message;
    /**
     * Only ever holds an ExtraDataEntity or null; because that class is empty, the field can tell
     * a reader nothing beyond whether it is set.
     */
    private ExtraDataEntity extraData;
    /**
     * A primitive, so it reads false both when set to false and when never set; the two cases
     * cannot be told apart from this object.
     */
    private boolean success;
    /**
     * Stays null until setData is called, so code reading getData should handle null as well as an
     * empty list.
     */
    private List<DataEntity> data;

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

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataEntity extraData) {
        this.extraData = extraData;
    }

    /**
     * Named with the is prefix that the JavaBeans convention uses for boolean properties, so
     * bean-based tools see a property called success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this bean's contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null clears the entries.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no fields or methods, so an instance carries no data beyond its identity.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One entry of the envelope's data list; being a static nested class, it can be created
     * without an outer LookReportBean instance.
     */
    public static class DataEntity {

        private String id;
        private String userId;
        private String sclId;
        /**
         * Stored as a raw long with no unit or conversion in this class, and 0 when never set.
         */
        private long createDate;
        /**
         * Primitive like success, so unset and false read the same.
         */
        private boolean show;
        private String source;
        private String type;
        /**
         * Most fields of this entry are Object rather than a concrete type, so they hold whatever
         * reference was set, whether a string, number, map or list, and each reader must cast to
         * the type it expects.
         */
        private Object testDuration;
        private Object userName;
        private Object sex;
        private Object birthday;
        private String sclName;
        private Object createDateBegin;
        private Object createDateEnd;
        private String channelType;
        private String coverImg;
        /**
         * maxTimes and remainTimes are separate ints with no check between them; setting maxTimes
         * to 3 and remainTimes to 5 stores exactly those values, and negative values are kept as
         * given too.
         */
        private int maxTimes;
        private int remainTimes;
        private Object maxValue;
        private Object resultTitle;
        private Object testResultType;
        private Object resultImg;
        private Object dmnsName;
        /**
         * Here score is an Object, while the row class declares its own score as int, so an
         * entry's score may be null but a row's score always reads as a number.
         */
        private Object score;
        private Object dmnsType;
        private Object resultShow;
        private String summary;
        private Object headUrl;
        private Object staffName;
        private Object img;
        private Object content;
        private Object video;
        private Object dmnsList;
        private Object resultGraph;
        private Object resultSetMap;
        private Object qujianList;
        private Object icon;
        private Object categoryName;
        private Object testTimes;
        private Object resultId;
        private Object fxfUserName;
        private Object extSclDesc;
        private Object sclDesc;
        /**
         * The only typed list at this level, linking an entry to its rows; null until
         * setResultList runs.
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

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        /**
         * Follows the same is-prefix boolean getter form as isSuccess, so the property is named
         * show.
         */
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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        /**
         * Returns 0 both for a stored 0 and for an entry whose maxTimes was never set.
         */
        public int getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        /**
         * Returns the stored count unchanged; nothing in this class decrements it, so it moves
         * only through setRemainTimes.
         */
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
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
         * Hands back the stored list by reference, so edits to the returned list edit this entry.
         */
        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        /**
         * Stores the caller's list without copying; if two entries are given the same list, a
         * change made through either is visible in both.
         */
        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        /**
         * One row inside an entry's resultList, also static so it stands alone. Several names
         * repeat DataEntity fields, such as sex, birthday, testDuration, summary and channelType,
         * and each is held separately with no link to the entry's value. sclName is a String on
         * the entry but an Object here.
         */
        public static class ResultListEntity {

            private String id;
            /**
             * Held as a plain String; nothing checks that it matches the id of the entry whose
             * list contains this row.
             */
            private String reportId;
            private String resultSetId;
            /**
             * An int, so it reads 0 when unset and cannot hold null or a fraction.
             */
            private int score;
            /**
             * Same raw long form as the entry's createDate but kept independently; setting one
             * never changes the other.
             */
            private long createDate;
            private String resultTitle;
            private String resultDesc;
            private String resultPic;
            private Object dmnsNo;
            private Object dmnsName;
            private Object sort;
            private Object resultType;
            private String testName;
            private String summary;
            private String channelType;
            /**
             * Typed as Object, so despite the name a caller cannot assume a List without checking
             * with instanceof first.
             */
            private Object idList;
            private Object nickName;
            private Object realName;
            private Object sex;
            /**
             * Typed as Object like the other person fields in this row, so readers cast before
             * use.
             */
            private Object cellphone;
            private Object birthday;
            private Object sclName;
            private Object testDuration;
            /**
             * Also Object; whatever structure was set is returned untouched by getModelDescList.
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
             * Returns the primitive directly, so callers get 0 rather than null when no score was
             * set.
             */
            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getResultTitle() {
                return resultTitle;
            }

            public void setResultTitle(String resultTitle) {
                this.resultTitle = resultTitle;
            }

            public String getResultDesc() {
                return resultDesc;
            }

            public void setResultDesc(String resultDesc) {
                this.resultDesc = resultDesc;
            }

            public String getResultPic() {
                return resultPic;
            }

            public void setResultPic(String resultPic) {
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

            /**
             * Returns an Object, unlike the String-typed resultTitle above it, so type checks are
             * needed here but not there.
             */
            public Object getResultType() {
                return resultType;
            }

            public void setResultType(Object resultType) {
                this.resultType = resultType;
            }

            public String getTestName() {
                return testName;
            }

            public void setTestName(String testName) {
                this.testName = testName;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getChannelType() {
                return channelType;
            }

            public void setChannelType(String channelType) {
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

            /**
             * Returns the same reference that was set, so a mutable value stored here can be
             * changed through this getter's result.
             */
            public Object getModelDescList() {
                return modelDescList;
            }

            public void setModelDescList(Object modelDescList) {
                this.modelDescList = modelDescList;
            }
        }
    }
}
