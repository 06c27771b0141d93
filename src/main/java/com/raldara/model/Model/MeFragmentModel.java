/*
 * Static helpers that post user requests via OkGoHelper under AllUrl.DEBUG; one sends the
 * logged-in user's id from YeWuBaseUtil, the other an id supplied by the caller.
 */
package com.raldara.model.Model;

import android.content.Context;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.lzy.okgo.model.HttpParams;

public class MeFragmentModel {
    private static HttpParams mParams = null;
    /**
     * 银行卡认证
     *
     * @param context
     * @param okGoCallback
     */
    public static void user_center_my_valid_zichan(Context context, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        // Reads the id at call time, so the user info must already be loaded in YeWuBaseUtil.
        mParams.put("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/user_center/my_valid_zichan", mParams, okGoCallback);
    }

    /**
     * 获取情感档案中的基本数据接口
     *
     * @param context
     * @param id
     * @param okGoCallback
     */
    public static void GET_USERINFO(Context context, String id, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        // Sent under the key id, not userId.
        mParams.put("id", id);
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/api_user/info", mParams, okGoCallback);
    }
}
