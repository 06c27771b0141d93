/*
 * Shows a room booking described by Intent extras and pays for it with Alipay. Tapping pay posts
 * the room, date, selected slots and counselor id to create an order. If the returned status is
 * "pending", the app opens PayResultOkActivity without paying; otherwise it saves the order id and
 * runs Alipay's payV2 on a worker thread. mHandler receives the result on the main thread, reports
 * memo, result and status to the server with the stored orderId, and shows a toast. orderId is
 * shared between the order callback and that report, so the report depends on the order having
 * been created first.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentConselorRoomConfirm extends BaseActivity {
  /**
   * These are the Message.what values that mHandler switches on; payV2 sends SDK_PAY_FLAG.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_AUTH_FLAG = 2;
  @BindView(R.id.iv_header_left)
  ImageView mIvHeaderLeft;
  @BindView(R.id.tv_center)
  TextView mTvCenter;
  @BindView(R.id.tv_consultant_address)
  TextView mTvConsultantAddress;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.tv_consultant_date)
  TextView mTvConsultantDate;
  @BindView(R.id.tv_all_money)
  TextView mTvAllMoney;
  @BindView(R.id.tv_go_pay)
  TextView tv_go_pay;
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_room_order_pay);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mContext = this;
    mTvCenter.setText("订单支付");
    mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });


    // A missing extra returns null, and string concatenation turns it into the text "null". Both
    // mTvTime and mTvAllMoney show the same price with a "￥" prefix.
    mTvConsultantAddress.setText(getIntent().getStringExtra("address"));
    mTvTime.setText("￥" + getIntent().getStringExtra("price"));
    mTvAllMoney.setText("￥" + getIntent().getStringExtra("price"));
    mTvConsultantDate.setText(getIntent().getStringExtra("yuyueDate") + "   " + getIntent().getStringExtra("yuyueTime"));
    tv_go_pay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The extras are read again at click time: roomId, yuyueDate and time, which go out as
        // selArr.
        OkGo.<String>post(AllUrl.DEBUG + "/room_order_api_ali_pay/create_order")
            .params("roomId", getIntent().getStringExtra("roomId"))
            .params("cDate", getIntent().getStringExtra("yuyueDate"))
            .params("selArr", getIntent().getStringExtra("time"))
            .params("counselorId", YeWuBaseUtil.getInstance().getUserInfo().counselorId)
            .execute(new StringCallback() {
              @Override
              public void onSuccess(String body, Call call, Response response) {
                if (body != null) {
                  try {
                    JSONObject jobj = new JSONObject(body);
                    // The code is parsed as an int here, so "2000" and "02000" both count as
                    // success.
                    if (Integer.parseInt(jobj.getString("code")) == 2000) {
                      JSONObject data = jobj.getJSONObject("data");
                      // A "pending" order skips payment and opens the result screen directly.
                      if ("pending".equals(data.getString("orderStatus"))) {
                        startActivity(new Intent(mContext, PayResultOkActivity.class));
                        Utils.showToast(mContext, "预定成功");
                      } else {
                        info = data.getString("orderStr");

                        orderId = data.getString("orderId");
                        // Saved under key order_id in the USER_DATE preferences through MyTools.
                        MyTools.putSharePre(mContext, "USER_DATE", "order_id", orderId);
                        payV2(info);
                      }
                    } else {
                      Utils.showToast(mContext, jobj.getString("message"));
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }
            });
      }
    });
  }

  /**
   * Both fields are set only in the order callback; payResult sends orderId.
   */
  private String info;
  private String orderId;

  private void payV2(final String orderInfo) {
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        // PayTask is built on this activity. payV2 with true blocks this worker thread until the
        // payment flow ends, then returns its result as a map.
        PayTask alipay = new PayTask(AppointmentConselorRoomConfirm.this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("123", "pay---" + result.toString());

        // The map travels as msg.obj, and handleMessage casts it back to Map<String, String>.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * A Handler built without a Looper argument binds to the thread that creates the activity, the
   * main thread, so the toasts and requests here run on the UI thread.
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          Log.d("123", "返回结果：" + payResult.toString());
          // The report goes to the server before the status is checked, so every outcome is
          // reported.
          payResult(payResult.getMemo(),payResult.getResult(),payResult.getResultStatus());
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            Utils.showToast(mContext, "预定成功");
          } else {
            Utils.showToast(mContext, "支付失败");
          }
          break;
        }
        case SDK_AUTH_FLAG: {
          @SuppressWarnings("unchecked")
          AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
          String resultStatus = authResult.getResultStatus();

          // 判断resultStatus 为“9000”且result_code
          // 为“200”则代表授权成功
          if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            Toast.makeText(mContext,
                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
          } else {
            // 其他状态值则为授权失败
            Toast.makeText(mContext,
                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
          }
          break;
        }
        default:
          break;
      }
    }
  };


  /**
   * Posts the client-side payment result together with orderId. The response body is ignored, so a
   * failed report makes no visible change.
   */
  private void payResult(String memo,String result,String resultStatus) {
    OkGo.<String>post(AllUrl.DEBUG+"/room_order_api_ali_pay/client_synchro_notify")
        .params("memo",memo)
        .params("result",result)
        .params("resultStatus",resultStatus)
        .params("orderId",orderId)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String body, Call call, Response response) {

          }
        });
  }
}
