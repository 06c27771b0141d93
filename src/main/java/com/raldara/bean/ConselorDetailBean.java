/*
 * Models a record made of a status part (code, message, success, module) and a DataEntity payload.
 * DataEntity carries profile text, integer counters, prices, flags and lists of nested entities
 * for services, experience entries, a profile model and rooms. Everything is plain state read and
 * written through accessors or public fields, with no logic linking one field to another. Every
 * class here implements Serializable, so the whole tree goes through Java serialization together.
 * AServiceListEntity is also Parcelable, and its writeToParcel and Parcel constructor must handle
 * its ten fields in exactly the same order.
 */
package com.raldara.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so each object stored here must itself be
 * serializable at write time. The typed fields point at Serializable classes. module, being an
 * Object, serializes only if the runtime object assigned to it does; otherwise writeObject throws
 * NotSerializableException.
 */
public class ConselorDetailBean implements Serializable {

    /**
     * code and message are free strings that are never checked against success; they are null
     * until set.
     */
    private String code;
    private String message;
    private DataEntity data;
    private ExtraDataEntity extraData;
    /**
     * Primitive, so an unset success reads as false rather than null.
     */
    private boolean success;
    /**
     * Declared as Object, so getModule hands back whatever was stored, and callers must test its
     * runtime type before casting; a wrong cast fails with ClassCastException.
     */
    private Object module;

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

    /**
     * Returns the stored payload without a default, so it is null until setData is called, and
     * callers must check it before reading nested fields.
     */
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
     * Accessors come first, and most fields are declared from the rongToken line onward; Java lets
     * method bodies use fields declared later in the class, so this order has no effect. Primitive
     * fields start at 0, 0.0 or false, while the Object, String, Boolean and List fields start at
     * null.
     */
    public static class DataEntity implements Serializable {

        private String id;
        private String openId;
        private String parentId;
        /**
         * Fields typed Object accept any value, and their getters return it uncast, so a reader
         * has to check the runtime type. Serializing the enclosing object succeeds only if that
         * value is serializable.
         */
        private Object xcxUserId;
        private String skillCode;
        private String profile;
        private String experience;

        /**
         * id has its getter here and its setter further down; where an accessor sits among the
         * others makes no difference to Java.
         */
        public String getId() {
            return id;
        }

        /**
         * openId and parentId are String identifiers stored exactly as given; no format is
         * checked.
         */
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

        /**
         * Reads rongToken, which is declared in the field block further down, like the other
         * accessors that refer ahead.
         */
        public String getRongToken() {
            return rongToken;
        }

        public void setRongToken(String rongToken) {
            this.rongToken = rongToken;
        }

        /**
         * Primitive boolean properties use the is prefix, which follows the JavaBeans naming
         * pattern for boolean getters.
         */
        public boolean isOnlineWork() {
            return onlineWork;
        }

        public void setOnlineWork(boolean onlineWork) {
            this.onlineWork = onlineWork;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getXcxUserId() {
            return xcxUserId;
        }

        public void setXcxUserId(Object xcxUserId) {
            this.xcxUserId = xcxUserId;
        }

        public String getSkillCode() {
            return skillCode;
        }

        public void setSkillCode(String skillCode) {
            this.skillCode = skillCode;
        }

        /**
         * profile and experience are free-text Strings; experienceList further down is a separate
         * list of ExperienceListEntity with no link to this field.
         */
        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public String getSendWord() {
            return sendWord;
        }

        public void setSendWord(String sendWord) {
            this.sendWord = sendWord;
        }

        /**
         * consultTimes and consultCount are stored separately; no code here derives one from the
         * other or keeps them equal.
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

        /**
         * The init counters sit beside consultCount and supportCount, and no code here adds them
         * together or otherwise combines them.
         */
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

        /**
         * province, city and county are independent Strings; provinceName and cityName, typed
         * Object, are stored separately and are not filled from these.
         */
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

        /**
         * status is a raw String, and no set of allowed values is checked here; statusName, typed
         * Object, is kept independently.
         */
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
         * createDate and modifyDate are longs stored as given; nothing here converts them or
         * checks that modifyDate is not earlier than createDate.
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

        /**
         * black is kept as a String, not a boolean, and is stored without interpretation.
         */
        public String getBlack() {
            return black;
        }

        public void setBlack(String black) {
            this.black = black;
        }

        /**
         * initGiftCount is an Object, unlike the int initConsultCount and initSupportCount, so it
         * can be null and must be cast before any arithmetic.
         */
        public Object getInitGiftCount() {
            return initGiftCount;
        }

        public void setInitGiftCount(Object initGiftCount) {
            this.initGiftCount = initGiftCount;
        }

        public boolean isSceCounselor() {
            return sceCounselor;
        }

        public void setSceCounselor(boolean sceCounselor) {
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

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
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
         * online and onlineWork are two separate booleans; setting one leaves the other untouched.
         */
        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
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
         * next is a plain int with no range check; it starts at 0.
         */
        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public String getJobCode() {
            return jobCode;
        }

        public void setJobCode(String jobCode) {
            this.jobCode = jobCode;
        }

        public Object getJobUrl() {
            return jobUrl;
        }

        public void setJobUrl(Object jobUrl) {
            this.jobUrl = jobUrl;
        }

        public Object getProHelpId() {
            return proHelpId;
        }

        public void setProHelpId(Object proHelpId) {
            this.proHelpId = proHelpId;
        }

        /**
         * headUrl, name, cellphone and sex are Strings kept exactly as set, with no format or
         * value check.
         */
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

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * email, age and wechat are Object-typed, so a numeric age or a string email both fit, and
         * readers must check the type.
         */
        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        public Object getWechat() {
            return wechat;
        }

        public void setWechat(Object wechat) {
            this.wechat = wechat;
        }

        public Object getYtxAccount() {
            return ytxAccount;
        }

        public void setYtxAccount(Object ytxAccount) {
            this.ytxAccount = ytxAccount;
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

        public Object getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(Object liveUrl) {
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

        /**
         * serviceType is an Object, while each AServiceListEntity carries its own String type; no
         * code connects the two.
         */
        public Object getServiceType() {
            return serviceType;
        }

        public void setServiceType(Object serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * extFree is a Boolean wrapper, so it can be null. Assigning getExtFree() to a primitive
         * boolean unboxes it and throws NullPointerException when the value was never set.
         */
        public Boolean getExtFree() {
            return extFree;
        }

        public void setExtFree(Boolean extFree) {
            this.extFree = extFree;
        }

        public Object getDistance() {
            return distance;
        }

        public void setDistance(Object distance) {
            this.distance = distance;
        }

        public Object getRoomName() {
            return roomName;
        }

        public void setRoomName(Object roomName) {
            this.roomName = roomName;
        }

        /**
         * fansNum here and fansCount above are different fields, and no code keeps them in step.
         */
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

        /**
         * beginPrice and endPrice are stored independently and nothing enforces beginPrice <=
         * endPrice, so a caller showing a range should not assume that order.
         */
        public double getBeginPrice() {
            return beginPrice;
        }

        public void setBeginPrice(double beginPrice) {
            this.beginPrice = beginPrice;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(double endPrice) {
            this.endPrice = endPrice;
        }

        public Object getIdList() {
            return idList;
        }

        public void setIdList(Object idList) {
            this.idList = idList;
        }

        public Object getCityName() {
            return cityName;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        /**
         * Returns the Boolean wrapper despite the is prefix, so like getExtFree it may return
         * null; unboxing a null result throws NullPointerException.
         */
        public Boolean isFollowYet() {
            return followYet;
        }

        public void setFollowYet(Boolean followYet) {
            this.followYet = followYet;
        }

        public Object getEstimateList() {
            return estimateList;
        }

        public void setEstimateList(Object estimateList) {
            this.estimateList = estimateList;
        }

        /**
         * likeYet follows the same three-state pattern: true, false, or null when unset.
         */
        public Boolean getLikeYet() {
            return likeYet;
        }

        public void setLikeYet(Boolean likeYet) {
            this.likeYet = likeYet;
        }

        /**
         * Returns the nested profile model object itself, not a copy, so changes made through the
         * returned reference show up in this DataEntity.
         */
        public ProfieListModelEntity getProfieListModel() {
            return profieListModel;
        }

        public void setProfieListModel(ProfieListModelEntity profieListModel) {
            this.profieListModel = profieListModel;
        }

        /**
         * countAllUnRead, pendingCount and unreplyCount are independent ints. countAllUnRead is
         * not computed from the other two, so with pendingCount 2 and unreplyCount 3 it still
         * holds whatever value was set.
         */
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

        /**
         * A primitive flag, so it reads false until set to true.
         */
        public boolean isConsultManageTip() {
            return consultManageTip;
        }

        public void setConsultManageTip(boolean consultManageTip) {
            this.consultManageTip = consultManageTip;
        }

        /**
         * Hands out the stored list reference itself, so adding to or removing from it changes
         * this bean's list; it is null until setAServiceList is called.
         */
        public List<AServiceListEntity> getAServiceList() {
            return aServiceList;
        }

        /**
         * Stores the given list by reference without copying, so later changes the caller makes to
         * that list are visible through getAServiceList.
         */
        public void setAServiceList(List<AServiceListEntity> aServiceList) {
            this.aServiceList = aServiceList;
        }

        public List<ExperienceListEntity> getExperienceList() {
            return experienceList;
        }

        public void setExperienceList(List<ExperienceListEntity> experienceList) {
            this.experienceList = experienceList;
        }

        /**
         * valueList and skillNameList hold plain strings. skillNameList is kept separately from
         * the single skillName String, and no code here joins or splits between them.
         */
        public List<String> getValueList() {
            return valueList;
        }

        public void setValueList(List<String> valueList) {
            this.valueList = valueList;
        }

        public List<String> getSkillNameList() {
            return skillNameList;
        }

        public void setSkillNameList(List<String> skillNameList) {
            this.skillNameList = skillNameList;
        }

        /**
         * Field block for everything from rongToken down; the accessors above already refer to
         * these names.
         */
        private String rongToken;
        private boolean onlineWork;
        private String sendWord;
        private int consultTimes;
        private int consultCount;
        private int praiseCount;
        private int supportCount;
        private int fansCount;
        private int initConsultCount;
        private int initSupportCount;
        private String province;
        private String city;
        private String county;
        private String address;
        private String consultAddress;
        private String status;
        private boolean homepage;
        private String createUserId;
        private long createDate;
        private String modifyUserId;
        private long modifyDate;
        private boolean fxfUndercarriage;
        private boolean fxfStick;
        private String black;
        private Object initGiftCount;
        private boolean sceCounselor;
        private Object statusName;
        private Object modifyUserName;
        private String skillName;
        private String regionName;
        private Object checked;
        private Object primary;
        private Object recommendId;
        private String jobName;
        private Object provinceName;
        private boolean online;
        private Object countType;
        private Object countTypeAddOrCut;
        private int next;
        private String jobCode;
        private Object jobUrl;
        private Object proHelpId;
        private String headUrl;
        private String name;
        private String cellphone;
        private String sex;
        private Object email;
        private Object age;
        private Object wechat;
        private Object ytxAccount;
        private Object mdseId;
        private Object enterpriseId;
        private Object liveUrl;
        private Object searchHot;
        private Object epCounselor;
        private Object cardNo;
        private Object infoId;
        private Object answers;
        private Object infos;
        private Object qrCodeUrl;
        private Object thisChecked;
        private Object orderByPage;
        private Object weeks;
        private Object times;
        private Object serviceType;
        private Boolean extFree;
        private Object distance;
        private Object roomName;
        /**
         * These four Strings and roomList are public and are used directly rather than through
         * getters and setters.
         */
        public String userFull;
        public String phoneConselor;
        public String videoConselor;
        public String outLineConselor;
        private int fansNum;
        private int followNum;
        private int baseUserFollowNum;
        private double beginPrice;
        private double endPrice;
        private Object idList;
        private Object cityName;
        private Boolean followYet;
        private Object estimateList;
        private Boolean likeYet;
        private ProfieListModelEntity profieListModel;
        private int countAllUnRead;
        private int pendingCount;
        private int unreplyCount;
        private boolean consultManageTip;
        /**
         * The four lists are null until their setters run, so callers that iterate them need a
         * null check first.
         */
        private List<AServiceListEntity> aServiceList;
        private List<ExperienceListEntity> experienceList;
        private List<String> valueList;
        private List<String> skillNameList;
        /**
         * Public list of BindRoomListEntity, an inner class, so each element holds a reference to
         * a DataEntity instance.
         */
        public List<BindRoomListEntity> roomList;

        /**
         * Implements Parcelable so instances can be written into a Parcel, for example as Intent
         * or Bundle extras. It also implements Serializable so it can travel inside the serialized
         * DataEntity list.
         */
        public static class AServiceListEntity implements Parcelable, Serializable {

            private String id;
            private String supplierId;
            private String name;
            private String type;
            private String description;
            /**
             * The three prices are independent doubles that all start at 0.0, and nothing here
             * checks that discountPrice or memberPrice is below price.
             */
            private double price;
            private double discountPrice;
            private double memberPrice;
            private String unit;
            /**
             * visable is stored as a boolean here and as a single byte in the Parcel form.
             */
            private boolean visable;

            /**
             * Plain accessors; the Parcel form does not go through them but reads and writes the
             * fields directly.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns 0.0 when the field was never set, since doubles default to zero, so a zero
             * price cannot be told apart from an unset one.
             */
            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public boolean isVisable() {
                return visable;
            }

            public void setVisable(boolean visable) {
                this.visable = visable;
            }

            /**
             * Returns 0, meaning the Parcel holds no file descriptors; every field written is a
             * string, a double or a byte.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the ten fields in a fixed sequence that the Parcel constructor below reads
             * back; flags is not consulted.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel.writeString accepts null and readString returns null for it, so unset
                // strings survive the round trip.
                dest.writeString(this.id);
                dest.writeString(this.supplierId);
                dest.writeString(this.name);
                dest.writeString(this.type);
                dest.writeString(this.description);
                // Doubles take fixed slots in the Parcel, so reading out of order would
                // reinterpret string data as numbers; for example, reading price right after
                // supplierId would misread the name entry.
                dest.writeDouble(this.price);
                dest.writeDouble(this.discountPrice);
                dest.writeDouble(this.memberPrice);
                dest.writeString(this.unit);
                // The boolean travels as one byte: true becomes 1 and false becomes 0.
                dest.writeByte(this.visable ? (byte) 1 : (byte) 0);
            }

            /**
             * Rebuilds an entity by reading the fields in exactly the order writeToParcel wrote
             * them: five strings, three doubles, one string, then one byte. A new field must be
             * added at the same position in both methods, or every later read shifts.
             */
            protected AServiceListEntity(Parcel in) {
                this.id = in.readString();
                this.supplierId = in.readString();
                this.name = in.readString();
                this.type = in.readString();
                this.description = in.readString();
                this.price = in.readDouble();
                this.discountPrice = in.readDouble();
                this.memberPrice = in.readDouble();
                this.unit = in.readString();
                // Any nonzero byte maps back to true, so 1 reads as true and 0 as false.
                this.visable = in.readByte() != 0;
            }

            /**
             * Android looks up a public static final field named CREATOR to rebuild Parcelable
             * objects; createFromParcel delegates to the protected constructor.
             */
            public static final Creator<AServiceListEntity> CREATOR = new Creator<AServiceListEntity>() {
                @Override
                public AServiceListEntity createFromParcel(Parcel source) {
                    return new AServiceListEntity(source);
                }

                @Override
                public AServiceListEntity[] newArray(int size) {
                    return new AServiceListEntity[size];
                }
            };
        }

        /**
         * startDate and endDate are kept as Strings with no parsing or format check, so any text
         * the setters receive is stored, and no order between the two is enforced.
         */
        public static class ExperienceListEntity implements Serializable {

            private String id;
            private String counselorId;
            private String organization;
            private String startDate;
            private String endDate;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCounselorId() {
                return counselorId;
            }

            public void setCounselorId(String counselorId) {
                this.counselorId = counselorId;
            }

            public String getOrganization() {
                return organization;
            }

            public void setOrganization(String organization) {
                this.organization = organization;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * mentalPosition is a single String and mentalPositionList a List of Strings; nothing here
         * derives one from the other, so the two can disagree.
         */
        public static class ProfieListModelEntity implements Serializable {

            private String id;
            private String counselorId;
            private String mentalPosition;
            private String personalExperience;
            private String personalWord;
            private String style;
            private String method;
            /**
             * liveUrl here is a String, while DataEntity has its own liveUrl typed Object; they
             * are separate values.
             */
            private String liveUrl;
            private String shareWord;
            private String shareUrl;
            /**
             * Null until setMentalPositionList runs; the getter returns the stored list itself.
             */
            private List<String> mentalPositionList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCounselorId() {
                return counselorId;
            }

            public void setCounselorId(String counselorId) {
                this.counselorId = counselorId;
            }

            public String getMentalPosition() {
                return mentalPosition;
            }

            public void setMentalPosition(String mentalPosition) {
                this.mentalPosition = mentalPosition;
            }

            public String getPersonalExperience() {
                return personalExperience;
            }

            public void setPersonalExperience(String personalExperience) {
                this.personalExperience = personalExperience;
            }

            public String getPersonalWord() {
                return personalWord;
            }

            public void setPersonalWord(String personalWord) {
                this.personalWord = personalWord;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public String getLiveUrl() {
                return liveUrl;
            }

            public void setLiveUrl(String liveUrl) {
                this.liveUrl = liveUrl;
            }

            public String getShareWord() {
                return shareWord;
            }

            public void setShareWord(String shareWord) {
                this.shareWord = shareWord;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public List<String> getMentalPositionList() {
                return mentalPositionList;
            }

            public void setMentalPositionList(List<String> mentalPositionList) {
                this.mentalPositionList = mentalPositionList;
            }
        }

        /**
         * A non-static inner class, so creating one needs an enclosing DataEntity, as in
         * dataEntity.new BindRoomListEntity(). Java serialization of an element also writes that
         * enclosing DataEntity through the hidden outer reference.
         */
        public class BindRoomListEntity implements Serializable {
            public String id;
            public String name;
            public String address;
        }
    }

    /**
     * Has no fields, so an instance carries no data and serializes to its class description alone.
     */
    public static class ExtraDataEntity implements Serializable {
    }
}
