/*
 * Builds form parameters for individual server endpoints and posts them through OkGoHelper. Each
 * method appends a fixed path to AllUrl.DEBUG and passes the caller's callback through unchanged.
 * All methods share one static HttpParams field and replace it with a new instance before filling
 * it, so parameters never carry over from an earlier call. The result arrives only through the
 * callback.
 */
package com.raldara.okGoUtil;

import android.content.Context;

import com.raldara.contants.AllUrl;
import com.lzy.okgo.model.HttpParams;

public class NetRequest {

    /**
     * Overwritten at the start of every method; it holds the parameters of the most recent
     * request.
     */
    private static HttpParams mParams;

    /**
     * 删除我的评论
     */
    public static void deleteMyPingLun(Context context, String userid, String id, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("userId", userid);
        mParams.put("id", id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/delete_estimate", mParams, callback);
    }

    /**
     * 获取邮邻帮帮详情
     */
    public static void getYouLinBangBangDetail(Context context, String userId, String id, String lat, String lon, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("userId", userId);
        mParams.put("id", id);
        mParams.put("lat", lat);
        // The lon argument is sent under the key lng, not lon.
        mParams.put("lng", lon);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/vicinage/q_detail", mParams, callback);
    }

    /**
     * Posts userId and id to delete one of the user's questions; the outcome reaches callback as
     * success or error.
     */
    public static void deleteMyQuestion(Context context, String uid, String id, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("userId", uid);
        mParams.put("id", id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/delete_vici_question", mParams, callback);
    }

    /*删除我的回答*/
    public static void deleteMyAnswer(Context context, String uid, String id, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("userId", uid);
        mParams.put("id", id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/delete_vici_answer", mParams, callback);
    }

    /**
     * 畅享活动详情
     *
     * @param activeId 活动id
     */
    public static void activeDetail(Context context, String activeId, String sceId, String favoriteUseId, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("sceId", sceId);
        // activeId is sent under the key id, and on the next line favoriteUseId is sent as
        // favoriteUserId.
        mParams.put("id", activeId);
        mParams.put("favoriteUserId", favoriteUseId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ffxl_active_v202/detail", mParams, callback);

    }

    /**
     * 搜索统计
     */
    public static void getSearchTagCount(Context context, String searchCode, String sceId, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("searchCode", searchCode);
        mParams.put("sceId", sceId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ambitus/search_other_count", mParams, callback);
    }

    /**
     * 查询服务商卡信息
     */
    public static void getServiceCardInfo(Context context, String cardNo, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("cardNo", cardNo);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce/card_detail", mParams, callback);
    }

    /**
     * 获取服务时长
     */
    public static void getServiceTime(Context context, String userId, String url, String sceId, OkGoCallback callback) {
        mParams = new HttpParams();
        mParams.put("sceId", sceId);
        mParams.put("userId", userId);
        // The caller supplies the path, and it is appended directly to AllUrl.DEBUG with no
        // separator added, so it needs its own leading slash like the fixed paths here.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + url, mParams, callback);
    }

    /**
     * 获取问题回答详情
     */
    public static void getAnswerDetail(Context context, String id, OkGoCallback callback) {
        // Only the answer id is sent; no user id is included.
        mParams = new HttpParams();
        mParams.put("id", id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/vicinage/answer_detail", mParams, callback);
    }

}
