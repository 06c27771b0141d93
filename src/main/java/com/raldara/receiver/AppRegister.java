/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API client and registers
 * the app's WeChat ID with it.
 */
package com.raldara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A fresh client is made per broadcast; nothing is kept between calls.
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);

		// 将该app注册到微信
		wxapi.registerApp(WX_APP_ID);
	}
}
