/*
 * Shows a test's detail page. It fetches the test's details from the server and loads a detail
 * page into a BridgeWebView, and it fetches the details again on each resume that follows a stop.
 * When the details arrive, the views are filled through mHandler, share data is prepared and the
 * share icon is hooked to a ShareUrlDiaog. The start button then opens FfxlTestActivity directly,
 * opens it while also placing a free order, or goes to Test_payment_Activity. Which path it takes
 * depends on the sceId extra, the ext-free flag, the paid flag and the discount price. mDataEntity
 * and showResult are only assigned inside the data callback, and all three button paths read them.
 */
package com.raldara.activity.add_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.bean.TasteTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Taste_test_Activity extends BaseActivity implements OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private ImageView iv_header_right;
    private ImageView ivDetailImage;
    private TextView tvOriginalPrice;
    private TextView tvDiscountPrice;
    private TextView tvWhyTest;
    private TextView tvBuyCount;
    /**
     * Created while the activity is constructed, so it posts to the looper of that thread; the
     * data callback posts its view updates through it.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private String testId = "";
    private ShareUrlDiaog shareDiaog;
    private TextView tv_name;
    private TextView tvTips;
    private TextView ljcs;
    /**
     * Set on stop and never cleared, so after the first stop every later resume refetches; the
     * resume right after onCreate does not, because onCreate already fetched.
     */
    private boolean wasStopped = false;
    /**
     * "1" or "0", derived from the test's showResult flag and forwarded to every screen the start
     * button opens.
     */
    private String showResult;

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped) {
            getTasteTestData();
        }

    }

    private TasteTestBean.DataEntity mDataEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_test_);
        Utils.tongJi(Taste_test_Activity.this, "心理测试详情页");
        mContext = this;
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        ic_audio = findViewById(R.id.ic_audio_qwxq);
        header_center.setText("趣味测试详情");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setBackgroundResource(R.mipmap.icon_share_gray);

        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        ivDetailImage = (ImageView) findViewById(R.id.iv_detail_image);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // Draws the original price with a strike-through so it reads as the pre-discount price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        tvWhyTest = (TextView) findViewById(R.id.tv_why_test);
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ljcs = (TextView) findViewById(R.id.ljcs);
        // Must run before loadWeb, because getTasteTestData assigns testId from the Intent
        // synchronously and loadWeb puts testId into the page URL.
        getTasteTestData();
        loadWeb();
    }

    private void loadWeb() {
        BridgeWebView webView = (BridgeWebView) findViewById(R.id.web_view);
        // The page URL carries testId, the sceId extra and the logged-in user's id as query
        // values.
        String test_detail_url = AllUrl.TEST_DETAIL_URL + testId + "&sceId=" + getIntent().getStringExtra("sceId") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id;
        Utils.loadUrlByWebView(webView,test_detail_url);
        Utils.loge(AllUrl.TEST_DETAIL_URL + testId + "&sceId=" + getIntent().getStringExtra("sceId") + "&userId=" + YeWuBaseUtil.getInstance().getUserInfo().id);

    }

    private String title;
    private String shareurl;
    private String imageUrl;
    private String text;

    private void getTasteTestData() {
        // Re-read from the Intent on every fetch, including refetches after a stop.
        testId = getIntent().getStringExtra("testId");
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        Utils.loge(testId + "==testId");

        // Requests the detail with type "ffxl_app"; the response is parsed into TasteTestBean and
        // kept in tasteTestBean.
        OkGo.<String>post(AllUrl.DEBUG + "/fxf_test/test_detail_b").tag(this)
                .params("testId", testId)
                .params("type", "ffxl_app")
                .params("sceId", getIntent().getStringExtra("sceId"))  //系统课
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        tasteTestBean = gson.fromJson(s, TasteTestBean.class);
                        if (tasteTestBean.isSuccess() && tasteTestBean.getData() != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    header_center.setText(tasteTestBean.getData().getName());
                                    header_center.setTextColor(Color.BLACK);
                                    tv_name.setText(tasteTestBean.getData().getName());
                                    tvBuyCount.setText(tasteTestBean.getData().getBuyCount());
                                    // A discount price of exactly "0.00" shows the free label; any
                                    // other string, e.g. "9.90", shows "¥9.90".
                                    if ("0.00".equals(tasteTestBean.getData().getDiscountPrice())) {
                                        tvDiscountPrice.setText("免费");
                                    } else {
                                        tvDiscountPrice.setText("¥" + tasteTestBean.getData().getDiscountPrice());
                                    }
                                    // A missing showResult counts as true, so only an explicit
                                    // false yields "0".
                                    if (tasteTestBean.getData().getShowResult() == null || tasteTestBean.getData().getShowResult()) {
                                        showResult = "1";
                                    } else {
                                        showResult = "0";
                                    }
                                    tvOriginalPrice.setText("¥" + tasteTestBean.getData().getOriginalPrice());
                                    tvWhyTest.setText(Html.fromHtml(tasteTestBean.getData().getDetail()));
                                    tvTips.setText(Html.fromHtml(tasteTestBean.getData().getTips()));
                                    mDataEntity = tasteTestBean.getData();
                                    Glide.with(MyApplication.instance)
                                            .load(tasteTestBean.getData().getDetailImg())
                                            .apply(Utils.glideLoadApplyZhiJiao())
                                            .into(ivDetailImage);

                                    title = mDataEntity.getName();
                                    // The share link holds only the test id, unlike the page URL,
                                    // which also carries sceId and userId.
                                    shareurl = AllUrl.TEST_DETAIL_SHAR_URL + testId;

                                    // Falls back to Constants.SHARE_LOGO_IMG when the test has no
                                    // detail image, so shares always carry an image URL.
                                    if (!Utils.isNullAndEmpty(mDataEntity.getDetailImg())) {
                                        imageUrl = mDataEntity.getDetailImg() + "";
                                    }else {
                                        imageUrl=Constants.SHARE_LOGO_IMG;
                                    }
                                    // The share text is the detail HTML with its tags removed,
                                    // while tvWhyTest shows the same detail rendered as HTML.
                                    text = Utils.delHTMLTag(mDataEntity.getDetail());

                                    // The share icon gets its listener only here, so tapping it
                                    // before the details arrive does nothing.
                                    iv_header_right.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareDiaog = new ShareUrlDiaog(mContext);
                                            shareDiaog.builder().show();
                                            shareDiaog.setShareClickListener(shareClickListener);
                                        }
                                    });
                                }
                            });
                            // Example without sceId: paid opens the test directly; unpaid with
                            // discount "0.00" (parsed as 0) opens it and places a free order; any
                            // other price goes to payment. With sceId, extFree true opens it with
                            // no order, else the same three cases apply with the sceId passed
                            // along.
                            ljcs.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //判断是否登录
                                    if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                        return;
                                    }
                                    if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                                        //状态
                                        if (mDataEntity.isPay()) {  //已支付的
                                            ljcs(getIntent().getStringExtra("sceId"));
                                        } else {
                                            //费用
                                            if (0 == Double.parseDouble(mDataEntity.getDiscountPrice())) {
                                                mianFeiTest("", true);
                                            } else {
                                                payTest();
                                            }
                                        }
                                    } else {
                                        if (mDataEntity.getExtFree() != null && mDataEntity.getExtFree()) {   //扩展免费
                                            mianFeiTest(getIntent().getStringExtra("sceId"), false);
                                        } else {
                                            //状态
                                            if (mDataEntity.isPay()) {  //已支付的
                                                ljcs(getIntent().getStringExtra("sceId"));
                                            } else {
                                                //费用
                                                if (0 == Double.parseDouble(mDataEntity.getDiscountPrice())) {
                                                    mianFeiTest(getIntent().getStringExtra("sceId"), true);
                                                } else {
                                                    payTest();
                                                }
                                            }
                                        }
                                    }
                                }
                            });


                        }
                    }

                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Normalizes a null or empty sceId extra to "" before passing it to the payment screen along
     * with the test's name, price and showResult.
     */
    private void payTest() {
        String systemId = getIntent().getStringExtra("sceId");
        if (!Utils.isNullAndEmpty(systemId)) {
            systemId = getIntent().getStringExtra("sceId");
        } else {
            systemId = "";
        }

        Intent intent = new Intent(Taste_test_Activity.this, Test_payment_Activity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("name", mDataEntity.getName());
        intent.putExtra("sceId", systemId);
        intent.putExtra("showResult", showResult);
        intent.putExtra("discountPrice", mDataEntity.getDiscountPrice());
        startActivity(intent);
    }

    /***
     * 免费测试
     */
    private void mianFeiTest(String sceId, boolean playAndTest) {
        if (Utils.isNullAndEmpty(sceId)) {
            sceId = "";
        }
        // The test screen opens first; the order request only follows when playAndTest is true,
        // i.e. for tests without extFree whose discount price is zero.
        startActivity(new Intent(this, FfxlTestActivity.class)
                .putExtra("testId", testId)
                .putExtra("name", mDataEntity.getName())
                .putExtra("discountPrice", mDataEntity.getDiscountPrice())
                .putExtra("showResult", showResult)
                .putExtra("sceId", sceId));
        // The order sends the sceId extra as read from the Intent, not the normalized parameter;
        // the response is only parsed and logged.
        if (playAndTest)
            OkGo.<String>post(AllUrl.DEBUG + "/test_order_ali/create_order").tag(this)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("sclId", testId)
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("info", jsonObject.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On failure the base handling runs and closeDialog is called; no
                            // message is shown.
                            closeDialog();
                        }
                    });
    }

    private TasteTestBean tasteTestBean;

    /**
     * Same launch as mianFeiTest but with no order request; used when the test is already paid.
     */
    private void ljcs(String systemId) {
        if (Utils.isNullAndEmpty(systemId)) {
            systemId = "";
        }
        startActivity(new Intent(this, FfxlTestActivity.class)
                .putExtra("testId", testId)
                .putExtra("name", mDataEntity.getName())
                .putExtra("sceId", systemId)
                .putExtra("showResult", showResult)
                .putExtra("discountPrice", mDataEntity.getDiscountPrice()));
    }


    /**
     * 分享链接监听
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {

        // Each share button passes title, shareurl, text and imageUrl, which are assigned only in
        // the data callback; the dialog can only be opened after that callback has run.
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // Copies only the share link to the clipboard, not the title or text, then confirms
            // with a toast.
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };

    /**
     * Reports each platform's share outcome as success, failure or cancel with a short toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext, "分享取消");
        }
    };
}
