/*
 * Runs a step-by-step consultant matching form in which each answer reveals the next hidden
 * section and scrolls it into view. The steps go in order: user sex, age group, a problem category
 * loaded from the server, consultant sex, consultation mode, price band. onCreate binds the views
 * and loads the user's head picture. onStart rebuilds the four option lists and fetches the
 * categories again each time the page becomes visible. The match button passes the stored category
 * value, consultant sex, mode code and price index to MatchConsultantResultActivity, and the
 * header's right button runs a call-permission flow that ends in a call confirmation dialog.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.MatchConsultantAdapter;
import com.raldara.bean.MatchConsultantBean;
import com.raldara.bean.MatchConsultantQuestionBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view id, handles the back
 * image, the header button, all four sex buttons and the match button.
 */
public class MatchConsultantActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same code is passed to requestPermissions in onClick and matched in
     * onRequestPermissionsResult, so both places depend on this one constant.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1; //权限允拨打电话
    private TextView header_center, header_right, tv_match;
    private View ic_match_consultant;
    private  ImageView iv_left_img;
    private LinearLayout header_left,ll_layout;
    /**
     * Each step has a title container and a list container; the click handlers switch a pair to
     * VISIBLE once the previous step has been answered.
     */
    private RelativeLayout rl_age_title, rl_age_list, rl_question_title, rl_question_list,
            rl_consultant_sex_title, rl_consultant_sex_list, rl_mode_title, rl_mode_list,
            rl_price_title, rl_price_list;
    private My_ListView lv_age, lv_question, lv_mode, lv_price;
    private ScrollView scrollView;
    private TextView tv_user_sex_boy, tv_user_sex_girl, tv_consultant_sex_boy, tv_consultant_sex_girl;
    /**
     * Labels for the age rows, shown in this order as the adapter's beans.
     */
    private String[] ageArray = {"儿童(6~12岁)", "青少年(13~17岁)", "青年(18~40岁)",
            "中年(40~59岁)", "老年(60岁以上)"};
    private MatchConsultantAdapter mAdapter, mQuestionAdapter, mModeAdapter, mPriceAdapter;
    private List<MatchConsultantBean> mQuestionBean;
    /**
     * mConsultantBean is filled from the server response in getQuestionList; the other three are
     * rebuilt from the local string arrays on every onStart.
     */
    private List<MatchConsultantQuestionBean> mAgeBean, mConsultantBean, mModeBean, mPriceBean;
    private String[] questionArray = {"情感婚姻", "失眠困扰", "情感压力", "人际职场", "个人成长",
            "亲子教育", "青少年心理", "老年人心理", "家庭矛盾", "人格障碍", "危机干预", "性心理"};
    /**
     * Mode rows; a tap at index i stores i+2, so the three rows give "2", "3" and "4".
     */
    private String[] modeArray = {"电话咨询", "视频咨询", "线下咨询"};
    /**
     * Price rows; the tapped index itself, "0" to "4", becomes consultantPrice.
     */
    private String[] priceArray = {"100元/小时以内", "100元-300/小时", "300-500元/小时", "500元-1000/小时",
            "1000元/小时以上"};

    private Context mContext;
    /**
     * Shared intent: initView creates it for the match step, and callPhone replaces it with a call
     * intent when the call is confirmed.
     */
    Intent mIntent;

    /**
     * Each value starts empty and is set by its step's click handler; onClick sends whatever the
     * four hold as extras when match is tapped.
     */
    private String questionId = "", consultantSex = "", consultantMethods = "", consultantPrice = "";

    /**
     * Lets getQuestionList create and attach the category adapter on the first successful response
     * only; later fetches, one per onStart, reuse that adapter.
     */
    private boolean isFirst = true;

    /**
     * Created with the activity on the main thread, so runnables posted to it run there after the
     * current click handling returns.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_consultant);
        // mContext must be set before initView, which hands it to the picture loader, and before
        // onStart builds the adapters with it.
        mContext = this;
        Utils.tongJi(mContext, "咨询师匹配页");
        initView();
    }

    /**
     * Binds the header and step views, wires the click listeners and loads the head picture; the
     * four list views are bound later, in onStart.
     */
    private void initView() {
        mIntent = new Intent();
        mAgeBean = new ArrayList<>();
        mModeBean = new ArrayList<>();
        mPriceBean = new ArrayList<>();

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById( R.id.ic_match_consultant);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_match = (TextView) findViewById(R.id.tv_match);
        tv_match.setOnClickListener(this);

        ImageView avatar2 = (ImageView) findViewById(R.id.image2);
        ImageView avatar4 = (ImageView) findViewById(R.id.image4);
        ImageView avatar6 = (ImageView) findViewById(R.id.image6);
        ImageView avatar8 = (ImageView) findViewById(R.id.image8);
        ImageView avatar10 = (ImageView) findViewById(R.id.image10);
        ImageView avatar12 = (ImageView) findViewById(R.id.image12);

        tv_user_sex_boy = (TextView) findViewById(R.id.tv_user_sex_boy);
        tv_user_sex_boy.setOnClickListener(this);
        tv_user_sex_girl = (TextView) findViewById(R.id.tv_user_sex_girl);
        tv_user_sex_girl.setOnClickListener(this);
        tv_consultant_sex_boy = (TextView) findViewById(R.id.tv_consultant_sex_boy);
        tv_consultant_sex_boy.setOnClickListener(this);
        tv_consultant_sex_girl = (TextView) findViewById(R.id.tv_consultant_sex_girl);
        tv_consultant_sex_girl.setOnClickListener(this);
        rl_age_title = (RelativeLayout) findViewById(R.id.rl_age_title);
        rl_age_list = (RelativeLayout) findViewById(R.id.rl_age_list);
        rl_question_title = (RelativeLayout) findViewById(R.id.rl_question_title);
        rl_question_list = (RelativeLayout) findViewById(R.id.rl_question_list);
        rl_consultant_sex_title = (RelativeLayout) findViewById(R.id.rl_consultant_sex_title);
        rl_consultant_sex_list = (RelativeLayout) findViewById(R.id.rl_consultant_sex_list);
        rl_mode_title = (RelativeLayout) findViewById(R.id.rl_mode_title);
        rl_mode_list = (RelativeLayout) findViewById(R.id.rl_mode_list);
        rl_price_title = (RelativeLayout) findViewById(R.id.rl_price_title);
        rl_price_list = (RelativeLayout) findViewById(R.id.rl_price_list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);


        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(0xff333333);
        header_center.setText("匹配咨询师");
        header_center.setTextColor(0xff333333);
        ic_match_consultant.setBackgroundColor(0xffffffff );
        iv_left_img.setOnClickListener(this);
        header_right.setOnClickListener(this);


        // Typed as Object so that either the head picture URL or, when that is null, a drawable
        // resource id can be handed to loadPic.
        Object url = YeWuBaseUtil.getInstance().getUserInfo().headUrl;
        if(url== null){
            url =R.mipmap.icon_math_default_photo;
        }
        // The same picture source goes to all six image views.
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar2);
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar4);
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar6);
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar8);
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar10);
        YeWuBaseUtil.getInstance().loadPic(mContext,url,avatar12);

    }

    @Override
    protected void onStart() {
        // Runs on every return to the page, so all four lists are rebuilt with fresh adapters and
        // the categories are requested again, which resets their highlights to none.
        super.onStart();
        initAgeList();
        initQuestionList();
        initModeList();
        initPriceList();

    }

    /**
     * Builds one bean per ageArray label, attaches a new adapter and marks no row as selected
     * until the user taps one.
     */
    private void initAgeList() {
        // onStart runs again after returning to the page, so rebuild the list from scratch
        mAgeBean.clear();
        for (int i = 0; i < ageArray.length; i++) {
            MatchConsultantQuestionBean bean = new MatchConsultantQuestionBean();
            bean.setName(ageArray[i]);
            mAgeBean.add(bean);
        }
        lv_age = (My_ListView) findViewById(R.id.lv_age);
        lv_age.setDividerHeight(0);
        // The third constructor argument is 1 for the age and mode lists, 2 for the categories and
        // 3 for the prices.
        mAdapter = new MatchConsultantAdapter(mContext, mAgeBean, 1);
        lv_age.setAdapter(mAdapter);
        mAdapter.initDate(mAgeBean);
        // Key -1 matches no row, because ListView positions start at 0, so no row carries the
        // selected mark yet.
        mAdapter.getIsSelected().put(-1, true);
        mAdapter.notifyDataSetChanged();
        lv_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // initDate runs again before row i is marked; every list click follows this
                // pattern to keep a single highlighted row.
                mAdapter.initDate(mAgeBean);
                mAdapter.getIsSelected().put(i, true);
                mAdapter.notifyDataSetChanged();
                rl_question_title.setVisibility(View.VISIBLE);
                rl_question_list.setVisibility(View.VISIBLE);
                // Posted rather than run directly so the newly shown section can be laid out
                // before the scroll offset is measured.
                mHandler.post(mScrollToBottom);
            }
        });
    }

    private void initQuestionList() {
        lv_question = (My_ListView) findViewById(R.id.lv_question);
        lv_question.setDividerHeight(0);

        // Shows the loading dialog before the request goes out; getQuestionList closes it on both
        // success and error.
        showDialog(mContext, "");
        getQuestionList();

        lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from mConsultantBean, filled by getQuestionList; the bean's value, not its
                // label, is what becomes questionId. A tap needs an attached adapter, which exists
                // only after a successful fetch.
                questionId = mConsultantBean.get(i).getValue();
                mQuestionAdapter.initDate(mConsultantBean);
                mQuestionAdapter.getIsSelected().put(i, true);
                mQuestionAdapter.notifyDataSetChanged();
                rl_consultant_sex_title.setVisibility(View.VISIBLE);
                rl_consultant_sex_list.setVisibility(View.VISIBLE);
                mHandler.post(mScrollToBottom);
            }
        });
    }

    /**
     * Same build as the age list, but a tap also records the mode code and reveals the price step.
     */
    private void initModeList() {
        mModeBean.clear();
        for (int i = 0; i < modeArray.length; i++) {
            MatchConsultantQuestionBean bean = new MatchConsultantQuestionBean();
            bean.setName(modeArray[i]);
            mModeBean.add(bean);
        }
        lv_mode = (My_ListView) findViewById(R.id.lv_mode);
        lv_mode.setDividerHeight(0);
        mModeAdapter = new MatchConsultantAdapter(mContext, mModeBean, 1);
        lv_mode.setAdapter(mModeAdapter);
        mModeAdapter.initDate(mModeBean);
        mModeAdapter.getIsSelected().put(-1, true);
        mModeAdapter.notifyDataSetChanged();
        lv_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: the first row (i = 0) stores "2" and the third row (i = 2) stores "4".
                consultantMethods = (i+2) + "";
                mModeAdapter.initDate(mModeBean);
                mModeAdapter.getIsSelected().put(i, true);
                mModeAdapter.notifyDataSetChanged();
                rl_price_title.setVisibility(View.VISIBLE);
                rl_price_list.setVisibility(View.VISIBLE);
                mHandler.post(mScrollToBottom);
            }
        });
    }

    /**
     * Builds the price rows with adapter type 3; a tap records the row index and reveals the match
     * button.
     */
    private void initPriceList() {
        mPriceBean.clear();
        for (int i = 0; i < priceArray.length ; i++) {
            MatchConsultantQuestionBean bean = new MatchConsultantQuestionBean();
            bean.setName(priceArray[i]);
            mPriceBean.add(bean);
        }
        lv_price = (My_ListView) findViewById(R.id.lv_price);
        lv_price.setDividerHeight(0);
        mPriceAdapter = new MatchConsultantAdapter(mContext, mPriceBean, 3);
        lv_price.setAdapter(mPriceAdapter);
        mPriceAdapter.initDate(mPriceBean);
        mPriceAdapter.getIsSelected().put(-1, true);
        mPriceAdapter.notifyDataSetChanged();
        lv_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: the third row, "300-500元/小时", is index 2 and stores "2".
                consultantPrice = i +"";
                mPriceAdapter.initDate(mPriceBean);
                mPriceAdapter.getIsSelected().put(i, true);
                mPriceAdapter.notifyDataSetChanged();
                // Price is the last step, so its tap makes the match button visible.
                tv_match.setVisibility(View.VISIBLE);
                mHandler.post(mScrollToBottom);
            }
        });
    }

    /**
     * Posts type=info to the counselor_skill endpoint, tagged with this activity. A reply whose
     * code parses to 2000 turns its data array into MatchConsultantQuestionBean entries for the
     * category list.
     */
    private void getQuestionList() {
        OkGo.post(AllUrl.DEBUG+"/api_counselor/counselor_skill")
                .tag(this)
                .params("type", "info")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed first, so it goes away even when the reply cannot
                        // be parsed.
                        closeDialog();
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);

                                // The code arrives as a string and is parsed before the
                                // comparison; any other value shows the server's message in a
                                // toast.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    mConsultantBean = JsonUtils.getListFromJSON(MatchConsultantQuestionBean.class, jsonArray.toString());
                                    // The first success creates the adapter around the new list;
                                    // later fetches notify the existing adapter and then hand it
                                    // the new list through initDate.
                                    if (isFirst) {
                                        mQuestionAdapter = new MatchConsultantAdapter(mContext, mConsultantBean, 2);
                                        lv_question.setAdapter(mQuestionAdapter);
                                        isFirst = false;
                                    } else {
                                        mQuestionAdapter.notifyDataSetChanged();
                                    }

                                    mQuestionAdapter.initDate(mConsultantBean);
                                    // Same no-selection reset with key -1 that the local lists
                                    // use.
                                    mQuestionAdapter.getIsSelected().put(-1, true);
                                    mQuestionAdapter.notifyDataSetChanged();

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
     * Scrolls to the end of the content: off is ll_layout's measured height minus the ScrollView's
     * height, so 1800 − 1200 = 600 scrolls down 600 px. When the content fits, off is 0 or less
     * and nothing moves.
     */
    private Runnable mScrollToBottom = new Runnable() {
        public void run() {
            int off = ll_layout.getMeasuredHeight()-scrollView.getHeight();
            if (off > 0) {
                scrollView.scrollTo( 0, off );
            }
        }
    };


    /**
     * Asks for confirmation before dialing. Only the positive button starts ACTION_CALL, which
     * needs the CALL_PHONE permission that onClick checks before this method is reached.
     */
    private void callPhone() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("4000123456");
        // Not cancelable, so back or an outside tap does not close it; one of the two buttons must
        // be pressed.
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
                startActivity(mIntent);
            }
        });

        dialog.show();
    }

    /**
     * Each selection step paints the chosen button green with white text, resets its partner's
     * background with black text, and reveals the next section.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
            finish();
                break;
            case R.id.tv_consultant_sex_boy:
                // Consultant sex is stored as "M" or "F".
                consultantSex = "M";
                tv_consultant_sex_boy.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_consultant_sex_boy.setTextColor(0xffffffff );
                tv_consultant_sex_girl.setBackgroundResource(R.drawable.shap_order_cancel_bg);
                tv_consultant_sex_girl.setTextColor(0xff000000);
                rl_mode_title.setVisibility(View.VISIBLE);
                rl_mode_list.setVisibility(View.VISIBLE);
                mHandler.post(mScrollToBottom);
                break;
            case R.id.tv_consultant_sex_girl:
                consultantSex = "F";
                tv_consultant_sex_girl.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_consultant_sex_girl.setTextColor(0xffffffff );
                tv_consultant_sex_boy.setBackgroundResource(R.drawable.shap_order_cancel_bg);
                tv_consultant_sex_boy.setTextColor(0xff000000);
                rl_mode_title.setVisibility(View.VISIBLE);
                rl_mode_list.setVisibility(View.VISIBLE);
                mHandler.post(mScrollToBottom);
                break;
            case R.id.tv_user_sex_boy:
                // The user sex buttons only repaint themselves and reveal the age step; no field
                // stores this choice.
                tv_user_sex_boy.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_user_sex_boy.setTextColor(0xffffffff );
                tv_user_sex_girl.setBackgroundResource(R.drawable.shap_order_cancel_bg);
                tv_user_sex_girl.setTextColor(0xff000000);
                rl_age_title.setVisibility(View.VISIBLE);
                rl_age_list.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_user_sex_girl:
                tv_user_sex_girl.setBackgroundResource(R.drawable.shap_solid_green_bg);
                tv_user_sex_girl.setTextColor(0xffffffff );
                tv_user_sex_boy.setBackgroundResource(R.drawable.shap_order_cancel_bg);
                tv_user_sex_boy.setTextColor(0xff000000);
                rl_age_title.setVisibility(View.VISIBLE);
                rl_age_list.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_match:
                // Adds the four choices as string extras, then finishes this page, so pressing
                // back on the result page does not come back here.
                mIntent.setClass(mContext, MatchConsultantResultActivity.class);
                mIntent.putExtra("questionId",questionId);
                mIntent.putExtra("consultantSex",consultantSex);
                mIntent.putExtra("consultantMethods",consultantMethods);
                mIntent.putExtra("consultantPrice",consultantPrice);
                startActivity(mIntent);
                finish();
                break;
            case R.id.header_right:
                // There are three paths. If the permission is already granted, callPhone runs at
                // once. If the system says a rationale should be shown, the app's settings page
                // opens. Otherwise the runtime request goes out and onRequestPermissionsResult
                // takes over.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        // 跳转到系统设置权限页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        return;
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        return;
                    }
                }else{
                    callPhone();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
