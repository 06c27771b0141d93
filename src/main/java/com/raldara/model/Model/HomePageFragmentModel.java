/*
 * Static request helpers that each build a fresh HttpParams, store it in the shared mParams field
 * and POST it via OkGoHelper to a path under AllUrl.DEBUG, handing the response to the caller's
 * OkGoCallback. The same userId goes to two different time_day_detail endpoints, and the
 * unread-message query also sends a type.
 */
package com.raldara.model.Model;

import android.content.Context;

import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.lzy.okgo.model.HttpParams;

public class HomePageFragmentModel {

    /**
     * Holds only the parameters of the most recent call; every method replaces it before filling
     * it.
     */
    private static HttpParams mParams = null;

    /**
     * 时段问题详情接口
     *
     * @param context
     * @param userId
     * @param okGoCallback
     */
    public static void amb_serise_time_day_detail(Context context, String userId, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", userId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/amb_serise/time_day_detail", mParams, okGoCallback);
    }

    /**
     * 查询未读消息数量
     * @param context
     * @param userId
     * @param type
     * @param okGoCallback
     */
    public static void user_center_unread_message(Context context, String userId,String type, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", userId);
        mParams.put("type", type);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/unread_message", mParams, okGoCallback);
    }

    /**
     * 时段问题详情接口
     *
     * @param context
     * @param userId
     * @param okGoCallback
     */
    public static void baidu_book_off_time_day_detail(Context context, String userId, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        // Same parameters as amb_serise_time_day_detail; only the endpoint path differs.
        mParams.put("userId", userId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/baidu_book_off/time_day_detail", mParams, okGoCallback);
    }
}
