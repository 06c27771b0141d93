/*
 * Models a nested search result as plain data: a top-level holder with a string code, a message, a
 * success flag and an untyped module wraps one DataEntity page, which carries paging counters and
 * a list of DataListEntity rows, plus an empty ExtraDataEntity. Every member is a private field
 * behind a plain getter and setter, so the classes only store and return what callers put in. No
 * method computes, validates or links one field to another. Because all nested classes are static,
 * each can be created and filled on its own and then attached to its parent through the setters,
 * in any order.
 */
package com.raldara.bean;

import java.util.List;

/**
 * A new instance starts with null references and success false, so code that reads it before
 * filling it must expect those defaults.
 */
public class SearchConselorBean {

    /**
     * Kept as a String, so any check against expected codes is a text comparison, and nothing here
     * ties it to the success flag.
     */
    private String code;
    private String message;
    /**
     * Null until setData is called, so chaining getData().getDataList() on an unfilled holder
     * throws NullPointerException.
     */
    private DataEntity data;
    /**
     * ExtraDataEntity declares no fields, so only whether this reference is null or not can carry
     * meaning.
     */
    private ExtraDataEntity extraData;
    /**
     * Typed Object, so it accepts any value; readers must check its runtime type before casting.
     */
    private Object module;
    /**
     * Primitive boolean, so an absent value and an explicit false are indistinguishable: both read
     * as false.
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

    /**
     * Returns the stored reference itself, so changes made through it are seen by everyone holding
     * this bean.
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

    /**
     * The is prefix is the JavaBeans form for a primitive boolean, so bean introspection reports
     * this as a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Describes one page of results. The paging numbers and the row list sit side by side with no
     * code keeping them consistent: setPageNo(3), for example, leaves firstPage, lastPage, begin
     * and end exactly as they were. It is static, so it can be created without a
     * SearchConselorBean instance.
     */
    public static class DataEntity {

        /**
         * Kept separately from totalPage, and nothing here keeps the two equal, so readers must
         * know which one the producer fills.
         */
        private int totalPageNumber;
        /**
         * These are stored flags, not derived from pageNo and totalPage. Both default to false, so
         * a fresh page reports being neither first nor last.
         */
        private boolean firstPage;
        private boolean lastPage;
        /**
         * Typed Object, like sortName, so the sort settings can hold any value and readers must
         * check the type before use.
         */
        private Object orderBy;
        private Object sortName;
        /**
         * Plain int bounds: nothing checks that begin is at most end or that either lies within
         * totalRecord.
         */
        private int begin;
        private int end;
        /**
         * The class fixes no base for page numbering; whether the first page is 0 or 1 depends
         * entirely on the code that sets it.
         */
        private int pageNo;
        /**
         * Defaults to 0, so any caller that divides totalRecord by this value must guard against
         * zero first.
         */
        private int pageSize;
        /**
         * An int, so a record count above Integer.MAX_VALUE cannot be represented.
         */
        private int totalRecord;
        private int totalPage;
        /**
         * An int with no meaning fixed by this class; it reads 0 until set.
         */
        private int tag;
        /**
         * Null until set, so a missing list and an empty list are different states, and callers
         * must handle both.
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


        /**
         * Hands back the stored list itself, so adding or removing rows through the result changes
         * this page.
         */
        public List<DataListEntity> getDataList() {
            return dataList;
        }

        /**
         * Stores the caller's list reference without copying it, so later changes the caller makes
         * to that list show through here.
         */
        public void setDataList(List<DataListEntity> dataList) {
            this.dataList = dataList;
        }

        /**
         * One row of the result list: a flat record of strings, ints, longs, booleans and untyped
         * Object slots, each behind a getter and setter with no logic. It is static because a
         * non-static inner class needs an enclosing instance, and reflective instantiation of a
         * nested row would otherwise fail.
         */
        public static class DataListEntity {

            /**
             * Held as text, so sorting rows by it is lexical unless callers parse it first: "10"
             * sorts before "9" because '1' precedes '9'.
             */
            private String distance;
            private String id;
            private String openId;
            private String parentId;
            /**
             * Typed Object, as are many fields below, so any value fits and readers must check the
             * runtime type before casting.
             */
            private Object rongToken;
            private Object ytxAccount;
            /**
             * Independent of online: setting one never changes the other.
             */
            private boolean onlineWork;
            /**
             * Kept as a String, which preserves leading zeros and symbols that a numeric type
             * would drop.
             */
            private String cellphone;
            private String headUrl;
            private String name;
            private String sex;
            private String jobCode;
            private String skillCode;
            private Object jobUrl;
            private Object profile;
            private Object experience;
            private String sendWord;
            /**
             * These counters are primitive ints, so missing values read as 0. Nothing stops
             * negative values or keeps the init counts related to the live ones.
             */
            private int consultTimes;
            private int consultCount;
            private int praiseCount;
            private int supportCount;
            /**
             * Separate from fansNum further down; the class never reconciles the two.
             */
            private int fansCount;
            private int initConsultCount;
            private int initSupportCount;
            private String province;
            private String city;
            private String county;
            private String address;
            private String consultAddress;
            private String status;
            /**
             * Defaults to false when never set, so an unfilled row and an explicit false look the
             * same.
             */
            private boolean homepage;
            private String createUserId;
            /**
             * A bare long with no unit or zone attached, so its meaning belongs to the code that
             * fills and reads it. Nothing orders it against modifyDate.
             */
            private long createDate;
            private String modifyUserId;
            private long modifyDate;
            private String jobName;
            private String skillName;
            /**
             * Its accessors are getAServiceList and setAServiceList. Java bean introspection
             * leaves a name whose first two letters are capitals unchanged, so it reports the
             * property as AServiceList rather than aServiceList, which matters to any mapping done
             * by property name.
             */
            private Object aServiceList;
            private boolean online;
            /**
             * Typed Object rather than a list, so even though it sits beside skillName, readers
             * must check what it actually holds before iterating.
             */
            private Object skillNameList;
            private Object countType;
            private Object countTypeAddOrCut;
            /**
             * Reads 0 when unset, the same as an explicit zero.
             */
            private int next;
            private Object followYet;
            private Object estimateList;
            private Object likeYet;
            private Object experienceList;
            private Object profieListModel;
            /**
             * These follow counts are primitive ints that are set independently, so no total is
             * derived from them.
             */
            private int fansNum;
            private int followNum;
            private int baseUserFollowNum;
            /**
             * The unread, pending and unreply counters are set separately; nothing checks that
             * they sum to anything or stay non-negative.
             */
            private int countAllUnRead;
            private int pendingCount;
            private int unreplyCount;
            private boolean consultManageTip;
            /**
             * Whole-number int bounds: no check keeps beginPrice at or below endPrice, and
             * fractional amounts cannot be held.
             */
            private int beginPrice;
            private int endPrice;
            private Object idList;
            /**
             * Separate from city; neither is derived from the other, so the two can disagree if
             * only one is set.
             */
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
            private Object extFree;
            /**
             * Held as text, so arithmetic on it needs parsing first, and that parsing fails on
             * non-numeric content.
             */
            private String age;
            /**
             * Like the other primitive flags, these read false until set.
             */
            private boolean fxfUndercarriage;
            private boolean fxfStick;
            /**
             * A String, unlike the boolean flags around it, so its possible states are whatever
             * text the producer writes.
             */
            private String black;
            private Object proHelpId;
            private Object wechat;
            private Object initGiftCount;
            private Object sceCounselor;
            private Object statusName;
            private Object modifyUserName;
            private Object regionName;
            private Object checked;
            private Object primary;
            private Object recommendId;
            /**
             * Typed Object while province is a String, so moving a value between them needs a cast
             * or a conversion.
             */
            private Object provinceName;
            /**
             * The only typed list on the row. It is null until set and is stored by reference, the
             * same way as dataList.
             */
            private List<String> valueList;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getId() {
                return id;
            }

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

            public String getJobName() {
                return jobName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            /**
             * Returns the raw Object, which may be null or any type, so callers must test it
             * before casting to a collection.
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
             * Returns 0 when the value was never set.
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

            public Object getExtFree() {
                return extFree;
            }

            public void setExtFree(Object extFree) {
                this.extFree = extFree;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            /**
             * Boolean accessors here use the is prefix, so introspection exposes these as
             * fxfUndercarriage and fxfStick.
             */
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

            public Object getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(Object provinceName) {
                this.provinceName = provinceName;
            }


            /**
             * Returns the live list, so callers that must not alter the row should copy it before
             * modifying it.
             */
            public List<String> getValueList() {
                return valueList;
            }

            /**
             * Keeps the given reference; passing null clears the list rather than emptying it.
             */
            public void setValueList(List<String> valueList) {
                this.valueList = valueList;
            }

        }
    }

    /**
     * Declares no members, so an instance holds no data and only makes the holder's extraData
     * non-null.
     */
    public static class ExtraDataEntity {
    }
}
