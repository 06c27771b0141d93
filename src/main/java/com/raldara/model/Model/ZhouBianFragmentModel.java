/*
 * Posts a paged list request of a given type to /vicinage/list under AllUrl.DEBUG, adding the lat
 * and lng strings saved in the USER_DATE preferences.
 */
package com.raldara.model.Model;

import android.content.Context;

import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.raldara.utils.MyTools;
import com.lzy.okgo.model.HttpParams;

public class ZhouBianFragmentModel {
    /**
     * Replaced on every call; holds only the last request's parameters.
     */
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
        mParams.put("type",type);
        mParams.put("pageNo",pageNo);
        // the place chosen in SearchSiteActivity, whose questions are listed
        mParams.put("lat", MyTools.getSharePreStr(context, "USER_DATE", "lat"));
        // Both values are read at call time, so a location saved later applies to the next
        // request.
        mParams.put("lng", MyTools.getSharePreStr(context, "USER_DATE", "lng"));
        OkGoHelper.requestPost(context, AllUrl.DEBUG + "/vicinage/list", mParams, okGoCallback);
    }
}
