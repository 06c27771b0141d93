// Part of the stand-in backend: the reply envelope {"code","message","success","data"[,"module"]}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final String code;
    final String message;
    final JsonElement data;
    String module;
    /** More top-level fields beside the envelope (extraData...). */
    private final JsonObject extra = new JsonObject();

    private Reply(String code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    public static Reply ok(Object data, String message) {
        return new Reply("2000", message, toElement(data));
    }

    public static Reply fail(String code, String message) {
        return new Reply(code, message, JsonNull.INSTANCE);
    }

    public Reply module(String module) {
        this.module = module;
        return this;
    }

    public Reply with(String key, Object value) {
        extra.add(key, toElement(value));
        return this;
    }

    static JsonElement toElement(Object data) {
        if (data == null) return JsonNull.INSTANCE;
        if (data instanceof JsonElement) return (JsonElement) data;
        if (data instanceof String) return new JsonPrimitive((String) data);
        if (data instanceof Number) return new JsonPrimitive((Number) data);
        if (data instanceof Boolean) return new JsonPrimitive((Boolean) data);
        return GSON.toJsonTree(data);
    }

    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", "2000".equals(code));
        o.add("data", data);
        if (module != null) o.addProperty("module", module);
        for (java.util.Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
        return GSON.toJson(o);
    }
}
