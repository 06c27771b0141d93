// Part of the stand-in backend: endpoints (home reminders, birthdays and blessings, mood check-in, team search and cards, the answers to a circle's topics).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class HomeHandler {

    private final Store store;

    public HomeHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/sce_homepage/remind", this::remind);
        r.add("/SceCourseController/homepage_estimate_list", q -> {
            if (!q.has("sceId")) return Reply.fail("4001", "缺少团体id");
            List<JsonObject> rows = store.where("estimates", "sceId", q.param("sceId"));
            Store.newestFirst(rows, "estimateDatetime");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/sce_homepage/sce_scl_list", q -> !q.has("sceId") ? Reply.fail("4001", "缺少团体id")
                : Reply.ok(Store.page(store.where("tests", "sceId", q.param("sceId")),
                        q.intParam("pageNo", 1), q.intParam("pageSize", 10))));
        r.add("/b_user_wish/selectWishList", this::wishTicker);
        r.add("/sce_homepage/birthday_list_page", this::birthdayPage);
        r.add("/b_user_wish/userBirthDayDetail", this::birthdayDetail);
        r.add("/b_user_wish/queryBUserWishList", this::wishList);
        r.add("/bwish/queryTypeList", this::wishTemplates);
        r.add("/b_user_wish/insertBUserWishList", this::addWish);
        r.add("/b_user_wish/isMoney", q -> store.withUser(q.param("userId"), u -> {
            double amount = amount(u);
            return Reply.ok(amount, amount > 0 ? "余额充足" : "余额不足").module(String.format("%.2f", amount));
        }));
        r.add("/b_user_wish/sendRedPacket", this::sendRedPacket);
        r.add("/wechat_redPacket_order/save_order", q -> redPacketOrder(q, "app_wechat"));
        r.add("/ali_redPacket_order/save_order", q -> redPacketOrder(q, "app_ali"));
        r.add("/b_user_wish/selectOpenMoney", this::openRedPacket);
        r.add("/sce_benison/user_list", this::blessCandidates);
        r.add("/sce_benison/user_page", this::blessPage);
        r.add("/sce_benison/send_benison", this::sendBenison);
        r.add("/ExamController/kalendar", this::dayCard);
        r.add("/ExamController/mood_log_list", this::moodMonth);
        r.add("/user_center/mood_search_cood", this::moodMonths);
        r.add("/sce_homepage/mood_record", this::moodRecord);
        r.add("/sce/sce_list", this::sceList);
        r.add("/sce/card_detail", this::cardDetail);
        r.add("/sce_homepage/edit_sce_pitch_on", this::pitchOn);
        r.add("/user_center/unread_message", q -> store.withUser(q.param("userId"), u -> Reply.ok(
                store.unread("notices", "userId", str(u, "id")) + store.unread("viciMessages", "userId", str(u, "id")))));
        r.add("/sce_manage_p6/hot_search", q -> {
            List<JsonObject> rows = new ArrayList<>(store.table("hotSearches"));
            rows.sort((a, b) -> Long.compare(num(b, "count"), num(a, "count")));
            return Reply.ok(Store.page(rows, 1, q.intParam("pageSize", 10)));
        });
        r.add("/sce_manage_p6/search_record", this::searchRecord);
        r.add("/cirlce_topic/get_topics", this::circleTopics);
        r.add("/cirlce_topic/get_topics_by_id", this::topicAnswers);
        r.add("/cirlce_topic/save_answer", this::saveTopicAnswer);
    }

    // ---------------------------------------------------------------- helpers

    static double amount(JsonObject u) {
        String a = str(u, "amount");
        return a.isEmpty() ? 0 : Double.parseDouble(a);
    }

    private static String today() {
        return at(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** A paged list in the shape the app's *ListBean.data reads: dataList plus the paging fields. */
    static JsonObject pageObject(List<JsonObject> rows, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 10;
        int total = rows.size(), pages = (total + pageSize - 1) / pageSize;
        return obj("pageNo", pageNo, "pageSize", pageSize, "totalRecord", total, "totalPage", pages,
                "firstPage", pageNo == 1, "lastPage", pageNo >= pages, "dataList", Store.page(rows, pageNo, pageSize));
    }

    private List<JsonObject> otherMembers(String sceId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("sceMembers", "sceId", sceId)) {
            JsonObject u = store.find("users", "id", str(m, "userId"));
            if (u != null && !str(u, "id").equals(userId)) out.add(u);
        }
        return out;
    }

    // ---------------------------------------------------------------- reminders and reviews

    private static String at(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** The user's reminders for today: the events signed up for (a row opens its order) and the counsellor bookings. */
    private Reply remind(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("activeOrders", "userId", str(u, "id"))) {
                long begin = num(store.find("activeProgrammes", "id", str(o, "programmeId")), "beginTime");
                if ("wait_partake".equals(str(o, "orderStatus")) && at(begin, "yyyy-MM-dd").equals(today())) {
                    rows.add(obj("type", "ffxl_active", "activeName", str(store.find("actives", "id", str(o, "activeId")), "activeName"),
                            "signUp", "1", "sourceId", str(o, "id"), "beginTime", at(begin, "HH:mm")));
                }
            }
            for (JsonObject o : store.where("orders", "userId", str(u, "id"))) {
                if ("consult".equals(str(o, "orderType")) && Arrays.asList("pending", "approved", "approving").contains(str(o, "orderStatus"))
                        && at(num(o, "startBespeakDay"), "yyyy-MM-dd").equals(today())) {
                    rows.add(obj("type", "consult", "source", str(store.find("counselors", "id", str(o, "counselorId")), "name"),
                            "sourceId", str(o, "id"), "beginTime", str(o, "startTime")));
                }
            }
            rows.sort((a, b) -> str(a, "beginTime").compareTo(str(b, "beginTime")));
            return Reply.ok(Store.page(rows, 1, 100));
        });
    }

    // ---------------------------------------------------------------- birthdays and wishes

    static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] STAR_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static String star(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        int m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
        return d < STAR_DAYS[m] ? STARS[m] : STARS[m + 1];
    }

    /** Days from today to the next birthday; 0 means today. */
    static int daysToBirthday(long ms) {
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(ms);
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.clear();
        next.set(now.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH));
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (next.before(start)) next.add(Calendar.YEAR, 1);
        return (int) Math.round((next.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    private JsonObject birthdayRow(JsonObject u) {
        long ms = num(u, "birthday");
        int days = daysToBirthday(ms);
        return obj("id", str(u, "id"), "name", str(u, "name"), "headUrl", str(u, "headUrl"), "birthday", ms,
                "bDay", at(ms, "MM-dd"), "star", star(ms),
                "birthdayCode", String.valueOf(days), "isBirthday", days == 0 ? "1" : "0");
    }

    private Reply birthdayPage(Request q) {
        if (!q.has("sceId")) return Reply.fail("4001", "缺少团体id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.where("sceMembers", "sceId", q.param("sceId"))) {
            JsonObject u = store.find("users", "id", str(m, "userId"));
            if (u != null && num(u, "birthday") != 0) rows.add(birthdayRow(u));
        }
        rows.sort((a, b) -> Long.compare(num(a, "birthdayCode"), num(b, "birthdayCode")));
        return Reply.ok(pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private Reply birthdayDetail(Request q) {
        return store.withUser(q.param("beUserId"), u -> {
            if (num(u, "birthday") == 0) {
                return Reply.ok(obj("id", str(u, "id"), "name", str(u, "name"), "headUrl", str(u, "headUrl"),
                        "bDay", "", "star", "", "birthdayCode", "", "isBirthday", "0"));
            }
            return Reply.ok(birthdayRow(u));
        });
    }

    private static boolean isWishRow(JsonObject w) {
        String t = str(w, "wishType");
        return "text".equals(t) || "voice".equals(t) || "redPacket".equals(t);
    }

    private Reply wishTicker(Request q) {
        if (!q.has("sceId")) return Reply.fail("4001", "缺少团体id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : store.where("wishes", "sceId", q.param("sceId"))) if (isWishRow(w)) rows.add(w);
        Store.newestFirst(rows, "sendDate");
        return Reply.ok(Store.page(rows, 1, 20));
    }

    private Reply wishList(Request q) {
        if (!q.has("beUserId")) return Reply.fail("4001", "缺少用户id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : store.where("wishes", "toUserId", q.param("beUserId"))) if (isWishRow(w)) rows.add(w);
        Store.newestFirst(rows, "sendDate");
        return Reply.ok(pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    /** Ready-made wish texts (type text) or red-packet amounts (type redPacket), with how often each was sent to beUserId. */
    private Reply wishTemplates(Request q) {
        String type = q.has("type") ? q.param("type") : "text";
        JsonArray out = new JsonArray();
        for (JsonObject t : store.where("wishTemplates", "type", type)) {
            int n = 0;
            for (JsonObject w : store.where("wishes", "wishId", str(t, "id"))) {
                if (str(w, "toUserId").equals(q.param("beUserId"))) n++;
            }
            JsonObject c = t.deepCopy();
            c.addProperty("num", n);
            out.add(c);
        }
        return Reply.ok(out);
    }

    private JsonObject newWish(Request q, JsonObject from, JsonObject to, String type) {
        return obj("wishId", q.param("wishId"), "fromUserId", str(from, "id"), "fromUserName", str(from, "name"),
                "fromUserheadUrl", str(from, "headUrl"), "toUserId", str(to, "id"), "toUserName", str(to, "name"),
                "sceId", q.param("sceId"), "wishType", type, "wishContent", q.param("wishContent"),
                "color", q.has("color") ? q.param("color").replace("#", "") : null, "wishMediaUrl", q.param("wishMediaUrl"), "voiceTime", q.param("voiceTime"),
                "wishAmount", "", "isopen", "0", "extSee", "1".equals(q.param("extSee")) || "true".equals(q.param("extSee")),
                "userSee", "1".equals(q.param("userSee")) || "true".equals(q.param("userSee")),
                "extBless", false, "seen", str(from, "id").equals(str(to, "id")), "sendDate", System.currentTimeMillis());
    }

    private Reply addWish(Request q) {
        JsonObject from = store.find("users", "id", q.param("fromUserId"));
        JsonObject to = store.find("users", "id", q.param("toUserId"));
        if (from == null || to == null) return Reply.fail(q.has("fromUserId") && q.has("toUserId") ? "4004" : "4001", "用户不存在");
        String type = q.has("wishType") ? q.param("wishType") : "text";
        if ("voice".equals(type) ? !q.has("wishMediaUrl") : !q.has("wishContent")) return Reply.fail("4001", "请输入祝福内容");
        return Reply.ok(store.insert("wishes", newWish(q, from, to, type)).deepCopy(), "祝福发送成功");
    }

    private Reply sendRedPacket(Request q) {
        JsonObject from = store.find("users", "id", q.param("fromUserId"));
        JsonObject to = store.find("users", "id", q.param("toUserId"));
        if (from == null || to == null) return Reply.fail(q.has("fromUserId") && q.has("toUserId") ? "4004" : "4001", "用户不存在");
        double money;
        try {
            money = Double.parseDouble(q.param("wishAmount"));
        } catch (NumberFormatException e) {
            return Reply.fail("4001", "请输入红包金额");
        }
        if (money <= 0 || money > 200) return Reply.fail("4001", "红包金额需大于0且不超过200元");
        if (!store.changeBalance(from, -money, "redPacket", "生日红包")) return Reply.fail("4007", "余额不足，请先充值");
        JsonObject w = newWish(q, from, to, "redPacket");
        w.addProperty("wishAmount", String.format("%.2f", money));
        w.addProperty("payState", "account");
        return Reply.ok(store.insert("wishes", w).deepCopy(), "红包发送成功");
    }

    /** Paid red packets: the order is a real record and stays unpaid (no payment here). */
    private Reply redPacketOrder(Request q, String channel) {
        JsonObject from = store.find("users", "id", q.param("fromUserId"));
        if (from == null || store.find("users", "id", q.param("toUserId")) == null) return Reply.fail("4004", "用户不存在");
        double money;
        try {
            money = Double.parseDouble(q.param("payAmount"));
        } catch (NumberFormatException e) {
            return Reply.fail("4001", "请输入红包金额");
        }
        if (money <= 0 || money > 200) return Reply.fail("4001", "红包金额需大于0且不超过200元");
        JsonObject o = obj("orderNo", "RP" + System.currentTimeMillis(), "orderType", "redPacket",
                "userId", str(from, "id"), "toUserId", q.param("toUserId"), "sceId", q.param("sceId"),
                "wishContent", q.param("wishContent"), "extSee", q.param("extSee"),
                "payAmount", String.format("%.2f", money), "payChannel", channel, "payStatus", "unpaid");
        store.insert("orders", o);
        JsonObject d = o.deepCopy();
        d.addProperty("orderStr", "");
        // The payment fields a client would pass on to a payment SDK are all filled with empty
        // strings here. A real WeChat Pay app order carries values such as a prepayId and a
        // signature issued through WeChat Pay, and an Alipay app order carries a signed orderStr.
        for (String f : new String[]{"appId", "nonceStr", "timeStamp", "prepayId", "paySign", "partnerId"}) d.addProperty(f, "");
        return Reply.ok(d, "订单已创建");
    }

    private Reply openRedPacket(Request q) {
        JsonObject w = store.find("wishes", "id", q.param("id"));
        if (w == null || !"redPacket".equals(str(w, "wishType"))) return Reply.fail(q.has("id") ? "4004" : "4001", "红包不存在");
        if ("1".equals(str(w, "isopen"))) return Reply.fail("4005", "红包已领取");
        w.addProperty("isopen", "1");
        JsonObject to = store.find("users", "id", str(w, "toUserId"));
        double money = Double.parseDouble(str(w, "wishAmount").isEmpty() ? "0" : str(w, "wishAmount"));
        if (to != null) store.changeBalance(to, money, "redPacket", "收到生日红包");
        return Reply.ok(w.deepCopy(), "领取成功");
    }

    // ---------------------------------------------------------------- team blessings

    private boolean blessed(String blessId, String from, String to) {
        for (JsonObject w : store.where("wishes", "blessId", blessId)) {
            if (str(w, "fromUserId").equals(from) && str(w, "toUserId").equals(to)) return true;
        }
        return false;
    }

    private JsonObject memberRow(JsonObject u, boolean blessed) {
        return obj("id", str(u, "id"), "name", str(u, "name"), "headUrl", str(u, "headUrl"), "extBless", blessed);
    }

    /** Up to 9 other members of the team not yet greeted for its newest blessing, in a new random order each time. */
    private Reply blessCandidates(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String sceId = q.has("sceId") ? q.param("sceId") : str(u, "sceId");
            List<JsonObject> others = otherMembers(sceId, str(u, "id")), blessings = store.where("blessings", "sceId", sceId);
            String blessId = blessings.isEmpty() ? null : str(blessings.get(blessings.size() - 1), "id");
            others.removeIf(m -> blessed(blessId, str(u, "id"), str(m, "id")));
            Collections.shuffle(others);
            JsonArray out = new JsonArray();
            for (int i = 0; i < others.size() && i < 9; i++) out.add(memberRow(others.get(i), false));
            return Reply.ok(out);
        });
    }

    private Reply blessPage(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : otherMembers(q.has("sceId") ? q.param("sceId") : str(u, "sceId"), str(u, "id"))) {
                rows.add(memberRow(m, blessed(q.param("blessId"), str(u, "id"), str(m, "id"))));
            }
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply sendBenison(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (!q.has("toUserIds")) return Reply.fail("4001", "请选择您要送祝福的TA");
            int sent = 0;
            for (String id : q.param("toUserIds").split(",")) {
                JsonObject to = store.find("users", "id", id.trim());
                if (to == null || blessed(q.param("blessId"), str(u, "id"), str(to, "id"))) continue;
                store.insert("wishes", obj("blessId", q.param("blessId"), "fromUserId", str(u, "id"),
                        "fromUserName", str(u, "name"), "fromUserheadUrl", str(u, "headUrl"), "toUserId", str(to, "id"),
                        "toUserName", str(to, "name"), "sceId", q.param("sceId"), "wishType", "holidayBlessings",
                        "wishContent", q.param("blessContent"), "extSee", "1".equals(q.param("extSee")),
                        "extBless", false, "seen", true, "sendDate", System.currentTimeMillis()));
                AccountHandler.addViciMessage(store, str(to, "id"), u, "holidayBlessings", q.param("blessContent"),
                        q.param("sceId"), "1".equals(q.param("extSee")));
                sent++;
            }
            if (sent == 0) return Reply.fail("4004", "没有可送祝福的成员");
            return Reply.ok(String.valueOf(sent), "祝福已送出");
        });
    }

    // ---------------------------------------------------------------- mood check-in

    private Reply dayCard(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> cards = store.table("dayCards");
            JsonObject card = cards.isEmpty() ? new JsonObject()
                    : cards.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % cards.size()).deepCopy();
            List<JsonObject> logs = store.where("moodLogs", "userId", str(u, "id"));
            String mood = "";
            for (JsonObject l : logs) if (today().equals(str(l, "date"))) mood = str(l, "moodLvl");
            card.addProperty("clickCount", String.valueOf(logs.size()));
            card.addProperty("moodLog", mood);
            return Reply.ok(card);
        });
    }

    /** One entry per day of the month (date = day number) with the mood recorded that day. */
    private Reply moodMonth(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String month = q.param("date");
            if (month.length() >= 7) month = month.substring(0, 7);
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
            } catch (java.text.ParseException e) {
                return Reply.fail("4001", "日期格式应为yyyy-MM");
            }
            JsonArray out = new JsonArray();
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            List<JsonObject> logs = store.where("moodLogs", "userId", str(u, "id"));
            for (int d = 1; d <= days; d++) {
                String day = String.format("%s-%02d", month, d), lvl = "";
                for (JsonObject l : logs) if (day.equals(str(l, "date"))) lvl = str(l, "moodLvl");
                out.add(obj("date", String.valueOf(d), "dateStr", day, "moodLvl", lvl));
            }
            return Reply.ok(out);
        });
    }

    /** The months the user can look at: the current one and every month with a record, newest first. */
    private Reply moodMonths(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<String> months = new ArrayList<>();
            months.add(today().substring(0, 7));
            for (JsonObject l : store.where("moodLogs", "userId", str(u, "id"))) {
                String m = str(l, "date").length() >= 7 ? str(l, "date").substring(0, 7) : "";
                if (!m.isEmpty() && !months.contains(m)) months.add(m);
            }
            months.sort(Collections.reverseOrder());
            JsonArray out = new JsonArray();
            for (String m : months) out.add(obj("dateStr", m, "date", m));
            return Reply.ok(out);
        });
    }

    private Reply moodRecord(Request q) {
        return store.withUser(q.param("userId"), u -> {
            int lvl = q.intParam("moodLvl", 0);
            if (lvl < 1 || lvl > 10) return Reply.fail("4001", "请选择心情");
            JsonObject log = null;
            for (JsonObject l : store.where("moodLogs", "userId", str(u, "id"))) if (today().equals(str(l, "date"))) log = l;
            if (log == null) log = store.insert("moodLogs", obj("userId", str(u, "id"), "date", today()));
            log.addProperty("moodLvl", String.valueOf(lvl));
            return Reply.ok(log.deepCopy(), "打卡成功");
        });
    }

    // ---------------------------------------------------------------- teams and service cards

    private static JsonObject sceRow(JsonObject s) {
        return obj("id", str(s, "id"), "name", str(s, "name"), "img", str(s, "img"),
                "lnvitationCode", str(s, "lnvitationCode"), "qrImg", str(s, "qrImg"));
    }

    /** By invitation code (a service card number finds its team) or by part of the name. */
    private Reply sceList(Request q) {
        JsonArray out = new JsonArray();
        if (q.has("lnvitationCode")) {
            String code = q.param("lnvitationCode");
            JsonObject card = store.find("cards", "cardNo", code);
            for (JsonObject s : store.table("sces")) {
                if (code.equalsIgnoreCase(str(s, "lnvitationCode")) || (card != null && str(card, "sceId").equals(str(s, "id")))) out.add(sceRow(s));
            }
        } else if (q.has("name")) {
            for (JsonObject s : store.table("sces")) if (str(s, "name").contains(q.param("name"))) out.add(sceRow(s));
        } else {
            return Reply.fail("4001", "请输入团体名称或邀请码");
        }
        return Reply.ok(out);
    }

    private Reply cardDetail(Request q) {
        JsonObject card = store.find("cards", "cardNo", q.param("cardNo"));
        if (card == null) return Reply.fail(q.has("cardNo") ? "4004" : "4001", "服务卡不存在");
        JsonObject sce = store.find("sces", "id", str(card, "sceId"));
        JsonObject d = card.deepCopy();
        long at = num(card, "activateDate");
        d.addProperty("noAtDate", at == 0 ? "未激活" : at(at, "yyyy-MM-dd"));
        d.addProperty("sceName", str(sce, "name"));
        if (!d.has("serviceList")) d.add("serviceList", new JsonArray());
        return Reply.ok(d);
    }

    /** Makes one of the user's teams the current one. */
    private Reply pitchOn(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject sce = store.find("sces", "id", q.param("sceId"));
            if (sce == null) return Reply.fail(q.has("sceId") ? "4004" : "4001", "团体不存在");
            boolean in = false;
            for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) {
                boolean on = str(m, "sceId").equals(str(sce, "id"));
                in |= on;
                m.addProperty("pitchOn", on ? "1" : "0");
            }
            if (!in) return Reply.fail("4006", "您还未加入该团体");
            u.addProperty("sceId", str(sce, "id"));
            u.addProperty("sceName", str(sce, "name"));
            u.addProperty("sceImg", str(sce, "img"));
            return Reply.ok(sceRow(sce), "切换成功");
        });
    }

    // ---------------------------------------------------------------- search

    private Reply searchRecord(Request q) {
        String text = q.param("searchCode").trim();
        if (text.isEmpty()) return Reply.fail("4001", "请输入搜索内容");
        store.insert("searchRecords", obj("userId", q.param("userId"), "searchCode", text));
        JsonObject hot = store.find("hotSearches", "name", text);
        if (hot == null) hot = store.insert("hotSearches", obj("name", text, "count", 0));
        hot.addProperty("count", num(hot, "count") + 1);
        return Reply.ok(null, "已记录");
    }

    // ---------------------------------------------------------------- circle topics

    /** A page of the circle's topics, newest first, each with its circle and answer count; module is the topic count. */
    private Reply circleTopics(Request q) {
        JsonObject circle = store.find("circles", "id", q.param("circleId"));
        if (circle == null) return Reply.fail(q.has("circleId") ? "4004" : "4001", "圈子不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.where("circleTopics", "circleId", str(circle, "id"))) {
            JsonObject u = store.find("users", "id", str(t, "userId"));
            int answers = 0;
            for (JsonObject a : store.where("circleAnswers", "topicId", str(t, "id"))) if (str(a, "parentId").isEmpty()) answers++;
            rows.add(obj("id", str(t, "id"), "content", str(t, "content"), "img", str(t, "img"), "createDate", num(t, "createDate"),
                    "nickName", str(u, "name"), "headImg", str(u, "headUrl"), "praises", String.valueOf(num(t, "praises")),
                    "answers", String.valueOf(answers), "isPraise", "0", "circleName", str(circle, "name"),
                    "circleHeadImg", str(circle, "img"), "description", str(circle, "description")));
        }
        Store.newestFirst(rows, "createDate");
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10)).module(String.valueOf(rows.size()));
    }

    /** A page of the topic's answers, newest first, each with its replies (childList) oldest first. */
    private Reply topicAnswers(Request q) {
        JsonObject topic = store.find("circleTopics", "id", q.param("id"));
        if (topic == null) return Reply.fail(q.has("id") ? "4004" : "4001", "话题不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("circleAnswers", "topicId", str(topic, "id"))) {
            if (!str(a, "parentId").isEmpty()) continue;
            JsonObject u = store.find("users", "id", str(a, "userId"));
            JsonArray children = new JsonArray();
            for (JsonObject c : store.where("circleAnswers", "parentId", str(a, "id"))) {
                children.add(obj("id", str(c, "id"), "content", str(c, "content"),
                        "nickName", str(store.find("users", "id", str(c, "userId")), "name"), "dotoName", str(c, "dotoName")));
            }
            rows.add(obj("id", str(a, "id"), "content", str(a, "content"), "answerDate", num(a, "createDate"),
                    "nickName", str(u, "name"), "headImg", str(u, "headUrl"), "praises", String.valueOf(num(a, "praises")),
                    "isPraise", 0, "childList", children));
        }
        Store.newestFirst(rows, "answerDate");
        JsonObject d = new JsonObject();
        d.add("answerList", Store.page(rows, q.intParam("pageNo", 1), 10));
        return Reply.ok(d);
    }

    /** Answers the topic, or with doing true replies under the answer (or reply) doingId. */
    private Reply saveTopicAnswer(Request q) {
        return store.withUser(q.param("userBaseId"), u -> {
            JsonObject topic = store.find("circleTopics", "id", q.param("questionId"));
            if (topic == null) return Reply.fail(q.has("questionId") ? "4004" : "4001", "话题不存在");
            if (q.param("content").trim().isEmpty()) return Reply.fail("4001", "回复内容不能为空");
            JsonObject a = obj("topicId", str(topic, "id"), "userId", str(u, "id"), "content", q.param("content"), "parentId", "");
            if ("true".equals(q.param("doing"))) {
                JsonObject to = store.find("circleAnswers", "id", q.param("doingId"));
                if (to == null || !str(to, "topicId").equals(str(topic, "id"))) return Reply.fail("4004", "回复对象不存在");
                a.addProperty("parentId", str(to, "parentId").isEmpty() ? str(to, "id") : str(to, "parentId"));
                a.addProperty("dotoName", str(store.find("users", "id", str(to, "userId")), "name"));
            }
            store.insert("circleAnswers", a);
            return Reply.ok(null, "回复成功");
        });
    }
}
