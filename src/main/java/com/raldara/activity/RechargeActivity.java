/*
 * Shows recharge packages in a three-column grid and opens a payment dialog for the chosen one.
 * initData fetches the package list from the server and hands it to the adapter. The adapter's
 * convert highlights the row whose position equals selectedIndex and copies that row's id and
 * price into cashId and totalAmount. A tap on a row updates the same three fields and redraws the
 * grid. The pay button passes the current cashId and totalAmount to AlertDialogPay, so these
 * fields must be set by binding or a click before the dialog reflects a real package.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.Bean3010Version.RechargeBean;
import com.raldara.dialog.alertDialog.AlertDialogPay;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseMoodActivity {
    private Context mContext;

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;//返回
    @BindView(R.id.tv_center)
    TextView mTvCenter;//标题
    @BindView(R.id.iv_header_right_three)
    ImageView mIvHeaderRightThree;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    private List<RechargeBean> mList;
    private AlertDialogPay mAlertDialogPay;
    /**
     * Starts at 0, so the first package is highlighted once data arrives, and binding that row
     * fills cashId and totalAmount without any tap.
     */
    private int selectedIndex = 0;

    /**
     * Redraws every row rather than one, because both the old and new selections must change their
     * colours.
     */
    private void setSelectorIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.item_recharge) {
        @Override
        protected void convert(final BaseViewHolder helper, final RechargeBean item) {
            LinearLayout mLlLayoutBg = helper.getView(R.id.ll_layout_bg);
            TextView mTvMoney = helper.getView(R.id.tv_money);
            TextView mTvText = helper.getView(R.id.tv_text);
            mTvMoney.setText(item.money + "万心币");
            mTvText.setText("¥"+item.price);

            // Only the selected row writes cashId and totalAmount. For example, with six packages
            // and selectedIndex 0, binding row 0 sets them and rows 1 to 5 leave them alone.
            if (selectedIndex == helper.getAdapterPosition()) {
                cashId=item.id;
                totalAmount=item.price;
                mLlLayoutBg.setBackgroundResource(R.drawable.shape_circle_button_red);
                mTvMoney.setTextColor(getResources().getColor(R.color.white));
                mTvText.setTextColor(getResources().getColor(R.color.white));
            } else {
                mLlLayoutBg.setBackgroundResource(R.drawable.shape_circle_button_red_6dp);
                mTvMoney.setTextColor(getResources().getColor(R.color.app_color));
                mTvText.setTextColor(getResources().getColor(R.color.all_six));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set here as well as in convert, so the values follow the tap even before the
                    // rebind runs.
                    cashId=item.id;
                    totalAmount=item.price;
                    setSelectorIndex(helper.getAdapterPosition());
                }
            });
        }
    };
    /**
     * Stay empty until a selected row is bound or tapped; with an empty list they reach the pay
     * dialog as empty strings.
     */
    private String cashId = "";
    private String totalAmount="";

    @Override
    protected void initView() {
        mContext = this;
        openImmerse("");
        mTvCenter.setText("充值");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels and drops any earlier dialog before building a new one, so repeated taps
                // keep only one dialog referenced.
                if (mAlertDialogPay != null) {
                    mAlertDialogPay.cancle();
                    mAlertDialogPay = null;
                }
                mAlertDialogPay = new AlertDialogPay(mContext,cashId,totalAmount, new CurrencyDialogCallBack() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
                mAlertDialogPay.builder().show();
            }
        });
    }

    @Override
    protected void initData() {
        Model3010Version.selectMoneyCashList(mContext, new OkGoCallback() {
            @Override
            public void success(String data) throws JSONException, Exception {
                // Expects a top-level object with a "data" array; getJSONArray throws
                // JSONException when it is missing, which success declares.
                JSONObject jsonObject = new JSONObject(data);
                String dataStr = jsonObject.getJSONArray("data").toString();
                // The parsed list is kept in mList and also becomes the adapter's data.
                mList = GsonUtils.getListFromJSON(RechargeBean.class, dataStr);
                mBaseQuickAdapter.setNewData(mList);
            }

            @Override
            public void error(String data, String msg) {
                Utils.showToast(mContext, msg);
                // On failure the grid is cleared with an empty list, which also means no row can
                // set cashId or totalAmount.
                mBaseQuickAdapter.setNewData(new ArrayList<>());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, because the @BindView fields are filled from the
        // activity's window through RechargeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout for this screen, returned to the base class.
        return R.layout.activity_recharge;
    }
}
