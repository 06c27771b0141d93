/*
 * Posts the activity search's form parameters through one shared NoHttp queue. The reply string is
 * read by Gson into a Result of the element type. Each outcome reaches the HttpBeanCallBack as
 * onSucceed or onFailed, always followed by onFinish, under the what code of the request.
 */
package com.raldara.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldara.contants.AllUrl;
import com.raldara.entity.activities_of_city;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.List;
import java.util.SortedMap;

/**
 * NoHttp requests of the activity search; the reply is read into a Result and handed to the
 * HttpBeanCallBack under what 257 (first page) or 258 (a further page).
 */
public class HttpAPI {

    /**
     * Both codes go to the same URL. They only let the callback tell a first page from a further
     * one.
     */
    private static final int WHAT_HOT_SEARCH = 257;
    private static final int WHAT_MORE_HOT_SEARCH = 258;

    /**
     * Created on the first post and reused by all later ones.
     */
    private static RequestQueue requestQueue;

    /**
     * Built once. Gson needs the full generic type to fill data as a list of activity entries.
     */
    private static final Type ACTIVE_LIST_TYPE = new TypeToken<Result<List<activities_of_city.DataEntity>>>() {
    }.getType();

    /**
     * 活动搜索 (selectKey)
     */
    public static void getHotSearchData(Context context, SortedMap<String, String> map, HttpBeanCallBack<List<activities_of_city.DataEntity>> callBack) {
        post(context, WHAT_HOT_SEARCH, AllUrl.DEBUG + AllUrl.SEARCH_SELECT_URL, map, ACTIVE_LIST_TYPE, callBack);
    }

    /**
     * 活动搜索 下一页 (selectKey, pageNo)
     */
    public static void getMoreHotSearchData(Context context, SortedMap<String, String> map, HttpBeanCallBack<List<activities_of_city.DataEntity>> callBack) {
        post(context, WHAT_MORE_HOT_SEARCH, AllUrl.DEBUG + AllUrl.SEARCH_SELECT_URL, map, ACTIVE_LIST_TYPE, callBack);
    }

    /**
     * Each entry of map becomes a form parameter. A SortedMap adds them in key order.
     */
    private static <T> void post(Context context, int what, String url, SortedMap<String, String> map, final Type type, final HttpBeanCallBack<T> callBack) {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        for (String key : map.keySet()) {
            request.add(key, map.get(key));
        }
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Result<T> result = null;
                try {
                    // Any parse error is swallowed and turned into a null result, which the next
                    // step reports as a failure.
                    result = new Gson().fromJson(response.get(), type);
                } catch (Exception e) {
                    result = null;
                }
                // Any envelope that parses goes to onSucceed, whatever its code; checking
                // isSuccess is left to the callback.
                if (result == null) {
                    callBack.onFailed(what);
                } else {
                    callBack.onSucceed(what, result);
                }
                // Runs after success and after a parse failure alike, so callers can stop progress
                // UI in one place.
                callBack.onFinish(what);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                callBack.onFailed(what);
                callBack.onFinish(what);
            }
        };
        // The request is queued under what, and ResponseListener forwards its outcome to
        // httpCallBack.
        requestQueue.add(what, request, new ResponseListener<String>(request, context, httpCallBack, false, true, true, ""));
    }
}
