/*
 * Receives WeChat's payment callback. onCreate builds the API object with the app id and passes
 * the launching intent to handleIntent, which calls onReq or onResp on this activity. onResp
 * forwards the response and finishes.
 */
package com.raldara.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.raldara.activity.BaseActivity;
import com.raldara.activity.PayResultLoadingActivity;
import com.raldara.contants.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with the payment's response. It hands the response on to
 * PayResultLoadingActivity as baseCode (0 is paid) and closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The response's errCode is passed unchanged as the int extra baseCode. finish follows, so
        // this screen does not stay in the back stack.
        startActivity(new Intent(this, PayResultLoadingActivity.class).putExtra("baseCode", resp.errCode));
        finish();
    }
}
