/*
 * Carries a type tag plus one payload, chosen by the constructor: a message, one video item, a
 * course entity or a video list. Each constructor sets type and its own payload field and leaves
 * the other three null. Readers therefore branch on type or on which field is non-null.
 */
package com.raldara.event;

import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;

import java.util.List;

public class OnlineCourseEvent {
    public String type;
    public String msg;
    public OnlineCourseBean.DataEntity courseEntity;
    public OnlineCourseVideoListBean.DataEntity courseItem;
    public List<OnlineCourseVideoListBean.DataEntity> courseList;

    /**
     * A bare null second argument won't compile, because it matches all four overloads; cast it to
     * the intended type.
     */
    public OnlineCourseEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }
    public OnlineCourseEvent(String type, OnlineCourseVideoListBean.DataEntity courseItem) {
        this.type = type;
        this.courseItem = courseItem;
    }
    public OnlineCourseEvent(String type, OnlineCourseBean.DataEntity courseEntity) {
        this.type = type;
        this.courseEntity = courseEntity;
    }
    public OnlineCourseEvent(String type,List<OnlineCourseVideoListBean.DataEntity> courseList) {
        this.type = type;
        this.courseList = courseList;
    }
}
