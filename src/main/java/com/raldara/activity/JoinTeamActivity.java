/*
 * Lets a user join a group by typing an invitation code, scanning a QR code or opening a search
 * screen, and closes itself once any of those paths succeeds. Submitting a code first posts it to
 * the sce_list endpoint and requires exactly one match. It then asks AllModel.selectSceJoinLimit
 * whether the code is a service card and whether joining is limited, and passes the answer to
 * InfoConfirmActivity. Search and confirmation both use request code 769, and a RESULT_OK coming
 * back on that code finishes this screen with RESULT_OK too. A valid scan is broadcast as a
 * SceUpdateInfoEvent, which this same class receives and answers by finishing.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceSearchBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @components 加入新团体
 */
@BindEventBus
public class JoinTeamActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_apply_join)
    TextView mTvApplyJoin;
    @BindView(R.id.tv_jump)
    TextView mTvJump;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    /**
     * Set to this in initView and used as the context for toasts, intents and the start/end calls;
     * it is null until initView runs.
     */
    private Context mContext;


    /**
     * Receives events on the main thread while the activity is registered with EventBus.
     * QrCodePhotoResult is also the type onActivityResult posts for a valid scan, so a successful
     * scan closes this screen through here; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        if ("homePageFragmentUpdateSceInfo".equals(event.type) || "QrCodePhotoResult".equals(event.type)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);
        // Binding must come before initView, which reads the bound views; ButterKnife fails here
        // if a required id is missing from the layout.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because mContext is assigned there; called earlier it would receive
        // null. It pairs with TongJiEnd in onDestroy, which uses the same label.
        Utils.TongJiBegin(mContext, "加入新团体");
        // The skip link is only made visible for new registrations, where it replaces the hidden
        // back arrow as the way out.
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closes the pairing opened in onCreate with the same label, before super.onDestroy runs.
        Utils.TongJiEnd(mContext, "加入新团体");
        super.onDestroy();
    }
    private void initView() {
        mContext = this;
        mTvCenter.setText("加入新团体");
        // The right header icon opens the scanner, and the second icon, given the search image
        // here, opens group search; both are routed through onViewClicked.
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRightTwo.setImageResource(R.mipmap.icon_join_team_search);
        // Submit starts disabled, and the text watcher below passes it to Utils.ChangeButtonColor
        // on every edit.
        mTvSubmit.setEnabled(false);
        // Only the exact extra "1" counts as a new registration; a missing extra or any other
        // value leaves the normal back arrow. INVISIBLE hides the arrow but keeps its space in the
        // layout.
        if ("1".equals(getIntent().getStringExtra("isNewRegister"))) {
            mIvHeaderLeft.setVisibility(View.INVISIBLE);
            mTvJump.setVisibility(View.VISIBLE);
        }
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only this callback acts: after each change the full current text and the submit
            // button are passed to Utils.ChangeButtonColor.
            @Override
            public void afterTextChanged(Editable s) {
                Utils.ChangeButtonColor(s.toString(), mTvSubmit);
            }
        });
    }

    private void initData() {

    }

    /**
     * The generated binding routes clicks on all six listed ids here; the skip link is not listed
     * and has its own listener from onCreate.
     */
    @OnClick({R.id.iv_header_left,R.id.iv_header_right,R.id.iv_header_right_two,R.id.tv_submit,R.id.tv_get_code, R.id.tv_apply_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //左上角返回
            case R.id.iv_header_left:
                finish();
                break;
            //扫一扫
            case R.id.iv_header_right:
                // Each login-gated branch returns from the method when isNotLogin reports no
                // login, so nothing opens. Otherwise the ZXing scanner starts with
                // SaoYiSaoActivity as its capture screen and orientation unlocked, and its result
                // arrives in onActivityResult.
                if(YeWuBaseUtil.getInstance().isNotLogin(mContext))return;
                //打开扫一扫页面
                new IntentIntegrator((Activity) mContext)
                        .setOrientationLocked(false)
                        .setCaptureActivity(SaoYiSaoActivity.class)
                        .initiateScan();
                break;
            //搜索团体
            case R.id.iv_header_right_two:
                if(YeWuBaseUtil.getInstance().isNotLogin(mContext))return;
                Intent intent1=new Intent(mContext,SearchTeamActivity.class);
                // Uses 769, the same request code as the confirmation screen, so a successful join
                // made from search also closes this screen in onActivityResult.
                startActivityForResult(intent1,769);
                break;
            case R.id.tv_get_code:
                // The help screen is started without expecting a result and needs no login.
                startActivity(new Intent(mContext,GetCodeHelpActivity.class));
                break;
            case R.id.tv_submit:
                if(YeWuBaseUtil.getInstance().isNotLogin(mContext))return;
                //判断输入是否为空
                if(TextUtils.isEmpty(mEtCode.getText().toString())){
                    // Empty text stops here with a prompt, and no request is sent.
                    Utils.showToast(mContext,"请输入邀请码");
                }else {
                    // The code is sent as the lnvitationCode parameter and the reply is parsed
                    // into SceSearchBean; when its success flag is false, nothing further happens.
                    OkGo.<String>post(AllUrl.DEBUG + "/sce/sce_list")
                            .params("lnvitationCode",mEtCode.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response1) {
                                    // Declared final so the nested join-limit callbacks can read
                                    // the single match's name and image after the second request
                                    // returns.
                                    final SceSearchBean bean = new Gson().fromJson(response, SceSearchBean.class);
                                    if(bean.isSuccess()){
                                        //如果返回data为null或者数量不为1，则提示输入正确邀请码
                                        if(bean.getData()==null||bean.getData().size()!=1){
                                            Utils.showToast(mContext,"请输入正确邀请码");
                                        }else {
                                            //判断输入的是服务卡还是邀请码,并且判断是否可编辑
                                            AllModel.getInstance().selectSceJoinLimit(mContext,null, mEtCode.getText().toString(), new OkGoCallback() {
                                                // Derives two extras from the reply. isEdit becomes
                                                // null when data is null or lacks joinLimit, "1"
                                                // when joinLimit is "1", and "0" for any other
                                                // joinLimit, so its starting "1" is always replaced.
                                                // A type of cardCode then forces isEdit to "0".
                                                // Example: data {joinLimit:"1", type:"cardCode"}
                                                // gives isEdit "0" and type "cardCode"; data
                                                // {joinLimit:"2"} gives isEdit "0" and a null type.
                                                @Override
                                                public void success(String response) throws Exception {
                                                    // A JSON parsing error propagates out of success,
                                                    // which is declared to throw Exception, instead of
                                                    // being caught here.
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String isEdit = "1";
                                                    String type = null;
                                                    //根据joinLimit判断
                                                    if(jsonObject.isNull("data") || !jsonObject.getJSONObject("data").has("joinLimit")){
                                                        isEdit = null;
                                                    }else{
                                                        if("1".equals(jsonObject.getJSONObject("data").getString("joinLimit"))){
                                                            isEdit = "1";
                                                        }else{
                                                            isEdit = "0";
                                                        }
                                                    }
                                                    //如果是服务卡
                                                    if(!jsonObject.isNull("data") && jsonObject.getJSONObject("data").has("type") && "cardCode".equals(jsonObject.getJSONObject("data").getString("type"))){
                                                        type = "cardCode";
                                                        isEdit = "0";
                                                    }
                                                    // The new-registration flag is forwarded unchanged,
                                                    // and name and img come from the one match found by
                                                    // the first request.
                                                    Intent intent = new Intent(mContext,InfoConfirmActivity.class);
                                                    intent.putExtra("isNeedServiceCardPermission",isEdit).putExtra("codeIsServiceCard",type)
                                                            .putExtra("isNewRegister",getIntent().getStringExtra("isNewRegister"))
                                                            .putExtra("name",bean.getData().get(0).getName())
                                                            .putExtra("img",bean.getData().get(0).getImg())
                                                            .putExtra("code",mEtCode.getText().toString());
                                                    // Request code 769 lets onActivityResult finish this
                                                    // screen when the confirmation returns RESULT_OK.
                                                    startActivityForResult(intent,769);
                                                }

                                                // On failure the card type is unknown, so the
                                                // codeIsServiceCard extra is not added and reading
                                                // it with getStringExtra yields null.
                                                @Override
                                                public void error(String errorCode, String msg) {
                                                    //接口出错时直接进入确认页面，isNeedServiceCardPermission传0
                                                    Intent intent = new Intent(mContext,InfoConfirmActivity.class);
                                                    intent.putExtra("isNeedServiceCardPermission","0")
                                                            .putExtra("isNewRegister",getIntent().getStringExtra("isNewRegister"))
                                                            .putExtra("name",bean.getData().get(0).getName())
                                                            .putExtra("img",bean.getData().get(0).getImg())
                                                            .putExtra("code",mEtCode.getText().toString());
                                                    startActivityForResult(intent,769);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                }
                break;
            //申请加入
            case R.id.tv_apply_join:
                if(YeWuBaseUtil.getInstance().isNotLogin(mContext))return;
                startActivity(new Intent(mContext,ApplyTeamJoinActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫一扫返回的结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than the scanner's own, so
        // search and confirmation results skip this block.
        if (result != null) {
            // Null contents means the scan ended without a code, for example when the user backs
            // out of the scanner.
            if (result.getContents() == null) {
                Utils.showToast(mContext, "扫描失败");
            } else {//只有包含指定网址的二维码才有效
                String qrCode=result.getContents();
                // Only content containing the fixed substring is accepted. It is broadcast as
                // QrCodePhotoResult, and onMessageEvent then finishes this activity, leaving the
                // code to whichever subscriber handles that event.
                if(qrCode.contains("qr.example")){
                    EventBus.getDefault().post(new SceUpdateInfoEvent("QrCodePhotoResult",qrCode));
                }else{
                    Utils.showToast(mContext, "无效的二维码");
                }
            }
        }
        // super runs for every result, whether from the scanner or not, before the 769 check
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        //请求码769的页面返回成功
        if (resultCode == RESULT_OK&&769 == requestCode) {
            // Only a RESULT_OK on request code 769, from search or confirmation, reaches here;
            // success is passed on to this screen's own caller before finishing.
            setResult(RESULT_OK);
            finish();
        }
    }

}
