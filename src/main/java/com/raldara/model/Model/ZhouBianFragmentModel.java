package com.raldara.model.Model;

import android.content.Context;

import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.lzy.okgo.model.HttpParams;

public class ZhouBianFragmentModel {
    private static HttpParams mParams = null;

    /**
     * 获取列表
     * @param context
     * @param type
     * @param pageNo
     * @param okGoCallback
     */
    public static void vicinage_list(Context context, String type,int pageNo, OkGoCallback okGoCallback) {
        mParams = new HttpParams();
        // type and pageNo are sent as given, without a user id.
        mParams.put("type",type);
        mParams.put("pageNo",pageNo);
        // The path is appended to AllUrl.DEBUG.
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/vicinage/list", mParams, okGoCallback);
    }
}
