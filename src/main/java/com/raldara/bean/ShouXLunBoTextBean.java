/*
 * Holds one response as a status envelope (code, message, success flag, module, extra-data slot)
 * plus a list of entries. Each entry is a flat record of sender and receiver ids and names, wish
 * text, and many loosely typed attributes. Each member is a plain field with a getter and setter
 * that store and return the value unchanged, with no validation, copying or defaults beyond Java's
 * own. Whatever fills the bean decides its content, and readers get back the same references.
 */
package com.raldara.bean;

import java.util.List;

/**
 * 首页轮播数据
 */
public class ShouXLunBoTextBean {

    /**
     * Typed as Object, so it accepts any value and stays null until set. Readers must check the
     * runtime type before casting.
     */
    private Object module;
    /**
     * The status code is kept as a String, so compare it with equals rather than ==. It is null
     * until a setter runs.
     */
    private String code;
    private String message;
    /**
     * Its type declares no fields, so the only thing a reader can learn from this slot is whether
     * it is null.
     */
    private ExtraDataEntity extraData;
    /**
     * A primitive boolean defaults to false, so a bean that never received a value reads as
     * unsuccessful. An absent flag cannot be told apart from an explicit false.
     */
    private boolean success;
    /**
     * Stored as given, so changes made through the list returned by getData alter this bean. It is
     * null, not empty, until set, so check for null before iterating.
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
     * The is prefix on a boolean accessor gives the JavaBeans property name success, which matches
     * the field name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Declares no fields or methods, so instances differ only by identity and carry no state.
     */
    public static class ExtraDataEntity {
    }

    /**
     * One element of the data list. Only fromUserId, toUserId, wishContent, fromUserName and
     * toUserName are typed String. Every other field is Object and gets no compile-time type
     * check.
     */
    public static class DataEntity {

        private Object id;
        private Object wishId;
        private String fromUserId;
        private Object sceId;
        private String toUserId;
        private Object wishType;
        private Object wishMediaUrl;
        private String wishContent;
        /**
         * wishAmount and wishAmountStr are separate Object fields, and nothing here derives one
         * from the other. Setting one leaves the other unchanged, so the two can disagree.
         */
        private Object wishAmount;
        private Object wishOrderId;
        private Object sendDate;
        private Object voiceTime;
        /**
         * Exposed through getIsopen and setIsopen, so its property name is isopen. Being Object
         * rather than boolean, it has no is-style getter.
         */
        private Object isopen;
        private Object extSee;
        private Object userSee;
        private String fromUserName;
        /**
         * The accessor names keep the lowercase h, so the property name is fromUserheadUrl, not
         * fromUserHeadUrl. Any name-based mapping must use that exact spelling.
         */
        private Object fromUserheadUrl;
        private String toUserName;
        private Object name;
        /**
         * The accessors for this field are getSDate and setSDate. Under JavaBeans naming, a name
         * whose first two letters are capitals is not decapitalized, so those accessors describe a
         * property called SDate. A tool reading fields would instead see sDate.
         */
        private Object sDate;
        /**
         * Same naming case as sDate. getWType and setWType describe a JavaBeans property named
         * WType, while the field itself is wType.
         */
        private Object wType;
        private Object wishAmountStr;
        private Object year;
        private Object leftDay;
        private Object birthDay;
        private Object inOutMoney;
        private Object titleContent;
        private Object buyContent;
        private Object payState;
        private Object own;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getWishId() {
            return wishId;
        }

        public void setWishId(Object wishId) {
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

        public Object getWishType() {
            return wishType;
        }

        public void setWishType(Object wishType) {
            this.wishType = wishType;
        }

        public Object getWishMediaUrl() {
            return wishMediaUrl;
        }

        public void setWishMediaUrl(Object wishMediaUrl) {
            this.wishMediaUrl = wishMediaUrl;
        }

        public String getWishContent() {
            return wishContent;
        }

        public void setWishContent(String wishContent) {
            this.wishContent = wishContent;
        }

        public Object getWishAmount() {
            return wishAmount;
        }

        public void setWishAmount(Object wishAmount) {
            this.wishAmount = wishAmount;
        }

        public Object getWishOrderId() {
            return wishOrderId;
        }

        public void setWishOrderId(Object wishOrderId) {
            this.wishOrderId = wishOrderId;
        }

        public Object getSendDate() {
            return sendDate;
        }

        public void setSendDate(Object sendDate) {
            this.sendDate = sendDate;
        }

        public Object getVoiceTime() {
            return voiceTime;
        }

        public void setVoiceTime(Object voiceTime) {
            this.voiceTime = voiceTime;
        }

        public Object getIsopen() {
            return isopen;
        }

        public void setIsopen(Object isopen) {
            this.isopen = isopen;
        }

        public Object getExtSee() {
            return extSee;
        }

        public void setExtSee(Object extSee) {
            this.extSee = extSee;
        }

        public Object getUserSee() {
            return userSee;
        }

        public void setUserSee(Object userSee) {
            this.userSee = userSee;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public Object getFromUserheadUrl() {
            return fromUserheadUrl;
        }

        public void setFromUserheadUrl(Object fromUserheadUrl) {
            this.fromUserheadUrl = fromUserheadUrl;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        /**
         * Returns the sDate field. Introspection reports this as property SDate, not sDate.
         */
        public Object getSDate() {
            return sDate;
        }

        public void setSDate(Object sDate) {
            this.sDate = sDate;
        }

        public Object getWType() {
            return wType;
        }

        public void setWType(Object wType) {
            this.wType = wType;
        }

        public Object getWishAmountStr() {
            return wishAmountStr;
        }

        public void setWishAmountStr(Object wishAmountStr) {
            this.wishAmountStr = wishAmountStr;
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

        public Object getTitleContent() {
            return titleContent;
        }

        public void setTitleContent(Object titleContent) {
            this.titleContent = titleContent;
        }

        public Object getBuyContent() {
            return buyContent;
        }

        public void setBuyContent(Object buyContent) {
            this.buyContent = buyContent;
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
