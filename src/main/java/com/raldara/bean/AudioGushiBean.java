/*
 * Describes one audio item. Its strings cover author, background and audio URLs, content,
 * duration, counts and title, and it also has a support flag and a nested CounselorMapEntity with
 * id, head image URL, job, name and skill. Every member is a getter with no setter, so values stay
 * null or false unless something outside the class fills them.
 */
package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (AudioGuShiHuiDetailsActivity, AudioZhengNianDetailsActivity, AudioZhengnianAdapter, ...).
 */
public class AudioGushiBean {

    private String author;
    private String backUrl;
    private String content;
    private CounselorMapEntity counselorMap;
    /**
     * The duration is a String, so any time arithmetic must parse it first, and this class does
     * not fix its format.
     */
    private String during;
    private String fmUrl;
    private String id;
    private String readCount;
    private String supportCount;
    private String title;
    private boolean fmSupport;

    public String getAuthor() {
        return author;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getContent() {
        return content;
    }

    public CounselorMapEntity getCounselorMap() {
        return counselorMap;
    }

    public String getDuring() {
        return during;
    }

    public String getFmUrl() {
        return fmUrl;
    }

    public String getId() {
        return id;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFmSupport() {
        return fmSupport;
    }

    /**
     * This nested class is reached through getCounselorMap(), which returns null when the item has
     * no such entry, so a caller must check for null before reading its fields.
     */
    public static class CounselorMapEntity {

        private String counselorId;
        private String headUrl;
        private String jobName;
        private String name;
        private String skillName;

        public String getCounselorId() {
            return counselorId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getJobName() {
            return jobName;
        }

        public String getName() {
            return name;
        }

        public String getSkillName() {
            return skillName;
        }
    }
}
