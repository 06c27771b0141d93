package com.raldara.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.activity.SearchSiteActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.ZhouBianFragmentModel;
import com.raldara.okGoUtil.OkGoCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 周边 (tab 3): the chosen place and the nearby list from /vicinage/list (first page, one row per
 * entry, showing its name). Tapping the place opens SearchSiteActivity, whose
 * "zhouBianFragmentSite" event sets the new place and reloads the list.
 */
@BindEventBus
public class ZhouBianFragment extends BaseFragment {

    @BindView(R.id.tv_site)
    TextView mTvSite;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The city that SearchSiteActivity searches in; it is also its default.
     */
    private String city = "上海市";

    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, JSONObject item) {
                    helper.setText(android.R.id.text1, item.optString("name"));
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_zhou_bian;
    }

    @Override
    protected void initView() {
        mTvSite.setText(city);
        mTvSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchSiteActivity.class).putExtra("city", city));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        ZhouBianFragmentModel.vicinage_list(mContext, "all", 1, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                JSONArray array = new JSONObject(data).getJSONObject("data").getJSONArray("dataList");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
                }
                mAdapter.setNewData(list);
            }

            @Override
            public void error(String code, String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        // msg is the place name; SearchSiteActivity has already stored its lat/lng.
        if ("zhouBianFragmentSite".equals(event.type)) {
            mTvSite.setText(event.msg);
            getList();
        }
    }
}
