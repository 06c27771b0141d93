/*
 * Wraps Gson for turning JSON text into objects. Single objects go through one lazily created
 * shared Gson instance. Lists are parsed element by element, so a failure keeps whatever was
 * already read.
 */
package com.raldara.okGoUtil;

import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static class GsonHolder {
        private static Gson sGson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.sGson;
    }

    /**
     * 解析出 entity
     */
    public static <T> T fromJson(String json, Class<T> cls) throws JsonIOException {
        return create().fromJson(json, cls);
    }

    /**
     * Json转List，解析失败时返回已解析的部分
     */
    public static <T> List<T> getListFromJSON(Class<T> cls, String json) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        try {
            // Input that is not a JSON array throws here and the method returns an empty list; a
            // bad element later on keeps the elements before it.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            Utils.loge("getListFromJSON==" + e.getMessage());
        }
        return list;
    }

}
