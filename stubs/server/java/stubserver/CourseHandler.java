// Part of the stand-in backend: endpoints (online and mindfulness courses, lessons, course orders, reviews,
// discussions, lucky draws, PPT mail, the audio tab's tracks) and the media files that lessons and tracks
// play and downloads fetch.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class CourseHandler {

    /** Lucky-draw chances a user has per course and day. */
    static final int DRAWS_PER_DAY = 3;

    private final Store store;

    public CourseHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/ExamController/serise_genre", q -> Reply.ok(copies(store.where("courseGenres", "sceId", q.param("sceId")))));
        r.add("/sce_homepage/sce_online_course", this::onlineCourses);
        r.add("/ambitus/sce_series_course", this::searchCourses);
        r.add("/amb_serise/red_serise", this::recommend);
        r.add("/ExamController/selectSeriesCourseList", this::lessons);
        r.add("/ExamController/joinSeriesStudy", this::join);
        r.add("/ExamController/addUserStudyLog", q -> lessonLog(q, "studyLogs"));
        r.add("/SceCourseController/addUserSignLog", q -> lessonLog(q, "courseSigns"));
        r.add("/SceCourseController/addUserSignInfo", this::signInfo);
        r.add("/SceCourseController/selectAwardTime", this::awardTime);
        r.add("/SceCourseController/selectTalkList", q -> talks(q, false));
        r.add("/SceCourseController/selectTalkDetail", q -> talks(q, true));
        r.add("/SceCourseController/addTalk", this::addTalk);
        r.add("/SceCourseController/addTalkPraise", q -> praise(q, "talkPraises", "courseTalks", q.param("talkId")));
        r.add("/SceCourseController/deleteTalkById", this::deleteTalk);
        r.add("/user_center/send_email_ppt", this::sendPpt);
        r.add("/sce_homepage/sce_fm_courses", this::fmCourses);
        r.add("/ambitus/fm_courses_list", q -> store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = publicRows("fmCourses");
            rows.removeIf(o -> !QaHandler.mentions(o, q.param("searchCode").trim()));
            return Reply.ok(views(Store.page(rows, q.intParam("pageNo", 1), 10), this::fmView, u));
        }));
        r.add("/sce_homepage/fm_list", this::fmLessons);
        r.add("/api_fm/fm_list", this::fmTracks);
        r.add("/api_fm/add_read", q -> {
            JsonObject t = store.find("fmTracks", "id", q.param("id"));
            if (t == null) return Reply.fail(q.has("id") ? "4004" : "4001", "音频不存在");
            t.addProperty("readNum", num(t, "readNum") + 1);
            return Reply.ok(String.valueOf(num(t, "readNum")));
        });
        r.add("/user_center/my_mdse_order", this::myOrders);
        r.add("/ffxl_coupon/suitable_coupon", this::suitableCoupon);
        r.add("/ffxl_coupon/user_order_coupon", this::orderCoupons);
        r.add("/amount_pay/pay_mdse", this::walletPay);
        r.add("/ali_mdse_order/save_mdse", q -> sdkOrder(q, "app_ali"));
        r.add("/wechat_mdse_order/save_mdse", q -> sdkOrder(q, "app_wechat"));
        r.add("/ffxl_coupon/order_cancel", this::orderCancel);
        r.add("/ambitus/active_estimate_list", this::estimates);
        r.add("/ambitus/estimate_praise", q -> praise(q, "estimatePraises", "estimates", q.param("sourceId")));
        r.add("/user_center/delete_estimate", this::deleteEstimate);
        r.addRaw("/media/", this::media);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray copies(List<JsonObject> rows) {
        return Store.page(rows, 1, Math.max(rows.size(), 1));
    }

    private interface View {
        JsonObject of(JsonObject row, JsonObject user);
    }

    private static JsonArray views(JsonArray rows, View view, JsonObject user) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < rows.size(); i++) out.add(view.of(rows.get(i).getAsJsonObject(), user));
        return out;
    }

    /** Rows of the table that belong to no team. */
    private List<JsonObject> publicRows(String table) {
        List<JsonObject> rows = new ArrayList<>(store.table(table));
        rows.removeIf(o -> bool(o, "sce"));
        return rows;
    }

    private boolean has(String table, String userId, String field, String value) {
        for (JsonObject o : store.where(table, "userId", userId)) if (value.equals(str(o, field))) return true;
        return false;
    }

    private static double price(JsonObject mdse) {
        String p = str(mdse, mdse.has("discountTotalPrice") ? "discountTotalPrice" : "discountPrice");
        return p.isEmpty() ? 0 : Double.parseDouble(p);
    }

    private boolean paid(String userId, String mdseId) {
        for (JsonObject o : store.where("orders", "mdseId", mdseId)) {
            if (str(o, "userId").equals(userId) && "paid".equals(str(o, "payStatus"))) return true;
        }
        return false;
    }

    /** Studied as the app says a lesson is finished: an article's study log, or a player's log with extDown "1". */
    static boolean studied(Store store, String userId, String lessonId) {
        for (JsonObject o : store.where("studyLogs", "userId", userId)) if (lessonId.equals(str(o, "seriesDetailId"))) return true;
        for (JsonObject o : store.where("seriesLogs", "userId", userId)) {
            if (lessonId.equals(str(o, "seriesDetailId")) && "1".equals(str(o, "extDown"))) return true;
        }
        return false;
    }

    /** Free, priced 0 or bought by the user. */
    private boolean owned(JsonObject mdse, String userId) {
        return bool(mdse, "extFree") || price(mdse) == 0 || paid(userId, str(mdse, "id"));
    }

    /** A media file name as a URL on this server, as the request reached it. */
    private static String mediaUrl(Request q, String file) {
        return file.isEmpty() ? "" : "http://" + q.header("Host") + "/media/" + file;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---------------------------------------------------------------- online courses

    private JsonObject courseView(JsonObject c, JsonObject u) {
        String uid = str(u, "id"), id = str(c, "id");
        JsonObject v = c.deepCopy();
        List<JsonObject> lessons = store.where("lessons", "seriesId", id);
        int studied = 0;
        for (JsonObject l : lessons) if (studied(store, uid, str(l, "id"))) studied++;
        JsonObject draw = drawRecord(uid, id);
        v.addProperty("pay", paid(uid, id));
        v.addProperty("totalLess", String.valueOf(lessons.size()));
        v.addProperty("extJoin", has("courseJoins", uid, "seriesId", id) ? "1" : "0");
        v.addProperty("extSign", has("signInfos", uid, "seriesId", id) ? "1" : "0");
        v.addProperty("extComment", estimateOf(uid, id) != null ? "1" : "0");
        v.addProperty("studyComplete", !lessons.isEmpty() && studied == lessons.size() ? "1" : "0");
        v.addProperty("extAward", bool(draw, "won") ? "1" : "0");
        v.addProperty("extChance", DRAWS_PER_DAY - (int) num(draw, "count"));
        v.addProperty("talkNum", store.where("courseTalks", "seriesId", id).size());
        return v;
    }

    /** One course by id, or a page of the catalogue: the public courses and, as a team's study hub lists them, the team's own; by tag or the best. */
    private Reply onlineCourses(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (q.has("id")) {
                JsonObject c = store.find("courses", "id", q.param("id"));
                if (c == null) return Reply.fail("4008", "宣传不存在或已下架");
                JsonObject v = courseView(c, u);
                List<String> slides = new ArrayList<>();
                for (String name : str(c, "pptUrl").split(",")) slides.add(mediaUrl(q, name));
                v.addProperty("pptUrl", String.join(",", slides));
                JsonArray one = new JsonArray();
                one.add(v);
                return Reply.ok(one);
            }
            String sceId = q.param("sceId");
            List<JsonObject> rows = publicRows("courses");
            if (!sceId.isEmpty()) rows.addAll(store.where("courses", "sceId", sceId));
            if ("1".equals(q.param("extBest"))) rows.removeIf(c -> !bool(c, "extBest"));
            else if (q.has("genreId")) rows.removeIf(c -> !q.param("genreId").equals(str(c, "genreId")));
            JsonObject sce = store.find("sces", "id", sceId);
            return Reply.ok(views(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)), this::courseView, u))
                    .module(sce == null ? null : str(sce, "name") + "的专属宣传");
        });
    }

    /** The catalogue's courses (the public ones and the team's) whose name or tags hold the text. */
    private Reply searchCourses(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String code = q.param("serchCode").trim();
            List<JsonObject> rows = publicRows("courses");
            if (q.has("sceId")) rows.addAll(store.where("courses", "sceId", q.param("sceId")));
            rows.removeIf(c -> !str(c, "seriesName").contains(code) && !str(c, "tag").contains(code));
            return Reply.ok(views(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)), this::courseView, u));
        });
    }

    /** Up to four courses sharing a tag, in a new order on every call. */
    private Reply recommend(Request q) {
        List<JsonObject> rows = q.has("sceId") ? store.where("courses", "sceId", q.param("sceId")) : publicRows("courses");
        List<String> tags = java.util.Arrays.asList(q.param("tags").split(";"));
        rows.removeIf(c -> Collections.disjoint(tags, java.util.Arrays.asList(str(c, "tag").split(";"))));
        Collections.shuffle(rows);
        return Reply.ok(views(Store.page(rows, 1, 4), this::courseView, null));
    }

    private Reply lessons(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject c = store.find("courses", "id", q.param("sourceId"));
            if (c == null) return Reply.fail("4008", "宣传不存在或已下架");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : store.where("lessons", "seriesId", str(c, "id"))) {
                JsonObject v = l.deepCopy();
                String id = str(l, "id");
                v.addProperty("cUrl", mediaUrl(q, str(l, "media")));
                v.addProperty("sourceId", str(c, "id"));
                v.addProperty("unlock", num(l, "unlockingTime") <= System.currentTimeMillis() ? "1" : "0");
                v.addProperty("userSign", has("courseSigns", str(u, "id"), "seriesDetailId", id) ? "1" : "0");
                v.addProperty("studyComplete", studied(store, str(u, "id"), id) ? "1" : "0");
                rows.add(v);
            }
            return Reply.ok(HomeHandler.pageObject(rows, 1, Math.max(rows.size(), 1)));
        });
    }

    private Reply join(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject c = store.find("courses", "id", q.param("seriesId"));
            if (c == null) return Reply.fail("4008", "宣传不存在或已下架");
            if (!owned(c, str(u, "id"))) return Reply.fail("4003", "请先购买该宣传");
            if (!has("courseJoins", str(u, "id"), "seriesId", str(c, "id")))
                store.insert("courseJoins", obj("userId", str(u, "id"), "seriesId", str(c, "id"), "sceId", q.param("sceId")));
            return Reply.ok(null, "加入学习成功");
        });
    }

    /** A study or sign-in record for one lesson of a course that the user has joined, kept once. */
    private Reply lessonLog(Request q, String table) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject l = store.find("lessons", "id", q.param("seriesDetailId"));
            if (l == null || !str(l, "seriesId").equals(q.param("seriesId"))) return Reply.fail("4004", "课时不存在");
            if ("courseSigns".equals(table) && !has("courseJoins", str(u, "id"), "seriesId", q.param("seriesId")))
                return Reply.fail("4003", "请先加入学习");
            if (!has(table, str(u, "id"), "seriesDetailId", str(l, "id")))
                store.insert(table, obj("userId", str(u, "id"), "seriesId", q.param("seriesId"), "seriesDetailId", str(l, "id")));
            return Reply.ok(null);
        });
    }

    private Reply signInfo(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (!q.has("realName") || !q.has("department")) return Reply.fail("4001", "请填写姓名和部门");
            if (store.find("courses", "id", q.param("seriesId")) == null) return Reply.fail("4008", "宣传不存在或已下架");
            store.insert("signInfos", obj("userId", str(u, "id"), "seriesId", q.param("seriesId"),
                    "realName", q.param("realName"), "department", q.param("department")));
            return Reply.ok(null, "提交成功");
        });
    }

    /** Today's draws of the user on the course (count, won), or null. */
    private JsonObject drawRecord(String userId, String seriesId) {
        for (JsonObject o : store.where("luckDraws", "userId", userId)) {
            if (str(o, "seriesId").equals(seriesId) && today().equals(str(o, "date"))) return o;
        }
        return null;
    }

    private Reply awardTime(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject c = store.find("courses", "id", q.param("seriesId"));
            if (c == null || !bool(c, "luckDraw")) return Reply.fail("4008", "该宣传没有抽奖活动");
            int left = DRAWS_PER_DAY - (int) num(drawRecord(str(u, "id"), str(c, "id")), "count");
            return left > 0 ? Reply.ok(left) : Reply.fail("4005", "抽奖次数已用完！");
        });
    }

    // ---------------------------------------------------------------- discussions

    private JsonObject talkView(JsonObject t, String uid) {
        JsonObject v = t.deepCopy();
        JsonObject author = store.find("users", "id", str(t, "userId"));
        v.addProperty("nickName", str(author, "name"));
        v.addProperty("headUrl", str(author, "headUrl"));
        v.addProperty("teacher", str(author, "counselorId").isEmpty() ? "0" : "1");
        v.addProperty("praiseNum", store.where("talkPraises", "sourceId", str(t, "id")).size());
        v.addProperty("praise", has("talkPraises", uid, "sourceId", str(t, "id")) ? "1" : "0");
        return v;
    }

    private List<JsonObject> replies(String talkId) {
        List<JsonObject> rows = store.where("courseTalks", "parentId", talkId);
        rows.sort((a, b) -> Long.compare(num(a, "createTime"), num(b, "createTime")));
        return rows;
    }

    /** First-level talks of a course with their first replies, or one talk's replies under data.courseTalk. */
    private Reply talks(Request q, boolean detail) {
        return store.withUser(q.param("userId"), u -> {
            String uid = str(u, "id");
            if (detail) {
                JsonObject root = store.find("courseTalks", "id", q.param("talkId"));
                if (root == null) return Reply.fail("4004", "讨论不存在");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : replies(str(root, "id"))) rows.add(talkView(t, uid));
                JsonObject page = HomeHandler.pageObject(rows, q.intParam("pageNo", 1), 10);
                JsonObject head = talkView(root, uid);
                head.addProperty("talkNum", String.valueOf(rows.size()));
                page.add("courseTalk", head);
                return Reply.ok(page);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.where("courseTalks", "seriesId", q.param("seriesId"))) {
                if (!str(t, "parentId").isEmpty()) continue;
                JsonObject v = talkView(t, uid);
                List<JsonObject> rs = replies(str(t, "id"));
                JsonArray first = new JsonArray();
                for (int i = 0; i < rs.size() && i < 2; i++) first.add(talkView(rs.get(i), uid));
                v.add("talkList", first);
                v.addProperty("talkNum", String.valueOf(rs.size()));
                rows.add(v);
            }
            Store.newestFirst(rows, "createTime");
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), 10));
        });
    }

    private Reply addTalk(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (q.param("content").trim().isEmpty()) return Reply.fail("4001", "输入内容不能为空");
            if (!has("courseJoins", str(u, "id"), "seriesId", q.param("seriesId"))) return Reply.fail("4003", "请先加入学习");
            // parentId: the first-level talk a reply belongs to; talkId: the reply that is answered
            JsonObject t = obj("userId", str(u, "id"), "seriesId", q.param("seriesId"), "sceId", q.param("sceId"),
                    "content", q.param("content").trim(), "parentId", q.param("parentId"), "createTime", System.currentTimeMillis());
            JsonObject answered = store.find("courseTalks", "id", q.param("talkId"));
            if (q.has("parentId") && store.find("courseTalks", "id", q.param("parentId")) == null
                    || q.has("talkId") && answered == null) return Reply.fail("4004", "讨论不存在");
            if (answered != null) {
                t.addProperty("backUserId", str(answered, "userId"));
                t.addProperty("backNickName", str(store.find("users", "id", str(answered, "userId")), "name"));
            }
            return Reply.ok(store.insert("courseTalks", t).deepCopy(), "发布成功");
        });
    }

    private Reply deleteTalk(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject t = store.find("courseTalks", "id", q.param("talkId"));
            if (t == null) return Reply.fail("4004", "讨论不存在");
            if (!str(t, "userId").equals(str(u, "id"))) return Reply.fail("4006", "只能删除自己的讨论");
            store.table("courseTalks").removeIf(o -> o == t || str(t, "id").equals(str(o, "parentId")));
            return Reply.ok(null, "删除成功");
        });
    }

    /** Likes the record for the user, or takes the like back. */
    private Reply praise(Request q, String table, String target, String id) {
        return store.withUser(q.param("userId"), u -> {
            if (store.find(target, "id", id) == null) return Reply.fail("4004", "内容不存在");
            boolean removed = store.table(table).removeIf(o -> str(o, "userId").equals(str(u, "id")) && id.equals(str(o, "sourceId")));
            if (!removed) store.insert(table, obj("userId", str(u, "id"), "sourceId", id));
            return Reply.ok(removed ? "0" : "1", removed ? "已取消" : "点赞成功");
        });
    }

    // ---------------------------------------------------------------- reviews

    private JsonObject estimateOf(String userId, String sourceId) {
        for (JsonObject e : store.where("estimates", "sourceId", sourceId)) if (userId.equals(str(e, "userId"))) return e;
        return null;
    }

    /** Reviews of one course, event or track, newest first, with the user's likes and the average stars. */
    private Reply estimates(Request q) {
        if (!q.has("sourceId")) return Reply.fail("4001", "缺少sourceId");
        List<JsonObject> rows = store.where("estimates", "sourceId", q.param("sourceId"));
        if (q.has("sourceType")) rows.removeIf(e -> !q.param("sourceType").equals(str(e, "sourceType")));
        Store.newestFirst(rows, "estimateDatetime");
        double stars = 0;
        for (JsonObject e : rows) stars += num(e, "starNum");
        JsonArray page = Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10));
        for (int i = 0; i < page.size(); i++) {
            JsonObject e = page.get(i).getAsJsonObject();
            e.addProperty("pCount", store.where("estimatePraises", "sourceId", str(e, "id")).size());
            e.addProperty("extPraise", has("estimatePraises", q.param("userId"), "sourceId", str(e, "id")));
        }
        return Reply.ok(page).module(String.valueOf(rows.size())).with("extraData", obj("extComment", estimateOf(q.param("userId"), q.param("sourceId")) != null ? "1" : "0",
                "starScore", rows.isEmpty() ? "0" : String.format("%.1f", stars / rows.size())));
    }

    private Reply deleteEstimate(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject e = store.find("estimates", "id", q.param("id"));
            if (e == null) return Reply.fail("4004", "评价不存在");
            if (!str(e, "userId").equals(str(u, "id"))) return Reply.fail("4006", "只能删除自己的评价");
            store.table("estimates").remove(e);
            return Reply.ok(null, "删除成功");
        });
    }

    // ---------------------------------------------------------------- PPT

    private Reply sendPpt(Request q) {
        String mail = q.param("emailAccount").trim();
        if (!mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return Reply.fail("4001", "请输入正确的邮箱地址！");
        JsonObject c = store.find("courses", "id", q.param("sourceId"));
        if (c == null || str(c, "pptPptxUrl").isEmpty()) return Reply.fail("4004", "没有可发送的PPT");
        store.insert("pptMails", obj("emailAccount", mail, "type", q.param("type"), "sourceId", str(c, "id"),
                "pptPptxUrl", str(c, "pptPptxUrl")));
        return Reply.ok(null, "发送成功");
    }

    // ---------------------------------------------------------------- mindfulness courses

    private JsonObject fmView(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        v.addProperty("pay", paid(str(u, "id"), str(c, "id")));
        v.addProperty("totalLess", String.valueOf(store.where("fmLessons", "coursesId", str(c, "id")).size()));
        return v;
    }

    private Reply fmCourses(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (q.has("id")) {
                JsonObject c = store.find("fmCourses", "id", q.param("id"));
                if (c == null) return Reply.fail("4008", "宣传不存在或已下架");
                JsonArray one = new JsonArray();
                one.add(fmView(c, u));
                return Reply.ok(one);
            }
            JsonObject sce = store.find("sces", "id", q.param("sceId"));
            return Reply.ok(views(Store.page(store.where("fmCourses", "sceId", q.param("sceId")), q.intParam("pageNo", 1), 10),
                    this::fmView, u)).module(sce == null ? null : str(sce, "name") + "的专属正念");
        });
    }

    private Reply fmLessons(Request q) {
        if (store.find("fmCourses", "id", q.param("coursesId")) == null) return Reply.fail("4008", "宣传不存在或已下架");
        JsonArray out = new JsonArray();
        for (JsonObject l : store.where("fmLessons", "coursesId", q.param("coursesId"))) {
            JsonObject v = l.deepCopy();
            v.addProperty("fmUrl", mediaUrl(q, str(l, "media")));
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** The audio tab's tracks of one type (1 stories, 2 mindfulness, 3 sleep), paged by ten. */
    private Reply fmTracks(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.where("fmTracks", "type", q.param("type"))) {
            JsonObject v = t.deepCopy();
            v.addProperty("fmUrl", mediaUrl(q, str(t, "media")));
            rows.add(v);
        }
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), 10));
    }

    // ---------------------------------------------------------------- orders and coupons

    private JsonObject mdse(String type, String id) {
        return store.find("on_course".equals(type) ? "courses" : "fmCourses", "id", id);
    }

    private Reply myOrders(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = store.where("orders", "userId", str(u, "id"));
            rows.removeIf(o -> !"paid".equals(str(o, "payStatus")) || !q.param("mdseType").equals(str(o, "orderType")));
            Store.newestFirst(rows, "payDatetime");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), 10));
        });
    }

    private boolean usable(JsonObject c, String category) {
        long now = System.currentTimeMillis();
        return "unused".equals(str(c, "status")) && category.equals(str(c, "category"))
                && num(c, "validityStartDate") <= now && now <= num(c, "validityEndDate");
    }

    private JsonObject couponView(JsonObject c, String category) {
        return obj("id", str(c, "id"), "couponName", str(c, "couponName"), "couponAmount", str(c, "couponAmount"),
                "validityStartDate", num(c, "validityStartDate"), "validityEndDate", num(c, "validityEndDate"),
                "visible", usable(c, category));
    }

    /** The user's usable coupon of the category worth most, or no data. */
    private Reply suitableCoupon(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject best = null;
            for (JsonObject c : store.where("coupons", "userId", str(u, "id"))) {
                if (usable(c, q.param("categoryType")) && (best == null || num(c, "couponAmount") > num(best, "couponAmount"))) best = c;
            }
            return Reply.ok(best == null ? null : couponView(best, q.param("categoryType")));
        });
    }

    private Reply orderCoupons(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonArray can = new JsonArray(), not = new JsonArray();
            for (JsonObject c : store.where("coupons", "userId", str(u, "id"))) {
                if (!"unused".equals(str(c, "status"))) continue;
                (usable(c, q.param("categoryType")) ? can : not).add(couponView(c, q.param("categoryType")));
            }
            JsonObject data = new JsonObject();
            data.add("canCouponList", can);
            data.add("notCouponList", not);
            return Reply.ok(data);
        });
    }

    /** Makes an order of the item for the user with the coupon taken off, or a reply that says why not. */
    private Object newOrder(Request q, JsonObject u, String channel) {
        String type = q.param("mdseType");
        JsonObject m = mdse(type, q.param("mdseId"));
        if (m == null) return Reply.fail("4008", "商品不存在或已下架");
        if (owned(m, str(u, "id"))) return Reply.fail("4006", "已购买或免费，无需支付");
        JsonObject coupon = store.find("coupons", "id", q.param("vouchersId"));
        String category = "on_course".equals(type) ? "online" : "relax";
        if (q.has("vouchersId") && (coupon == null || !str(coupon, "userId").equals(str(u, "id")) || !usable(coupon, category)))
            return Reply.fail("4007", "优惠券不可用");
        double due = Math.max(0, price(m) - (coupon == null ? 0 : num(coupon, "couponAmount")));
        return obj("orderNo", "MD" + System.currentTimeMillis() + store.newId(), "orderType", type, "userId", str(u, "id"),
                "mdseId", str(m, "id"), "mdseName", str(m, "on_course".equals(type) ? "seriesName" : "coursesName"),
                "mdseImgUrl", str(m, "on_course".equals(type) ? "imgUrl" : "img"), "payAmount", String.format("%.2f", due),
                "payChannel", channel, "payStatus", "unpaid", "couponId", coupon == null ? "" : str(coupon, "id"));
    }

    private void markPaid(JsonObject order) {
        order.addProperty("payStatus", "paid");
        order.addProperty("payDatetime", System.currentTimeMillis());
        JsonObject coupon = store.find("coupons", "id", str(order, "couponId"));
        if (coupon != null) coupon.addProperty("status", "used");
    }

    private Reply walletPay(Request q) {
        return store.withUser(q.param("userId"), u -> {
            Object made = newOrder(q, u, "amount");
            if (made instanceof Reply) return (Reply) made;
            JsonObject order = (JsonObject) made;
            if (!store.changeBalance(u, -Double.parseDouble(str(order, "payAmount")), "pay", "购买" + str(order, "mdseName")))
                return Reply.fail("3113", "余额不足");
            markPaid(store.insert("orders", order));
            return Reply.ok(order.deepCopy(), "支付成功");
        });
    }

    /** An order for the payment SDK; one that costs nothing is paid at once. */
    private Reply sdkOrder(Request q, String channel) {
        return store.withUser(q.param("userId"), u -> {
            Object made = newOrder(q, u, channel);
            if (made instanceof Reply) return (Reply) made;
            JsonObject order = store.insert("orders", (JsonObject) made);
            if (num(order, "payAmount") == 0) markPaid(order);
            else {
                JsonObject coupon = store.find("coupons", "id", str(order, "couponId"));
                if (coupon != null) coupon.addProperty("status", "locked");
            }
            String id = str(order, "id");
            // orderStr, appId, partnerId, prepayId and paySign are fixed text built from the order
            // id, not values that a payment provider signs, and no provider is contacted. An order
            // with a nonzero amount therefore stays unpaid, with its coupon locked, since nothing
            // in this handler ever confirms the payment.
            return Reply.ok(obj("orderId", id, "payStatus", str(order, "payStatus"), "orderStr", "stub-order-" + id,
                    "appId", "stub-app", "partnerId", "stub-partner", "prepayId", "stub-prepay-" + id,
                    "nonceStr", store.randomToken(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "paySign", "stub-sign-" + id));
        });
    }

    /** Cancels an unpaid order and gives its coupon back. */
    private Reply orderCancel(Request q) {
        JsonObject order = store.find("orders", "id", q.param("orderId"));
        if (order == null) return Reply.fail("4004", "订单不存在");
        if (!"unpaid".equals(str(order, "payStatus"))) return Reply.fail("4006", "订单不能取消");
        order.addProperty("payStatus", "cancelled");
        JsonObject coupon = store.find("coupons", "id", str(order, "couponId"));
        if (coupon != null && "locked".equals(str(coupon, "status"))) coupon.addProperty("status", "unused");
        return Reply.ok(null, "已取消");
    }

    // ---------------------------------------------------------------- media

    /**
     * The bytes of a media file that a lesson, an audio track or a course's slides name: a short WAV
     * tone or a one-colour PNG made from the name, or null for a name that nothing uses.
     */
    private byte[] media(String path) {
        String name = path.substring("/media/".length());
        for (JsonObject c : store.table("courses")) {
            if (!name.isEmpty() && java.util.Arrays.asList(str(c, "pptUrl").split(",")).contains(name)) return png(name);
        }
        if (store.find("lessons", "media", name) == null && store.find("fmLessons", "media", name) == null
                && store.find("fmTracks", "media", name) == null) return null;
        int rate = 8000, n = rate / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        writeInt(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        out.writeBytes("data".getBytes());
        writeInt(out, n, 4);
        double hz = 220 + Math.abs(name.hashCode() % 440);
        for (int i = 0; i < n; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        return out.toByteArray();
    }

    private static byte[] png(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0x808080 | (name.hashCode() & 0x7f7f7f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
