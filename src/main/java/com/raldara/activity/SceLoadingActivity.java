/*
 * Shows a loading screen with the scene name and, when present, the scene image from the current
 * user info, then opens MenuActivity one second later.
 */
package com.raldara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.utils.Utils;

public class SceLoadingActivity extends BaseActivity {


    @BindView(R.id.tv_sce_name)
    TextView mTvSceName;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sce_loading);
        // Binding must follow setContentView because the fields are looked up in the inflated
        // layout, and initView needs both of them non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvSceName.setText(YeWuBaseUtil.getInstance().getUserInfo().sceName);
        String sceImg = YeWuBaseUtil.getInstance().getUserInfo().sceImg;
        // The image view is made visible only for a non-empty image URL; otherwise it keeps the
        // visibility the layout gives it.
        if (!Utils.isNullAndEmpty(sceImg)) {
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(sceImg).into(iv_img);
        }
        // The Handler is created in onCreate on the main thread, so the runnable that opens
        // MenuActivity runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SceLoadingActivity.this, MenuActivity.class);
                startActivity(intent);
            }
        }, 1000);


    }
}
