/*
 * Searches teams by name against the server and lists them with an avatar and a name. Each edit of
 * the search box posts the current text to the sce_list endpoint, and Gson parses the reply into a
 * SceSearchBean. Replies for text that has since changed are dropped. Tapping a row opens
 * AfterSearchJoinActivity for a result, and an OK result from it closes this screen with OK as
 * well.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.SceSearchBean;
import com.raldara.contants.AllUrl;
import com.raldara.globals.MyApplication;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchTeamActivity extends BaseActivity {


    EditText mEtSearch;
    ImageView iv_back;
    ImageView mIvDelete;
    RecyclerView mRecyclerView;
    /**
     * Replaced by a new list on each successful reply, not appended to.
     */
    private List<SceSearchBean.DataEntity> mList;
    /**
     * Inflated in initView but attached as the adapter's empty view only after the first empty
     * reply.
     */
    private View noDataView;
    private Context mContext;

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<SceSearchBean.DataEntity, BaseViewHolder>(R.layout.item_search_team) {
        @Override
        protected void convert(final BaseViewHolder helper, final SceSearchBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.getName()+"");
            // Rows with a null or empty image fall back to the app icon.
            if(Utils.isNullAndEmpty(item.getImg())){
                clv_img.setImageResource(R.mipmap.icon_app_log);
            }else{
                // Loading through the application instance ties the image request to the
                // application instead of this activity.
                Glide.with(MyApplication.instance).load(item.getImg()).into(clv_img);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the team's image, invitation code and name. Request code 769 is the
                    // value that onActivityResult checks.
                    startActivityForResult(new Intent(mContext, AfterSearchJoinActivity.class).putExtra("img",item.getImg())
                            .putExtra("code",item.getLnvitationCode()).putExtra("name",item.getName()),
                            769);
                }
            });
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Only an OK result from the join screen is passed on. A cancel leaves this search screen
         // open.
         if(resultCode==RESULT_OK&&769==requestCode){
             setResult(RESULT_OK);
             finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext=this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which sends a search with an empty
                // name.
                mEtSearch.setText("");
            }
        });
    }

    private void initData() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is captured so the callback can compare it with the box's text when the
                // reply arrives.
                final String name = mEtSearch.getText().toString();
                OkGo.post(AllUrl.DEBUG + "/sce/sce_list")
                        .params("name", name)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call call, Response response) {
                                // If the user types "a" and then "ab" and the reply for "a" comes
                                // last, that reply is discarded here.
                                if (!name.equals(mEtSearch.getText().toString())) {
                                    return;
                                }
                                Gson gson = new Gson();
                                SceSearchBean mBean = gson.fromJson(result, SceSearchBean.class);
                                // When the reply is not marked as a success, the list and the
                                // empty view are left as they were.
                                if (mBean.isSuccess()) {
                                    if (mBean.getData() != null && mBean.getData().size() > 0) {
                                        mList = new ArrayList<>();
                                        mList.addAll(mBean.getData());
                                        mBaseQuickAdapter.setNewData(mList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    } else {
                                        mList = new ArrayList<>();
                                        mBaseQuickAdapter.setNewData(mList);
                                        // Attaches the empty view, which the adapter shows because
                                        // the list was just set to empty.
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                }
                            }
                        });

            }
        });
    }


}
