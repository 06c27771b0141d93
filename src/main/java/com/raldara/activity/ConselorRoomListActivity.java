/*
 * Shows nearby counselor rooms as a paged two-column grid with pull-to-refresh and load-more.
 * initData fetches page pageNo and replaces the adapter data, onRefresh resets pageNo to 1 before
 * calling it, and onLoadMoreRequested appends the next page. The intent extra "bindRoomConselor"
 * sets binding mode, which changes the title, hides the "fully booked" badge and is forwarded to
 * the room screen. In binding mode, EventBus events update the bound state of a shown room in
 * place.
 */
package com.raldara.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ZhouBianNearConselorRoomBean;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询室列表
 */
@BindEventBus
public class ConselorRoomListActivity extends BaseMoodActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * The four view fields are filled by ConselorRoomListActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and are set back to null on unbind.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based page index. onRefresh resets it to 1, load-more raises it before requesting, and a
     * failed load-more lowers it again so the next attempt asks for the same page.
     */
    private int pageNo = 1;

    /**
     * Rows of the latest first page, handed to the adapter by setNewData. The event handler passes
     * indexes in this list to notifyItemChanged, so it relies on them matching adapter positions.
     */
    private List<ZhouBianNearConselorRoomBean.DataEntity> mList;


    /**
     * Each row is bound in convert: grid margins, bind and booked badges, the room image parsed
     * from JSON, name, distance and a click that opens the room.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhouBianNearConselorRoomBean.DataEntity, BaseViewHolder>(R.layout.item_conselor_room_list) {
        @Override
        protected void convert(BaseViewHolder helper, final ZhouBianNearConselorRoomBean.DataEntity item) {
            LinearLayout llLayoutRoom = helper.getView(R.id.ll_layout_room);
            TextView tvRoomState = helper.getView(R.id.tv_room_state);//已约满
            TextView tvRoomBindState = helper.getView(R.id.tv_room_bind_state);//已绑定
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llLayoutRoom.getLayoutParams();

            // With two columns, even positions are the left column, with 16dp outer and 5dp inner
            // margins, and odd positions are mirrored; position 3, for example, sits on the right
            // with left 5dp and right 16dp.
            if ((helper.getAdapterPosition() & 1) == 0) {//偶数
                layoutParams.leftMargin = Utils.dp2px(mContext, 16);
                layoutParams.rightMargin = Utils.dp2px(mContext, 5);
            } else {//奇数
                layoutParams.leftMargin = Utils.dp2px(mContext, 5);
                layoutParams.rightMargin = Utils.dp2px(mContext, 16);
            }
            // Positions 0 and 1 form the top row and get a 10dp top margin. Every other row gets 0
            // on top, and all rows get 10dp below, so rows end up 10dp apart.
            if (helper.getAdapterPosition()==0||1==helper.getAdapterPosition()) {
                layoutParams.topMargin = Utils.dp2px(mContext, 10);
                layoutParams.bottomMargin = Utils.dp2px(mContext, 10);
            } else {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = Utils.dp2px(mContext, 10);
            }
            // All four margins are set on every bind, because recycled holders keep the margins
            // from their previous position.
            llLayoutRoom.setLayoutParams(layoutParams);

            if ("1".equals(item.userBind)) {//是否绑定了当前咨询室 1 是， 0 否
                tvRoomBindState.setText("已绑定");
                tvRoomBindState.setVisibility(View.VISIBLE);
                tvRoomBindState.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#b0DA4547", 6));
            } else {
                tvRoomBindState.setVisibility(View.GONE);
            }
            // The "fully booked" badge is only shown outside binding mode, and only when userFull
            // is "1".
            if (!"bindRoomConselor".equals(getIntent().getStringExtra("bindRoomConselor")) && "1".equals(item.userFull)) {//是否约满了 1 是， 0 否
                tvRoomState.setText("已约满");
                tvRoomState.setVisibility(View.VISIBLE);
                tvRoomState.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#e6e6e6", 6));
            } else {
                tvRoomState.setVisibility(View.GONE);
            }
            ImageView imageView = helper.getView(R.id.iv_img);
            ImageView ivYinYin = helper.getView(R.id.iv_img_yin_yin);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDistance = helper.getView(R.id.tv_distance);

            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, ivYinYin, 5, true, true, false, false);

            // roomImg holds a JSON object, and the image URL is read from its key "1". If parsing
            // fails, the stack trace is printed and no image is loaded for this row.
            if (Utils.isNullAndEmpty(item.getRoomImg())) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.mo_ren_icon, imageView, 5);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(item.getRoomImg());
                    String imgUrl = jsonObject.getString("1");
                    YeWuBaseUtil.getInstance().loadPic(mContext, imgUrl, imageView, 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Concatenating with an empty string turns the value into text, so a null value is
            // displayed as "null".
            tvName.setText(item.getName() + "");
            tvDistance.setText(item.getDistance() + "");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the room by its id and passes on the binding-mode extra, which may be
                    // null.
                    YeWuBaseUtil.getInstance().startNewAdvisoryRoomMainActivity(mContext, item.getId(), null, getIntent().getStringExtra("bindRoomConselor"));
                }
            });

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conselor_room_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Binding mode shows the title "绑定咨询室"; otherwise the title is "全部咨询室".
        if ("bindRoomConselor".equals(getIntent().getStringExtra("bindRoomConselor"))) {
            mTvCenter.setText("绑定咨询室");
        } else {
            mTvCenter.setText("全部咨询室");
        }
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The margin logic in convert assumes exactly two spans, with even positions on the left.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mBaseQuickAdapter.setEmptyView(YeWuBaseUtil.getInstance().getNoDataView(mContext));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing when the first page does not fill the screen.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        // This applies only in binding mode and to events of type "updateConselorRoomList".
        // event.msg is the room id and event.msg1 is the new userBind value; only the first
        // matching row is changed and redrawn.
        if ("bindRoomConselor".equals(getIntent().getStringExtra("bindRoomConselor"))) {//如果当前是绑定咨询室
            if ("updateConselorRoomList".equals(event.type)) {
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        ZhouBianNearConselorRoomBean.DataEntity roomsEntity = mList.get(i);
                        if (event.msg.equals(roomsEntity.getId())) {
                            roomsEntity.userBind = event.msg1;
                            mBaseQuickAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is shown here. Both callbacks dismiss it, but the error path does so
        // only while the activity is not finishing.
        showDialog();
        AllModel.getInstance().getRoomsByLatAndLong(mContext, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // Each successful load builds a new list, so a refresh discards every earlier
                // page.
                mList = new ArrayList<>();
                // The rows are read from data.dataList in the response.
                List<ZhouBianNearConselorRoomBean.DataEntity> listFromJSON = GsonUtils.getListFromJSON(ZhouBianNearConselorRoomBean.DataEntity.class, jsonObject.getJSONObject("data").getJSONArray("dataList").toString());
                mList.addAll(listFromJSON);
                mBaseQuickAdapter.setNewData(mList);
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String code, String msg) {
                if (!isFinishing()) {
                    dismissDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Swipe-to-refresh is enabled as soon as the request starts, not when it completes.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page number is raised before the request and is lowered again in error().
        ++pageNo;
        AllModel.getInstance().getRoomsByLatAndLong(mContext, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                List<ZhouBianNearConselorRoomBean.DataEntity> listFromJSON = GsonUtils.getListFromJSON(ZhouBianNearConselorRoomBean.DataEntity.class, jsonObject.getJSONObject("data").getJSONArray("dataList").toString());
                // A non-empty page is appended and load-more stays active. A null or empty page
                // calls loadMoreEnd, which stops further load-more requests.
                if (listFromJSON != null && listFromJSON.size() > 0) {
                    mBaseQuickAdapter.addData(listFromJSON);
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String code, String msg) {
                --pageNo;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
