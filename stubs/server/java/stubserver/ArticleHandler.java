// Part of the stand-in backend: endpoints (articles and serials, comments, books and shelves, reading and study records, ranks).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

public class ArticleHandler {

    private static final long DAY = 24L * 3600 * 1000;

    private final Store store;

    public ArticleHandler(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.add("/api_article/category_list", q -> Reply.ok(Store.page(store.table("articleCategories"), 1, Integer.MAX_VALUE)));
        r.add("/api_article/article_list", this::articleList);
        r.add("/api_article/detail", this::articleDetail);
        r.add("/api_article/article_support", this::support);
        r.add("/api_article/all_serial_article", this::serialChapters);
        r.add("/sce_homepage/uptodate_Serialize", this::serial);

        r.add("/ambitus/save_active_estimate", this::saveEstimate);
        r.add("/SceCourseController/selectEstimateTagList", q -> Reply.ok(Store.page(store.table("reviewTags"), 1, Integer.MAX_VALUE)));

        r.add("/baidu_book_off/my_bookrack", this::bookRack);
        r.add("/sce_homepage/add_bookrack", q -> rack(q, true));
        r.add("/sce_homepage/delete_bookrack", q -> rack(q, false));
        r.add("/baidu_book_off/book_detail", this::bookDetail);
        r.add("/baidu_book_off/recommend_list", q -> {
            List<JsonObject> rows = store.where("books", "oneLvType", q.param("oneLvType"));
            rows.sort((a, b) -> Long.compare(num(b, "readCount"), num(a, "readCount")));
            return Reply.ok(Store.page(rows, 1, 6));
        });
        r.add("/baidu_book_off/book_read_log", q -> {
            JsonObject b = store.find("books", "id", q.param("id"));
            if (b == null) return Reply.fail(q.has("id") ? "4004" : "4001", "书籍不存在");
            b.addProperty("readCount", num(b, "readCount") + 1);
            return Reply.ok(String.valueOf(num(b, "readCount")));
        });
        r.add("/baidu_book_off/save_book_log", this::saveBookLog);
        r.add("/baidu_book_off/three_book", q -> {
            List<JsonObject> rows = new ArrayList<>(store.table("books"));
            Collections.shuffle(rows);
            return Reply.ok(Store.page(rows, 1, 3));
        });
        r.add("/baidu_book_off/book_class_list", q -> Reply.ok(bookClasses()));
        r.add("/baidu_book_off/category_list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : topCategories()) {
                JsonObject o = c.deepCopy();
                o.addProperty("bookCount", String.valueOf(store.where("books", "oneLvType", str(c, "categoryName")).size()));
                out.add(o);
            }
            return Reply.ok(Store.page(asList(out), q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
        r.add("/baidu_book_off/two_category_list", q -> q.has("oneLvType")
                ? Reply.ok(Store.page(store.where("bookCategories", "parentName", q.param("oneLvType")), 1, Integer.MAX_VALUE))
                : Reply.fail("4001", "缺少一级分类"));
        r.add("/baidu_book_off/search_book", this::searchBooks);
        r.add("/sce_homepage/book_list", this::sceBooks);

        r.add("/baidu_book_off/time_day_detail", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(totals(logs("bookLogs", str(u, "id")), "bookId"))));
        r.add("/baidu_book_off/book_log_date_list", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(daily(logs("bookLogs", str(u, "id")), lastDays(7)))));
        r.add("/baidu_book_off/book_log_date_list_month", q -> monthly(q, "bookLogs", true));
        r.add("/baidu_book_off/book_log_list", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(Store.page(asList(logDays(logs("bookLogs", str(u, "id")))), 1, 7))));
        r.add("/baidu_book_off/book_log_list_month", q -> monthly(q, "bookLogs", false));
        r.add("/baidu_book_off/time_rank_list", q -> rank(q, "bookLogs", true));
        r.add("/baidu_book_off/day_rank_list", q -> rank(q, "bookLogs", false));

        r.add("/ExamController/serise_list", this::studyHub);
        r.add("/ExamController/selectUserJoinSeries", this::joinedCourses);
        r.add("/amb_serise/time_day_detail", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(totals(logs("seriesLogs", str(u, "id")), "seriesId"))));
        r.add("/amb_serise/series_log_date_list", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(daily(logs("seriesLogs", str(u, "id")), lastDays(7)))));
        r.add("/amb_serise/series_log_date_list_month", q -> monthly(q, "seriesLogs", true));
        r.add("/amb_serise/series_log_list_month", q -> monthly(q, "seriesLogs", false));
        r.add("/amb_serise/time_rank_list", q -> rank(q, "seriesLogs", true));
        r.add("/amb_serise/sce_time_rank_list", q -> rank(q, "seriesLogs", true));
        r.add("/ExamController/day_rank_list", q -> rank(q, "seriesLogs", false));
        r.add("/ExamController/sce_day_rank_list", q -> rank(q, "seriesLogs", false));
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> asList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) out.add(a.get(i).getAsJsonObject());
        return out;
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private boolean supported(String userId, String id) {
        for (JsonObject s : store.where("articleSupports", "articleId", id)) if (str(s, "userId").equals(userId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- articles

    private JsonObject articleRow(JsonObject a, String userId) {
        JsonObject o = a.deepCopy();
        o.addProperty("readCount", String.valueOf(num(a, "readCount")));
        o.addProperty("supportCount", String.valueOf(store.where("articleSupports", "articleId", str(a, "id")).size()));
        o.addProperty("articleSupport", supported(userId, str(a, "id")));
        return o;
    }

    /** By category (channelCategoryId), kind (articleType) and team (sceId; articles of no team show everywhere), newest first. */
    private Reply articleList(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.table("articles")) {
            if (q.has("channelCategoryId") && !q.param("channelCategoryId").equals(str(a, "channelCategoryId"))) continue;
            if (q.has("articleType") && !q.param("articleType").equals(str(a, "articleType"))) continue;
            if (q.has("sceId") && !str(a, "sceId").isEmpty() && !q.param("sceId").equals(str(a, "sceId"))) continue;
            rows.add(articleRow(a, q.param("userId")));
        }
        Store.newestFirst(rows, "createDate");
        return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private List<JsonObject> chapters(String serialId) {
        List<JsonObject> rows = store.where("articles", "serialId", serialId);
        rows.sort((a, b) -> Long.compare(num(a, "serialNum"), num(b, "serialNum")));
        return rows;
    }

    /** One article (its read count goes up), with the previous/next chapter of its serial and the counsellors it names. */
    private Reply articleDetail(Request q) {
        JsonObject a = store.find("articles", "id", q.param("id"));
        if (a == null) return Reply.fail(q.has("id") ? "4004" : "4001", "文章不存在");
        a.addProperty("readCount", num(a, "readCount") + 1);
        JsonObject d = articleRow(a, q.param("userId"));
        JsonArray serial = new JsonArray();
        if (!str(a, "serialId").isEmpty()) {
            List<JsonObject> list = chapters(str(a, "serialId"));
            int i = list.indexOf(a);
            serial.add(i > 0 ? obj("tag", "last", "id", str(list.get(i - 1), "id"), "title", str(list.get(i - 1), "title"))
                    : obj("tag", "not", "id", "", "title", ""));
            serial.add(i < list.size() - 1 ? obj("tag", "next", "id", str(list.get(i + 1), "id"), "title", str(list.get(i + 1), "title"))
                    : obj("tag", "not", "id", "", "title", ""));
        }
        d.add("serializeList", serial);
        JsonArray counselors = new JsonArray();
        if (a.has("counselorIds")) {
            for (com.google.gson.JsonElement id : a.getAsJsonArray("counselorIds")) {
                JsonObject c = store.find("counselors", "id", id.getAsString());
                if (c == null) continue;
                JsonObject row = c.deepCopy();
                row.addProperty("counselorId", str(c, "id"));
                counselors.add(row);
            }
        }
        d.add("counselorList", counselors);
        return Reply.ok(d);
    }

    /** Likes or takes back the like of an article or a serial. */
    private Reply support(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String id = q.param("articleId");
            if (store.find("articles", "id", id) == null && store.find("articleSerials", "id", id) == null) {
                return Reply.fail(q.has("articleId") ? "4004" : "4001", "文章不存在");
            }
            boolean removed = store.table("articleSupports").removeIf(s -> str(s, "userId").equals(str(u, "id")) && id.equals(str(s, "articleId")));
            if (!removed) store.insert("articleSupports", obj("userId", str(u, "id"), "articleId", id));
            return Reply.ok(removed ? "0" : "1", removed ? "已取消" : "点赞成功");
        });
    }

    /** The chapters of a serial, given the serial's id or one chapter's id. */
    private Reply serialChapters(Request q) {
        JsonObject s = store.find("articleSerials", "id", q.param("id"));
        if (s == null) s = store.find("articleSerials", "id", str(store.find("articles", "id", q.param("id")), "serialId"));
        if (s == null) return Reply.fail(q.has("id") ? "4004" : "4001", "连载不存在");
        List<JsonObject> list = chapters(str(s, "id"));
        if ("desc".equals(q.param("orderByPage"))) Collections.reverse(list);
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(obj("id", str(a, "id"), "title", str(a, "title"), "serialNum", str(a, "serialNum"),
                    "pushDate", day(num(a, "createDate"))));
        }
        return Reply.ok(out).with("extraData", obj("serialTitle", str(s, "title")));
    }

    /** A serial's card; with no id, the newest serial. */
    private Reply serial(Request q) {
        JsonObject s = store.find("articleSerials", "id", q.param("id"));
        if (s == null && !q.has("id")) {
            List<JsonObject> all = new ArrayList<>(store.table("articleSerials"));
            Store.newestFirst(all, "createDate");
            s = all.isEmpty() ? null : all.get(0);
        }
        if (s == null) return Reply.fail("4004", "连载不存在");
        JsonObject d = s.deepCopy();
        d.addProperty("readCount", String.valueOf(num(s, "readCount")));
        d.addProperty("pariseCount", store.where("articleSupports", "articleId", str(s, "id")).size());
        d.addProperty("articleSupport", supported(q.param("userId"), str(s, "id")));
        return Reply.ok(d);
    }

    // ---------------------------------------------------------------- comments

    /** The name of the record a review is about: an event, a book, an audio course or an online course. */
    private String sourceName(String type, String id) {
        String[] t = "active".equals(type) ? new String[]{"actives", "activeName"} : "baidu_book".equals(type) ? new String[]{"books", "bookName"}
                : "fm".equals(type) ? new String[]{"fmCourses", "coursesName"} : new String[]{"courses", "seriesName"};
        return str(store.find(t[0], "id", id), t[1]);
    }

    /** A comment (content) or a rated review (stars and tags, content optional but 10-300 characters). */
    private Reply saveEstimate(Request q) {
        return store.withUser(q.param("userId"), u -> {
            if (!q.has("sourceId") || !q.has("sourceType")) return Reply.fail("4001", "缺少评论对象");
            String content = q.param("content").trim();
            if (content.isEmpty() && !q.has("estimateTagIds")) return Reply.fail("4001", "请输入内容");
            if (q.has("starNum") && !content.isEmpty() && content.length() < 10) return Reply.fail("4001", "评论不少于10个字");
            if (content.length() > 300) return Reply.fail("4001", "限制300字以内");
            int stars = q.intParam("starNum", 5);
            if (stars < 1 || stars > 5) return Reply.fail("4001", "评分应为1-5星");
            JsonObject e = store.insert("estimates", obj("userId", str(u, "id"), "uName", str(u, "name"),
                    "uHeadUrl", str(u, "headUrl"), "sceId", q.param("sceId"), "sourceType", q.param("sourceType"),
                    "sourceId", q.param("sourceId"), "sourceName", sourceName(q.param("sourceType"), q.param("sourceId")), "content", content, "img", q.param("img"), "see", "1".equals(q.param("see")),
                    "starNum", String.valueOf(stars), "estimateTagIds", q.param("estimateTagIds"),
                    "estimateTagNames", q.param("estimateTagNames"), "selected", "0", "estimateDatetime", System.currentTimeMillis()));
            return Reply.ok(e.deepCopy(), "评论成功");
        });
    }

    // ---------------------------------------------------------------- books

    private List<JsonObject> topCategories() {
        return store.where("bookCategories", "parentName", "");
    }

    private Reply bookRack(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> racks = store.where("bookRacks", "userId", str(u, "id"));
            Store.newestFirst(racks, "createDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : racks) {
                JsonObject b = store.find("books", "id", str(k, "bookId"));
                if (b != null) rows.add(b);
            }
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply rack(Request q, boolean add) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject b = store.find("books", "id", q.param("bookId"));
            if (b == null) return Reply.fail(q.has("bookId") ? "4004" : "4001", "书籍不存在");
            boolean had = store.table("bookRacks").removeIf(k -> str(k, "userId").equals(str(u, "id")) && str(b, "id").equals(str(k, "bookId")));
            if (add) {
                store.insert("bookRacks", obj("userId", str(u, "id"), "bookId", str(b, "id")));
                return had ? Reply.fail("4005", "已在书架中") : Reply.ok(null, "添加成功");
            }
            return had ? Reply.ok(null, "已移出书架") : Reply.fail("4004", "书架中没有这本书");
        });
    }

    private boolean onRack(String userId, String bookId) {
        for (JsonObject k : store.where("bookRacks", "bookId", bookId)) if (str(k, "userId").equals(userId)) return true;
        return false;
    }

    private Reply bookDetail(Request q) {
        JsonObject b = store.find("books", "id", q.param("id"));
        if (b == null) return Reply.fail(q.has("id") ? "4004" : "4001", "书籍不存在");
        JsonObject d = b.deepCopy();
        d.addProperty("extRack", onRack(q.param("userId"), str(b, "id")));
        return Reply.ok(d);
    }

    /** "热门推荐" (recommended books), then each first-level category with its most read books. */
    private JsonArray bookClasses() {
        JsonArray out = new JsonArray();
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject b : store.table("books")) if (bool(b, "extRecommend")) hot.add(b);
        out.add(obj("categoryName", "热门推荐", "bookList", Store.page(hot, 1, 6)));
        for (JsonObject c : topCategories()) {
            List<JsonObject> books = store.where("books", "oneLvType", str(c, "categoryName"));
            books.sort((a, b) -> Long.compare(num(b, "readCount"), num(a, "readCount")));
            out.add(obj("categoryName", str(c, "categoryName"), "bookList", Store.page(books, 1, 6)));
        }
        return out;
    }

    private Reply searchBooks(Request q) {
        String code = q.param("searchCode").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.table("books")) {
            if (q.has("oneLvType") && !q.param("oneLvType").equals(str(b, "oneLvType"))) continue;
            if (q.has("twoLvType") && !q.param("twoLvType").equals(str(b, "twoLvType"))) continue;
            if ("true".equals(q.param("extRecommend")) && !bool(b, "extRecommend")) continue;
            if (!code.isEmpty() && !str(b, "bookName").contains(code) && !str(b, "author").contains(code)) continue;
            rows.add(b);
        }
        rows.sort((a, b) -> Long.compare(num(b, "readCount"), num(a, "readCount")));
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    /** The books a team offers, in the shape of its reading list. */
    private Reply sceBooks(Request q) {
        if (!q.has("sceId")) return Reply.fail("4001", "缺少团体id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.where("books", "sceId", q.param("sceId"))) {
            rows.add(obj("id", str(b, "id"), "name", str(b, "bookName"), "author", str(b, "author"),
                    "type", str(b, "twoLvType"), "summary", str(b, "summary"), "imgUrl", str(b, "bookUrl"),
                    "hrefUrl", str(b, "hrefUrl"), "extFree", bool(b, "extFree")));
        }
        return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
    }

    private Reply saveBookLog(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject b = store.find("books", "id", q.param("bookId"));
            if (b == null) return Reply.fail(q.has("bookId") ? "4004" : "4001", "书籍不存在");
            int minutes = q.intParam("totalTime", 0);
            if (minutes < 1) return Reply.fail("4001", "阅读时长应为正整数分钟");
            return Reply.ok(store.insert("bookLogs", obj("userId", str(u, "id"), "bookId", str(b, "id"),
                    "bookName", str(b, "bookName"), "totalTime", minutes, "extDown", q.param("extDown"))).deepCopy(), "保存成功");
        });
    }

    // ---------------------------------------------------------------- study hub (the course records of CourseHandler)

    private static boolean ofTeam(JsonObject o, String sceId) {
        return str(o, "sceId").isEmpty() || str(o, "sceId").equals(sceId);
    }

    private JsonObject courseRow(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("totalLess", String.valueOf(store.where("lessons", "seriesId", str(c, "id")).size()));
        return o;
    }

    /** The courses the user joined, newest first. */
    private List<JsonObject> joined(String userId, String sceId) {
        List<JsonObject> joins = store.where("courseJoins", "userId", userId);
        Store.newestFirst(joins, "createDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : joins) {
            JsonObject c = store.find("courses", "id", str(j, "seriesId"));
            if (c != null && ofTeam(c, sceId)) out.add(c);
        }
        return out;
    }

    /** "最近学习" (the user's joined courses) and then each course genre of the team with its courses. */
    private Reply studyHub(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String sce = q.param("sceId");
            JsonArray out = new JsonArray();
            JsonArray recent = new JsonArray();
            for (JsonObject c : joined(str(u, "id"), sce)) if (recent.size() < 3) recent.add(courseRow(c));
            if (recent.size() > 0) out.add(obj("genreId", "", "genreName", "最近学习", "courseList", recent));
            for (JsonObject g : store.table("courseGenres")) {
                if (!ofTeam(g, sce)) continue;
                JsonArray list = new JsonArray();
                for (JsonObject c : store.where("courses", "genreId", str(g, "id"))) if (ofTeam(c, sce)) list.add(courseRow(c));
                if (list.size() > 0) out.add(obj("genreId", str(g, "id"), "genreName", str(g, "name"), "courseList", list));
            }
            return Reply.ok(out);
        });
    }

    /** The user's joined courses, finished ("1") when every lesson is studied. */
    private Reply joinedCourses(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : joined(str(u, "id"), q.param("sceId"))) {
                JsonObject o = courseRow(c);
                boolean done = true;
                for (JsonObject l : store.where("lessons", "seriesId", str(c, "id"))) done &= CourseHandler.studied(store, str(u, "id"), str(l, "id"));
                o.addProperty("studyComplete", done ? "1" : "0");
                rows.add(o);
            }
            return Reply.ok(HomeHandler.pageObject(rows, q.intParam("pageNo", 1), 10));
        });
    }

    // ---------------------------------------------------------------- reading and study records

    /** The user's records of one kind: book reading (bookLogs) or course study (seriesLogs, dated by their last change). */
    private List<JsonObject> logs(String table, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : store.where(table, "userId", userId)) {
            JsonObject o = l.deepCopy();
            o.addProperty("at", num(l, "modifyDate") > 0 ? num(l, "modifyDate") : num(l, "createDate"));
            rows.add(o);
        }
        Store.newestFirst(rows, "at");
        return rows;
    }

    /** "1" minutes in all, "2" and "4" days with a record, "3" how many books or courses. */
    private static JsonObject totals(List<JsonObject> logs, String itemField) {
        long minutes = 0;
        Set<String> days = new LinkedHashSet<>(), items = new LinkedHashSet<>();
        for (JsonObject l : logs) {
            minutes += num(l, "totalTime");
            days.add(day(num(l, "at")));
            items.add(str(l, itemField));
        }
        return obj("1", String.valueOf(minutes), "2", String.valueOf(days.size()), "3", String.valueOf(items.size()),
                "4", String.valueOf(days.size()));
    }

    private static List<Long> lastDays(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<Long> out = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) out.add(c.getTimeInMillis() - i * DAY);
        return out;
    }

    /** Minutes per day for the given day starts, oldest first. */
    private static JsonArray daily(List<JsonObject> logs, List<Long> days) {
        JsonArray out = new JsonArray();
        for (long d : days) {
            long sum = 0;
            for (JsonObject l : logs) if (day(num(l, "at")).equals(day(d))) sum += num(l, "totalTime");
            out.add(obj("pushDate", d, "sumTime", String.valueOf(sum)));
        }
        return out;
    }

    /** Days with records, newest first, each with what was read or studied. */
    private static JsonArray logDays(List<JsonObject> logs) {
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        for (JsonObject l : logs) {
            byDay.computeIfAbsent(new SimpleDateFormat("MM-dd").format(new Date(num(l, "at"))), k -> new JsonArray())
                    .add(obj("bookName", str(l, "bookName"), "seriesName", str(l, "seriesName")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) out.add(obj("dateStr", e.getKey(), "logList", e.getValue()));
        return out;
    }

    /** One month (searchMonth yyyy-MM): minutes per day, or the days with their records. */
    private Reply monthly(Request q, String table, boolean perDay) {
        return store.withUser(q.param("userId"), u -> {
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM").parse(q.param("searchMonth")));
            } catch (java.text.ParseException e) {
                return Reply.fail("4001", "月份格式应为yyyy-MM");
            }
            String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
            List<JsonObject> logs = logs(table, str(u, "id"));
            logs.removeIf(l -> !day(num(l, "at")).startsWith(month));
            if (!perDay) return Reply.ok(logDays(logs));
            List<Long> days = new ArrayList<>();
            for (int d = 0; d < c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) days.add(c.getTimeInMillis() + d * DAY);
            return Reply.ok(daily(logs, days));
        });
    }

    /**
     * A rank of users (the team's members with sceId): by minutes in the last 7 days, or by days with a record in all.
     * Page 1 starts with the asking user's own row, ranked or "未上榜".
     */
    private Reply rank(Request q, String table, boolean week) {
        return store.withUser(q.param("userId"), me -> {
            long from = week ? lastDays(7).get(0) : 0;
            Set<String> members = null;
            if (q.has("sceId")) {
                members = new LinkedHashSet<>();
                for (JsonObject m : store.where("sceMembers", "sceId", q.param("sceId"))) members.add(str(m, "userId"));
            }
            Map<String, long[]> sums = new LinkedHashMap<>();
            Map<String, Set<String>> days = new LinkedHashMap<>();
            for (JsonObject l : store.table(table)) {
                long at = num(l, "modifyDate") > 0 ? num(l, "modifyDate") : num(l, "createDate");
                String uid = str(l, "userId");
                if (at < from || (members != null && !members.contains(uid))) continue;
                sums.computeIfAbsent(uid, k -> new long[1])[0] += num(l, "totalTime");
                days.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(day(at));
            }
            List<String> ids = new ArrayList<>(sums.keySet());
            ids.sort((a, b) -> week ? Long.compare(sums.get(b)[0], sums.get(a)[0]) : Integer.compare(days.get(b).size(), days.get(a).size()));
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                JsonObject u = store.find("users", "id", id);
                if (u == null) continue;
                long t = sums.get(id)[0];
                rows.add(obj("userId", id, "userName", str(u, "name"), "headUrl", str(u, "headUrl"),
                        "ranking", String.valueOf(rows.size() + 1), "sumTime", String.valueOf(t),
                        "sumDay", String.valueOf(days.get(id).size()),
                        "timeText", t >= 60 ? (t / 60) + "小时" + (t % 60) + "分钟" : t + "分钟"));
            }
            JsonArray page = Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10));
            if (q.intParam("pageNo", 1) > 1) return Reply.ok(page);
            JsonObject mine = obj("userId", str(me, "id"), "userName", str(me, "name"), "headUrl", str(me, "headUrl"),
                    "ranking", "未上榜", "sumTime", "0", "sumDay", "0", "timeText", "");
            for (JsonObject r : rows) if (str(r, "userId").equals(str(me, "id"))) mine = r.deepCopy();
            JsonArray out = new JsonArray();
            out.add(mine);
            out.addAll(page);
            return Reply.ok(out);
        });
    }
}
