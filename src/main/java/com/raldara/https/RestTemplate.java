/*
 * Sends HTTP requests through one static AsyncHttpClient with a 3000 ms timeout, joining each
 * relative path onto AllUrl.ROOT. post adds signing fields to the body, plus headers for device,
 * app version, nonce, timestamp, signature and device token. post_crftoken adds an MD5 signature
 * built another way, post_crf adds only app type and version, and get adds nothing. Headers are
 * set on the shared client, so each one stays there and goes out with later requests from any
 * instance.
 */
package com.raldara.https;

import android.content.Context;
import android.os.Build;

import com.raldara.contants.AllUrl;
import com.raldara.utils.MD5Utils;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public final class RestTemplate {

    private static final String BASE_URL = AllUrl.ROOT;
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(3000);

    }
    /**
     * Used to read the app version name and the stored token; cancelRequest takes its own context
     * instead.
     */
    private Context context;

    /**
     * 构造方法
     *
     * @param context
     */
    public RestTemplate(Context context) {
        this.context = context;
    }


    /**
     * 访问网络，获取数据
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setEnableRedirects(true);
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * 访问网络，获取数据
     *
     * @param url
     * @param params
     * @param responseHandler
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String appVersion = "";
        try {
            appVersion = "v_" + MyTools.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String systemCode = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;//手机品牌
        String modelCode = Build.MODEL;//手机型号

        //随机数
        Random random = new SecureRandom();
        StringBuilder randombuffer = new StringBuilder();
        // Builds a 32-character nonce of decimal digits; the same string goes into the body, the
        // signed map and the nonceStr header.
        for (int i = 0; i < 32; i++) {
            randombuffer.append(random.nextInt(9) % (9 - 0 + 1) + 0);
        }

        String timestamp = "" + System.currentTimeMillis();

        // TreeMap keeps the keys sorted (appid, nonceStr, timestamp) for createSign, and these
        // values must equal the ones put in the body and headers so the signature matches what is
        // sent.
        TreeMap<Object, Object> maps = new TreeMap<Object, Object>();
        params.put("appid", "YOUR_APP_ID");
        params.put("nonceStr", randombuffer.toString());
        params.put("timestamp", timestamp);
        maps.put("appid", "YOUR_APP_ID");
        maps.put("nonceStr", randombuffer.toString());
        maps.put("timestamp", timestamp);
        String sign = Utils.createSign("YOUR_APP_SECRET", maps);
        client.addHeader("systemVersion", deviceBrand + systemCode);
        client.addHeader("acceptLanguage", "cn");
        client.addHeader("systemType", "android");
        client.addHeader("appType", "ffxl");
        client.addHeader("appVersion", appVersion);
        client.addHeader("appid", "YOUR_APP_ID");
        client.addHeader("nonceStr", randombuffer.toString());
        client.addHeader("timestamp", timestamp);
        client.addHeader("sign",sign);
        // Uses the token saved under USER_DATE/token, or the fixed android_token when
        // Utils.isNullAndEmpty rejects it.
        if(Utils.isNullAndEmpty(MyTools.getSharePreStr(context,"USER_DATE","token"))){
            client.addHeader("deviceToken", "android_token");
        } else {
            client.addHeader("deviceToken", MyTools.getSharePreStr(context,"USER_DATE","token"));
        }
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
    public void post_crftoken(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // One Date supplies both the signed timestamp and the header timestamp, so the two always
        // agree.
        Date time = new Date();
        String nonce_str = MyTools.getStringRandom(8);
        Map<String, String> maps = new TreeMap<String, String>();
        maps.put("appid", "YOUR_APP_ID");
        maps.put("timestamp", "" + time.getTime());
        maps.put("nonce_str", nonce_str);
        // The signature is the getSign output of the sorted appid, nonce_str and timestamp, with
        // app_secret appended, hashed by MD5 and upper-cased.
        String sign = MD5Utils.MD5(MyTools.getSign(maps) + "&app_secret=" + "YOUR_APP_SECRET").toUpperCase();
        client.addHeader("appid", "YOUR_APP_ID");
        client.addHeader("nonce_str", nonce_str);
        client.addHeader("sign", sign);
        client.addHeader("timestamp", "" + time.getTime());
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
    public void post_crf(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // If the version lookup throws, app_version is sent as an empty string.
        String appVersion = "";
        try {
            //获取版本名称
            appVersion = "v_"+ MyTools.getVersionName(context);
        } catch (Exception e){
            e.printStackTrace();
        }
        client.addHeader("app_type", "android");
        client.addHeader("app_version", appVersion);
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation, for example ROOT followed by "/list"; no separator is inserted.
        return BASE_URL + relativeUrl;
    }

    /**
     * 根据Activity取消请求
     *
     * @param context
     */
    public void cancelRequest(Context context) {
        // Cancels the requests tied to this context and interrupts ones already running.
        client.cancelRequests(context, true);
    }

}
