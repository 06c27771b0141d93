/*
 * Shows one circle's header and its paged list of topics inside a pull-to-refresh scroll view,
 * loading each page from the server with OkGo and parsing it into CircleTopicListBean objects.
 * onCreate binds the views and builds the list area, and every later load goes through
 * getMysteriousCircleList: from onResume, from pull gestures, from the hot/new tabs, from the like
 * and reply callbacks and on return from the topic-release screen. That method picks its endpoint
 * from the type field and sends the page it is given, and the shared pageNo, type and infoId
 * fields plus a single adapter tie these paths together. Replies use a reused PopupWindow, and
 * actions that need a user send the user to LoginActivity when userId is "" or "0".
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.R2;
import com.raldara.adapter.CommonAdapter;
import com.raldara.adapter.MySteriousCircleDetailsListAdapter;
import com.raldara.bean.CircleTopicListBean;
import com.raldara.bean.TopicImgBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailsMysteriousCircle extends BaseActivity {

    @Bind(R2.id.iv_left_img)
    ImageView mIvLeftImg;
    @Bind(R2.id.header_left)
    LinearLayout mHeaderLeft;
    @Bind(R2.id.header_center)
    TextView mHeaderCenter;
    @Bind(R2.id.ci_quanzi_details_img)
    CircleImageView mCiQuanziDetailsImg;
    @Bind(R2.id.tv_quanzi_details_title)
    TextView mTvQuanziDetailsTitle;
    @Bind(R2.id.tv_quanzi_details_num)
    TextView mTvQuanziDetailsNum;
    @Bind(R2.id.rl_quanzi_hot)
    RelativeLayout mRIQuanziHot;
    @Bind(R2.id.tv_quanzi_details_release)
    TextView mTvQuanziDetailsRelease;
    @Bind(R2.id.tv_quanzi_hot)
    TextView mTvQuanziHot;
    @Bind(R2.id.tv_quanzi_new)
    TextView mTvQuanziNew;
    @Bind(R2.id.view_quanzi_hot)
    ImageView mViewQuanziHot;
    @Bind(R2.id.rl_quanzi_new)
    RelativeLayout mRlQuanziNew;
    @Bind(R2.id.view_quanzi_new)
    ImageView mViewQuanziNew;
    @Bind(R2.id.attention_scroll)
    PullToRefreshScrollView mRefreshScrollView;
    @Bind(R2.id.scrollView)
    ScrollView mScrollView;
    @Bind(R2.id.tv_quanzi_details_content)
    TextView mTvQuanziDetailsContent;
    private View ic_match_consultant;

    private CommonAdapter<TopicImgBean> mImgAdapter;
    private List<TopicImgBean> mStrings;
    private Context mContext;

    private String userId = "";
    /**
     * Circle id read from the launching intent's "cricleId" extra; it is sent with every list
     * request and passed on to the release screen.
     */
    private String cricleId = "";
    /**
     * Id picked last in the adapter's reply or like callback; addCommint and addLove read it when
     * they build their request, so it must be set before either is called.
     */
    private String infoId = "";
    /**
     * "new" selects the latest-topics endpoint; any other value, such as the "hot" set by the tab,
     * selects the hot-topics endpoint.
     */
    private String type = "new";
    /**
     * One Intent reused for every screen launched from here, so extras put on it earlier stay on
     * it.
     */
    private Intent mIntent;
    private RelativeLayout include_attentionlist_data_null;
    private TextView tv_title_null;
    private My_ListView all_order;

    private float mrawX, mrawY;


    private boolean doing = false;
    private String doingId = "";
    private List<String> popupMenuItemList = new ArrayList<>();
    /**
     * Formats the last-updated label with a two-digit year and a 24-hour clock.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PopupWindow popupWindow;
    /**
     * Last page requested; pull-up raises it and onError may lower it again.
     */
    private int pageNo = 1;
    /**
     * Topics parsed from the latest successful response only; it is reassigned on each response,
     * so it never holds more than one page.
     */
    List<CircleTopicListBean> mTopicListBeen;
    /**
     * Null until the first successful load and again after reBack; getMysteriousCircleList builds
     * a new adapter whenever it finds this null.
     */
    private MySteriousCircleDetailsListAdapter mAdapter;
    private ArrayList<String> picList;
    private ImageView iv_zan;
    private TextView tv_zan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysterious_circle_details);
        // Binding must come before findView, because initView writes to the bound header views; no
        // list is loaded here, since the first load comes from onResume.
        ButterKnife.bind(this);
        mContext = this;
        findView();
    }

    /**
     * The list view is taken from the inflated list layout, while the header background, the
     * empty-state title and the empty-state layout are looked up on the activity's own content.
     */
    private void initView(View view) {
        mIntent = new Intent();
        popupMenuItemList.add("删除");
        popupMenuItemList.add("举报");
        mHeaderCenter.setText("圈子详情");
        mStrings = new ArrayList<>();
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderCenter.setTextColor(Color.WHITE);

        all_order = (My_ListView) view.findViewById(R.id.all_order);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);

        // The circle id is read here, before the first request that onResume sends.
        getIntentData();

        // A tap opens ActivityDetailsQuanzi with the tapped row's bean under "mTopicBean"; the
        // position indexes the adapter's own list, and a tap before any load finds mAdapter null
        // and does nothing.
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mTopicBean", mAdapter.mDatas.get(position));
                mIntent.putExtras(bundle);
                mIntent.setClass(mContext, ActivityDetailsQuanzi.class);
                startActivity(mIntent);

            }
        });
    }

    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        // Pull-down restarts at page 1 and clears the shown rows through reBack, so the response
        // builds a fresh adapter.
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo = 1;
                reBack();
                getMysteriousCircleList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page counter moves forward before the request and steps back if the request
                // fails.
                pageNo = pageNo + 1;
                getMysteriousCircleList(String.valueOf(pageNo));
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        mScrollView = mRefreshScrollView.getRefreshableView();
        //关闭垂直滚动条。
        mScrollView.setVerticalScrollBarEnabled(false);
        // The list layout is inflated without a parent and then placed in the scroll view;
        // initView runs first so that all_order and the click listener are set before the view is
        // shown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        all_order.setFocusable(false);
    }

    /**
     * 设置刷新时间
     */
    private void setLastUpdateTime() {
        // Called from onAfter, so the label shows the time of the last finished list request,
        // whether it succeeded or failed.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted epoch date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId is read again on every resume so that a change to the stored user since the last
        // visit is used; page 1 then reloads behind a progress dialog that onSuccess or onError
        // closes.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        showDialog(mContext, "");
        pageNo = 1;
        getMysteriousCircleList(pageNo + "");
    }

    private void getIntentData() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        Intent intent = getIntent();
        cricleId = intent.getStringExtra("cricleId");


    }

    /**
     * Empties the last response list, refreshes the adapter and then drops it, so the next
     * successful load creates a new adapter and attaches it with setAdapter instead of merging
     * into the old one.
     */
    private void reBack() {
        if (mTopicListBeen != null) {
            mTopicListBeen.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter = null;
        }
    }

    /**
     * The parameter shadows the pageNo field; it is the page sent, and the field is reached as
     * ActivityDetailsMysteriousCircle.this.pageNo.
     */
    private void getMysteriousCircleList(final String pageNo) {
        String childType;
        if ("new".equals(type)) {
            childType = "/cirlce_topic/get_topics";
        } else {
            childType = "/cirlce_topic/get_hot_topics";
        }


        OkGo.<String>post(AllUrl.DEBUG + childType)
                .tag(this)
                .params("pageNo", pageNo)
                .params("circleId", cricleId)
                .params("userBaseId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog closes first, so it goes away whatever the body holds.
                        closeDialog();
                        if (null != s) {
                            try {
                                JSONObject result = new JSONObject(s);
                                // Only code 2000 counts as success; any other code shows the
                                // server's "message" and leaves the list as it was.
                                if (Integer.parseInt(result.getString("code")) == 2000) {
                                    String listJson = result.getJSONArray("data").toString();
                                    mTopicListBeen = JsonUtils.getListFromJSON(CircleTopicListBean.class, listJson);
                                    // The header comes from the first topic of this response, so
                                    // it is filled only when the page is not empty and is written
                                    // again on each non-empty page.
                                    if (mTopicListBeen.size() != 0) {
                                        Glide.with(mContext).load(mTopicListBeen.get(0).getCircleHeadImg()).apply(Utils.glideLoadApplyYuanJiao()).into(mCiQuanziDetailsImg);
                                        mTvQuanziDetailsTitle.setText(mTopicListBeen.get(0).getCircleName());
                                        mTvQuanziDetailsContent.setText(mTopicListBeen.get(0).getDescription());
                                    }
                                    // The response's "module" value is shown as it is in the count
                                    // view.
                                    mTvQuanziDetailsNum.setText(result.getString("module"));

                                    // After reBack, or on the first load, the adapter is built
                                    // over this response's list; otherwise the existing adapter is
                                    // reused.
                                    if (null == mAdapter) {
                                        mAdapter = new MySteriousCircleDetailsListAdapter(mTopicListBeen, mContext, R.layout.item_quanzi_details);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        // A page number above 1 appends the response to what the
                                        // adapter already shows, and page 1 replaces the adapter's
                                        // list. onResume, the like and reply callbacks and
                                        // onActivityResult all reset pageNo to 1 before reloading,
                                        // so a reload replaces the list instead of appending.
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(mTopicListBeen);
                                        } else {
                                            mAdapter.mDatas.clear();
                                            mAdapter.mDatas.addAll(mTopicListBeen);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // A non-empty page shows the list. An empty page with no rows
                                    // in the adapter shows the placeholder and hides the scroll
                                    // view; an empty page after earlier rows, e.g. page 3
                                    // returning [] while 20 rows are shown, keeps the list and
                                    // shows the end-of-list toast.
                                    if (mTopicListBeen.size() != 0) {
                                        include_attentionlist_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_attentionlist_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("您还没有关注哦!");
                                        } else {
                                            include_attentionlist_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // The listener is set again after each success, so a new
                                    // adapter built after reBack gets it as well. A reply stores
                                    // the question id and opens the popup, and a like needs a user
                                    // before the answer id is stored and addLove runs.
                                    mAdapter.setmItemOnClickListener(new MySteriousCircleDetailsListAdapter.ItemOnClickListener() {
                                        @Override
                                        public void itemCommint(String questionId, String nickName) {
                                            infoId = questionId;
                                            payPopwindow(nickName);
                                        }

                                        @Override
                                        public void itemLove(String anwserID) {
                                            if ("".equals(userId) || "0".equals(userId)) {
                                                mIntent.setClass(mContext, LoginActivity.class);
                                                startActivity(mIntent);
                                            } else {
                                                infoId = anwserID;
                                                addLove();
                                            }
                                        }
                                    });

                                } else {
                                    Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        // Example: pull-up asks for page 3, so the field is 3; on failure it drops
                        // back to 2 and the next pull-up asks for page 3 again. If a reload has
                        // meanwhile set the field to 1, the values no longer match and the field
                        // is left alone; page 1 is never lowered.
                        int failedPage = Integer.parseInt(pageNo);
                        if (failedPage > 1 && ActivityDetailsMysteriousCircle.this.pageNo == failedPage) {
                            ActivityDetailsMysteriousCircle.this.pageNo--;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * Posts the reply text for the question in infoId; doing and doingId are sent with their
     * current field values, and type is sent as the fixed "2".
     */
    private void addCommint(String content) {
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/save_answer")
                .tag(this)
                .params("userBaseId", userId)
                .params("questionId", infoId)
                .params("content", content)
                .params("doing", doing)
                .params("doingId", doingId)
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (null != s) {
                            try {
                                JSONObject result = new JSONObject(s);
                                if (Integer.parseInt(result.getString("code")) == 2000) {
                                    // On success the reply window closes and the first page
                                    // reloads with the new answer.
                                    popupWindow.dismiss();
                                    showDialog(mContext, "");
                                    pageNo = 1;
                                    getMysteriousCircleList(pageNo + "");
                                } else {
                                    Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network error only reaches the base handler: no toast appears and the
                        // popup stays open.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Posts the current user and the answer in infoId; on code 2000 page 1 reloads behind a
     * dialog, so the like state shown comes from the server's fresh list.
     */
    private void addLove() {
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/praise_answer_or_no")
                .tag(this)
                .params("userId", userId)
                .params("answerId", infoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (null != s) {
                            try {
                                JSONObject result = new JSONObject(s);
                                if (Integer.parseInt(result.getString("code")) == 2000) {
                                    showDialog(mContext, "");
                                    pageNo = 1;
                                    getMysteriousCircleList(pageNo + "");
                                } else {
                                    Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //弹出回复popwindow
    private void payPopwindow(String nickName) {
        // The content view is inflated anew on each call, so the text box starts empty and the
        // listeners attach to fresh views; the window itself is created once and kept in
        // popupWindow, which addCommint dismisses.
        View contentView = getLayoutInflater().inflate(R.layout.pop_wenda_huifu, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focus lets the EditText receive typing, and the background drawable together with
            // outside-touchable lets a touch outside the window dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        ImageView iv_commint_cencal = (ImageView) contentView.findViewById(R.id.iv_commint_cencal);
        ImageView iv_commint_ok = (ImageView) contentView.findViewById(R.id.iv_commint_ok);
        final EditText et_commint_content = (EditText) contentView.findViewById(R.id.et_commint_content);
        RelativeLayout rl_all_cancel_layout = (RelativeLayout) contentView.findViewById(R.id.rl_all_cancel_layout);

        et_commint_content.setHint("回复" + nickName);
        // Tapping this layout closes the window without sending.
        rl_all_cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        iv_commint_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user check runs first; then the text is trimmed, so blank or whitespace-only
                // input shows a toast and the window stays open.
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    String commint_content = et_commint_content.getText().toString().trim();
                    if (TextUtils.isEmpty(commint_content)) {
                        Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addCommint(commint_content);
                }

            }
        });

        popupWindow.setContentView(contentView);
        // The window is centred over ll_layout, and update applies the settings to the window now
        // showing.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    @OnClick({R2.id.iv_left_img, R2.id.rl_quanzi_hot, R2.id.rl_quanzi_new, R2.id.tv_quanzi_details_release})
    public void onViewClicked(View view) {
        // Both tab cases set type and pageNo before loading, because getMysteriousCircleList reads
        // type to pick the endpoint; reBack drops the old adapter, so rows from the other tab are
        // replaced rather than merged.
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.rl_quanzi_hot:
                type = "hot";
                pageNo = 1;
                // Highlights the hot tab and its indicator and greys the new tab.
                mTvQuanziHot.setTextColor(0xff2fccab);
                mTvQuanziNew.setTextColor(0xff666666);
                mViewQuanziHot.setVisibility(View.VISIBLE);
                mViewQuanziNew.setVisibility(View.GONE);
                reBack();
                showDialog(mContext, "");
                getMysteriousCircleList(pageNo + "" );
                break;
            case R.id.rl_quanzi_new:
                type = "new";
                pageNo = 1;
                mTvQuanziNew.setTextColor(0xff2fccab);
                mTvQuanziHot.setTextColor(0xff666666);
                mViewQuanziNew.setVisibility(View.VISIBLE);
                mViewQuanziHot.setVisibility(View.GONE);
                reBack();
                showDialog(mContext, "");
                getMysteriousCircleList(pageNo + "" );
                break;
            case R.id.tv_quanzi_details_release:
                // Releasing a topic needs a user; the circle id goes to the release screen, and
                // the layout id serves as the request code that onActivityResult matches.
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent.putExtra("cricleId", cricleId);
                    mIntent.setClass(mContext, ActivityQuanziTopicRelease.class);
                    startActivityForResult(mIntent, R.layout.activity_quanzi_topic_release);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the release screen reloads page 1 whatever the result code, and without
        // a progress dialog.
        if (requestCode == R.layout.activity_quanzi_topic_release) {
            pageNo = 1;
            getMysteriousCircleList(pageNo + "");
        }
    }
}
