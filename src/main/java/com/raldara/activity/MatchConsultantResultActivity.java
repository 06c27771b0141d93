/*
 * Shows the consultant matched from the filters in the starting intent, and lets the user page to
 * the next match, go back to the matching form, open the matched consultant's details or call a
 * hotline. initView reads the intent and turns its price code into bounds. onStart then runs
 * matchResult while no result is held, and tv_next_match runs matchChangeResult with the stored
 * pageNo. Both requests post the same filter fields to the same endpoint and fill the header card
 * from the first entry of the returned list. An empty list swaps the card for a no-result layout
 * and loads a fallback list into the recycler adapter. mConsultantBean, pageNo and consultantId
 * are the state shared between these callbacks and the click handler.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.FiveWarmTeacherBean;
import com.raldara.bean.MatchResultBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.okGoUtil.OkGoHelper;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询师匹配结果页
 */
public class MatchConsultantResultActivity extends BaseActivity implements View.OnClickListener {

    private android.widget.LinearLayout header_left;
    private android.widget.ImageView iv_left_img;
    private View ic_match_consultant;
    private android.widget.TextView header_center;
    private android.widget.TextView header_right;
    /**
     * Avatar of the matched consultant; tapping it opens the detail page for consultantId.
     */
    private com.raldara.widgets.CircleImageView my_match_img;
    private android.widget.TextView tv_match_name;
    private android.widget.TextView tv_match_zhicheng;
    private android.widget.TextView tv_match_send_word;
    /**
     * 再次匹配
     */
    private TextView tv_again_match;
    /**
     * 下一个
     */
    private TextView tv_next_match;
    private ScrollView scrollView;
    /**
     * Shared navigation intent: onClick retargets it with setClass for each page it opens, and
     * callPhone replaces it with a dial intent. Extras put on it earlier stay on it.
     */
    private Intent mIntent;
    /**
     * 问题id，作为技能编码提交
     */
    private String questionId = "";
    /**
     * 性别
     */
    private String consultantSex = "";
    /**
     * 方式
     */
    private String consultantMethods = "";
    /**
     * 价格
     */
    private String consultantPrice = "";
    /**
     * 匹配的人员id
     */
    private String consultantId = "";
    RestTemplate mRstTemplate;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RelativeLayout rl_no_result_layout;
    private TextView tv_no_again_match;
    RequestParams params;

    /**
     * Last parsed match page. It stays null until a response with code 2000 arrives, and onStart
     * checks it to decide whether to send the first request.
     */
    MatchResultBean mConsultantBean;
    /**
     * 开始价格
     */
    private String beginPrice = "";
    /**
     * 结束价格
     */
    private String endPrice = "";
    /**
     * 页数
     */
    private int pageNo;
    /**
     * Adapter for the fallback list shown when no match is found. Each row uses
     * item_near_consultant, with the ll_layout_sce section shown and rl_layout_near hidden.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<FiveWarmTeacherBean.DataEntity, BaseViewHolder>(R.layout.item_near_consultant) {
        @Override
        protected void convert(BaseViewHolder helper, final FiveWarmTeacherBean.DataEntity item) {
            LinearLayout ll_layout_sce = helper.getView(R.id.ll_layout_sce);
            TextView tv_sce_address = helper.getView(R.id.tv_sce_address);
            TextView tv_conselor_count = helper.getView(R.id.tv_conselor_count);
            TextView tv_love = helper.getView(R.id.tv_love);
            TextView tv_fans = helper.getView(R.id.tv_fans);
            RelativeLayout rl_layout_near = helper.getView(R.id.rl_layout_near);
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_level = helper.getView(R.id.tv_level);
            ll_layout_sce.setVisibility(View.VISIBLE);
            rl_layout_near.setVisibility(View.GONE);
            // A null or empty city falls back to the fixed text 上海.
            if (Utils.isNullAndEmpty(item.getCityName())) {
                tv_sce_address.setText("上海");
            } else {
                tv_sce_address.setText(item.getCityName());
            }
            // Counts are joined with fixed suffixes; for example, a praise count of 98 shows as
            // "98%好评".
            tv_conselor_count.setText(item.getConsultCount() + "人咨询");
            tv_love.setText(item.getPraiseCount() + "%好评");
            tv_fans.setText(item.getFansCount() + "粉丝");
            Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
            tv_name.setText(item.getName());
            tv_level.setText(item.getJobName());
            LabelsView labels_view = helper.getView(R.id.labels_view);
            if (Utils.isNullAndEmpty(item.getSkillName())) {
                labels_view.setVisibility(View.GONE);
            } else {
                labels_view.setVisibility(View.VISIBLE);
                ArrayList<String> stringArrayList = new ArrayList<>();
                // Skills arrive as one space-separated string, and at most the first three become
                // labels. For example, "A B C D" shows A, B and C, while "A B" shows both.
                String[] split = item.getSkillName().split(" ");
                if (split.length > 3) {
                    stringArrayList.add(split[0]);
                    stringArrayList.add(split[1]);
                    stringArrayList.add(split[2]);
                } else {
                    stringArrayList.addAll(Arrays.asList(split));
                }
                labels_view.setLabels(stringArrayList);
            }
            // Tapping a row opens the detail page, passing the row's id under the same "id" key
            // that the header avatar uses.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_consultant_result);
        mContext = this;

        // Passes the same page label that onDestroy gives to Utils.TongJiEnd, so the begin and end
        // calls pair up.
        Utils.TongJiBegin(mContext, "咨询师匹配结果页");
        // initView also reads the intent extras, so the filter fields are set before onStart sends
        // the first request.
        initView();
    }


    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "咨询师匹配结果页");
        super.onDestroy();
    }

    /**
     * This runs every time the page comes back to the foreground, not only on creation. The first
     * match is requested only while no result has been received yet, so returning from a detail
     * page or the dialer keeps whatever 下一个 had paged to.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mConsultantBean == null) {
            // The loading dialog shown here is closed by closeDialog in both the success and error
            // callbacks of matchResult.
            showDialog(mContext,"");
            matchResult();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Created empty here so that onClick can retarget it with setClass before a match or a
        // call has happened.
        mIntent = new Intent();
        mRstTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        header_center = (android.widget.TextView) findViewById(R.id.header_center);
        header_left = (android.widget.LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (android.widget.ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_right = (TextView) findViewById(R.id.header_right);
        my_match_img = (com.raldara.widgets.CircleImageView) findViewById(R.id.my_match_img);
        tv_match_name = (android.widget.TextView) findViewById(R.id.tv_match_name);
        tv_match_zhicheng = (android.widget.TextView) findViewById(R.id.tv_match_zhicheng);
        tv_match_send_word = (android.widget.TextView) findViewById(R.id.tv_match_send_word);
        tv_again_match = (TextView) findViewById(R.id.tv_again_match);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rl_no_result_layout = (RelativeLayout) findViewById(R.id.rl_no_result_layout);
        tv_no_again_match = (TextView) findViewById(R.id.tv_no_again_match);
        tv_no_again_match.setOnClickListener(this);
        tv_again_match.setOnClickListener(this);
        tv_next_match = (TextView) findViewById(R.id.tv_next_match);
        tv_next_match.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_center.setText("匹配咨询师");
        header_center.setTextColor(Color.BLACK);
        // 透明的白色背景
        ic_match_consultant.setBackgroundColor(0x00FFFFFF);
        iv_left_img.setOnClickListener(this);
        my_match_img.setOnClickListener(this);
        header_right.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Runs last, after all views are bound; it only fills the filter fields.
        getIntentData();
    }

    /**
     * 获取intent各个字段
     */
    private void getIntentData() {
        // getStringExtra returns null for a missing key, so each absent extra replaces the ""
        // default with null.
        questionId = getIntent().getStringExtra("questionId");
        consultantSex = getIntent().getStringExtra("consultantSex");
        consultantMethods = getIntent().getStringExtra("consultantMethods");
        consultantPrice = getIntent().getStringExtra("consultantPrice");
        // The price bucket code maps to a range: 0 → up to 100, 1 → 100–300, 2 → 300–500,
        // 3 → 500–1000, 4 → 1000 and up (endPrice "0"). Any other code leaves both bounds empty.
        if ("0".equals(consultantPrice)) {
            beginPrice = "0";
            endPrice = "100";
        } else if ("1".equals(consultantPrice)) {
            beginPrice = "100";
            endPrice = "300";
        } else if ("2".equals(consultantPrice)) {
            beginPrice = "300";
            endPrice = "500";
        } else if ("3".equals(consultantPrice)) {
            beginPrice = "500";
            endPrice = "1000";
        } else if ("4".equals(consultantPrice)) {
            beginPrice = "1000";
            endPrice = "0";
        }
    }

    /**
     * 匹配咨询师结果
     */
    private void matchResult() {
        // First-page request: no pageNo is sent. The pageNo in the response is kept so that
        // matchChangeResult can continue from it.
        OkGo.post(AllUrl.DEBUG + "/api_counselor/marry_sc")
                .tag(this)
                .params("serviceType", consultantMethods)
                .params("sex", consultantSex)
                .params("skillCode", questionId)
                .params("beginPrice", beginPrice)
                .params("endPrice", endPrice)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed before parsing, so the dialog goes away whatever the body holds.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Only code 2000 counts as success. Any other code shows the
                                // server's message as a toast and leaves the current card and
                                // pageNo as they are.
                                if (Integer.parseInt(code) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // pageNo is taken from the data object before that same object
                                    // is parsed into mConsultantBean.
                                    pageNo = data.getInt("pageNo");
                                    Gson gson = new Gson();
                                    mConsultantBean = gson.fromJson(data.toString(), new TypeToken<MatchResultBean>() {
                                    }.getType());
                                    // A null or empty list hides the card, shows the no-result
                                    // layout and fetches a fallback list without parameters.
                                    if (mConsultantBean.getDataList() == null || mConsultantBean.getDataList().size() == 0) {
                                        scrollView.setVisibility(View.GONE);
                                        rl_no_result_layout.setVisibility(View.VISIBLE);
                                        OkGoHelper.requestPost(mContext, AllUrl.DEBUG + "/api_counselor/selectRandFiveSCounselor", null,
                                                new OkGoCallback() {
                                                    @Override
                                                    public void success(String s) {
                                                        FiveWarmTeacherBean mBean = GsonUtils.fromJson(s, FiveWarmTeacherBean.class);
                                                        // The adapter data is replaced only when the
                                                        // fallback returns at least one entry; otherwise the
                                                        // rows already shown stay. The error callback does
                                                        // nothing.
                                                        if (mBean.getData() != null && mBean.getData().size() > 0) {
                                                            mBaseQuickAdapter.setNewData(mBean.getData());
                                                        }
                                                    }

                                                    @Override
                                                    public void error(String e, String code) {

                                                    }
                                                });
                                    } else {
                                        // Only the first entry of the list is shown. consultantId
                                        // is updated here so the avatar click opens this
                                        // consultant.
                                        scrollView.setVisibility(View.VISIBLE);
                                        rl_no_result_layout.setVisibility(View.GONE);
                                        tv_match_name.setText(mConsultantBean.getDataList().get(0).getName());
                                        tv_match_send_word.setText(mConsultantBean.getDataList().get(0).getProfieListModel().getPersonalWord());
                                        tv_match_zhicheng.setText(mConsultantBean.getDataList().get(0).getJobName());
                                        String img_url = mConsultantBean.getDataList().get(0).getHeadUrl();
                                        YeWuBaseUtil.getInstance().loadPic(mContext, img_url, my_match_img);
                                        consultantId = mConsultantBean.getDataList().get(0).getId();
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * 匹配咨询师切换结果
     */
    private void matchChangeResult() {
        // pageNo is raised before the request; for example, a stored 1 asks for page 2. The
        // server's pageNo then overwrites the local value. If the request fails, the raised value
        // stays, so the next tap asks for the page after it.
        pageNo++;
        OkGo.post(AllUrl.DEBUG + "/api_counselor/marry_sc")
                .tag(this)
                .params("serviceType", consultantMethods)
                .params("sex", consultantSex)
                .params("skillCode", questionId)
                .params("beginPrice", beginPrice)
                .params("endPrice", endPrice)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed first, like in matchResult, so that every response path dismisses
                        // the dialog opened in onClick.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Non-2000 codes show the server message and keep the consultant
                                // already on screen.
                                if (Integer.parseInt(code) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    pageNo = data.getInt("pageNo");
                                    Gson gson = new Gson();
                                    mConsultantBean = gson.fromJson(data.toString(), new TypeToken<MatchResultBean>() {
                                    }.getType());
                                    // An empty page switches to the no-result layout and loads the
                                    // fallback list, just as the first request does.
                                    if (mConsultantBean.getDataList() == null || mConsultantBean.getDataList().size() == 0) {
                                        scrollView.setVisibility(View.GONE);
                                        rl_no_result_layout.setVisibility(View.VISIBLE);
                                        OkGoHelper.requestPost(mContext, AllUrl.DEBUG + "/api_counselor/selectRandFiveSCounselor", null,
                                                new OkGoCallback() {
                                                    @Override
                                                    public void success(String s) {
                                                        FiveWarmTeacherBean mBean = GsonUtils.fromJson(s, FiveWarmTeacherBean.class);
                                                        if (mBean.getData() != null && mBean.getData().size() > 0) {
                                                            mBaseQuickAdapter.setNewData(mBean.getData());
                                                        }
                                                    }

                                                    @Override
                                                    public void error(String e, String code) {

                                                    }
                                                });
                                    } else {
                                        scrollView.setVisibility(View.VISIBLE);
                                        rl_no_result_layout.setVisibility(View.GONE);
                                        // Same card update as in matchResult, taken from the first
                                        // entry of the new page.
                                        tv_match_name.setText(mConsultantBean.getDataList().get(0).getName());
                                        tv_match_send_word.setText(mConsultantBean.getDataList().get(0).getProfieListModel().getPersonalWord());
                                        tv_match_zhicheng.setText(mConsultantBean.getDataList().get(0).getJobName());
                                        String img_url = mConsultantBean.getDataList().get(0).getHeadUrl();
                                        YeWuBaseUtil.getInstance().loadPic(mContext, img_url, my_match_img);
                                        consultantId = mConsultantBean.getDataList().get(0).getId();
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // pageNo keeps the value raised before the request.
                        closeDialog();
                    }
                });
    }

    /**
     * Request code that onRequestPermissionsResult matches to resume the call flow.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * 打电话
     */
    private void callPhone() {
        // Confirmation dialog titled with the hotline number. It is not cancelable, so only its
        // two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("4000000000");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Replaces the shared mIntent with an ACTION_CALL intent. onClick only reaches
                // this after CALL_PHONE has been checked or granted.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.my_match_img:
                // consultantId is "" until a successful match sets it, so a tap before then opens
                // the detail page with an empty id.
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                mIntent.putExtra("id", consultantId);
                startActivity(mIntent);
                break;
            case R.id.tv_again_match:
                // Finishes this page, then opens the matching form. tv_no_again_match below does
                // exactly the same.
                finish();
                mIntent.setClass(mContext, MatchConsultantActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_no_again_match:
                finish();
                mIntent.setClass(mContext, MatchConsultantActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_next_match:
                // The dialog opened here is closed in the callbacks of matchChangeResult.
                showDialog(mContext,"");
                matchChangeResult();
                break;
            case R.id.header_right:
                // Calling needs CALL_PHONE: it is checked first, and the flow splits on whether it
                // is granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale should be shown, the permission is not requested again;
                    // instead, the app's system settings page opens so the user can grant it
                    // there.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // The user's answer arrives in onRequestPermissionsResult with
                        // MY_PERMISSIONS_REQUEST_CALL_PHONE.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    // Permission already held: go straight to the confirmation dialog.
                    callPhone();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the call permission request code is handled; any other code falls through without
        // action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //如果取消，数组将为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, because this request asks for the single
                    // CALL_PHONE permission.
                    callPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

}
