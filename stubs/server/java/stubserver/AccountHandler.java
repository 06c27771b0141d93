// Part of the stand-in backend: endpoints (start, account, the "Me" tab, messages, joining a team by code).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.bool;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Handles the account, login, message, counsellor and team-joining routes. Each handler reads its
 * Request, finds rows in the shared Store, changes them in place with addProperty, and answers a
 * Reply with a code and a message. Failures use Reply.fail with a four-digit code, while "nothing
 * found" cases such as a missing advertisement still answer ok with null data. Stored rows handed
 * back are deep-copied first, so later edits to a reply cannot reach stored data.
 */
public class AccountHandler {

    /**
     * Index 0 is empty so that the 1 to 3 from platform() index the table directly. thirdLogin,
     * thirdBindPhone and bind reject platform 0 before indexing, and bindInfo loops only from 1 to
     * 3.
     */
    static final String[] BIND_FIELDS = {"", "bindWxId", "bindQqId", "bindWbId"};
    /**
     * The counsellor fields that counselorUpdate copies. Each is copied whenever its key is sent,
     * even with an empty value, so an empty value clears the field.
     */
    static final String[] COUNSELOR_FIELDS = {"name", "address", "consultAddress", "skillCode", "sex", "age", "email",
            "cellphone", "headUrl", "sendWord", "province", "city", "county"};
    /**
     * The fields that saveProfile copies into the counsellor's nested profieListModel; sendWord is
     * also mirrored onto the counsellor row itself.
     */
    static final String[] PROFILE_FIELDS = {"mentalPosition", "personalExperience", "personalWord", "method", "style",
            "sendWord", "liveUrl", "shareWord", "shareUrl"};

    /**
     * All state the handler works on lives in this store; it holds no other fields.
     */
    private final Store store;

    public AccountHandler(Store store) {
        this.store = store;
    }

    /**
     * Several paths share one method with different flags. The three code routes differ only in
     * what sendCode demands of the number: push_code demands nothing, register_code that it is new
     * (unless a bind parameter is sent), and password_code that it is registered. bind_user and
     * remove_bind_user both go to bind, and join_sce and vat_sce_code_again both go to joinSce,
     * the second with replace set.
     */
    public void register(Router r) {
        r.add("/ffxl_advertisement/advertisement", this::advertisement);
        r.add("/api_user/info", q -> store.withUser(q.param("id"), u -> Reply.ok(userView(store, u))));
        r.add("/app_version/check_update", this::checkUpdate);
        r.add("/sce_benison/benison_count", this::benisonCount);
        r.add("/api_user_v2p1/push_code", q -> sendCode(q, false, false));
        r.add("/api_user/register_code", q -> sendCode(q, !q.has("bind"), false));
        r.add("/api_user/password_code", q -> sendCode(q, false, true));
        r.add("/api_user_v2p1/rong_code_register", this::codeLogin);
        r.add("/api_user/login", this::passwordLogin);
        r.add("/api_user/user_register", this::register);
        r.add("/api_user/update_password", this::updatePassword);
        r.add("/third_login/login", this::thirdLogin);
        r.add("/third_login/update_cellphone", this::thirdBindPhone);
        r.add("/api_user/update", this::updateUser);
        r.add("/api_user/upload_photo", this::uploadPhoto);
        r.add("/api_user/update_cellphone", this::updateCellphone);
        r.add("/api_user_v2p1/get_bind_info", this::bindInfo);
        r.add("/api_user_v2p1/bind_user", q -> bind(q, true));
        r.add("/api_user_v2p1/remove_bind_user", q -> bind(q, false));
        r.add("/api_user/send_feedback", this::feedback);
        r.add("/user_center/my_valid_zichan", this::assets);
        r.add("/user_center/ext_manage_sce", q -> store.withUser(q.param("userId"),
                u -> Reply.ok(obj("extManage", isManager(u)))));
        r.add("/ffxl_seller/validate_seller", q -> store.withUser(q.param("userId"),
                u -> bool(u, "seller") ? Reply.ok(obj("seller", true)) : Reply.fail("3001", "非活动商家无权限访问")));
        // Only the exact setting "1" answers data "1". Any other or missing value answers data "0"
        // with a message, still as a success.
        r.add("/ExamController/selectBaiDuBookShow", q -> "1".equals(str(store.settings, "baiduBookShow"))
                ? Reply.ok("1") : Reply.ok("0", "电子书暂未开放"));
        r.add("/sce_homepage/birthday_list", q -> store.withUser(q.param("userId"), u -> Reply.ok(birthdayInfo(u))));
        r.add("/sce_homepage/updateUserBirthDay", this::updateBirthday);
        r.add("/BUserLogOutController/logout", this::deleteAccount);
        r.add("/middlegroundapi/foreign/oss/sts/getStsTokenInfo", this::ossSts);
        r.add("/SceCourseController/unread_message", this::unreadCounts);
        r.add("/SceCourseController/vici_message", this::viciMessages);
        r.add("/active_manage/notice_list", this::noticeList);
        r.add("/active_manage/notice_read", this::noticeRead);
        r.add("/active_manage/notice_all_read", this::noticeAllRead);
        r.add("/api_counselor/enter", this::counselorEnter);
        r.add("/api_counselor/counselor_skill", q -> Reply.ok(copyAll(store.table("skills"))));
        r.add("/api_counselor/update", this::counselorUpdate);
        r.add("/api_counselor/save_profie", this::saveProfile);
        r.add("/api_user/updateUserToken", this::updateUserToken);
        r.add("/api_user/message_info", this::messageInfo);
        r.add("/amb_serise/save_serise_log", this::saveSeriesLog);
        r.add("/sce_benison/thx_blessing", this::thankBlessing);
        r.add("/b_user_wish/delete_wish", this::deleteWish);
        r.add("/sce/join_sce", q -> joinSce(q, false));
        r.add("/sce/vat_sce_code_again", q -> joinSce(q, true));
        r.add("/ColligateSearchController/selectSceJoinLimit", this::sceJoinLimit);
        r.add("/ffxl_active_v202/scanning", this::scanTicket);
    }

    // ---------------------------------------------------------------- helpers

    /** The user as the app's UserInfoBean reads it: no password, plus sCounselor when there is one. */
    static JsonObject userView(Store store, JsonObject u) {
        // Works on a deep copy, so dropping password and birthdayChanges only shapes the reply and
        // leaves the stored user intact.
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("birthdayChanges");
        JsonObject c = store.find("counselors", "id", str(u, "counselorId"));
        if (c != null) {
            v.add("sCounselor", obj("id", str(c, "id"), "status", str(c, "status")));
            // expert is recomputed from the counsellor's status and is true only for "pass". With
            // no counsellor row, the user's stored expert flag goes out unchanged.
            v.addProperty("expert", "pass".equals(str(c, "status")));
        }
        return v;
    }

    static boolean isPhone(String s) {
        // String.matches needs the whole string to fit, so this accepts exactly eleven digits with
        // a leading 1: "13800000000" passes, while "+8613800000000" or a ten-digit number fails.
        return s.matches("1\\d{10}");
    }

    private JsonObject newUser(String cellphone, String name) {
        // Every field starts empty, false or zero so that later str, bool and num reads and the
        // app see a full record. birthday 0 means no birthday is set, and amount starts as the
        // text "0.00".
        JsonObject u = obj("name", name, "headUrl", "", "sex", "", "age", "", "address", "", "cellphone", cellphone,
                "counselorId", "", "expert", false, "sceId", "", "sceName", "", "sceImg", "", "rongToken", "",
                "parentId", "", "email", "", "password", "", "bindWxId", "", "bindQqId", "", "bindWbId", "",
                "birthday", 0, "amount", "0.00", "seller", false);
        store.insert("users", u);
        // parentId copies the row's own id, so it can only be set after the insert, once the row
        // holds that id.
        u.addProperty("parentId", str(u, "id"));
        return u;
    }

    private void loggedIn(JsonObject u, Request q) {
        // Only values that are sent overwrite, so a login without deviceToken keeps the one from
        // an earlier login.
        if (q.has("deviceToken")) u.addProperty("deviceToken", q.param("deviceToken"));
        if (q.has("phoneType")) u.addProperty("phoneType", q.param("phoneType"));
    }

    private JsonArray copyAll(List<JsonObject> rows) {
        // Each row is deep-copied, so the returned array cannot change the stored rows.
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    /** An unread interaction message (content2 is its text) from one user to another. */
    static void addViciMessage(Store store, String toUserId, JsonObject from, String type, String content, String sceId,
                               boolean extSee) {
        // The message starts with read false and is marked read when viciMessages returns it in a
        // page; content1 and questionId stay empty.
        store.insert("viciMessages", obj("userId", toUserId, "fromUserId", str(from, "id"), "uName", str(from, "name"),
                "headUrl", str(from, "headUrl"), "type", type, "content1", "", "content2", content,
                "questionId", "", "sceId", sceId, "extSee", extSee, "extDelete", 0, "read", false));
    }

    // ---------------------------------------------------------------- start

    private Reply advertisement(Request q) {
        // Without adType, the start-page advertisement is asked for. The first stored ad of that
        // type whose status is anything but "off" (an empty status included) wins; with none, the
        // reply is still ok, with null data.
        String type = q.has("adType") ? q.param("adType") : "start_page";
        for (JsonObject ad : store.where("ads", "adType", type)) {
            if (!"off".equals(str(ad, "status"))) return Reply.ok(ad.deepCopy());
        }
        return Reply.ok(null, "暂无广告");
    }

    private Reply checkUpdate(Request q) {
        List<JsonObject> versions = store.table("appVersions");
        if (versions.isEmpty()) return Reply.ok(null, "暂无版本信息");
        // The last row in table order counts as the newest version; no field of the row is
        // compared to pick it.
        JsonObject latest = versions.get(versions.size() - 1);
        // The version is read from the parameter first, else from the appVersion header, and a
        // leading "v_" is dropped, so "v_2.3.0" becomes "2.3.0".
        String sent = q.has("appVersion") ? q.param("appVersion") : q.header("appVersion");
        if (sent.startsWith("v_")) sent = sent.substring(2);
        JsonObject data = latest.deepCopy();
        // update is true only when a version was sent and the stored one is greater. For example,
        // stored "2.3.1" against sent "2.3.0" gives true, while against "2.3.1" or "2.4" it gives
        // false. An empty sent version never asks for an update.
        data.addProperty("update", !sent.isEmpty() && compareVersions(str(latest, "appVersion"), sent) > 0);
        return Reply.ok(data);
    }

    static int compareVersions(String a, String b) {
        // Compares dotted parts as numbers from the left, counting a missing part as 0, and
        // returns -1, 0 or 1 from the first unequal part. So "2.10" is greater than "2.9", unlike
        // a text comparison, and "2.3" equals "2.3.0".
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, r = i < y.length ? toInt(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped first, so "3beta" reads as 3. A part with no digits left, or
            // one too large for an int, makes parseInt throw and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** New birthday wishes first (module "birthday", data = count), else a team blessing not yet shown. */
    private Reply benisonCount(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String uid = str(u, "id");
            int fresh = 0;
            // Counting also marks each wish seen, so the same wishes are reported only once. For
            // example, two unseen wishes answer data "2" with module "birthday", and the next call
            // falls through to the team blessings.
            for (JsonObject w : store.where("wishes", "toUserId", uid)) {
                if (!bool(w, "seen")) {
                    fresh++;
                    w.addProperty("seen", true);
                }
            }
            if (fresh > 0) return Reply.ok(String.valueOf(fresh)).module("birthday");
            // The team comes from the sceId parameter, else from the user's current team.
            String sceId = q.has("sceId") ? q.param("sceId") : str(u, "sceId");
            for (JsonObject b : store.where("blessings", "sceId", sceId)) {
                // shownTo holds the ids of users who have already been given this blessing. A
                // blessing without it gets a new array, which is why the array is added back to
                // the row.
                JsonArray shown = b.has("shownTo") ? b.getAsJsonArray("shownTo") : new JsonArray();
                // Looks for the quoted id in the array's JSON text, so id "1" does not match an
                // entry "12".
                if (shown.toString().contains("\"" + uid + "\"")) continue;
                shown.add(uid);
                b.add("shownTo", shown);
                JsonObject data = b.deepCopy();
                data.remove("shownTo");
                // Only one blessing is given per call, and the user is recorded in it before
                // returning. shownTo is removed from the copy so the other users' ids do not go
                // out.
                return Reply.ok(data).module("blessing");
            }
            return Reply.ok(null, "暂无祝福").module("none");
        });
    }

    // ---------------------------------------------------------------- codes and login

    private Reply sendCode(Request q, boolean mustBeNew, boolean mustExist) {
        String phone = q.param("cellphone");
        // Checks run in order: empty number, format, then the registration rule chosen by the
        // flags. A code is made for the number only when all of them pass. The codes are 4001 for
        // bad input, 4005 for already registered and 4004 for not registered.
        if (phone.isEmpty()) return Reply.fail("4001", "请输入手机号");
        if (!isPhone(phone)) return Reply.fail("4001", "手机号格式不正确");
        JsonObject u = store.find("users", "cellphone", phone);
        if (mustBeNew && u != null) return Reply.fail("4005", "该手机号已注册");
        if (mustExist && u == null) return Reply.fail("4004", "该手机号未注册");
        store.newSmsCode(phone);
        return Reply.ok(null, "验证码已发送");
    }

    private Reply codeLogin(Request q) {
        String phone = q.param("cellphone");
        // The code is checked before the account lookup, so a wrong code fails the same way for
        // known and unknown numbers.
        if (phone.isEmpty() || !q.has("code")) return Reply.fail("4001", "请输入手机号和验证码");
        if (!store.checkSmsCode(phone, q.param("code"))) return Reply.fail("4003", "验证码错误");
        JsonObject u = store.find("users", "cellphone", phone);
        boolean created = u == null;
        // An unknown number with a right code makes a new account named 用户 plus the number's last
        // four characters, and newLoginUser "1" tells the app the account was just created.
        if (created) u = newUser(phone, "用户" + phone.substring(phone.length() - 4));
        loggedIn(u, q);
        JsonObject v = userView(store, u);
        v.addProperty("newLoginUser", created ? "1" : "0");
        return Reply.ok(v, "登录成功");
    }

    private Reply passwordLogin(Request q) {
        String phone = q.param("cellphone");
        if (phone.isEmpty() || !q.has("password")) return Reply.fail("4001", "请输入手机号和密码");
        JsonObject u = store.find("users", "cellphone", phone);
        if (u == null) return Reply.fail("4004", "该手机号未注册");
        // An empty stored password means the account has no password set, so the user is told to
        // log in by code rather than told the password is wrong.
        if (str(u, "password").isEmpty()) return Reply.fail("4002", "该账号未设置密码，请用验证码登录");
        if (!str(u, "password").equals(q.param("password"))) return Reply.fail("4002", "密码错误");
        loggedIn(u, q);
        return Reply.ok(userView(store, u), "登录成功");
    }

    private Reply register(Request q) {
        String phone = q.param("cellphone");
        if (phone.isEmpty() || !q.has("password") || !q.has("code")) return Reply.fail("4001", "请填写完整信息");
        if (!isPhone(phone)) return Reply.fail("4001", "手机号格式不正确");
        // A number already in use is refused before the code is checked, and the code is checked
        // before any row is created.
        if (store.find("users", "cellphone", phone) != null) return Reply.fail("4005", "该手机号已注册");
        if (!store.checkSmsCode(phone, q.param("code"))) return Reply.fail("4003", "验证码错误");
        // After isPhone the number has eleven characters, so substring(7) gives its last four:
        // 13812345678 gives the default name 用户5678.
        JsonObject u = newUser(phone, q.has("name") ? q.param("name") : "用户" + phone.substring(7));
        u.addProperty("password", q.param("password"));
        loggedIn(u, q);
        return Reply.ok(userView(store, u), "注册成功");
    }

    private Reply updatePassword(Request q) {
        // Sets a new password with only the SMS code. No old password is asked for, and the
        // number's format is not checked, only that some account has it.
        String phone = q.param("cellphone");
        if (phone.isEmpty() || !q.has("password") || !q.has("code")) return Reply.fail("4001", "请填写完整信息");
        JsonObject u = store.find("users", "cellphone", phone);
        if (u == null) return Reply.fail("4004", "该手机号未注册");
        if (!store.checkSmsCode(phone, q.param("code"))) return Reply.fail("4003", "验证码错误");
        u.addProperty("password", q.param("password"));
        return Reply.ok(null, "密码修改成功");
    }

    /** third_login type 1/2/3, bind type 1/2/3, update_cellphone type app_wechat/app_qq/app_sina. */
    private static int platform(String type) {
        // Both spellings of each platform map to the same number. Any other type gives 0, which
        // thirdLogin, thirdBindPhone and bind all reject.
        switch (type) {
            case "1": case "app_wechat": return 1;
            case "2": case "app_qq": return 2;
            case "3": case "app_sina": return 3;
            default: return 0;
        }
    }

    /** WeChat accounts are keyed by unionid when there is one, the others by openId. */
    private static String platformId(int p, String openId, String unionId) {
        // For example, WeChat (1) with unionid "u1" and openId "o1" is keyed by "u1", while QQ (2)
        // is always keyed by openId, whatever unionid holds.
        return p == 1 && !unionId.isEmpty() ? unionId : openId;
    }

    private Reply thirdLogin(Request q) {
        int p = platform(q.param("type"));
        // This route reads the union id from the parameter named unionid in lower case, while
        // thirdBindPhone reads unionId.
        String key = platformId(p, q.param("openId"), q.param("unionid"));
        // The key can be computed before the platform check because platformId does not index
        // BIND_FIELDS. An unknown platform or an empty id fails before any lookup.
        if (p == 0 || key.isEmpty()) return Reply.fail("4001", "缺少第三方账号信息");
        JsonObject u = store.find("users", BIND_FIELDS[p], key);
        // A first login with an unknown third-party id creates an account with no phone. It takes
        // its name and picture from the request, gets sex "M" when none is sent, and stores the id
        // in the platform's bind field so the next login finds it.
        if (u == null) {
            u = newUser("", q.param("name"));
            u.addProperty("headUrl", q.param("headUrl"));
            u.addProperty("sex", q.has("sex") ? q.param("sex") : "M");
            u.addProperty(BIND_FIELDS[p], key);
        }
        loggedIn(u, q);
        return Reply.ok(userView(store, u), "登录成功");
    }

    /** Binds a phone to a third-party account; an existing phone account takes over the third-party id. */
    private Reply thirdBindPhone(Request q) {
        String phone = q.param("changePhone");
        int p = platform(q.param("type"));
        String key = platformId(p, q.param("openId"), q.param("unionId"));
        if (!isPhone(phone) || !q.has("code")) return Reply.fail("4001", "请输入正确的手机号和验证码");
        if (p == 0 || key.isEmpty()) return Reply.fail("4001", "缺少第三方账号信息");
        if (!store.checkSmsCode(phone, q.param("code"))) return Reply.fail("4003", "验证码错误");
        // The third-party account is found by its platform id, or failing that by the id
        // parameter.
        JsonObject third = store.find("users", BIND_FIELDS[p], key);
        if (third == null && q.has("id")) third = store.find("users", "id", q.param("id"));
        JsonObject owner = store.find("users", "cellphone", phone);
        JsonObject u;
        boolean fresh;
        // Accounts are compared by reference. When a different account already owns the phone,
        // that account takes the third-party id and is the one logged in, with newLoginUser "0".
        // The third-party account is removed only when it has no phone of its own.
        if (owner != null && owner != third) {
            if (third != null && str(third, "cellphone").isEmpty()) store.table("users").remove(third);
            owner.addProperty(BIND_FIELDS[p], key);
            u = owner;
            fresh = false;
        } else {
            // Otherwise the third-party account, or a new one, takes the phone, the platform id
            // and an optional password; the picture and sex from the request only fill empty
            // values. It counts as fresh when it was just created or has no team yet.
            u = third != null ? third : newUser("", q.param("name"));
            fresh = third == null || str(third, "sceId").isEmpty();
            u.addProperty("cellphone", phone);
            u.addProperty(BIND_FIELDS[p], key);
            if (q.has("password")) u.addProperty("password", q.param("password"));
            if (str(u, "headUrl").isEmpty()) u.addProperty("headUrl", q.param("headUrl"));
            if (str(u, "sex").isEmpty()) u.addProperty("sex", q.param("sex"));
        }
        loggedIn(u, q);
        JsonObject v = userView(store, u);
        v.addProperty("newLoginUser", fresh ? "1" : "0");
        return Reply.ok(v, "绑定成功");
    }

    // ---------------------------------------------------------------- profile

    private Reply updateUser(Request q) {
        return store.withUser(q.param("id"), u -> {
            // Only these six fields change, each whenever its key is sent, so an empty value
            // clears it.
            for (String f : new String[]{"name", "sex", "address", "age", "headUrl", "email"}) {
                if (q.params.containsKey(f)) u.addProperty(f, q.param(f));
            }
            return Reply.ok(userView(store, u), "修改成功");
        });
    }

    /** Keeps the uploaded picture (file part "fileName") as a served object and answers its address. */
    private Reply uploadPhoto(Request q) {
        byte[] data = q.files.get("fileName");
        if (data == null || data.length == 0) return Reply.fail("4001", "请选择图片");
        // Each upload gets its own path from a random token. The content type is recorded as
        // image/jpeg whatever bytes were sent.
        String key = "ffxl/android/img/photo" + store.randomToken() + ".jpg";
        store.objects.put(key, data);
        store.insert("ossObjects", obj("path", key, "contentType", "image/jpeg", "size", data.length));
        // The address is built from the request's Host header, so it points back at the host and
        // port the app used to reach the server.
        return Reply.ok("http://" + q.header("Host") + "/" + key, "上传成功");
    }

    private Reply updateCellphone(Request q) {
        return store.withUser(q.param("id"), u -> {
            String phone = q.param("changePhone");
            if (!isPhone(phone) || !q.has("code")) return Reply.fail("4001", "请输入正确的手机号和验证码");
            // Format and code presence are checked first. Then the number must not belong to
            // another account (the user's own number passes), so a taken number fails with 4005
            // before the code is looked at.
            JsonObject other = store.find("users", "cellphone", phone);
            if (other != null && other != u) return Reply.fail("4005", "该手机号已被其他账号绑定");
            if (!store.checkSmsCode(phone, q.param("code"))) return Reply.fail("4003", "验证码错误");
            u.addProperty("cellphone", phone);
            if (q.has("password")) u.addProperty("password", q.param("password"));
            return Reply.ok(userView(store, u), "修改成功");
        });
    }

    private Reply bindInfo(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject d = new JsonObject();
            // An unset phone, password or platform id answers "un_bind". The password itself never
            // goes out, only "bind", while the phone and platform ids go out as stored.
            d.addProperty("cellphone", str(u, "cellphone").isEmpty() ? "un_bind" : str(u, "cellphone"));
            d.addProperty("password", str(u, "password").isEmpty() ? "un_bind" : "bind");
            for (int p = 1; p <= 3; p++) {
                String v = str(u, BIND_FIELDS[p]);
                d.addProperty(BIND_FIELDS[p], v.isEmpty() ? "un_bind" : v);
            }
            return Reply.ok(d);
        });
    }

    private Reply bind(Request q, boolean on) {
        return store.withUser(q.param("userId"), u -> {
            int p = platform(q.param("type"));
            if (p == 0) return Reply.fail("4001", "缺少绑定类型");
            String field = BIND_FIELDS[p];
            if (!on) {
                // Unbinding is refused while the account has no phone. Unbinding a platform that
                // was never bound still succeeds.
                if (str(u, "cellphone").isEmpty()) return Reply.fail("4006", "请先绑定手机号");
                u.addProperty(field, "");
                return Reply.ok(null, "解绑成功");
            }
            // The id is read from the parameter named like the field, e.g. bindQqId for type 2,
            // and is refused when another account holds it. Binding the same id again to the same
            // user succeeds.
            String value = q.param(field);
            if (value.isEmpty()) return Reply.fail("4001", "缺少第三方账号");
            JsonObject other = store.find("users", field, value);
            if (other != null && other != u) return Reply.fail("4005", "该账号已绑定其他用户");
            u.addProperty(field, value);
            return Reply.ok(null, "绑定成功");
        });
    }

    private Reply feedback(Request q) {
        // Content is checked before email. userId and name are stored as sent, without a user
        // lookup, and the reply is a copy of the row that insert returns.
        if (!q.has("content")) return Reply.fail("4001", "请输入反馈内容");
        if (!q.has("email")) return Reply.fail("4001", "请输入邮箱");
        return Reply.ok(store.insert("feedbacks", obj("userId", q.param("userId"), "name", q.param("name"),
                "content", q.param("content"), "email", q.param("email"))).deepCopy(), "提交成功");
    }

    private Reply assets(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String uid = str(u, "id");
            int coupons = 0;
            for (JsonObject c : store.where("coupons", "userId", uid)) {
                String s = str(c, "status");
                // A coupon with no status counts as unused.
                if (s.isEmpty() || "unused".equals(s)) coupons++;
            }
            int cards = 0;
            for (JsonObject c : store.where("cards", "userId", uid)) if ("active".equals(str(c, "status"))) cards++;
            // Formatted to two decimals with String.format, so a balance of 12.5 answers "12.50";
            // the two counts also go out as text.
            String amount = String.format("%.2f", HomeHandler.amount(u));
            return Reply.ok(obj("amount", amount, "couponCount", String.valueOf(coupons),
                    "cardServiceCount", String.valueOf(cards)));
        });
    }

    private boolean isManager(JsonObject u) {
        // A manager role in any team counts, not only in the user's current team.
        for (JsonObject m : store.where("sceMembers", "userId", str(u, "id"))) {
            if ("manager".equals(str(m, "role"))) return true;
        }
        return false;
    }

    private JsonObject birthdayInfo(JsonObject u) {
        // birthday 0 means none is set: isCount is "0" and no date goes out. number is the count
        // of changes left, which is 3 until a counter is stored.
        long ms = num(u, "birthday");
        int left = u.has("birthdayChanges") ? (int) num(u, "birthdayChanges") : 3;
        JsonObject d = obj("isCount", ms == 0 ? "0" : "1", "number", String.valueOf(left));
        if (ms != 0) {
            d.addProperty("birthday", ms);
            // bDay is the month and day in the JVM's default time zone, e.g. "05-20".
            d.addProperty("bDay", new SimpleDateFormat("MM-dd").format(new java.util.Date(ms)));
        }
        return d;
    }

    /** Setting the birthday the first time is free; after that it may change 3 times. */
    private Reply updateBirthday(Request q) {
        return store.withUser(q.param("userId"), u -> {
            long ms;
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range date such as month 13
                // rolls over into the next year instead of failing; only text that does not parse
                // fails. The stored value is noon of that day in the default zone.
                ms = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(q.param("birthDay") + " 12:00").getTime();
            } catch (ParseException e) {
                return Reply.fail("4001", "生日格式应为yyyy-MM-dd");
            }
            int left = u.has("birthdayChanges") ? (int) num(u, "birthdayChanges") : 3;
            // Setting the first birthday is free. After that each change uses one of three,
            // leaving 2, 1 and then 0, so the fourth change fails with 4006. A failed parse has
            // already returned, so it uses none.
            if (num(u, "birthday") != 0) {
                if (left <= 0) return Reply.fail("4006", "最多修改三次生日");
                u.addProperty("birthdayChanges", left - 1);
            }
            u.addProperty("birthday", ms);
            return Reply.ok(birthdayInfo(u), "修改成功");
        });
    }

    /** A fresh upload credential for the storage stand-in (StubServer's PUT), DES-encrypted as the app decrypts it. */
    private Reply ossSts(Request q) {
        if (!q.has("platformCode")) return Reply.fail("4001", "缺少platformCode");
        // Each call makes new random tokens. The JSON holds a key id, a secret, a security token
        // and a fixed bucket name.
        String json = obj("accessKeyId", "stub-" + store.randomToken(), "accessKeySecret", store.randomToken(),
                "securityToken", store.randomToken(), "bucket", "ffxl").toString();
        try {
            // The same eight bytes serve as both the DES key and the CBC IV, and PKCS5 padding
            // fills the JSON out to a multiple of eight bytes before it is Base64-encoded.
            byte[] key = "DES_KEY_".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(key)), new javax.crypto.spec.IvParameterSpec(key));
            return Reply.ok(java.util.Base64.getEncoder().encodeToString(
                    c.doFinal(json.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Any failure in cipher setup or encryption answers 5000 with the exception text.
            return Reply.fail("5000", "加密失败: " + e);
        }
    }

    private Reply deleteAccount(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // Removes the user row and any SMS code kept for its number. Rows in other tables that
            // name the user's id are left as they are.
            store.table("users").remove(u);
            store.smsCodes.remove(str(u, "cellphone"));
            return Reply.ok(null, "注销成功");
        });
    }

    // ---------------------------------------------------------------- messages

    private Reply unreadCounts(Request q) {
        return store.withUser(q.param("userId"), u -> {
            String uid = str(u, "id");
            // Comments are counted for the counselorId parameter when sent, else for the user's
            // own counsellor id.
            String cid = q.has("counselorId") ? q.param("counselorId") : str(u, "counselorId");
            int service = store.unread("notices", "userId", uid);
            int hd = store.unread("viciMessages", "userId", uid);
            int zc = store.unread("walletMessages", "userId", uid);
            int comment = store.unread("counselorComments", "counselorId", cid);
            // allMsg is the sum of the four counts.
            return Reply.ok(obj("serviceMsg", service, "hdMsg", hd, "zcMsg", zc, "commentMsg", comment,
                    "allMsg", service + hd + zc + comment));
        });
    }

    /** A page of the user's interaction messages, newest first; reading them marks them read. */
    private Reply viciMessages(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // Rows are sorted newest first before paging, so page 1 holds the newest. pageNo
            // defaults to 1 and pageSize to 10.
            List<JsonObject> rows = store.where("viciMessages", "userId", str(u, "id"));
            Store.newestFirst(rows, "createDate");
            JsonArray page = Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10));
            for (JsonElement e : page) {
                // Each paged entry's stored row is found again by id and marked read, so only the
                // messages on the returned page become read.
                JsonObject o = store.find("viciMessages", "id", str(e.getAsJsonObject(), "id"));
                if (o != null) o.addProperty("read", true);
            }
            return Reply.ok(page);
        });
    }

    private Reply noticeList(Request q) {
        return store.withUser(q.param("userId"), u -> {
            List<JsonObject> rows = store.where("notices", "userId", str(u, "id"));
            // Listing does not mark notices read; noticeRead and noticeAllRead do that.
            Store.newestFirst(rows, "createDate");
            return Reply.ok(Store.page(rows, q.intParam("pageNo", 1), q.intParam("pageSize", 10)));
        });
    }

    private Reply noticeRead(Request q) {
        JsonObject n = store.find("notices", "id", q.param("id"));
        // Answers 4001 when no id was sent and 4004 when the id matches no notice; the notice is
        // not checked against any user. The same 4001/4004 split recurs in later lookups.
        if (n == null) return Reply.fail(q.has("id") ? "4004" : "4001", "消息不存在");
        n.addProperty("read", true);
        return Reply.ok(null, "已读");
    }

    private Reply noticeAllRead(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // Marks every notice of the user read, including ones on pages not yet shown.
            for (JsonObject n : store.where("notices", "userId", str(u, "id"))) n.addProperty("read", true);
            return Reply.ok(null, "全部已读");
        });
    }

    // ---------------------------------------------------------------- counsellor application and profile

    private Reply counselorEnter(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // The five fields are checked before the duplicate check, and the failure message
            // names the first missing field.
            for (String f : new String[]{"name", "sex", "age", "cellphone", "email"}) {
                if (!q.has(f)) return Reply.fail("4001", "请填写完整信息: " + f);
            }
            // A user who already has a counselorId has applied, whatever the application's status,
            // so each user can apply only once.
            if (!str(u, "counselorId").isEmpty()) return Reply.fail("4005", "您已提交过申请，请等待审核");
            JsonObject c = obj("userId", str(u, "id"), "name", q.param("name"), "sex", q.param("sex"),
                    "age", q.param("age"), "cellphone", q.param("cellphone"), "email", q.param("email"),
                    "headUrl", str(u, "headUrl"), "status", "wait_audit", "skillCode", "", "skillName", "",
                    "address", "", "consultAddress", "", "sendWord", "", "parentId", str(u, "parentId"));
            store.insert("counselors", c);
            u.addProperty("counselorId", str(c, "id"));
            // The user's expert flag stays false while the application is wait_audit; userView
            // turns it true once the counsellor's status is "pass".
            u.addProperty("expert", false);
            return Reply.ok(c.deepCopy(), "资料提交成功,请等待审核!");
        });
    }

    private Reply counselorUpdate(Request q) {
        JsonObject c = store.find("counselors", "id", q.param("id"));
        if (c == null) return Reply.fail(q.has("id") ? "4004" : "4001", "咨询师不存在");
        // A skillCode key sent with an empty value fails here, before any field is changed.
        if (q.params.containsKey("skillCode") && !q.has("skillCode")) return Reply.fail("4001", "请选择标签");
        for (String f : COUNSELOR_FIELDS) {
            if (q.params.containsKey(f)) c.addProperty(f, q.param(f));
        }
        if (q.params.containsKey("skillCode")) {
            JsonArray values = new JsonArray(), names = new JsonArray();
            List<String> nameList = new ArrayList<>();
            // Codes are split on "|" and trimmed, and those with no stored skill are skipped. For
            // example, "a| b|zz" with skills a and b named A and B gives valueList [a, b] and
            // skillName "A,B", while the raw skillCode copied above still holds "zz".
            for (String v : q.param("skillCode").split("\\|")) {
                JsonObject s = store.find("skills", "value", v.trim());
                if (s == null) continue;
                values.add(v.trim());
                names.add(str(s, "name"));
                nameList.add(str(s, "name"));
            }
            c.add("valueList", values);
            c.add("skillNameList", names);
            c.addProperty("skillName", String.join(",", nameList));
        }
        // Name and address are mirrored to the user who holds this counsellor id, so the user
        // record shows the same values.
        JsonObject u = store.find("users", "counselorId", str(c, "id"));
        if (u != null) {
            for (String f : new String[]{"name", "address"}) if (q.params.containsKey(f)) u.addProperty(f, q.param(f));
        }
        return Reply.ok(c.deepCopy(), "修改成功");
    }

    private Reply saveProfile(Request q) {
        JsonObject c = store.find("counselors", "id", q.param("counselorId"));
        if (c == null) return Reply.fail(q.has("counselorId") ? "4004" : "4001", "咨询师不存在");
        // The profile lives nested inside the counsellor row. The first save creates it with a new
        // id, and later saves update the same object.
        JsonObject p = c.has("profieListModel") && c.get("profieListModel").isJsonObject()
                ? c.getAsJsonObject("profieListModel") : null;
        if (p == null) {
            p = obj("id", store.newId(), "counselorId", str(c, "id"));
            c.add("profieListModel", p);
        }
        for (String f : PROFILE_FIELDS) {
            if (q.params.containsKey(f)) p.addProperty(f, q.param(f));
        }
        if (q.params.containsKey("sendWord")) c.addProperty("sendWord", q.param("sendWord"));
        return Reply.ok(p.deepCopy(), "保存成功");
    }

    // ---------------------------------------------------------------- IM and player plumbing

    private Reply updateUserToken(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // Both values are filled only when empty, so repeated calls return the same parentId
            // and token.
            if (str(u, "parentId").isEmpty()) u.addProperty("parentId", str(u, "id"));
            if (str(u, "rongToken").isEmpty()) u.addProperty("rongToken", store.randomToken());
            return Reply.ok(obj("parentId", str(u, "parentId"), "rongToken", str(u, "rongToken")));
        });
    }

    private Reply messageInfo(Request q) {
        String pid = q.param("parentId");
        if (pid.isEmpty()) return Reply.fail("4001", "缺少parentId");
        // Looks up by parentId first and falls back to the id. newUser sets parentId to the user's
        // own id, so for such users both lookups find the same row. Only the id, parentId, name
        // and picture go out.
        JsonObject u = store.find("users", "parentId", pid);
        if (u == null) u = store.find("users", "id", pid);
        if (u == null) return Reply.fail("4004", "用户不存在");
        return Reply.ok(obj("id", str(u, "id"), "parentId", str(u, "parentId"), "name", str(u, "name"),
                "headUrl", str(u, "headUrl")));
    }

    /** Keeps one listening-progress record per user and course item; an item once finished (extDown "1") stays so. */
    private Reply saveSeriesLog(Request q) {
        if (!q.has("userId") || !q.has("seriesId")) return Reply.fail("4001", "缺少参数");
        JsonObject log = null;
        // Matches on user, course and item, so a missing seriesDetailId matches only logs with an
        // empty one. With several matches, the last one in table order is kept.
        for (JsonObject o : store.where("seriesLogs", "userId", q.param("userId"))) {
            if (str(o, "seriesId").equals(q.param("seriesId"))
                    && str(o, "seriesDetailId").equals(q.param("seriesDetailId"))) log = o;
        }
        // When nothing matches, a new empty log is started through insert.
        if (log == null) log = store.insert("seriesLogs", new JsonObject());
        String done = str(log, "extDown");
        // Every request parameter is copied onto the log, including userId, seriesId and extDown
        // as sent.
        for (Map.Entry<String, String> e : q.params.entrySet()) log.addProperty(e.getKey(), q.param(e.getKey()));
        // extDown was read before the copy and is put back when it was "1", so a finished item
        // stays finished: a stored "1" with a sent "0" keeps "1".
        if ("1".equals(done)) log.addProperty("extDown", done);
        log.addProperty("modifyDate", System.currentTimeMillis());
        return Reply.ok(log.deepCopy(), "保存成功");
    }

    // ---------------------------------------------------------------- blessings

    private Reply thankBlessing(Request q) {
        return store.withUser(q.param("userId"), u -> {
            JsonObject w = store.find("wishes", "id", q.param("thxWishId"));
            if (w == null) return Reply.fail(q.has("thxWishId") ? "4004" : "4001", "祝福不存在");
            // Only the wish's recipient may thank, and only once, because extBless is set here
            // before the thank-you wish is stored.
            if (!str(w, "toUserId").equals(str(u, "id"))) return Reply.fail("4006", "只能感谢送给自己的祝福");
            if (bool(w, "extBless")) return Reply.fail("4005", "已经感谢过了");
            w.addProperty("extBless", true);
            // The thanks go to the toUserId parameter when sent, else to the original sender.
            String to = q.has("toUserId") ? q.param("toUserId") : str(w, "fromUserId");
            JsonObject toUser = store.find("users", "id", to);
            // The thank-you is stored as a wish with seen already true, so benisonCount does not
            // report it as a new birthday wish; an interaction message for the receiver follows.
            store.insert("wishes", obj("fromUserId", str(u, "id"), "fromUserName", str(u, "name"),
                    "fromUserheadUrl", str(u, "headUrl"), "toUserId", to, "toUserName", str(toUser, "name"),
                    "sceId", q.param("sceId"), "wishType", "thx_blessing", "wishContent", q.param("wishContent"),
                    "thxWishId", str(w, "id"), "extBless", false, "extSee", false, "seen", true,
                    "sendDate", System.currentTimeMillis()));
            addViciMessage(store, to, u, "thx_blessing", q.param("wishContent"), q.param("sceId"), false);
            return Reply.ok(null, "感谢成功");
        });
    }

    private Reply deleteWish(Request q) {
        JsonObject w = store.find("wishes", "id", q.param("id"));
        // Only the sender named by fromUserId may delete. A wrong sender gets the same answer as a
        // missing wish.
        if (w == null || !str(w, "fromUserId").equals(q.param("fromUserId"))) {
            return Reply.fail(q.has("id") ? "4004" : "4001", "祝福不存在");
        }
        store.table("wishes").remove(w);
        return Reply.ok(null, "删除成功");
    }

    // ---------------------------------------------------------------- teams joined by code, tickets

    private JsonObject member(String sceId, String userId) {
        // Returns the user's first membership row in this team, or null.
        for (JsonObject m : store.where("sceMembers", "sceId", sceId)) if (str(m, "userId").equals(userId)) return m;
        return null;
    }

    /** Adds the user to the team (if not yet in it), makes it the current one, and answers the team info. */
    JsonObject enterSce(JsonObject u, JsonObject sce) {
        String uid = str(u, "id"), sid = str(sce, "id");
        boolean already = member(sid, uid) != null;
        if (!already) store.insert("sceMembers", obj("sceId", sid, "userId", uid, "role", "member", "pitchOn", "0"));
        // Runs after the insert, so it sets pitchOn "1" on the user's membership in this team and
        // "0" on all of the user's other memberships.
        for (JsonObject m : store.where("sceMembers", "userId", uid)) m.addProperty("pitchOn", sid.equals(str(m, "sceId")) ? "1" : "0");
        u.addProperty("sceId", sid);
        u.addProperty("sceName", str(sce, "name"));
        u.addProperty("sceImg", str(sce, "img"));
        // sceCount is taken after the insert, so it includes a user who just joined. extJoin tells
        // whether the user was a member before this call.
        return obj("id", sid, "name", str(sce, "name"), "img", str(sce, "img"),
                "sceCount", String.valueOf(store.where("sceMembers", "sceId", sid).size()),
                "extJoin", already ? "true" : "false");
    }

    /** type "sce" joins by the team's invitation code; any other type activates a service card by its number. */
    private Reply joinSce(Request q, boolean replace) {
        return store.withUser(q.param("userId"), u -> {
            // The code is read from the parameter named lnvitationCode, as it stands.
            String code = q.param("lnvitationCode");
            if (code.isEmpty()) return Reply.fail("4001", "请输入邀请码");
            // The re-ask route (replace set) always takes the card path, even with type "sce".
            if (!replace && "sce".equals(q.param("type"))) {
                JsonObject sce = findSceByCode(code);
                if (sce == null) return Reply.fail("4004", "邀请码无效");
                return Reply.ok(enterSce(u, sce), "加入成功");
            }
            JsonObject card = store.find("cards", "cardNo", code);
            if (card == null) return Reply.fail("4004", "服务卡号无效");
            if (!str(card, "userId").isEmpty()) return Reply.fail("4005", "该服务卡已被使用");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : store.where("cards", "userId", str(u, "id"))) if ("active".equals(str(c, "status"))) mine.add(c);
            // Holding an active card without replace answers 3078, asking the app to confirm. The
            // replace route then marks the old active cards "replaced" before activating the new
            // one.
            if (!mine.isEmpty() && !replace) return Reply.fail("3078", "您当前已有服务卡，是否替换");
            for (JsonObject c : mine) c.addProperty("status", "replaced");
            JsonObject sce = store.find("sces", "id", str(card, "sceId"));
            if (sce == null) return Reply.fail("4004", "服务卡所属团体不存在");
            // The card is tied to the user and activated, and the user enters the card's team
            // through enterSce.
            card.addProperty("userId", str(u, "id"));
            card.addProperty("status", "active");
            card.addProperty("activateDate", System.currentTimeMillis());
            return Reply.ok(enterSce(u, sce), replace ? "服务卡替换成功" : "服务卡激活成功");
        });
    }

    JsonObject findSceByCode(String code) {
        // Codes compare case-insensitively, and the first team in table order with a matching code
        // wins.
        for (JsonObject s : store.table("sces")) if (code.equalsIgnoreCase(str(s, "lnvitationCode"))) return s;
        return null;
    }

    /** joinLimit "1": the team also asks for a service card; type "cardCode": the code is a card number. */
    private Reply sceJoinLimit(Request q) {
        if (!q.has("sceId") && !q.has("sceCode")) return Reply.fail("4001", "缺少团体代码");
        // A card number is tried first, so a code that matches both a card and a team counts as a
        // card; card codes answer joinLimit "0" with the card's team.
        JsonObject card = store.find("cards", "cardNo", q.param("sceCode"));
        if (card != null) return Reply.ok(obj("joinLimit", "0", "type", "cardCode", "sceId", str(card, "sceId")));
        // With sceId, the team is looked up by id and sceCode is not used; otherwise it is looked
        // up by invitation code.
        JsonObject sce = q.has("sceId") ? store.find("sces", "id", q.param("sceId")) : findSceByCode(q.param("sceCode"));
        if (sce == null) return Reply.fail("4004", "团体不存在");
        // A team without a joinLimit counts as "0".
        String limit = str(sce, "joinLimit").isEmpty() ? "0" : str(sce, "joinLimit");
        return Reply.ok(obj("joinLimit", limit, "type", "sce", "sceId", str(sce, "id")));
    }

    /** A seller (or team manager) checks an event ticket: the order must exist and not be checked yet. */
    private Reply scanTicket(Request q) {
        return store.withUser(q.param("userId"), u -> {
            // The seller flag, or a manager role in any team, grants the right, not only a role in
            // the order's own team.
            if (!bool(u, "seller") && !isManager(u)) return Reply.fail("3001", "您还不是管理者，没有权限");
            JsonObject order = store.find("activeOrders", "id", q.param("orderId"));
            if (order == null) return Reply.fail(q.has("orderId") ? "4004" : "4001", "订单不存在");
            // A ticket can be checked only once; the check records who made it and when.
            if (bool(order, "checked")) return Reply.fail("4005", "该票已验证");
            order.addProperty("checked", true);
            order.addProperty("checkUserId", str(u, "id"));
            order.addProperty("checkDate", System.currentTimeMillis());
            return Reply.ok(order.deepCopy(), "验票成功");
        });
    }
}
