package com.raldara.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Map;

/**
 * The app's Alipay result wrapper: reads resultStatus, result and memo from
 * the map that PayTask.payV2 hands back.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * Opens the page for an Alipay status through the caller's intent, its extras kept: the
     * success page for "9000", else the error page, with payTag "zhifubao".
     */
    public static void showResultPage(Activity activity, Intent intent, String resultStatus) {
        // 判断resultStatus 为9000则代表支付成功
        boolean paid = TextUtils.equals(resultStatus, "9000");
        intent.putExtra("payTag", "zhifubao");
        intent.setClass(activity, paid ? PayResultOkActivity.class : PayResultErrorActivity.class);
        activity.startActivity(intent);
        Toast.makeText(activity, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
    }
}
