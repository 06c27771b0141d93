// Part of the stand-in backend: area 4 endpoints (counsellors, their services, schedules, rooms, consultation orders and reviews).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
        r.add("/api_counselor/support", q -> store.withUser(q.param("userId"), u -> {
            JsonObject c = counselor(q.param("counselorId"));
            if (c == null) return missingCounselor(q);
            return toggle("counselorSupports", str(u, "id"), c, "supportCount", q.param("visible"), "已喜欢", "已取消喜欢");
        }));
        r.add("/api_room/getRoomsByLatAndLong", q -> Reply.ok(roomList(q, null)));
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
