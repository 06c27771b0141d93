/*
 * Lists neighbourhood questions page by page in a quick adapter with load-more. Three paths share
 * pageNo: initData resets it to 1, onLoadMoreRequested raises it, and getList's error callback
 * lowers it again. The success callback reads pageNo when the reply arrives and uses it to choose
 * between replacing and appending rows. The reply's lastPage flag decides whether load-more stays
 * on. Bus events change the shown place label and restart from page 1.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.LingQuanCenterActivity;
import com.raldara.activity.SearchSiteActivity;
import com.raldara.activity.WenDaDetailActivity;
import com.raldara.activity.ZhouBianAllSearchActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.WenDaDetailBean;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.ZhouBianFragmentModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 周边 (tab 3): the chosen place and the neighbourhood questions near it from /vicinage/list, a page
 * at a time. Tapping the place opens SearchSiteActivity, whose "zhouBianFragmentSite" event sets the
 * new place and reloads the list; a new or deleted question ("youLinTiWenSuccess") reloads it too.
 * The search box opens the combined search, "提问" the question form, "领券" the coupon centre and a
 * row the question.
 */
@BindEventBus
public class ZhouBianFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by ZhouBianFragment_ViewBinding. initView points the four text views' clicks at this
     * fragment's onClick.
     */
    @BindView(R.id.tv_site)
    TextView mTvSite;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_ti_wen)
    TextView mTvTiWen;
    @BindView(R.id.tv_ling_quan)
    TextView mTvLingQuan;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The city that SearchSiteActivity searches in; it is also its default.
     */
    private String city = "上海市";
    /**
     * The page that getList asks for: 1 after initData, raised by each load-more and put back by
     * one when that load fails.
     */
    private int pageNo = 1;

    /**
     * Each row hides the image and the delete icon of the shared layout. For example, ansCount 3
     * with distance "120" shows "3个回答  距离120m"; with an empty or null distance it shows just
     * "3个回答".
     */
    private BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder>(R.layout.item_my_wen_da_answer) {
                @Override
                protected void convert(BaseViewHolder helper, final WenDaDetailBean.DataEntity item) {
                    helper.getView(R.id.iv_img).setVisibility(View.GONE);
                    helper.getView(R.id.iv_img_delete).setVisibility(View.GONE);
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_answer, item.getContent());
                    helper.setText(R.id.tv_date_follow_answer, item.getAnsCount() + "个回答"
                            + (Utils.isNullAndEmpty(item.getDistance()) ? "" : "  距离" + item.getDistance() + "m"));
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen gets only the question's id.
                            startActivity(new Intent(mContext, WenDaDetailActivity.class).putExtra("id", item.getId()));
                        }
                    });
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_zhou_bian;
    }

    @Override
    protected void initView() {
        // Shows the default city until a "zhouBianFragmentSite" event replaces the label.
        mTvSite.setText(city);
        mTvSite.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvTiWen.setOnClickListener(this);
        mTvLingQuan.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter calls onLoadMoreRequested when its last row comes into view, as long as
        // load-more has not been ended by loadMoreEnd.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // The views are compared by identity with the bound fields.
        if (v == mTvSite) {
            startActivity(new Intent(mContext, SearchSiteActivity.class).putExtra("city", city));
        } else if (v == mTvSearch) {
            // Search needs no login check here. It passes sceId and id from the stored user info.
            startActivity(new Intent(mContext, ZhouBianAllSearchActivity.class)
                    .putExtra("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId)
                    .putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id));
        } else if (!YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
            // Reached only for the two remaining views, and only when isNotLogin returns false.
            // The coupon view opens the coupon centre; any other view opens the question form.
            startActivity(new Intent(mContext, v == mTvLingQuan ? LingQuanCenterActivity.class : YouLinTiWenActivity.class));
        }
    }

    @Override
    protected void initData() {
        // Resetting to 1 makes the next reply replace the list instead of appending to it.
        pageNo = 1;
        getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request. The error callback undoes it, so a failed page is asked for
        // again on the next load-more.
        pageNo++;
        getList();
    }

    private void getList() {
        // The "all" scope is fixed. The callback expects data.dataList in the reply and a lastPage
        // flag beside it.
        ZhouBianFragmentModel.vicinage_list(mContext, "all", pageNo, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                JSONObject page = new JSONObject(data).getJSONObject("data");
                List<WenDaDetailBean.DataEntity> list = GsonUtils.getListFromJSON(WenDaDetailBean.DataEntity.class,
                        page.getJSONArray("dataList").toString());
                // pageNo is read when the reply arrives, not when the request was sent.
                if (pageNo == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                // A reply without lastPage counts as the last page, so load-more stops rather than
                // asking again and again.
                if (page.optBoolean("lastPage", true)) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void error(String code, String message) {
                // For example, a failed page 3 puts pageNo back to 2, so the next load-more asks
                // for 3 again. A failed page 1 leaves pageNo at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Runs on the main thread because it sets a view's text and restarts the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        // msg is the place name; SearchSiteActivity has already stored its lat/lng.
        if ("zhouBianFragmentSite".equals(event.type)) {
            // Only the label changes; the city field keeps its value, so SearchSiteActivity is
            // still opened with the same city.
            mTvSite.setText(event.msg);
            initData();
        } else if ("youLinTiWenSuccess".equals(event.type)) {
            initData();
        }
    }
}
