/*
 * Holds one paged response of wish entries. A top-level envelope with code, message, success,
 * module and extra data wraps a single DataEntity page, and that page holds paging counters plus a
 * list of DataListEntity items. Every member is a plain stored value: setters assign and getters
 * return the same reference, with no checks. No field is computed from another, so the paging
 * numbers are only as consistent as whatever sets them.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Envelope around one page of results; reference fields start null and success starts false.
 */
public class WishZhuFuBean {

    private Object module;
    private String code;
    private String message;
    /**
     * A single page object rather than a list; null until setData is called.
     */
    private DataEntity data;
    private ExtraDataEntity extraData;
    /**
     * Primitive, so an unset value reads as false, the same as an explicit failure.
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Declares no members, so an instance holds nothing and only gives extraData a type.
     */
    public static class ExtraDataEntity {
    }

    /**
     * Paging state for one page plus its items. Each counter is an independent int: for example,
     * setPageNo(3) leaves firstPage, lastPage, begin and end exactly as they were, so after that
     * call firstPage can still read true.
     */
    public static class DataEntity {

        /**
         * An int that defaults to 0 when unset; nothing in this class reads or interprets it.
         */
        private int tag;
        private int pageNo;
        private int pageSize;
        private int totalRecord;
        /**
         * Both this and totalPageNumber are separate fields; nothing keeps them equal, so readers
         * should pick one consistently.
         */
        private int totalPage;
        /**
         * Object-typed; its contents are not fixed here and must be type-checked before casting.
         */
        private Object orderBy;
        private Object sortName;
        /**
         * Plain ints with no bounds check; begin is not forced to be at most end, and neither is
         * derived from pageNo or pageSize.
         */
        private int begin;
        private int totalPageNumber;
        /**
         * Stored flags only; they do not follow pageNo, so they must be set together with it to
         * stay accurate.
         */
        private boolean firstPage;
        private boolean lastPage;
        private int end;
        /**
         * Returned as the same list reference; null means never set, while an empty list means a
         * page with no items.
         */
        private List<DataListEntity> dataList;

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public Object getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

        public Object getSortName() {
            return sortName;
        }

        public void setSortName(Object sortName) {
            this.sortName = sortName;
        }

        public int getBegin() {
            return begin;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public int getTotalPageNumber() {
            return totalPageNumber;
        }

        public void setTotalPageNumber(int totalPageNumber) {
            this.totalPageNumber = totalPageNumber;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public List<DataListEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListEntity> dataList) {
            this.dataList = dataList;
        }

        /**
         * One wish item. Static, so it can be built without an outer instance; it offers two
         * constructors and mixes String, Object, wrapper and public fields.
         */
        public static class DataListEntity {

            private String color;
            private String id;
            private String wishId;
            private String fromUserId;
            /**
             * Object-typed here, unlike the String sceId of WanXinStudyListBean's
             * CourseListEntity, so the two cannot be compared without conversion.
             */
            private Object sceId;
            private String toUserId;
            private String wishType;
            private String wishMediaUrl;
            /**
             * Kept as a String, so arithmetic needs parsing first, and a value that is not numeric
             * fails at that parse rather than here.
             */
            private String wishAmount;
            private String wishContent;
            private Object wishOrderId;
            /**
             * Primitive long defaulting to 0; the code states no unit for it.
             */
            private long sendDate;
            /**
             * Stored as text, so any duration math requires parsing by the caller.
             */
            private String voiceTime;
            private String fromUserName;
            private String fromUserheadUrl;
            private Object name;
            private Object sDate;
            private Object wType;
            private Object inMoney;
            private Object outMoney;
            private Object year;
            private Object leftDay;
            private Object birthDay;
            private Object inOutMoney;
            private Object payState;
            private Object own;
            /**
             * A String flag, set either through setIsopen or through the one-argument constructor;
             * its accepted values are not checked here.
             */
            private String isopen;
            private String buyContent;
            /**
             * Boolean wrappers rather than primitives, so they can be null; using them directly in
             * a condition unboxes them and throws NullPointerException when null.
             */
            private Boolean userSee;
            private Boolean extSee;
            private String titleContent;
            /**
             * Public with no accessors; read and written directly, so accessor-based code does not
             * reach them.
             */
            public String buttonImg;
            public String extBless;

            /**
             * Leaves every field at its default: references null and sendDate 0.
             */
            public DataListEntity() {

            }

            /**
             * Sets only isopen; every other field stays at its default exactly as with the
             * no-argument constructor.
             */
            public DataListEntity(String isopen) {
                this.isopen = isopen;
            }

            public String getTitleContent() {
                return titleContent;
            }

            public void setTitleContent(String titleContent) {
                this.titleContent = titleContent;
            }

            public String getBuyContent() {
                return buyContent;
            }

            public void setBuyContent(String buyContent) {
                this.buyContent = buyContent;
            }

            /**
             * Returns the wrapper as stored, possibly null; compare with Boolean.TRUE.equals(...)
             * to avoid unboxing a null.
             */
            public Boolean getUserSee() {
                return userSee;
            }

            public void setUserSee(Boolean userSee) {
                this.userSee = userSee;
            }

            public Boolean getExtSee() {
                return extSee;
            }

            public void setExtSee(Boolean extSee) {
                this.extSee = extSee;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWishId() {
                return wishId;
            }

            public void setWishId(String wishId) {
                this.wishId = wishId;
            }

            public String getFromUserId() {
                return fromUserId;
            }

            public void setFromUserId(String fromUserId) {
                this.fromUserId = fromUserId;
            }

            public Object getSceId() {
                return sceId;
            }

            public void setSceId(Object sceId) {
                this.sceId = sceId;
            }

            public String getToUserId() {
                return toUserId;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public String getWishType() {
                return wishType;
            }

            public void setWishType(String wishType) {
                this.wishType = wishType;
            }

            public String getWishMediaUrl() {
                return wishMediaUrl;
            }

            public void setWishMediaUrl(String wishMediaUrl) {
                this.wishMediaUrl = wishMediaUrl;
            }

            public String getWishAmount() {
                return wishAmount;
            }

            public void setWishAmount(String wishAmount) {
                this.wishAmount = wishAmount;
            }

            public String getWishContent() {
                return wishContent;
            }

            public void setWishContent(String wishContent) {
                this.wishContent = wishContent;
            }

            public Object getWishOrderId() {
                return wishOrderId;
            }

            public void setWishOrderId(Object wishOrderId) {
                this.wishOrderId = wishOrderId;
            }

            public long getSendDate() {
                return sendDate;
            }

            public void setSendDate(long sendDate) {
                this.sendDate = sendDate;
            }

            public String getVoiceTime() {
                return voiceTime;
            }

            public void setVoiceTime(String voiceTime) {
                this.voiceTime = voiceTime;
            }

            public String getIsopen() {
                return isopen;
            }

            public void setIsopen(String isopen) {
                this.isopen = isopen;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getFromUserheadUrl() {
                return fromUserheadUrl;
            }

            public void setFromUserheadUrl(String fromUserheadUrl) {
                this.fromUserheadUrl = fromUserheadUrl;
            }

            /**
             * Reads toUserName, which is declared further down; Java fields are in scope
             * throughout the class body, so the order does not matter.
             */
            public Object getToUserName() {
                return toUserName;
            }

            public void setToUserName(Object toUserName) {
                this.toUserName = toUserName;
            }

            /**
             * Object-typed like the other sender and recipient extras; null until set.
             */
            private Object toUserName;

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            /**
             * The accessor pair is spelled with a capital S while the field is sDate, so anything
             * that derives names from accessor names sees SDate, not sDate.
             */
            public Object getSDate() {
                return sDate;
            }

            public void setSDate(Object sDate) {
                this.sDate = sDate;
            }

            /**
             * Same pattern as getSDate: the method names carry WType while the field is wType.
             */
            public Object getWType() {
                return wType;
            }

            public void setWType(Object wType) {
                this.wType = wType;
            }

            public Object getInMoney() {
                return inMoney;
            }

            public void setInMoney(Object inMoney) {
                this.inMoney = inMoney;
            }

            public Object getOutMoney() {
                return outMoney;
            }

            public void setOutMoney(Object outMoney) {
                this.outMoney = outMoney;
            }

            public Object getYear() {
                return year;
            }

            public void setYear(Object year) {
                this.year = year;
            }

            public Object getLeftDay() {
                return leftDay;
            }

            public void setLeftDay(Object leftDay) {
                this.leftDay = leftDay;
            }

            public Object getBirthDay() {
                return birthDay;
            }

            public void setBirthDay(Object birthDay) {
                this.birthDay = birthDay;
            }

            public Object getInOutMoney() {
                return inOutMoney;
            }

            public void setInOutMoney(Object inOutMoney) {
                this.inOutMoney = inOutMoney;
            }

            public Object getPayState() {
                return payState;
            }

            public void setPayState(Object payState) {
                this.payState = payState;
            }

            public Object getOwn() {
                return own;
            }

            public void setOwn(Object own) {
                this.own = own;
            }
        }
    }
}
