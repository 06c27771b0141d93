/*
 * Holds a list of book records on top of whatever BaseModel carries: the outer object owns the
 * data list, and each DataEntity is a flat record of text, numeric, flag and untyped fields. Every
 * member is a plain field with a getter and setter, with no validation, defaults or derived
 * values. A record's fields therefore stay at Java defaults (null, 0 or false) until a setter
 * assigns them.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

public class DianZiShuBean extends BaseModel {

    /**
     * Null until setData is called; the getter returns the same list reference that was stored, so
     * changes made through it are seen by every holder of this object.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One book record; fields hold values exactly as assigned and none is checked against another,
     * so a record may, for example, have a bookName but a null bookUrl.
     */
    public static class DataEntity {

        private String id;
        private String bookName;
        private String bookUrl;
        private String oneLvType;
        private String twoLvType;
        private String author;
        private String bookConcern;
        private String copyright;
        /**
         * price, byteNum and publishDate are kept as strings, so any arithmetic or date comparison
         * needs parsing first, and the caller must handle a null or non-numeric value.
         */
        private String price;
        private String byteNum;
        private String publishDate;
        /**
         * Declared as Object, so it accepts any value; a caller reading it has to check the
         * runtime type before casting, or a ClassCastException follows.
         */
        private Object groundingDate;
        private String summary;
        private String status;
        /**
         * A primitive int, so a record whose count was never set reads 0, which can't be told
         * apart from a real zero.
         */
        private int readCount;
        /**
         * Primitive flags default to false when unset, so isExtSce and isExtRecommend can't tell
         * an unset flag from an explicit false.
         */
        private boolean extSce;
        private boolean extRecommend;
        private Object recommendDate;
        /**
         * A long rather than a String, unlike publishDate; an unset value reads 0.
         */
        private long createDate;
        /**
         * From here down every field is Object, so each getter's result must be type-checked
         * before use.
         */
        private Object notInSceId;
        private Object visabled;
        private Object resourcesStatus;
        private Object sceId;
        private Object selectFrom;
        /**
         * Typed Object here, while DianZiShuDetailBean types the same field as Boolean, so moving
         * a value between the two needs an explicit cast.
         */
        private Object extRack;
        private Object userId;
        private Object searchCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookUrl() {
            return bookUrl;
        }

        public void setBookUrl(String bookUrl) {
            this.bookUrl = bookUrl;
        }

        public String getOneLvType() {
            return oneLvType;
        }

        public void setOneLvType(String oneLvType) {
            this.oneLvType = oneLvType;
        }

        public String getTwoLvType() {
            return twoLvType;
        }

        public void setTwoLvType(String twoLvType) {
            this.twoLvType = twoLvType;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBookConcern() {
            return bookConcern;
        }

        public void setBookConcern(String bookConcern) {
            this.bookConcern = bookConcern;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getByteNum() {
            return byteNum;
        }

        public void setByteNum(String byteNum) {
            this.byteNum = byteNum;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public Object getGroundingDate() {
            return groundingDate;
        }

        public void setGroundingDate(Object groundingDate) {
            this.groundingDate = groundingDate;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the stored int directly; no bound is applied, so a negative value set earlier
         * comes back unchanged.
         */
        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public boolean isExtSce() {
            return extSce;
        }

        public void setExtSce(boolean extSce) {
            this.extSce = extSce;
        }

        public boolean isExtRecommend() {
            return extRecommend;
        }

        public void setExtRecommend(boolean extRecommend) {
            this.extRecommend = extRecommend;
        }

        public Object getRecommendDate() {
            return recommendDate;
        }

        public void setRecommendDate(Object recommendDate) {
            this.recommendDate = recommendDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public Object getNotInSceId() {
            return notInSceId;
        }

        public void setNotInSceId(Object notInSceId) {
            this.notInSceId = notInSceId;
        }

        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        public Object getResourcesStatus() {
            return resourcesStatus;
        }

        public void setResourcesStatus(Object resourcesStatus) {
            this.resourcesStatus = resourcesStatus;
        }

        public Object getSceId() {
            return sceId;
        }

        public void setSceId(Object sceId) {
            this.sceId = sceId;
        }

        public Object getSelectFrom() {
            return selectFrom;
        }

        public void setSelectFrom(Object selectFrom) {
            this.selectFrom = selectFrom;
        }

        public Object getExtRack() {
            return extRack;
        }

        public void setExtRack(Object extRack) {
            this.extRack = extRack;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getSearchCode() {
            return searchCode;
        }

        public void setSearchCode(Object searchCode) {
            this.searchCode = searchCode;
        }
    }

    public static class ExtraDataEntity {
    }

}
