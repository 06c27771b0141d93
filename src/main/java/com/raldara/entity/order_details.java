/*
 * Holds a nested, mutable value tree with no logic beyond field access. The top-level object keeps
 * a code, a message, a success flag, an untyped module, one DataEntity and one ExtraDataEntity.
 * DataEntity carries scalar order fields plus two lists, ticketList and historyList, and both
 * lists hold TicketListEntity elements. Each field is written and read only through its own setter
 * and getter, with no validation, defaults or cross-field checks. So no call order is required,
 * and any field may still hold its language default when read. Setters and getters pass references
 * straight through, so lists and nested objects are shared with the caller, not copied.
 */
package com.raldara.entity;

import java.util.List;

/**
 * Top-level container. A fresh instance has null code, message, module, data and extraData, and
 * success is false until the setters run, so callers of getData() must allow for null.
 */
public class order_details {
    /**
     * Typed as Object, so any value can be stored here, and a reader must check or cast its
     * runtime type before use.
     */
    private Object module;
    /**
     * The code is kept as text, so matching it with equals is character for character: "200" and
     * "0200" count as different values.
     */
    private String code;
    private String message;
    private DataEntity data;
    private ExtraDataEntity extraData;
    /**
     * Primitive boolean: a flag that was never set and an explicit false both read back as false
     * and cannot be told apart.
     */
    private boolean success;

    public void setModule(Object module) {
        this.module = module;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the reference as given, including null. Later changes made through that DataEntity
     * are visible through getData() because no copy is taken.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setExtraData(ExtraDataEntity extraData) {
        this.extraData = extraData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public DataEntity getData() {
        return data;
    }

    public ExtraDataEntity getExtraData() {
        return extraData;
    }

    /**
     * Uses a get prefix rather than is for a boolean, so code that looks up properties by accessor
     * name must expect getSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Order record nested under data. Being a static nested class, it holds no reference to an
     * enclosing order_details, so it can be created and filled on its own before being passed to
     * setData.
     */
    public static class DataEntity {
        private String id;
        private String activeId;
        private String sellerId;
        private String userId;
        private String orderNo;
        private String enrollType;
        private String enrollId;
        /**
         * The status fields payStatus and orderStatus are free-form strings. There is no enum or
         * allowed-value check here, so any text, including null, is accepted.
         */
        private String payStatus;
        private String orderStatus;
        private String source;
        private String payChannel;
        private Object payDatetime;
        private Object prepayId;
        private String serialNumber;
        /**
         * price, payPrice, quantity, totalAmount and payAmount are primitive doubles that default
         * to 0.0. No method here computes totalAmount or payAmount from price and quantity, so
         * each must be set on its own and they can disagree.
         */
        private double price;
        private double payPrice;
        private double quantity;
        private double totalAmount;
        /**
         * Unlike the neighbouring amounts, discountAmount is Object. It may hold null or a number
         * of any boxed type and needs a type check before arithmetic.
         */
        private Object discountAmount;
        private double payAmount;
        private String createUserId;
        /**
         * createDate and modifyDate are long primitives that read back as 0 when never set, so 0
         * cannot be told apart from a missing value.
         */
        private long createDate;
        private String modifyUserId;
        private long modifyDate;
        /**
         * errCode is plain text with no relation enforced to code or success on the outer object.
         */
        private String errCode;
        private Object vouchersId;
        private Object repairOrderId;
        private Object ticketId;
        private String address;
        /**
         * beginTime and endTime are stored as strings here, with no parsing and no check that one
         * comes before the other.
         */
        private String beginTime;
        private String endTime;
        private String activeName;
        private String activeImg;
        private String userName;
        /**
         * Boxed Boolean, so unlike the primitive fields it can be null. Unboxing getExtRefund()
         * into a boolean throws NullPointerException when it was never set.
         */
        private Boolean extRefund;
        /**
         * withNumber and teamNum are int here but Object in TicketListEntity. Values copied
         * between the two need a conversion in one direction and a type check in the other.
         */
        private int withNumber;
        private int teamNum;
        private Object extBaoming;
        /**
         * orderCount and lackCount are int primitives defaulting to 0. Nothing here derives them
         * from the list sizes, so they can differ from ticketList.size().
         */
        private int orderCount;
        private Object selectStatus;
        private Object oldOrderId;
        private Object refundMsg;
        private Object sellerName;
        private Object extTicketId;
        private String headUrl;
        private Object extBuchajia;
        private int lackCount;
        /**
         * ticketList and historyList share the element type TicketListEntity and start as null,
         * not empty. A caller iterating either must check for null first.
         */
        private List<TicketListEntity> ticketList;
        private List<TicketListEntity> historyList;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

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

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Accepts any object, so a String and a Double are both stored without complaint, and
         * conversion is left to whoever reads the value.
         */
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

        public void setEndTime(String endTime) {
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

        /**
         * Passing null is allowed and leaves the flag in its third, unset state.
         */
        public void setExtRefund(Boolean extRefund) {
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

        /**
         * Keeps the caller's list object itself. Adding to or removing from that list afterwards
         * changes what getHistoryList() returns.
         */
        public void setHistoryList(List<TicketListEntity> historyList) {
            this.historyList = historyList;
        }

        public void setSellerName(Object sellerName) {
            this.sellerName = sellerName;
        }

        public void setExtTicketId(Object extTicketId) {
            this.extTicketId = extTicketId;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setExtBuchajia(Object extBuchajia) {
            this.extBuchajia = extBuchajia;
        }

        public void setLackCount(int lackCount) {
            this.lackCount = lackCount;
        }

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

        /**
         * Returned as Object, and its runtime type is whatever the setter was given.
         */
        public Object getPayDatetime() {
            return payDatetime;
        }

        public Object getPrepayId() {
            return prepayId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public double getPayPrice() {
            return payPrice;
        }

        /**
         * quantity is a double rather than an integer type, so fractional counts can be stored and
         * nothing rounds them.
         */
        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public Object getDiscountAmount() {
            return discountAmount;
        }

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

        public String getEndTime() {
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

        public Boolean getExtRefund() {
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

        public List<TicketListEntity> getHistoryList() {
            return historyList;
        }

        public Object getSellerName() {
            return sellerName;
        }

        public Object getExtTicketId() {
            return extTicketId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public Object getExtBuchajia() {
            return extBuchajia;
        }

        public int getLackCount() {
            return lackCount;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it act directly on this
         * entity's data.
         */
        public List<TicketListEntity> getTicketList() {
            return ticketList;
        }

        /**
         * One entry of either ticketList or historyList. It keeps its own orderId and activeId
         * strings, and nothing here checks them against the enclosing DataEntity's id or activeId.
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
             * Primitive long that reads 0 when unset, while most other non-string members of this
             * class are Object and read null instead.
             */
            private long createDate;
            private Object teamNum;
            private Object withNumber;
            private String userId;
            private String enrollType;
            /**
             * price, payPrice, orderNo and headUrl are Object here, although DataEntity types the
             * same names as double or String. A reader must inspect the runtime type before
             * treating them as numbers or text.
             */
            private Object price;
            private Object payPrice;
            private Object orderNo;
            private Object headUrl;
            private Object extPay;
            private Object refundMessage;
            /**
             * selectKey accepts any value, and no member of this class reads or interprets it.
             */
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

            public Object getSelectKey() {
                return selectKey;
            }
        }
    }

    /**
     * Declares no fields or methods, so an instance carries no data, and getExtraData() can only
     * show whether one was set.
     */
    public static class ExtraDataEntity {
    }
}
