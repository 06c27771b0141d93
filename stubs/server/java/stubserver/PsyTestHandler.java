// Part of the stand-in backend: psychological tests (list, detail, purchase, questions, answers, reports, my tests).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Routes psychological-test requests to handlers that read and change the Store's tests,
 * testOrders, testQuestions and testReports tables. A purchase first returns any paid order the
 * user already has for the test. Otherwise the price is zero for team members when the test allows
 * it, or the discount price minus a coupon, floored at zero; the wallet channel debits the
 * balance, and only wallet or zero-price orders are stored as paid. Saving answers needs the test
 * to be free or bought, sums the chosen options' scores, keeps the outId of the last option whose
 * outType is "2", and stores a report. A result looks up the newest report for the staffId
 * parameter and picks the result whose code equals that outId, or else the one with the highest
 * minScore not above the score.
 */
public class PsyTestHandler {

    private final Store store;

    public PsyTestHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/fxf_test/getHavingExam", this::list);
        r.add("/ffxl_banner/list", q -> {
            if (!q.has("type")) return Reply.fail("4001", "缺少类型");
            return Reply.ok(Store.page(store.where("banners", "type", q.param("type")), 1, 10));
        });
        r.add("/fxf_test/test_detail_b", this::detail);
        r.add("/test_order_ali/create_order", q -> buy(q, "app_ali"));
        r.add("/test_order_wechat/create_order", q -> buy(q, "app_wechat"));
        r.add("/amount_pay/pay_test", q -> buy(q, "amount"));
        r.add("/ffxl_scl/qstn_detail", this::questions);
        r.add("/ffxl_scl/save_answer", this::saveAnswer);
        r.add("/fxf_test/test_result", this::result);
        r.add("/active_manage/my_test", this::myTests);
    }

    static String name(JsonObject t) {
        return str(t, "name").isEmpty() ? str(t, "sclName") : str(t, "name");
    }

    private static double price(JsonObject t) {
        String p = str(t, "discountPrice");
        return p.isEmpty() ? 0 : Double.parseDouble(p);
    }

    /** By channel (interest or major) or by part of the name, paged. */
    private Reply list(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.table("tests")) {
            if (q.has("channeType") && !q.param("channeType").equals(str(t, "channeType"))) continue;
            if (q.has("name") && !name(t).contains(q.param("name").trim())) continue;
            rows.add(obj("id", str(t, "id"), "name", name(t), "listImg", str(t, "listImg"), "detail", str(t, "detail"),
                    "summary", str(t, "summary"), "discountPrice", String.format("%.2f", price(t)),
                    "orginalPrice", str(t, "originalPrice"), "testTimes", str(t, "testTimes"), "buyCount", str(t, "buyCount"),
                    "categoryName", str(t, "categoryName")));
        }
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private JsonObject paidOrder(String userId, String testId) {
        for (JsonObject o : store.where("testOrders", "userId", userId)) {
            if (testId.equals(str(o, "sclId")) && "paid".equals(str(o, "payStatus"))) return o;
        }
        return null;
    }

    /** Free for members of the team the test belongs to, when the test says so. */
    private boolean teamFree(JsonObject t, String sceId, String userId) {
        if (sceId.isEmpty() || !sceId.equals(str(t, "sceId")) || !bool(t, "extFree")) return false;
        for (JsonObject m : store.where("sceMembers", "sceId", sceId)) if (userId.equals(str(m, "userId"))) return true;
        return false;
    }

    private Reply detail(Request q) {
        JsonObject t = store.find("tests", "id", q.param("testId"));
        if (t == null) return Reply.fail(q.has("testId") ? "4004" : "4001", "测评不存在");
        String uid = q.param("userId");
        return Reply.ok(obj("id", str(t, "id"), "name", name(t), "buyCount", str(t, "buyCount"),
                "discountPrice", String.format("%.2f", price(t)), "originalPrice", str(t, "originalPrice"),
                "showResult", !t.has("showResult") || bool(t, "showResult"), "detail", str(t, "detail"), "tips", str(t, "tips"),
                "detailImg", str(t, "detailImg"), "pay", !uid.isEmpty() && paidOrder(uid, str(t, "id")) != null,
                "extFree", teamFree(t, q.param("sceId"), uid)));
    }

    /** Buys the test: free tests and fully discounted ones are paid at once, the wallet pays now, the SDK channels stay unpaid. */
    private Reply buy(Request q, String channel) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject t = store.find("tests", "id", q.param("sclId"));
            if (t == null) return Reply.fail(q.has("sclId") ? "4004" : "4001", "测评不存在");
            JsonObject paid = paidOrder(str(u, "id"), str(t, "id"));
            if (paid != null) return EventHandler.payReply(paid);
            JsonObject coupon = null;
            if (q.has("userCardId")) {
                coupon = EventHandler.usableCoupon(store, str(u, "id"), q.param("userCardId"), "scl");
                if (coupon == null) return Reply.fail("4006", "优惠券不可用");
            }
            double pay = teamFree(t, q.param("sceId"), str(u, "id")) ? 0
                    : Math.max(0, price(t) - (coupon == null ? 0 : Double.parseDouble(str(coupon, "couponAmount"))));
            if ("amount".equals(channel) && !store.changeBalance(u, -pay, "test", "心理测评：" + name(t))) {
                return Reply.fail("3113", "余额不足");
            }
            JsonObject o = store.insert("testOrders", obj("orderNo", "TS" + System.currentTimeMillis(), "orderType", "test",
                    "userId", str(u, "id"), "sclId", str(t, "id"), "payAmount", String.format("%.2f", pay), "couponId", "",
                    "payChannel", pay == 0 ? "free" : channel, "payStatus", pay == 0 || "amount".equals(channel) ? "paid" : "unpaid"));
            EventHandler.useCoupon(coupon, o);
            if ("paid".equals(str(o, "payStatus"))) t.addProperty("buyCount", String.valueOf(num(t, "buyCount") + 1));
            return EventHandler.payReply(o);
        });
    }

    private List<JsonObject> questionsOf(String testId) {
        return store.where("testQuestions", "sclId", testId);
    }

    private Reply questions(Request q) {
        JsonObject t = store.find("tests", "id", q.param("sclId"));
        if (t == null) return Reply.fail(q.has("sclId") ? "4004" : "4001", "测评不存在");
        JsonArray out = new JsonArray();
        for (JsonObject qs : questionsOf(str(t, "id"))) {
            JsonObject c = qs.deepCopy();
            for (JsonElement e : c.getAsJsonArray("optnList")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("qstnId", str(qs, "id"));
                for (String f : new String[]{"optnScore", "outType", "outId"}) if (!o.has(f)) o.addProperty(f, "");
            }
            out.add(c);
        }
        return Reply.ok(out).with("extraData", obj("dmnsType", str(t, "dmnsType")));
    }

    /** The chosen option of a question of this test, or null. */
    private JsonObject option(String testId, String qstnId, String optnId) {
        for (JsonObject qs : questionsOf(testId)) {
            if (!qstnId.equals(str(qs, "id"))) continue;
            for (JsonElement e : qs.getAsJsonArray("optnList")) if (optnId.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Scores the answers (or follows them to their end) and keeps the report. */
    private Reply saveAnswer(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject t = store.find("tests", "id", q.param("sclId"));
            if (t == null) return Reply.fail(q.has("sclId") ? "4004" : "4001", "测评不存在");
            boolean free = price(t) == 0 || teamFree(t, str(t, "sceId"), str(u, "id"));
            if (!free && paidOrder(str(u, "id"), str(t, "id")) == null) return Reply.fail("3002", "请先购买该测评");
            JsonArray answers;
            try {
                answers = new JsonParser().parse(q.param("answerJson")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Reply.fail("4001", "答案格式不正确");
            }
            if (answers.size() == 0) return Reply.fail("4001", "请先作答");
            long score = 0;
            String end = "";
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                JsonObject o = option(str(t, "id"), str(a, "qstnId"), str(a, "optnId"));
                if (o == null) return Reply.fail("4001", "答案与题目不符");
                score += num(o, "optnScore");
                if ("2".equals(str(o, "outType"))) end = str(o, "outId");
            }
            JsonObject rep = store.insert("testReports", obj("userId", str(u, "id"), "sclId", str(t, "id"), "score", score,
                    "outId", end, "type", q.param("type")));
            t.addProperty("testTimes", String.valueOf(num(t, "testTimes") + 1));
            return Reply.ok(obj("id", str(rep, "id"), "userId", str(u, "id"), "sclId", str(t, "id"), "sclName", name(t),
                    "type", q.param("type"), "show", true), "提交成功");
        });
    }

    /** The result of the test that the report's score (or end option) leads to. */
    private JsonObject resultOf(JsonObject t, JsonObject rep) {
        JsonObject best = null;
        if (!t.has("results")) return null;
        for (JsonElement e : t.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("code") ? str(r, "code").equals(str(rep, "outId"))
                    : num(r, "minScore") <= num(rep, "score") && (best == null || num(r, "minScore") > num(best, "minScore"))) best = r;
        }
        return best;
    }

    private JsonObject latestReport(String userId, String testId) {
        JsonObject last = null;
        for (JsonObject r : store.where("testReports", "userId", userId)) {
            if (testId.equals(str(r, "sclId")) && (last == null || num(r, "createDate") >= num(last, "createDate"))) last = r;
        }
        return last;
    }

    private Reply result(Request q) {
        JsonObject t = store.find("tests", "id", q.param("testId"));
        JsonObject rep = t == null ? null : latestReport(q.param("staffId"), str(t, "id"));
        if (rep == null) return Reply.fail("4004", "暂无测评报告");
        JsonObject res = resultOf(t, rep);
        JsonArray list = new JsonArray();
        if (res != null) list.add(obj("resultTitle", str(res, "resultTitle"), "resultDesc", str(res, "resultDesc"),
                "resultPic", "", "score", num(rep, "score")));
        JsonArray out = new JsonArray();
        out.add(obj("id", str(rep, "id"), "userId", str(rep, "userId"), "sclId", str(t, "id"), "sclName", name(t),
                "coverImg", str(t, "coverImg"), "summary", str(t, "summary"), "createDate", num(rep, "createDate"),
                "score", num(rep, "score"), "resultList", list));
        return Reply.ok(out);
    }

    /** The user's bought tests, newest first; extTest "test" keeps those with a report, "untest" those without. */
    private Reply myTests(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("testOrders", "userId", str(u, "id"))) {
                JsonObject t = store.find("tests", "id", str(o, "sclId"));
                if (t == null || !"paid".equals(str(o, "payStatus"))) continue;
                JsonObject rep = latestReport(str(u, "id"), str(t, "id"));
                if ("test".equals(q.param("extTest")) && rep == null || "untest".equals(q.param("extTest")) && rep != null) continue;
                rows.add(obj("id", str(t, "id"), "sclName", name(t), "coverImg", str(t, "coverImg"),
                        "buyDate", EventHandler.fmt(num(o, "createDate")), "reportId", str(rep, "id"),
                        "ffxlAmount", Double.parseDouble(str(o, "payAmount")), "orderNo", str(o, "orderNo"),
                        "createDate", num(o, "createDate")));
            }
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
    }
}
