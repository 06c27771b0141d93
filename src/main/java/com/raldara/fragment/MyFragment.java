/*
 * Drives the "my" tab screen: it inflates the profile layout, wires each clickable entry to one
 * click handler, and loads and shows the signed-in user's name and avatar, plus the order-taking
 * toggle for expert accounts. Each onResume reads the cached user from YeWuBaseUtil; an empty or
 * "0" id shows the login placeholder, otherwise a loading dialog opens and getUserInfo fetches
 * fresh data. The three OkGo requests (user info, counselor status update, enterprise validation)
 * close the shared loading dialog in both their success and error callbacks. Navigation mostly
 * reuses one Intent field, setting its target class and extras just before each startActivity
 * call.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.ModificationUserDataActivity;
import com.raldara.activity.MyActiveOrderActivity;
import com.raldara.activity.MyAttentionListActivity;
import com.raldara.activity.MyCollectActivity;
import com.raldara.activity.MyFansListActivity;
import com.raldara.activity.MyOrderListActivity;
import com.raldara.activity.SetActivity;
import com.raldara.activity.UserApplyEnterActivity;
import com.raldara.activity.add_activity.Coupons_Activity;
import com.raldara.activity.add_activity.I_posted_the_eventActivity;
import com.raldara.activity.add_activity.My_testActivity;
import com.raldara.activity.add_activity.Notification_centerActivity;
import com.raldara.activity.consultant.AdvisoryManagerActivity;
import com.raldara.activity.consultant.MyMessageActivity;
import com.raldara.activity.enterprise.EnterpriseActivity;
import com.raldara.activity.enterprise.EnterpriseModifyUserInfoActivity;
import com.raldara.activity.enterprise.EnterpriseTestMainActivity;
import com.raldara.bean.CompanyInfoBean;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnClickListener, so every view that initView registers with
 * setOnClickListener(this) is handled in onClick, which switches on the view id.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach and used as the Context for Picasso, Toasts, the loading
     * dialog and most Intent targets. Android attaches the fragment before it calls onCreateView,
     * so initView can already pass it to RestTemplate.
     */
    private Activity mActivity;
    private LinearLayout rl_my_order;
    private RelativeLayout rl_advisory_manager, rl_my_enterprise;
    private LinearLayout ll_attention;
    private RelativeLayout rl_my_work_status;
    private TextView tv_user_name, tv_consultant_fans_num;
    private CircleImageView my_circle_userinfo;
    private ImageView iv_no_read;
    private LinearLayout ll_consultant_fans, zixunguanil, f_wodeceshi, f_youhuij, my_collect, ll_message10, ll_gzhu10;
    private ImageView iv_left_img, iv_header_right, tv_iv_header_right;
    private TextView tv_advisory_status, header_center;
    private LinearLayout ll_message;
    private LinearLayout header_left, f_user_d1;
    private ToggleButton tb_switcher;
    private View ic_user_info;

    RequestParams params;
    /**
     * Single Intent shared by most navigation paths. setClass replaces the target each time, but
     * extras put by earlier branches (userBean, staffId, cardNo, epId, employeeId, cardTag) stay
     * attached for later launches.
     */
    Intent mIntent;
    /**
     * Expert flag, re-read from YeWuBaseUtil on every onResume. getUserInfo, commitConsultantData,
     * the toggle listener and onClick all read this cached value, so it reflects the state at the
     * last resume.
     */
    Boolean userType;
    RestTemplate mRestTemplate;
    String counselorId;
    /**
     * Counselor profile parsed from the nested sCounselor object in getUserInfo; it is only filled
     * for expert accounts.
     */
    MainConsultantBean mConsultantBean;
    /**
     * Online-work value last received from the server, written in getUserInfo.
     */
    private boolean isOnlineWork;
    /**
     * Loading dialog built lazily by showDialog and released by closeDialog, so at most one
     * instance is held at a time.
     */
    private Dialog dialog;
    /**
     * Non-expert profile from getUserInfo. The apply and avatar click branches pass it as the
     * userBean extra, so it is null there until the first successful load.
     */
    UserInfoBean mUserInfoBean;
    /**
     * Company data parsed from a 3030 enterprise validation response and sent as the departBean
     * extra.
     */
    private CompanyInfoBean mBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view tree and binds all widgets. This runs after onAttach, so mActivity is
        // already set when initView uses it.
        View view = inflater.inflate(R.layout.activity_user_consultant, null);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Identity is refreshed on every resume, so a login or logout made on another screen shows
        // up when the user returns here.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        userType = YeWuBaseUtil.getInstance().getExpert();
        counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // Only expert accounts see the work-status row and the fans entry. For others both are
        // GONE, so they take no layout space.
        if (userType) {
            rl_my_work_status.setVisibility(View.VISIBLE);
            f_user_d1.setVisibility(View.VISIBLE);
        } else {
            rl_my_work_status.setVisibility(View.GONE);
            f_user_d1.setVisibility(View.GONE);
        }
        // An empty id or "0" is the logged-out marker used throughout this class. The name shows a
        // login/register prompt and the avatar falls back to the bundled default image at 90x90.
        if ("".equals(userId) || "0".equals(userId)) {
            tv_user_name.setText("登陆/注册");

            Picasso.with(mActivity).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_circle_userinfo);
        } else {
            // The dialog opened here is closed by whichever callback of getUserInfo runs.
            showDialog(mActivity, "");
            getUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Looks up and wires every widget, sets the header icons, installs the order-taking toggle
     * listener and, after a short delay, registers the unread-count listener with RongIM. It runs
     * once per onCreateView, so a recreated view gets fresh bindings.
     */
    private void initView(View view) {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mActivity);
        params = new RequestParams();
        //头部标题
        header_center = (TextView) view.findViewById(R.id.tv_center);
        //我的订单
        rl_my_order = (LinearLayout) view.findViewById(R.id.ll_consultant_fans10);
        rl_my_order.setOnClickListener(this);
        //咨询管理
        rl_advisory_manager = (RelativeLayout) view.findViewById(R.id.rl_advisory_manager);
        rl_advisory_manager.setOnClickListener(this);

        f_user_d1 = (LinearLayout) view.findViewById(R.id.f_user_d1);
        f_user_d1.setOnClickListener(this);
        ic_user_info = view.findViewById(R.id.ic_user_info);
        ic_user_info.setBackgroundResource(R.color.app_color);
        ll_attention = (LinearLayout) view.findViewById(R.id.f_ll_attention_t);
        ll_attention.setOnClickListener(this);
        //我的企业
        rl_my_enterprise = (RelativeLayout) view.findViewById(R.id.rl_my_enterprise);
        rl_my_enterprise.setOnClickListener(this);
        //顾问头像和名字
        my_circle_userinfo = (CircleImageView) view.findViewById(R.id.my_circle_userinfo);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        my_circle_userinfo.setOnClickListener(this);
        zixunguanil = (LinearLayout) view.findViewById(R.id.alksdfhs);
        zixunguanil.setOnClickListener(this);
        my_collect = (LinearLayout) view.findViewById(R.id.my_collect);
        my_collect.setOnClickListener(this);
        ll_message10 = (LinearLayout) view.findViewById(R.id.ll_message10);
        ll_message10.setOnClickListener(this);
        ll_gzhu10 = (LinearLayout) view.findViewById(R.id.ll_gzhu10);
        ll_gzhu10.setOnClickListener(this);
        f_wodeceshi = (LinearLayout) view.findViewById(R.id.f_wodeceshi);
        f_wodeceshi.setOnClickListener(this);
        f_youhuij = (LinearLayout) view.findViewById(R.id.f_youhuij);
        f_youhuij.setOnClickListener(this);
        //我的工作状态
        rl_my_work_status = (RelativeLayout) view.findViewById(R.id.rl_my_work_status);
        rl_my_work_status.setOnClickListener(this);
        //通知消息
        iv_left_img = (ImageView) view.findViewById(R.id.iv_header_left);
        iv_left_img.setImageResource(R.mipmap.f_d_img2);
        iv_left_img.setOnClickListener(this);
        //消息
        iv_header_right = (ImageView) view.findViewById(R.id.iv_header_right_two);
        iv_header_right.setImageResource(R.mipmap.msg_icon);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setOnClickListener(this);

        //设置
        tv_iv_header_right = (ImageView) view.findViewById(R.id.iv_header_right);
        tv_iv_header_right.setImageResource(R.mipmap.f_set_img1);
        tv_iv_header_right.setVisibility(View.VISIBLE);
        tv_iv_header_right.setOnClickListener(this);

        header_center.setText("");
        tb_switcher = (ToggleButton) view.findViewById(R.id.tb_switcher);
        rl_my_work_status = (RelativeLayout) view.findViewById(R.id.rl_my_work_status);
        tv_advisory_status = (TextView) view.findViewById(R.id.tv_advisory_status);
        ll_consultant_fans = (LinearLayout) view.findViewById(R.id.ll_consultant_fans);
        ll_consultant_fans.setOnClickListener(this);

        // The listener fires for user taps and also for any setChecked call in code that changes
        // the state, including the one in getUserInfo.
        tb_switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // For a logged-out id, no status request is sent.
                String userId = YeWuBaseUtil.getInstance().getUserInfo().id;

                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                } else {
                    // For experts, commitConsultantData posts the new state and the status label
                    // changes at once, before the server replies. The dialog shown first is closed
                    // by that request's callbacks.
                    if (userType) {
                        if (isChecked) {
                            //当前为接单状态
                            showDialog(mActivity, "");
                            commitConsultantData(true);
                            tv_advisory_status.setText("接单");
                        } else {
                            //当前为休息状态
                            showDialog(mActivity, "");
                            commitConsultantData(false);
                            tv_advisory_status.setText("休息");
                        }
                    } else {
                        // Non-experts get the toggle forced off and disabled, so it cannot be
                        // switched again on this view.
                        tb_switcher.setChecked(false);
                        tb_switcher.setEnabled(false);
                        Toast.makeText(mActivity, "您还不是咨询师", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Conversation types whose unread counts the listener registered below should cover.
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE};
        // Registration waits 500 ms on a Handler bound to the current (main) thread and is skipped
        // when RongIM.getInstance returns null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM instance = RongIM.getInstance();
                if (instance != null) {
                    instance.setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);
                }
            }
        }, 500);
    }

    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {

        @Override
        public void onMessageIncreased(int count) {
        }
    };

    /**
     * An existing dialog is reused, so repeated calls before closeDialog only show it again. The
     * context and message are used only when a new dialog is built.
     */
    protected void showDialog(Context context, String pMessage) {
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, pMessage);
        }
        dialog.show();
    }

    /**
     * Nulling the field after dismiss makes the next showDialog build a fresh dialog from whatever
     * context it is given. If no dialog exists, this call does nothing.
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Posts the cached user id to the user info endpoint. On success it replaces the cached user
     * in YeWuBaseUtil and fills the name, avatar and toggle. The request is tagged with this
     * fragment so OkGo can cancel it by tag.
     */
    private void getUserInfo() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.post(AllUrl.DEBUG + "/api_user/info")
                .tag(this)
                .params("id", userId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        // The dialog closes first, so it goes away on every success path,
                        // including a null body or a JSON parse failure.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The code arrives as a string and is parsed to an int. Only 2000
                                // leads to reading data; any other code goes to the message
                                // branch.
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject listObject = jsonObject.getJSONObject("data");
                                    UserInfoBean userInfoBean = GsonUtils.fromJson(listObject.toString(), UserInfoBean.class);
                                    // The full data object updates the shared cache before the
                                    // screen-specific parse, so other screens that read
                                    // YeWuBaseUtil see the new values.
                                    YeWuBaseUtil.getInstance().setUserInfo(userInfoBean);
                                    Gson gson = new Gson();
                                    // Expert accounts take their name and avatar from the nested
                                    // sCounselor object; other accounts use the data object
                                    // itself.
                                    if (userType) {
                                        String string = listObject.getJSONObject("sCounselor").toString();
                                        mConsultantBean = gson.fromJson(string, new TypeToken<MainConsultantBean>() {
                                        }.getType());
                                        tv_user_name.setText(mConsultantBean.getName());
                                        String headUrl = mConsultantBean.getHeadUrl();
                                        // An empty head URL loads the bundled default image.
                                        // Otherwise the URL is loaded with that image as
                                        // placeholder; both are resized to 90x90.
                                        if (TextUtils.isEmpty(headUrl)) {
                                            Picasso.with(mActivity).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_circle_userinfo);
                                        } else {
                                            Picasso.with(mActivity).load(headUrl).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_circle_userinfo);
                                        }
                                        // Setting the toggle to the server value notifies the
                                        // listener from initView when it differs from the current
                                        // state. That listener then calls commitConsultantData
                                        // with the same value and shows a toast once the update
                                        // succeeds.
                                        isOnlineWork = mConsultantBean.isOnlineWork();
                                        if (isOnlineWork) {
                                            //当前为接单状态
                                            tb_switcher.setChecked(true);
                                        } else {
                                            //当前为休息状态
                                            tb_switcher.setChecked(false);
                                        }
                                        mConsultantBean.isConsultManageTip();
                                    } else {
                                        String string = listObject.toString();
                                        mUserInfoBean = gson.fromJson(string, new TypeToken<UserInfoBean>() {
                                        }.getType());
                                        tv_user_name.setText(mUserInfoBean.getName());
                                        String headUrl = mUserInfoBean.getHeadUrl();
                                        if (TextUtils.isEmpty(headUrl)) {
                                            Picasso.with(mActivity).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_circle_userinfo);
                                        } else {
                                            Picasso.with(mActivity).load(headUrl).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(my_circle_userinfo);
                                        }
                                    }
                                } else {
                                    // A response whose message equals this literal is dropped
                                    // without a toast; every other non-2000 response shows the
                                    // server message.
                                    if ("账号不存在!".equals(jsonObject.getString("message"))) {
                                        return;
                                    }
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors close the dialog but show nothing to the user, so the screen
                        // keeps whatever it displayed before.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * 修改咨询师的接单状态(onlineWork)
     */
    private void commitConsultantData(boolean isOnlineWork) {
        // The ids are read fresh from the cache rather than from the counselorId field, so the
        // values from the latest getUserInfo are used.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        String requestId = "";
        // Experts are updated by their counselor id; other accounts are updated by user id.
        if (userType) {
            requestId = counselorId;
        } else {
            requestId = userId;
        }
        // The success toast reads the method parameter, which shadows the field. It reports the
        // state that was sent, not a value echoed by the server.
        OkGo.post(AllUrl.DEBUG + "/api_counselor/update")
                .tag(this)
                .params("id", requestId)
                .params("onlineWork", isOnlineWork)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    if (isOnlineWork) {
                                        //当前为接单状态
                                        Toast.makeText(mActivity, "接单状态", Toast.LENGTH_SHORT).show();
                                    } else {
                                        //当前为休息状态
                                        Toast.makeText(mActivity, "休息状态", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // On a non-2000 code the server message is shown. The toggle
                                    // and label keep the value set before the request.
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * Asks the server to validate the current user as enterprise staff and routes to an enterprise
     * screen based on the response code. It is started from the my-enterprise entry, which opens
     * the loading dialog that the callbacks here close.
     */
    private void EnterpriseVerification() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.post(AllUrl.DEBUG + "/user_valid/ep_validate")
                .tag(this)
                .params("userId", userId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    // On 2000, the card number and staff id are saved in the
                                    // USER_DATE preferences. They are also passed, together with
                                    // the enterprise id from data.ep, as extras to
                                    // EnterpriseTestMainActivity.
                                    MyTools.putSharePre(MyFragment.this.getActivity(), "USER_DATE", "user_cardNo", jsonObject.getJSONObject("data").getString("cardNo"));
                                    MyTools.putSharePre(MyFragment.this.getActivity(), "USER_DATE", "user_staffId", jsonObject.getJSONObject("data").getString("id"));
                                    mIntent.putExtra("staffId", jsonObject.getJSONObject("data").getString("id"));
                                    mIntent.putExtra("cardNo", jsonObject.getJSONObject("data").getString("cardNo"));
                                    mIntent.putExtra("epId", jsonObject.getJSONObject("data").getJSONObject("ep").getString("id"));
                                    mIntent.setClass(mActivity, EnterpriseTestMainActivity.class);
                                } else if (code == 3030) {
                                    // On 3030, the data.ep object is parsed into a CompanyInfoBean
                                    // and sent as a serializable extra along with the employee id.
                                    String epStr = jsonObject.getJSONObject("data").getJSONObject("ep").toString();
                                    Gson gson = new Gson();
                                    mBeen = gson.fromJson(epStr, new TypeToken<CompanyInfoBean>() {
                                    }.getType());
                                    mIntent.putExtra("employeeId", jsonObject.getJSONObject("data").getString("id"));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("departBean", mBeen);
                                    mIntent.putExtras(bundle);
                                    mIntent.setClass(mActivity, EnterpriseModifyUserInfoActivity.class);
                                } else if (code == 3034) {
                                    //已登记的企业用户无效
                                    mIntent.setClass(mActivity, EnterpriseActivity.class);
                                    mIntent.putExtra("cardTag", "Expired");
                                } else if (code == 3027) {
                                    // Example: a body with code 3027 sets EnterpriseActivity as
                                    // the target without new extras and falls through to the
                                    // shared startActivity below.
                                    mIntent.setClass(mActivity, EnterpriseActivity.class);
                                } else {
                                    // Any other code shows the message and returns before
                                    // startActivity, so no screen opens.
                                    Toast.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Single launch point for the four routed codes. A missing key
                                // inside data throws JSONException, which jumps to the catch
                                // before this line runs, so nothing opens.
                                startActivity(mIntent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The user id is read once per click. Each gated case sends a logged-out user (id "" or
        // "0") to LoginActivity instead of its own target.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        switch (v.getId()) {
            //我的订单
            case R.id.ll_consultant_fans10:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.setClass(mActivity, MyOrderListActivity.class);
                    startActivity(mIntent);
                }
                break;
            //我发布的活动
            case R.id.ll_gzhu10:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // Some branches build a fresh Intent instead of using mIntent, so they carry
                    // no leftover extras.
                    Intent in = new Intent(getActivity(), I_posted_the_eventActivity.class);
                    startActivity(in);
                }
                break;
            //我的活动订单
            case R.id.ll_message10:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.setClass(mActivity, MyActiveOrderActivity.class);
                    startActivity(mIntent);
                }
                break;
            //优惠券
            case R.id.f_youhuij:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    Intent in = new Intent(getActivity(), Coupons_Activity.class);
                    startActivity(in);
                }
                break;
            //我的测试
            case R.id.f_wodeceshi:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    Intent in = new Intent(getActivity(), My_testActivity.class);
                    startActivity(in);
                }
                break;
            //我的收藏
            case R.id.my_collect:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.setClass(mActivity, MyCollectActivity.class);
                    startActivity(mIntent);
                }
                break;

            //咨询管理
            case R.id.alksdfhs:
                // This entry opens the consult management screen without the login check used by
                // most other cases.
                Intent in = new Intent(getActivity(), AdvisoryManagerActivity.class);
                startActivity(in);
                break;
            case R.id.rl_advisory_manager:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // Experts are told they already hold the role; other users go to the
                    // application screen with the cached profile as the userBean extra.
                    if (userType) {
                        Toast.makeText(mActivity, "你已是咨询师", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", mUserInfoBean);
                        mIntent.putExtras(bundle);
                        mIntent.setClass(mActivity, UserApplyEnterActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            //关注列表
            case R.id.f_ll_attention_t:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                } else {
                    mIntent.setClass(mActivity, MyAttentionListActivity.class);
                }
                startActivity(mIntent);
                break;
            case R.id.rl_my_enterprise:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // The enterprise entry only navigates once EnterpriseVerification gets its
                    // response; the dialog covers the wait.
                    showDialog(mActivity, "");
                    EnterpriseVerification();
                }
                break;
            //通知消息
            case R.id.iv_header_left:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    Intent intent = new Intent(getActivity(), Notification_centerActivity.class);
                    startActivity(intent);
                }
                break;
            //消息
            case R.id.iv_header_right_two:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // Opens RongIM's conversation list with a map that holds only the private
                    // conversation type, keyed by its type name.
                    Map<String, Boolean> map = new HashMap<String, Boolean>();
                    map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                    RongIM.getInstance().startConversationList(mActivity, map);
                }
                break;
            //设置
            case R.id.iv_header_right:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                } else {
                    mIntent.setClass(mActivity, SetActivity.class);
                }
                startActivity(mIntent);
                break;
            //顾问头像
            case R.id.my_circle_userinfo:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                } else {
                    // Tapping the avatar opens the expert message screen for experts, or the
                    // profile edit screen with the cached profile for other accounts.
                    if (userType) {
                        mIntent.setClass(mActivity, MyMessageActivity.class);
                    } else {
                        mIntent.setClass(mActivity, ModificationUserDataActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userBean", mUserInfoBean);
                        mIntent.putExtras(bundle);
                    }
                }
                startActivity(mIntent);
                break;
            //我的工作状态
            case R.id.rl_my_work_status:
                // This row only warns non-experts; the work state itself is switched through
                // tb_switcher.
                if (!userType) {
                    Toast.makeText(mActivity, "您还不是咨询师", Toast.LENGTH_SHORT).show();
                }
                break;
            //粉丝列表
            case R.id.ll_consultant_fans:
            // The fans list row and the expert-only fans entry both open the same fans list,
            // behind the login check.
            case R.id.f_user_d1:
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mActivity, LoginActivity.class);
                } else {
                    mIntent.setClass(mActivity, MyFansListActivity.class);
                }
                startActivity(mIntent);
                break;

        }
    }



}
