/*
 * Models a response envelope with a code, message, success flag, an untyped module, an empty
 * extraData object and a list of DataEntity records. Each record carries counts, a price and
 * times, plus friendList, a list of lists of FriendListEntity entries with contact, order and
 * status fields. All types are mutable holders with paired getters and setters and no logic or
 * validation. Under a reflection mapper such as Gson, the field names and declared generic types
 * decide how the JSON nests, including the two levels of friendList.
 */
package com.raldara.entity;

import java.util.List;

public class iwanttojoin {

    private Object module;
    private String code;
    private String message;
    /**
     * Typed as a class with no fields, so any keys inside the JSON object are dropped on reading.
     * Only whether it was present or null survives.
     */
    private ExtraDataEntity extraData;
    /**
     * Read through isSuccess here, while activities_of_city reads the same kind of field through
     * getSuccess. It is primitive, so an absent key means false.
     */
    private boolean success;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Has no fields, so serializing a non-null instance writes an empty JSON object.
     */
    public static class ExtraDataEntity {
    }

    public static class DataEntity {

        private String id;
        private String activeId;
        /**
         * beginTime and endTime are Object here, unlike the long fields in activities_of_city.
         * Under Gson a JSON 10 becomes the Double 10.0, so callers must cast to Number and call
         * longValue to get 10.
         */
        private Object beginTime;
        private Object endTime;
        private int withNumber;
        /**
         * Held as a binary double, so arithmetic on prices drifts. For example, 0.1 * 3 gives
         * 0.30000000000000004, so results should be rounded before display.
         */
        private double salesPrice;
        private String enrollType;
        private long createDate;
        private int toplimitNumber;
        private Object earlyType;
        private Object crowdfundingList;
        private Object createType;
        /**
         * extBaoMing is a primitive boolean here but Object in activities_of_city.DataEntity, so
         * the same key maps to different Java types depending on which envelope is parsed. An
         * absent key or a JSON null leaves false here.
         */
        private boolean extBaoMing;
        private Object beginTimeStr;
        private Object endTimeStr;
        /**
         * residueCount, nowCount and toplimitNumber are stored independently. Nothing checks that,
         * say, a limit of 10 with 4 counted gives a residue of 6.
         */
        private int residueCount;
        private int nowCount;
        private Object timeStamp;
        /**
         * Two-level list in which each inner list is one group of FriendListEntity records. Gson
         * reads the element type from this field's generic signature, so inner elements become
         * FriendListEntity objects rather than maps. Readers must handle a null outer list, an
         * empty outer list and empty groups.
         */
        private List<List<FriendListEntity>> friendList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActiveId() {
            return activeId;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public Object getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Object beginTime) {
            this.beginTime = beginTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public int getWithNumber() {
            return withNumber;
        }

        public void setWithNumber(int withNumber) {
            this.withNumber = withNumber;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(double salesPrice) {
            this.salesPrice = salesPrice;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getToplimitNumber() {
            return toplimitNumber;
        }

        public void setToplimitNumber(int toplimitNumber) {
            this.toplimitNumber = toplimitNumber;
        }

        public Object getEarlyType() {
            return earlyType;
        }

        public void setEarlyType(Object earlyType) {
            this.earlyType = earlyType;
        }

        public Object getCrowdfundingList() {
            return crowdfundingList;
        }

        public void setCrowdfundingList(Object crowdfundingList) {
            this.crowdfundingList = crowdfundingList;
        }

        public Object getCreateType() {
            return createType;
        }

        public void setCreateType(Object createType) {
            this.createType = createType;
        }

        public boolean isExtBaoMing() {
            return extBaoMing;
        }

        public void setExtBaoMing(boolean extBaoMing) {
            this.extBaoMing = extBaoMing;
        }

        public Object getBeginTimeStr() {
            return beginTimeStr;
        }

        public void setBeginTimeStr(Object beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public Object getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(Object endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public int getResidueCount() {
            return residueCount;
        }

        public void setResidueCount(int residueCount) {
            this.residueCount = residueCount;
        }

        public int getNowCount() {
            return nowCount;
        }

        public void setNowCount(int nowCount) {
            this.nowCount = nowCount;
        }

        public Object getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(Object timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * Returns the live nested lists rather than copies, so edits through the result change
         * this record.
         */
        public List<List<FriendListEntity>> getFriendList() {
            return friendList;
        }

        public void setFriendList(List<List<FriendListEntity>> friendList) {
            this.friendList = friendList;
        }

        /**
         * Static, so instances are built without an enclosing DataEntity. Each one is a single
         * entry in a friendList group.
         */
        public static class FriendListEntity {

            /**
             * id, orderId, activeId and userId are Strings, so identifiers are compared with
             * equals, and a numeric id in the input arrives as text under Gson.
             */
            private String id;
            private String orderId;
            private String activeId;
            private String name;
            /**
             * name and cellphone are stored as given; nothing here checks their format or length.
             */
            private String cellphone;
            private String qrCode;
            private String identifyingCode;
            private String status;
            /**
             * Primitive long, 0 when absent. A fractional value makes Gson throw instead of
             * truncating.
             */
            private long createDate;
            /**
             * teamNum and withNumber default to 0 when absent, so 0 cannot tell a missing count
             * from a real zero.
             */
            private int teamNum;
            private int withNumber;
            private String userId;
            private String enrollType;
            /**
             * price and payPrice are Object, unlike salesPrice in DataEntity. Under Gson a number
             * arrives as Double and a quoted amount as String, so callers must check which before
             * converting.
             */
            private Object price;
            private Object payPrice;
            private Object orderNo;
            private String headUrl;
            private Object extPay;
            private Object refundMessage;
            /**
             * selectKey is Object here as in activities_of_city.DataEntity, and stays null unless
             * the input supplies it.
             */
            private Object selectKey;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getActiveId() {
                return activeId;
            }

            public void setActiveId(String activeId) {
                this.activeId = activeId;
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

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public String getIdentifyingCode() {
                return identifyingCode;
            }

            public void setIdentifyingCode(String identifyingCode) {
                this.identifyingCode = identifyingCode;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getTeamNum() {
                return teamNum;
            }

            public void setTeamNum(int teamNum) {
                this.teamNum = teamNum;
            }

            public int getWithNumber() {
                return withNumber;
            }

            public void setWithNumber(int withNumber) {
                this.withNumber = withNumber;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getEnrollType() {
                return enrollType;
            }

            public void setEnrollType(String enrollType) {
                this.enrollType = enrollType;
            }

            public Object getPrice() {
                return price;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public Object getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(Object payPrice) {
                this.payPrice = payPrice;
            }

            public Object getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(Object orderNo) {
                this.orderNo = orderNo;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public Object getExtPay() {
                return extPay;
            }

            public void setExtPay(Object extPay) {
                this.extPay = extPay;
            }

            public Object getRefundMessage() {
                return refundMessage;
            }

            public void setRefundMessage(Object refundMessage) {
                this.refundMessage = refundMessage;
            }

            public Object getSelectKey() {
                return selectKey;
            }

            /**
             * Like every setter in these classes, stores the reference as given, with no copy and
             * no validation.
             */
            public void setSelectKey(Object selectKey) {
                this.selectKey = selectKey;
            }
        }
    }
}
