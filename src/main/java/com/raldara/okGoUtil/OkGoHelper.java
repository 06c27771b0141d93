/*
 * Sends form POST requests through OkGo and turns each reply into a single OkGoCallback call.
 * requestPost checks connectivity first. The adapter from stringCallBack then logs the body and
 * parses it into BaseModel to read its code. It passes on the raw body on success, or the server's
 * code and message on failure, and uses the API codes for local failures.
 */
package com.raldara.okGoUtil;

import android.content.Context;
import android.text.TextUtils;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public final class OkGoHelper {


    /**
     * Adapts OkGo's StringCallback to OkGoCallback. A received body or a failed request leads to
     * exactly one call of success or error.
     */
    private static StringCallback stringCallBack(final OkGoCallback callBack) {
        return new StringCallback() {
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures map to NETWORK_ERROR; when there is no exception, a fixed
                // message is used instead.
                callBack.error(API.NETWORK_ERROR, e == null ? "无法请求数据" : e.getMessage());
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Utils.loge(response.request().url().encodedPath() + "----" + s);
                if (TextUtils.isEmpty(s)) {
                    callBack.error(API.RESPONSE_ENPTY, "无法请求数据");
                } else {
                    try {
                        BaseModel data = GsonUtils.fromJson(s, BaseModel.class);
                        String code = data.getCode();
                        // Calling equals on the constant keeps a null code from throwing; that
                        // case then goes to error with a null code.
                        if (API.SUCCESS.equals(code)) {
                            // The caller receives the whole body, not the parsed BaseModel, and
                            // parses it into its own type.
                            callBack.success(s);
                        } else {
                            callBack.error(data.getCode(), data.getMessage());
                        }
                    } catch (Exception e) {
                        callBack.error(API.JSON_ERROR, e.getMessage());

                        YeWuBaseUtil.getInstance().Loge("API.JSON_ERROR==" + e.getMessage() + "//" + response.request().url().encodedPath());
                    }
                }

            }
        };
    }

    public static void requestPost(Context context, String urlPath, HttpParams params, final OkGoCallback callBack) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            OkGo.post(urlPath)
                    .params(params)
                    .execute(stringCallBack(callBack));
        } else {
            // Without a network no request is made, and error is called at once on the calling
            // thread.
            callBack.error(API.NETWORK_ERROR, "没有网络了");
        }

    }

}
