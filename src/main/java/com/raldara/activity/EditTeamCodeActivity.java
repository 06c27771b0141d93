/*
 * Lets the user type an invitation code and submit it through one of two request flows, chosen by
 * the launching intent's "type" extra. With "sce", the code is first checked against
 * /sce/sce_list, then a join-limit lookup through AllModel sets the "isNeedServiceCardPermission"
 * extra before InfoConfirmActivity is started. Any other type goes straight to joinTeam, which
 * posts the code with that type and the current user id. ButterKnife injects the views before
 * initView wires the listeners, and the network callbacks use mContext, assigned in initView, for
 * toasts, dialogs and intents. A SceUpdateInfoEvent of type "homePageFragmentUpdateSceInfo" closes
 * the screen.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceSearchBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动输入邀请码
 */
@BindEventBus
public class EditTeamCodeActivity extends BaseActivity {

    /**
     * Set to this activity in initView before the submit listener is registered, so it is always
     * assigned by the time any request callback uses it.
     */
    private Context mContext;
    /**
     * These four views are filled by ButterKnife.bind in onCreate through the generated binding
     * and stay null until then.
     */
    EditText mEtCode;
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_code);
        // Must run before initView, which dereferences every bound view; swapping the two calls
        // would throw a NullPointerException on the first setText.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Delivered on the main thread, so finish can be called directly; any event type other than
     * "homePageFragmentUpdateSceInfo" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        if ("homePageFragmentUpdateSceInfo".equals(event.type)) {
            finish();
        }
    }

    private void initView() {
        mTvCenter.setText("请手动输入");
        mContext = this;
        // The "editHint" extra serves both as the field hint and, at submit time, as the toast
        // shown for an empty code; without the extra both are null.
        mEtCode.setHint(getIntent().getStringExtra("editHint"));
        // Starts disabled so nothing can be submitted before the first edit; afterTextChanged
        // below passes each new text and this button to Utils.ChangeButtonColor.
        mTvSubmit.setEnabled(false);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.ChangeButtonColor(editable.toString(), mTvSubmit);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is reported with the hint text and sends no request.
                if (Utils.isNullAndEmpty(mEtCode.getText().toString())) {
                    Utils.showToast(EditTeamCodeActivity.this, getIntent().getStringExtra("editHint"));
                } else {
                    // The "type" extra chooses the flow: "sce" verifies the code first, while any
                    // other value, null included, goes to joinTeam and is posted as that request's
                    // type.
                    if ("sce".equals(getIntent().getStringExtra("type"))) {
                        //加入中心 验证邀请码是否正确
                        OkGo.<String>post(AllUrl.DEBUG + "/sce/sce_list")
                                .params("lnvitationCode", mEtCode.getText().toString())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                                        // When isSuccess is false the callback ends without
                                        // showing anything.
                                        SceSearchBean sceSearchBean = new Gson().fromJson(response, SceSearchBean.class);
                                        if (sceSearchBean.isSuccess()) {
                                            // The code counts as valid only if the list holds
                                            // exactly one entry: a null list, an empty one or two
                                            // matches all give the same "请输入正确邀请码" toast. That
                                            // single entry supplies the name and img extras in
                                            // both callbacks below.
                                            if (sceSearchBean.getData() == null || sceSearchBean.getData().size() != 1) {
                                                Utils.showToast(EditTeamCodeActivity.this, "请输入正确邀请码");
                                            } else {
                                                //查询老师是否可以查看服务卡开关 1可查看  0或空不可查看
                                                AllModel.getInstance().selectSceJoinLimit(mContext, null, mEtCode.getText().toString(), new OkGoCallback() {
                                                    @Override
                                                    public void success(String response) throws Exception {
                                                        // isCanAcceptCard ends as "1" when data.joinLimit is
                                                        // "1" and as "0" for any other joinLimit value. It
                                                        // stays null when data is missing, null or has no
                                                        // joinLimit. For example {"data":{"joinLimit":"0"}}
                                                        // gives "0" and {"data":{}} gives null.
                                                        // JSONObject.getString turns a number into text, so
                                                        // a numeric 1 also counts as "1".
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        String isCanAcceptCard = null;
                                                        if (!jsonObject.isNull("data")) {
                                                            if (jsonObject.getJSONObject("data").has("joinLimit")) {
                                                                if ("1".equals(jsonObject.getJSONObject("data").getString("joinLimit"))) {
                                                                    isCanAcceptCard = "1";
                                                                } else {
                                                                    isCanAcceptCard = "0";
                                                                }
                                                            }
                                                        }
                                                        // The result comes back under request code 769; the
                                                        // code sent is re-read from the field, so it is
                                                        // whatever the field holds when this callback runs.
                                                        startActivityForResult(new Intent(mContext, InfoConfirmActivity.class)
                                                                .putExtra("isNeedServiceCardPermission", isCanAcceptCard)
                                                                .putExtra("name", sceSearchBean.getData().get(0).getName())
                                                                .putExtra("img", sceSearchBean.getData().get(0).getImg())
                                                                .putExtra("code", mEtCode.getText().toString()), 769);
                                                    }

                                                    @Override
                                                    public void error(final String errorMsg, String errorCode) {
                                                        // On a failed lookup the permission flag falls back
                                                        // to "0", and, unlike the success path, the
                                                        // launching intent's "isNewRegister" extra is passed
                                                        // on.
                                                        startActivityForResult(new Intent(mContext, InfoConfirmActivity.class)
                                                                .putExtra("isNeedServiceCardPermission", "0")
                                                                .putExtra("isNewRegister", getIntent().getStringExtra("isNewRegister"))
                                                                .putExtra("name", sceSearchBean.getData().get(0).getName())
                                                                .putExtra("img", sceSearchBean.getData().get(0).getImg())
                                                                .putExtra("code", mEtCode.getText().toString()), 769);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    } else {
                        //无论是否已有中心，都用输入的邀请码加入
                        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
                            // needPerfectInfo is true when the current user has no sceId, which
                            // sends them to PerfectInfoActivity after a successful join instead of
                            // finishing here.
                            joinTeam(true, mEtCode.getText().toString(), getIntent().getStringExtra("type"));
                        } else {
                            joinTeam(false, mEtCode.getText().toString(), getIntent().getStringExtra("type"));
                        }
                    }
                }
            }
        });
    }

    //加入团队
    private void joinTeam(final boolean needPerfectInfo, final String code, final String type) {
        // Posts the code, type and user id. A reply whose code is "2000" stores the returned id,
        // name and img via updateSceInfo, "3078" opens a confirm dialog, and any other code shows
        // the server message.
        OkGo.<String>post(AllUrl.HOME_PAGE_JOIN_MY_SCE_URL)
                .params("lnvitationCode", code)
                .params("type", type)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        // A reply without code, or a "2000" reply missing data or any of its id,
                        // name and img, raises JSONException, which is only printed, so the user
                        // sees nothing.
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    YeWuBaseUtil.getInstance().updateSceInfo(jsonObject.getJSONObject("data").getString("id"), jsonObject.getJSONObject("data").getString("name"), jsonObject.getJSONObject("data").getString("img"));
                                    if (needPerfectInfo) {
                                        // The extras forwarded here are copied from this
                                        // activity's own launching intent, not taken from the join
                                        // reply or the typed code; the result returns under
                                        // request code 769.
                                        startActivityForResult(new Intent(mContext, PerfectInfoActivity.class)
                                                .putExtra("name", getIntent().getStringExtra("name"))
                                                .putExtra("sceCount", getIntent().getStringExtra("sceCount"))
                                                .putExtra("img", getIntent().getStringExtra("img"))
                                                .putExtra("code", getIntent().getStringExtra("code")), 769);
                                    } else {
                                        Utils.showToast(mContext, "服务卡激活成功");
                                        // Notifies subscribers with the
                                        // "homePageFragmentUpdateSceInfo" type before returning
                                        // RESULT_OK to the caller and closing.
                                        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                } else if ("3078".equals(jsonObject.getString("code"))) {//已有服务卡时询问是否替换
                                    // Cancelling does nothing. Confirming posts the same code and
                                    // user id to /sce/vat_sce_code_again, where a "2000" reply
                                    // posts the update event, and the server message is toasted
                                    // whatever the code.
                                    Utils.showNormalDialog(mContext, "您当前已有服务卡，是否替换", "取消", "确认", new CurrencyDialogCallBack() {
                                        @Override
                                        public void close() {
                                        }

                                        @Override
                                        public void confirm() {
                                            OkGo.<String>post(AllUrl.DEBUG + "/sce/vat_sce_code_again")
                                                    .params("lnvitationCode", code)
                                                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(String response, Call call, okhttp3.Response response2) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if ("2000".equals(jsonObject.getString("code"))) {
                                                                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                                                }
                                                                Utils.showToast(mContext, jsonObject.getString("message"));

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }
                                    });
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
}
