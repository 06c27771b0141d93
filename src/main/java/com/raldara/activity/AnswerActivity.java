/*
 * Shows one answer to a question as a list header and the comments on it below, with
 * pull-to-refresh and paged loading. onCreate binds views, then initView builds the header from
 * the "item" extra and sets up the adapter, then initData fetches page 1; that order matters
 * because initData reads mDataEntity, which only exists once the header is built. The reply count
 * on mDataEntity is a string shared by the header, the comment delete handler and
 * onActivityResult, each of which parses it, shifts it by one and writes it back. Writing a reply
 * opens another screen with request code 16, and a successful return reloads from page 1.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.WenDaAllAnswerListBean;
import com.raldara.bean.WenTiAnswerBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page sent to the comment list endpoint: 1 for a full reload, raised by load-more and lowered
     * again when that page fails.
     */
    private int pageNo = 1;
    private View ic_ping_lun_null;
    /**
     * Answer passed in the intent; it supplies the ids for every request and holds the reply count
     * that the header labels mirror.
     */
    private WenDaAllAnswerListBean.DataEntity mDataEntity;
    private CircleImageView clv_img;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_count;
    private CheckBox cb_love;
    private TextView tv_delete;
    private TextView tv_content;
    private RecyclerView recycler_view_answer_grid;
    /**
     * Current user's id, read once in initView and compared with author ids to decide whether
     * delete links appear.
     */
    private String userId;
    /**
     * Adapter for the comment rows. Its header is the answer view built by getViewHead, so adapter
     * positions run one higher than data positions.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WenTiAnswerBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(final BaseViewHolder helper, final WenTiAnswerBean.DataEntity item) {
            CircleImageView imageView = helper.getView(R.id.clv_img);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvData = helper.getView(R.id.tv_time);
            TextView textView = helper.getView(R.id.tv_content);
            CheckBox cbZan = helper.getView(R.id.cb_love);

            // The like box in the shared row layout is hidden for comment rows.
            cbZan.setVisibility(View.INVISIBLE);
            textView.setText(item.getContent());


            // createDate is taken as epoch milliseconds; rows use dots in the date while the
            // header uses dashes.
            tvData.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(item.getCreateDate())));

            // isSee is a Boolean that may be null. Null is treated like false and shows the real
            // avatar and name, while true swaps in the default avatar and the anonymous label.
            if (item.isSee() != null && item.isSee()) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(imageView);
                tvName.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()).into(imageView);
                tvName.setText(item.getUName());

            }


            TextView tvDelete = helper.getView(R.id.tv_delete);
            // Only the comment's own author gets a delete link. The row is removed and the counts
            // are updated locally before the delete request is sent.
            if (userId.equals(item.getReplyUserId())) {
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition counts the header view, so subtracting one gives the
                        // data index; e.g. the first comment is at adapter position 1 and data
                        // index 0.
                        mBaseQuickAdapter.remove(helper.getAdapterPosition() - 1);
                        // The reply count is a string: it is parsed, lowered by one for both
                        // labels, then stored back so later changes start from the new value; e.g.
                        // "5" shows 4 and is saved as "4".
                        tv_count.setText((Integer.parseInt(mDataEntity.getReplyCount()) - 1) + "");
                        tv_all_answer_count.setText("全部评论（" + (Integer.parseInt(mDataEntity.getReplyCount()) - 1) + "）");

                        mDataEntity.setReplyCount((Integer.parseInt(mDataEntity.getReplyCount()) - 1) + "");
                        Utils.showToast(mContext, "删除成功");

                        NetRequest.deleteMyAnswer(mContext, userId, item.getId(), new OkGoCallback() {
                            @Override
                            public void success(String s) {

                            }

                            @Override
                            public void error(String s, String s1) {

                            }
                        });
                    }
                });
            } else {
                tvDelete.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Replaced with a fresh list on each page-1 load; later pages are appended through the adapter
     * instead.
     */
    private List<WenTiAnswerBean.DataEntity> mList;
    private Context mContext;
    private TextView tv_all_answer_count;
    private TextView notTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "问题评论详情页");
        super.onDestroy();
    }

    private void initView() {
        // mContext has to be set first, since the header, the statistics call and all requests use
        // it.
        mContext = AnswerActivity.this;
        Utils.TongJiBegin(mContext, "问题评论详情页");

        // userId has to be set before getViewHead runs below, because the header compares it with
        // the answer's author.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvCenter.setText("回答详情");


        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_ping_lun_img);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // Scrolling to the end of the list calls onLoadMoreRequested, which fetches the next page.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Building the header is also what reads mDataEntity from the intent, before the adapter
        // is attached or any request runs.
        mBaseQuickAdapter.addHeaderView(getViewHead());
        mRecyclerView.setAdapter(mBaseQuickAdapter);


    }

    private View getViewHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_view_answer, null);
        // The cast expects a WenDaAllAnswerListBean.DataEntity under "item"; all later code
        // dereferences it.
        mDataEntity = (WenDaAllAnswerListBean.DataEntity) getIntent().getSerializableExtra("item");
        clv_img = headView.findViewById(R.id.clv_img);
        notTitleName = (TextView) headView.findViewById(R.id.tv_not_ping_lun_name);
        notTitleName.setText("暂无评论，点击右上角去评论！");
        ic_ping_lun_null = headView.findViewById(R.id.ic_ping_lun_null);
        recycler_view_answer_grid = headView.findViewById(R.id.recycler_view_answer_grid);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_date = headView.findViewById(R.id.tv_date);
        tv_delete = headView.findViewById(R.id.tv_delete);
        tv_count = headView.findViewById(R.id.tv_count);
        cb_love = headView.findViewById(R.id.cb_love);
        tv_content = headView.findViewById(R.id.tv_content);
        tv_all_answer_count = headView.findViewById(R.id.tv_all_answer_count);

        if (mDataEntity.isSee() != null && mDataEntity.isSee()) {
            Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
            tv_name.setText("匿名用户");
        } else {
            Glide.with(mContext).load(mDataEntity.getUHeadUrl()).into(clv_img);
            tv_name.setText(mDataEntity.getUName() + "");

        }


        // Deleting one's own answer closes this screen and posts an "answerListDelete" event
        // carrying the answer id, so subscribers can drop it, and then sends the delete request.
        if (userId.equals(mDataEntity.getUserId())) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Utils.showToast(mContext, "删除成功");
                    EventBus.getDefault().post(new YeWuBaseEvent("answerListDelete", mDataEntity.getId()));

                    NetRequest.deleteMyAnswer(mContext, userId, mDataEntity.getId(), new OkGoCallback() {
                        @Override
                        public void success(String s) {

                        }

                        @Override
                        public void error(String s, String s1) {

                        }
                    });
                }
            });
        } else {

            tv_delete.setVisibility(View.GONE);
        }
        tv_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getCreateDate())));
        tv_content.setText(mDataEntity.getContent() + "");
        cb_love.setText(mDataEntity.getPariseCount() + "");
        // The listener is removed first so that setting the initial checked state below cannot
        // trigger addLove.
        cb_love.setOnCheckedChangeListener(null);
        tv_count.setText(mDataEntity.getReplyCount() + "");
        tv_all_answer_count.setText("全部评论（" + mDataEntity.getReplyCount() + "）");

        // An answer the user has already liked stays checked and disabled, so it cannot be liked
        // twice.
        if (mDataEntity.isExtPraise()) {
            cb_love.setChecked(true);
            cb_love.setEnabled(false);
        } else {
            cb_love.setChecked(false);
            cb_love.setEnabled(true);
        }

        cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The box is disabled on the first change, so each visit sends at most one like.
                cb_love.setEnabled(false);
                if (b) {
                    addLove(mDataEntity.getId(), cb_love);
                }
            }
        });

        // Tapping the count opens the reply screen the same way as the header's right icon, with
        // the same extras and request code 16; isNotLogin stops users who are not logged in.
        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }

                startActivityForResult(new Intent(mContext, AnswerDetailAnswerActivity.class)
                                .putExtra("questionId", getIntent().getStringExtra("questionId"))//问题id
                                .putExtra("replyUserId", mDataEntity.getUserId())//回复人的id
                                .putExtra("replyAnswerId", mDataEntity.getId()),//回复对象id

                        16);

            }
        });

        BaseQuickAdapter<String, BaseViewHolder> stringBaseViewHolderBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_img) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_img);
                Glide.with(mContext).load(item).into(imageView);
            }
        };
        // Answer images are shown in a three-column grid.
        recycler_view_answer_grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_view_answer_grid.setAdapter(stringBaseViewHolderBaseQuickAdapter);

        // img holds one URL or a comma-separated list; e.g. "a.jpg,b.jpg" becomes two grid cells,
        // while a value with no comma becomes one.
        if (Utils.isNullAndEmpty(mDataEntity.getImg())) {
            recycler_view_answer_grid.setVisibility(View.GONE);
        } else {
            recycler_view_answer_grid.setVisibility(View.VISIBLE);
            List<String> imgList = new ArrayList<>();
            if (mDataEntity.getImg().contains(",")) {
                imgList.addAll(Arrays.asList(mDataEntity.getImg().split(",")));
                stringBaseViewHolderBaseQuickAdapter.setNewData(imgList);
            } else {
                imgList.add(mDataEntity.getImg());
                stringBaseViewHolderBaseQuickAdapter.setNewData(imgList);

            }
        }
        return headView;
    }

    /**
     * answerId is sent as sourceId, and userId is the current user.
     */
    private void addLove(String answerId, final CheckBox cbLove) {

        // The like count label is raised locally before the request; e.g. "7" becomes "8". The
        // response body is not read.
        cbLove.setText((Integer.parseInt(cbLove.getText().toString()) + 1) + "");


        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_parise")
                .params("sourceId", answerId)
                .params("userId", this.userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    private void initData() {

        Utils.loge(getIntent().getStringExtra("replyAnswerId") + "//" + this.userId + "//" + getIntent().getStringExtra("questionId"));
        // Only the error path of the detail request does anything: error code "3128" closes the
        // screen with a toast.
        NetRequest.getAnswerDetail(mContext, mDataEntity.getId(), new OkGoCallback() {
            @Override
            public void success(String s) {

            }

            @Override
            public void error(String s, String retMsg) {
                if ("3128".equals(s)) {
                    finish();
                    Utils.showToast(mContext, "数据异常,该数据已被删除");
                }
            }
        });

        // Loads the current page of comments. Every caller sets pageNo to 1 first, or it is still
        // at its initial 1.
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_answer_list")
                .params("replyAnswerId", mDataEntity.getId())
                .params("userId", this.userId)
                .params("questionId", getIntent().getStringExtra("questionId"))//问题id
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        WenTiAnswerBean wenTiAnswerBean = new Gson().fromJson(s, WenTiAnswerBean.class);
                        if (wenTiAnswerBean.isSuccess()) {
                            // A non-empty page replaces the whole list and hides the empty
                            // placeholder. An empty page or an unsuccessful result shows the
                            // placeholder and leaves the old rows.
                            if (wenTiAnswerBean.getData() != null && wenTiAnswerBean.getData().size() > 0) {
                                ic_ping_lun_null.setVisibility(View.GONE);
                                mList = new ArrayList<>();
                                mList.addAll(wenTiAnswerBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // Turns load-more off when the first page does not fill the
                                // screen, so a short list triggers no extra page request.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                ic_ping_lun_null.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ic_ping_lun_null.setVisibility(View.VISIBLE);
                        }

                        // The refresh spinner is stopped in onSuccess and onError.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Handles the iv_header_left and iv_header_right ids; any other id has no effect here. The
     * right icon opens the reply screen for this answer.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.iv_header_right:
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                // Request code 16 has to match the check in onActivityResult.
                startActivityForResult(new Intent(mContext, AnswerDetailAnswerActivity.class)
                                .putExtra("questionId", getIntent().getStringExtra("questionId"))//问题id
                                .putExtra("replyUserId", mDataEntity.getUserId())//回复人的id
                                .putExtra("replyAnswerId", mDataEntity.getId()),//回复对象id

                        16);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a reply is posted, the count goes up by one in both labels and in mDataEntity,
        // e.g. "3" becomes "4", and then page 1 is reloaded.
        if (resultCode == RESULT_OK && requestCode == 16) {
            pageNo = 1;

            tv_count.setText((Integer.parseInt(mDataEntity.getReplyCount()) + 1) + "");
            tv_all_answer_count.setText("全部评论（" + (Integer.parseInt(mDataEntity.getReplyCount()) + 1) + "）");

            mDataEntity.setReplyCount((Integer.parseInt(mDataEntity.getReplyCount()) + 1) + "");
            initData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the list.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request; getMoreData lowers it again on failure so
        // the next attempt asks for the same page.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_answer_list")
                .params("replyAnswerId", mDataEntity.getId())
                .params("userId", this.userId)
                .params("questionId", getIntent().getStringExtra("questionId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        WenTiAnswerBean wenTiAnswerBean = new Gson().fromJson(s, WenTiAnswerBean.class);
                        if (wenTiAnswerBean.isSuccess()) {
                            if (wenTiAnswerBean.getData() != null && wenTiAnswerBean.getData().size() > 0) {
                                // Rows are appended. An empty page calls loadMoreEnd, which ends
                                // paging; e.g. if page 3 returns nothing, no page 4 is requested.
                                mBaseQuickAdapter.addData(wenTiAnswerBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }

                        } else {
                            // The increment is undone so a retry asks for the same page; e.g. a
                            // failed page 2 resets pageNo to 1, and the next request raises it
                            // back to 2.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });


    }
}
