// Part of the stand-in backend: team endpoints (my teams, leaving, applying, administration, statistics, members, SMS notices, service cards).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class TeamHandler {

    /** The statistics kinds of /sce_data_statistics: newLy counts new members, the others rows of sceLogs. */
    static final String[][] STATS = {{"newLy", "Newly", "newLyList"}, {"login", "Login", "loginList"},
            {"line_learn", "Line", "lineList"}, {"fm", "Fm", "fmList"}, {"book", "Book", "bookList"}, {"test", "Test", "testList"}};

    private final Store store;

    public TeamHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/sce_homepage/my_sce", this::mySce);
        r.add("/sce_homepage/remove_sce_rel", this::leave);
        r.add("/sce/enter_sce", this::apply);
        r.add("/user_center/my_sce_list", q -> teamList(q, false));
        r.add("/user_center/manage_sce", q -> teamList(q, true));
        r.add("/sce_manage_p6/sce_admin_auth", this::adminAuth);
        r.add("/sce_data_statistics/data_list", this::statistics);
        r.add("/sce_data_statistics/search_data_list", this::statisticsByDay);
        r.add("/user_center/manage_sce_member", this::members);
        r.add("/user_center/kick_member", this::kick);
        r.add("/sce_manage_p6/push_message_list", q -> !q.has("sceId") ? Reply.fail("4001", "缺少团体id")
                : Reply.ok(Store.page(newest(store.where("sceMessages", "sceId", q.param("sceId"))),
                        q.intParam("pageNo", 1), q.intParam("pageSize", 10))));
        r.add("/sce_manage_p6/sce_push_message", this::pushMessage);
        r.add("/user_center/serve_card_list", this::cards);
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> newest(List<JsonObject> rows) {
        Store.newestFirst(rows, "createDate");
        return rows;
    }

    private JsonObject member(String sceId, String userId) {
        for (JsonObject m : store.where("sceMembers", "sceId", sceId)) if (str(m, "userId").equals(userId)) return m;
        return null;
    }

    private boolean isManager(String sceId, String userId) {
        JsonObject m = member(sceId, userId);
        return m != null && "manager".equals(str(m, "role"));
    }

    /** Makes the team the user's current one (none when sce is null). */
    private void pitch(JsonObject u, JsonObject sce) {
        for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) {
            m.addProperty("pitchOn", sce != null && str(sce, "id").equals(str(m, "sceId")) ? "1" : "0");
        }
        u.addProperty("sceId", str(sce, "id"));
        u.addProperty("sceName", str(sce, "name"));
        u.addProperty("sceImg", str(sce, "img"));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    // ---------------------------------------------------------------- my teams

    private Reply mySce(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) {
                JsonObject s = store.find("sces", "id", str(m, "sceId"));
                if (s != null) out.add(obj("sceId", str(s, "id"), "sceName", str(s, "name"), "img", str(s, "img"),
                        "pitchOn", str(m, "pitchOn")));
            }
            return Reply.ok(out);
        });
    }

    /** Leaves the team; when it was the current one, the first remaining team becomes current. */
    private Reply leave(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject m = member(q.param("sceId"), str(u, "id"));
            if (m == null) return Reply.fail(q.has("sceId") ? "4006" : "4001", "您还未加入该团体");
            store.table("sceMembers").remove(m);
            if ("1".equals(str(m, "pitchOn")) || str(u, "sceId").equals(q.param("sceId"))) {
                List<JsonObject> rest = store.where("sceMembers", "userId", str(u, "id"));
                pitch(u, rest.isEmpty() ? null : store.find("sces", "id", str(rest.get(0), "sceId")));
            }
            return Reply.ok(null, "已退出团体");
        });
    }

    /** A request to register a new team, checked against the SMS code sent to the phone. */
    private Reply apply(Request q) {
        for (String f : new String[]{"sceName", "name", "cellphone", "code", "scale", "label"}) {
            if (!q.has(f)) return Reply.fail("4001", "请填写完整的申请信息");
        }
        if (!AccountHandler.isPhone(q.param("cellphone"))) return Reply.fail("4001", "请输入正确的手机号");
        if (!store.checkSmsCode(q.param("cellphone"), q.param("code"))) return Reply.fail("4002", "验证码错误");
        store.insert("sceApplies", obj("sceName", q.param("sceName"), "name", q.param("name"),
                "cellphone", q.param("cellphone"), "scale", q.param("scale"), "label", q.param("label"), "status", "new"));
        return Reply.ok(null, "申请已提交");
    }

    /** The user's teams (or the ones they manage) with the join time, newest first. */
    private Reply teamList(Request q, boolean managed) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) {
                JsonObject s = store.find("sces", "id", str(m, "sceId"));
                if (s == null || managed && !"manager".equals(str(m, "role"))) continue;
                rows.add(obj("sceId", str(s, "id"), "sceName", str(s, "name"), "img", str(s, "img"), "qrImg", str(s, "qrImg"),
                        "invCode", str(s, "lnvitationCode"), "createDate", num(m, "createDate")));
            }
            if (managed && rows.isEmpty() && q.intParam("pageNo", 1) == 1) return Reply.fail("4006", "您还没有可管理的团体");
            return Reply.ok(Store.page(newest(rows), q.intParam("pageNo", 1), 10));
        });
    }

    // ---------------------------------------------------------------- administration

    private Reply adminAuth(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (store.find("sces", "id", q.param("sceId")) == null) return Reply.fail(q.has("sceId") ? "4004" : "4001", "团体不存在");
            String on = String.valueOf(isManager(q.param("sceId"), str(u, "id")));
            return Reply.ok(obj("extHomepage", on, "extSearch", on, "extPushMessage", on));
        });
    }

    /** How many of the day's records there are: new members of the team, or its sceLogs rows of the kind. */
    private int count(String sceId, String kind, String date) {
        int n = 0;
        if ("newLy".equals(kind)) {
            for (JsonObject m : store.where("sceMembers", "sceId", sceId)) if (date.equals(day(num(m, "createDate")))) n++;
        } else {
            for (JsonObject l : store.where("sceLogs", "sceId", sceId)) {
                if (kind.equals(str(l, "type")) && date.equals(str(l, "date"))) n++;
            }
        }
        return n;
    }

    /** One row per day from begin to end (at most 366 days). */
    private JsonArray days(String sceId, String kind, Calendar begin, Calendar end) {
        JsonArray out = new JsonArray();
        Calendar c = (Calendar) begin.clone();
        for (int i = 0; i < 366 && !c.after(end); i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String d = day(c.getTimeInMillis());
            out.add(obj("date", d, "shotDate", d.substring(5), "count", String.valueOf(count(sceId, kind, d))));
        }
        return out;
    }

    /** Members in all, today's and yesterday's counts of each kind, and the last seven days of each. */
    private Reply statistics(Request q) {
        String sceId = q.param("sceId");
        if (store.find("sces", "id", sceId) == null) return Reply.fail(q.has("sceId") ? "4004" : "4001", "团体不存在");
        Calendar today = Calendar.getInstance(), yesterday = (Calendar) today.clone(), week = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        week.add(Calendar.DAY_OF_MONTH, -6);
        JsonObject d = obj("countBySce", store.where("sceMembers", "sceId", sceId).size());
        for (String[] k : STATS) {
            int t = count(sceId, k[0], day(today.getTimeInMillis())), y = count(sceId, k[0], day(yesterday.getTimeInMillis()));
            boolean ints = "newLy".equals(k[0]);
            d.add((ints ? "today" : "toDay") + k[1] + "Count", Reply.toElement(ints ? (Object) t : String.valueOf(t)));
            d.add("yeDay" + k[1] + "Count", Reply.toElement(ints ? (Object) y : String.valueOf(y)));
            d.add(k[2], days(sceId, k[0], week, today));
        }
        return Reply.ok(d);
    }

    /** Day by day counts of one kind between beginDate and endDate (yyyy-MM-dd; the last seven days without them). */
    private Reply statisticsByDay(Request q) {
        String sceId = q.param("sceId");
        if (store.find("sces", "id", sceId) == null) return Reply.fail(q.has("sceId") ? "4004" : "4001", "团体不存在");
        boolean known = false;
        for (String[] k : STATS) known |= k[0].equals(q.param("type"));
        if (!known) return Reply.fail("4001", "统计类型不存在");
        Calendar begin = Calendar.getInstance(), end = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, -6);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            if (q.has("beginDate")) begin.setTime(f.parse(q.param("beginDate")));
            if (q.has("endDate")) end.setTime(f.parse(q.param("endDate")));
        } catch (ParseException e) {
            return Reply.fail("4001", "日期格式应为yyyy-MM-dd");
        }
        if (begin.after(end)) return Reply.fail("4001", "开始日期不能晚于结束日期");
        return Reply.ok(days(sceId, q.param("type"), begin, end));
    }

    // ---------------------------------------------------------------- members and notices

    /** The team's members (name filters by part of the name), earliest joined first. */
    private Reply members(Request q) {
        if (store.find("sces", "id", q.param("sceId")) == null) return Reply.fail(q.has("sceId") ? "4004" : "4001", "团体不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where("sceMembers", "sceId", q.param("sceId"))) {
            JsonObject u = store.find("users", "id", str(m, "userId"));
            if (u == null || !str(u, "name").contains(q.param("name"))) continue;
            rows.add(obj("userId", str(u, "id"), "name", str(u, "name"), "sex", str(u, "sex"), "headUrl", str(u, "headUrl"),
                    "cellphone", str(u, "cellphone"), "createDate", num(m, "createDate")));
        }
        rows.sort((a, b) -> Long.compare(num(a, "createDate"), num(b, "createDate")));
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private Reply kick(Request q) {
        return store.withUser(q.param("doUserId"), me -> {
            if (!isManager(q.param("sceId"), str(me, "id"))) return Reply.fail("3001", "您还不是团体管理者，没有权限");
            if (str(me, "id").equals(q.param("userId"))) return Reply.fail("4006", "不能移除自己");
            JsonObject m = member(q.param("sceId"), q.param("userId"));
            if (m == null) return Reply.fail(q.has("userId") ? "4004" : "4001", "该成员不在团体中");
            store.table("sceMembers").remove(m);
            JsonObject u = store.find("users", "id", q.param("userId"));
            if (u != null && str(u, "sceId").equals(q.param("sceId"))) pitch(u, null);
            return Reply.ok(null, "已移除");
        });
    }

    /** Sends the text to every member (extAll "1") or to the members with the listed phones; each SMS goes to the log. */
    private Reply pushMessage(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String sceId = q.param("sceId"), text = q.param("pushContent").trim();
            if (!isManager(sceId, str(u, "id"))) return Reply.fail("3001", "您还不是团体管理者，没有权限");
            if (text.isEmpty()) return Reply.fail("4001", "请输入短信内容");
            if (text.length() > 120) return Reply.fail("4001", "字数限制120字以内");
            List<String> phones = new ArrayList<>();
            for (JsonObject m : store.where("sceMembers", "sceId", sceId)) {
                String phone = str(store.find("users", "id", str(m, "userId")), "cellphone");
                boolean chosen = "1".equals(q.param("extAll")) || ("," + q.param("phoneStr") + ",").contains("," + phone + ",");
                if (!phone.isEmpty() && chosen) phones.add(phone);
            }
            if (phones.isEmpty()) return Reply.fail("4001", "请选择通知对象");
            // Each SMS is only printed to standard output, so no message leaves the server.
            for (String p : phones) System.out.println("SMS to " + p + ": " + text);
            JsonObject msg = store.insert("sceMessages", obj("sceId", sceId, "userId", str(u, "id"), "userName", str(u, "name"),
                    "pushContent", text, "pushCount", String.valueOf(phones.size()), "phones", String.join(",", phones)));
            return Reply.ok(msg.deepCopy(), "短信通知已发送");
        });
    }

    // ---------------------------------------------------------------- service cards

    private Reply cards(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.where("cards", "userId", str(u, "id"))) {
                if (!"active".equals(str(c, "status"))) continue;
                JsonObject row = c.deepCopy();
                row.addProperty("noActivationDate", num(c, "activateDate"));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(num(b, "activateDate"), num(a, "activateDate")));
            return Reply.ok(Store.page(rows, 1, 100));
        });
    }
}
