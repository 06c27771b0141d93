/*
 * Holds a list of DataEntity records together with whatever BaseModel carries, as plain mutable
 * state with no behavior beyond get and set. Callers fill the outer object through setData and
 * read it back with getData, and each DataEntity is filled field by field through its setters. No
 * method derives, checks or converts any value, so every rule about content lives with the code
 * that creates or reads these objects.
 */
package com.raldara.bean;

import com.raldara.okGoUtil.BaseModel;

import java.util.List;

/**
 * Subclassing BaseModel lets an instance be passed wherever a BaseModel is expected; the list
 * below is the only state this class adds on top of it.
 */
public class HomePageZhuanJiaOnlineBean extends BaseModel{


    /**
     * Null until setData is called, since nothing initializes it, so readers must check for null
     * before iterating; an empty list and a null list are distinct states here.
     */
    private List<DataEntity> data;


    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, without copying or checking it; passing null clears
     * the data, and later changes the caller makes to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * As a static nested class, DataEntity can be created with new
     * HomePageZhuanJiaOnlineBean.DataEntity() without any outer instance, and each item is
     * independent of the enclosing bean and of the other items in the list.
     */
    public static class DataEntity {

        /**
         * distance is kept as text, so arithmetic or numeric sorting needs the caller to parse it
         * first; compared as strings, "10" orders before "9" because the first characters '1' and
         * '9' decide.
         */
        private String distance;
        private String id;
        private String openId;
        private String parentId;
        /**
         * Fields typed Object, such as this one, accept any value; code that reads them must test
         * the runtime type before casting, and a wrong cast fails with ClassCastException where it
         * is read, not here.
         */
        private Object rongToken;
        private Object ytxAccount;
        /**
         * Primitive fields such as this boolean start at false, and the int and long fields start
         * at 0, so an unset value cannot be told apart from a real false or zero; reference fields
         * start at null.
         */
        private boolean onlineWork;
        private String cellphone;
        private String headUrl;
        /**
         * userFull is public and has no getter or setter, so it is read and written directly on
         * the instance rather than through an accessor like the other fields.
         */
        public String userFull;
        private String name;
        private String sex;
        /**
         * jobCode and skillCode are held beside jobName and skillName further down; setting a code
         * does not update the matching name, so the two can differ if only one is written.
         */
        private String jobCode;
        private String skillCode;
        private Object jobUrl;
        private Object profile;
        private Object experience;
        private String sendWord;
        /**
         * The counters from here on are independent ints: none is computed from another, setting
         * one leaves the rest unchanged, and no setter rejects a negative value.
         */
        private int consultTimes;
        private int consultCount;
        private int praiseCount;
        private int supportCount;
        private int fansCount;
        /**
         * initConsultCount and consultCount are stored separately and nothing here adds one to the
         * other, so any combined figure has to be computed by the caller.
         */
        private int initConsultCount;
        private int initSupportCount;
        /**
         * province, city and county are stored as given, with no check that they agree with each
         * other or with cityName and provinceName below; note that provinceName is typed Object
         * while cityName is a String.
         */
        private String province;
        private String city;
        private String county;
        private String address;
        private String consultAddress;
        private String status;
        private boolean homepage;
        private String createUserId;
        /**
         * createDate and modifyDate are plain longs with no unit or time zone attached in this
         * class; both read 0 when never set, and nothing checks their order relative to each
         * other.
         */
        private long createDate;
        private String modifyUserId;
        private long modifyDate;
        private String email;
        /**
         * age is text rather than a number, so it may hold any string, including an empty one, and
         * numeric use needs parsing by the caller.
         */
        private String age;
        private boolean fxfUndercarriage;
        private boolean fxfStick;
        private String black;
        private Object proHelpId;
        private Object wechat;
        private Object initGiftCount;
        private Object sceCounselor;
        private Object statusName;
        private Object modifyUserName;
        private String skillName;
        private Object regionName;
        private Object checked;
        private Object primary;
        private Object recommendId;
        private String jobName;
        private Object provinceName;
        private Object aServiceList;
        /**
         * online and onlineWork are two separate flags; setting one has no effect on the other.
         */
        private boolean online;
        private Object skillNameList;
        private Object countType;
        private Object countTypeAddOrCut;
        private int next;
        private Object followYet;
        private Object estimateList;
        private Object likeYet;
        private Object experienceList;
        private Object profieListModel;
        /**
         * fansNum and fansCount are distinct fields with their own accessors, so each keeps
         * whatever was last written to it.
         */
        private int fansNum;
        private int followNum;
        private int baseUserFollowNum;
        private int countAllUnRead;
        private int pendingCount;
        private int unreplyCount;
        private boolean consultManageTip;
        /**
         * beginPrice and endPrice are set independently and nothing here keeps beginPrice at or
         * below endPrice, so a pair such as 50 and 20 is stored exactly as given.
         */
        private int beginPrice;
        private int endPrice;
        /**
         * idList is typed Object, so despite its name no list methods are available on it without
         * a type check and a cast.
         */
        private Object idList;
        private String cityName;
        private Object mdseId;
        private Object enterpriseId;
        private String liveUrl;
        private Object searchHot;
        private Object epCounselor;
        private Object cardNo;
        private Object infoId;
        private Object answers;
        private Object infos;
        private Object xcxUserId;
        private Object qrCodeUrl;
        private Object thisChecked;
        private Object orderByPage;
        private Object weeks;
        private Object times;
        private Object serviceType;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getId() {
            return id;
        }

        /**
         * Stores the id as given; nothing here makes ids unique across the items of the data list,
         * so two items with the same id are kept as separate entries.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public Object getRongToken() {
            return rongToken;
        }

        public void setRongToken(Object rongToken) {
            this.rongToken = rongToken;
        }

        public Object getYtxAccount() {
            return ytxAccount;
        }

        public void setYtxAccount(Object ytxAccount) {
            this.ytxAccount = ytxAccount;
        }

        /**
         * Boolean fields use the is prefix for their getters and set for their setters, the naming
         * JavaBeans introspection expects for boolean properties.
         */
        public boolean isOnlineWork() {
            return onlineWork;
        }

        public void setOnlineWork(boolean onlineWork) {
            this.onlineWork = onlineWork;
        }

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getJobCode() {
            return jobCode;
        }

        public void setJobCode(String jobCode) {
            this.jobCode = jobCode;
        }

        public String getSkillCode() {
            return skillCode;
        }

        public void setSkillCode(String skillCode) {
            this.skillCode = skillCode;
        }

        public Object getJobUrl() {
            return jobUrl;
        }

        public void setJobUrl(Object jobUrl) {
            this.jobUrl = jobUrl;
        }

        public Object getProfile() {
            return profile;
        }

        public void setProfile(Object profile) {
            this.profile = profile;
        }

        public Object getExperience() {
            return experience;
        }

        public void setExperience(Object experience) {
            this.experience = experience;
        }

        public String getSendWord() {
            return sendWord;
        }

        public void setSendWord(String sendWord) {
            this.sendWord = sendWord;
        }

        /**
         * Returns 0 if setConsultTimes was never called, the same value as a real count of zero.
         */
        public int getConsultTimes() {
            return consultTimes;
        }

        public void setConsultTimes(int consultTimes) {
            this.consultTimes = consultTimes;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getInitConsultCount() {
            return initConsultCount;
        }

        public void setInitConsultCount(int initConsultCount) {
            this.initConsultCount = initConsultCount;
        }

        public int getInitSupportCount() {
            return initSupportCount;
        }

        public void setInitSupportCount(int initSupportCount) {
            this.initSupportCount = initSupportCount;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConsultAddress() {
            return consultAddress;
        }

        public void setConsultAddress(String consultAddress) {
            this.consultAddress = consultAddress;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isHomepage() {
            return homepage;
        }

        public void setHomepage(boolean homepage) {
            this.homepage = homepage;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * Returns the raw long, where 0 means either never set or an actual stored 0.
         */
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

        public String getEmail() {
            return email;
        }

        /**
         * No format check is made, so any string, empty or null, is stored.
         */
        public void setEmail(String email) {
            this.email = email;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public boolean isFxfUndercarriage() {
            return fxfUndercarriage;
        }

        public void setFxfUndercarriage(boolean fxfUndercarriage) {
            this.fxfUndercarriage = fxfUndercarriage;
        }

        public boolean isFxfStick() {
            return fxfStick;
        }

        public void setFxfStick(boolean fxfStick) {
            this.fxfStick = fxfStick;
        }

        public String getBlack() {
            return black;
        }

        public void setBlack(String black) {
            this.black = black;
        }

        public Object getProHelpId() {
            return proHelpId;
        }

        public void setProHelpId(Object proHelpId) {
            this.proHelpId = proHelpId;
        }

        public Object getWechat() {
            return wechat;
        }

        public void setWechat(Object wechat) {
            this.wechat = wechat;
        }

        public Object getInitGiftCount() {
            return initGiftCount;
        }

        public void setInitGiftCount(Object initGiftCount) {
            this.initGiftCount = initGiftCount;
        }

        public Object getSceCounselor() {
            return sceCounselor;
        }

        public void setSceCounselor(Object sceCounselor) {
            this.sceCounselor = sceCounselor;
        }

        public Object getStatusName() {
            return statusName;
        }

        public void setStatusName(Object statusName) {
            this.statusName = statusName;
        }

        public Object getModifyUserName() {
            return modifyUserName;
        }

        public void setModifyUserName(Object modifyUserName) {
            this.modifyUserName = modifyUserName;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public Object getRegionName() {
            return regionName;
        }

        public void setRegionName(Object regionName) {
            this.regionName = regionName;
        }

        public Object getChecked() {
            return checked;
        }

        public void setChecked(Object checked) {
            this.checked = checked;
        }

        public Object getPrimary() {
            return primary;
        }

        public void setPrimary(Object primary) {
            this.primary = primary;
        }

        public Object getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(Object recommendId) {
            this.recommendId = recommendId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        /**
         * The accessor pair for aServiceList capitalizes its first letter as getAServiceList and
         * setAServiceList; JavaBeans introspection leaves a name whose first two letters are upper
         * case unchanged, so the property name derived from this getter is AServiceList, which
         * differs from the field name.
         */
        public Object getAServiceList() {
            return aServiceList;
        }

        public void setAServiceList(Object aServiceList) {
            this.aServiceList = aServiceList;
        }

        public boolean isOnline() {
            return online;
        }

        /**
         * Overwrites only online; onlineWork and the other flags keep their values.
         */
        public void setOnline(boolean online) {
            this.online = online;
        }

        public Object getSkillNameList() {
            return skillNameList;
        }

        public void setSkillNameList(Object skillNameList) {
            this.skillNameList = skillNameList;
        }

        public Object getCountType() {
            return countType;
        }

        public void setCountType(Object countType) {
            this.countType = countType;
        }

        public Object getCountTypeAddOrCut() {
            return countTypeAddOrCut;
        }

        public void setCountTypeAddOrCut(Object countTypeAddOrCut) {
            this.countTypeAddOrCut = countTypeAddOrCut;
        }

        /**
         * next is a stored int like the counters; nothing in this class advances it or relates it
         * to any other item in the list.
         */
        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public Object getFollowYet() {
            return followYet;
        }

        public void setFollowYet(Object followYet) {
            this.followYet = followYet;
        }

        public Object getEstimateList() {
            return estimateList;
        }

        public void setEstimateList(Object estimateList) {
            this.estimateList = estimateList;
        }

        public Object getLikeYet() {
            return likeYet;
        }

        public void setLikeYet(Object likeYet) {
            this.likeYet = likeYet;
        }

        public Object getExperienceList() {
            return experienceList;
        }

        public void setExperienceList(Object experienceList) {
            this.experienceList = experienceList;
        }

        public Object getProfieListModel() {
            return profieListModel;
        }

        public void setProfieListModel(Object profieListModel) {
            this.profieListModel = profieListModel;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getBaseUserFollowNum() {
            return baseUserFollowNum;
        }

        public void setBaseUserFollowNum(int baseUserFollowNum) {
            this.baseUserFollowNum = baseUserFollowNum;
        }

        public int getCountAllUnRead() {
            return countAllUnRead;
        }

        public void setCountAllUnRead(int countAllUnRead) {
            this.countAllUnRead = countAllUnRead;
        }

        public int getPendingCount() {
            return pendingCount;
        }

        public void setPendingCount(int pendingCount) {
            this.pendingCount = pendingCount;
        }

        public int getUnreplyCount() {
            return unreplyCount;
        }

        public void setUnreplyCount(int unreplyCount) {
            this.unreplyCount = unreplyCount;
        }

        public boolean isConsultManageTip() {
            return consultManageTip;
        }

        public void setConsultManageTip(boolean consultManageTip) {
            this.consultManageTip = consultManageTip;
        }

        public int getBeginPrice() {
            return beginPrice;
        }

        public void setBeginPrice(int beginPrice) {
            this.beginPrice = beginPrice;
        }

        public int getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(int endPrice) {
            this.endPrice = endPrice;
        }

        public Object getIdList() {
            return idList;
        }

        public void setIdList(Object idList) {
            this.idList = idList;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Object getMdseId() {
            return mdseId;
        }

        public void setMdseId(Object mdseId) {
            this.mdseId = mdseId;
        }

        public Object getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(Object enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public Object getSearchHot() {
            return searchHot;
        }

        public void setSearchHot(Object searchHot) {
            this.searchHot = searchHot;
        }

        public Object getEpCounselor() {
            return epCounselor;
        }

        public void setEpCounselor(Object epCounselor) {
            this.epCounselor = epCounselor;
        }

        public Object getCardNo() {
            return cardNo;
        }

        public void setCardNo(Object cardNo) {
            this.cardNo = cardNo;
        }

        public Object getInfoId() {
            return infoId;
        }

        public void setInfoId(Object infoId) {
            this.infoId = infoId;
        }

        public Object getAnswers() {
            return answers;
        }

        public void setAnswers(Object answers) {
            this.answers = answers;
        }

        public Object getInfos() {
            return infos;
        }

        public void setInfos(Object infos) {
            this.infos = infos;
        }

        public Object getXcxUserId() {
            return xcxUserId;
        }

        public void setXcxUserId(Object xcxUserId) {
            this.xcxUserId = xcxUserId;
        }

        public Object getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(Object qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public Object getThisChecked() {
            return thisChecked;
        }

        public void setThisChecked(Object thisChecked) {
            this.thisChecked = thisChecked;
        }

        public Object getOrderByPage() {
            return orderByPage;
        }

        public void setOrderByPage(Object orderByPage) {
            this.orderByPage = orderByPage;
        }

        public Object getWeeks() {
            return weeks;
        }

        public void setWeeks(Object weeks) {
            this.weeks = weeks;
        }

        public Object getTimes() {
            return times;
        }

        public void setTimes(Object times) {
            this.times = times;
        }

        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * getExtFree and getValueList use fields declared at the end of the class body; Java lets
         * a method refer to a field declared later, and that placement does not change their null
         * defaults.
         */
        public Object getExtFree() {
            return extFree;
        }

        public void setExtFree(Object extFree) {
            this.extFree = extFree;
        }

        /**
         * Returns the stored list itself, so changes made through the result alter this entity; it
         * is null until setValueList runs.
         */
        public List<String> getValueList() {
            return valueList;
        }

        /**
         * Stores the given reference without copying it; a null argument is kept as null.
         */
        public void setValueList(List<String> valueList) {
            this.valueList = valueList;
        }

        /**
         * extFree is typed Object like the other loosely typed fields, so readers must check its
         * runtime type before use.
         */
        private Object extFree;
        /**
         * valueList is the only field in DataEntity with a generic type, so it is the one
         * reference field whose element type, String, is known at compile time.
         */
        private List<String > valueList;
    }

    /**
     * ExtraDataEntity declares no fields or methods, so an instance holds no state of its own.
     */
    public static class ExtraDataEntity {}
}
