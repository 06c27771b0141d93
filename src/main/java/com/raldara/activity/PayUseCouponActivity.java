/*
 * Lets the user pick at most one coupon for an order and returns the choice to the caller. The
 * caller's "id" and "price" extras seed the current selection. initData posts the user id and the
 * "categoryType" extra to the coupon endpoint and fills the list with usable coupons, then
 * unusable ones. A tap on a row changes the shared indexId and couponAmount, and setIndex redraws
 * the list so only the row whose id equals indexId shows the selected icon. Confirm returns
 * RESULT_OK with "id" and "price"; the back arrow finishes without setting a result.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PayUseCouponListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PayUseCouponActivity extends BaseActivity {


    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Holds the usable coupons first, then the unusable ones, each in server order. Every response
     * replaces it with a fresh list.
     */
    private List<PayUseCouponListBean.DataEntity.CanCouponListEntity> mList;
    private BaseQuickAdapter mBaseQuickAdapter;
    private View noDataView;
    /**
     * Id of the selected coupon, where an empty string means none is chosen. The adapter compares
     * every row's id with it each time the row is bound.
     */
    private String indexId;
    /**
     * Returned to the caller as "price". The caller's "price" extra overwrites this in initView.
     * It becomes "0.0" when the user taps the selected coupon again to clear it.
     */
    private String couponAmount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_use_coupon);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    /**
     * Rows are not updated one by one. notifyDataSetChanged rebinds every row, so the old
     * selection loses its icon and the new one gains it.
     */
    private void setIndex(final String id) {
        indexId = id;
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Closes the TongJiBegin call made in initView with the same label.
        Utils.TongJiEnd(mContext, "选择优惠券页");
        super.onDestroy();
    }

    private void initView() {
        mContext = PayUseCouponActivity.this;
        mTvCenter.setText("使用优惠券");
        Utils.TongJiBegin(mContext, "选择优惠券页");
        indexId = getIntent().getStringExtra("id");
        couponAmount = getIntent().getStringExtra("price");
        mBaseQuickAdapter = new BaseQuickAdapter<PayUseCouponListBean.DataEntity.CanCouponListEntity, BaseViewHolder>(R.layout.item_pay_user_coupon) {
            @Override
            protected void convert(BaseViewHolder helper, final PayUseCouponListBean.DataEntity.CanCouponListEntity item) {
                TextView tv_money_tag = helper.getView(R.id.tv_money_tag);
                TextView tv_money = helper.getView(R.id.tv_money);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_date = helper.getView(R.id.tv_date);
                ImageView cb_use = helper.getView(R.id.cb_use);
                tv_name.setText(item.getCouponName());
                tv_money.setText(item.getCouponAmount() + "");
                // new Date(long) reads the validity values as epoch milliseconds. Both dates are
                // shown as yyyy/MM/dd, start first, joined by "至".
                tv_date.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getValidityStartDate())) + "至" + new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getValidityEndDate())));
//                订单是否可以使用
                if (item.getVisible() != null && item.getVisible()) {
                    tv_money_tag.setTextColor(getResources().getColor(R.color.app_color));
                    tv_name.setTextColor(getResources().getColor(R.color.app_color));
                    tv_date.setTextColor(getResources().getColor(R.color.all_nice));
                    tv_money.setTextColor(getResources().getColor(R.color.app_color));
//                    选择框
                    cb_use.setVisibility(View.VISIBLE);
                } else {
//                    选择框
                    cb_use.setVisibility(View.INVISIBLE);
                    tv_money_tag.setTextColor(getResources().getColor(R.color.all_nice));
                    tv_name.setTextColor(getResources().getColor(R.color.all_nice));
                    tv_date.setTextColor(getResources().getColor(R.color.all_six));
                    tv_money.setTextColor(getResources().getColor(R.color.all_nice));
                }
//                是否选中
                if (indexId.equals(item.getId())) {
                    cb_use.setImageResource(R.mipmap.icon_pay_selector);
                } else {
                    cb_use.setImageResource(R.mipmap.icon_not_selector_gender);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //不可用的优惠券不能选择
                        if (item.getVisible() == null || !item.getVisible()) {
                            return;
                        }
                        // Tapping the selected coupon again clears the choice (empty id, amount
                        // "0.0"). Tapping a different usable coupon replaces the choice and takes
                        // its amount as text.
                        if (item.getId().equals(indexId)) {
                            couponAmount = "0.0";
                            indexId = "";

                        } else {
                            indexId = item.getId();
                            couponAmount = String.valueOf(item.getCouponAmount());
                        }
                        setIndex(indexId);
                    }
                });
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        // The empty view appears whenever setNewData below gets an empty list, whether the server
        // sent no coupons or reported failure.
        mBaseQuickAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result reuses the launching intent, so any other extras the caller put in it
                // come back along with the updated "id" and "price".
                setResult(RESULT_OK, getIntent().putExtra("id", indexId).putExtra("price", couponAmount));
                finish();
            }
        });

    }

    private void initData() {
        // The user id comes from YeWuBaseUtil's stored user info, and the URL is AllUrl.DEBUG plus
        // the coupon path. Only onSuccess is overridden here.
        OkGo.post(AllUrl.DEBUG + "/ffxl_coupon/user_order_coupon")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("categoryType", getIntent().getStringExtra("categoryType"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayUseCouponListBean mBean = new Gson().fromJson(s, PayUseCouponListBean.class);
                        // Every branch ends in setNewData, so an unsuccessful response or missing
                        // data clears any coupons shown before.
                        if (mBean.isSuccess()) {
                            if (mBean.getData() != null) {
                                mList = new ArrayList<>();
                                if (mBean.getData().getCanCouponList() != null && mBean.getData().getCanCouponList().size() > 0) {
                                    mList.addAll(mBean.getData().getCanCouponList());
                                }
                                if (mBean.getData().getNotCouponList() != null && mBean.getData().getNotCouponList().size() > 0) {
                                    mList.addAll(mBean.getData().getNotCouponList());
                                }
                                mBaseQuickAdapter.setNewData(mList);
                            }else {
                                mList=new ArrayList<>();
                                mBaseQuickAdapter.setNewData(mList);
                            }
                        } else {
                            mList = new ArrayList<>();
                            mBaseQuickAdapter.setNewData(new ArrayList<>());
                        }

                    }
                });
    }
}
