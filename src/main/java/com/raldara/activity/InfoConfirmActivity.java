/*
 * Shows a confirmation screen for joining a group, with the name and image taken from the
 * launching Intent, and submits a join request when the user taps submit. onCreate must call
 * initView first, because initView assigns mContext before the statistics call and the click
 * handlers use it. Tapping submit calls joinTeam, which picks the code and its type from the
 * Intent extras or the typed field, posts them, and then either opens PerfectInfoActivity or
 * broadcasts the result and closes. onActivityResult handles two cases: a QR scan started from the
 * header's right icon, and a successful return from PerfectInfoActivity, which also closes this
 * screen. EventBus events of two types close the screen from outside.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class InfoConfirmActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    CircleImageView mClvImg;
    TextView mTvSubmit;
    TextView tv_name;
    ImageView mIvHeaderRight;
    TextView mTvJump;
    EditText mEtCode;
    LinearLayout mLlLayoutEditServiceCard;
    private Context mContext;

    /**
     * Both recognised event types just close the screen. "QrCodePhotoResult" is also the type that
     * onActivityResult posts after a valid scan, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        if ("homePageFragmentUpdateSceInfo".equals(event.type)) {
            finish();
        } else if ("QrCodePhotoResult".equals(event.type)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_confirm);
        ButterKnife.bind(this);
        initView();
        Utils.TongJiBegin(mContext, "团体信息确认");
        initData();
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "团体信息确认");
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("信息确认");
        // The empty-string prefix makes a missing "name" extra display as the text "null" instead
        // of passing null to setText.
        tv_name.setText("" + getIntent().getStringExtra("name"));
        YeWuBaseUtil.getInstance().loadPic(getIntent().getStringExtra("img"), mClvImg);
        // When "isNewRegister" is "1", both header icons are hidden, so the only way out is the
        // visible jump link, which closes the screen. Otherwise the right icon is shown as the
        // scan button, and the jump link keeps its layout visibility.
        if ("1".equals(getIntent().getStringExtra("isNewRegister"))) {//是完善信息进入
            mTvJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mTvJump.setVisibility(View.VISIBLE);
            mIvHeaderLeft.setVisibility(View.INVISIBLE);
            mIvHeaderRight.setVisibility(View.INVISIBLE);
        } else {
            mIvHeaderRight.setVisibility(View.VISIBLE);
            mIvHeaderRight.setImageResource(R.mipmap.icon_home_page_sao_yi_sao);
        }
        // The manual code field is shown only when this extra is "1". joinTeam checks the same
        // extra to decide whether to read the code from that field.
        if ("1".equals(getIntent().getStringExtra("isNeedServiceCardPermission"))) {
            mLlLayoutEditServiceCard.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {

    }

    /**
     * isPerfectInfo picks the follow-up after a "2000" reply: true opens PerfectInfoActivity for
     * request code 769, and false posts a pipe-joined summary event and finishes with RESULT_OK.
     * Any other reply code shows the server's "message", and a malformed body is only logged.
     */
    private void joinTeam(final boolean isPerfectInfo) {
        String codeType = "act_code";
        String urlCode;
        // Example: if "isNeedServiceCardPermission" is "1", the typed code is sent with type
        // "act_code". Otherwise the Intent's "code" is sent, with "act_code" when
        // "codeIsServiceCard" equals "cardCode" and with "sce" in every other case, including when
        // that extra is missing.
        if ("1".equals(getIntent().getStringExtra("isNeedServiceCardPermission"))) {
            urlCode = mEtCode.getText().toString();
        } else {
            if (!"cardCode".equals(getIntent().getStringExtra("codeIsServiceCard"))) {
                codeType = "sce";
            }
            urlCode = getIntent().getStringExtra("code");
        }
        PostRequest post = OkGo.post(AllUrl.HOME_PAGE_JOIN_MY_SCE_URL)
                .params("lnvitationCode", urlCode)
                .params("type", codeType)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if ("2000".equals(jsonObject.getString("code"))) {
                            // The joined group's id, name and image are stored before either
                            // branch runs, so both the follow-up screen and the event see the
                            // updated info.
                            YeWuBaseUtil.getInstance().updateSceInfo(jsonObject.getJSONObject("data").getString("id"),
                                    jsonObject.getJSONObject("data").getString("name"),
                                    jsonObject.getJSONObject("data").getString("img"));
                            if (isPerfectInfo) {
                                startActivityForResult(new Intent(mContext, PerfectInfoActivity.class)
                                        .putExtra("isNewRegister", getIntent().getStringExtra("isNewRegister"))
                                        .putExtra("name", getIntent().getStringExtra("name"))
                                        .putExtra("sceCount", jsonObject.getJSONObject("data").getString("sceCount"))
                                        .putExtra("img", getIntent().getStringExtra("img"))
                                        .putExtra("code", getIntent().getStringExtra("code")), 769);
                            } else {
                                Utils.showToast(mContext, "加入成功");
                                setResult(RESULT_OK);
                                // The payload is name|sceCount|img|code, for example
                                // "A|3|x.png|123", so each receiver must split it on the pipe
                                // character in this order.
                                EventBus.getDefault().post(new SceUpdateInfoEvent("updateHomePageJoinScePopupWindow",
                                        getIntent().getStringExtra("name") + "|"
                                                + jsonObject.getJSONObject("data").getString("sceCount") + "|"
                                                + getIntent().getStringExtra("img") + "|"
                                                + getIntent().getStringExtra("code")));
                                finish();
                            }

                        } else {
                            Utils.showToast(mContext, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.iv_header_right:
                // When the user is not logged in, isNotLogin returns true and the scan is not
                // started.
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                new IntentIntegrator((Activity) mContext)
                        .setOrientationLocked(false)
                        .setCaptureActivity(SaoYiSaoActivity.class)
                        .initiateScan();
                break;
            case R.id.tv_submit:
                // Users with no stored sceId go through the info-completion flow (true), and users
                // who already have one join directly (false).
                if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
                    joinTeam(true);
                } else {
                    joinTeam(false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that did not come from the scanner,
        // so the 769 return from PerfectInfoActivity skips this block.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Utils.showToast(mContext, "扫描失败");
            } else {
                //扫描到结果就发 eventbus 通知
                String code = result.getContents();
                // Only scanned text containing "qr.example" is forwarded as an event, and anything
                // else is rejected with a toast.
                if (code.contains("qr.example")) {
                    EventBus.getDefault().post(new SceUpdateInfoEvent("QrCodePhotoResult", code));
                } else {
                    Utils.showToast(mContext, "无效的二维码");
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 信息完善页成功返回时关闭本页
        if (resultCode == RESULT_OK && requestCode == 769) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
