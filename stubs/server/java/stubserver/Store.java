// Part of the stand-in backend: the in-memory records (tables of JSON objects), seeded from stub-seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class Store {

    /** Each top-level array of the seed is a table; "settings" is one object. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public JsonObject settings = new JsonObject();
    /** One SMS code per phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The bytes of each uploaded object, by its key (the records are in the ossObjects table). */
    public final Map<String, byte[]> objects = new HashMap<>();
    private final Random random = new Random();
    private long seq = 100000;

    static Store load(InputStream in) {
        Store s = new Store();
        s.seed(in);
        return s;
    }

    /** Drops every record and reads the seed again. */
    void seed(InputStream in) {
        tables.clear();
        smsCodes.clear();
        objects.clear();
        settings = new JsonObject();
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            } else if ("settings".equals(e.getKey())) {
                settings = e.getValue().getAsJsonObject();
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : table(table)) if (value.equals(str(o, field))) return o;
        return null;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (value != null && value.equals(str(o, field))) out.add(o);
        return out;
    }

    /** How many rows with field = value (none for an empty value) are not read yet. */
    public int unread(String table, String field, String value) {
        int n = 0;
        if (value.isEmpty()) return 0;
        for (JsonObject o : where(table, field, value)) if (!bool(o, "read")) n++;
        return n;
    }

    /** Runs the action on the user with this id, or answers the missing or unknown user. */
    public Reply withUser(String id, Function<JsonObject, Reply> action) {
        if (id.isEmpty()) return Reply.fail("4001", "缺少用户id");
        JsonObject u = find("users", "id", id);
        if (u == null) return Reply.fail("4004", "用户不存在");
        return action.apply(u);
    }

    /** Adds the row, giving it an id and a createDate when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (str(row, "id").isEmpty()) row.addProperty("id", newId());
        if (!row.has("createDate")) row.addProperty("createDate", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(++seq);
    }

    /** Makes, keeps and logs a new 6-digit code for the phone. */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one kept for the phone; a matched code is used up. */
    public boolean checkSmsCode(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** Moves money into (positive) or out of (negative) the user's balance and records it in walletFlows; false when the balance is too low. */
    public boolean changeBalance(JsonObject user, double money, String type, String remark) {
        double balance = HomeHandler.amount(user);
        if (balance + money < 0) return false;
        user.addProperty("amount", String.format("%.2f", balance + money));
        insert("walletFlows", obj("userId", str(user, "id"), "amount", String.format("%.2f", money), "type", type, "remark", remark));
        return true;
    }

    public String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- small JSON helpers shared by the handlers ----

    /** The field as text, "" when missing or null. */
    public static String str(JsonObject o, String field) {
        if (o == null) return "";
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String field) {
        String s = str(o, field);
        return "true".equals(s) || "1".equals(s);
    }

    public static long num(JsonObject o, String field) {
        try {
            return (long) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Builds an object from key/value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], Reply.toElement(kv[i + 1]));
        return o;
    }

    /** One page (1-based pageNo) of the rows, as copies. */
    public static JsonArray page(List<JsonObject> rows, int pageNo, int pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 10;
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) out.add(rows.get(i).deepCopy());
        return out;
    }

    /** Newest first by the date field (milliseconds). */
    public static void newestFirst(List<JsonObject> rows, String field) {
        rows.sort((a, b) -> Long.compare(num(b, field), num(a, field)));
    }
}
