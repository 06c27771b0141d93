/*
 * Shows the screen after a successful payment and chooses where its two buttons lead from the
 * "zhengNianCourse" intent extra. onCreate inflates the layout, binds the fields through
 * ButterKnife and then runs initView, which sets the title and button text and calls
 * Utils.TongJiBegin and TongJiEnd. onViewClicked handles the back icon and both buttons. In the
 * course flow it sends a broadcast and closes; otherwise it sets RESULT_OK and closes.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.R;
import com.raldara.utils.Utils;

/**
 * 预约成功   支付成功
 */
public class AppointmentSuccess extends BaseActivity {
  private Context mContext;
  ImageView mIvHeaderLeft;
  TextView mTvCenter;
  TextView mTvGoDetail;
  TextView mTvGoHomePage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appointment_success);
    // ButterKnife.bind fills these fields through AppointmentSuccess_ViewBinding, so it must
    // follow setContentView and come before initView, which uses mTvCenter.
    ButterKnife.bind(this);
    initView();

  }

  private void initView() {
    mContext = this;
    mTvCenter.setText("支付成功");
    // A missing extra gives null, and equals returns false for null, so the counselor branch is
    // the default.
    if ("zhengNianCourse".equals(getIntent().getStringExtra("zhengNianCourse"))) {
      mTvGoDetail.setText("返回宣传");
      Utils.TongJiBegin(mContext, "宣传支付成功页");
      Utils.TongJiEnd(mContext, "宣传支付成功页");
    } else {
      mTvGoDetail.setText("查看预约详情");
      Utils.TongJiBegin(mContext, "咨询师预约成功页");
      Utils.TongJiEnd(mContext, "咨询师预约成功页");
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_left:
        finish();
        break;
      case R.id.tv_go_detail://查看预约列表
        if ("zhengNianCourse".equals(getIntent().getStringExtra("zhengNianCourse"))) {
          Intent intent = new Intent();
          // In this flow the outcome leaves only through the broadcast's "result" extra ("pay"
          // here, "goHomePage" below); no activity result is set.
          intent.setAction("com.wanxinshe.pay");
          intent.putExtra("result", "pay");
          sendBroadcast(intent);
          finish();
        } else {
          Intent intent = new Intent(mContext, NewMyConselorListActivity.class);
          startActivity(intent);
          setResult(RESULT_OK);
          finish();
        }
        break;
      case R.id.tv_go_home_page://返回首页
        if ("zhengNianCourse".equals(getIntent().getStringExtra("zhengNianCourse"))) {
          Intent intent = new Intent();
          intent.setAction("com.wanxinshe.pay");
          intent.putExtra("result", "goHomePage");
          sendBroadcast(intent);
          finish();
        } else {
          setResult(RESULT_OK);
          finish();
        }
        break;
    }
  }
}
