/*
 * Holds one day of a consultant's schedule: a bookable flag, a day label and the list of item
 * beans for that day. Every field is set and read through plain accessors with no checks, so until
 * set they read false or null.
 */
package com.raldara.bean;

import java.util.List;

public class ConsultantScheduleBean {
    // 是否可以预约
    private boolean canBespeak;
    // 时间 星期
    private String dayName;
    // 日期
    private List<ConsultantScheduleItemBean> daySetList;

    public boolean isCanBespeak() {
        return canBespeak;
    }

    public void setCanBespeak(boolean canBespeak) {
        this.canBespeak = canBespeak;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public List<ConsultantScheduleItemBean> getDaySetList() {
        return daySetList;
    }

    public void setDaySetList(List<ConsultantScheduleItemBean> daySetList) {
        this.daySetList = daySetList;
    }
}
