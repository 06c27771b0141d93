/*
 * Describes one consultant: contact and location Strings, counts, a nested profile block, a list
 * of service items and several boolean flags, all read through getters. The class and its nested
 * profile type implement Serializable, so a whole instance, profile and service list included, can
 * be written and read back with Java serialization.
 */
package com.raldara.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (AdvisoryNewsActivity, ConsultFragment, ConsultantDetailsActivity, ...).
 */
public class MainConsultantBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
     * removing or retyping a field changes that value, and previously serialized copies then fail
     * to read back.
     */
    private String address;
    private String cellphone;
    private String cityName;
    private String consultAddress;
    /**
     * Counts are held as Strings, so any arithmetic or comparison needs parsing first.
     */
    private String consultCount;
    private String fansCount;
    private String headUrl;
    private String id;
    private String jobName;
    private String liveUrl;
    private String name;
    private String parentId;
    private String praiseCount;
    /**
     * This field's type must stay Serializable, or serializing the outer object throws
     * NotSerializableException; ProfieListModelEntity implements the interface.
     */
    private ProfieListModelEntity profieListModel;
    private String regionName;
    private String sendWord;
    private String sex;
    private String skillName;
    private String supportCount;
    /**
     * Serialization also walks this list, so both its element type and the concrete List class
     * stored here must be serializable. A null list is written as null and needs a check before
     * iterating.
     */
    private List<MainConsultantBeanMethodsItem> aServiceList;
    /**
     * The five flags are primitive booleans, so each reads false when unset rather than null.
     */
    private boolean consultManageTip;
    private boolean epCounselor;
    private boolean followYet;
    private boolean likeYet;
    private boolean onlineWork;

    public String getAddress() {
        return address;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConsultAddress() {
        return consultAddress;
    }

    public String getConsultCount() {
        return consultCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public ProfieListModelEntity getProfieListModel() {
        return profieListModel;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSendWord() {
        return sendWord;
    }

    public String getSex() {
        return sex;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public List<MainConsultantBeanMethodsItem> getaServiceList() {
        return aServiceList;
    }

    public boolean isConsultManageTip() {
        return consultManageTip;
    }

    public boolean isEpCounselor() {
        return epCounselor;
    }

    public boolean isFollowYet() {
        return followYet;
    }

    public boolean isLikeYet() {
        return likeYet;
    }

    public boolean isOnlineWork() {
        return onlineWork;
    }

    public static class ProfieListModelEntity implements Serializable {

        private String id;
        private String mentalPosition;
        private String method;
        private String personalExperience;
        private String personalWord;
        private String style;

        public String getId() {
            return id;
        }

        public String getMentalPosition() {
            return mentalPosition;
        }

        public String getMethod() {
            return method;
        }

        public String getPersonalExperience() {
            return personalExperience;
        }

        public String getPersonalWord() {
            return personalWord;
        }

        public String getStyle() {
            return style;
        }
    }
}
