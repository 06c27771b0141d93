// Part of the stand-in backend: the neighbourhood Q&A (questions, answers and their comments, likes, invitations) and the combined search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.bool;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class QaHandler {

    /** Questions farther than this from the place asked about are not "nearby". */
    static final double NEAR_METERS = 20000;

    private final Store store;

    public QaHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/vicinage/vici_title", q -> Reply.ok(Store.page(store.where("viciTags", "type",
                q.has("type") ? q.param("type") : "2"), 1, 100)));
        r.add("/vicinage/list", this::nearby);
        r.add("/vicinage/save_question", this::saveQuestion);
        r.add("/vicinage/q_detail", this::questionDetail);
        r.add("/vicinage/inv_answer_list", this::inviteCandidates);
        r.add("/vicinage/inv_answer", this::invite);
        r.add("/vicinage/answer_list", q -> {
            if (question(q.param("questionId")) == null) return Reply.fail("3128", "该数据已被删除");
            return Reply.ok(answers(q, "1", "questionId", q.param("questionId")));
        });
        r.add("/vicinage/answer_parise", this::praise);
        r.add("/vicinage/save_answer", q -> saveAnswer(q, "1", q.param("userId"), q.param("userId")));
        r.add("/vicinage/answer_detail", q -> {
            JsonObject a = store.find("viciAnswers", "id", q.param("id"));
            return a == null ? Reply.fail("3128", "该数据已被删除") : Reply.ok(answerRow(a, q.param("userId")));
        });
        r.add("/vicinage/answer_answer_list", q -> {
            if (store.find("viciAnswers", "id", q.param("replyAnswerId")) == null) return Reply.fail("3128", "该数据已被删除");
            return Reply.ok(answers(q, "2", "replyAnswerId", q.param("replyAnswerId")));
        });
        // a comment: replyUserId is its writer, userId the author of the answer commented on
        r.add("/vicinage/save_answer_answer", q -> saveAnswer(q, "2", q.param("replyUserId"), q.param("userId")));
        r.add("/user_center/delete_vici_question", this::deleteQuestion);
        r.add("/user_center/delete_vici_answer", q -> store.withUser(q.param("userId"), u -> {
            JsonObject a = store.find("viciAnswers", "id", q.param("id"));
            if (a == null) return Reply.fail(q.has("id") ? "4004" : "4001", "回答不存在");
            if (!str(u, "id").equals(writer(a))) return Reply.fail("4006", "只能删除自己的回答");
            return deleteAnswer(a);
        }));
        r.add("/vicinage/delete_answer", q -> {
            JsonObject a = store.find("viciAnswers", "id", q.param("answerId"));
            return a == null ? Reply.fail(q.has("answerId") ? "4004" : "4001", "回答不存在") : deleteAnswer(a);
        });
        r.add("/ambitus/search_other_count", this::searchCounts);
        r.add("/ColligateSearchController/selectColligateSearch", this::combinedSearch);
        // the combined search's event tab; modelSort orders the events' hot (most viewed first) and newest lists
        r.add("/ffxl_active_v202/list", q -> {
            List<JsonObject> rows = found("actives", q.param("selectKey").trim(), q);
            if ("hot".equals(q.param("modelSort"))) rows.sort((a, b) -> Long.compare(Store.num(b, "viewCount"), Store.num(a, "viewCount")));
            if ("view".equals(q.param("modelSort"))) Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/user_center/my_answer", q -> store.withUser(q.param("userId"), u -> Reply.ok(answers(q, "1", "userId", str(u, "id")))));
        r.add("/user_center/my_question", q -> store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : store.where("viciQuestions", "userId", str(u, "id"))) rows.add(questionRow(o, "", ""));
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        }));
    }

    // ---------------------------------------------------------------- questions

    private JsonObject question(String id) {
        return store.find("viciQuestions", "id", id);
    }

    /** Metres between two points (haversine), or -1 when either is unknown. */
    static long meters(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dLng / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** A question as the app's WenDaDetailBean reads it; distance is from the given point. */
    private JsonObject questionRow(JsonObject o, String lat, String lng) {
        JsonObject u = store.find("users", "id", str(o, "userId"));
        JsonObject tag = store.find("viciTags", "value", str(o, "type"));
        int answers = 0;
        for (JsonObject a : store.where("viciAnswers", "questionId", str(o, "id"))) if ("1".equals(str(a, "type"))) answers++;
        long m = meters(lat, lng, str(o, "lat"), str(o, "lng"));
        return obj("id", str(o, "id"), "userId", str(o, "userId"), "title", str(o, "title"), "content", str(o, "content"),
                "img", str(o, "img"), "see", bool(o, "see"), "nickName", str(u, "name"), "createDate", Store.num(o, "createDate"),
                "lookCount", str(o, "lookCount"), "ansCount", String.valueOf(answers), "cateValue", str(tag, "name"),
                "type", str(o, "type"), "distance", m < 0 ? "" : String.valueOf(m));
    }

    /** The questions near the given point (all of them when no point is given), newest first, paged. */
    private Reply nearby(Request q) {
        String type = q.param("type"), lat = q.param("lat"), lng = q.param("lng");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.table("viciQuestions")) {
            if (!type.isEmpty() && !"all".equals(type) && !type.equals(str(o, "type"))) continue;
            if (meters(lat, lng, str(o, "lat"), str(o, "lng")) > NEAR_METERS) continue;
            rows.add(questionRow(o, lat, lng));
        }
        Store.newestFirst(rows, "createDate");
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private Reply saveQuestion(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (q.param("title").trim().isEmpty()) return Reply.fail("4001", "请输入正确的标题");
            if (q.param("content").trim().isEmpty()) return Reply.fail("4001", "请输入提问内容");
            if (q.param("content").length() > 500) return Reply.fail("4001", "提问内容最多500字");
            if (q.param("img").split(",").length > 3) return Reply.fail("4001", "最多上传3张图片");
            if (q.has("type") && store.find("viciTags", "value", q.param("type")) == null) return Reply.fail("4001", "请选择标签");
            JsonObject o = store.insert("viciQuestions", obj("userId", str(u, "id"), "title", q.param("title").trim(),
                    "content", q.param("content"), "type", q.param("type"), "img", q.param("img"),
                    "see", "1".equals(q.param("see")), "lat", q.param("lat"), "lng", q.param("lng"), "lookCount", "0"));
            return Reply.ok(questionRow(o, "", ""), "提问发布成功");
        });
    }

    private Reply questionDetail(Request q) {
        JsonObject o = question(q.param("id"));
        if (o == null) return Reply.fail(q.has("id") ? "3128" : "4001", "该数据已被删除");
        o.addProperty("lookCount", String.valueOf(Store.num(o, "lookCount") + 1));
        return Reply.ok(questionRow(o, q.param("lat"), q.param("lng")));
    }

    private Reply deleteQuestion(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject o = question(q.param("id"));
            if (o == null) return Reply.fail(q.has("id") ? "4004" : "4001", "问题不存在");
            if (!str(u, "id").equals(str(o, "userId"))) return Reply.fail("4006", "只能删除自己的提问");
            store.table("viciQuestions").remove(o);
            store.table("viciAnswers").removeIf(a -> str(a, "questionId").equals(str(o, "id")));
            store.table("viciInvites").removeIf(i -> str(i, "questionId").equals(str(o, "id")));
            return Reply.ok(null, "删除成功");
        });
    }

    /** Up to 6 other users to ask for an answer, each marked when this user has invited them already. */
    private Reply inviteCandidates(Request q) {
        JsonObject o = question(q.param("questionId"));
        if (o == null) return Reply.fail("3128", "该数据已被删除");
        JsonArray out = new JsonArray();
        for (JsonObject u : store.table("users")) {
            String id = str(u, "id");
            if (out.size() == 6 || id.equals(str(o, "userId")) || id.equals(q.param("userId"))) continue;
            out.add(obj("id", id, "name", str(u, "name"), "headUrl", str(u, "headUrl"), "yaoQingFlag", invited(o, q.param("userId"), id)));
        }
        return Reply.ok(out);
    }

    private boolean invited(JsonObject question, String from, String to) {
        for (JsonObject i : store.where("viciInvites", "questionId", str(question, "id"))) {
            if (str(i, "userId").equals(from) && str(i, "receUserId").equals(to)) return true;
        }
        return false;
    }

    private Reply invite(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject o = question(q.param("questionId"));
            if (o == null) return Reply.fail("3128", "该数据已被删除");
            JsonObject to = store.find("users", "id", q.param("receUserId"));
            if (to == null) return Reply.fail(q.has("receUserId") ? "4004" : "4001", "被邀请的用户不存在");
            if (str(to, "id").equals(str(u, "id"))) return Reply.fail("4001", "不能邀请自己");
            if (invited(o, str(u, "id"), str(to, "id"))) return Reply.fail("4005", "已邀请过TA");
            store.insert("viciInvites", obj("questionId", str(o, "id"), "userId", str(u, "id"), "receUserId", str(to, "id")));
            return Reply.ok(null, "邀请成功");
        });
    }

    // ---------------------------------------------------------------- answers (type 1) and their comments (type 2)

    /** Who wrote the row: an answer's userId, a comment's replyUserId. */
    private static String writer(JsonObject a) {
        return "2".equals(str(a, "type")) ? str(a, "replyUserId") : str(a, "userId");
    }

    private JsonObject answerRow(JsonObject a, String viewer) {
        JsonObject u = store.find("users", "id", writer(a));
        JsonObject question = question(str(a, "questionId"));
        int replies = 0, likes = 0;
        boolean liked = false;
        for (JsonObject c : store.where("viciAnswers", "replyAnswerId", str(a, "id"))) if ("2".equals(str(c, "type"))) replies++;
        for (JsonObject p : store.where("viciPraises", "answerId", str(a, "id"))) {
            likes++;
            liked |= str(p, "userId").equals(viewer);
        }
        JsonObject d = a.deepCopy();
        d.addProperty("uName", str(u, "name"));
        d.addProperty("uHeadUrl", str(u, "headUrl"));
        d.addProperty("questionTitle", str(question, "title"));
        d.addProperty("replyCount", String.valueOf(replies));
        d.addProperty("pariseCount", String.valueOf(likes));
        d.addProperty("extPraise", liked);
        return d;
    }

    private JsonArray answers(Request q, String type, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("viciAnswers", field, value)) {
            if (type.equals(str(a, "type"))) rows.add(answerRow(a, q.param("userId")));
        }
        Store.newestFirst(rows, "createDate");
        return Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10));
    }

    private Reply saveAnswer(Request q, String type, String writerId, String userId) {
        return store.withUser(writerId, u -> {
            JsonObject o = question(q.param("questionId"));
            if (o == null) return Reply.fail("3128", "该数据已被删除");
            if (q.param("content").trim().isEmpty()) return Reply.fail("4001", "2".equals(type) ? "请输入评论内容" : "请输入回答内容");
            JsonObject a = obj("type", type, "questionId", str(o, "id"), "userId", userId, "content", q.param("content"),
                    "img", q.param("img"), "see", "1".equals(q.param("see")));
            if ("2".equals(type)) {
                if (store.find("viciAnswers", "id", q.param("replyAnswerId")) == null) return Reply.fail("3128", "该数据已被删除");
                a.addProperty("replyUserId", writerId);
                a.addProperty("replyAnswerId", q.param("replyAnswerId"));
            }
            return Reply.ok(answerRow(store.insert("viciAnswers", a), writerId), "2".equals(type) ? "评论发布成功" : "回答发布成功");
        });
    }

    private Reply praise(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject a = store.find("viciAnswers", "id", q.param("sourceId"));
            if (a == null) return Reply.fail("3128", "该数据已被删除");
            for (JsonObject p : store.where("viciPraises", "answerId", str(a, "id"))) {
                if (str(p, "userId").equals(str(u, "id"))) return Reply.fail("4005", "已经点过赞了");
            }
            store.insert("viciPraises", obj("answerId", str(a, "id"), "userId", str(u, "id")));
            return Reply.ok(answerRow(a, str(u, "id")), "点赞成功");
        });
    }

    /** Removes the answer with its comments and likes. */
    private Reply deleteAnswer(JsonObject a) {
        store.table("viciAnswers").removeIf(c -> c == a || str(c, "replyAnswerId").equals(str(a, "id")));
        store.table("viciPraises").removeIf(p -> str(p, "answerId").equals(str(a, "id")));
        return Reply.ok(null, "删除成功");
    }

    // ---------------------------------------------------------------- the combined search

    /** What the combined search looks through: the count key, the table, the list key (as the app reads them). */
    static final String[][] KINDS = {{"series", "courses", "courseList"}, {"test", "tests", "testList"},
            {"active", "actives", "activeList"}, {"fm", "fmCourses", "fmList"},
            {"counselor", "counselors", "counselorList"}, {"baidu_book", "books", "bookList"}};

    /** True when one of the record's texts holds the search text. */
    static boolean mentions(JsonObject o, String text) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(text)) return true;
        }
        return false;
    }

    private List<JsonObject> found(String table, String text) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.table(table)) if (mentions(o, text)) rows.add(o);
        return rows;
    }

    /**
     * As found(table, text), as the kind's own tab lists them: courses of no team and of the team asked about,
     * by name or tag; events with their distance in km from the user's place ("未知" when unknown); audio courses
     * with their lesson count; tests by their name alone, with their original price under the name the app reads;
     * books by name or author; counsellors who have passed review.
     */
    private List<JsonObject> found(String table, String text, Request q) {
        List<JsonObject> rows = found(table, text);
        if ("courses".equals(table)) rows.removeIf(c -> bool(c, "sce") && !q.param("sceId").equals(str(c, "sceId"))
                || !str(c, "seriesName").contains(text) && !str(c, "tag").contains(text));
        if ("tests".equals(table)) rows.removeIf(t -> !PsyTestHandler.name(t).contains(text));
        if ("books".equals(table)) rows.removeIf(b -> !str(b, "bookName").contains(text) && !str(b, "author").contains(text));
        if ("counselors".equals(table)) rows.removeIf(c -> !"pass".equals(str(c, "status")));
        rows.replaceAll(a -> {
            JsonObject d = a.deepCopy();
            long m = meters(q.param("userLat"), q.param("userLng"), str(a, "lat"), str(a, "lng"));
            if ("actives".equals(table)) d.addProperty("distance", m < 0 ? "未知" : String.format("%.1f", m / 1000.0));
            if ("fmCourses".equals(table)) d.addProperty("totalLess", String.valueOf(store.where("fmLessons", "coursesId", str(a, "id")).size()));
            if ("tests".equals(table)) d.addProperty("orginalPrice", str(a, "originalPrice"));
            return d;
        });
        return rows;
    }

    /** How many records of each kind mention the search text, and all of them together. */
    private Reply searchCounts(Request q) {
        String text = q.param("searchCode").trim();
        if (text.isEmpty()) return Reply.fail("4001", "请输入搜索内容");
        JsonObject d = new JsonObject();
        int all = 0;
        for (String[] k : KINDS) {
            int n = found(k[1], text, q).size();
            all += n;
            d.addProperty(k[0], String.valueOf(n));
        }
        d.addProperty("allCount", String.valueOf(all));
        return Reply.ok(d);
    }

    /** The first three records of each kind that mention the search text, with how many there are. */
    private Reply combinedSearch(Request q) {
        String text = q.param("serchCode").trim();
        if (text.isEmpty()) return Reply.fail("4001", "请输入搜索内容");
        JsonObject d = new JsonObject();
        for (String[] k : KINDS) {
            List<JsonObject> rows = found(k[1], text, q);
            d.addProperty(k[0], rows.size());
            d.add(k[2], Store.page(rows, 1, 3));
        }
        return Reply.ok(d);
    }
}
