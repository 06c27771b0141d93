/*
 * Shows one circle topic, passed in the intent as a CircleTopicListBean, with its author, date,
 * text, image grid and like and answer counts, and below it a paged list of answers loaded from
 * the server. A pull-to-refresh scroll view hosts an inflated list layout: pulling down reloads
 * page 1 and pulling up asks for the next page. The pageNo field is shared by the refresh
 * listener, the fetch callbacks and the reply and like callbacks. A reply is sent from a popup and
 * then the list reloads from page 1. A like on an answer reloads the list, while a like on the
 * topic flips a local counter through a Handler. The header also offers a report popup and
 * sharing.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.MySteriousCirceDetailsImgAdapter;
import com.raldara.adapter.MySteriousCircleCommintListAdapter;
import com.raldara.bean.ArticleCommintListBean;
import com.raldara.bean.CircleTopicListBean;
import com.raldara.bean.TopicImgBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.showImag.ImagPagerUtil;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.MyGridView;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;
import io.rong.imageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailsQuanzi extends BaseActivity {

    @Bind(R.id.iv_left_img)
    ImageView mIvLeftImg;
    @Bind(R.id.iv_details_report)
    ImageView mIvDetailsReport;
    @Bind(R.id.quanzi_img)
    CircleImageView mQuanziImg;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rc_topic_list)
    MyGridView mRcTopicList;
    @Bind(R.id.tv_article_commint)
    TextView mTvArticleCommint;
    @Bind(R.id.tv_article_zan_img)
    ImageView mTvArticleZanImg;
    @Bind(R.id.tv_article_zan)
    TextView mTvArticleZan;
    @Bind(R.id.tv_article_info_commint)
    TextView mTvArticleInfoCommint;
    @Bind(R.id.attention_scroll)
    PullToRefreshScrollView mRefreshScrollView;
    /**
     * Inner ScrollView taken from the refresh wrapper in findView; it is not bound by ButterKnife,
     * and the inflated list layout is added to it as its only content.
     */
    ScrollView mScrollView;

    @Bind(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @Bind(R.id.tv_header_center)
    TextView mHeaderCenter;
    @Bind(R.id.header_left)
    LinearLayout mHeaderLeft;

    private Context mContext;
    private Intent mIntent;


    /**
     * Image entries for the topic, one per comma-separated URL in the bean's img field; both the
     * grid adapter and the image pager read from this list.
     */
    private List<TopicImgBean> mStrings;
    /**
     * Answer list adapter. Null means the next successful fetch builds a new adapter and attaches
     * it to all_order; pull-down sets it back to null to force that.
     */
    private MySteriousCircleCommintListAdapter mAdapter;
    private CircleTopicListBean mTopicBean;
    private MySteriousCirceDetailsImgAdapter mImgAdapter;
    /**
     * Reply popup, created on first use and kept; its content view is replaced on every call to
     * payPopwindow.
     */
    PopupWindow popupWindow;
    /**
     * doing and doingId are sent with each reply; itemCommint sets them for an answer, and the
     * header comment buttons reset them to false and "".
     */
    private boolean doing = false;
    private String doingId = "";//- 回复对象id
    /**
     * Topic id from the intent. It is sent as id when fetching, questionId when replying, sourceId
     * when reporting and answerId when liking the topic.
     */
    private String infoId = "";
    /**
     * An empty string or "0" is treated as not logged in by the reply, like and report paths.
     */
    private String userId = "";
    private RelativeLayout include_attentionlist_data_null;
    private TextView tv_title_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before findView, because initView and getIntentData write to
        // bound views. mContext must be set first as well, since findView inflates with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_article);

        ButterKnife.bind(this);
        mContext = this;
        findView();
    }


    private My_ListView all_order;
    private View ic_match_consultant;

    /**
     * Called from findView before the inflated view is added to the scroll view, so all_order has
     * to be looked up in that view, while the header and empty-state views come from the activity
     * layout.
     */
    private void initView(View view) {
        mIntent = new Intent();
        mStrings = new ArrayList<>();

        mHeaderCenter.setText("话题详情");
        mHeaderLeft.setVisibility(View.VISIBLE);
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mHeaderCenter.setTextColor(Color.WHITE);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_write);


        all_order = (My_ListView) view.findViewById(R.id.all_order);


        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        include_attentionlist_data_null = (RelativeLayout) findViewById(R.id.include_attentionlist_data_null);
        // Loads the topic only after the header is set up; the answer list itself is first fetched
        // in onResume, not here.
        getIntentData();
    }

    /**
     * Reloads page 1 every time the activity comes back to the front, and re-reads the user id so
     * a change made while away is picked up by the later checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        pageNo = 1;
        getCommintList(pageNo + "");
    }

    /**
     * Requires the mTopicBean extra. If it is missing, getId is called on null and throws, so the
     * activity cannot open without it.
     */
    private void getIntentData() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTopicBean = (CircleTopicListBean) getIntent().getSerializableExtra("mTopicBean");
        infoId = mTopicBean.getId();
        String headImg = mTopicBean.getHeadImg();
        // An empty head image URL loads the default head icon directly; otherwise that icon is
        // only the placeholder while the URL loads. Both are resized to 90 by 90.
        if (TextUtils.isEmpty(headImg)) {
            Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(mQuanziImg);
        } else {
            Picasso.with(mContext).load(headImg).placeholder(R.mipmap.icon_default_head_photo).resize(90, 90).into(mQuanziImg);
        }

        mTvName.setText(mTopicBean.getNickName());
        mTvDate.setText(MyTools.getDateForStr(mTopicBean.getCreateDate()));
        mTvArticleZan.setText(mTopicBean.getPraises()+"");
        mTvArticleCommint.setText(mTopicBean.getAnswers()+"");
        mTvContent.setText(mTopicBean.getContent());
        String isPraise = mTopicBean.getIsPraise();
        // isLove means "the next tap likes": true unless the topic is already liked.
        isLove = !"1".equals(isPraise);
        // Only "0" and "1" change the icon. Any other value leaves the layout's icon in place
        // while isLove stays true, so the next tap is treated as a like.
        if ("0".equals(isPraise)) {
            mTvArticleZanImg.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
        } else if ("1".equals(isPraise)) {
            mTvArticleZanImg.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
        }

        if (mStrings.size() != 0) {
            mStrings.clear();
        }
        // A value such as "a,b" gives two entries. A null or empty img leaves the list empty, and
        // the grid shows nothing.
        if (!android.text.TextUtils.isEmpty(mTopicBean.getImg())) {
            String[] s = mTopicBean.getImg().split(",");
            for (int i = 0; i < s.length; i++) {
                TopicImgBean imgBean = new TopicImgBean();
                imgBean.setUrl(s[i]);
                mStrings.add(imgBean);
            }
        }

        // getIntentData runs once per onCreate, so on that path the grid adapter is created here
        // and attached to the grid.
        if (mImgAdapter == null) {
            mImgAdapter = new MySteriousCirceDetailsImgAdapter(mStrings, mContext, R.layout.item_topic_img);
            mRcTopicList.setAdapter(mImgAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The tapped position is not used: every tap passes the whole URL list to the pager. The
        // image loader is initialized again on each tap before the pager is shown.
        mRcTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initImageLoader();
                picList = new ArrayList<String>();
                for (int i = 0; i < mStrings.size(); i++) {
                    picList.add(mStrings.get(i).getUrl());
                }
                // 展示图片
                ImagPagerUtil imagPagerUtil = new ImagPagerUtil((Activity) mContext, picList);
                imagPagerUtil.setContentText("");
                imagPagerUtil.show();
            }
        });
    }

    private ArrayList<String> picList;


    /**
     * Configures the shared ImageLoader singleton with threads two steps below normal priority,
     * one cached size per image in memory, MD5-named disk cache files, LIFO task order and debug
     * logging.
     */
    public void initImageLoader() {
        // 初始化图片加载組件
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Sets up the refresh wrapper, inflates the list layout, lets initView fill it and then puts
     * it inside the scroll view. This order matters because initView looks up all_order in the
     * view before it is attached.
     */
    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.attention_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets to page 1, empties the last page list and drops the adapter, so
                // the next successful response builds a fresh adapter instead of merging.
                pageNo = 1;
                if (been != null) {
                    been.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                getCommintList(String.valueOf(pageNo));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up advances the page first. If that request fails, onError moves pageNo
                // back, so the next pull-up asks for the same page again.
                pageNo += 1;
                getCommintList(String.valueOf(pageNo));

            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        // Hides the scroll bar of the wrapped ScrollView and scrolls it 20 pixels down after the
        // content is added.
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        // Keeps the nested list from taking focus when its data arrives.
        all_order.setFocusable(false);

    }

    /**
     * Two-digit year, month and day, then hours and minutes; the result is used only for the
     * pull-to-refresh "last updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 gives an empty label rather than a formatted date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * One-based page number of the answer list; pages below 2 are never rolled back on error.
     */
    private int pageNo = 1;
    private boolean isLove;
    List<ArticleCommintListBean> been;

    /**
     * The pageNo parameter shadows the field. It is the page this request asked for, while the
     * field may have moved on by the time the callback runs.
     */
    private void getCommintList(String pageNo) {
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/get_topics_by_id").tag(this)//
                .params("pageNo", pageNo)
                .params("id", infoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                        closeDialog();

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                // Only a code of 2000 counts as success. Any other code shows the
                                // server's message and leaves the list as it was.
                                if (Integer.parseInt(code) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String answerListJson = data.getJSONArray("answerList").toString();
                                    been = JsonUtils.getListFromJSON(ArticleCommintListBean.class, answerListJson);
                                    // When the adapter is new, the parsed page is its data.
                                    // Otherwise page 2 and later are appended and page 1 replaces
                                    // everything. For example, pages 1 and 2 with 10 answers each
                                    // give 20 rows, and a later reload of page 1 shows 10 again.
                                    if (mAdapter == null) {
                                        mAdapter = new MySteriousCircleCommintListAdapter(been, mContext, R.layout.item_article_details_buttom);
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(been);
                                        } else {
                                            mAdapter.mDatas.clear();
                                            mAdapter.mDatas.addAll(been);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // There are three outcomes. A page with answers shows the
                                    // list. An empty page with no rows at all hides the scroll
                                    // view and shows the empty view. An empty page after earlier
                                    // rows keeps the list and shows an end-of-list toast.
                                    if (been.size() != 0) {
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
                                    // The listener is set again after every successful fetch. A
                                    // tap on an answer's reply stores its target in doing and
                                    // doingId before the popup opens; an answer like requires a
                                    // login and otherwise opens LoginActivity.
                                    mAdapter.setmItemOnClickListener(new MySteriousCircleCommintListAdapter.ItemOnClickListener() {
                                        @Override
                                        public void itemCommint(boolean isDoing, String infoId, String username) {
                                            doing = isDoing;
                                            doingId = infoId;
                                            payPopwindow(username);
                                        }

                                        @Override
                                        public void itemLove(String info_id, String type) {
                                            if (!"".equals(userId) && !"0".equals(userId)) {
                                                addLove(info_id, type);
                                            } else {
                                                mIntent.setClass(mContext, LoginActivity.class);
                                                startActivity(mIntent);
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Rolls back only a failed page above 1, and only if the field still equals
                    // that page. For example, with pageNo at 3 a failed request for "3" sets it to
                    // 2, but a newer request that moved the field is left alone.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        int failedPage = Integer.parseInt(pageNo);
                        if (failedPage > 1 && ActivityDetailsQuanzi.this.pageNo == failedPage) {
                            ActivityDetailsQuanzi.this.pageNo--;
                        }
                    }

                    // Runs after both success and error, so the refresh header and footer always
                    // stop spinning and the time label is updated.
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });

    }


    private void addCommint(String content) {
        // doing and doingId hold what the last itemCommint tap stored, or false and "" after the
        // header buttons, which reply to the topic itself.
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/save_answer").tag(this)//
                .params("userBaseId", userId)
                .params("questionId", infoId)
                .params("content", content)
                .params("doing", doing)
                .params("doingId", doingId)
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    // On success the reply popup is closed and the list reloads
                                    // from page 1.
                                    popupWindow.dismiss();//
                                    // A successful reply goes back to page 1 without clearing the
                                    // adapter, so the page-1 branch of getCommintList replaces all
                                    // rows.
                                    pageNo = 1;
                                    getCommintList(pageNo + "");
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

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

    /**
     * type decides how a successful toggle is shown: "list" reloads the answers from page 1, and
     * any other value, such as "details" from the header, flips the topic counter locally without
     * a fetch.
     */
    private void addLove(String id, final String type) {
        OkGo.<String>post(AllUrl.DEBUG + "/cirlce_topic/praise_answer_or_no").tag(this)//
                .params("userId", userId)
                .params("answerId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    if ("list".equals(type)) {
                                        pageNo = 1;
                                        getCommintList(pageNo + "");
                                    } else {
                                        Message message = handler.obtainMessage();
                                        // On a topic not yet liked isLove is true, so the first
                                        // successful toggle sends 3, which increments; on a liked
                                        // one it sends 4. After that, 3 and 4 alternate.
                                        if (isLove) {
                                            isLove = false;
                                            message.what = 3;
                                        } else {
                                            isLove = true;
                                            message.what = 4;
                                        }
                                        message.sendToTarget();
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * Created as a field while the activity is built on the main thread, so messages run on that
     * thread. It reads the like count from the text view itself rather than from the bean.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The counter text must parse as an integer; it is set from getPraises in
            // getIntentData and only rewritten here.
            int love = Integer.parseInt(mTvArticleZan.getText().toString().trim());
            switch (msg.what) {
                case 3:
                    love++;
                    mTvArticleZan.setText("" + love);
                    mTvArticleZanImg.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                    break;
                // A dislike never goes below zero. With "5" the result is "4", and with "0" the
                // text stays "0"; either way the icon switches to not-liked.
                case 4:
                    if (love > 0) {
                        love--;
                        mTvArticleZan.setText("" + love);
                    } else {
                        mTvArticleZan.setText("0");
                    }

                    mTvArticleZanImg.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
                    break;
            }

        }
    };

    /**
     * The layout is inflated fresh on every call, so the text box always starts empty, while the
     * PopupWindow itself is built once and reused.
     */
    private void payPopwindow(String username) {
        View view = getLayoutInflater().inflate(R.layout.pop_wenda_huifu, null);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        ImageView mChoiceCencal = (ImageView) view.findViewById(R.id.iv_commint_cencal);
        ImageView mChoiceOk = (ImageView) view.findViewById(R.id.iv_commint_ok);
        final EditText et_commint_content = (EditText) view.findViewById(R.id.et_commint_content);
        RelativeLayout rl_all_cancel_layout = (RelativeLayout) view.findViewById(R.id.rl_all_cancel_layout);


        // The hint prefix is followed by the username. The header buttons pass "", so only the
        // prefix shows when replying to the topic itself.
        et_commint_content.setHint("回复" + username);
        // The outer area of the layout closes the popup, and since the window is outside-touchable
        // a touch outside it closes it too.
        rl_all_cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();//
            }
        });
        mChoiceOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to LoginActivity without the popup closing. Text that
                // is empty after trimming only shows a toast, and no request is made.
                if (!"".equals(userId) && !"0".equals(userId)) {
                    String content = et_commint_content.getText().toString().trim();
                    if (android.text.TextUtils.isEmpty(content)) {
                        Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addCommint(content);
                } else {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
            }
        });
        popupWindow.setContentView(view);
        // Both popups are centered over ll_article_layout; update applies the settings to the
        // window already shown.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_article_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
    }



    PopupWindow reportWindow;
    private String reportText = "";

    /**
     * Works like payPopwindow: the window is built once, and a fresh layout with new listeners is
     * inflated on each call.
     */
    private void reportPopwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_all_report, null);

        if (reportWindow == null) {
            reportWindow = new PopupWindow(this);
            reportWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            reportWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            reportWindow.setFocusable(true);
            reportWindow.setOutsideTouchable(true);
            // 设置弹出窗体的背景
            reportWindow.setBackgroundDrawable(new BitmapDrawable());
            reportWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }

        LinearLayout mLlOne = (LinearLayout) view.findViewById(R.id.ll_one);
        LinearLayout mLlTwo = (LinearLayout) view.findViewById(R.id.ll_two);
        LinearLayout mLlThree = (LinearLayout) view.findViewById(R.id.ll_three);
        LinearLayout mLlFour = (LinearLayout) view.findViewById(R.id.ll_four);

        // Each of the four rows sends its own fixed reason string. reportText keeps the last
        // reason chosen, but the request uses the argument passed in.
        mLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportText = "内容完全没有料哎";
                reportText(reportText);
            }
        });

        mLlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportText = "广告,我是拒绝的";
                reportText(reportText);
            }
        });

        mLlThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportText = "内容太污了,辣眼睛";
                reportText(reportText);
            }
        });

        mLlFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportText = "太暴力,看不下去";
                reportText(reportText);
            }
        });

        // Cancel only closes the window; no request is sent.
        TextView mReportCancel = (TextView) view.findViewById(R.id.tv_report_cancel);
        mReportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportWindow.dismiss();//
            }
        });
        reportWindow.setContentView(view);
        reportWindow.showAtLocation((View) findViewById(R.id.ll_article_layout), Gravity.CENTER, 0, 0);
        reportWindow.update();
    }

    /**
     * Reports the topic itself, using infoId as the source and the current user as creator; type
     * is always "2". Success closes the report window and shows a thank-you toast, and any other
     * code shows the server's message with the window still open.
     */
    private void reportText(String reporttext) {
        OkGo.<String>post(AllUrl.DEBUG + "/fxf_question/shut_down").tag(this)//
                .params("type", "2")
                .params("sourceId", infoId)//话题id
                .params("reason", reporttext)
                .params("createId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {

                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    reportWindow.dismiss();
                                    Toast.makeText(mContext, "感谢您的举报,我们会尽快核实处理", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    /**
     * The topic counter is updated through addLove with type "details". Both comment buttons open
     * the reply popup with an empty username, as a reply to the topic rather than to an answer.
     */
    @OnClick({R.id.iv_left_img, R.id.tv_article_commint, R.id.tv_article_zan_img, R.id.tv_article_info_commint, R.id.iv_details_report, R.id.iv_header_right})
    public void onViewClicked(View view) {
        // Clicks are routed by view id. Both comment buttons act the same way and clear any answer
        // target left over from an earlier reply to an answer.
        switch (view.getId()) {
            case R.id.iv_left_img:
                this.finish();
                break;
            case R.id.tv_article_commint:
                doing = false;
                doingId = "";
                payPopwindow("");
                break;
            // The topic like goes straight to addLove with no login check in this branch, unlike
            // the answer likes in the list.
            case R.id.tv_article_zan_img:
                addLove(infoId, "details");
                break;
            case R.id.tv_article_info_commint:
                doing = false;
                doingId = "";
                payPopwindow("");
                break;
            // Reporting requires a login, but here a logged-out user only gets a toast instead of
            // being sent to LoginActivity.
            case R.id.iv_details_report:
                if ("".equals(userId) || "0".equals(userId)) {
                    Toast.makeText(mContext, "您还未登录,请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    reportPopwindow();
                }
                break;
            // Shares a link built from the topic id, with a fixed title and image and empty body
            // text; single sign-on is turned off for authorization.
            case R.id.iv_header_right:

                String url = "http://topics.example/topic.html?id=" + infoId;
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                oks.setText("");
                oks.setTitle("话题详情");
                oks.setUrl(url);
                oks.setTitleUrl(url);
                oks.setImageUrl("http://images.example/card/bbd69afc5c9a426ab06ac771ddc151f5.PNG");

                // The callback runs per chosen platform: one platform, matched by name, gets the
                // fixed title set again, and another gets the link as its text since the shared
                // text is empty.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams params) {

                        if ("WechatMoments".equals(platform.getName())) {  //判断不同平台分享不同的数据
                            params.setTitle("话题详情");
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            params.setText(url);
                        }

                    }
                });
                oks.show(mContext);
                break;

        }
    }
}
