// Part of the stand-in backend: wallet endpoints (recharge, gift ledger, income and expense, coupons,
// consultation orders and their payment, review and refund, collected events).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class WalletHandler {

    /** my_order's type codes: 0 all, 1 to pay, 2 to consult, 3 to review, 4 done, 5 to confirm, 6 consulting, 7 cancelled. */
    static final String[] ORDER_TYPES = {"", "new", "approved", "onestimate", "completed", "pending", "approving", "cancelled"};
    static final String[][] STATUS_NAMES = {{"new", "待付款"}, {"pending", "待确认"}, {"approved", "待咨询"},
            {"approving", "咨询中"}, {"onestimate", "待评价"}, {"completed", "已完成"}, {"cancelled", "已取消"},
            {"refunding", "退款中"}, {"refund", "退款完成"}, {"refuse", "退款：拒绝"}};
    /** Status changes /api_order/update allows: target, then the states it may come from. */
    static final String[][] UPDATES = {{"cancelled", "new", "pending", "approved"}, {"approved", "pending"},
            {"onestimate", "approved", "approving"}, {"deleted", "cancelled", "completed", "refund", "refuse"}};

    private final Store store;

    public WalletHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/RechargeController/selectMoneyCashList", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(copies(store.table("rechargePackages")))));
        r.add("/RechargeController/create_order", q -> rechargeOrder(q, "app_wechat"));
        r.add("/RechargeController/create_ali_order", q -> rechargeOrder(q, "app_ali"));
        r.add("/b_wallet/accountBookList", this::accountBook);
        r.add("/b_wallet/inAndOutMoney", this::inAndOut);
        r.add("/ffxl_coupon/all_coupon", this::allCoupons);
        r.add("/ffxl_coupon/amb_coupon", this::couponCentre);
        r.add("/ffxl_coupon/get_coupon", this::claimCoupon);
        r.add("/api_order/my_order", this::myOrders);
        r.add("/api_order/detail", q -> withOrder(store, q.param("id"), o -> Reply.ok(orderView(o))));
        r.add("/api_order/update", this::updateOrder);
        r.add("/api_order/estimate", this::review);
        r.add("/api_order/order_cancelled", this::askRefund);
        r.add("/api_order/record_detail", q -> withOrder(store, q.param("orderId"), o -> o.has("logList")
                ? Reply.ok(obj("payChannel", str(o, "payChannel"), "logList", o.get("logList").deepCopy(),
                        "lastStatus", str(o, "lastStatus")))
                : Reply.fail("4004", "该订单没有退款记录")));
        r.add("/api_ali_pay/create_order", q -> payOrder(q, "app_ali"));
        r.add("/api_wechat_pay/create_order", q -> payOrder(q, "app_wechat"));
        r.add("/api_ali_pay/client_synchro_notify", this::aliNotify);
        // The WeChat result page's notices carry no order: each is kept; another area's handler may answer them instead.
        for (String path : new String[]{"/active_order_wechat/wechat_async_notify", "/test_order_wechat/client_synchro_notify",
                "/room_order_api_wechat_pay/client_synchro_notify"}) {
            if (r.get(path) == null) r.add(path, q -> Reply.ok(store.insert("payNotices", obj("path", path)).deepCopy(), "已收到支付通知"));
        }
        r.add("/ffxl_active_favorite/favorite_list", this::favorites);
        r.add("/ffxl_active_favorite/delete_favorite", this::deleteFavorite);
    }

    private static JsonArray copies(List<JsonObject> rows) {
        return Store.page(rows, 1, Math.max(rows.size(), 1));
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- recharge

    /** Makes an unpaid recharge order for the package; nothing is paid here, so the balance stays. */
    private Reply rechargeOrder(Request q, String channel) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject pack = store.find("rechargePackages", "id", q.param("cashId"));
            if (pack == null) return Reply.fail(q.has("cashId") ? "4004" : "4001", "请选择充值套餐");
            if (money(q.param("totalAmount")) != money(str(pack, "price"))) return Reply.fail("4001", "充值金额与套餐不符");
            JsonObject o = store.insert("orders", obj("orderNo", "RC" + store.newId(), "orderType", "recharge",
                    "userId", str(u, "id"), "cashId", str(pack, "id"), "money", str(pack, "money"),
                    "payAmount", String.format("%.2f", money(str(pack, "price"))), "payChannel", channel, "payStatus", "unpaid"));
            return Reply.ok(payFields(o, channel), "订单已创建");
        });
    }

    /** What the payment SDKs are handed: WeChat's signed fields or Alipay's order string. */
    private JsonObject payFields(JsonObject o, String channel) {
        if ("app_ali".equals(channel)) {
            // The order string carries only the trade number and amount with no sign parameter,
            // unlike the signed order string the Alipay app SDK expects.
            return obj("orderStr", "out_trade_no=" + str(o, "orderNo") + "&total_amount=" + str(o, "payAmount"),
                    "orderId", str(o, "id"));
        }
        // appId and partnerId are fixed values, and nonceStr and paySign are random tokens;
        // paySign is not a signature over the other fields as WeChat Pay requires.
        return obj("appId", "stub-app", "partnerId", "stub-partner", "prepayId", str(o, "orderNo"),
                "nonceStr", store.randomToken(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "paySign", store.randomToken(), "serialNumber", str(o, "orderNo"), "orderId", str(o, "id"));
    }

    // ---------------------------------------------------------------- ledger and flows

    /** Wishes the user received (type in) or sent (type out), newest first. */
    private Reply accountBook(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String field = "out".equals(q.param("type")) ? "fromUserId" : "toUserId";
            List<JsonObject> rows = store.where("wishes", field, str(u, "id"));
            Store.newestFirst(rows, "sendDate");
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply inAndOut(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.where("walletFlows", "userId", str(u, "id"))) {
                double m = money(str(f, "amount"));
                rows.add(obj("id", str(f, "id"), "titleContent", str(f, "remark"), "buyContent", m < 0 ? "支出" : "收入",
                        "wishAmount", String.format("%.2f", Math.abs(m)), "inOutMoney", m < 0 ? "0" : "1",
                        "sendDate", num(f, "createDate")));
            }
            Store.newestFirst(rows, "sendDate");
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    // ---------------------------------------------------------------- coupons

    private Reply allCoupons(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonArray unused = new JsonArray(), used = new JsonArray(), expired = new JsonArray();
            for (JsonObject c : store.where("coupons", "userId", str(u, "id"))) {
                String s = str(c, "status");
                if ("used".equals(s)) used.add(c.deepCopy());
                else if ("expired".equals(s) || num(c, "validityEndDate") < System.currentTimeMillis()) expired.add(c.deepCopy());
                else unused.add(c.deepCopy());
            }
            return Reply.ok(obj("unusedCouponList", unused, "usedCouponList", used, "expiredCouponList", expired));
        });
    }

    private boolean claimed(String userId, String saleId) {
        for (JsonObject c : store.where("coupons", "userId", userId)) if (saleId.equals(str(c, "saleId"))) return true;
        return false;
    }

    /** The coupons on offer, with receiveStatus 1 claimed by this user, 2 can claim, 3 none left. */
    private Reply couponCentre(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.table("couponSales")) {
                JsonObject c = s.deepCopy();
                c.addProperty("saleId", str(s, "id"));
                c.addProperty("validity", str(s, "validityDays") + "天内有效");
                c.addProperty("receiveStatus", claimed(str(u, "id"), str(s, "id")) ? "1"
                        : num(s, "received") >= num(s, "total") ? "3" : "2");
                rows.add(c);
            }
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply claimCoupon(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject s = store.find("couponSales", "id", q.param("saleId"));
            if (s == null || !str(s, "couponId").equals(q.param("couponId"))) return Reply.fail("4004", "优惠券不存在");
            if (claimed(str(u, "id"), str(s, "id"))) return Reply.fail("4005", "您已领取过");
            if (num(s, "received") >= num(s, "total")) return Reply.fail("4006", "优惠券已领完");
            s.addProperty("received", num(s, "received") + 1);
            long now = System.currentTimeMillis();
            JsonObject c = store.insert("coupons", obj("userId", str(u, "id"), "saleId", str(s, "id"),
                    "couponId", str(s, "couponId"), "couponName", str(s, "couponName"), "couponAmount", str(s, "couponAmount"),
                    "category", str(s, "category"), "labelId", str(s, "labelId"), "status", "unused",
                    "validityStartDate", now, "validityEndDate", now + num(s, "validityDays") * 86400000L));
            return Reply.ok(c.deepCopy(), "领取成功");
        });
    }

    // ---------------------------------------------------------------- consultation orders

    /** Runs the action on the consultation order with this id, or answers the missing order. */
    static Reply withOrder(Store store, String id, java.util.function.Function<JsonObject, Reply> action) {
        JsonObject o = store.find("orders", "id", id);
        if (o == null || !"consult".equals(str(o, "orderType")) || "deleted".equals(str(o, "orderStatus"))) {
            return Reply.fail(id.isEmpty() ? "4001" : "4004", "订单不存在");
        }
        return action.apply(expire(o));
    }

    /** An unpaid consultation order left for 30 minutes is cancelled by the system, as the app tells the user. */
    static JsonObject expire(JsonObject o) {
        if ("consult".equals(str(o, "orderType")) && "new".equals(str(o, "orderStatus")) && "unpaid".equals(str(o, "payStatus"))
                && num(o, "createDate") + 30 * 60 * 1000L < System.currentTimeMillis()) {
            o.addProperty("orderStatus", "cancelled");
            o.addProperty("cancelledReason", "超过30分钟未支付");
        }
        return o;
    }

    static String statusName(String status) {
        for (String[] s : STATUS_NAMES) if (s[0].equals(status)) return s[1];
        return status;
    }

    /** The order as the app's order beans read it, with its counsellor and where the counsellor consults. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject c = store.find("counselors", "id", str(o, "counselorId"));
        v.add("counselor", obj("id", str(c, "id"), "name", str(c, "name"), "headUrl", str(c, "headUrl"),
                "address", str(c, "consultAddress")));
        v.addProperty("address", str(c, "consultAddress"));
        v.addProperty("statusName", statusName(str(o, "orderStatus")));
        v.addProperty("totalAmount", money(str(o, "payAmount")));
        v.addProperty("realAmount", str(o, "payAmount"));
        if (!v.has("cardAmount")) v.addProperty("cardAmount", "0.00");
        if (!v.has("realConsultTime")) v.addProperty("realConsultTime", "0");
        return v;
    }

    private Reply myOrders(Request q) {
        return store.withUser(q.param("userId"), u -> {
            int type = q.intParam("type", 0);
            String status = type > 0 && type < ORDER_TYPES.length ? ORDER_TYPES[type] : "";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("orders", "userId", str(u, "id"))) {
                String s = str(expire(o), "orderStatus");
                if (!"consult".equals(str(o, "orderType")) || "deleted".equals(s)) continue;
                if (!status.isEmpty() && !status.equals(s)) continue;
                if (q.has("serviceType") && !q.param("serviceType").equals(str(o, "serviceType"))) continue;
                rows.add(orderView(o));
            }
            Store.newestFirst(rows, "createDate");
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply updateOrder(Request q) {
        return withOrder(store, q.param("id"), o -> {
            for (String[] t : UPDATES) {
                if (!t[0].equals(q.param("orderStatus"))) continue;
                if (!Arrays.asList(t).subList(1, t.length).contains(str(o, "orderStatus"))) break;
                o.addProperty("orderStatus", t[0]);
                return Reply.ok(null, "操作成功");
            }
            return Reply.fail("4009", "订单" + statusName(str(o, "orderStatus")) + "，不能执行此操作");
        });
    }

    private Reply review(Request q) {
        return withOrder(store, q.param("orderId"), o -> store.withUser(q.param("userId"), u -> {
            if (!str(o, "userId").equals(str(u, "id"))) return Reply.fail("4006", "只能评价自己的订单");
            if (!"onestimate".equals(str(o, "orderStatus"))) return Reply.fail("4009", "该订单现在不能评价");
            if (!q.has("content")) return Reply.fail("4001", "评价内容不能为空");
            int level = q.intParam("serviceLevel", 5);
            store.insert("counselorComments", obj("counselorId", str(o, "counselorId"), "orderId", str(o, "id"),
                    "userId", str(u, "id"), "userName", str(u, "name"), "headUrl", str(u, "headUrl"),
                    "content", q.param("content"), "serviceLevel", Math.max(1, Math.min(5, level)),
                    "see", "1".equals(q.param("see")), "tagId", q.param("tagId"), "replyText", "", "read", false));
            o.addProperty("orderStatus", "completed");
            return Reply.ok(null, "评价成功");
        }));
    }

    private static void log(JsonObject o, String status, String result) {
        if (!o.has("logList")) o.add("logList", new JsonArray());
        o.getAsJsonArray("logList").add(obj("status", status, "result", result,
                "applyDate", String.valueOf(System.currentTimeMillis())));
        o.addProperty("lastStatus", status);
    }

    /** A paid order that is not being refunded may ask for its money back; the server then handles it. */
    private Reply askRefund(Request q) {
        return withOrder(store, q.param("id"), o -> {
            if (!q.has("msg")) return Reply.fail("4001", "退款理由不能为空");
            if (!"paid".equals(str(o, "payStatus")) || money(str(o, "payAmount")) <= 0) return Reply.fail("4009", "该订单没有可退的金额");
            if (o.has("logList")) return Reply.fail("4005", "该订单已申请过退款");
            o.addProperty("refundReason", q.param("msg"));
            o.addProperty("orderStatus", "refunding");
            log(o, "application", "退款申请已提交");
            return Reply.ok(null, "申请成功");
        });
    }

    /** Hands the payment SDK the fields for an unpaid order of the user. */
    private Reply payOrder(Request q, String channel) {
        return withOrder(store, q.param("id"), o -> store.withUser(q.param("userId"), u -> {
            if (!str(o, "userId").equals(str(u, "id"))) return Reply.fail("4006", "不是您的订单");
            if (!"new".equals(str(o, "orderStatus")) || !"unpaid".equals(str(o, "payStatus"))) {
                return Reply.fail("4009", "订单" + statusName(str(o, "orderStatus")) + "，不能支付");
            }
            o.addProperty("payChannel", channel);
            return Reply.ok(payFields(o, channel));
        }));
    }

    /** The app's report of Alipay's answer: only "9000" marks the order paid. */
    private Reply aliNotify(Request q) {
        return withOrder(store, q.param("orderId"), o -> {
            if (!"9000".equals(q.param("resultStatus"))) return Reply.ok(null, "未支付");
            if ("new".equals(str(o, "orderStatus"))) {
                o.addProperty("payStatus", "paid");
                o.addProperty("orderStatus", "pending");
                o.addProperty("payDatetime", System.currentTimeMillis());
            }
            return Reply.ok(null, "支付成功");
        });
    }

    // ---------------------------------------------------------------- collected events

    private Reply favorites(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.where("activeFavorites", "userId", str(u, "id"))) {
                JsonObject v = f.deepCopy();
                JsonObject a = store.find("actives", "id", str(f, "sourceId"));
                for (String[] k : new String[][]{{"activeName", "activeName"}, {"activeImg", "activeImg1"}, {"address", "address"},
                        {"lat", "lat"}, {"lng", "lng"}}) {
                    if (a != null && !str(a, k[1]).isEmpty()) v.addProperty(k[0], str(a, k[1]));
                }
                rows.add(v);
            }
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    /** sourceId names the collected event; the collection list sends the collection's own id. */
    private Reply deleteFavorite(Request q) {
        return store.withUser(q.param("userId"), u -> {
            for (JsonObject f : store.where("activeFavorites", "userId", str(u, "id"))) {
                if (q.param("sourceId").equals(str(f, "sourceId")) || q.param("sourceId").equals(str(f, "id"))) {
                    store.table("activeFavorites").remove(f);
                    return Reply.ok(null, "取消收藏");
                }
            }
            return Reply.fail(q.has("sourceId") ? "4004" : "4001", "没有这条收藏");
        });
    }
}
