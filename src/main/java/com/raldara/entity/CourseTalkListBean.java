package com.raldara.entity;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (CourseTalkListDialogFragment, OnlineCourseTrainTalkListFragment).
 */
public class CourseTalkListBean {

    public String backNickName;
    public String backUserId;
    public String content;
    public long createTime;
    public String headUrl;
    public String id;
    public String nickName;
    public String parentId;
    public String praise;
    public int praiseNum;
    public String sceId;
    public String seriesId;
    public List<CourseTalkListBean> talkList;
    public String talkNum;
    public String teacher;
    public String userId;
}
