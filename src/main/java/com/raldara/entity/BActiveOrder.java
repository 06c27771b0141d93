/*
 * Extends the base activity order record with payment-channel, order-status, payment-status and
 * source codes. It adds display values copied in from related records, such as activity name,
 * image, address, times and seller name, along with flags, counts and the order's tickets and
 * history. Every added member is a plain field with a pass-through getter and setter, with no
 * validation. The order status and the payment status use two separate sets of codes.
 */
package com.raldara.entity;

import java.util.List;

public class BActiveOrder extends BaseBActiveOrder {
    /** 支付渠道：微信 */
    public static final String PAY_CHANNEL_APP_WECHAT = "app_wechat";
    /** 支付渠道：ali */
    public static final String PAY_CHANNEL_APP_ALI = "app_ali";

    /**
     * Order statuses are stored and compared as strings, so a comparison must use equals rather
     * than ==.
     */
    public static final String ORDER_STATUS_NEW = "new";
    public static final String ORDER_STATUS_WAIT_TEAM = "wait_team";//拼团中
    public static final String ORDER_STATUS_WAIT_PARTAKE = "wait_partake";//待参与
    public static final String ORDER_STATUS_CANCEL = "cancel";//取消
    public static final String ORDER_STATUS_DOWN = "down";//拼团成功
    public static final String ORDER_STATUS_FAIL = "fail";//拼团失败
    public static final String ORDER_STATUS_REFUND = "refund";//退款成功
    public static final String ORDER_STATUS_WAIT_REFUND = "wait_refund";//待退款
    /**
     * The constant's name mentions waiting, but its value is delete. Match on the constant itself
     * rather than on a string spelled from its name.
     */
    public static final String ORDER_STATUS_WAIT_DELETE = "delete";//标记删除

    /**
     * Payment-status codes are a set of values distinct from the order statuses above, so check a
     * value against the set for the field it sits in.
     */
    public static final String PAY_STATUS_UNPAY = "unpay";//未支付
    public static final String PAY_STATUS_PAID = "paid";//已支付
    /** 来源渠道：应用 */
    public static final String SOURCE_FFXL_APP = "ffxl_app";

    /**
     * The refund message is free text with no length or content rule here.
     */
    private String refundMsg;

    /** 附加属性--活动图片 */
    private String activeImg;
    /**
     * This links to another order only by an id string. Nothing here checks that such an order
     * exists.
     */
    private String oldOrderId;
    private String selectStatus;
    /**数量*/
    private int orderCount;

    /**
     * The flags here and in extRefund and extBuchajia are Boolean objects, so each can be null as
     * well as true or false. Unboxing a null flag into a boolean throws a NullPointerException, so
     * test for null first.
     */
    private Boolean extBaoming;
    /**
     * The team and companion counts are ints that read 0 until set. No rule here relates them to
     * orderCount or to the ticket list size.
     */
    private int teamNum;
    private int withNumber;
    /**
     * The ticket list reference is kept and returned as given, so callers share the same list
     * object.
     */
    private List<BActiveOrderTicket> ticketList;
    private Boolean extRefund;
    /** 地址 */
    private String address;
    /** 开始时间 */
    private String beginTime;
    /** 活动名称 */
    private String activeName;
    /** 订单人 */
    private String userName;

    /**
     * The history list is likewise held by reference without copying.
     */
    private List<BBuyFriendHistory> historyList;
    private String sellerName;

    private String extTicketId;
    private String headUrl;
    private Boolean extBuchajia;
    /**
     * The begin and end times are strings with no format enforced, so ordering them needs parsing
     * first.
     */
    private String endTime;
    /**
     * The shortfall count is an int defaulting to 0. It is not computed from teamNum or other
     * fields here.
     */
    private int lackCount;

    public int getLackCount() {
        return lackCount;
    }

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Boolean getExtBuchajia() {
        return extBuchajia;
    }

    public void setExtBuchajia(Boolean extBuchajia) {
        this.extBuchajia = extBuchajia;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getExtTicketId() {
        return extTicketId;
    }

    public void setExtTicketId(String extTicketId) {
        this.extTicketId = extTicketId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public List<BBuyFriendHistory> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<BBuyFriendHistory> historyList) {
        this.historyList = historyList;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getOldOrderId() {
        return oldOrderId;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public Boolean getExtBaoming() {
        return extBaoming;
    }

    public void setExtBaoming(Boolean extBaoming) {
        this.extBaoming = extBaoming;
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

    public List<BActiveOrderTicket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<BActiveOrderTicket> ticketList) {
        this.ticketList = ticketList;
    }

    public Boolean getExtRefund() {
        return extRefund;
    }

    public void setExtRefund(Boolean extRefund) {
        this.extRefund = extRefund;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
