/*
 * Lets the user pick a consultation room for a booking and hands the choice back to the caller.
 * onCreate binds the views. initView then reads the current address and roomId from the launching
 * intent and sets up the list. initData asks AllModel.selectBindRoom for rooms that match the
 * serviceId, id, startTime, duration and date extras. Tapping a row stores its address and id in
 * the shared fields and closes the screen, and the finish override returns those fields to the
 * caller as result extras.
 */
package com.raldara.activity.room;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ConselorAddressBean;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择咨询室
 */

public class SelectRoomListActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;

    private List<ConselorAddressBean.DataEntity> mList;
    /**
     * Each row shows the room's name and address, a checked icon when its id matches roomId, and
     * an extra label when the room's userFull flag is "1".
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ConselorAddressBean.DataEntity, BaseViewHolder>(R.layout.item_select_room_list) {
        @Override
        protected void convert(BaseViewHolder helper, final ConselorAddressBean.DataEntity item) {
            TextView tv_attention_name = helper.getView(R.id.tv_attention_name);
            TextView tv_attention_date = helper.getView(R.id.tv_attention_date);
            TextView tv_select_time = helper.getView(R.id.tv_select_time);
            ImageView iv_chick = helper.getView(R.id.iv_chick);
            // A userFull of "1" shows tv_select_time with a background the helper builds from
            // colour #e6e6e6; any other value, including null, hides it.
            if ("1".equals(item.userFull)) {
                tv_select_time.setVisibility(View.VISIBLE);
                tv_select_time.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#e6e6e6", 2));
            } else {
                tv_select_time.setVisibility(View.GONE);
            }
            // roomId is null when the caller sent none; equals then returns false, so every row
            // shows the unchecked icon.
            if (item.getId().equals(roomId)) {
                iv_chick.setImageResource(R.mipmap.icon_pay_selector);
            } else {
                iv_chick.setImageResource(R.mipmap.icon_not_selector_gender);
            }

            tv_attention_date.setText(item.getAddress() + "");
            tv_attention_name.setText(item.getName() + "");
            // A tap commits this room as the result and closes the screen at once, so choosing a
            // room is a single step with no confirm button.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    address = item.getAddress();
                    roomId = item.getId();
                    mBaseQuickAdapter.notifyDataSetChanged();
                    // isSelectTime is only ever set to "1" here; when the chosen room lacks the
                    // flag, it keeps its earlier value, which is null on a fresh screen.
                    if ("1".equals(item.userFull)) {
                        isSelectTime = "1";
                    }
                    finish();
                }
            });
        }
    };

    /**
     * These fields are shared between the row click handler and finish, and they are the values
     * the caller gets back.
     */
    private String address = "";
    private String roomId;
    private String isSelectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_room);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before initView, which uses them.
        butterknife.ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        AllModel.getInstance().selectBindRoom(mContext, getIntent().getStringExtra("serviceId"), getIntent().getStringExtra("id"),
                getIntent().getStringExtra("startTime"), getIntent().getStringExtra("duration"), getIntent().getStringExtra("date"), new OkGoCallback() {
                    @Override
                    public void success(String data) throws Exception {
                        ConselorAddressBean select = GsonUtils.fromJson(data, ConselorAddressBean.class);
                        // Only a non-null data list replaces the adapter contents; otherwise the
                        // empty view set in initView stays on screen.
                        if (select.getData() != null) {
                            mList = new ArrayList<>();
                            mList.addAll(select.getData());
                            mBaseQuickAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void error(String message, String errorNo) {

                    }
                });
    }

    private void initView() {
        mTvCenter.setText("选择咨询室");
        // 创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SelectRoomListActivity.this, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setEmptyView(YeWuBaseUtil.getInstance().getNoDataView(mContext));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Seeds the selection with the caller's current choice so the matching row appears
        // checked; an absent extra overwrites the "" default with null.
        address = getIntent().getStringExtra("address");
        roomId = getIntent().getStringExtra("roomId");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Both close paths here, the row tap and the header arrow, go through this method, so the
        // result is always RESULT_OK carrying address, roomId and isSelectTime, written onto the
        // launching intent itself.
        setResult(RESULT_OK, getIntent().putExtra("address", address).putExtra("roomId", roomId).putExtra("isSelectTime", isSelectTime));
        super.finish();
    }
}
