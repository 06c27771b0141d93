/*
 * Lays out a room timetable. The reply holds a success flag and a list of days, and each
 * DataEntity gives day, name and weekday strings plus dayTimeList. Each DayTimeListEntity in that
 * list is a time slot with a name, a time and three flags. All members are getters only, so each
 * value stays at its default unless something outside the class fills it.
 */
package com.raldara.bean;

import java.util.List;

/**
 * Reply of the app's backend, with the members that its callers use
 * (ConselorRoomCalendarActivity).
 */
public class CalendarRoomTimeBean {

    private List<DataEntity> data;
    private boolean success;

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataEntity {

        private String day;
        private String dayName;
        private List<DataEntity.DayTimeListEntity> dayTimeList;
        private String dayWeekName;

        public String getDay() {
            return day;
        }

        public String getDayName() {
            return dayName;
        }

        public List<DataEntity.DayTimeListEntity> getDayTimeList() {
            return dayTimeList;
        }

        public String getDayWeekName() {
            return dayWeekName;
        }

        public static class DayTimeListEntity {

            private String name;
            private String time;
            /**
             * The three slot flags are separate primitives, each false when unset, and nothing
             * here enforces a relation between them, so a slot can be overdue and used at the same
             * time.
             */
            private boolean overdue;
            private boolean supply;
            private boolean used;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public boolean isOverdue() {
                return overdue;
            }

            public boolean isSupply() {
                return supply;
            }

            public boolean isUsed() {
                return used;
            }
        }
    }
}
