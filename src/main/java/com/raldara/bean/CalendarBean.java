package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (HorizontalListViewAdapter, RoomCalendarActivity).
 */
public class CalendarBean {

    private String dayName;
    private List<CalendarYuYueBean> dayTimeList;
    private String dayWeekName;

    public String getDayName() {
        return dayName;
    }

    public List<CalendarYuYueBean> getDayTimeList() {
        return dayTimeList;
    }

    public String getDayWeekName() {
        return dayWeekName;
    }
}
