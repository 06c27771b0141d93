/*
 * Shows a paged list of entries, each with a name, a head image and a greeting button whose look
 * follows the entry's extBless flag. initData loads page 1 on create and on pull-to-refresh and
 * replaces the list, while onLoadMoreRequested appends later pages. Both call
 * Model3010Version.user_page with the intent's "id" extra and share pageNo as the page counter. A
 * row's button sends a greeting through send_benison and sets its own flag first. Closing the
 * screen posts a MainEventBean on EventBus.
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
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.Bean3010Version.ZhuFuListBean;
import com.raldara.customview.SuperSwipeRefreshLayout;
import com.raldara.event.MainEventBean;
import com.raldara.interfaceCallBack.PullRefreshCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 逛多人的祝福列表
 */

public class LookMoreZhuFuActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set to the activity itself in initView; the callbacks below use it for toasts and requests.
     */
    private Context mContext;
    /**
     * Rows from the latest first-page load. It is also the list handed to the adapter, so row
     * clicks index into it by adapter position.
     */
    private List<ZhuFuListBean.DataEntity> mList;
    /**
     * Next page to request: 1 after a refresh, raised by one for each load-more and lowered again
     * when that request fails.
     */
    private int pageNo = 1;
    /**
     * Empty-state layout, inflated once in initView and reused whenever a first-page load finds no
     * rows or fails.
     */
    private View noDataView;
    /**
     * 使用baseQuickAdapter   实现祝福列表
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhuFuListBean.DataEntity, BaseViewHolder>(R.layout.item_zhu_fu_lie_biao) {
        // Runs for every row that is bound. Both branches set the button fully because row views
        // are recycled and would otherwise keep the previous entry's state.
        @Override
        protected void convert(final BaseViewHolder helper, final ZhuFuListBean.DataEntity item) {
            CircleImageView imageView = helper.getView(R.id.clv_img);
            final TextView tv_zhu_fu=helper.getView(R.id.tv_zhu_fu);

            helper.setText(R.id.tv_name, ""+item.name);
            YeWuUtil.loadPic(item.headUrl, imageView);

            // extBless is a Boolean, so null is checked first and treated like false, which shows
            // the active button.
            if (item.extBless != null&&item.extBless) {
                tv_zhu_fu.setEnabled(false);
                tv_zhu_fu.setText("已祝福");
                tv_zhu_fu.setTextColor(getResources().getColor(R.color.all_nice));
                tv_zhu_fu.setBackgroundResource(R.drawable.shape_circle_eeeeee_14dp);
            } else {
                tv_zhu_fu.setEnabled(true);
                tv_zhu_fu.setText("祝福TA");
                tv_zhu_fu.setTextColor(getResources().getColor(R.color.app_color));
                tv_zhu_fu.setBackgroundResource(R.drawable.shape_circle_red_tou_ming);
            }

            // The row switches to the blessed look and the item's flag is set before the request
            // is sent, so a rebind keeps that state; a failed send sets both back.
            tv_zhu_fu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.get(helper.getAdapterPosition()).extBless = true;
                    tv_zhu_fu.setEnabled(false);
                    tv_zhu_fu.setText("已祝福");
                    tv_zhu_fu.setTextColor(getResources().getColor(R.color.all_nice));
                    tv_zhu_fu.setBackgroundResource(R.drawable.shape_circle_eeeeee_14dp);
                    // Sends item.id together with the intent's "id" and "content" extras exactly
                    // as they arrived on this screen.
                    Model3010Version.send_benison(mContext, item.id, getIntent().getStringExtra("id"), "0", getIntent().getStringExtra("content"), new OkGoCallback() {
                        @Override
                        public void success(String json) {
                            Utils.showToast(mContext, "成功为TA送上了祝福");
                        }

                        @Override
                        public void error(String code, String message) {
                            // Clearing the flag alone would not change the screen;
                            // notifyDataSetChanged rebinds every row, so this one shows the active
                            // button again.
                            item.extBless = false;
                            notifyDataSetChanged();
                            Utils.showToast(mContext, "祝福发送失败，请稍后重试");
                        }
                    });
                }
            });

        }
    };
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SuperSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_list_layout);
        // Binding must follow setContentView because the ids are looked up in that layout.
        ButterKnife.bind(this);

        initView();

        initData();
    }

    private void initView() {
        mContext = this;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCenter.setText("一声问候");

        //设置下拉刷新
        YeWuUtil.SuperSwipeRefreshLayout(mContext, mSwipeRefreshLayout, new PullRefreshCallBack() {
            @Override
            public void pullRefresh() {
                // Going back to page 1 makes initData replace the list instead of appending, and
                // restarts paging for later load-more calls.
                pageNo = 1;
                initData();
            }
        });

        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        //设置显示布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the last row.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置Adapter
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // The dialog is closed in the error callback and at the end of the success callback.
        showDialog(mContext, "");

        Model3010Version.user_page(mContext, pageNo, getIntent().getStringExtra("id"), new OkGoCallback() {
            @Override
            public void success(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                JSONArray objects = object.getJSONArray("data");
                // The first page replaces mList entirely, which also drops any rows that earlier
                // load-more calls added.
                mList = GsonUtils.getListFromJSON(ZhuFuListBean.DataEntity.class, objects.toString());

                if (mList != null && mList.size() > 0) {
                    mBaseQuickAdapter.setNewData(mList);
                    // If page 1 does not fill the screen, load-more is turned off so a short list
                    // does not immediately ask for page 2.
                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<ZhuFuListBean.DataEntity>());
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                closeDialog();
            }

            @Override
            public void error(String code, String message) {
                // A failed first load shows the same empty view as an empty result.
                mBaseQuickAdapter.setNewData(new ArrayList<ZhuFuListBean.DataEntity>());
                mBaseQuickAdapter.setEmptyView(noDataView);
                closeDialog();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        pageNo += 1;
        // Keeps the page this call asked for, because a pull refresh can change pageNo before the
        // reply arrives.
        final int requestedPage = pageNo;
        Model3010Version.user_page(mContext, pageNo, getIntent().getStringExtra("id"), new OkGoCallback() {
            @Override
            public void success(String json) throws Exception {
                JSONObject object = new JSONObject(json);
                JSONArray objects = object.getJSONArray("data");
                List<ZhuFuListBean.DataEntity> list = GsonUtils.getListFromJSON(ZhuFuListBean.DataEntity.class, objects.toString());

                if (list != null && list.size() > 0) {
                    // Appends to the adapter's list after the rows already shown, then lets the
                    // adapter ask again.
                    mBaseQuickAdapter.addData(list);
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    // An empty page marks the end of the list, so the adapter stops asking for
                    // more.
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String code, String message) {
                // Undoes the increment only if nothing moved pageNo in the meantime. If page 3 was
                // requested and a refresh reset pageNo to 1, the failure leaves it at 1. Otherwise
                // 3 goes back to 2, so the retry asks for page 3 again.
                if (pageNo == requestedPage) {
                    pageNo -= 1;
                }
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 刷新随机祝福列表
        EventBus.getDefault().post(new MainEventBean("刷新随机祝福列表"));
    }
}
