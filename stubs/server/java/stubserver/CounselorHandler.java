// Part of the stand-in backend: endpoints (counsellors, their services, schedules, rooms, consultation orders and reviews).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class CounselorHandler {

    private final Store store;

    public CounselorHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/api_search_sounselor/search", this::search);
        r.add("/api_search_sounselor/city_list", q -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : passed()) {
                if (str(c, "city").isEmpty() || seen.contains(str(c, "city"))) continue;
                seen.add(str(c, "city"));
                out.add(obj("cityCode", str(c, "city"), "cityName", str(c, "cityName")));
            }
            return Reply.ok(out);
        });
        r.add("/api_search_sounselor/skill_list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.table("skills")) out.add(obj("value", str(s, "value"), "name", str(s, "name")));
            return Reply.ok(out);
        });
        r.add("/api_counselor/marry_sc", this::match);
        r.add("/api_counselor/selectRandFiveSCounselor", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : passed()) rows.add(row(c, ""));
            java.util.Collections.shuffle(rows);
            return Reply.ok(Store.page(rows, 1, 5));
        });
        r.add("/api_counselor/detail", this::detail);
        r.add("/api_counselor/estimate_list", q -> {
            if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
            List<JsonObject> rows = store.where("counselorComments", "counselorId", q.param("counselorId"));
            Store.newestFirst(rows, "createDate");
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/user_center/counselor_estimate_tag", this::estimateTagCounts);
        r.add("/user_center/estimate_tag_list", q -> Reply.ok(copies(store.table("estimateTags"))));
        r.add("/api_counselor/all_schedule", this::allSchedule);
        r.add("/api_follow/follow", this::follow);
        r.add("/api_follow/my_sc_follow", this::myFollows);
        r.add("/api_follow/my_sc_fans", this::myFans);
        r.add("/api_counselor/support", q -> store.withUser(q.param("userId"), u -> {
            JsonObject c = counselor(q.param("counselorId"));
            if (c == null) return missingCounselor(q);
            return toggle("counselorSupports", str(u, "id"), c, "supportCount", q.param("visible"), "已喜欢", "已取消喜欢");
        }));
        r.add("/api_room/getRoomsByLatAndLong", q -> Reply.ok(roomList(q, null)));
        // booking and paying
        r.add("/RoomController/selectCounselorService", this::counselorServices);
        r.add("/api_counselor/type_schedule", this::typeSchedule);
        r.add("/api_counselor/check_selected", q -> {
            Reply bad = slotError(q, q.param("day"));
            return bad != null ? bad : Reply.ok(!fits(q, q.param("day")));
        });
        r.add("/RoomController/selectBindRoom", this::bindRoomsForSlot);
        r.add("/RoomController/selectSceCard", q -> store.withUser(q.param("userId"), u -> {
            JsonObject svc = store.find("counselorServices", "id", q.param("serviceId"));
            if (svc == null) return Reply.fail("4001", "缺少服务");
            return Reply.ok(teamPays(u, q.param("sceId")) ? "0" : money(num(svc, "price") * Math.max(1, q.intParam("quantity", 1))));
        }));
        r.add("/amount_pay/pay_consult", q -> book(q, "amount"));
        for (String[] pay : new String[][]{{"/api_wechat_pay/create_order", "app_wechat"}, {"/api_ali_pay/create_order", "app_ali"}}) {
            // an unpaid order is paid by id (another area keeps that); without an id the booking is made here
            Router.Handler byId = r.get(pay[0]);
            r.add(pay[0], q -> q.has("id") && byId != null ? withStatus(byId.handle(q), q.param("id")) : book(q, pay[1]));
        }
        // an unpaid booking keeps its order when the payment app gives up; its coupon comes back
        Router.Handler otherCancel = r.get("/ffxl_coupon/order_cancel");
        r.add("/ffxl_coupon/order_cancel", q -> {
            JsonObject o = store.find("orders", "id", q.param("orderId"));
            if (!"consult".equals(str(o, "orderType")) && otherCancel != null) return otherCancel.handle(q);
            if (o == null) return Reply.fail("4004", "订单不存在");
            EventHandler.releaseCoupon(store, o);
            return Reply.ok(null, "优惠券已退回");
        });
        // consultation orders (the user's list, detail, refund and review are kept by another area)
        r.add("/fxf_order/sendMsgForOrder", q -> WalletHandler.withOrder(store, q.param("orderId"), o -> {
            String today = DAY.format(new Date());
            if (today.equals(str(o, "remindDay"))) return Reply.fail("5000", "今天已提醒过");
            if (!"pending".equals(str(o, "orderStatus"))) return Reply.fail("4009", "订单不在待确认状态");
            o.addProperty("remindDay", today);
            return Reply.ok(null, "已提醒咨询师");
        }));
        r.add("/fxf_order/order_cancelled", q -> WalletHandler.withOrder(store, q.param("id"), o -> {
            String msg = q.param("msg").trim();
            if (msg.isEmpty() || msg.length() > 50) return Reply.fail("4001", "请填写50字以内的取消原因");
            if (!Arrays.asList("new", "pending", "approved").contains(str(o, "orderStatus"))) return Reply.fail("4009", "订单现在不能取消");
            o.addProperty("orderStatus", "cancelled");
            o.addProperty("cancelledReason", msg);
            if (!"paid".equals(str(o, "payStatus"))) EventHandler.releaseCoupon(store, o);
            return Reply.ok(null, "取消成功");
        }));
        r.add("/fxf_order/delOrderById", q -> WalletHandler.withOrder(store, q.param("id"), o -> {
            if (!Arrays.asList("cancelled", "completed", "refund", "refuse").contains(str(o, "orderStatus"))) return Reply.fail("4009", "订单现在不能删除");
            o.addProperty("orderStatus", "deleted");
            return Reply.ok(null, "删除成功");
        }));
        // the counsellor's own side
        r.add("/api_order/manage_service", this::manageService);
        r.add("/api_counselor/service_list", q -> counselor(q.param("counselorId")) == null ? missingCounselor(q)
                : Reply.ok(copies(services(q.param("counselorId")))));
        r.add("/api_counselor/switch_service", this::switchService);
        r.add("/RoomController/selectUserBindRoom", q -> counselor(q.param("counselorId")) == null ? missingCounselor(q)
                : store.where("roomBinds", "counselorId", q.param("counselorId")).isEmpty() ? Reply.ok(null, "请先绑定咨询室")
                : Reply.fail("4001", "已绑定咨询室"));
        r.add("/api_counselor/save_experience", this::saveExperience);
        r.add("/api_counselor/delete_experience", q -> store.table("experiences").removeIf(e -> str(e, "id").equals(q.param("id")))
                ? Reply.ok(null, "删除成功") : Reply.fail(q.has("id") ? "4004" : "4001", "经历不存在"));
        r.add("/api_order/order_reply", q -> {
            JsonObject e = store.find("counselorComments", "id", q.param("estimateId"));
            if (e == null || !str(e, "counselorId").equals(q.param("counselorId"))) return Reply.fail("4004", "评价不存在");
            if (!q.has("content")) return Reply.fail("4001", "回复内容不能为空");
            if (!str(e, "replyText").isEmpty()) return Reply.fail("4005", "已回复过");
            e.addProperty("replyText", q.param("content"));
            e.addProperty("read", true);
            return Reply.ok(null, "回复成功");
        });
        r.add("/api_counselor/wallet", this::wallet);
        // rooms
        r.add("/RoomController/getRoomsByLatAndLong", q -> Reply.ok(HomeHandler.pageObject(roomList(q, q.param("counselorId")),
                q.intParam("pageNo", 1), q.intParam("pageSize", 10))));
        r.add("/api_room/getRoomsById", q -> {
            JsonObject room = store.find("rooms", "id", q.param("id"));
            if (room == null) return Reply.fail(q.has("id") ? "4004" : "4001", "咨询室不存在");
            JsonObject d = room.deepCopy();
            JsonArray watches = new JsonArray();
            boolean bound = false;
            for (JsonObject b : store.where("roomBinds", "roomId", str(room, "id"))) {
                JsonObject c = counselor(str(b, "counselorId"));
                bound |= str(b, "counselorId").equals(q.param("counselorId"));
                if (c != null) watches.add(obj("counselorId", str(c, "id"), "nickName", str(c, "name"), "headUrl", str(c, "headUrl"),
                        "jobName", str(c, "jobName"), "skillName", str(c, "skillName"), "cityName", str(c, "cityName"),
                        "consultCount", str(c, "consultCount"), "praiseCount", str(c, "praiseCount"), "fansCount",
                        String.valueOf(store.where("counselorFollows", "counselorId", str(c, "id")).size())));
            }
            d.add("roomWatches", watches);
            d.addProperty("userBind", bound ? "1" : "0");
            return Reply.ok(d);
        });
        r.add("/api_room/getRoomEstimate", q -> {
            List<JsonObject> rows = store.where("roomEstimates", "roomId", q.param("id"));
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/room_order/select_aorder", q -> {
            if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
            List<JsonObject> rows = store.where("orders", "counselorId", q.param("counselorId"));
            rows.removeIf(o -> !"consult".equals(str(o, "orderType")));
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/RoomController/bindRoom", q -> bind(q, true));
        r.add("/RoomController/removeBindRoom", q -> bind(q, false));
        // schedules
        r.add("/api_schedule/exhibition_list_android", this::exhibition);
        r.add("/api_schedule/add", this::addSchedule);
        r.add("/api_schedule/list", q -> {
            if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement sc : Store.page(store.where("schedules", "counselorId", q.param("counselorId")), q.intParam("pageNo", 1), 10)) {
                out.add(scheduleRow(sc.getAsJsonObject()));
            }
            return Reply.ok(out);
        });
        r.add("/api_schedule/delete", q -> store.table("schedules").removeIf(x -> str(x, "id").equals(q.param("id")))
                ? Reply.ok(null, "删除成功") : Reply.fail(q.has("id") ? "4004" : "4001", "日程不存在"));
        r.add("/api_schedule/detail", q -> {
            JsonObject sc = store.find("schedules", "id", q.param("id"));
            if (sc == null) return Reply.fail(q.has("id") ? "4004" : "4001", "日程不存在");
            JsonObject d = scheduleRow(sc);
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) if (Arrays.asList(str(sc, "days").split(",")).contains(WEEK[(i + 1) % 7])) week.add(WEEK_NAMES[i]);
            if (week.size() == 0) d.addProperty("week", "null");
            else d.add("week", week);
            return Reply.ok(d);
        });
        r.add("/api_order/video_record", q -> store.withUser(q.param("userId"), u -> {
            if (!q.has("orderId") || !q.has("code")) return Reply.fail("4001", "缺少参数");
            store.insert("videoRecords", obj("userId", str(u, "id"), "orderId", q.param("orderId"), "orderNo", q.param("orderNo"), "code", q.param("code")));
            // a connected call puts the accepted order in consultation (approving), which the counsellor then completes
            JsonObject o = store.find("orders", "id", q.param("orderId"));
            if ("trade_av_connect".equals(q.param("code")) && "approved".equals(str(o, "orderStatus"))) o.addProperty("orderStatus", "approving");
            return Reply.ok(null, "已记录");
        }));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject counselor(String id) {
        return store.find("counselors", "id", id);
    }

    private static Reply missingCounselor(Request q) {
        return Reply.fail(q.has("counselorId") ? "4004" : "4001", "咨询师不存在");
    }

    private List<JsonObject> passed() {
        return store.where("counselors", "status", "pass");
    }

    private static JsonArray copies(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    private boolean linked(String table, String userId, String counselorId) {
        for (JsonObject o : store.where(table, "counselorId", counselorId)) if (userId.equals(str(o, "userId"))) return true;
        return false;
    }

    /** Adds ("1") or removes ("0") the user's row in a follow/like table and keeps the counselor's count in step. */
    private Reply toggle(String table, String userId, JsonObject c, String countField, String state, String onMsg, String offMsg) {
        if (!"1".equals(state) && !"0".equals(state)) return Reply.fail("4001", "缺少状态");
        String cid = str(c, "id");
        boolean was = linked(table, userId, cid);
        if ("1".equals(state) && !was) store.insert(table, obj("userId", userId, "counselorId", cid));
        if ("0".equals(state)) store.table(table).removeIf(o -> userId.equals(str(o, "userId")) && cid.equals(str(o, "counselorId")));
        if (countField != null && was != "1".equals(state)) c.addProperty(countField, num(c, countField) + ("1".equals(state) ? 1 : -1));
        return Reply.ok(null, "1".equals(state) ? onMsg : offMsg);
    }

    private List<JsonObject> services(String counselorId) {
        return store.where("counselorServices", "counselorId", counselorId);
    }

    private JsonObject service(String counselorId, String type) {
        for (JsonObject s : services(counselorId)) if (type.equals(str(s, "type"))) return s;
        return null;
    }

    private boolean offers(String counselorId, String type) {
        JsonObject s = service(counselorId, type);
        return s != null && bool(s, "visable");
    }

    /** The counselor as the list rows read it. */
    private JsonObject row(JsonObject c, String userId) {
        JsonObject o = c.deepCopy();
        String cid = str(c, "id");
        o.addProperty("fansCount", store.where("counselorFollows", "counselorId", cid).size());
        o.addProperty("followYet", linked("counselorFollows", userId, cid));
        o.addProperty("likeYet", linked("counselorSupports", userId, cid));
        o.add("aServiceList", copies(services(cid)));
        return o;
    }

    // ---------------------------------------------------------------- browse and detail

    /** The lowest price of a service the counselor has switched on, or -1. */
    private double lowestPrice(String counselorId) {
        double min = -1;
        for (JsonObject s : services(counselorId)) {
            double p = num(s, "price");
            if (bool(s, "visable") && (min < 0 || p < min)) min = p;
        }
        return min;
    }

    private Reply search(Request q) {
        int begin = q.intParam("beginPrice", 0), end = q.intParam("endPrice", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : passed()) {
            if (q.has("city") && !q.param("city").equals(str(c, "city")) || !hasSkill(c, q)) continue;
            if (q.has("searchHot") && !QaHandler.mentions(c, q.param("searchHot"))) continue;
            if (!inRange(lowestPrice(str(c, "id")), begin, end)) continue;
            rows.add(row(c, q.param("userId")));
        }
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private static boolean hasSkill(JsonObject c, Request q) {
        return !q.has("skillCode") || Arrays.asList(str(c, "skillCode").split("\\|")).contains(q.param("skillCode"));
    }

    private static boolean inRange(double p, int begin, int end) {
        return (begin <= 0 && end <= 0) || (p >= begin && (end <= 0 || p <= end));
    }

    /** One counselor a page who offers the mode (serviceType 2/3/4) at a price in the range, of the sex and skill asked. */
    private Reply match(Request q) {
        int begin = q.intParam("beginPrice", 0), end = q.intParam("endPrice", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : passed()) {
            JsonObject s = service(str(c, "id"), q.param("serviceType"));
            if (q.has("serviceType") && (s == null || !bool(s, "visable") || !inRange(num(s, "price"), begin, end))) continue;
            if (q.has("sex") && !q.param("sex").equals(str(c, "sex")) || !hasSkill(c, q)) continue;
            rows.add(row(c, ""));
        }
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), 1));
    }

    private Reply detail(Request q) {
        JsonObject c = counselor(q.param("counselorId"));
        if (c == null) return missingCounselor(q);
        JsonObject d = row(c, q.param("userId"));
        String cid = str(c, "id");
        d.addProperty("phoneConselor", offers(cid, "2") ? "1" : "0");
        d.addProperty("videoConselor", offers(cid, "3") ? "1" : "0");
        d.addProperty("outLineConselor", offers(cid, "4") ? "1" : "0");
        d.add("experienceList", copies(store.where("experiences", "counselorId", cid)));
        JsonArray rooms = new JsonArray();
        for (JsonObject b : store.where("roomBinds", "counselorId", cid)) {
            JsonObject room = store.find("rooms", "id", str(b, "roomId"));
            if (room != null) rooms.add(obj("id", str(room, "id"), "name", str(room, "name"), "address", str(room, "address")));
        }
        d.add("roomList", rooms);
        return Reply.ok(d);
    }

    /** How often each review tag was given to the counselor. */
    private Reply estimateTagCounts(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        JsonArray out = new JsonArray();
        for (JsonObject t : store.table("estimateTags")) {
            int n = 0;
            for (JsonObject e : store.where("counselorComments", "counselorId", q.param("counselorId"))) {
                if (Arrays.asList(str(e, "tagId").split(",")).contains(str(t, "id"))) n++;
            }
            if (n > 0) out.add(obj("tName", str(t, "value"), "tCount", String.valueOf(n)));
        }
        return Reply.ok(out);
    }

    private Reply follow(Request q) {
        return store.withUser(q.param("followId"), u -> {
            JsonObject c = counselor(q.param("counselorId"));
            if (c == null) return missingCounselor(q);
            return toggle("counselorFollows", str(u, "id"), c, null, q.param("followYet"), "收藏成功", "已取消收藏");
        });
    }

    /** The user's collected counselors, latest first. */
    private Reply myFollows(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.where("counselorFollows", "userId", str(u, "id"))) {
                JsonObject c = counselor(str(f, "counselorId"));
                if (c != null) rows.add(0, c);
            }
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    /** The users who collected this user's counsellor record, latest first, paged as dataList. */
    private Reply myFans(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.where("counselorFollows", "counselorId", str(u, "counselorId"))) {
                JsonObject fan = store.find("users", "id", str(f, "userId"));
                if (fan != null) rows.add(0, obj("id", str(fan, "id"), "name", str(fan, "name"), "headUrl", str(fan, "headUrl")));
            }
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    // ---------------------------------------------------------------- schedules

    static final String[] WEEK = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + (p.length > 1 ? Integer.parseInt(p[1].trim()) : 0);
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** True when the schedule rule covers this day (yyyy-MM-dd). */
    static boolean covers(JsonObject s, String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            if (day.compareTo(str(s, "startBespeakDay")) < 0) return false;
            if (!str(s, "endDate").isEmpty() && day.compareTo(str(s, "endDate")) > 0) return false;
            if (str(s, "days").isEmpty()) return day.equals(str(s, "startBespeakDay"));
            return Arrays.asList(str(s, "days").split(",")).contains(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
        } catch (ParseException e) {
            return false;
        }
    }

    /** The set periods [start, end) in minutes of the service on that day. */
    List<int[]> periods(String counselorId, String serviceId, String day) {
        List<int[]> out = new ArrayList<>();
        for (JsonObject s : store.where("schedules", "counselorId", counselorId)) {
            if (!Arrays.asList(str(s, "serviceIds").split(",")).contains(serviceId) || !covers(s, day)) continue;
            out.add(new int[]{minutes(str(s, "startTime")), minutes(str(s, "endTime"))});
        }
        return out;
    }

    private Reply allSchedule(Request q) {
        String cid = q.param("counselorId");
        if (counselor(cid) == null) return missingCounselor(q);
        JsonObject data = new JsonObject();
        String[][] kinds = {{"phone", "2"}, {"video", "3"}, {"line", "4"}};
        String[] names = {"今天", "明天", "后天"};
        for (String[] k : kinds) {
            JsonObject svc = service(cid, k[1]);
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonArray sets = new JsonArray();
                if (svc != null && bool(svc, "visable")) {
                    for (int[] p : periods(cid, str(svc, "id"), day(c))) {
                        sets.add(obj("left", (p[0] * 100.0 / 1440) + "%", "width", ((p[1] - p[0]) * 100.0 / 1440) + "%", "setting", true));
                    }
                }
                days.add(obj("dayName", i < 3 ? names[i] : new SimpleDateFormat("MM-dd").format(c.getTime()),
                        "canBespeak", sets.size() > 0, "daySetList", sets));
            }
            data.add(k[0], days);
        }
        return Reply.ok(data);
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** The busy [start, end) minutes of the counselor's live orders on the day. */
    private List<int[]> booked(String counselorId, String day) {
        List<int[]> out = new ArrayList<>();
        for (JsonObject o : store.where("orders", "counselorId", counselorId)) {
            if (!"consult".equals(str(o, "orderType")) || FREE_STATES.contains(str(WalletHandler.expire(o), "orderStatus"))) continue;
            if (!day.equals(DAY.format(new Date(num(o, "startBespeakDay"))))) continue;
            int start = minutes(str(o, "startTime"));
            out.add(new int[]{start, start + (int) num(o, "duration")});
        }
        return out;
    }

    static final List<String> FREE_STATES = Arrays.asList("cancelled", "deleted", "refund", "refunding");

    private static boolean overlaps(List<int[]> busy, int start, int end) {
        for (int[] b : busy) if (start < b[1] && b[0] < end) return true;
        return false;
    }

    private static long at(String day, int minutes) {
        try {
            return DAY.parse(day).getTime() + minutes * 60000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    private Reply counselorServices(Request q) {
        JsonObject c = counselor(q.param("counselorId"));
        if (c == null) return missingCounselor(q);
        String cid = str(c, "id");
        return Reply.ok(obj("phoneConselor", offers(cid, "2") ? "1" : "0", "videoConselor", offers(cid, "3") ? "1" : "0",
                "outLineConselor", offers(cid, "4") ? "1" : "0", "serviceList", copies(services(cid)),
                "nickName", str(c, "name"), "headUrl", str(c, "headUrl")));
    }

    /** Seven days from today, each with its half-hour slots inside the schedule: booked (used) or past (overdue). */
    private Reply typeSchedule(Request q) {
        JsonObject svc = store.find("counselorServices", "id", q.param("serviceId"));
        if (svc == null || !str(svc, "counselorId").equals(q.param("counselorId"))) return Reply.fail("4001", "咨询师未开通该服务");
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        String[] names = {"今天", "明天"};
        for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String day = day(c);
            List<int[]> busy = booked(q.param("counselorId"), day);
            JsonArray slots = new JsonArray();
            boolean open = false;
            for (int[] p : periods(q.param("counselorId"), str(svc, "id"), day)) {
                for (int m = p[0]; m + 30 <= p[1]; m += 30) {
                    boolean used = overlaps(busy, m, m + 30), overdue = at(day, m) < System.currentTimeMillis();
                    open |= !used && !overdue;
                    slots.add(obj("name", hhmm(m), "supply", true, "used", used, "overdue", overdue));
                }
            }
            days.add(obj("dayName", i < 2 ? names[i] : new SimpleDateFormat("MM-dd").format(c.getTime()), "day", day,
                    "canBespeak", open, "datTimeList", slots));
        }
        return Reply.ok(obj("dayShowList", days));
    }

    /** Why the slot can't be had (missing fields, past, taken), or null. */
    private Reply slotError(Request q, String day) {
        JsonObject svc = store.find("counselorServices", "id", q.param("serviceId"));
        if (svc == null || !str(svc, "counselorId").equals(q.param("counselorId")) || !bool(svc, "visable")) {
            return Reply.fail("4001", "咨询师未开通该服务");
        }
        if (day.isEmpty() || !q.param("startTime").matches("\\d{1,2}:\\d{2}")) return Reply.fail("4001", "请选择预约时间");
        int start = minutes(q.param("startTime"));
        if (at(day, start) < System.currentTimeMillis()) return Reply.fail("4009", "该时段已过期");
        if (overlaps(booked(q.param("counselorId"), day), start, start + duration(q, svc))) return Reply.fail("4009", "该时段已被预约");
        return null;
    }

    /** Minutes asked: duration, or quantity units of the service. */
    private static int duration(Request q, JsonObject svc) {
        int unit = (int) Math.max(1, num(svc, "unit"));
        return q.has("duration") ? q.intParam("duration", unit) : Math.max(1, q.intParam("quantity", 1)) * unit;
    }

    /** True when the whole duration lies inside one period of the schedule. */
    private boolean fits(Request q, String day) {
        JsonObject svc = store.find("counselorServices", "id", q.param("serviceId"));
        int start = minutes(q.param("startTime")), end = start + duration(q, svc);
        for (int[] p : periods(q.param("counselorId"), q.param("serviceId"), day)) if (start >= p[0] && end <= p[1]) return true;
        return false;
    }

    private Reply bindRoomsForSlot(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        JsonArray out = new JsonArray();
        int start = q.has("startTime") ? minutes(q.param("startTime")) : -1, end = start + q.intParam("duration", 0);
        for (JsonObject b : store.where("roomBinds", "counselorId", q.param("counselorId"))) {
            JsonObject room = store.find("rooms", "id", str(b, "roomId"));
            if (room == null) continue;
            boolean full = false;
            for (JsonObject o : store.where("orders", "roomId", str(room, "id"))) {
                int s = minutes(str(o, "startTime"));
                full |= start >= 0 && !FREE_STATES.contains(str(WalletHandler.expire(o), "orderStatus"))
                        && q.param("date").equals(DAY.format(new Date(num(o, "startBespeakDay")))) && start < s + num(o, "duration") && s < end;
            }
            out.add(obj("id", str(room, "id"), "name", str(room, "name"), "address", str(room, "address"), "userFull", full ? "1" : "0"));
        }
        return Reply.ok(out);
    }

    private boolean teamPays(JsonObject u, String sceId) {
        if (sceId.isEmpty()) return false;
        for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) if (sceId.equals(str(m, "sceId"))) return true;
        return false;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The user's unused, unexpired coupons of the category ("counselor", or a category with its id after "|"). */
    private List<JsonObject> usableCoupons(String userId, String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.where("coupons", "userId", userId)) {
            if ("unused".equals(str(c, "status")) && num(c, "validityEndDate") > System.currentTimeMillis()
                    && str(c, "category").split("\\|")[0].equals(category) && !str(c, "couponAmount").isEmpty()) out.add(c);
        }
        return out;
    }

    /** A booking: checks the form and the slot, prices it (less the coupon, nothing when the team pays), then pays from the balance or leaves it unpaid for the SDK. */
    private Reply book(Request q, String channel) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject c = counselor(q.param("counselorId"));
            if (c == null) return missingCounselor(q);
            if (str(c, "id").equals(str(u, "counselorId"))) return Reply.fail("4006", "自己不能预约自己");
            if (!q.has("realName") || !AccountHandler.isPhone(q.param("cellphone"))) return Reply.fail("4001", "请填写姓名和正确的手机号");
            Reply bad = slotError(q, q.param("startDate"));
            if (bad != null) return bad;
            if (!fits(q, q.param("startDate"))) return Reply.fail("4009", "服务时长不在服务范围内");
            JsonObject svc = store.find("counselorServices", "id", q.param("serviceId"));
            int quantity = Math.max(1, q.intParam("quantity", 1)), start = minutes(q.param("startTime"));
            double amount = teamPays(u, q.param("sceId")) ? 0 : num(svc, "price") * quantity;
            JsonObject coupon = null;
            if (q.has("vouchersId")) {
                for (JsonObject k : usableCoupons(str(u, "id"), "counselor")) if (str(k, "id").equals(q.param("vouchersId"))) coupon = k;
                if (coupon == null) return Reply.fail("4004", "优惠券不可用");
                amount = Math.max(0, amount - Double.parseDouble(str(coupon, "couponAmount")));
            }
            boolean paid = amount == 0 || "amount".equals(channel);
            if ("amount".equals(channel) && !store.changeBalance(u, -amount, "consult", "预约" + str(c, "name"))) {
                return Reply.fail("3113", "余额不足");
            }
            JsonObject o = store.insert("orders", obj("orderNo", "CO" + System.currentTimeMillis(), "orderType", "consult",
                    "userId", str(u, "id"), "buyerUserParentId", str(u, "parentId"), "counselorId", str(c, "id"),
                    "serviceId", str(svc, "id"), "serviceType", str(svc, "type"), "serviceName", str(svc, "name"),
                    "quantity", String.valueOf(quantity), "duration", String.valueOf(quantity * (int) num(svc, "unit")),
                    "startBespeakDay", at(q.param("startDate"), 0), "startTime", hhmm(start),
                    "endTime", hhmm(start + quantity * (int) num(svc, "unit")), "realName", q.param("realName"),
                    "cellphone", q.param("cellphone"), "sex", q.param("sex"), "age", q.param("age"),
                    "problemReason", q.param("problemReason"), "roomId", q.param("roomId"), "sceId", q.param("sceId"),
                    "vouchersId", q.param("vouchersId"), "payAmount", money(amount), "payChannel", channel,
                    "payStatus", paid ? "paid" : "unpaid", "orderStatus", paid ? "pending" : "new"));
            if (coupon != null) {
                coupon.addProperty("status", "used");
                coupon.addProperty("orderId", str(o, "id"));
                o.addProperty("couponId", str(coupon, "id"));
            }
            if (paid) o.addProperty("payDatetime", System.currentTimeMillis());
            // The payment fields are fixed texts, "stub-" followed by the field name, rather than
            // values issued and signed by WeChat Pay. orderStr holds only the order number and
            // amount, with no Alipay signature. The real payment SDKs would reject both. In this
            // stub, an app or Alipay booking is left unpaid unless its amount comes to zero.
            JsonObject d = obj("orderId", str(o, "id"), "orderNo", str(o, "orderNo"), "orderStatus", str(o, "orderStatus"),
                    "orderStr", "out_trade_no=" + str(o, "orderNo") + "&total_amount=" + str(o, "payAmount"));
            for (String f : new String[]{"appId", "nonceStr", "timeStamp", "prepayId", "paySign", "partnerId"}) d.addProperty(f, "stub-" + f);
            return Reply.ok(d, paid ? "支付成功" : "订单已创建");
        });
    }

    /** The pay-by-id reply with the order's state, which the confirm screen reads. */
    private Reply withStatus(Reply r, String orderId) {
        if (r.data.isJsonObject()) r.data.getAsJsonObject().addProperty("orderStatus", str(store.find("orders", "id", orderId), "orderStatus"));
        return r;
    }

    // ---------------------------------------------------------------- the counsellor's side

    /** Orders made with the counsellor: type 0 all or a service type, orderStatus a my_order state code. */
    private Reply manageService(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        int state = q.intParam("orderStatus", 0);
        String status = state > 0 && state < WalletHandler.ORDER_TYPES.length ? WalletHandler.ORDER_TYPES[state] : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.where("orders", "counselorId", q.param("counselorId"))) {
            String st = str(WalletHandler.expire(o), "orderStatus");
            if (!"consult".equals(str(o, "orderType")) || "deleted".equals(st) || "new".equals(st)) continue;
            if (!status.isEmpty() && !status.equals(st) || !"0".equals(q.param("type")) && q.has("type") && !q.param("type").equals(str(o, "serviceType"))) continue;
            JsonObject v = o.deepCopy();
            JsonObject buyer = store.find("users", "id", str(o, "userId"));
            v.addProperty("buyerUserParentId", str(buyer, "parentId"));
            v.addProperty("buyerUserHeadUrl", str(buyer, "headUrl"));
            v.addProperty("buyerUserName", str(buyer, "name"));
            v.addProperty("avChatType", "approved".equals(st) ? 0 : -1);
            v.addProperty("statusName", WalletHandler.statusName(st));
            v.addProperty("totalAmount", str(o, "payAmount"));
            rows.add(v);
        }
        Store.newestFirst(rows, "createDate");
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private Reply switchService(Request q) {
        JsonObject svc = store.find("counselorServices", "id", q.param("id"));
        if (svc == null || !str(svc, "counselorId").equals(q.param("supplierId"))) return Reply.fail("4004", "服务不存在");
        boolean on = "true".equals(q.param("visable"));
        if (on && "4".equals(str(svc, "type")) && store.where("roomBinds", "counselorId", str(svc, "counselorId")).isEmpty()) {
            return Reply.fail("4009", "开启此服务，请先绑定咨询室！");
        }
        svc.addProperty("visable", on);
        return Reply.ok(svc.deepCopy(), "设置成功");
    }

    private Reply saveExperience(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        long start = at(q.param("startDate"), 0), end = at(q.param("endDate"), 0);
        if (!q.has("content") || start == 0 || end == 0) return Reply.fail("4001", "请填写完整的培训经历");
        if (start > end) return Reply.fail("4001", "开始时间不能晚于结束时间");
        JsonObject e = q.has("id") ? store.find("experiences", "id", q.param("id")) : store.insert("experiences", obj("counselorId", q.param("counselorId")));
        if (e == null) return Reply.fail("4004", "经历不存在");
        for (String f : new String[]{"organization", "startDate", "endDate", "content"}) e.addProperty(f, q.param(f));
        return Reply.ok(e.deepCopy(), "保存成功");
    }

    /** Paid consultations grouped by month (yyyy-MM), and the month's, all-time and served-minute totals under totleDate. */
    private Reply wallet(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        JsonObject data = new JsonObject();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        double monthSum = 0, all = 0;
        long minutes = 0;
        List<JsonObject> orders = store.where("orders", "counselorId", q.param("counselorId"));
        Store.newestFirst(orders, "createDate");
        for (JsonObject o : orders) {
            if (!"consult".equals(str(o, "orderType")) || !"paid".equals(str(o, "payStatus")) || FREE_STATES.contains(str(o, "orderStatus"))) continue;
            double amount = Double.parseDouble(str(o, "payAmount"));
            String day = DAY.format(new Date(num(o, "createDate")));
            if (!data.has(day.substring(0, 7))) data.add(day.substring(0, 7), new JsonArray());
            data.getAsJsonArray(day.substring(0, 7)).add(obj("date", day, "totalAmount", money(amount), "serviceName", str(o, "serviceName")));
            all += amount;
            if (day.startsWith(month)) monthSum += amount;
            if (Arrays.asList("onestimate", "completed").contains(str(o, "orderStatus"))) minutes += num(o, "duration");
        }
        JsonArray totals = new JsonArray();
        totals.add(obj("thisMonthAmount", money(monthSum), "amountSum", money(all), "serviceTime", minutes + "分钟"));
        data.add("totleDate", totals);
        return Reply.ok(data);
    }

    private Reply bind(Request q, boolean on) {
        JsonObject room = store.find("rooms", "id", q.param("id"));
        if (room == null || counselor(q.param("counselorId")) == null) return Reply.fail("4004", "咨询室不存在");
        boolean was = store.table("roomBinds").removeIf(b -> str(b, "roomId").equals(q.param("id")) && str(b, "counselorId").equals(q.param("counselorId")));
        if (on) store.insert("roomBinds", obj("roomId", q.param("id"), "counselorId", q.param("counselorId")));
        else if (!was) return Reply.fail("4004", "未绑定该咨询室");
        return Reply.ok(null, on ? "绑定成功" : "解除绑定成功");
    }

    static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The next seven days of each mode, as the quarter hours (0-95) the schedule opens. */
    private Reply exhibition(Request q) {
        String cid = q.param("counselorId");
        if (counselor(cid) == null) return missingCounselor(q);
        JsonObject data = new JsonObject();
        String[][] kinds = {{"phone", "2"}, {"video", "3"}, {"line", "4"}};
        for (String[] k : kinds) {
            JsonObject svc = service(cid, k[1]);
            JsonArray days = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonArray quarters = new JsonArray();
                if (svc != null) for (int[] p : periods(cid, str(svc, "id"), day(c))) for (int m = p[0]; m < p[1]; m += 15) quarters.add(m / 15);
                days.add(obj("dataList", quarters));
            }
            data.add(k[0], days);
        }
        return Reply.ok(data);
    }

    /** One schedule per mode chosen (serviceIds), from the start day, repeated on the days (MO..SU) until endDate. */
    private Reply addSchedule(Request q) {
        if (counselor(q.param("counselorId")) == null) return missingCounselor(q);
        if (!q.has("serviceIds")) return Reply.fail("4001", "至少选择一种咨询方式");
        if (!q.param("startBespeakDayStr").matches("\\d{4}-\\d{2}-\\d{2}") || !q.param("startTime").matches("\\d{1,2}:\\d{2}")
                || !q.param("endTime").matches("\\d{1,2}:\\d{2}")) return Reply.fail("4001", "请选择开始日期和时间");
        if (minutes(q.param("startTime")) >= minutes(q.param("endTime"))) return Reply.fail("4001", "结束时间需晚于开始时间");
        JsonArray made = new JsonArray();
        for (String id : q.param("serviceIds").split(",")) {
            JsonObject svc = store.find("counselorServices", "id", id.trim());
            if (svc == null || !str(svc, "counselorId").equals(q.param("counselorId"))) return Reply.fail("4004", "服务不存在");
            made.add(store.insert("schedules", obj("counselorId", q.param("counselorId"), "serviceIds", str(svc, "id"),
                    "startBespeakDay", q.param("startBespeakDayStr"), "startTime", q.param("startTime"), "endTime", q.param("endTime"),
                    "days", q.param("days"), "endDate", q.has("endDate") ? DAY.format(new Date(at(q.param("endDate"), 0))) : "")).deepCopy());
        }
        return Reply.ok(made, "添加成功");
    }

    private JsonObject scheduleRow(JsonObject sc) {
        JsonObject svc = store.find("counselorServices", "id", str(sc, "serviceIds"));
        return obj("id", str(sc, "id"), "serviceId", str(sc, "serviceIds"), "serviceType", str(svc, "type"),
                "startBespeakDay", String.valueOf(at(str(sc, "startBespeakDay"), 0)), "startTime", str(sc, "startTime"),
                "endTime", str(sc, "endTime"), "rule", str(sc, "days"), "endDateStr", str(sc, "endDate"));
    }

    // ---------------------------------------------------------------- rooms

    private static double distanceKm(JsonObject room, Request q) {
        try {
            double dLat = Double.parseDouble(str(room, "lat")) - Double.parseDouble(q.param("lat"));
            double dLng = (Double.parseDouble(str(room, "lng")) - Double.parseDouble(q.param("lng"))) * 0.77;
            return Math.sqrt(dLat * dLat + dLng * dLng) * 111;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Rooms nearest first (when the request has a place), each marked bound when the counselor is bound to it. */
    private List<JsonObject> roomList(Request q, String counselorId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject room : store.table("rooms")) {
            JsonObject o = room.deepCopy();
            double km = distanceKm(room, q);
            o.addProperty("km", km);
            o.addProperty("distance", km < 0 ? "未知" : String.format("%.1fkm", km));
            boolean bound = false;
            for (JsonObject b : store.where("roomBinds", "roomId", str(room, "id"))) bound |= str(b, "counselorId").equals(counselorId);
            o.addProperty("userBind", bound ? "1" : "0");
            o.addProperty("userFull", "0");
            rows.add(o);
        }
        rows.sort((a, b) -> Double.compare(num(a, "km") < 0 ? 1e9 : a.get("km").getAsDouble(), num(b, "km") < 0 ? 1e9 : b.get("km").getAsDouble()));
        return rows;
    }
}
