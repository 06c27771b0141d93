/*
 * Confirms a completed payment or free sign-up from the extras the screen was started with, and
 * offers view-order, share and done actions. onCreate reads payTag, id and price. The payTag "免费"
 * hides the price row and shows the sign-up image; any other payTag is shown as the payment method
 * next to the success image. Sharing builds the title, link, image and text from further extras
 * into fields that the dialog's listener reads when a target is picked, and each share outcome is
 * reported as a toast through platformActionListener.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.INeedSignUpActivity;
import com.raldara.activity.MyActiveOrderActivity;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;

import java.util.HashMap;

/**
 * 支付成功
 */
public class Order_payment_successActivity extends BaseActivity implements View.OnClickListener {
    private TextView f_py;//支付方式:xx
    private TextView tv_money;//支付金额
    private ImageView imageView7;//查看订单
    private ImageView imageView6;//分享
    private LinearLayout ll_layout_price;
    private String id = "";
    private String price = "";
    private ImageView iv_img_success;
    //分享相关
    private ShareUrlDiaog shareDiaog;
    private String shareurl;
    private String title;
    private String text;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment_success);

        TextView headerTitle = (TextView) findViewById(R.id.header_center);
        TextView headerRight = (TextView) findViewById(R.id.tv_iv_header_right);
        headerRight.setText("完成");
        headerRight.setOnClickListener(this);
        headerRight.setVisibility(View.VISIBLE);
        LinearLayout headerLeft = (LinearLayout) findViewById(R.id.header_left);
        View audioView = findViewById(R.id.or_ic_audio_paymt);

        headerTitle.setText("订单支付成功");

        tv_money = (TextView) findViewById(R.id.tv_money);
        headerTitle.setTextColor(Color.BLACK);
        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(this);
        audioView.setBackgroundResource(R.color.white);


        imageView7 = (ImageView) findViewById(R.id.imageView7);
        iv_img_success = (ImageView) findViewById(R.id.iv_img_success);
        ll_layout_price = (LinearLayout) findViewById(R.id.ll_layout_price);
        imageView7.setOnClickListener(this);

        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView6.setOnClickListener(this);


        f_py = (TextView) findViewById(R.id.f_py15);

        // getExtras() must be non-null; payTag, id and price are read as strings and are null when
        // absent.
        Bundle extras = getIntent().getExtras();
        String payTag = extras.getString("payTag");
        id = extras.getString("id");
        price = extras.getString("price");
        // Calling equals on the literal keeps a null payTag on the else branch, where it is passed
        // to setText.
        if ("免费".equals(payTag)) {
            ll_layout_price.setVisibility(View.GONE);
            f_py.setText("免费支付");
            iv_img_success.setImageResource(R.mipmap.icon_bao_ming_success);
        } else {
            ll_layout_price.setVisibility(View.VISIBLE);
            iv_img_success.setImageResource(R.mipmap.zhifuchengg);
            f_py.setText(payTag);

        }
        // When Utils.isNullAndEmpty reports the price text as empty, the amount reads "0.0";
        // otherwise the extra is shown as given.
        if (Utils.isNullAndEmpty("" + price)) {
            tv_money.setText("0.0");
        } else {
            tv_money.setText("" + price);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //   查看订单
            case R.id.imageView7:
                startActivity(new Intent(this, MyActiveOrderActivity.class));
                break;
            //头部返回
            case R.id.header_left:
                finish();
                break;
            case R.id.imageView6://分享
                // The share fields are filled before the dialog opens because shareClickListener
                // reads them only when a target is chosen; for example, activeId "12" gives
                // ACTIVE_DETAIL_SHAR_URL followed by "12".
                title = "我在万心社看到一个有趣的活动："
                        + getIntent().getStringExtra("activeName");
                shareurl = AllUrl.ACTIVE_DETAIL_SHAR_URL
                        + getIntent().getStringExtra("activeId");
                // A missing or empty activeImg falls back to the shared logo image.
                if (Utils.isNullAndEmpty(getIntent().getStringExtra("activeImg"))) {
                    imageUrl = Constants.SHARE_LOGO_IMG;
                } else {
                    imageUrl = getIntent().getStringExtra("activeImg");
                }

                // The description is stripped of HTML tags before it is used as the share text.
                text = Utils.delHTMLTag(getIntent().getStringExtra("desc"));
                shareDiaog = new ShareUrlDiaog(this);
                shareDiaog.builder().show();
                // The listener is attached after show(); it is only needed once the user taps a
                // target.
                shareDiaog.setShareClickListener(shareClickListener);
                break;
            case R.id.tv_iv_header_right://完成

                // Done also closes the sign-up and detail screens through their static instances.
                if (INeedSignUpActivity.instance != null) INeedSignUpActivity.instance.finish();
                if (ActiveDetailActivity.instance != null) ActiveDetailActivity.instance.finish();
                finish();
                break;


        }
    }

    /**
     * Each share target passes the same four fields to ShareUtils; saveToPhone copies only the
     * link and confirms with a toast.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {


        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, Order_payment_successActivity.this);
            Utils.showToast(Order_payment_successActivity.this, "复制成功");
        }
    };
    /**
     * Reports share results as toasts; complete, error and cancel each show their own message.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(Order_payment_successActivity.this, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(Order_payment_successActivity.this, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(Order_payment_successActivity.this, "分享取消");
        }
    };
}
