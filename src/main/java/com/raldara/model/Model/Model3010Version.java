/*
 * Static request helpers for the sce_benison, b_user_wish, RechargeController and ffxl_coupon
 * endpoints under AllUrl.DEBUG. Each fills a new HttpParams in the shared mParams field and posts
 * it with OkGoHelper, and results go to the caller's OkGoCallback. Every method except
 * order_cancel reads userId from YeWuBaseUtil's user info at call time, and the sce_benison ones
 * also read sceId, so that info must be loaded first.
 */
package com.raldara.model.Model;

import android.content.Context;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.lzy.okgo.model.HttpParams;

public class Model3010Version {
    /**
     * Overwritten by every call, so it only reflects the latest request.
     */
    private static HttpParams mParams = null;

    /**
     * 参与祝福的用户列表
     *
     * @param context
     * @param okGoCallback
     */
    public static void user_list(Context context, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_benison/user_list", mParams, okGoCallback);
    }

    /**
     * 查看蜂友的祝福留言分页接口
     *
     * @param context
     * @param okGoCallback
     */
    public static void user_page(Context context, int pageNo, String blessId, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("blessId", blessId);
        // pageNo is added as an int exactly as given; the caller chooses which page.
        mParams.put("pageNo", pageNo);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_benison/user_page", mParams, okGoCallback);
    }

    /**
     * 发送祝福接口
     *
     * @param okGoCallback
     */
    public static void send_benison(Context context, String toUserIds, String blessId, String extSee, String blessContent, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);
        // toUserIds is one string sent as-is, so several ids must already be joined into it by the
        // caller.
        mParams.put("toUserIds", toUserIds);
        mParams.put("blessId", blessId);
        // extSee and blessContent are forwarded without checks, so empty strings reach the server
        // unchanged.
        mParams.put("extSee", extSee);
        mParams.put("blessContent", blessContent);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_benison/send_benison", mParams, okGoCallback);
    }

    /**
     * 祝福接收统计计算接口
     *
     * @param context
     * @param okGoCallback
     */
    public static void benison_count(Context context, OkGoCallback okGoCallback) {
        // Same two fields as user_list; only the endpoint differs.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_benison/benison_count", mParams, okGoCallback);
    }

    /**
     * 蜂友送出的祝福揭晓后，发送感谢
     *
     * @param context
     * @param okGoCallback
     */
    public static void thx_blessing(Context context, String thxWishId, String toUserId, String wishContent, OkGoCallback okGoCallback) {
        // Besides the user's own ids, sends toUserId, thxWishId and wishContent exactly as passed.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId);
        mParams.put("toUserId", toUserId);
        mParams.put("thxWishId", thxWishId);
        mParams.put("wishContent", wishContent);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/sce_benison/thx_blessing", mParams, okGoCallback);
    }

    /**
     * 蜜豆是否大于0
     *
     * @param context
     * @param okGoCallback
     */
    public static void isMoney(Context context, OkGoCallback okGoCallback) {
        // isMoney and selectMoneyCashList send only userId, with no sceId.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/b_user_wish/isMoney", mParams, okGoCallback);
    }

    /**
     * 预留祝福蜜豆列表
     *
     * @param context
     * @param okGoCallback
     */
    public static void selectMoneyCashList(Context context, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RechargeController/selectMoneyCashList", mParams, okGoCallback);
    }

    /**
     * 支付宝充值
     *
     * @param context
     * @param okGoCallback
     */
    public static void create_ali_order(Context context, String cashId, String totalAmount, OkGoCallback okGoCallback) {
        // cashId and totalAmount are strings passed through untouched; any amount formatting is
        // the caller's job.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("cashId", cashId);
        mParams.put("totalAmount", totalAmount);
        // The logged-in user's id fills both userId and buyerUserId.
        mParams.put("buyerUserId", YeWuBaseUtil.getInstance().getUserInfo().id);
        // source is the fixed string ffxl, the same value RestTemplate.post sends in its appType
        // header.
        mParams.put("source", "ffxl");
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RechargeController/create_ali_order", mParams, okGoCallback);
    }

    /**
     * 微信支付
     *
     * @param context
     * @param okGoCallback
     */
    public static void create_order(Context context, String cashId, String totalAmount, OkGoCallback okGoCallback) {
        // Same parameters as create_ali_order; only the endpoint path differs.
        mParams = new HttpParams();
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("cashId", cashId);
        mParams.put("totalAmount", totalAmount);
        mParams.put("buyerUserId", YeWuBaseUtil.getInstance().getUserInfo().id);
        mParams.put("source", "ffxl");
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/RechargeController/create_order", mParams, okGoCallback);
    }

    /**
     * 取消
     *
     * @param context
     * @param okGoCallback
     */
    public static void order_cancel(Context context,String couponId,String orderId,  OkGoCallback okGoCallback) {
        // No user fields here, so this call does not touch YeWuBaseUtil's user info.
        mParams = new HttpParams();
        mParams.put("couponId", couponId);
        mParams.put("orderId", orderId);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/ffxl_coupon/order_cancel", mParams, okGoCallback);
    }

}
