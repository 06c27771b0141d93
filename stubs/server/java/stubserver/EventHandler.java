// Part of the stand-in backend: endpoints (events, sign-ups, event orders, collecting events, cancelling orders on coupons, sponsors).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class EventHandler {

    /** Unpaid orders are cancelled after this time. */
    static final long PAY_WINDOW = 30 * 60 * 1000L;
    /** Enroll types that take one place per order and no coupon. */
    static final List<String> SINGLE = java.util.Arrays.asList("gratis", "sce_active", "crowdfunding");

    private final Store store;

    public EventHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/ffxl_active_v202/detail", this::detail);
        r.add("/ffxl_active/relevance_article", this::article);
        r.add("/ffxl_active/nearby_list_202", this::nearby);
        r.add("/ffxl_active/nearby_list_21", q -> {
            List<JsonObject> rows = openActives();
            rows.sort((a, b) -> Long.compare(num(a, "beginTime"), num(b, "beginTime")));
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
        r.add("/ffxl_active_favorite/create_favorite", this::favorite);
        // the recommended events of the home page and of its full list: the open ones, most viewed first
        r.add("/ffxl_active_v202/recommend_list", q -> {
            List<JsonObject> rows = openActives();
            rows.sort((a, b) -> Long.compare(num(b, "viewCount"), num(a, "viewCount")));
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        // the picked events of the home page and of their full list: the open ones picked, last picked first; none is no data
        r.add("/ffxl_active_v202/pick_list", q -> {
            List<JsonObject> rows = openActives();
            rows.removeIf(a -> num(a, "recommendDate") == 0);
            rows.sort((a, b) -> Long.compare(num(b, "recommendDate"), num(a, "recommendDate")));
            JsonArray page = Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10));
            return page.size() == 0 ? Reply.ok(null, "暂无精品推荐") : Reply.ok(page);
        });
        r.add("/ffxl_active_v202/crowdfunding_log_list", q -> {
            if (!q.has("activeId")) return Reply.fail("4001", "缺少活动id");
            List<JsonObject> rows = store.where("crowdfundingLogs", "activeId", q.param("activeId"));
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
        r.add("/ffxl_active_v202/get_programme_list", q -> {
            if (store.find("actives", "id", q.param("activeId")) == null) return Reply.fail("4004", "活动不存在");
            return Reply.ok(Store.page(store.where("activeProgrammes", "activeId", q.param("activeId")), 1, 100));
        });
        r.add("/ffxl_active_v202/get_programme_price", this::prices);
        r.add("/ffxl_active/get_by_type", this::enrollTypes);
        r.add("/active_order_ali_v202/create_order", q -> createOrder(q, "app_ali"));
        r.add("/active_order_wechat_v202/create_order", q -> createOrder(q, "app_wechat"));
        r.add("/amount_pay/pay_active", q -> createOrder(q, "amount"));
        r.add("/active_order_ali/create_order", q -> payAgain(q, "app_ali"));
        r.add("/active_order_wechat/create_order", q -> payAgain(q, "app_wechat"));
        // In Alipay's real flow, the asynchronous notification comes from Alipay's servers after a
        // payment, and the receiving side checks its signature and records the trade. This handler
        // instead reads only orderId, changes nothing, and reports the order's stored payStatus.
        r.add("/active_order_ali/ali_async_notify", q -> {
            JsonObject o = order(q.param("orderId"));
            if (o == null) return Reply.fail(q.has("orderId") ? "4004" : "4001", "缺少支付订单");
            return "paid".equals(str(o, "payStatus")) ? Reply.ok(null, "支付成功") : Reply.fail("4005", "订单未支付");
        });
        Router.Handler otherOrders = r.get("/ffxl_coupon/order_cancel");
        r.add("/ffxl_coupon/order_cancel", q -> couponOrderCancel(q, otherOrders));
        r.add("/ffxl_active_v202/my_active", this::myOrders);
        r.add("/ffxl_active_v202/order_detail", this::orderDetail);
        r.add("/active_manage/order_cancel", this::cancel);
        r.add("/active_manage/order_refund", this::refund);
        r.add("/ffxl_active_v202/gratis_refund_code", this::checkInCode);
        r.add("/active_manage/my_active_count", q -> store.withUser(q.param("userId"), u -> {
            JsonObject d = new JsonObject();
            for (String s : new String[]{"new", "wait_team", "wait_partake", "cancel"}) {
                int n = 0;
                for (JsonObject o : userOrders(str(u, "id"))) if (s.equals(str(o, "orderStatus"))) n++;
                d.addProperty(s, String.valueOf(n));
            }
            return Reply.ok(d);
        }));
        r.add("/active_manage/my_active", this::tabOrders);
        r.add("/active_manage/order_detail", this::ticketDetail);
        r.add("/active_manage/order_delete", q -> {
            JsonObject o = order(q.param("id"));
            if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "订单不存在");
            if (!java.util.Arrays.asList("cancel", "down", "refund").contains(str(o, "orderStatus"))) {
                return Reply.fail("4005", "进行中的订单不能删除");
            }
            store.table("activeOrders").remove(o);
            return Reply.ok(null, "删除成功");
        });
        r.add("/ffxl_active/create_recommend_active", q -> {
            if (!q.has("name")) return Reply.fail("4001", "联系人不能为空");
            if (!AccountHandler.isPhone(q.param("cellphone"))) return Reply.fail("4001", "请检查手机号是否正确");
            return Reply.ok(store.insert("sponsorApplications", obj("name", q.param("name"),
                    "cellphone", q.param("cellphone"), "status", "new")).deepCopy(), "提交成功");
        });
        r.add("/active_manage/enroll_active", this::sellerActives);
        r.add("/user_center/manage_active_user", this::signUps);
        r.add("/user_center/manage_active_sign", q -> {
            JsonObject o = order(q.param("orderId"));
            if (o == null) return Reply.fail(q.has("orderId") ? "4004" : "4001", "订单不存在");
            if (!"wait_partake".equals(str(o, "orderStatus"))) return Reply.fail("4005", "该订单不能签到");
            o.addProperty("orderStatus", "down");
            o.addProperty("checkDate", System.currentTimeMillis());
            return Reply.ok(null, "签到成功");
        });
        r.add("/active_manage/send_email", q -> {
            if (!q.param("emailAccount").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return Reply.fail("4001", "邮箱不正确");
            if (store.find("actives", "id", q.param("activeId")) == null) return Reply.fail("4004", "活动不存在");
            store.insert("sentEmails", obj("emailAccount", q.param("emailAccount"), "activeId", q.param("activeId"),
                    "excelUrl", q.param("excelUrl")));
            return Reply.ok(null, "发送成功");
        });
    }

    // ---------------------------------------------------------------- events

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** before (sign-up open), playing (under way) or close, from the event's times. */
    static String status(JsonObject a) {
        long now = System.currentTimeMillis();
        return now < num(a, "beginTime") ? "before" : now < num(a, "endTime") ? "playing" : "close";
    }

    private List<JsonObject> openActives() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.table("actives")) if ("before".equals(status(a))) rows.add(a);
        return rows;
    }

    private boolean member(String sceId, String userId) {
        for (JsonObject m : store.where("sceMembers", "sceId", sceId)) if (userId.equals(str(m, "userId"))) return true;
        return false;
    }

    /** Places taken in a price tier by orders that still hold them. */
    private long taken(String priceId) {
        long n = 0;
        for (JsonObject o : store.where("activeOrders", "programmePriceId", priceId)) {
            expire(o);
            if (!"cancel".equals(str(o, "orderStatus")) && !"refund".equals(str(o, "orderStatus"))) n += num(o, "quantity");
        }
        return n;
    }

    private double raised(JsonObject a) {
        double sum = num(a, "baseCrowdfundingPrice");
        for (JsonObject o : store.where("activeOrders", "activeId", str(a, "id"))) {
            if ("paid".equals(str(o, "payStatus"))) sum += Double.parseDouble(str(o, "payAmount"));
        }
        return sum;
    }

    private Reply detail(Request q) {
        JsonObject a = store.find("actives", "id", q.param("id"));
        if (a == null) return Reply.fail(q.has("id") ? "4004" : "4001", "活动不存在");
        String uid = q.param("favoriteUserId"), sceId = q.param("sceId");
        JsonObject d = a.deepCopy();
        d.remove("baseCrowdfundingPrice");
        d.addProperty("status", status(a));
        d.addProperty("extBaoMing", "before".equals(status(a)) && !store.where("activeProgrammes", "activeId", str(a, "id")).isEmpty());
        JsonArray heads = new JsonArray();
        boolean fav = false;
        List<JsonObject> favs = store.where("activeFavorites", "sourceId", str(a, "id"));
        for (JsonObject f : favs) {
            fav |= !uid.isEmpty() && uid.equals(str(f, "userId"));
            JsonObject u = store.find("users", "id", str(f, "userId"));
            if (heads.size() < 8) heads.add(obj("id", str(f, "id"), "sourceId", str(a, "id"), "userId", str(f, "userId"),
                    "type", "active", "headUrl", str(u, "headUrl"), "createDate", num(f, "createDate")));
        }
        d.add("headUrlList", heads);
        d.addProperty("favorite", fav);
        d.addProperty("favoriteCount", favs.size());
        boolean bought = false;
        for (JsonObject o : store.where("activeOrders", "activeId", str(a, "id"))) {
            expire(o);
            bought |= uid.equals(str(o, "userId")) && !"cancel".equals(str(o, "orderStatus"));
        }
        if (!sceId.isEmpty()) {
            d.addProperty("extSceBuy", bought);
            d.addProperty("extFree", sceId.equals(str(a, "sceId")) && member(sceId, uid));
        }
        long days = Math.max(0, (num(a, "beginTime") - System.currentTimeMillis()) / 86400000L);
        d.addProperty("remainingDays", String.valueOf(days));
        if ("crowdfunding".equals(str(a, "enrollType"))) {
            double now = raised(a), target = num(a, "crowdfundingPrice");
            d.addProperty("nowCrowdfundingPrice", String.format("%.2f", now));
            d.addProperty("percentumSchedule", String.format("%.3f", target > 0 ? Math.min(1, now / target) : 0));
            int n = 0;
            for (JsonObject o : store.where("activeOrders", "activeId", str(a, "id"))) if ("paid".equals(str(o, "payStatus"))) n++;
            d.addProperty("nowOrderCount", n);
        }
        a.addProperty("viewCount", num(a, "viewCount") + 1);
        return Reply.ok(d);
    }

    /** The event's strategy article with its supports, as the detail's article card reads it. */
    private Reply article(Request q) {
        JsonObject a = store.find("actives", "id", q.param("activeId"));
        JsonObject art = a == null ? null : store.find("articles", "id", str(a, "articleId"));
        if (art == null) return Reply.fail("4004", "暂无相关文章");
        List<JsonObject> supports = store.where("articleSupports", "articleId", str(art, "id"));
        boolean mine = false;
        for (JsonObject s : supports) mine |= q.param("userId").equals(str(s, "userId"));
        return Reply.ok(obj("id", str(art, "id"), "title", str(art, "title"), "imgUrl", str(art, "imgUrl"),
                "articleType", str(art, "articleType"), "readCount", str(art, "readCount"),
                "supportCount", String.valueOf(supports.size()), "articleSupport", mine,
                "extHaveReleList", store.where("articles", "articleType", str(art, "articleType")).size() > 1));
    }

    private static double distance(JsonObject a, double lat, double lng) {
        try {
            double dLat = Double.parseDouble(str(a, "lat")) - lat, dLng = Double.parseDouble(str(a, "lng")) - lng;
            return Math.sqrt(dLat * dLat + dLng * dLng) * 111000;
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** Open off-line events nearest to the user's position first; the soonest first when the position is unknown. */
    private Reply nearby(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : openActives()) if ("off-line".equals(str(a, "line"))) rows.add(a);
        rows.sort((x, y) -> Long.compare(num(x, "beginTime"), num(y, "beginTime")));
        double lat, lng;
        try {
            lat = Double.parseDouble(q.param("userLat"));
            lng = Double.parseDouble(q.param("userLng"));
        } catch (NumberFormatException e) {
            return Reply.ok(Store.page(rows, 1, 5));
        }
        rows.sort((x, y) -> Double.compare(distance(x, lat, lng), distance(y, lat, lng)));
        JsonArray out = Store.page(rows, 1, 5);
        for (int i = 0; i < out.size(); i++) {
            JsonObject o = out.get(i).getAsJsonObject();
            o.addProperty("distance", String.valueOf(Math.round(distance(o, lat, lng))));
        }
        return Reply.ok(out);
    }

    // ---------------------------------------------------------------- favourites

    /** Collects the event; the row carries what the collection list (WalletHandler) shows. */
    private Reply favorite(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject a = store.find("actives", "id", q.param("sourceId"));
            if (a == null) return Reply.fail(q.has("sourceId") ? "4004" : "4001", "活动不存在");
            for (JsonObject f : store.where("activeFavorites", "userId", str(u, "id"))) {
                if (str(a, "id").equals(str(f, "sourceId"))) return Reply.fail("4005", "已经收藏过了");
            }
            store.insert("activeFavorites", obj("userId", str(u, "id"), "sourceId", str(a, "id"), "activeName", str(a, "activeName"),
                    "activeImg", str(a, "activeImg1"), "address", str(a, "address"), "lat", str(a, "lat"), "lng", str(a, "lng"),
                    "line", str(a, "line"), "tag", str(a, "tag")));
            return Reply.ok(null, "收藏成功");
        });
    }

    // ---------------------------------------------------------------- sign-up and orders

    private Reply prices(Request q) {
        JsonObject p = store.find("activeProgrammes", "id", q.param("programmeId"));
        if (p == null) return Reply.fail(q.has("programmeId") ? "4004" : "4001", "场次不存在");
        if (q.has("sceId") && !member(q.param("sceId"), q.param("userId"))) return Reply.fail("3001", "你没有权限参加此活动");
        JsonArray out = new JsonArray();
        for (JsonObject t : store.where("activePrices", "programmeId", str(p, "id"))) {
            JsonObject c = t.deepCopy();
            c.remove("enrollLimit");
            if (t.has("enrollLimit")) c.addProperty("surplusEnrollCount", Math.max(0, num(t, "enrollLimit") - taken(str(t, "id"))));
            c.addProperty("enrollmentCount", taken(str(t, "id")));
            c.addProperty("activeId", str(p, "activeId"));
            out.add(c);
        }
        return Reply.ok(out);
    }

    /** The event's enroll types; a with-friend type carries its groups of joined friends, the newest (forming) group first. */
    private Reply enrollTypes(Request q) {
        JsonObject a = store.find("actives", "id", q.param("activeId"));
        if (a == null) return Reply.fail(q.has("activeId") ? "4004" : "4001", "活动不存在");
        JsonArray out = new JsonArray();
        for (JsonObject e : store.where("activeEnrolls", "activeId", str(a, "id"))) {
            JsonObject d = e.deepCopy();
            List<JsonObject> tickets = store.where("activeFriendTickets", "enrollId", str(e, "id"));
            d.addProperty("nowCount", tickets.size());
            d.addProperty("residueCount", Math.max(0, num(e, "toplimitNumber") - tickets.size()));
            d.addProperty("extBaoMing", "before".equals(status(a)));
            d.addProperty("timeStamp", num(a, "beginTime"));
            if ("with_friend".equals(str(e, "enrollType"))) {
                java.util.TreeMap<Long, JsonArray> teams = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
                for (JsonObject t : tickets) {
                    JsonObject u = store.find("users", "id", str(t, "userId"));
                    teams.computeIfAbsent(num(t, "teamNum"), k -> new JsonArray()).add(obj("id", str(t, "id"), "activeId", str(a, "id"),
                            "userId", str(t, "userId"), "name", str(u, "name"), "headUrl", str(u, "headUrl"), "teamNum", num(t, "teamNum"),
                            "withNumber", num(e, "withNumber"), "enrollType", "with_friend", "status", str(t, "status"), "createDate", num(t, "createDate")));
                }
                JsonArray groups = new JsonArray();
                for (JsonArray g : teams.values()) groups.add(g);
                d.add("friendList", groups);
            }
            out.add(d);
        }
        return Reply.ok(out);
    }

    static JsonObject order(Store store, String id) {
        return store.find("activeOrders", "id", id);
    }

    private JsonObject order(String id) {
        JsonObject o = order(store, id);
        if (o != null) expire(o);
        return o;
    }

    /** An unpaid order past its pay window is cancelled and gives back its coupon. */
    private void expire(JsonObject o) {
        if ("new".equals(str(o, "orderStatus")) && num(o, "createDate") + PAY_WINDOW < System.currentTimeMillis()) {
            o.addProperty("orderStatus", "cancel");
            releaseCoupon(store, o);
        }
    }

    private List<JsonObject> userOrders(String userId) {
        List<JsonObject> rows = store.where("activeOrders", "userId", userId);
        for (JsonObject o : rows) expire(o);
        Store.newestFirst(rows, "createDate");
        return rows;
    }

    /** The coupon when the user may use it on an order of this category, else null. */
    static JsonObject usableCoupon(Store store, String userId, String couponId, String category) {
        JsonObject c = store.find("coupons", "id", couponId);
        long now = System.currentTimeMillis();
        if (c == null || !userId.equals(str(c, "userId")) || !"unused".equals(str(c, "status"))) return null;
        if (!java.util.Arrays.asList(str(c, "category").split("\\|")).contains(category)) return null;
        return now < num(c, "validityStartDate") || now > num(c, "validityEndDate") ? null : c;
    }

    static void useCoupon(JsonObject coupon, JsonObject order) {
        if (coupon == null) return;
        coupon.addProperty("status", "used");
        coupon.addProperty("orderId", str(order, "id"));
        order.addProperty("couponId", str(coupon, "id"));
    }

    static void releaseCoupon(Store store, JsonObject order) {
        JsonObject c = store.find("coupons", "id", str(order, "couponId"));
        if (c != null && str(order, "id").equals(str(c, "orderId"))) {
            c.addProperty("status", "unused");
            c.remove("orderId");
        }
    }

    /** The reply to an order creation: what the pay screens read, with the payment SDK fields left empty. */
    static Reply payReply(JsonObject o) {
        boolean paid = "paid".equals(str(o, "payStatus"));
        // Alipay's app SDK expects orderStr to be an order string signed by the merchant's server.
        // This stub builds it from the order number alone, so it is not a string Alipay would
        // accept.
        JsonObject d = obj("orderId", str(o, "id"), "orderNo", str(o, "orderNo"), "payStatus", str(o, "payStatus"),
                "orderStatus", str(o, "payStatus"), "payAmount", str(o, "payAmount"),
                "orderStr", paid ? "" : "stub-order=" + str(o, "orderNo"), "serialNumber", str(o, "orderNo"));
        // These six names are the parameters WeChat Pay's app SDK takes from a signed prepay
        // order. This stub leaves every one empty, so no WeChat payment can be opened with them.
        for (String f : new String[]{"appId", "nonceStr", "timeStamp", "prepayId", "paySign", "partnerId"}) d.addProperty(f, "");
        return Reply.ok(d, paid ? "支付成功" : "订单已创建");
    }

    private void markPaid(JsonObject o, JsonObject a) {
        o.addProperty("payStatus", "paid");
        o.addProperty("orderStatus", "wait_partake");
        o.addProperty("payDatetime", System.currentTimeMillis());
        o.addProperty("identifyingCode", String.format("%06d", (long) (Math.random() * 1000000)));
        if ("crowdfunding".equals(str(a, "enrollType"))) {
            store.insert("crowdfundingLogs", obj("activeId", str(a, "id"), "name", str(o, "realName").isEmpty() ? "匿名" : str(o, "realName"),
                    "headUrl", str(store.find("users", "id", str(o, "userId")), "headUrl"),
                    "content", "支持了￥" + str(o, "payAmount"), "type", str(o, "realName").isEmpty() ? "2" : "1"));
        }
    }

    private Reply createOrder(Request q, String channel) {
        if (q.has("id") && !q.has("activeId")) return payAgain(q, channel);
        return store.withUser(q.param("userId"), u -> {
            JsonObject a = store.find("actives", "id", q.param("activeId"));
            if (a == null) return Reply.fail(q.has("activeId") ? "4004" : "4001", "活动不存在");
            if (!"before".equals(status(a))) return Reply.fail("4005", "报名已结束");
            JsonObject p = store.find("activeProgrammes", "id", q.param("programmeId"));
            JsonObject t = store.find("activePrices", "id", q.param("programmePriceId"));
            if (p == null || !str(a, "id").equals(str(p, "activeId")) || t == null || !str(p, "id").equals(str(t, "programmeId"))) {
                return Reply.fail("4001", "请选择场次和票档");
            }
            String type = str(a, "enrollType");
            int qty = q.intParam("quantity", 0);
            if (qty < 1) return Reply.fail("4001", "请添加报名人数");
            if (SINGLE.contains(type) && qty != 1) return Reply.fail("4001", "每个账号限报1个名额");
            if (!AccountHandler.isPhone(q.param("cellphone"))) return Reply.fail("4001", "请填写正确的手机号码");
            if (t.has("enrollLimit") && taken(str(t, "id")) + qty > num(t, "enrollLimit")) return Reply.fail("4005", "名额不足");
            if ("sce_active".equals(type)) {
                if (!q.param("sceId").equals(str(a, "sceId")) || !member(str(a, "sceId"), str(u, "id"))) {
                    return Reply.fail("3001", "你没有权限参加此活动");
                }
                for (JsonObject o : userOrders(str(u, "id"))) {
                    if (str(a, "id").equals(str(o, "activeId")) && !"cancel".equals(str(o, "orderStatus"))) return Reply.fail("4005", "您已经报过名了");
                }
            }
            double price = Double.parseDouble(str(t, "price")), total = price * qty;
            JsonObject coupon = null;
            if (q.has("vouchersId") && !SINGLE.contains(type)) {
                coupon = usableCoupon(store, str(u, "id"), q.param("vouchersId"), "underline");
                if (coupon == null) return Reply.fail("4006", "优惠券不可用");
            }
            double pay = "gratis".equals(type) || "sce_active".equals(type) ? 0
                    : Math.max(0, total - (coupon == null ? 0 : Double.parseDouble(str(coupon, "couponAmount"))));
            if ("amount".equals(channel) && !store.changeBalance(u, -pay, "active", "活动报名：" + str(a, "activeName"))) {
                return Reply.fail("3113", "余额不足");
            }
            JsonObject o = obj("orderNo", "AC" + System.currentTimeMillis(), "orderType", "active", "userId", str(u, "id"),
                    "activeId", str(a, "id"), "sellerId", str(a, "sellerId"), "programmeId", str(p, "id"),
                    "programmePriceId", str(t, "id"), "enrollType", type, "quantity", qty, "price", price,
                    "payAmount", String.format("%.2f", pay), "couponId", "", "payChannel", pay == 0 ? "free" : channel,
                    "payStatus", "unpaid", "orderStatus", "new", "cellphone", q.param("cellphone"),
                    "realName", q.param("realName"), "sceId", q.param("sceId"));
            store.insert("activeOrders", o);
            useCoupon(coupon, o);
            // Only free orders and balance payments become paid here. An Alipay or WeChat order
            // stays unpaid and new, because this stub never receives a payment confirmation from
            // either provider and nothing in this class marks such an order paid.
            if (pay == 0 || "amount".equals(channel)) markPaid(o, a);
            return payReply(o);
        });
    }

    /** Pays an unpaid order again (its id is sent instead of the sign-up fields). */
    private Reply payAgain(Request q, String channel) {
        JsonObject o = order(q.param("id"));
        if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "订单不存在");
        if (!"new".equals(str(o, "orderStatus"))) return Reply.fail("4005", "订单当前状态不能支付");
        // Paying again places no new order with Alipay or WeChat. Only payChannel is relabelled,
        // and payReply returns the same unsigned fields as before.
        o.addProperty("payChannel", channel);
        return payReply(o);
    }

    private JsonObject orderRow(JsonObject o) {
        JsonObject a = store.find("actives", "id", str(o, "activeId"));
        JsonObject p = store.find("activeProgrammes", "id", str(o, "programmeId"));
        String type = str(o, "enrollType");
        boolean refundable = "normal".equals(type) && num(a, "beginTime") - 3 * 86400000L > System.currentTimeMillis();
        return obj("id", str(o, "id"), "activeId", str(o, "activeId"), "activeImg", str(a, "activeImg1"),
                "activeName", str(a, "activeName"), "beginTime", str(p, "programmeName"), "quantity", str(o, "quantity"),
                "totalAmount", str(o, "payAmount"), "orderStatus", str(o, "orderStatus"), "enrollType", type,
                "permitRefund", refundable);
    }

    private Reply myOrders(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : userOrders(str(u, "id"))) rows.add(orderRow(o));
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
    }

    private static String leftDocuments(String status) {
        switch (status) {
            case "wait_partake":
                return "请凭签到码准时参加活动";
            case "cancel":
                return "订单已取消";
            case "wait_refund":
                return "退款申请处理中";
            case "refund":
                return "退款已完成";
            case "down":
                return "感谢您的参与";
            default:
                return "";
        }
    }

    private Reply orderDetail(Request q) {
        JsonObject o = order(q.param("id"));
        if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "订单不存在");
        JsonObject a = store.find("actives", "id", str(o, "activeId"));
        JsonObject p = store.find("activeProgrammes", "id", str(o, "programmeId"));
        JsonObject d = orderRow(o);
        long now = System.currentTimeMillis();
        boolean codeTime = "gratis".equals(str(o, "enrollType")) && now > num(a, "beginTime") - 86400000L;
        d.addProperty("orderNo", str(o, "orderNo"));
        d.addProperty("payAmount", num(o, "quantity") * Double.parseDouble(str(o, "price")));
        d.addProperty("totalAmount", Double.parseDouble(str(o, "payAmount")));
        d.addProperty("payChannel", str(o, "payChannel"));
        d.addProperty("createDate", num(o, "createDate"));
        d.addProperty("payDatetime", num(o, "payDatetime"));
        d.addProperty("prograBeginTimeStamp", num(p, "beginTime"));
        d.addProperty("remainingTime", "new".equals(str(o, "orderStatus")) ? num(o, "createDate") + PAY_WINDOW - now
                : codeTime ? Math.max(0, num(a, "endTime") - now) : 0);
        d.addProperty("gratisRefundCodeTime", codeTime);
        d.addProperty("identifyingCode", str(o, "identifyingCode"));
        d.addProperty("qrCode", str(o, "identifyingCode").isEmpty() ? "" : "http://img.example/qr/" + str(o, "identifyingCode") + ".png");
        d.addProperty("leftDocuments", leftDocuments(str(o, "orderStatus")));
        d.addProperty("realName", str(o, "realName"));
        d.addProperty("cellphone", str(o, "cellphone"));
        d.addProperty("teamStatus", "finish_team");
        for (String f : new String[]{"line", "address", "lat", "lng"}) d.addProperty(f, str(a, f));
        return Reply.ok(d);
    }

    private Reply cancel(Request q) {
        JsonObject o = order(q.param("id"));
        if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "订单不存在");
        boolean teamPlace = "sce_active".equals(str(o, "enrollType")) && "wait_partake".equals(str(o, "orderStatus"));
        if (!"new".equals(str(o, "orderStatus")) && !teamPlace) return Reply.fail("4005", "订单当前状态不能取消");
        o.addProperty("orderStatus", "cancel");
        releaseCoupon(store, o);
        return Reply.ok(null, "取消成功");
    }

    private Reply refund(Request q) {
        JsonObject o = order(q.param("orderId"));
        if (o == null || !str(o, "activeId").equals(q.param("activeId"))) return Reply.fail("4004", "订单不存在");
        if (!q.has("refundReson")) return Reply.fail("4001", "请选择退款原因");
        if (!"wait_partake".equals(str(o, "orderStatus")) || !bool(orderRow(o), "permitRefund")) return Reply.fail("4005", "该订单不能申请退款");
        o.addProperty("orderStatus", "wait_refund");
        o.addProperty("refundMsg", q.param("refundReson"));
        return Reply.ok(null, "申请退款成功");
    }

    private Reply checkInCode(Request q) {
        JsonObject o = order(q.param("orderId"));
        if (o == null) return Reply.fail(q.has("orderId") ? "4004" : "4001", "订单不存在");
        if (!"gratis".equals(str(o, "enrollType")) || !"wait_partake".equals(str(o, "orderStatus"))) return Reply.fail("4005", "该订单不能签到");
        if (!str(o, "identifyingCode").equals(q.param("refundCode"))) return Reply.fail("4001", "签到码不正确");
        o.addProperty("orderStatus", "down");
        o.addProperty("checkDate", System.currentTimeMillis());
        return Reply.ok(null, "签到成功");
    }

    // ---------------------------------------------------------------- the tabbed order screens

    private JsonObject tabRow(JsonObject o) {
        JsonObject a = store.find("actives", "id", str(o, "activeId"));
        return obj("id", str(o, "id"), "activeId", str(o, "activeId"), "orderNo", str(o, "orderNo"),
                "activeName", str(a, "activeName"), "activeImg", str(a, "activeImg1"), "address", str(a, "address"),
                "beginTime", fmt(num(a, "beginTime")), "endTime", fmt(num(a, "endTime")), "enrollType", str(o, "enrollType"),
                "price", Double.parseDouble(str(o, "price")), "payPrice", Double.parseDouble(str(o, "price")),
                "quantity", num(o, "quantity"), "totalAmount", Double.parseDouble(str(o, "payAmount")),
                "payAmount", Double.parseDouble(str(o, "payAmount")), "orderStatus", str(o, "orderStatus"),
                "payStatus", str(o, "payStatus"), "payChannel", str(o, "payChannel"), "createDate", num(o, "createDate"),
                "lackCount", 0);
    }

    private Reply tabOrders(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : userOrders(str(u, "id"))) {
                if (!q.has("orderStatus") || q.param("orderStatus").equals(str(o, "orderStatus"))) rows.add(tabRow(o));
            }
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
    }

    /** An order with one ticket per place. */
    private Reply ticketDetail(Request q) {
        JsonObject o = order(q.param("id"));
        if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "订单不存在");
        JsonObject d = tabRow(o);
        JsonObject u = store.find("users", "id", str(o, "userId"));
        double amount = num(o, "quantity") * Double.parseDouble(str(o, "price"));
        d.addProperty("payAmount", amount);
        d.addProperty("discountAmount", amount - Double.parseDouble(str(o, "payAmount")));
        d.addProperty("userName", str(u, "name"));
        d.addProperty("headUrl", str(u, "headUrl"));
        d.addProperty("extRefund", bool(orderRow(o), "permitRefund") && "wait_partake".equals(str(o, "orderStatus")));
        if (o.has("refundMsg")) d.addProperty("refundMsg", str(o, "refundMsg"));
        JsonArray tickets = new JsonArray();
        boolean paid = "paid".equals(str(o, "payStatus"));
        for (int i = 1; i <= num(o, "quantity"); i++) {
            tickets.add(obj("id", str(o, "id") + "-" + i, "orderId", str(o, "id"), "activeId", str(o, "activeId"),
                    "name", str(o, "realName"), "cellphone", str(o, "cellphone"), "identifyingCode", str(o, "identifyingCode"),
                    "qrCode", paid ? "http://img.example/qr/" + str(o, "identifyingCode") + ".png" : "",
                    "status", str(o, "orderStatus"), "userId", str(o, "userId"), "enrollType", str(o, "enrollType")));
        }
        d.add("ticketList", tickets);
        d.add("historyList", new JsonArray());
        return Reply.ok(d);
    }

    // ---------------------------------------------------------------- coupons on orders

    /**
     * A payment that did not go through: the unpaid event or test order is cancelled and its coupon
     * given back; other orders are left to the handler that served this path before.
     */
    private Reply couponOrderCancel(Request q, Router.Handler otherOrders) {
        JsonObject o = order(q.param("orderId"));
        String kind = "active";
        if (o == null) {
            o = store.find("testOrders", "id", q.param("orderId"));
            kind = "test";
        }
        if (o == null && otherOrders != null) return otherOrders.handle(q);
        if (o == null) return Reply.fail(q.has("orderId") ? "4004" : "4001", "订单不存在");
        if ("paid".equals(str(o, "payStatus"))) return Reply.fail("4005", "订单已支付");
        o.addProperty("active".equals(kind) ? "orderStatus" : "status", "cancel");
        releaseCoupon(store, o);
        return Reply.ok(null, "订单已取消");
    }

    // ---------------------------------------------------------------- sellers

    private Reply sellerActives(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // a team's manager lists that team's events (sceId), a seller his own
            if (!q.has("sceId") && !bool(u, "seller")) return Reply.fail("3001", "非活动商家无权限访问");
            String want = "begin".equals(q.param("activeStatus")) ? "playing" : q.param("activeStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : q.has("sceId") ? store.where("actives", "sceId", q.param("sceId")) : store.where("actives", "sellerId", str(u, "id"))) {
                boolean free = "gratis".equals(str(a, "enrollType")) || "sce_active".equals(str(a, "enrollType"));
                if (!want.isEmpty() && !want.equals(status(a))) continue;
                if ("gratis".equals(q.param("enrollType")) && !free || "charge".equals(q.param("enrollType")) && free) continue;
                rows.add(obj("id", str(a, "id"), "activeImg1", str(a, "activeImg1"), "activeName", str(a, "activeName"),
                        "address", str(a, "address"), "beginTime", num(a, "beginTime"), "endTime", num(a, "endTime"),
                        "status", status(a)));
            }
            rows.sort((x, y) -> Long.compare(num(y, "beginTime"), num(x, "beginTime")));
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
    }

    private Reply signUps(Request q) {
        if (store.find("actives", "id", q.param("activeId")) == null) return Reply.fail(q.has("activeId") ? "4004" : "4001", "活动不存在");
        List<JsonObject> rows = new ArrayList<>();
        int checked = 0;
        for (JsonObject o : store.where("activeOrders", "activeId", q.param("activeId"))) {
            String s = str(o, "orderStatus");
            if (!"wait_partake".equals(s) && !"down".equals(s)) continue;
            if ("down".equals(s)) checked++;
            JsonObject u = store.find("users", "id", str(o, "userId"));
            rows.add(obj("id", str(o, "id"), "headUrl", str(u, "headUrl"), "sex", str(u, "sex"),
                    "userName", str(o, "realName").isEmpty() ? str(u, "name") : str(o, "realName"),
                    "cellphone", str(o, "cellphone"), "payDatetime", num(o, "payDatetime"), "orderStatus", s));
        }
        Store.newestFirst(rows, "payDatetime");
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 20)).module(rows.size() + "," + checked);
    }
}
