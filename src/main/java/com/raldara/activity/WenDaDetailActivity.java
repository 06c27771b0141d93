/*
 * Shows one question with its answers: a header view holds the question, its images, its tags and
 * a list of users to invite, and a paged list below holds the answers. Opening the screen, pulling
 * to refresh and returning from the answer editor with RESULT_OK all run initData. That method
 * starts three separate requests, for the question detail, the invite list and page one of the
 * answers, and their callbacks fill the header views and the adapters. getHeadView finds the
 * header views during initView, so they exist before any callback writes to them. pageNo is shared
 * by the first-page load and by load-more, and mDataEntity, filled by the detail request, feeds
 * the answer counter and the share fields. Deleting and liking change the screen before their
 * request is sent, while an invitation is shown only after the server replies with code 2000.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.WenDaAllAnswerListBean;
import com.raldara.bean.WenDaDetailBean;
import com.raldara.bean.WenDaYaoQingListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MySpannableTextView;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 问答详情页面
 */
@BindEventBus
public class WenDaDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tapping this opens the answer editor; initView wires the click.
     */
    @BindView(R.id.rl_answer)
    RelativeLayout rl_answer;
    /**
     * Opens the share dialog; its click listener is attached only once the question detail
     * arrives.
     */
    @BindView(R.id.tv_invate)
    TextView tv_invate;

    /**
     * Header views found in getHeadView. The invite title and the invite list are visible only
     * when the answer list comes back empty.
     */
    private TextView tv_title,tv_yao_qing_bg;

    private TextView tv_not_ping_lun_name, tv_distance, tv_time, tv_nick_name, tv_liu_lan,tv_all_answer_count;
    private MySpannableTextView tv_content;
    /**
     * Placeholder shown when the first answer page is empty or fails.
     */
    private View include_answer_null;
    private Context mContext;
    /**
     * Answers of the first page, replaced on each non-empty first-page reply; onMessageEvent
     * searches it by answer id.
     */
    private List<WenDaAllAnswerListBean.DataEntity> mList;
    /**
     * Invite candidates. yaoQingAnswer marks the entry at the tapped position as invited, so
     * rebinding that row still shows it greyed.
     */
    private List<WenDaYaoQingListBean.DataEntity> yaoQingList;
    /**
     * Question detail, null until the detail request succeeds with data; answerDeleted and the
     * answer button read it.
     */
    private WenDaDetailBean.DataEntity mDataEntity;
    /**
     * id is the question id from the launching Intent and userId is the signed-in user. Both stay
     * empty strings until initView reads them, and every request here sends them.
     */
    private String id = "", userId = "";
    private ShareUrlDiaog shareDiaog;
    /**
     * Share payload, filled when the question detail arrives and read by shareClickListener when a
     * share target is chosen.
     */
    private String imageUrl;
    private String text;
    private String shareurl;
    private String title;

    /**
     * Header lists: tags and invite candidates scroll horizontally, and question images sit in a
     * three-column grid.
     */
    private RecyclerView tag_recycle_view, recycler_yao_qing_view, recycler_grid_view;


    /**
     * Views must be bound before initView. initView must also attach the header before initData
     * starts requests whose callbacks write into header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_da_detail);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Removes an answer deleted elsewhere, whose id arrives in the event's msg. Only the first
     * match in mList is removed. remove is given the data index i, the same kind of index the row
     * delete button gets by subtracting one for the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        if ("answerListDelete".equals(event.type)) {
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (event.msg.equals(mList.get(i).getId())) {
                        mBaseQuickAdapter.remove(i);
                        answerDeleted();
                        break;
                    }
                }
            }
        }
    }

    /**
     * One answer fewer in the count and its label, so that each deletion counts.
     */
    private void answerDeleted() {
        // ansCount is held as a string, so it is parsed, decremented and stored back: "5" becomes
        // "4" and the label reads 全部回答（4）.
        mDataEntity.setAnsCount("" + (Integer.parseInt(mDataEntity.getAnsCount()) - 1));
        tv_all_answer_count.setText("全部回答（" + mDataEntity.getAnsCount() + "）");
    }

    /**
     * position is a data index. The answer is marked liked and its count raised locally before the
     * request, e.g. "7" becomes "8". The box stays disabled, so this row cannot send a second
     * like, and the server reply is not read.
     */
    private void addLove(String id, int position, CheckBox cb_love) {
        mList.get(position).setExtPraise(true);
        mList.get(position).setPariseCount("" + (Integer.parseInt(mList.get(position).getPariseCount()) + 1));
        cb_love.setText(mList.get(position).getPariseCount());
        cb_love.setEnabled(false);
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_parise")
                .params("sourceId", id)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the time-tracking span that initView opened under the same label.
        Utils.TongJiEnd(mContext, "问题详情页");
        super.onDestroy();
    }

    /**
     * Reads the question and user ids and sets up the title bar and pull-to-refresh. It also gives
     * the answer adapter its header view before attaching it to the RecyclerView. The adapter is a
     * field initialized at construction, so it already exists here.
     */
    private void initView() {
        Utils.TongJiBegin(mContext, "问题详情页");
        id = getIntent().getStringExtra("id");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvCenter.setText("问答详情");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The Begin/End pair records the tap. If isNotLogin returns true, nothing more happens;
        // otherwise the editor opens with the question title and id, and onActivityResult matches
        // request code 16.
        rl_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.TongJiBegin(mContext,"点击我来回答");
                Utils.TongJiEnd(mContext,"点击我来回答");
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", mDataEntity.getTitle());
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.setClass(mContext, RichTextActivity.class);
                startActivityForResult(intent, 16);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the answer editor reloads, starting again at page one so the new
        // answer can appear.
        if (resultCode == RESULT_OK && requestCode == 16) {
            pageNo = 1;
            initData();
        }
    }

    /**
     * The parameter id is the invitee's user id and shadows the field, so the question id is sent
     * as this.id. The row turns into a greyed, disabled 已邀请 only when the reply's code is "2000";
     * other codes or a JSON parse error leave it unchanged.
     */
    private void yaoQingAnswer(String id, int position, TextView tv_yao_qing) {
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/inv_answer")
                .params("questionId", this.id).params("userId", this.userId).params("receUserId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Utils.showToast(mContext, "邀请TA回答成功");
                                    yaoQingList.get(position).setYaoQingFlag(true);
                                    tv_yao_qing.setText("已邀请");
                                    tv_yao_qing.setBackgroundResource(R.drawable.shape_yao_qing_button_gray);
                                    tv_yao_qing.setEnabled(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Inflates the header with no parent and keeps its views in fields, because initData and
     * getData write into them from their callbacks. The three header lists get their adapters here
     * and receive data later through setNewData. The counter starts at 全部回答（0） until the detail
     * arrives.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_wen_da_detail_head_view, null);
        tv_delete = headView.findViewById(R.id.tv_delete);
        tv_title = headView.findViewById(R.id.tv_title);
        tv_yao_qing_bg = headView.findViewById(R.id.tv_yao_qing_bg);
        include_answer_null = headView.findViewById(R.id.include_answer_null);
        tv_not_ping_lun_name = headView.findViewById(R.id.tv_not_ping_lun_name);
        tv_not_ping_lun_name.setText("目前暂无回答，点击右下角帮TA回答");
        tv_distance = headView.findViewById(R.id.tv_distance);
        tv_liu_lan = headView.findViewById(R.id.tv_liu_lan);
        tv_time = headView.findViewById(R.id.tv_time);
        tv_nick_name = headView.findViewById(R.id.tv_nick_name);
        tv_content = headView.findViewById(R.id.tv_content);
        tag_recycle_view = headView.findViewById(R.id.tag_recycler_view);
        tag_recycle_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tag_recycle_view.setAdapter(tagBaseQuickAdapter);
        recycler_grid_view = headView.findViewById(R.id.recycler_grid_view);
        recycler_grid_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        recycler_grid_view.setAdapter(wenDaImgAdapter);
        tv_all_answer_count = headView.findViewById(R.id.tv_all_answer_count);
        tv_all_answer_count.setText("全部回答（0）");
        recycler_yao_qing_view = headView.findViewById(R.id.recycler_yao_qing_view);
        recycler_yao_qing_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_yao_qing_view.setAdapter(yaoQingBaseQuickAdapter);
        return headView;
    }

    /**
     * Starts three requests that do not wait on each other, so their callbacks may run in any
     * order. lat and lng come from stored preferences under USER_DATE and go out with the detail
     * request.
     */
    private void initData() {
        Utils.loge(MyTools.getSharePreStr(mContext, "USER_DATE", "lat") + "/lng=" + MyTools.getSharePreStr(mContext, "USER_DATE", "lng"));
        NetRequest.getYouLinBangBangDetail(mContext, userId, id, MyTools.getSharePreStr(mContext, "USER_DATE", "lat"), MyTools.getSharePreStr(mContext, "USER_DATE", "lng"), new OkGoCallback() {
            @Override
            public void success(String json) {
                WenDaDetailBean wenDaDetailBean = GsonUtils.fromJson(json, WenDaDetailBean.class);
                if (wenDaDetailBean.getData() != null) {
                    mDataEntity = wenDaDetailBean.getData();
                    tv_all_answer_count.setText("全部回答（" + mDataEntity.getAnsCount() + "）");
                    tv_title.setText("" + mDataEntity.getTitle());
                    // Only the asker sees the delete button. Tapping it closes the screen and
                    // shows success before the request runs. A successful delete posts
                    // youLinTiWenSuccess on EventBus, and a failure is ignored.
                    if (userId.equals(mDataEntity.getUserId())) {
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Utils.showToast(mContext, "删除成功");
                                NetRequest.deleteMyQuestion(mContext, userId, mDataEntity.getId(), new OkGoCallback() {
                                    @Override
                                    public void success(String json) {
                                        EventBus.getDefault().post(new SceUpdateInfoEvent("youLinTiWenSuccess", ""));
                                    }

                                    @Override
                                    public void error(String code, String message) {
                                    }
                                });
                            }
                        });
                    } else {
                        tv_delete.setVisibility(View.GONE);
                    }
                    // createDate is formatted in the device's default time zone as year-month-day
                    // hour:minute.
                    tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getCreateDate())));
                    if (Utils.isNullAndEmpty(mDataEntity.getContent())) {
                        tv_content.setVisibility(View.GONE);
                    } else {
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText("" + mDataEntity.getContent());
                    }
                    if (Utils.isNullAndEmpty(mDataEntity.getDistance())) {
                        tv_distance.setVisibility(View.GONE);
                    } else {
                        tv_distance.setVisibility(View.VISIBLE);
                        tv_distance.setText("距离" + mDataEntity.getDistance() + "m");
                    }
                    // When isSee is true, the asker's name is hidden behind 匿名用户.
                    if (mDataEntity.isSee()) {
                        tv_nick_name.setText("匿名用户");
                    } else {
                        tv_nick_name.setText("" + mDataEntity.getNickName());
                    }
                    if (Utils.isNullAndEmpty(mDataEntity.getLookCount())) {
                        tv_liu_lan.setText("0人浏览");
                    } else {
                        tv_liu_lan.setText(YeWuUtil.readNum(mDataEntity.getLookCount()) + "人浏览");
                    }
                    // img is a comma-separated list. "a.jpg, b.jpg" gives the grid entries "a.jpg"
                    // and "b.jpg" after trimming and makes "a.jpg" the share image. A value
                    // without a comma is a single image, and with no value the share image falls
                    // back to AllUrl.SHARE_LOGO_IMG.
                    if (Utils.isNullAndEmpty(mDataEntity.getImg())) {
                        recycler_grid_view.setVisibility(View.GONE);
                        imageUrl = AllUrl.SHARE_LOGO_IMG;
                    } else {
                        recycler_grid_view.setVisibility(View.VISIBLE);
                        imgList = new ArrayList<>();
                        if (mDataEntity.getImg().contains(",")) {
                            String[] split = mDataEntity.getImg().split(",");
                            for (String s : split) {
                                imgList.add(s.trim());
                            }
                            wenDaImgAdapter.setNewData(imgList);
                            imageUrl = split[0];
                        } else {
                            imgList.add(mDataEntity.getImg());
                            wenDaImgAdapter.setNewData(imgList);
                            imageUrl = mDataEntity.getImg();
                        }
                    }
                    title = "邀请你帮忙解答一个问题：" + mDataEntity.getTitle();
                    // The share link opens questionDetail.html with this question's id from the
                    // Intent.
                    shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/" + "questionDetail.html" + "?id=" + getIntent().getStringExtra("id");
                    text = mDataEntity.getContent();
                    // The share icon and the invite button open the same dialog with the same
                    // listener, and each tap builds a new dialog. Both listeners are attached only
                    // here, after the share fields are filled.
                    mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareDiaog = new ShareUrlDiaog(mContext);
                            shareDiaog.builder().show();
                            shareDiaog.setShareClickListener(shareClickListener);
                        }
                    });
                    tv_invate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareDiaog = new ShareUrlDiaog(mContext);
                            shareDiaog.builder().show();
                            shareDiaog.setShareClickListener(shareClickListener);
                        }
                    });
                    // cateValue gives one tag per comma-separated part, without trimming; an empty
                    // value hides the tag row.
                    if (!Utils.isNullAndEmpty(mDataEntity.getCateValue())) {
                        tag_recycle_view.setVisibility(View.VISIBLE);
                        if (mDataEntity.getCateValue().contains(",")) {
                            String[] split = mDataEntity.getCateValue().split(",");
                            tagList = new ArrayList<>();
                            tagList.addAll(Arrays.asList(split));
                            tagBaseQuickAdapter.setNewData(tagList);
                        } else {
                            tagList = new ArrayList<>();
                            tagList.add(mDataEntity.getCateValue());
                            tagBaseQuickAdapter.setNewData(tagList);
                        }
                    } else {
                        tag_recycle_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(String code, String message) {
                // Code 3128 means the question no longer exists, so the screen shows a notice and
                // closes; other error codes are ignored.
                if ("3128".equals(code)) {
                    Utils.showToast(mContext, "数据异常，该数据已被删除");
                    finish();
                }
            }
        });
        //邀请别人回答的列表
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/inv_answer_list")
                .params("questionId", id)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A successful non-empty list replaces yaoQingList and the adapter data,
                        // while an empty or failed one keeps what was shown before. getData
                        // decides whether the invite section is visible, not this callback.
                        WenDaYaoQingListBean wenDaYaoQingListBean = new Gson().fromJson(s, WenDaYaoQingListBean.class);
                        if (wenDaYaoQingListBean.isSuccess()) {
                            if (wenDaYaoQingListBean.getData() != null && wenDaYaoQingListBean.getData().size() > 0) {
                                yaoQingList = new ArrayList<>();
                                yaoQingList.addAll(wenDaYaoQingListBean.getData());
                                yaoQingBaseQuickAdapter.setNewData(yaoQingList);
                                recycler_yao_qing_view.setAdapter(yaoQingBaseQuickAdapter);
                            }
                        }
                    }
                });
        // pageNo is 1 here: that is its initial value on first open, and onRefresh and
        // onActivityResult reset it before calling initData.
        getData();
    }


    /**
     * Loads page pageNo into the answer list behind a progress dialog. A page with answers hides
     * the empty notice and the invite section and replaces the list. An empty or failed page shows
     * them, so users can be invited while nobody has answered.
     */
    private void getData() {
        showDialog(mContext, "");
        Utils.loge(userId + "/" + id);
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_list")
                .params("userId", userId)
                .params("questionId", id)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                WenDaAllAnswerListBean wenDaAllAnswerListBean = new Gson().fromJson(s, WenDaAllAnswerListBean.class);
                if (wenDaAllAnswerListBean.isSuccess()) {
                    if (wenDaAllAnswerListBean.getData() != null && wenDaAllAnswerListBean.getData().size() > 0) {
                        include_answer_null.setVisibility(View.GONE);
                        tv_yao_qing_bg.setVisibility(View.GONE);
                        recycler_yao_qing_view.setVisibility(View.GONE);
                        mList = new ArrayList<>();
                        mList.addAll(wenDaAllAnswerListBean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                    } else {
                        include_answer_null.setVisibility(View.VISIBLE);
                        tv_yao_qing_bg.setVisibility(View.VISIBLE);
                        recycler_yao_qing_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    include_answer_null.setVisibility(View.VISIBLE);
                    tv_yao_qing_bg.setVisibility(View.VISIBLE);
                    recycler_yao_qing_view.setVisibility(View.VISIBLE);
                }
                // The refresh spinner is stopped here and on a network error.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // A network failure only closes the dialog and stops the spinner; the views keep their
            // previous state.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen.
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    /**
     * Number of the last answer page requested. It starts at 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;

    /**
     * Answer rows. The header view takes adapter position 0, so the first answer sits at adapter
     * position 1 and data index 0; the handlers below subtract one before touching the list.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WenDaAllAnswerListBean.DataEntity, BaseViewHolder>(R.layout.item_all_answer) {
        @Override
        protected void convert(BaseViewHolder helper, WenDaAllAnswerListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            RecyclerView recycler_view_answer_grid = helper.getView(R.id.recycler_view_answer_grid);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_count = helper.getView(R.id.tv_count);
            CheckBox cb_love = helper.getView(R.id.cb_love);
            MySpannableTextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            // Only the author's own answers offer delete. The row is removed and the counter
            // lowered before the request is sent, and the request's result is ignored.
            if (userId.equals(item.getUserId())) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBaseQuickAdapter.remove(helper.getAdapterPosition() - 1);
                        answerDeleted();
                        Utils.showToast(mContext, "删除成功");
                        NetRequest.deleteMyAnswer(mContext, userId, item.getId(), new OkGoCallback() {
                            @Override
                            public void success(String json) {

                            }

                            @Override
                            public void error(String code, String message) {

                            }
                        });
                    }
                });
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            // isSee is a Boolean that may be null; only true shows the default avatar and 匿名用户.
            if (item.isSee() != null && item.isSee()) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
                tv_name.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()).into(clv_img);
                tv_name.setText("" + item.getUName());
            }
            tv_date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateDate())));
            tv_count.setText("" + item.getReplyCount());
            tv_content.setText("" + item.getContent());
            cb_love.setText("" + item.getPariseCount());
            // The listener is cleared before setChecked because a recycled row would otherwise
            // fire the previous item's listener while its state is restored. That would like the
            // wrong answer.
            cb_love.setOnCheckedChangeListener(null);
            if (item.isExtPraise()) {
                cb_love.setChecked(true);
                cb_love.setEnabled(false);
            } else {
                cb_love.setChecked(false);
                cb_love.setEnabled(true);
            }
            // A tap disables the box at once, and only a change to checked sends a like. A liked
            // answer stays checked and disabled on later binds because isExtPraise is then true.
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    cb_love.setEnabled(false);
                    if (b) {
                        addLove(item.getId(), helper.getAdapterPosition() - 1, cb_love);
                    }
                }
            });
            // Each bind clears the old adapter and builds a new three-column image adapter for the
            // row. Here the image string is split on commas without trimming.
            recycler_view_answer_grid.setAdapter(null);
            BaseQuickAdapter recycler_view_answer_grid_adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_img) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageView iv_img = helper.getView(R.id.iv_img);
                    YeWuBaseUtil.getInstance().loadPic(mContext, item, iv_img, 5);
                }
            };
            recycler_view_answer_grid.setLayoutManager(new GridLayoutManager(mContext, 3));
            recycler_view_answer_grid.setAdapter(recycler_view_answer_grid_adapter);
            if (Utils.isNullAndEmpty(item.getImg())) {
                recycler_view_answer_grid.setVisibility(View.GONE);
            } else {
                recycler_view_answer_grid.setVisibility(View.VISIBLE);
                List<String> imgList = new ArrayList<>();
                if (item.getImg().contains(",")) {
                    imgList.addAll(Arrays.asList(item.getImg().split(",")));
                    recycler_view_answer_grid_adapter.setNewData(imgList);
                } else {
                    imgList.add(item.getImg());
                    recycler_view_answer_grid_adapter.setNewData(imgList);
                }
            }
            // Tapping the row opens AnswerActivity with the whole answer item and the question id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, AnswerActivity.class).putExtra("item", item).putExtra("questionId", getIntent().getStringExtra("id")));
                }
            });
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // pageNo goes up before the request, so getMoreData asks for the next page: after page 1,
        // the first load-more requests page 2.
        pageNo++;
        getMoreData();
    }

    /**
     * Appends the next page without a dialog. A non-empty page is appended and load-more
     * completes; an empty page ends load-more, so the adapter stops asking.
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/vicinage/answer_list")
                .params("userId", userId)
                .params("questionId", id)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WenDaAllAnswerListBean wenDaAllAnswerListBean = new Gson().fromJson(s, WenDaAllAnswerListBean.class);
                if (wenDaAllAnswerListBean.isSuccess()) {
                    if (wenDaAllAnswerListBean.getData() != null && wenDaAllAnswerListBean.getData().size() > 0) {
                        mBaseQuickAdapter.addData(wenDaAllAnswerListBean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // A failed reply shows the adapter's load-more failure state, and its retry
                    // asks for the same page again.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error takes the same path as a failed reply: pageNo 3, for example,
                // drops back to 2 before loadMoreFail.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Share targets chosen in the dialog. Each reads the share fields at tap time, so it uses the
     * values from the latest detail reply. saveToPhone copies the link instead of sharing it.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };

    /**
     * Reports the outcome of a share with a toast for success, failure or cancel.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Utils.showToast(mContext, "分享取消");
        }
    };

    /**
     * Header delete button for the asker's own question, separate from the delete buttons inside
     * answer rows.
     */
    private TextView tv_delete;
    /**
     * Question image URLs, rebuilt on each detail reply that has images.
     */
    private List<String> imgList;
    /**
     * Tag labels, rebuilt on each detail reply that has a category value.
     */
    private List<String> tagList;
    /**
     * One label per tag in the header's horizontal tag row.
     */
    private BaseQuickAdapter tagBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ask_tag_layout) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_tag = helper.getView(R.id.tv_tag);
            tv_tag.setText(item);
        }
    };

    /**
     * Invite rows. isYaoQingFlag is a Boolean that may be null, and only true shows a greyed,
     * disabled 已邀请. This adapter has no header, so getAdapterPosition is the data index that
     * yaoQingAnswer uses.
     */
    private BaseQuickAdapter yaoQingBaseQuickAdapter = new BaseQuickAdapter<WenDaYaoQingListBean.DataEntity, BaseViewHolder>(R.layout.item_yao_qing_answer) {
        @Override
        protected void convert(BaseViewHolder helper, WenDaYaoQingListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_yao_qing = helper.getView(R.id.tv_yao_qing);
            Glide.with(mContext).load(item.getHeadUrl()).into(clv_img);
            tv_name.setText(item.getName());
            if(item.isYaoQingFlag()!=null&&item.isYaoQingFlag()){
                tv_yao_qing.setText("已邀请");
                tv_yao_qing.setBackgroundResource(R.drawable.shape_yao_qing_button_gray);
                tv_yao_qing.setEnabled(false);
            }else{
                tv_yao_qing.setText("邀请");
                tv_yao_qing.setBackgroundResource(R.drawable.shape_yao_qing_button_fen_se);
                tv_yao_qing.setEnabled(true);
            }
            tv_yao_qing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        yaoQingAnswer(item.getId(), helper.getAdapterPosition(),tv_yao_qing);
                }
            });
        }
    };

    /**
     * Question image grid in the header; each URL is loaded through loadPic with 5 as its last
     * argument.
     */
    private BaseQuickAdapter wenDaImgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_img) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            YeWuBaseUtil.getInstance().loadPic(mContext, item, iv_img, 5);
        }
    };
}
