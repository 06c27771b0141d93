/*
 * Opens a detail screen for one item named by the sceId intent extra, titled with the name extra.
 * After ButterKnife binds the views, initView posts the user id and sceId to an admin-auth
 * endpoint and reveals the manager and data-search rows only when the reply's data flags read
 * "true". Clicks on the back arrow and the three rows arrive through onViewClicked, which
 * TeamManagerDetailActivity_ViewBinding wires up. Each row starts another activity and passes on
 * the same sceId.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamManagerDetailActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RelativeLayout mRlLayoutManager;
    RelativeLayout mRlLayoutActiveBaoMing;
    RelativeLayout rl_layout_data_search;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manager_detail);
        // Binding must come before initView, because the view fields stay null until the binding
        // class assigns them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText(getIntent().getStringExtra("name"));
        mTvCenter.setSelected(true);

        // The reply is read as {"data":{"extHomepage":...,"extSearch":...}}. A missing key raises
        // JSONException, which is only printed, so any row not yet updated keeps its visibility
        // from the layout.
        OkGo.post(AllUrl.DEBUG + "/sce_manage_p6/sce_admin_auth")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only the exact string "true" reveals a row, and any other value
                            // leaves it untouched. This code only ever makes rows visible and
                            // never hides one.
                            if ("true".equals(json.getJSONObject("data").getString("extHomepage"))){
                                mRlLayoutManager.setVisibility(View.VISIBLE);
                            }
                            if ("true".equals(json.getJSONObject("data").getString("extSearch"))){
                                rl_layout_data_search.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Receives clicks from the debouncing listeners set in the binding class. Every branch
     * forwards the sceId extra unchanged, so a null extra is passed on as null.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.rl_layout_manager:
                startActivity(new Intent(mContext, PeopleManagerActivity.class).putExtra("sceId",getIntent().getStringExtra("sceId")));
                break;
            case R.id.rl_layout_active_bao_ming:
                startActivity(new Intent(mContext, SceActiveBaoMinActivity.class).putExtra("sceId",getIntent().getStringExtra("sceId")));
                break;
            case R.id.rl_layout_data_search:
                startActivity(new Intent(mContext, SearchDataActivity.class).putExtra("sceId",getIntent().getStringExtra("sceId")));
                break;
        }
    }

    private void initData() {

    }
}
