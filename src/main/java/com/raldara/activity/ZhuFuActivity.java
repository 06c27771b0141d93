/*
 * Shows a three-column grid of people fetched through Model3010Version.user_list, with everyone
 * preselected, and lets the user toggle them. It then sends to the selected ones through
 * Model3010Version.send_benison. initData loads and reloads the list: on create, on a mTvHuanHuan
 * tap, after a successful send, and when a matching MainEventBean arrives over EventBus. mList
 * holds the current entries and their check flags: the adapter's item clicks flip those flags, and
 * the submit handler reads them to build a comma-separated id string. The "id" and "content"
 * intent extras go both to the send request and to LookMoreZhuFuActivity.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.Bean3010Version.ZhuFuListBean;
import com.raldara.event.MainEventBean;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuFuActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.include_data_null)
    View include_data_null;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.tv_huan_huan)
    TextView mTvHuanHuan;
    @BindView(R.id.cb_ni_ming)
    CheckBox mCbNiMing;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.iv_img_mull)
    ImageView mIvImgMull;
    @BindView(R.id.tv_title_null)
    TextView mTvTitleNull;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_look_more)
    TextView mTvLookMore;


    /**
     * Assigned in initView, so it is null until then.
     */
    private Context mContext;
    /**
     * Replaced with a new list on each non-empty load.
     */
    private List<ZhuFuListBean.DataEntity> mList;
    private StringBuilder toUserIds;
    /**
     * Sent as the request's extSee value, recomputed on every submit tap.
     */
    private String extSee = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_fu);
        ButterKnife.bind(this);
        // Undone in onDestroy, because EventBus keeps registered subscribers reachable until they
        // unregister.
        EventBus.getDefault().register(this);
        // initView must run first: it assigns mContext, which initData passes to showDialog and
        // the request.
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainEventBean messageEvent) {
        // Only a message with exactly this text triggers a reload, and any other MainEventBean
        // message is ignored.
        if ("刷新随机祝福列表".equals(messageEvent.msg)) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The dialog is closed on both the success and the error path.
        showDialog(mContext, "");
        Model3010Version.user_list(mContext, new OkGoCallback() {
            @Override
            public void success(String result) {
                ZhuFuListBean zhuFuListBean = GsonUtils.fromJson(result, ZhuFuListBean.class);
                // Null or empty data hides ll_layout and clears the grid, the same outcome as a
                // failed request.
                if (null != zhuFuListBean.data && zhuFuListBean.data.size() > 0) {
                    ll_layout.setVisibility(View.VISIBLE);
                    mList = new ArrayList<>();
                    for (ZhuFuListBean.DataEntity dataEntity : zhuFuListBean.data) {
                        // Every fetched person starts checked, so submitting at once sends to all
                        // of them.
                        dataEntity.check = true;
                        mList.add(dataEntity);
                    }
                    mBaseQuickAdapter.setNewData(mList);
                } else {
                    ll_layout.setVisibility(View.GONE);
                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                }
                closeDialog();
            }

            @Override
            public void error(String code, String s) {
                closeDialog();
                ll_layout.setVisibility(View.GONE);
                mBaseQuickAdapter.setNewData(new ArrayList<>());
            }
        });
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("一声问候");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvImgMull.getLayoutParams();
        // The dp_370 dimension goes through Utils.px2dp before it becomes the image's height.
        params.height = Utils.px2dp(mContext, getResources().getDimension(R.dimen.dp_370));
        // MATCH_PARENT makes the empty-state image span the full parent width.
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mIvImgMull.setLayoutParams(params);
        YeWuUtil.loadPic(R.mipmap.icon_zhu_fu_mei_you, mIvImgMull);
        mTvTitleNull.setText("你身边的人都已经收到你的祝福啦！");
        mTvTitleNull.setTextColor(getResources().getColor(R.color.all_three));
        // The "imgUrl" extra is loaded into mIvImg as given.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        YeWuUtil.loadPic(imgUrl, mIvImg);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mTvHuanHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // The look-more entry is made visible and clickable only when the user info's sceId is
        // non-empty.
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
            mTvLookMore.setVisibility(View.VISIBLE);
            mTvLookMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, LookMoreZhuFuActivity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("content", getIntent().getStringExtra("content")));
                }
            });
        }
        mTvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mCbNiMing.isChecked()) {
                    // "1" when mCbNiMing is checked and "0" otherwise, so a value left from the
                    // last tap is always overwritten.
                    extSee = "1";
                } else {
                    extSee = "0";
                }
                // isNullAndEmpty stays true until the first checked id is appended, so only later
                // ids get a leading comma. With entries 5 (checked), 7 (unchecked) and 8
                // (checked), toUserIds becomes "5,8".
                boolean isNullAndEmpty = true;
                toUserIds = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).check) {
                        if (isNullAndEmpty) {
                            toUserIds.append(mList.get(i).id);
                            isNullAndEmpty = false;
                        } else
                            toUserIds.append(",").append(mList.get(i).id);
                    }
                }
                // An empty string means no entry is checked, so a toast is shown and no request is
                // sent.
                if (Utils.isNullAndEmpty(toUserIds.toString())) {
                    Utils.showToast(mContext, "请选择您要送祝福的TA");
                } else {
                    Model3010Version.send_benison(mContext, toUserIds.toString(), getIntent().getStringExtra("id"), extSee, getIntent().getStringExtra("content"), new OkGoCallback() {
                        @Override
                        public void success(String result) {
                            Utils.showToast(mContext, "成功为TA们送上了祝福");
                            // Reloading after success replaces the grid with the server's current
                            // list and checks every entry again.
                            initData();
                        }

                        @Override
                        public void error(String code, String s) {
                            Utils.showToast(mContext, "祝福发送失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Created at field initialization, so it exists before initView attaches it and before any
     * load fills it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhuFuListBean.DataEntity, BaseViewHolder>(R.layout.item_yi_sheng_wen_hou) {
        @Override
        protected void convert(final BaseViewHolder helper, final ZhuFuListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            ImageView iv_img_da_gou = helper.getView(R.id.iv_img_da_gou);
            // The tick icon mirrors item.check and is redrawn each time the adapter is notified.
            if (item.check) {
                iv_img_da_gou.setImageResource(R.mipmap.icon_pay_selector);
            } else {
                iv_img_da_gou.setImageResource(R.mipmap.icon_select_gray);
            }
            helper.setText(R.id.tv_name, "" + item.name);
            YeWuUtil.loadPic(item.headUrl, clv_img);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.check) {
                        // Flips the flag on the mList entry at the holder's current adapter
                        // position, then refreshes the whole list to redraw the icon. The submit
                        // handler later reads that flag.
                        mList.get(helper.getAdapterPosition()).check = false;
                        mBaseQuickAdapter.notifyDataSetChanged();
                    } else {
                        mList.get(helper.getAdapterPosition()).check = true;
                        mBaseQuickAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

}
