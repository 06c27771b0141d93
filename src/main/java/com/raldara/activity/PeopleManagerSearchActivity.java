/*
 * Searches the members of the sceId passed in the launching intent by name and lets the current
 * user remove a member it finds. onCreate binds the views, initView wires the back button, the
 * empty view and the adapter, and initData attaches a watcher to the search box. Every edit sends
 * a query with the trimmed text, and a reply is used only if the box still holds that text, so
 * late replies for older input are dropped. A non-empty result replaces the whole list, and an
 * empty or failed one clears it and shows the empty view.
 */
package com.raldara.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PeopleManagerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PeopleManagerSearchActivity extends BaseActivity {

    /**
     * Set in initView and used by convert for Glide and the confirmation dialog.
     */
    private Context mContext;
    ImageView iv_header_left;
    EditText et_search;
    RecyclerView mRecyclerView;

    private int pageNo = 1;
    /**
     * The list handed to the adapter by the latest non-empty search; removing a member takes the
     * item out of it.
     */
    private List<PeopleManagerListBean.DataEntity> mList;
    private View noDataView;
    /**
     * Logged-in user's id, sent with each search and as doUserId when removing.
     */
    private String userId;

    /**
     * Same row layout and binding as the member list screen, but removal is confirmed with a
     * platform AlertDialog.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<PeopleManagerListBean.DataEntity, BaseViewHolder>(R.layout.item_people_manager) {
        @Override
        protected void convert(final BaseViewHolder helper, final PeopleManagerListBean.DataEntity item) {
            ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
            ImageView iv_img_sex = helper.getView(R.id.iv_img_sex);
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_phone = helper.getView(R.id.tv_phone);

            // Any value other than "F", null included, shows the man icon.
            if ("F".equals(item.getSex())) {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_woman);
            } else {
                iv_img_sex.setImageResource(R.mipmap.icon_home_page_man);
            }
            // Null or empty URL shows the default avatar so recycled rows don't keep an old
            // picture.
            if (Utils.isNullAndEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
            }
            tv_name.setText(item.getName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // createDate is read as epoch milliseconds and shown as year-month-day in the default
            // time zone, followed by the "joined" text.
            tv_date.setText(sdf.format(new Date(item.getCreateDate())) + "加入");
            tv_phone.setText(item.getCellphone());

            // Reset on every bind so the click acts on the item this row shows now.
            iv_img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(mContext, R.style.DialogStyle_1)
                            .setMessage("确定要把" + item.getName() + "移除团体吗")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog closes before the request, whatever the server
                                    // answers.
                                    dialog.dismiss();
                                    OkGo.<String>post(AllUrl.DEBUG + "/user_center/kick_member")
                                            .params("userId", item.getUserId())
                                            .params("sceId", getIntent().getStringExtra("sceId"))
                                            .params("doUserId", userId)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    // On a failed reply the row stays in place.
                                                    if (!new Gson().fromJson(s, PeopleManagerListBean.class).isSuccess()) {
                                                        return;
                                                    }
                                                    // mList is the list last passed to setNewData; the
                                                    // item is removed from it and the whole list is
                                                    // redrawn.
                                                    mList.remove(item);
                                                    mBaseQuickAdapter.notifyDataSetChanged();
                                                }
                                            });
                                }
                            })
                            .create().show();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_search);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initView() {
        mContext = this;
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        iv_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        ((TextView) noDataView.findViewById(R.id.tv_title_null)).setText("没有搜索到相关内容");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // No load-more listener is registered here, so the result shows in a single request.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // Each edit of the search box queries the member list by name
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so "  Ann " and "Ann" send the same query; it is final so the callback
                // can compare it later.
                final String name = et_search.getText().toString().trim();
                // Each edit sends a request at once; several may be in flight, and the check below
                // keeps only the matching one.
                OkGo.<String>post(AllUrl.DEBUG + "/user_center/manage_sce_member")
                        .params("sceId", getIntent().getStringExtra("sceId"))
                        .params("name", name)
                        .params("userId", userId)
                        .params("pageNo", pageNo)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // If "An" and then "Ann" are typed and the reply for "An" arrives
                                // last, the box holds "Ann", so that reply is ignored.
                                if (!name.equals(et_search.getText().toString().trim())) {
                                    return;
                                }
                                PeopleManagerListBean entity = new Gson().fromJson(s, PeopleManagerListBean.class);
                                if (entity.isSuccess()) {
                                    if (entity.getData() != null && entity.getData().size() > 0) {
                                        mList = new ArrayList<>();
                                        mList.addAll(entity.getData());
                                        // Replaces, not appends, so each search shows only its own
                                        // results.
                                        mBaseQuickAdapter.setNewData(mList);
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        // Clearing the data lets the empty view show; without it
                                        // the previous search's rows would stay.
                                        mBaseQuickAdapter.setNewData(null);
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    mBaseQuickAdapter.setNewData(null);
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
            }
        });
    }
}
