package com.raldara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.AdvertismentBean;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

/**
 * 启动广告页
 * Shows the start_page ad with a count-down "跳过" text. After 3 s, or on skip, it opens
 * MenuActivity (no sceName stored) or SceLoadingActivity, as IndexActivity.onlyOne does, and
 * finishes. The count-down runs whether or not the ad loads.
 */
public class LoadingActivity extends BaseActivity {

    private ImageView mIvImg;
    private TextView mTvJump;

    private Handler mHandler = new Handler();
    private int count = 3;
    /**
     * Set by the first goOn, so the skip tap and the count-down open the next screen once.
     */
    private boolean goneOn = false;

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                goOn();
                return;
            }
            mTvJump.setText("跳过 " + count);
            count--;
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
        loadAdvertisement();
        mHandler.post(countDown);
    }

    private void loadAdvertisement() {
        AllModel.getInstance().advertisement(mContext, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                // The reply may come after the count-down has already moved on.
                if (isFinishing()) {
                    return;
                }
                AdvertismentBean advertismentBean = GsonUtils.fromJson(data, AdvertismentBean.class);
                final AdvertismentBean.DataEntity entity = advertismentBean.getData();
                if (entity == null || Utils.isNullAndEmpty(entity.getAdImg())) {
                    return;
                }
                Glide.with(LoadingActivity.this).load(entity.getAdImg()).into(mIvImg);
                if ("outer".equals(entity.getUrlType())) {
                    mIvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The next screen is started first, so leaving the ad page lands on it.
                            goOn();
                            startActivity(new Intent(mContext, OuterAdverActivity.class)
                                    .putExtra("adUrl", entity.getAdUrl())
                                    .putExtra("name", entity.getName()));
                        }
                    });
                }
            }

            @Override
            public void error(String code, String message) {

            }
        });
    }

    private void goOn() {
        if (goneOn) {
            return;
        }
        goneOn = true;
        mHandler.removeCallbacks(countDown);
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceName)) {
            startActivity(new Intent(mContext, MenuActivity.class));
        } else {
            startActivity(new Intent(mContext, SceLoadingActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
