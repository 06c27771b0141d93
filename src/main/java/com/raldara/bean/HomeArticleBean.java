/*
 * Models the reply for the home page article list: HomeArticleBean inherits its outer fields from
 * BaseModel and adds only a list of DataEntity records. Each DataEntity is a flat article record
 * holding ids, text, timestamps, live counters paired with init counters, and many Object-typed
 * slots. The only logic is plain accessors, so values pass through unchanged and nothing is
 * validated or derived. Unset fields read as null, false or zero by Java defaults.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

//首页-文章列表
public class HomeArticleBean extends BaseModel {

    /**
     * Null until setData is called, so callers must check for null before looping over it.
     */
    private List<DataEntity> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * bean.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One article record. Apart from accessors it has no behaviour, so no rule linking its fields
     * is checked anywhere here.
     */
    public static class DataEntity {

        private String id;
        private String channelId;
        private String channelCategoryId;
        private String imgUrl;
        private String tags;
        /**
         * type is an int while articleType below is a String. The two are stored separately and
         * neither is derived from the other.
         */
        private int type;
        private String title;
        private String author;
        private String content;
        /**
         * A primitive, so an unset value reads as false, the same as an explicit false.
         */
        private boolean homepage;
        private String status;
        /**
         * Live counters. Each one has an init counter below, and nothing here adds or compares
         * them, so with shareCount 5 and initShareCount 100 the getters return 5 and 100 as
         * stored.
         */
        private int shareCount;
        private int supportCount;
        private int readCount;
        private int favoriteCount;
        private int initShareCount;
        private int initSupportCount;
        private int initReadCount;
        private int initFavoriteCount;
        private String createUserId;
        /**
         * createDate, modifyDate and pushDate are bare long numbers with no unit attached. Nothing
         * enforces any order among them.
         */
        private long createDate;
        private String modifyUserId;
        private long modifyDate;
        private Object modifyUserName;
        private String articleType;
        private Object serializeCode;
        private Object serializeNum;
        private long pushDate;
        private Object channelName;
        private Object channelCategoryName;
        private Object statusName;
        private Object tagsName;
        private Object countType;
        private Object pageNo;
        /**
         * A separate slot from scounselorList and counselorList; setting one leaves the others
         * unchanged.
         */
        private Object sCounselor;
        private Object counselorList;
        private Object caseList;
        private boolean articleSupport;
        private Object userId;
        private Object scounselorList;
        /**
         * hasMini and miniImgUrl are stored independently. A true hasMini does not guarantee that
         * miniImgUrl is non-null.
         */
        private boolean hasMini;
        private Object miniImgUrl;
        private Object serializeList;
        private Object serialName;
        private Object releActive;
        private Object extHaveReleList;
        private Object orderByPage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelCategoryId() {
            return channelCategoryId;
        }

        public void setChannelCategoryId(String channelCategoryId) {
            this.channelCategoryId = channelCategoryId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isHomepage() {
            return homepage;
        }

        public void setHomepage(boolean homepage) {
            this.homepage = homepage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public int getInitShareCount() {
            return initShareCount;
        }

        public void setInitShareCount(int initShareCount) {
            this.initShareCount = initShareCount;
        }

        public int getInitSupportCount() {
            return initSupportCount;
        }

        public void setInitSupportCount(int initSupportCount) {
            this.initSupportCount = initSupportCount;
        }

        public int getInitReadCount() {
            return initReadCount;
        }

        public void setInitReadCount(int initReadCount) {
            this.initReadCount = initReadCount;
        }

        public int getInitFavoriteCount() {
            return initFavoriteCount;
        }

        public void setInitFavoriteCount(int initFavoriteCount) {
            this.initFavoriteCount = initFavoriteCount;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public Object getModifyUserName() {
            return modifyUserName;
        }

        public void setModifyUserName(Object modifyUserName) {
            this.modifyUserName = modifyUserName;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public Object getSerializeCode() {
            return serializeCode;
        }

        public void setSerializeCode(Object serializeCode) {
            this.serializeCode = serializeCode;
        }

        public Object getSerializeNum() {
            return serializeNum;
        }

        public void setSerializeNum(Object serializeNum) {
            this.serializeNum = serializeNum;
        }

        public long getPushDate() {
            return pushDate;
        }

        public void setPushDate(long pushDate) {
            this.pushDate = pushDate;
        }

        public Object getChannelName() {
            return channelName;
        }

        public void setChannelName(Object channelName) {
            this.channelName = channelName;
        }

        public Object getChannelCategoryName() {
            return channelCategoryName;
        }

        public void setChannelCategoryName(Object channelCategoryName) {
            this.channelCategoryName = channelCategoryName;
        }

        public Object getStatusName() {
            return statusName;
        }

        public void setStatusName(Object statusName) {
            this.statusName = statusName;
        }

        public Object getTagsName() {
            return tagsName;
        }

        public void setTagsName(Object tagsName) {
            this.tagsName = tagsName;
        }

        public Object getCountType() {
            return countType;
        }

        public void setCountType(Object countType) {
            this.countType = countType;
        }

        public Object getPageNo() {
            return pageNo;
        }

        public void setPageNo(Object pageNo) {
            this.pageNo = pageNo;
        }

        /**
         * Under JavaBeans decapitalization, the property this getter reads is named SCounselor,
         * because its first two letters are upper case. Tools that match by field name
         * (sCounselor) and tools that match by property name can therefore treat them differently.
         */
        public Object getSCounselor() {
            return sCounselor;
        }

        public void setSCounselor(Object sCounselor) {
            this.sCounselor = sCounselor;
        }

        public Object getCounselorList() {
            return counselorList;
        }

        public void setCounselorList(Object counselorList) {
            this.counselorList = counselorList;
        }

        public Object getCaseList() {
            return caseList;
        }

        public void setCaseList(Object caseList) {
            this.caseList = caseList;
        }

        public boolean isArticleSupport() {
            return articleSupport;
        }

        public void setArticleSupport(boolean articleSupport) {
            this.articleSupport = articleSupport;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getScounselorList() {
            return scounselorList;
        }

        public void setScounselorList(Object scounselorList) {
            this.scounselorList = scounselorList;
        }

        /**
         * Under JavaBeans naming, the is- prefix makes this the read method of the boolean
         * property hasMini.
         */
        public boolean isHasMini() {
            return hasMini;
        }

        public void setHasMini(boolean hasMini) {
            this.hasMini = hasMini;
        }

        public Object getMiniImgUrl() {
            return miniImgUrl;
        }

        public void setMiniImgUrl(Object miniImgUrl) {
            this.miniImgUrl = miniImgUrl;
        }

        public Object getSerializeList() {
            return serializeList;
        }

        public void setSerializeList(Object serializeList) {
            this.serializeList = serializeList;
        }

        public Object getSerialName() {
            return serialName;
        }

        public void setSerialName(Object serialName) {
            this.serialName = serialName;
        }

        public Object getReleActive() {
            return releActive;
        }

        public void setReleActive(Object releActive) {
            this.releActive = releActive;
        }

        public Object getExtHaveReleList() {
            return extHaveReleList;
        }

        public void setExtHaveReleList(Object extHaveReleList) {
            this.extHaveReleList = extHaveReleList;
        }

        public Object getOrderByPage() {
            return orderByPage;
        }

        public void setOrderByPage(Object orderByPage) {
            this.orderByPage = orderByPage;
        }
    }

    /**
     * Declares no members. It is a different type from FuLiTieBean.ExtraDataEntity despite the
     * same simple name, so neither can be assigned to the other.
     */
    public static class ExtraDataEntity {
    }

}
