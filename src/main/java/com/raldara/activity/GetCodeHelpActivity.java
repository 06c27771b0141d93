/*
 * Shows a help screen with a header title and a back image that closes it.
 */
package com.raldara.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldara.R;

public class GetCodeHelpActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_help);
        // Binding fills the annotated fields from the layout, so it must follow setContentView and
        // come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {

    }

    private void initView() {
        mTvCenter.setText("帮助");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


}
