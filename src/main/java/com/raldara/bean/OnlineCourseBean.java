/*
 * Models a response whose data payload is a list of course series entries, each a DataEntity
 * carrying ids, status strings, prices, media links, counters, timestamps and participation flags.
 * The outer class adds only that list to what it inherits from BaseModel. Both the outer class and
 * DataEntity implement Serializable, so an instance and its list can go through Java serialization
 * as long as every field value is itself serializable. Most DataEntity fields go through getters
 * and setters, while the fields from talkNum to pptPptxUrl are public and read or written
 * directly. Nothing here validates or converts values; callers parse numeric strings and check
 * nullable wrappers themselves.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OnlineCourseBean extends BaseModel implements Serializable {

    /**
     * Null until set. getData returns this same list reference, so a caller that adds or removes
     * entries changes this object's data.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One course series entry. Serializing it needs userId, visabled and onsModelId, which are
     * typed Object, to hold null or Serializable values at run time; otherwise writeObject throws
     * NotSerializableException.
     */
    public static class DataEntity implements Serializable{

        private String id;
        private String status;
        private String type;
        private String seriesName;
        /**
         * Boxed Boolean, like pay and extFree, so it can be null; writing if (entry.isSce()) when
         * the value is null throws NullPointerException on unboxing.
         */
        private Boolean sce;
        private String sceId;
        /**
         * The only numeric price here; seriesPrice and discountTotalPrice are strings that must be
         * parsed, e.g. Double.parseDouble("19.90") gives 19.9, while null throws
         * NullPointerException and a blank string throws NumberFormatException.
         */
        private double totalPrice;
        private String seriesPrice;
        private String discountTotalPrice;
        private String imgUrl;
        private String pptUrl;
        /**
         * Kept as a string, like totalDuration and totalLess, with no format enforced here.
         */
        private String buyCount;
        private String shortDesc;
        private String seriesDesc;
        private String totalDuration;
        private String totalLess;
        /**
         * Primitive longs default to 0 when never set, so 0 here cannot be told apart from a
         * missing value.
         */
        private long createDate;
        private long motifyDate;
        private Object userId;
        private Boolean pay;
        private Boolean extFree;
        private long resDate;
        private String resId;
        private String resStatus;
        private Object visabled;
        private Object onsModelId;

        private String tag;
        /**
         * Public fields with no accessors; talkNum and extChance are ints that default to 0, and
         * the rest are strings that default to null.
         */
        public int talkNum;
        public String luckDraw;
        public int extChance;
        public String signIn;
        public String extTalk;//(显示文案，<=5为 那啥了，>5 是 热聊中)
        public String extJoin;// (是否参与(0已参与，1查看，2立即参与))
        public String extSign;//(为空为报名，0普通未签到，1普通已签到，2未报名 大咖签到)
        public String extAward;//    是否获奖
        public String extComment;//是否评价
        public String studyComplete;//是否学习完成
        public String pptPptxUrl;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        /**
         * Returns the boxed value exactly as stored, which may be null.
         */
        public Boolean isSce() {
            return sce;
        }

        public void setSce(Boolean sce) {
            this.sce = sce;
        }

        public String getSceId() {
            return sceId;
        }

        public void setSceId(String sceId) {
            this.sceId = sceId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getSeriesPrice() {
            return seriesPrice;
        }

        public void setSeriesPrice(String seriesPrice) {
            this.seriesPrice = seriesPrice;
        }

        public String getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public void setDiscountTotalPrice(String discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPptUrl() {
            return pptUrl;
        }

        public void setPptUrl(String pptUrl) {
            this.pptUrl = pptUrl;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getSeriesDesc() {
            return seriesDesc;
        }

        public void setSeriesDesc(String seriesDesc) {
            this.seriesDesc = seriesDesc;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getTotalLess() {
            return totalLess;
        }

        public void setTotalLess(String totalLess) {
            this.totalLess = totalLess;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getMotifyDate() {
            return motifyDate;
        }

        public void setMotifyDate(long motifyDate) {
            this.motifyDate = motifyDate;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        /**
         * May return null, as with isSce and isExtFree.
         */
        public Boolean getPay() {
            return pay;
        }

        public void setPay(Boolean pay) {
            this.pay = pay;
        }

        public Boolean isExtFree() {
            return extFree;
        }

        public void setExtFree(Boolean extFree) {
            this.extFree = extFree;
        }

        public long getResDate() {
            return resDate;
        }

        public void setResDate(long resDate) {
            this.resDate = resDate;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResStatus() {
            return resStatus;
        }

        public void setResStatus(String resStatus) {
            this.resStatus = resStatus;
        }

        public Object getVisabled() {
            return visabled;
        }

        public void setVisabled(Object visabled) {
            this.visabled = visabled;
        }

        public Object getOnsModelId() {
            return onsModelId;
        }

        public void setOnsModelId(Object onsModelId) {
            this.onsModelId = onsModelId;
        }
        /**
         * Primitive, unlike sce, pay and extFree, so it reads false when never set.
         */
        private boolean extOverdue;

        public boolean isExtOverdue() {
            return extOverdue;
        }

        public void setExtOverdue(boolean extOverdue) {
            this.extOverdue = extOverdue;
        }
    }

    /**
     * Declares no members, so instances carry no state.
     */
    public static class ExtraDataEntity {
    }
}
