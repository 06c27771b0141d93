/*
 * Holds one result as plain mutable objects: an outer record with a code, a message, a success
 * flag, an untyped module value and a list of DataEntity records, each of which carries its own
 * list of TicketListEntity records. Every type is a field bag with setters and getters, and no
 * method computes, checks or converts anything. Setters store exactly the value or reference
 * passed in and getters hand it back, so lists are shared with whoever supplied them. Unset fields
 * keep Java defaults: null for references, false for the flag and zero for numbers.
 */
package com.raldara.entity;

import java.util.List;

/**
 * Outer holder that keeps no link between code, message and success, so they agree only if whoever
 * filled them set them consistently.
 */
public class iwanttojoin1 {
    /**
     * Typed as Object, so it can hold a value of any type; readers have to test with instanceof or
     * cast before use, and a wrong cast fails with ClassCastException.
     */
    private Object module;
    private String code;
    private String message;
    /**
     * Reads false until setSuccess is called, so a freshly built instance is indistinguishable
     * from one explicitly set to false.
     */
    private boolean success;
    /**
     * Null until setData is called; code iterating it must handle both null and an empty list.
     */
    private List<DataEntity> data;

    public void setModule(Object module) {
        this.module = module;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later additions or removals on that list show
     * up here.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public Object getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the primitive flag, so it is never null; an unset value reads as false.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Hands out the stored list directly; changes a caller makes through it alter this object's
     * contents.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created as new iwanttojoin1.DataEntity() without an outer
     * instance; it is the element type of the outer data list. Its primitive fields read as zero
     * when never set, which cannot be told apart from an explicit zero.
     */
    public static class DataEntity {
        private String id;
        private String activeId;
        private String sellerId;
        private String userId;
        private String orderNo;
        private String enrollType;
        private String enrollId;
        private String payStatus;
        private String orderStatus;
        private String source;
        private String payChannel;
        /**
         * Several fields from here on are declared Object; they accept any value, and callers must
         * inspect the runtime type before using them.
         */
        private Object payDatetime;
        private Object prepayId;
        private String serialNumber;
        /**
         * Amounts are binary doubles, so decimal arithmetic on them is inexact: 0.1 + 0.2 yields
         * 0.30000000000000004, and comparing amounts needs rounding or a tolerance.
         */
        private double price;
        private double payPrice;
        private int quantity;
        /**
         * Nothing here derives totalAmount from price and quantity; with price 12.5 and quantity
         * 2, totalAmount stays 0.0 until a value such as 25.0 is stored through setTotalAmount.
         */
        private double totalAmount;
        private Object discountAmount;
        private double payAmount;
        private String createUserId;
        /**
         * Stored as a plain long with no conversion; createDate and modifyDate are set
         * independently and nothing orders one against the other.
         */
        private long createDate;
        private String modifyUserId;
        private long modifyDate;
        private String errCode;
        private Object vouchersId;
        private Object repairOrderId;
        private Object ticketId;
        private String address;
        private String beginTime;
        private Object endTime;
        private String activeName;
        private String activeImg;
        private String userName;
        private Object extRefund;
        /**
         * withNumber and teamNum are int here but Object in TicketListEntity, so moving values
         * between the two levels needs a conversion.
         */
        private int withNumber;
        private int teamNum;
        private Object extBaoming;
        private int orderCount;
        private Object selectStatus;
        private Object oldOrderId;
        private Object refundMsg;
        private Object historyList;
        private Object sellerName;
        private Object extTicketId;
        private Object headUrl;
        private Object extBuchajia;
        private int lackCount;
        /**
         * Null until set; holds the nested ticket records for this entry, stored by reference like
         * the outer data list.
         */
        private List<TicketListEntity> ticketList;

        public void setId(String id) {
            this.id = id;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setEnrollType(String enrollType) {
            this.enrollType = enrollType;
        }

        public void setEnrollId(String enrollId) {
            this.enrollId = enrollId;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayDatetime(Object payDatetime) {
            this.payDatetime = payDatetime;
        }

        public void setPrepayId(Object prepayId) {
            this.prepayId = prepayId;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        /**
         * Overload taking int; Java widens the argument to double, so setPrice(30) stores 30.0. An
         * int argument picks this overload, while a double argument picks setPrice(double) further
         * down; both write the same field.
         */
        public void setPrice(int price) {
            this.price = price;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setDiscountAmount(Object discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setModifyUserId(String modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setVouchersId(Object vouchersId) {
            this.vouchersId = vouchersId;
        }

        public void setRepairOrderId(Object repairOrderId) {
            this.repairOrderId = repairOrderId;
        }

        public void setTicketId(Object ticketId) {
            this.ticketId = ticketId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setActiveImg(String activeImg) {
            this.activeImg = activeImg;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setExtRefund(Object extRefund) {
            this.extRefund = extRefund;
        }

        public void setWithNumber(int withNumber) {
            this.withNumber = withNumber;
        }

        public void setTeamNum(int teamNum) {
            this.teamNum = teamNum;
        }

        public void setExtBaoming(Object extBaoming) {
            this.extBaoming = extBaoming;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setSelectStatus(Object selectStatus) {
            this.selectStatus = selectStatus;
        }

        public void setOldOrderId(Object oldOrderId) {
            this.oldOrderId = oldOrderId;
        }

        public void setRefundMsg(Object refundMsg) {
            this.refundMsg = refundMsg;
        }

        public void setHistoryList(Object historyList) {
            this.historyList = historyList;
        }

        public void setSellerName(Object sellerName) {
            this.sellerName = sellerName;
        }

        public void setExtTicketId(Object extTicketId) {
            this.extTicketId = extTicketId;
        }

        public void setHeadUrl(Object headUrl) {
            this.headUrl = headUrl;
        }

        public void setExtBuchajia(Object extBuchajia) {
            this.extBuchajia = extBuchajia;
        }

        public void setLackCount(int lackCount) {
            this.lackCount = lackCount;
        }

        /**
         * Stores the given list itself; later changes to that list are visible through
         * getTicketList.
         */
        public void setTicketList(List<TicketListEntity> ticketList) {
            this.ticketList = ticketList;
        }

        public String getId() {
            return id;
        }

        public String getActiveId() {
            return activeId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getUserId() {
            return userId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getEnrollType() {
            return enrollType;
        }

        public String getEnrollId() {
            return enrollId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getSource() {
            return source;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public Object getPayDatetime() {
            return payDatetime;
        }

        public Object getPrepayId() {
            return prepayId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        /**
         * Returns 0.0 when no price was ever set by either overload.
         */
        public double getPrice() {
            return price;
        }

        /**
         * Second writer of price; setPrice(19.9) lands here because a double argument cannot
         * narrow to int.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public Object getDiscountAmount() {
            return discountAmount;
        }

        /**
         * Reads the field written only by setPayAmount just below; it is 0.0 until then.
         */
        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getModifyUserId() {
            return modifyUserId;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getErrCode() {
            return errCode;
        }

        public Object getVouchersId() {
            return vouchersId;
        }

        public Object getRepairOrderId() {
            return repairOrderId;
        }

        public Object getTicketId() {
            return ticketId;
        }

        public String getAddress() {
            return address;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getActiveImg() {
            return activeImg;
        }

        public String getUserName() {
            return userName;
        }

        public Object getExtRefund() {
            return extRefund;
        }

        public int getWithNumber() {
            return withNumber;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public Object getExtBaoming() {
            return extBaoming;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public Object getSelectStatus() {
            return selectStatus;
        }

        public Object getOldOrderId() {
            return oldOrderId;
        }

        public Object getRefundMsg() {
            return refundMsg;
        }

        public Object getHistoryList() {
            return historyList;
        }

        public Object getSellerName() {
            return sellerName;
        }

        public Object getExtTicketId() {
            return extTicketId;
        }

        public Object getHeadUrl() {
            return headUrl;
        }

        public Object getExtBuchajia() {
            return extBuchajia;
        }

        public int getLackCount() {
            return lackCount;
        }

        /**
         * Returns the stored list, or null if setTicketList was never called.
         */
        public List<TicketListEntity> getTicketList() {
            return ticketList;
        }

        /**
         * Static nested inside DataEntity and reached as iwanttojoin1.DataEntity.TicketListEntity;
         * it is the element type of ticketList, with the same setter and getter shape and no
         * checks on any value.
         */
        public static class TicketListEntity {
            private String id;
            private String orderId;
            private String activeId;
            private String name;
            private String cellphone;
            private String qrCode;
            private String identifyingCode;
            private String status;
            /**
             * The only primitive field in this class; it reads 0 when unset, while every other
             * field reads null.
             */
            private long createDate;
            /**
             * Object here, unlike the int fields of the same names in DataEntity, so these can
             * hold null or a value of any type.
             */
            private Object teamNum;
            private Object withNumber;
            private String userId;
            private String enrollType;
            /**
             * price and payPrice are Object at this level, so arithmetic needs a type check and
             * cast, for example to Number before calling doubleValue().
             */
            private Object price;
            private Object payPrice;
            private Object orderNo;
            private Object headUrl;
            private Object extPay;
            private Object refundMessage;
            private Object selectKey;

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setActiveId(String activeId) {
                this.activeId = activeId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setIdentifyingCode(String identifyingCode) {
                this.identifyingCode = identifyingCode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * Accepts any object, including null, with no conversion to a number.
             */
            public void setTeamNum(Object teamNum) {
                this.teamNum = teamNum;
            }

            public void setWithNumber(Object withNumber) {
                this.withNumber = withNumber;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setEnrollType(String enrollType) {
                this.enrollType = enrollType;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public void setPayPrice(Object payPrice) {
                this.payPrice = payPrice;
            }

            public void setOrderNo(Object orderNo) {
                this.orderNo = orderNo;
            }

            public void setHeadUrl(Object headUrl) {
                this.headUrl = headUrl;
            }

            public void setExtPay(Object extPay) {
                this.extPay = extPay;
            }

            public void setRefundMessage(Object refundMessage) {
                this.refundMessage = refundMessage;
            }

            public void setSelectKey(Object selectKey) {
                this.selectKey = selectKey;
            }

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getActiveId() {
                return activeId;
            }

            public String getName() {
                return name;
            }

            public String getCellphone() {
                return cellphone;
            }

            public String getQrCode() {
                return qrCode;
            }

            public String getIdentifyingCode() {
                return identifyingCode;
            }

            public String getStatus() {
                return status;
            }

            public long getCreateDate() {
                return createDate;
            }

            /**
             * Returns whatever object was stored, possibly null; casting it to Integer and
             * unboxing without a check can throw.
             */
            public Object getTeamNum() {
                return teamNum;
            }

            public Object getWithNumber() {
                return withNumber;
            }

            public String getUserId() {
                return userId;
            }

            public String getEnrollType() {
                return enrollType;
            }

            /**
             * Returns the stored object as is; a caller expecting a number must check its type
             * first.
             */
            public Object getPrice() {
                return price;
            }

            public Object getPayPrice() {
                return payPrice;
            }

            public Object getOrderNo() {
                return orderNo;
            }

            public Object getHeadUrl() {
                return headUrl;
            }

            public Object getExtPay() {
                return extPay;
            }

            public Object getRefundMessage() {
                return refundMessage;
            }

            /**
             * Returns the stored value unchanged, or null when setSelectKey was never called.
             */
            public Object getSelectKey() {
                return selectKey;
            }
        }
    }
}
