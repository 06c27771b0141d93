/*
 * Shows the user's wallet balance and links to the income, spending and top-up pages. onCreate
 * binds views, then initView registers with EventBus, sets the title, and shows the
 * counselor-earnings button only for experts. initData posts the user id and writes the returned
 * amount into mTvMoney. A top-up success event runs initData again, so the balance refreshes
 * without reopening the page. onDestroy ends page timing and unregisters from EventBus.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.consultant.MyMoneyActivity;
import com.raldara.bean.PersonalZiChanBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.MainEventBean;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包页
 */
public class MoneyPackageActivity extends BaseActivity {

    /**
     * Bound by MoneyPackageActivity_ViewBinding, which also sends clicks on the two account
     * buttons and the top-up text to onViewClicked.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvMoney;
    Button mBtnHumanAccountBook;
    Button mBtnBalanceOfPayments;
    TextView mTvQuChongZhi;
    Button mBtnConselorMoney;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_package);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Delivered on the main thread, so initData's view updates are made from there. Only the
     * top-up success message triggers a reload, and every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainEventBean event) {
        if ("充值支付成功".equals(event.msg)) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "钱包页");
        super.onDestroy();
        // Pairs with the single register call in initView, which onCreate runs once per instance.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        mContext = this;
        Utils.TongJiBegin(mContext, "钱包页");
        mTvCenter.setText("万心社钱包");

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneyPackageActivity.this.finish();
            }
        });
        // When getExpert is false this code neither shows the button nor gives it a listener, so
        // its state comes from the layout alone.
        if(YeWuBaseUtil.getInstance().getExpert()){
            mBtnConselorMoney.setVisibility(View.VISIBLE);
            mBtnConselorMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, MyMoneyActivity.class));
                }
            });
        }
    }

    private void initData() {
        // Only onSuccess is handled, so a failed request leaves the balance text as it was.
        OkGo.post(AllUrl.DEBUG+"/user_center/my_valid_zichan")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PersonalZiChanBean bean = new Gson().fromJson(s, PersonalZiChanBean.class);
                        // The balance changes only when the call succeeds, data is present and the
                        // amount is non-empty; otherwise the earlier value stays.
                        if (bean.isSuccess()){
                            if(bean.getData()!=null){
                                if(!Utils.isNullAndEmpty(bean.getData().getAmount())){
                                    mTvMoney.setText(bean.getData().getAmount());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Invoked by the binding's click listeners. Any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_human_account_book:
                //进入入账明细页
                startActivity(new Intent(mContext, AdmissionActivity.class));
                break;
            case R.id.btn_balance_of_payments:
                //进入支出明细页
                startActivity(new Intent(mContext, BalanceOfPaymentsActivity.class));
                break;
            case R.id.tv_qu_chong_zhi:
                //去充值
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
        }
    }
}
