/*
 * Shows one activity's detail screen: a RecyclerView whose single header holds the banner, PPT
 * pager, schedule, price, sign-up progress, followers, related article and nearby activities, and
 * whose rows are user comments loaded page by page. onCreate builds the header views first, then
 * starts separate network requests for the detail, the related article, the nearby list and the
 * first comment page. Their callbacks write into the shared view fields and into mDataEntity.
 * Sign-up, favourite and share read mDataEntity and return or do nothing while it is null.
 * Favouriting and liking the related article re-run the loaders to refresh the screen, and posting
 * a comment returns through onActivityResult to reload page one.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Graphic_detailsActivity;
import com.raldara.adapter.ActiveDetailJDAViewAdapter;
import com.raldara.adapter.ActiveFollowGridAdapter;
import com.raldara.adp.InScrollListView;
import com.raldara.adp.NearTheWindowAdapter;
import com.raldara.bean.ActiveDetailArticleBean;
import com.raldara.bean.ActiveDetailBean;
import com.raldara.bean.CrowdFundingLogListBean;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.FeiXiaoFanGridView;
import com.raldara.entity.activities_of_city;
import com.raldara.fragment.CoursePPTFragment;
import com.raldara.globals.MyApplication;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.weight.ActiveDetailJDAView;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the click listener for the fixed views in the header and bottom bar,
 * dispatching by view id in onClick, and the load-more listener for the comment list, where
 * onLoadMoreRequested advances pageNo.
 */
public class ActiveDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the most recently created screen; onCreate assigns it and nothing in this class resets
     * it, onDestroy included.
     */
    public static ActiveDetailActivity instance = null;
    private RecyclerView mRecyclerView;
    /**
     * Comment page to request next. It starts at 1, onLoadMoreRequested increments it before
     * getMoreData, getMoreData decrements it again when a page fails, and a successful comment
     * post resets it to 1.
     */
    private int pageNo = 1;
    private Context mContext;
    private LinearLayout ll_call_phone, ll_share_layout, ll_layout_collect;
    private TextView tv_sign_up, tv_seller_name;
    private ImageView iv_collect;
    /**
     * id is read from the "id" intent extra in initView and keys the detail, related-article,
     * favourite, share and crowdfunding-log requests; enrollType stays empty until a detail
     * response carries a non-null enroll type.
     */
    private String id = "", enrollType = "";
    private Banner mBanner;
    private TextView tv_tag_enrollType, tv_title, tv_support_count, tv_more, tv_ppt;
    private TextView tv_readcount, tv_notice;
    private TextView tv_active_name;
    private RelativeLayout rl_more_gong_lue, rl_gong_lue_click_layout, rl_layout_ppt;
    private ImageView iv_icon, iv_love;
    private LinearLayout ll_layout_layout;
    /**
     * Related article from getRelatedArticle; the article block's click handlers read it, and they
     * are only attached once a response with data has set it.
     */
    private ActiveDetailArticleBean.DataEntity mRelatedArticle;
    private TextView tv_tag;
    private ImageView iv_question_mark;
    private TextView tv_active_time;
    private TextView tv_site;
    private TextView tv_money, tv_money_remind;
    private RelativeLayout rl_address_layout;
    private TextView tv_active_introduce;
    private TextView tv_follow_count, tv_follow_num;
    private FeiXiaoFanGridView fxf_gv_view;
    private Button btn_look_image_and_text;
    private ShareUrlDiaog shareDiaog;
    private List<ActiveDetailBean.DataEntity.HeadUrlListEntity> mList;
    /**
     * Last detail payload from either detail request. It is null until one of them returns data,
     * and sign-up, favourite and share return or do nothing while it is null.
     */
    private ActiveDetailBean.DataEntity mDataEntity;
    /**
     * ic_ping_lun_null is the empty-comments placeholder that getPingLunData shows or hides.
     */
    private View view1, view2, view3, view4, view_near_line,ic_ping_lun_null;
    private TextView tv_days_remaining, tv_target_sign_up_count, tv_sign_up_count, tv_sign_up_progress;
    private LinearLayout ll_progress_layout, ll_public_overflow_layout;
    private ProgressBar progressBar;
    private ViewPager mViewPager;
    private ActiveDetailJDAView mJDAdverView;
    private TextView tv_text1, tv_text2, tv_text3;
    private RelativeLayout rl_follow;
    /**
     * mPopupWindow is rebuilt on every tap of the question mark, while popupWindow is created once
     * by gpsPopwindow and reused with new content on later calls.
     */
    private PopupWindow mPopupWindow, popupWindow;
    private InScrollListView hdlst;
    private ActiveFollowGridAdapter mGrideAdapter;
    /**
     * Created once in getHeadView and handed to mNearTheWindowAdapter; the row click handler
     * indexes the same list, which is why getNearActive refills it in place.
     */
    List<activities_of_city.DataEntity> nearActiveList;
    /**
     * Share payload filled by shareActive just before the share dialog opens; every
     * shareClickListener method reads these four fields.
     */
    private String shareurl, text, title, imageUrl;
    private NearTheWindowAdapter mNearTheWindowAdapter;
    private RelativeLayout ll_add_follow;
    private TextView tv_page;
    /**
     * PPT page fragments, rebuilt from the comma-separated PPT URL on each detail response; the
     * arrow buttons and the page label use its size as the page count.
     */
    private List<CoursePPTFragment> fragmentList;
    private ImageView iv_img_left, iv_img_right;
    private View view_ppt;
    private TextView tv_near_tag;
    /**
     * Like state for the related article. getRelatedArticle sets it to false when the article is
     * already supported and to true otherwise; the article click flips it before addLove(String)
     * sends it as the visible parameter.
     */
    private boolean flag = true;
    /**
     * Comment list adapter. initView adds exactly one header view, so adapter positions run one
     * ahead of data indexes, which is why the rows subtract 1 from getAdapterPosition before
     * touching data.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {

        // Binds one comment row: avatar and name, or the anonymous placeholders, then the date,
        // the delete control, the like checkbox and an optional picture grid.
        @Override
        protected void convert(BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {

            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);// 用户名
            TextView tv_time = helper.getView(R.id.tv_time);// 时间
            TextView tv_content = helper.getView(R.id.tv_content);//内容
            tv_content.setText(item.getContent());
            // getEstimateDatetime is taken as epoch milliseconds and formatted in the device's
            // default time zone, with dots between year, month and day.
            tv_time.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getEstimateDatetime())));
            // getSee is a Boolean, so null counts as not anonymous; when it is true, the stored
            // avatar and name are replaced by a bundled default image and a fixed label.
            if (item.getSee() != null && item.getSee()) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
                tv_name.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()).into(clv_img);
                tv_name.setText(item.getUName());
            }

            TextView tv_delete = helper.getView(R.id.tv_delete);
            // The helper receives the comment id, its author's id, the delete view and the data
            // index (adapter position minus the header), plus this adapter so it can act on the
            // list.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tv_delete, helper.getAdapterPosition() - 1, mBaseQuickAdapter);

            CheckBox cb_love = helper.getView(R.id.cb_love);
            // Rows are recycled, so the listener left from an earlier binding is removed first.
            // Otherwise the setChecked calls below would fire it and send a like for whatever
            // comment the row showed before.
            cb_love.setOnCheckedChangeListener(null);
            cb_love.setText("" + item.getPCount());
            // An already-praised comment is shown checked and disabled, so it cannot be liked
            // again from this row; a null getExtPraise is treated as not praised.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                cb_love.setChecked(true);
                cb_love.setEnabled(false);
            } else {
                cb_love.setChecked(false);
                cb_love.setEnabled(true);
            }
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Disabling on the first change stops repeated taps from sending a second
                    // request. Only a change to checked calls addLove, and the data index again
                    // subtracts the header.
                    cb_love.setEnabled(false);
                    if (isChecked) {
                        addLove(item.getId(), helper.getAdapterPosition() - 1, cb_love);
                    }
                }
            });

            RecyclerView recycler_view_active_pic = helper.getView(R.id.recycler_view_active_pic);
            // The picture grid appears only when the comment has a non-empty image string; it lays
            // the images out three per row and gets a fresh adapter on each bind.
            if (!Utils.isNullAndEmpty(item.getImg())) {
                recycler_view_active_pic.setVisibility(View.VISIBLE);
                recycler_view_active_pic.setLayoutManager(new GridLayoutManager(mContext, 3));
                BaseQuickAdapter mBaseQuickAdapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_active_pic) {

                    @Override
                    protected void convert(BaseViewHolder helper1, String item1) {
                        ImageView iv_img = helper1.getView(R.id.iv_img);
                        YeWuBaseUtil.getInstance().loadPic(mContext, item1, iv_img, 5);
                    }
                };
                List<String> data = new ArrayList<>();
                // The image field is a comma-separated list and blank pieces are skipped, so
                // "a.jpg,,b.jpg" yields two images. A string without a comma is used whole as a
                // single image.
                if (item.getImg().contains(",")) {
                    for (String img : item.getImg().split(",")) {
                        if (!Utils.isNullAndEmpty(img)) {
                            data.add(img);
                        }
                    }
                } else {
                    data.add(item.getImg());
                }
                mBaseQuickAdapter1.setNewData(data);
                recycler_view_active_pic.setAdapter(mBaseQuickAdapter1);
            } else {
                recycler_view_active_pic.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The order matters. initView inflates the header, assigns every view field and reads the id
     * extra before initData, getNearActive and getPingLunData start requests whose callbacks write
     * into those fields. instance is set before any request runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        instance = this;
        initView();
        initData();
        getNearActive();
        getPingLunData();
    }

    /**
     * Loads the page held in pageNo (1 on create and after a new comment) and replaces the
     * adapter's data with it. A success with rows hides the empty placeholder and turns load-more
     * off when the first page does not fill the list. An empty or unsuccessful reply shows the
     * placeholder but leaves any existing rows in the adapter.
     */
    private void getPingLunData() {
        String url = AllUrl.DEBUG + "/ambitus/active_estimate_list";
        PostRequest post = OkGo.post(url);
        // sourceId comes straight from the intent extra, the same value initView stores in id;
        // when the screen is opened without a sceId extra, this parameter is null.
        post.params("sourceId", getIntent().getStringExtra("id"));
        post.params("sceId", getIntent().getStringExtra("sceId"));
        post.params("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        post.params("sourceType", "active");
        post.params("pageNo", pageNo);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean bean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        ic_ping_lun_null.setVisibility(View.GONE);
                        // A new list is built and kept in pingLunList because addLove(String, int,
                        // CheckBox) indexes it by the data positions the rows report.
                        pingLunList = new ArrayList<>();
                        pingLunList.addAll(bean.getData());
                        mBaseQuickAdapter.setNewData(pingLunList);
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    ic_ping_lun_null.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * First comment page as loaded by getPingLunData. addLove(String, int, CheckBox) reads and
     * updates entries here by data index; getMoreData calls addData on the adapter and does not
     * assign this field.
     */
    private List<HomePageActivePingLunListBean.DataEntity> pingLunList;

    /**
     * Likes one comment optimistically. The count and the praised flag change locally and the
     * checkbox text updates before the request is sent, so a count of 4 shows 5 at once. The
     * response body is ignored, so nothing is rolled back if the request fails.
     */
    private void addLove(String commentId, int position, CheckBox cb_love) {
        pingLunList.get(position).setPCount(pingLunList.get(position).getPCount() + 1);
        pingLunList.get(position).setExtPraise(true);
        cb_love.setText("" + pingLunList.get(position).getPCount());
        String url = AllUrl.DEBUG + "/ambitus/estimate_praise";
        PostRequest post = OkGo.post(url);
        post.params("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        post.params("sourceId", commentId);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * Wires the comment list. The load-more listener and the header are registered before the
     * adapter is attached, and getHeadView assigns all header view fields here. The bottom-bar
     * buttons all route to onClick.
     */
    private void initView() {

        mContext = this;
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Must be set here, before initData runs, because the detail and article requests send
        // this field.
        id = getIntent().getStringExtra("id");
        ll_call_phone = findViewById(R.id.ll_call_phone);
        ll_share_layout = findViewById(R.id.ll_share_layout);
        ll_layout_collect = findViewById(R.id.ll_layout_collect);
        iv_collect = findViewById(R.id.iv_collect);
        tv_sign_up = findViewById(R.id.tv_sign_up);
        tv_sign_up.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
        ll_share_layout.setOnClickListener(this);
        ll_layout_collect.setOnClickListener(this);
    }

    /**
     * Inflates the header with no parent and keeps its views in fields, which the network
     * callbacks later fill and show or hide. The back arrow and the image/text button go to
     * onClick; the other listeners are attached inline.
     */
    private View getHeadView() {
        //活动详情头部
        View view = LayoutInflater.from(this).inflate(R.layout.head_view_active_detail, null);
        view_ppt = view.findViewById(R.id.view_ppt);

        tv_seller_name = view.findViewById(R.id.tv_seller_name);
        view_near_line = view.findViewById(R.id.view_near_line);
        tv_near_tag = view.findViewById(R.id.tv_near_tag);
        tv_ppt = view.findViewById(R.id.tv_ppt);
        rl_layout_ppt = view.findViewById(R.id.rl_layout_ppt);
        iv_img_left = view.findViewById(R.id.iv_img_left);
        iv_img_right = view.findViewById(R.id.iv_img_right);
        tv_page = view.findViewById(R.id.tv_page);
        mViewPager = view.findViewById(R.id.view_pager);
        ImageView iv_left_img = view.findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);


        TextView tv_edit_ping_lun = view.findViewById(R.id.tv_edit_ping_lun);
        tv_edit_ping_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 16 is the one onActivityResult checks to reload the comments after
                // a post; the source type, sceId and id extras tell the next screen what the
                // comment belongs to.
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                                .putExtra("sourceType", "active")
                                .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                .putExtra("id", getIntent().getStringExtra("id"))
                        ,16);
            }
        });

        tv_title = view.findViewById(R.id.tv_title);
        ic_ping_lun_null = view.findViewById(R.id.ic_ping_lun_null);
        tv_support_count = view.findViewById(R.id.tv_count);
        tv_readcount = view.findViewById(R.id.tv_read_count);
        rl_more_gong_lue = view.findViewById(R.id.rl_more_gong_lue);
        rl_gong_lue_click_layout = view.findViewById(R.id.rl_gong_lue_click_layout);
        iv_icon = view.findViewById(R.id.iv_icon);
        iv_love = view.findViewById(R.id.iv_love);
        ll_layout_layout = view.findViewById(R.id.ll_layout_layout);
        tv_tag_enrollType = view.findViewById(R.id.tv_tag_enrollType);
        mBanner = view.findViewById(R.id.banner);
        mBanner.setImageLoader(new Utils.GlideImageLoaderZhiJiao());
        tv_tag = view.findViewById(R.id.tv_tag);
        tv_active_name = view.findViewById(R.id.tv_active_name);
        tv_active_time = view.findViewById(R.id.tv_active_time);
        tv_site = view.findViewById(R.id.tv_site);
        tv_money = view.findViewById(R.id.tv_money);
        tv_active_introduce = view.findViewById(R.id.tv_active_introduce);
        tv_follow_count = view.findViewById(R.id.tv_follow_count);
        btn_look_image_and_text = view.findViewById(R.id.btn_look_image_and_text);
        btn_look_image_and_text.setOnClickListener(this);
        tv_follow_num = view.findViewById(R.id.tv_follow_num);
        tv_notice = view.findViewById(R.id.tv_notice);
        tv_text1 = view.findViewById(R.id.tv_text1);
        tv_text2 = view.findViewById(R.id.tv_text2);
        tv_text3 = view.findViewById(R.id.tv_text3);
        tv_money_remind = view.findViewById(R.id.tv_money_remind);
        ll_progress_layout = view.findViewById(R.id.ll_progress_layout);
        ll_public_overflow_layout = view.findViewById(R.id.ll_public_overflow_layout);
        rl_address_layout = view.findViewById(R.id.rl_address_layout);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        rl_follow = view.findViewById(R.id.rl_follow);
        view4 = view.findViewById(R.id.view4);
        tv_more = view.findViewById(R.id.tv_more);
        tv_days_remaining = view.findViewById(R.id.tv_days_remaining);
        tv_sign_up_progress = view.findViewById(R.id.tv_sign_up_progress);
        tv_target_sign_up_count = view.findViewById(R.id.tv_target_sign_up_count);
        tv_sign_up_count = view.findViewById(R.id.tv_sign_up_count);
        progressBar = view.findViewById(R.id.progress_bar);


        //下方推荐
        hdlst = view.findViewById(R.id.hdlst);
        nearActiveList = new ArrayList<>();
        // The adapter gets the same list object the click handler below reads, so position N in
        // the list view is item N of nearActiveList.
        mNearTheWindowAdapter = new NearTheWindowAdapter(this, nearActiveList);
        hdlst.setAdapter(mNearTheWindowAdapter);
        hdlst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another copy of this screen for the tapped nearby activity with only its
                // id. The new screen has no sceId and so takes the no-sceId paths: nearby list
                // shown, deposit wording on the price, plain sign-up.
                Intent intent = new Intent(ActiveDetailActivity.this, ActiveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", nearActiveList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //头像
        fxf_gv_view = view.findViewById(R.id.fxf_gv_view);
        //众筹记录
        mJDAdverView = view.findViewById(R.id.jda_view);

        //解释人均回报
        iv_question_mark = view.findViewById(R.id.iv_question_mark);
        // The question mark opens a centred popup explaining the per-capita return figure.
        iv_question_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopupWindow(view);
            }
        });
        return view;
    }

    //解释人均回报弹窗
    private void alertPopupWindow(View view) {
        // A new focusable popup is built on each call. After it is shown the window is dimmed to
        // 0.6 alpha, and its dismiss listener restores full opacity, so the dim lasts exactly as
        // long as the popup.
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_what_is_the_return_of_per_capita, null);
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1f); //设置灰色背景完全消失
                mPopupWindow.dismiss();
            }
        });
        beijing(0.6f); //设置屏幕透明度
    }

    /**
     * 背景透明度
     */
    public void beijing(float f) {
        // Sets the whole activity window's alpha, from 0 (transparent) to 1 (opaque);
        // alertPopupWindow uses 0.6 while its popup is open and 1 once it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    // 初始化详情数据
    private void initData() {
        // Starts the related-article request and two detail requests. Both detail callbacks write
        // the same header views and mDataEntity, so whichever response arrives last decides what
        // is shown. The try covers only issuing the requests, since the callbacks run later.
        // collectActive calls this again to refresh the favourite state.
        try {
            getRelatedArticle();
            NetRequest.activeDetail(mContext, id, getIntent().getStringExtra("sceId"), YeWuBaseUtil.getInstance().getUserInfo().id, new OkGoCallback() {
                @Override
                public void success(String s) {
                    // This first detail callback does not check isSuccess; it goes ahead whenever
                    // the parsed payload has data.
                    ActiveDetailBean mActiveDetailBean = GsonUtils.fromJson(s, ActiveDetailBean.class);
                    if (mActiveDetailBean.getData() != null) {
                        mDataEntity = mActiveDetailBean.getData();
                        // Up to three banner images, in order; null entries are skipped but empty
                        // strings are kept.
                        List images = new ArrayList<>();
                        if (mDataEntity.getActiveImg1() != null)
                            images.add(mDataEntity.getActiveImg1());
                        if (mDataEntity.getActiveImg2() != null)
                            images.add(mDataEntity.getActiveImg2());
                        if (mDataEntity.getActiveImg3() != null)
                            images.add(mDataEntity.getActiveImg3());
                        mBanner.setImages(images);
                        mBanner.start();

                        // pptUrl holds one URL or several joined by commas. Each page becomes a
                        // CoursePPTFragment given its own URL plus the whole array, so "p1,p2,p3"
                        // gives three fragments and the label starts at "1/3".
                        String pptUrl = mDataEntity.getPptUrl();
                        if (Utils.isNullAndEmpty(pptUrl)) {
                            tv_ppt.setVisibility(View.GONE);
                            view_ppt.setVisibility(View.GONE);
                            rl_layout_ppt.setVisibility(View.GONE);
                        } else {
                            tv_ppt.setVisibility(View.VISIBLE);
                            view_ppt.setVisibility(View.VISIBLE);
                            rl_layout_ppt.setVisibility(View.VISIBLE);
                            fragmentList = new ArrayList<>();
                            if (pptUrl.contains(",")) {
                                String[] split = pptUrl.split(",");
                                for (short i = 0; i < split.length; i++) {
                                    fragmentList.add(new CoursePPTFragment(split[i], split, "active", id, mDataEntity.getActiveName(), mDataEntity.pptPptxUrl));
                                }
                            } else {
                                fragmentList.add(new CoursePPTFragment(pptUrl, new String[]{pptUrl}, "active", id, mDataEntity.getActiveName(), mDataEntity.pptPptxUrl));
                            }
                            tv_page.setText("1/" + fragmentList.size());
                            mViewPager.setCurrentItem(0);
                            // The arrow buttons move one page at a time and show a toast instead
                            // of moving at either end; with three pages, the right arrow on index
                            // 2 only shows the last-page toast.
                            iv_img_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (mViewPager.getCurrentItem() == 0) {
                                        Utils.showToast(mContext, "当前已是第一页");
                                    } else {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                                    }
                                }
                            });
                            iv_img_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mViewPager.getCurrentItem() == fragmentList.size() - 1) {
                                        Utils.showToast(mContext, "当前已是最后一页");
                                    } else {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                    }
                                }
                            });
                            // A new FragmentVPAdapter replaces any earlier one, so a repeated
                            // detail load rebuilds the pages from the new fragmentList.
                            mViewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList<CoursePPTFragment>) fragmentList));

                            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // The label tracks the selected page as a 1-based position
                                    // over the total. This listener also shows a toast on reaching
                                    // the last or first page; with a single page, the last-page
                                    // check matches first.
                                    tv_page.setText((position + 1) + "/" + fragmentList.size());
                                    if ((position + 1) == fragmentList.size()) {
                                        Utils.showToast(mContext, "当前已是最后一页");
                                    } else if ((position + 1) == 1) {
                                        Utils.showToast(mContext, "当前已是第一页");
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }

                        tv_active_name.setText("\t\t\t\t\t\t\t\t" + mDataEntity.getActiveName());// 活动名称
                        tv_tag.setText(mDataEntity.getTag());
                        // The begin and end times are epoch milliseconds, formatted to the minute
                        // in the device time zone and joined by a separator character.
                        tv_active_time.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(mDataEntity.getBeginTime())) + "至" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(mDataEntity.getEndTime()))); // 活动时间

                        //线下活动且有地址时显示地址
                        if ("off-line".equals(mDataEntity.getLine())) {
                            // Only offline activities with a non-empty address show the address
                            // row. Tapping the address opens the navigation popup with the
                            // activity's coordinates, which are cast to String.
                            if (Utils.isNullAndEmpty(mDataEntity.getAddress())) {
                                rl_address_layout.setVisibility(View.GONE);
                            } else {
                                rl_address_layout.setVisibility(View.VISIBLE);
                                tv_site.setText(mDataEntity.getAddress());
                                tv_site.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        gpsPopwindow((String) mDataEntity.getLat(), (String) mDataEntity.getLng(), mDataEntity.getAddress());
                                    }
                                });
                            }
                        } else {
                            rl_address_layout.setVisibility(View.GONE);
                        }


                        if (Utils.isNullAndEmpty(mDataEntity.getSellerName())) {
                            tv_seller_name.setVisibility(View.GONE);
                        } else {
                            tv_seller_name.setVisibility(View.VISIBLE);
                            // Several seller names arrive comma-separated and are shown one per
                            // line, so "A,B,C" becomes three lines; a single name is shown as it
                            // is.
                            if (mDataEntity.getSellerName().contains(",")) {
                                String[] split = mDataEntity.getSellerName().split(",");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < split.length; i++) {
                                    if (i == 0) {
                                        stringBuilder.append(split[i]);
                                    } else {
                                        stringBuilder.append("\n").append(split[i]);
                                    }
                                }
                                tv_seller_name.setText(stringBuilder.toString());
                            } else {
                                tv_seller_name.setText(mDataEntity.getSellerName());
                            }
                        }
                        // Free-type activities opened without a sceId show a deposit message
                        // quoting getPrice; with a sceId they read as free only. Other types show
                        // the price followed by a suffix. The isSubstitute check below may
                        // overwrite this text.
                        if ("gratis".equals(mDataEntity.getEnrollType()) || "sce_active".equals(mDataEntity.getEnrollType())) {
                            if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                                tv_money.setText("免费（需先支付定金" + mDataEntity.getPrice() + ",到场签到后退还）");
                            } else {
                                tv_money.setText("免费");
                            }
                        } else {
                            tv_money.setText("￥" + mDataEntity.getPrice() + "起");
                        }

                        tv_active_introduce.setText(Html.fromHtml(mDataEntity.getShortActiveDesc()));// 简介

                        //关注的人数和头像
                        if (mDataEntity.getHeadUrlList() != null && mDataEntity.getHeadUrlList().size() > 0) {
                            // The followers section appears only with at least one avatar URL.
                            // With more than 100 avatars the number reads "99+"; with 100 or fewer
                            // it shows getFavoriteCount, which need not equal the avatar count.
                            mList = new ArrayList<>();
                            mList.addAll(mDataEntity.getHeadUrlList());
                            mGrideAdapter = new ActiveFollowGridAdapter(ActiveDetailActivity.this, mList);
                            fxf_gv_view.setAdapter(mGrideAdapter);
                            if (mList.size() > 100) {
                                tv_follow_num.setText("99+");
                            } else {
                                tv_follow_num.setText("" + mDataEntity.getFavoriteCount());
                            }
                            tv_follow_count.setVisibility(View.VISIBLE);
                            rl_follow.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.VISIBLE);
                        } else {
                            tv_follow_count.setVisibility(View.GONE);
                            rl_follow.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                        }

                        // Set even when the section is hidden, so the text is ready if a later
                        // response shows it.
                        tv_follow_count.setText(mDataEntity.getFavoriteCount() + "人已报名");
                        tv_notice.setText(mDataEntity.getRuleDesc());// 购票须知

                        if (mDataEntity.isFavorite()) {
                            iv_collect.setImageResource(R.mipmap.collect_red_icon); // 收藏
                        } else {
                            iv_collect.setImageResource(R.mipmap.collect_icon);
                        }

                        // When isSubstitute is false, the sign-up button, type tag, progress and
                        // money reminder are hidden and the price text is replaced by a fixed
                        // word.
                        if (mDataEntity.isSubstitute()) { // 是否可以替请
                            tv_sign_up.setVisibility(View.VISIBLE);
                        } else {
                            tv_sign_up.setVisibility(View.GONE);
                            tv_tag_enrollType.setVisibility(View.GONE);
                            ll_progress_layout.setVisibility(View.GONE);
                            tv_money_remind.setVisibility(View.GONE);
                            tv_money.setText("待定");
                        }

                        // The button's look and enabled state follow isExtBaoMing, and a closed
                        // sign-up also gets a fixed closing label. This runs after the substitute
                        // check, so it applies even to a button that was just hidden.
                        if (mDataEntity.isExtBaoMing()) {
                            tv_sign_up.setBackground(getResources().getDrawable(R.drawable.bg_item_red));
                            tv_sign_up.setEnabled(true);
                        } else {
                            tv_sign_up.setBackground(getResources().getDrawable(R.drawable.bg_item_gray));
                            tv_sign_up.setEnabled(false);
                            tv_sign_up.setText("报名结束");
                        }
                        // The null check is required because a Java switch on a null String throws
                        // NullPointerException.
                        if (mDataEntity.getEnrollType() != null) {
                            enrollType = mDataEntity.getEnrollType();
                            Utils.loge(enrollType + "///" + getIntent().getStringExtra("sceId"));
                            // normal, gratis and sce_active hide the progress, the crowdfunding
                            // log, the money reminder and the overflow block. normal also hides
                            // the type tag, while the other two label it as free. Unknown types
                            // change nothing here.
                            switch (enrollType) {
                                case "normal":
                                case "gratis":
                                case "sce_active":
                                    if ("normal".equals(enrollType)) {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setVisibility(View.GONE);
                                    } else if ("gratis".equals(enrollType)) {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setText("免费");
                                    } else {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setText("免费");
                                    }
                                    break;
                                // Crowdfunding shows days left, the target and raised amounts, the
                                // percentage and the scrolling contribution log, which
                                // getJDAViewData fetches.
                                case "crowdfunding":
                                    tv_tag_enrollType.setText("众筹");
                                    ll_progress_layout.setVisibility(View.VISIBLE);
                                    tv_money_remind.setVisibility(View.VISIBLE);

                                    tv_days_remaining.setText("剩余天数" + mDataEntity.getRemainingDays());
                                    tv_target_sign_up_count.setText("目标金额（￥）" + mDataEntity.getCrowdfundingPrice());
                                    tv_sign_up_count.setText("已支持" + mDataEntity.getNowCrowdfundingPrice());

                                    // getPercentumSchedule is a fraction in text form, scaled to a
                                    // percentage and rounded to a whole number by DecimalFormat
                                    // (half-even). So "0.456" gives 45.6, shown as 46% with
                                    // progress 46. A non-numeric string throws here.
                                    double percentageNumberStr = Double.parseDouble(mDataEntity.getPercentumSchedule()) * 100;
                                    progressBar.setProgress(Integer.parseInt(String.valueOf(new DecimalFormat("######0").format(percentageNumberStr))));
                                    tv_sign_up_progress.setText(new DecimalFormat("######0").format(percentageNumberStr) + "%");
                                    getJDAViewData();

                                    // The overflow block with its three figures appears only when
                                    // isShowCrowdfunding is true.
                                    if (mDataEntity.isShowCrowdfunding()) {
                                        ll_public_overflow_layout.setVisibility(View.VISIBLE);
                                        tv_text1.setText(mDataEntity.getYichuPrice() + "元");
                                        tv_text2.setText(mDataEntity.getCashbackPrice() + "元");
                                        tv_text3.setText(mDataEntity.getNowOrderCount() + "人");
                                        view1.setVisibility(View.VISIBLE);
                                        view2.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                    }
                                    break;
                                // Presale counts people rather than money: it shows the target and
                                // enrolled numbers with the same percentage rounding, and no
                                // contribution log or overflow block.
                                case "presell":
                                    tv_tag_enrollType.setText("预售");
                                    ll_progress_layout.setVisibility(View.VISIBLE);
                                    tv_days_remaining.setText("剩余天数" + mDataEntity.getRemainingDays());

                                    tv_target_sign_up_count.setText("目标人数（个）" + mDataEntity.getStartNumber());
                                    tv_sign_up_count.setText("已报名" + mDataEntity.getAlreadyNumber());
                                    double percentageNumberStrPreSale = Double.parseDouble(mDataEntity.getPercentumSchedule()) * 100;
                                    progressBar.setProgress(Integer.parseInt(String.valueOf(new DecimalFormat("######0").format(percentageNumberStrPreSale))));
                                    tv_sign_up_progress.setText(new DecimalFormat("######0").format(percentageNumberStrPreSale) + "%");

                                    mJDAdverView.setVisibility(View.GONE);
                                    tv_money_remind.setVisibility(View.GONE);
                                    ll_public_overflow_layout.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Errors are ignored; the header keeps whatever an earlier response or the other
                // request set.
                @Override
                public void error(String tag, String ex) {

                }
            });

            // Second detail request. Unlike the first, it goes straight through OkGo and is tagged
            // with this activity.
            PostRequest post = OkGo.post(AllUrl.ACTIVE_DETAIL_URL)
                    .tag(this)
                    .params("id", id)
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("favoriteUserId", YeWuBaseUtil.getInstance().getUserInfo().id);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    ActiveDetailBean mActiveDetailBean = new Gson().fromJson(s, ActiveDetailBean.class);
                    // Only a successful reply with data is used; otherwise the views keep what the
                    // other detail response set.
                    if (mActiveDetailBean.isSuccess() && mActiveDetailBean.getData() != null) {
                        mDataEntity = mActiveDetailBean.getData();
                        List images = new ArrayList<>();
                        if (mDataEntity.getActiveImg1() != null)
                            images.add(mDataEntity.getActiveImg1());
                        if (mDataEntity.getActiveImg2() != null)
                            images.add(mDataEntity.getActiveImg2());
                        if (mDataEntity.getActiveImg3() != null)
                            images.add(mDataEntity.getActiveImg3());
                        mBanner.setImages(images);
                        mBanner.start();


                        String pptUrl = mDataEntity.getPptUrl();
                        if (Utils.isNullAndEmpty(pptUrl)) {
                            tv_ppt.setVisibility(View.GONE);
                            view_ppt.setVisibility(View.GONE);
                            rl_layout_ppt.setVisibility(View.GONE);
                        } else {
                            tv_ppt.setVisibility(View.VISIBLE);
                            view_ppt.setVisibility(View.VISIBLE);
                            rl_layout_ppt.setVisibility(View.VISIBLE);
                            fragmentList = new ArrayList<>();
                            if (pptUrl.contains(",")) {
                                String[] split = pptUrl.split(",");
                                for (short i = 0; i < split.length; i++) {
                                    fragmentList.add(new CoursePPTFragment(split[i], split, "active", id, mDataEntity.getActiveName(), mDataEntity.pptPptxUrl));
                                }
                            } else {
                                fragmentList.add(new CoursePPTFragment(pptUrl, new String[]{pptUrl}, "active", id, mDataEntity.getActiveName(), mDataEntity.pptPptxUrl));
                            }
                            tv_page.setText("1/" + fragmentList.size());
                            mViewPager.setCurrentItem(0);
                            iv_img_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (mViewPager.getCurrentItem() == 0) {
                                        Utils.showToast(mContext, "当前已是第一页");
                                    } else {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                                    }
                                }
                            });
                            iv_img_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (mViewPager.getCurrentItem() == fragmentList.size() - 1) {
                                        Utils.showToast(mContext, "当前已是最后一页");
                                    } else {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                    }
                                }
                            });
                            // Same pager setup as in the first callback; a new adapter replaces
                            // the earlier one.
                            mViewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList<CoursePPTFragment>) fragmentList));

                            // This listener only updates the page label and shows no edge toasts,
                            // so the pager's behaviour depends on which detail response arrived
                            // last.
                            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    tv_page.setText((position + 1) + "/" + fragmentList.size());
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }


                        tv_active_name.setText("\t\t\t\t\t\t\t\t" + mDataEntity.getActiveName());// 活动名称
                        tv_tag.setText(mDataEntity.getTag());
                        tv_active_time.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(mDataEntity.getBeginTime())) + "至" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(mDataEntity.getEndTime()))); // 活动时间

                        //线下活动且有地址时显示地址
                        if ("off-line".equals(mDataEntity.getLine())) {
                            if (Utils.isNullAndEmpty(mDataEntity.getAddress())) {
                                rl_address_layout.setVisibility(View.GONE);
                            } else {
                                rl_address_layout.setVisibility(View.VISIBLE);
                                tv_site.setText(mDataEntity.getAddress());
                                tv_site.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        gpsPopwindow((String) mDataEntity.getLat(), (String) mDataEntity.getLng(), mDataEntity.getAddress());
                                    }
                                });
                            }
                        } else {
                            rl_address_layout.setVisibility(View.GONE);
                        }


                        if (Utils.isNullAndEmpty(mDataEntity.getSellerName())) {
                            tv_seller_name.setVisibility(View.GONE);
                        } else {
                            tv_seller_name.setVisibility(View.VISIBLE);
                            if (mDataEntity.getSellerName().contains(",")) {
                                String[] split = mDataEntity.getSellerName().split(",");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < split.length; i++) {
                                    if (i == 0) {
                                        stringBuilder.append(split[i]);
                                    } else {
                                        stringBuilder.append("\n").append(split[i]);
                                    }
                                }
                                tv_seller_name.setText(stringBuilder.toString());
                            } else {
                                tv_seller_name.setText(mDataEntity.getSellerName());
                            }
                        }
                        if ("gratis".equals(mDataEntity.getEnrollType()) || "sce_active".equals(mDataEntity.getEnrollType())) {
                            if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                                tv_money.setText("免费（需先支付定金" + mDataEntity.getPrice() + ",到场签到后退还）");
                            } else {
                                tv_money.setText("免费");
                            }
                        } else {
                            tv_money.setText("￥" + mDataEntity.getPrice() + "起");
                        }
                        tv_active_introduce.setText(Html.fromHtml(mDataEntity.getShortActiveDesc()));// 简介

                        //关注的人数和头像
                        if (mDataEntity.getHeadUrlList() != null && mDataEntity.getHeadUrlList().size() > 0) {
                            mList = new ArrayList<>();
                            mList.addAll(mDataEntity.getHeadUrlList());
                            mGrideAdapter = new ActiveFollowGridAdapter(ActiveDetailActivity.this, mList);
                            fxf_gv_view.setAdapter(mGrideAdapter);
                            if (mList.size() > 100) {
                                tv_follow_num.setText("99+");
                            } else {
                                tv_follow_num.setText("" + mDataEntity.getFavoriteCount());
                            }
                            tv_follow_count.setVisibility(View.VISIBLE);
                            rl_follow.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.VISIBLE);
                        } else {
                            tv_follow_count.setVisibility(View.GONE);
                            rl_follow.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                        }

                        // The follower caption wording differs slightly from the first callback's,
                        // so the visible caption also depends on which response came last.
                        tv_follow_count.setText(mDataEntity.getFavoriteCount() + "人报名");
                        tv_notice.setText(mDataEntity.getRuleDesc());// 购票须知

                        if (mDataEntity.isFavorite()) {
                            iv_collect.setImageResource(R.mipmap.collect_red_icon); // 收藏
                        } else {
                            iv_collect.setImageResource(R.mipmap.collect_icon);
                        }

                        if (mDataEntity.isSubstitute()) { // 是否可以替请
                            tv_sign_up.setVisibility(View.VISIBLE);
                        } else {
                            tv_sign_up.setVisibility(View.GONE);
                            tv_tag_enrollType.setVisibility(View.GONE);
                            ll_progress_layout.setVisibility(View.GONE);
                            tv_money_remind.setVisibility(View.GONE);
                            tv_money.setText("待定");
                        }

                        if (mDataEntity.isExtBaoMing()) {
                            tv_sign_up.setBackground(getResources().getDrawable(R.drawable.bg_item_red));
                            tv_sign_up.setEnabled(true);
                        } else {
                            tv_sign_up.setBackground(getResources().getDrawable(R.drawable.bg_item_gray));
                            tv_sign_up.setEnabled(false);
                            tv_sign_up.setText("报名结束");
                        }
                        // Same enroll-type handling as in the first callback; the null check keeps
                        // the switch from throwing on a missing type.
                        if (mDataEntity.getEnrollType() != null) {
                            enrollType = mDataEntity.getEnrollType();
                            Utils.loge(enrollType + "///" + getIntent().getStringExtra("sceId"));
                            switch (enrollType) {
                                case "normal":
                                case "gratis":
                                case "sce_active":
                                    if ("normal".equals(enrollType)) {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setVisibility(View.GONE);
                                    } else if ("gratis".equals(enrollType)) {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setText("免费");
                                    } else {
                                        ll_progress_layout.setVisibility(View.GONE);
                                        mJDAdverView.setVisibility(View.GONE);
                                        tv_money_remind.setVisibility(View.GONE);
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                        tv_tag_enrollType.setText("免费");
                                    }
                                    break;
                                case "crowdfunding":
                                    tv_tag_enrollType.setText("众筹");
                                    ll_progress_layout.setVisibility(View.VISIBLE);
                                    tv_money_remind.setVisibility(View.VISIBLE);

                                    tv_days_remaining.setText("剩余天数" + mDataEntity.getRemainingDays());
                                    tv_target_sign_up_count.setText("目标金额（￥）" + mDataEntity.getCrowdfundingPrice());
                                    tv_sign_up_count.setText("已支持" + mDataEntity.getNowCrowdfundingPrice());

                                    // Same rounding as above: a schedule of "0.456" shows 46%.
                                    double percentageNumberStr = Double.parseDouble(mDataEntity.getPercentumSchedule()) * 100;
                                    progressBar.setProgress(Integer.parseInt(String.valueOf(new DecimalFormat("######0").format(percentageNumberStr))));
                                    tv_sign_up_progress.setText(new DecimalFormat("######0").format(percentageNumberStr) + "%");
                                    getJDAViewData();

                                    if (mDataEntity.isShowCrowdfunding()) {
                                        ll_public_overflow_layout.setVisibility(View.VISIBLE);
                                        tv_text1.setText(mDataEntity.getYichuPrice() + "元");
                                        tv_text2.setText(mDataEntity.getCashbackPrice() + "元");
                                        tv_text3.setText(mDataEntity.getNowOrderCount() + "人");
                                        view1.setVisibility(View.VISIBLE);
                                        view2.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_public_overflow_layout.setVisibility(View.GONE);
                                    }
                                    break;
                                case "presell":
                                    tv_tag_enrollType.setText("预售");
                                    ll_progress_layout.setVisibility(View.VISIBLE);
                                    tv_days_remaining.setText("剩余天数" + mDataEntity.getRemainingDays());

                                    tv_target_sign_up_count.setText("目标人数（个）" + mDataEntity.getStartNumber());
                                    tv_sign_up_count.setText("已报名" + mDataEntity.getAlreadyNumber());
                                    double percentageNumberStrPreSale = Double.parseDouble(mDataEntity.getPercentumSchedule()) * 100;
                                    progressBar.setProgress(Integer.parseInt(String.valueOf(new DecimalFormat("######0").format(percentageNumberStrPreSale))));
                                    tv_sign_up_progress.setText(new DecimalFormat("######0").format(percentageNumberStrPreSale) + "%");

                                    mJDAdverView.setVisibility(View.GONE);
                                    tv_money_remind.setVisibility(View.GONE);
                                    ll_public_overflow_layout.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter over the PPT page fragments built in initData. As an inner class it holds a
     * reference to the activity; the list passed in is the current fragmentList.
     */
    public class FragmentVPAdapter extends FragmentPagerAdapter {

        private ArrayList<CoursePPTFragment> fragments;

        FragmentVPAdapter(FragmentManager supportFragmentManager, ArrayList<CoursePPTFragment> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        /**
         * Returning POSITION_NONE makes ViewPager treat every page as removed whenever the adapter
         * is notified, so all pages are recreated instead of reused.
         */
        @Override
        public int getItemPosition(Object object) {
            //强制FragmentViewPager刷新所有Fragment
            return POSITION_NONE;
        }
    }

    /**
     * Nearby activities are listed only when the screen was opened without a sceId; with a sceId
     * the section is hidden and no request is made. A reply with code "2000" refills the list, any
     * other code hides the section, and a null body leaves it as it was.
     */
    private void getNearActive() {
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
            tv_near_tag.setVisibility(View.VISIBLE);
            view_near_line.setVisibility(View.VISIBLE);
            hdlst.setVisibility(View.VISIBLE);
            String url = AllUrl.DEBUG + "/ffxl_active/nearby_list_202";
            // The user's coordinates come from the "lat" and "lng" entries of the USER_DATE
            // preferences.
            PostRequest post = OkGo.post(url).tag(this)
                    .params("userLat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("userLng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"));
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    if (s != null) {
                        Gson gson = new Gson();
                        activities_of_city activitiesOfCity = gson.fromJson(s, new TypeToken<activities_of_city>() {
                        }.getType());
                        if ("2000".equals(activitiesOfCity.getCode())) {
                            // nearActiveList is shared with the adapter and the click handler, so it
                            // is cleared and refilled in place rather than replaced. That keeps the
                            // positions the two use in line.
                            nearActiveList.clear();
                            nearActiveList.addAll(activitiesOfCity.getData());
                            mNearTheWindowAdapter.notifyDataSetChanged();
                        } else {
                            tv_near_tag.setVisibility(View.GONE);
                            view_near_line.setVisibility(View.GONE);
                            hdlst.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            tv_near_tag.setVisibility(View.GONE);
            view_near_line.setVisibility(View.GONE);
            hdlst.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the article linked to this activity. A successful reply with data shows and fills the
     * article block and attaches its click handlers. A successful reply without data changes
     * nothing, and an unsuccessful one hides the block. addLove(String) calls this again after
     * each like to refresh the count and state.
     */
    private void getRelatedArticle() {
        String url = AllUrl.DEBUG + "/ffxl_active/relevance_article";
        PostRequest post = OkGo.post(url).tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("activeId", id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ActiveDetailArticleBean mMyGongLueBean = new Gson().fromJson(s, ActiveDetailArticleBean.class);
                if (mMyGongLueBean.isSuccess()) {
                    if (mMyGongLueBean.getData() != null) {
                        mRelatedArticle = mMyGongLueBean.getData();
                        view3.setVisibility(View.VISIBLE);
                        rl_gong_lue_click_layout.setVisibility(View.VISIBLE);
                        rl_more_gong_lue.setVisibility(View.VISIBLE);
                        // The "more" link is shown and clickable only when isExtHaveReleList is
                        // true.
                        if (mRelatedArticle.isExtHaveReleList()) {
                            tv_more.setVisibility(View.VISIBLE);
                            rl_more_gong_lue.setEnabled(true);
                        } else {
                            tv_more.setVisibility(View.GONE);
                            rl_more_gong_lue.setEnabled(false);
                        }
                        tv_title.setText(mRelatedArticle.getTitle());
                        tv_support_count.setText("" + mRelatedArticle.getSupportCount());
                        tv_readcount.setText("" + mRelatedArticle.getReadCount());
                        // The image is loaded with the application instance rather than the
                        // activity, using the options from Utils.glideLoadApplyZhiJiao.
                        Glide.with(MyApplication.instance).load(mRelatedArticle.getImgUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_icon);

                        // flag is reset from the reply on every load: false when the article is
                        // already supported, true when it is not.
                        if (mRelatedArticle.isArticleSupport()) {
                            iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                            tv_support_count.setTextColor(getResources().getColor(R.color.app_color));
                            flag = false;
                        } else {
                            iv_love.setImageResource(R.mipmap.love);
                            flag = true;
                        }


                        // A tap flips flag and then calls addLove(String), which sends the new
                        // value as visible. An unsupported article has flag true, so the tap makes
                        // it false and the request carries visible=false.
                        ll_layout_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (flag) {
                                    flag = false;
                                    addLove(mRelatedArticle.getId());
                                } else {
                                    flag = true;
                                    addLove(mRelatedArticle.getId());
                                }
                            }
                        });
                        rl_more_gong_lue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActiveDetailActivity.this, ArticleTypeListActivity.class);
                                intent.putExtra("articleType", mRelatedArticle.getArticleType());
                                intent.putExtra("articleId", mRelatedArticle.getId());
                                intent.putExtra("sceId", getIntent().getStringExtra("sceId"));
                                startActivity(intent);
                            }
                        });
                        rl_gong_lue_click_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActiveDetailActivity.this, ArticleDetailsActivity.class);
                                intent.putExtra("articleId", mRelatedArticle.getId());
                                intent.putExtra("articleType", mRelatedArticle.getArticleType());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    rl_more_gong_lue.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    rl_gong_lue_click_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Sends the related article's like toggle with the current flag as visible. On code "2000" the
     * count's icon and colour are set from flag, and getRelatedArticle reloads the article, which
     * also resets flag from the reply.
     */
    private void addLove(String articleId) {
        String url = AllUrl.DEBUG + "/api_article/article_support";
        PostRequest post = OkGo.post(url).tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("articleId", articleId)
                .params("visible", flag);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("2000".equals(jsonObject.getString("code"))) {
                            if (flag) {
                                tv_support_count.setCompoundDrawables(getResources().getDrawable(R.mipmap.icon_consultant_detials_zan_chick), null, null, null);
                                tv_support_count.setTextColor(getResources().getColor(R.color.app_color));
                                getRelatedArticle();
                            } else {
                                tv_support_count.setCompoundDrawables(getResources().getDrawable(R.mipmap.love), null, null, null);
                                tv_support_count.setTextColor(getResources().getColor(R.color.all_six));
                                getRelatedArticle();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the crowdfunding contribution log for this activity; only the crowdfunding branch
     * calls it. A successful reply with entries shows the ticker and starts it with a new adapter,
     * an empty one hides it, and an unsuccessful one leaves it as it was.
     */
    private void getJDAViewData() {
        PostRequest post = OkGo.post(AllUrl.CROWD_FUNDING_JDA_VIEW_URL).tag(this)
                .params("activeId", id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CrowdFundingLogListBean bean = new Gson().fromJson(s, CrowdFundingLogListBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mJDAdverView.setVisibility(View.VISIBLE);
                        List<CrowdFundingLogListBean.DataEntity> mDatas = new ArrayList<>();
                        mDatas.addAll(bean.getData());
                        ActiveDetailJDAViewAdapter mAdapter = new ActiveDetailJDAViewAdapter(mDatas);
                        mAdapter.setContext(ActiveDetailActivity.this);
                        mJDAdverView.setAdapter(mAdapter);
                        mJDAdverView.start();
                    } else {
                        mJDAdverView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Dispatches clicks for the back arrow, the image/text button, sign-up, phone, favourite and
     * share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.btn_look_image_and_text:
                // The detail page address is the image/text URL base with the activity id
                // appended, passed under the "desc" extra.
                startActivity(new Intent(this, Graphic_detailsActivity.class).putExtra("desc", AllUrl.LOOK_IMAGE_TEXT_DETAIL_URL + id));
                break;
            case R.id.tv_sign_up:
                // When YeWuBaseUtil.isNeedFangBaoClick() returns true, the tap is dropped before
                // any other check.
                if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                    return;
                }
                // A user without an id is sent to login. Otherwise sign-up waits for detail data,
                // refuses a second sign-up when getExtSceBuy is true, and opens the sign-up screen
                // with the activity's details.
                if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (mDataEntity == null) {
                        return;
                    }
                    if (mDataEntity.getExtSceBuy() != null && mDataEntity.getExtSceBuy()) {
                        Utils.showToast(mContext, "您已经报过名了");
                    } else {
                        // Without a sceId anyone may go on to sign up. With a sceId, sign-up opens
                        // only when getExtFree is true and the sceId is forwarded; otherwise a
                        // no-permission toast appears.
                        if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                            startActivity(new Intent(this, INeedSignUpActivity.class)
                                    .putExtra("id", id)
                                    .putExtra("activeName", mDataEntity.getActiveName())
                                    .putExtra("activeImg", mDataEntity.getActiveImg1())
                                    .putExtra("sellerId", mDataEntity.getSellerId())
                                    .putExtra("desc", mDataEntity.getShortActiveDesc())
                                    .putExtra("enrollType", mDataEntity.getEnrollType()));
                        } else {
                            if (mDataEntity.getExtFree() != null && mDataEntity.getExtFree()) {
                                startActivity(new Intent(this, INeedSignUpActivity.class)
                                        .putExtra("id", id)
                                        .putExtra("activeName", mDataEntity.getActiveName())
                                        .putExtra("activeImg", mDataEntity.getActiveImg1())
                                        .putExtra("sellerId", mDataEntity.getSellerId())
                                        .putExtra("desc", mDataEntity.getShortActiveDesc())
                                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                        .putExtra("enrollType", mDataEntity.getEnrollType()));
                            } else {
                                Utils.showToast(mContext, "你没有权限参加此活动");
                            }
                        }
                    }
                }
                break;
            case R.id.ll_call_phone:
                // Dials a fixed service number through Utils.callPhone.
                Utils.callPhone(mContext, "400-000-0000");
                break;
            case R.id.ll_layout_collect:
                // Here an empty id or "0" counts as not logged in. The login screen is started
                // with this activity's own intent retargeted, so its extras, such as id and sceId,
                // go along with it.
                String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
                if ("".equals(userId) || "0".equals(userId)) {
                    Intent intent = getIntent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    collectActive();
                }
                break;
            case R.id.ll_share_layout:
                shareActive();
                break;
            default:
                break;

        }
    }

    /**
     * Toggles the favourite from the current isFavorite: a favourited activity is removed,
     * otherwise it is added. On code "2000" it shows a toast and calls initData, so both detail
     * requests run again and the icon follows the new state. Nothing happens before detail data
     * has arrived.
     */
    private void collectActive() {
        if (mDataEntity != null) {
            if (mDataEntity.isFavorite()) {
                PostRequest request = OkGo.post(AllUrl.ACTIVE_COLLECT_DELETE_URL).tag(this)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("sourceId", id);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Toast.makeText(ActiveDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                    initData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                PostRequest request = OkGo.post(AllUrl.ACTIVE_COLLECT_URL).tag(this)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("sourceId", id);
                request.execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Toast.makeText(ActiveDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    initData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Prepares the share payload from the detail data and opens the share dialog. The image falls
     * back to the default share logo when the first activity image is null or empty, and the text
     * is the short description with its HTML tags removed by Utils.delHTMLTag.
     */
    private void shareActive() {
        if (mDataEntity == null) {
            return;
        }
        title = "我在示例平台看到一个有趣的活动：" + mDataEntity.getActiveName();
        shareurl = AllUrl.ACTIVE_DETAIL_SHAR_URL + id;
        if (Utils.isNullAndEmpty(mDataEntity.getActiveImg1())) {
            imageUrl = Constants.SHARE_LOGO_IMG;
        } else {
            imageUrl = mDataEntity.getActiveImg1();
        }
        text = Utils.delHTMLTag(mDataEntity.getShortActiveDesc());
        shareDiaog = new ShareUrlDiaog(mContext);
        shareDiaog.builder().show();
        shareDiaog.setShareClickListener(shareClickListener);
    }

    /**
     * Each share channel passes the four fields set by shareActive; saveToPhone instead hands the
     * URL to ShareUtils.copyUrl and shows a toast.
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
     * Result listener passed to every ShareUtils share call; it only shows a success, failure or
     * cancel toast.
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
     * Offers map navigation to the activity's address. The popup is created once and reused, but
     * its content view is inflated fresh on each call, so the map buttons capture this call's lat,
     * lng and address. It is shown at the bottom of the root layout.
     */
    private void gpsPopwindow(String lat, String lng, String address) {
        View popView = getLayoutInflater().inflate(R.layout.pop_room_gps_list, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(Drawable.createFromPath("#55000000"));
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        }
        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
        TextView tv_bai_du_map = popView.findViewById(R.id.tv_bai_du_map);
        TextView tv_google_map = popView.findViewById(R.id.tv_google_map);
        TextView tv_gao_de_map = popView.findViewById(R.id.tv_gao_de_map);
        // Each option hands the coordinates and address to the matching Utils navigation helper.
        tv_bai_du_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.baiduMapDaoHang(ActiveDetailActivity.this, lat, lng, address);
            }
        });
        tv_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.googleMapDaoHang(ActiveDetailActivity.this, lat, lng, address);
            }
        });
        tv_gao_de_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.gaodeMapDaoHang(ActiveDetailActivity.this, lat, lng, address);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all_layout), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    //评论成功回调更新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the comment screen (request 16) reloads the comments,
        // starting again from page 1; other results and request codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    //更新数据
                    pageNo = 1;
                    getPingLunData();
                    break;
            }
        }
    }

    /**
     * pageNo is advanced before the request, and getMoreData steps it back on failure. A failed
     * page 3 returns pageNo to 2, so the next attempt asks for page 3 again.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    /**
     * Same query as getPingLunData for the page in pageNo, but the rows are appended. A non-empty
     * page completes the load-more and an empty page ends it. An unsuccessful reply or a network
     * error counts as a failure the user can retry.
     */
    private void getMoreData() {
        String url = AllUrl.DEBUG + "/ambitus/active_estimate_list";
        PostRequest post = OkGo.post(url);
        post.params("sourceId", getIntent().getStringExtra("id"));
        post.params("sceId", getIntent().getStringExtra("sceId"));
        post.params("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        post.params("sourceType", "active");
        post.params("pageNo", pageNo);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean bean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mBaseQuickAdapter.addData(bean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
