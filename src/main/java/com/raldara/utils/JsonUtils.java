package com.raldara.utils;

import com.raldara.okGoUtil.GsonUtils;

import java.util.List;

/**
 * The app's JSON helper; the list parsing lives in GsonUtils.
 */
public class JsonUtils {

    /**
     * The JSON array as a list of cls; never null.
     */
    public static <T> List<T> getListFromJSON(Class<T> cls, String json) {
        return GsonUtils.getListFromJSON(cls, json);
    }
}
