/*
 * Models a response envelope with a code, message, success flag, untyped module and extra data,
 * plus a DataEntity holding paired today and yesterday totals for several activity series along
 * with a per-day list for each series. The envelope fields are declared here directly; the class
 * extends nothing but Object. Each list holds NewLyListEntity items with count, shotDate and date
 * strings, and four more nested classes have the same three fields. All values are stored and
 * returned as given, with no parsing, copying or checks.
 */
package com.raldara.bean;

import java.util.List;

public class SceSearchDataBean {

    /**
     * Typed Object, so whatever it holds needs a cast before use.
     */
    private Object module;
    private String code;
    private String message;
    private DataEntity data;
    /**
     * Primitive boolean, so it reads false when never set, the same as an explicit false.
     */
    private boolean success;
    /**
     * ExtraDataEntity declares no members, so this field holds either an empty object or null.
     */
    private ExtraDataEntity extraData;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Reports only the stored flag; it does not look at code or message, so callers that need both
     * must check them separately.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataEntity extraData) {
        this.extraData = extraData;
    }

    /**
     * Figures come in today and yesterday pairs per series: test, login, line, newly, fm and book,
     * plus a single countBySce.
     */
    public static class DataEntity {

        /**
         * Most counts are strings that stay null when never set, so a caller parsing them must
         * check for null first; Integer.parseInt("12") gives 12, while Integer.parseInt(null)
         * throws NumberFormatException.
         */
        private String toDayTestCount;
        private String yeDayTestCount;
        private String toDayLoginCount;
        private String yeDayLoginCount;
        private String toDayLineCount;
        private String yeDayLineCount;
        /**
         * The two newly counts and countBySce are ints instead, so they default to 0 and need no
         * parsing.
         */
        private int todayNewlyCount;
        private int yeDayNewlyCount;
        private int countBySce;
        private String toDayFmCount;
        private String yeDayFmCount;
        private String toDayBookCount;
        private String yeDayBookCount;
        // every daily series shares the same entry shape
        private List<NewLyListEntity> testList;
        /**
         * Each series list is null until set and is stored and returned by reference, so mutating
         * a returned list changes this object's data.
         */
        private List<NewLyListEntity> loginList;
        private List<NewLyListEntity> lineList;
        private List<NewLyListEntity> newLyList;
        private List<NewLyListEntity> fmList;
        private List<NewLyListEntity> bookList;

        public String getToDayTestCount() {
            return toDayTestCount;
        }

        public void setToDayTestCount(String toDayTestCount) {
            this.toDayTestCount = toDayTestCount;
        }

        public String getYeDayTestCount() {
            return yeDayTestCount;
        }

        public void setYeDayTestCount(String yeDayTestCount) {
            this.yeDayTestCount = yeDayTestCount;
        }

        public String getToDayLoginCount() {
            return toDayLoginCount;
        }

        public void setToDayLoginCount(String toDayLoginCount) {
            this.toDayLoginCount = toDayLoginCount;
        }

        public String getYeDayLoginCount() {
            return yeDayLoginCount;
        }

        public void setYeDayLoginCount(String yeDayLoginCount) {
            this.yeDayLoginCount = yeDayLoginCount;
        }

        public String getToDayLineCount() {
            return toDayLineCount;
        }

        public void setToDayLineCount(String toDayLineCount) {
            this.toDayLineCount = toDayLineCount;
        }

        public String getYeDayLineCount() {
            return yeDayLineCount;
        }

        public void setYeDayLineCount(String yeDayLineCount) {
            this.yeDayLineCount = yeDayLineCount;
        }

        /**
         * Returns 0, not null, when the value was never set.
         */
        public int getTodayNewlyCount() {
            return todayNewlyCount;
        }

        public void setTodayNewlyCount(int todayNewlyCount) {
            this.todayNewlyCount = todayNewlyCount;
        }

        public int getYeDayNewlyCount() {
            return yeDayNewlyCount;
        }

        public void setYeDayNewlyCount(int yeDayNewlyCount) {
            this.yeDayNewlyCount = yeDayNewlyCount;
        }

        public int getCountBySce() {
            return countBySce;
        }

        public void setCountBySce(int countBySce) {
            this.countBySce = countBySce;
        }

        public String getToDayFmCount() {
            return toDayFmCount;
        }

        public void setToDayFmCount(String toDayFmCount) {
            this.toDayFmCount = toDayFmCount;
        }

        public String getYeDayFmCount() {
            return yeDayFmCount;
        }

        public void setYeDayFmCount(String yeDayFmCount) {
            this.yeDayFmCount = yeDayFmCount;
        }

        public String getToDayBookCount() {
            return toDayBookCount;
        }

        public void setToDayBookCount(String toDayBookCount) {
            this.toDayBookCount = toDayBookCount;
        }

        public String getYeDayBookCount() {
            return yeDayBookCount;
        }

        public void setYeDayBookCount(String yeDayBookCount) {
            this.yeDayBookCount = yeDayBookCount;
        }

        public List<NewLyListEntity> getTestList() {
            return testList;
        }

        public void setTestList(List<NewLyListEntity> testList) {
            this.testList = testList;
        }

        public List<NewLyListEntity> getLoginList() {
            return loginList;
        }

        public void setLoginList(List<NewLyListEntity> loginList) {
            this.loginList = loginList;
        }

        public List<NewLyListEntity> getLineList() {
            return lineList;
        }

        public void setLineList(List<NewLyListEntity> lineList) {
            this.lineList = lineList;
        }

        public List<NewLyListEntity> getNewLyList() {
            return newLyList;
        }

        public void setNewLyList(List<NewLyListEntity> newLyList) {
            this.newLyList = newLyList;
        }

        public List<NewLyListEntity> getFmList() {
            return fmList;
        }

        public void setFmList(List<NewLyListEntity> fmList) {
            this.fmList = fmList;
        }

        public List<NewLyListEntity> getBookList() {
            return bookList;
        }

        public void setBookList(List<NewLyListEntity> bookList) {
            this.bookList = bookList;
        }

        /**
         * Same count, shotDate and date fields as NewLyListEntity, but a separate type: it is not
         * assignable to NewLyListEntity, so its instances cannot go into loginList, which is typed
         * List<NewLyListEntity>.
         */
        public static class LoginListEntity {

            private String count;
            private String shotDate;
            private String date;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Another three-string entry type matching NewLyListEntity field for field; lineList is
         * typed with NewLyListEntity, not this class.
         */
        public static class LineListEntity {

            private String count;
            private String shotDate;
            private String date;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Entry type for all six list fields of DataEntity. Every field is a string with no format
         * enforced, so count needs parsing before arithmetic and both dates stay exactly as
         * received.
         */
        public static class NewLyListEntity {

            /**
             * All three fields are null until set.
             */
            private String count;
            private String shotDate;
            private String date;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Mirrors NewLyListEntity; since fmList holds NewLyListEntity items, moving data between
         * the two types means copying each field.
         */
        public static class FmListEntity {

            private String count;
            private String shotDate;
            private String date;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }

        /**
         * Mirrors NewLyListEntity; bookList is typed with NewLyListEntity rather than this class.
         */
        public static class BookListEntity {

            private String count;
            private String shotDate;
            private String date;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }

    /**
     * Declares no members; it serves as the type of the envelope's extraData field.
     */
    public static class ExtraDataEntity {
    }
}
