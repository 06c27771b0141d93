package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.utils.Utils;

public class NewManBaoActivity extends BaseActivity {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    ImageView mIvImgQu;
    TextView mTvKeFu;
    LinearLayout mLlLayoutCellPhone;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_man_bao);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        mContext = this;

        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mTvCenter.setText("新手礼包");
        //给textView中的文字添加下划线
        mTvKeFu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        mTvKeFu.getPaint().setAntiAlias(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                //上一页
                finish();
                break;
            case R.id.iv_img_qu:
                //去领取
                //直接跳转到领取优惠券的页面
                startActivity(new Intent(mContext, YouHuiQuanActivity.class));
                break;
            case R.id.ll_layout_cell_phone:
                //点击拨打电话
                //联系客服
                Utils.callPhone(mContext,"400-0000-000");
                break;
            default:
                break;
        }
    }
}
