/*
 * Builds the app's home screen: a banner carousel, a floating ad, horizontal recommended
 * activities, a course grid, an article list and shortcut tiles that open other screens. initView
 * wires the views and sends the first round of server requests. Later rounds come from onResume
 * (only once the fragment has been stopped) and from pull-to-refresh. 1200 ms after the view is
 * created, a Handler message either plays the mood card animation, at most once a day for a
 * logged-in user, or shows a login popup. Every request is tagged with the fragment, so
 * onDestroyView cancels them all at once.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.ArticleDetailsActivity;
import com.raldara.activity.Audio.AudioActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MatchConsultantActivity;
import com.raldara.activity.MoreJingPinKechenActivity;
import com.raldara.activity.OuterAdverActivity;
import com.raldara.activity.SearchActivity;
import com.raldara.activity.TuiJianActiveActivity;
import com.raldara.activity.add_activity.Coupons_Activity;
import com.raldara.activity.add_activity.Psychological_tests_Activity;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.activity.add_activity.consulting_Activity;
import com.raldara.activity.room.AdvisoryRoomMapListActivity;
import com.raldara.adapter.ArticleMainFragmentAdapter;
import com.raldara.adapter.ExcellentCourseGridViewAdapter;
import com.raldara.adapter.MainFragmentGridViewAdapter;
import com.raldara.bean.AdvertismentBean;
import com.raldara.bean.ExcellentCourseBean;
import com.raldara.bean.ExquisiteArticleBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.FeiXiaoFanGridView;
import com.raldara.customview.FeiXiaoFanListView;
import com.raldara.entity.activities_of_city;
import com.raldara.entity.url_img_list;
import com.raldara.globals.MyApplication;
import com.raldara.utils.EndlessRecyclerOnScrollListener;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment2 extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds one "yyyy-MM-dd" SimpleDateFormat per thread, created lazily by getDateFormat.
     * SimpleDateFormat keeps mutable parse state, so IsToday, a static method, does not share one
     * instance across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    /**
     * Banner image URLs, in the same order as the banner list they came from; cleared and refilled
     * on each banner response.
     */
    private List<String> images = new ArrayList<>();
    private MoodCardFragment moodCardFragment;
    private FragmentManager mFragmentManager;
    private FrameLayout mFrameLayout;
    private ImageView iv_mood_card_delete;
    private SimpleDraweeView iv_img4;
    private SimpleDraweeView iv_img5;
    private SimpleDraweeView iv_img6;
    private RelativeLayout rl_layout;
    private TextView header_center;
    private ImageView iv_left_img;
    private LinearLayout header_left;

    private FeiXiaoFanGridView fxf_gv_excellent_course;
    private MainFragmentGridViewAdapter mGridViewAdapter;
    private ExcellentCourseGridViewAdapter excellentCourseGridViewAdapter;
    private List<ExcellentCourseBean.DataEntity> mEntityList;

    private FeiXiaoFanListView fflv_view;
    private ArticleMainFragmentAdapter mArticleMainFragmentAdapter;
    private Banner banner;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView ivInviteAPrize;
    private Intent mIntent;
    private List<ExquisiteArticleBean.DataEntity> mExquisiteArticleBeanList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    PopupWindow pw;
    private PopupWindow mPopupWindow;
    private SharedPreferences.Editor editor;
    private RelativeLayout tv_search_rlt;
    private url_img_list list;
    private TextView tuijianhuodong;
    private RecyclerView ffgv_view;
    private LinearLayout ll_cuimian;
    private LinearLayout ll_zhumian;
    private LinearLayout ll_zhumian_2;
    private LinearLayout ll_cuimian_3;
    private LinearLayout ll_layout;
    private TextView tv_left_right;
    private LinearLayout ll_release;
    private LinearLayout ll_release_1;
    private ImageView tv_mood_card;
    private LinearLayout f_bujulyt;
    private TextView f_viewCount0;
    private TextView f_viewCount1;
    private TextView f_viewCount2;
    private TextView f_address0;
    private TextView f_address1;
    private TextView f_address2;
    private TextView f_activeName0;
    private TextView f_activeName1;
    private TextView f_activeName2;
    private activities_of_city list_activities_city;
    /**
     * Root view of this fragment, kept so popups started outside onCreateView (pu, the first-run
     * popup) have an anchor to show against.
     */
    private View v;
    private int key;
    private List<activities_of_city.DataEntity> listis;
    private AnimationSet set;

    /**
     * Set in onStop and never cleared here, so every onResume after the first stop refetches
     * activities, courses and articles.
     */
    private boolean hasStopped = false;

    /**
     * Marks that the fragment has been stopped, so the next onResume knows the lists may need
     * reloading.
     */
    @Override
    public void onStop() {
        super.onStop();
        hasStopped = true;
        banner.startAutoPlay();
    }

    /**
     * Cancelling by this tag drops every pending request sent in this class, because each one is
     * tagged with this fragment; their callbacks then no longer touch views that are being torn
     * down.
     */
    @Override
    public void onDestroyView() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Restarts the banner auto-play and checks the login state on every resume. The three list
     * fetches are skipped on the first resume, because initView has just sent them.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        // Sent on every resume, unlike the fetches below, which depend on hasStopped.
        OkGo.<String>post(AllUrl.QIANG_ZHI_CHONG_XING_LOGIN_URL)
                .tag(this)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (s != null) {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Only the response code "3068" acts here: the stored user's id is
                                // set to "", which the logged-in checks in the handler and mood
                                // card code read as no user. Any other code, or a body that is not
                                // JSON, leaves the user untouched.
                                if ("3068".equals(code)) {
                                    UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                                    userInfo.id = "";
                                    YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // False on the first resume after onCreateView, so initView's own requests are not
        // repeated; true after any stop.
        if (hasStopped) {
            OkGo.<String>post(AllUrl.MAIN_TUI_JIAN_ACTIVE_URL)
                    .tag(this)
                    .params("pageSize", "5")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                Gson gson = new Gson();
                                list_activities_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                                }.getType());
                                // Only code "2000" updates the list. With a null data array,
                                // listis stays empty and the carousel is cleared rather than left
                                // stale.
                                if ("2000".equals(list_activities_city.getCode())) {
                                    f_bujulyt.setVisibility(View.VISIBLE);
                                    listis = new ArrayList<>();
                                    if (list_activities_city.getData() != null) {
                                        listis.addAll(list_activities_city.getData());
                                    }
                                    // setNewData hands the fresh list to the adapter that initView
                                    // already attached to ffgv_view, so no new adapter or
                                    // setAdapter call is needed here.
                                    mBaseQuickAdapter.setNewData(listis);
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            OkGo.<String>post(AllUrl.EXCELLENT_COURSE_URL)
                    .tag(this)
                    .params("pageSize", "5")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                Gson gson = new Gson();
                                ExcellentCourseBean excellentCourseBean = gson.fromJson(s, new TypeToken<ExcellentCourseBean>() {
                                }.getType());
                                // Unlike the initView version, this path builds a new grid adapter
                                // even when data is empty, so an empty response clears the course
                                // grid.
                                if ("2000".equals(excellentCourseBean.getCode())) {
                                    f_bujulyt.setVisibility(View.VISIBLE);
                                    mEntityList = new ArrayList<>();
                                    if (excellentCourseBean.getData() != null) {
                                        mEntityList.addAll(excellentCourseBean.getData());
                                    }
                                    excellentCourseGridViewAdapter = new ExcellentCourseGridViewAdapter(getActivity(), mEntityList);
                                    fxf_gv_excellent_course.setAdapter(excellentCourseGridViewAdapter);
                                }
                            }
                        }
                    });

            // The article list is reloaded through the same method that initView and onRefresh
            // use.
            getExquisiteArticleBeanList();
        }
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. The worker thread in
     * onCreateView posts "1" here after 1200 ms; it is ignored once the view is gone, as when the
     * user has left the screen by then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the "1" message from onCreateView's worker thread is handled. getView() is null
            // once the view has been destroyed, so a message that arrives late does nothing.
            if (msg.obj.equals("1") && getView() != null) {
                // A user counts as logged in when the id is non-empty, non-null and not "0";
                // anyone else gets the login popup in the else branch.
                if (!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id != null && !"0".equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                    try {
                        // The stored value defaults to "string_time" when nothing was saved.
                        // Parsing that throws ParseException, which is caught here, so isFlag
                        // keeps its earlier value (false at first) and the mood card is shown.
                        isFlag = IsToday(MyTools.getSharePreStr(getActivity(), "STRING_TIME", "string_time"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The card plays only when the last saved show time is not today. getTime then
                    // getJudgetoDay save the current time, so a second check on the same day finds
                    // it and skips the animation.
                    if (isFlag == false) {
                        // A fresh set keeps chickAnimation from adding its scale and rotation to
                        // animations left over from an earlier run.
                        set = new AnimationSet(true);
                        chickAnimation();
                        getTime();
                        getJudgetoDay();
                    }
                } else {
                    pu(v);
                }
            }
        }
    };
    /**
     * Result of the last IsToday check on the saved show time; shared between handler runs, so a
     * failed parse leaves the previous answer in place.
     */
    private boolean isFlag = false;
    /**
     * Current time in "yyyy-MM-dd HH:mm:ss" form, written by getTime and then read and saved by
     * getJudgetoDay; getTime must run first.
     */
    private String str;

    /**
     * Captures the current moment as text so getJudgetoDay can store it as the last day the mood
     * card was shown.
     */
    private void getTime() {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        str = sd.format(date); // 时间
    }

    /**
     * Saves str only when it parses as today. Because str holds the current time, the check passes
     * in practice and the preference is updated.
     */
    private void getJudgetoDay() {
        try {
            boolean today = IsToday(str);
            if (today) {
                MyTools.putSharePre(getActivity(), "STRING_TIME", "string_time", str);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares calendar year and day of year with the device clock in the default time zone. For
     * example, if the input falls on day 64 and today is day 64 of the same year, num is 0 and the
     * result is true. The same day number in a different year gives false. Text that does not
     * start with a "yyyy-MM-dd" date throws ParseException to the caller.
     */
    public static boolean IsToday(String inputJudgeDate) throws ParseException {
        boolean flag = false;
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        // parse(String) reads from the start of the text and ignores what follows, so "yyyy-MM-dd
        // HH:mm:ss" values written by getTime are read by their date part only.
        cal.setTime(getDateFormat().parse(inputJudgeDate) );
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int dayWhichIsInputData = cal.get(Calendar.DAY_OF_YEAR);//输入日期是一年的第几天
            int dayOfNow = pre.get(Calendar.DAY_OF_YEAR);//今天是是一年的第几天
            int num = dayWhichIsInputData - dayOfNow;
            if (num == 0) {
                flag = true;//输入日期在今天
            }
        }
        return flag;
    }
    /**
     * Returns the calling thread's own formatter and creates it on first use, so repeated calls on
     * one thread reuse a single instance.
     */
    public static SimpleDateFormat getDateFormat() {
        if(null == DateLocal.get()){
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd"
                    , Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * Inflates the layout, opens the "share" preferences used by the first-run popup, wires every
     * view through initView, then starts a short-lived thread that triggers the handler's login
     * and mood card check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied
        // against the container.
        v = inflater.inflate(R.layout.activity_main2, null);
        sharedPreferences = this.getActivity().getSharedPreferences("share",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        initView(v);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 1200 ms delay runs on a background thread so the UI thread is not
                    // blocked; the handler then does the UI work on its own looper.
                    Thread.sleep(1200);
                    Message message = Message.obtain();
                    message.obj = "1";
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return v;
    }

    /**
     * Looks up views, attaches listeners and adapters, and sends the first requests for the
     * floating ad, banner, activities, courses and articles. mBaseQuickAdapter is a field
     * initializer, so it already exists when it is attached here.
     */
    private void initView(View v) {

        mIntent = new Intent();

        mFrameLayout = (FrameLayout) v.findViewById(R.id.fl_container);
        mFrameLayout.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        banner = (Banner) v.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(3000);
        ScrollView scrollView = (ScrollView) v.findViewById(R.id.scroll_view);
        // OnScrollChangeListener exists only from API 23, so the check uses View's own
        // availability. On API 22 the call is skipped and the floating ad never shifts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling more than 15 px between two events in either direction pulls the
                    // floating ad fully into view; smaller steps push it 40 px right. For example,
                    // scrollY going from 100 to 120 (a change of 20) calls translateLeft, while
                    // 100 to 110 calls translateRight.
                    if (oldScrollY < scrollY && scrollY - oldScrollY > 15) {
                        translateLeft();
                    } else if (oldScrollY > scrollY && oldScrollY - scrollY > 15) {
                        translateLeft();
                    } else {
                        translateRight();
                    }
                }
            });
        }

        rl_layout = (RelativeLayout) v.findViewById(R.id.rl_layout);
        RelativeLayout rl_layout_tui = (RelativeLayout) v.findViewById(R.id.rl_layout_tui);
        rl_layout_tui.setOnClickListener(this);

        iv_mood_card_delete = (ImageView) v.findViewById(R.id.iv_mood_card_delete);
        iv_mood_card_delete.setOnClickListener(this);

        ivInviteAPrize = (ImageView) v.findViewById(R.id.iv_invite_a_prize);
        ivInviteAPrize.setOnClickListener(this);
        mFrameLayout = (FrameLayout) v.findViewById(R.id.fl_container);
        ll_layout = (LinearLayout) v.findViewById(R.id.ll_layout);
        tv_mood_card = (ImageView) v.findViewById(R.id.tv_mood_card);
        tv_mood_card.setOnClickListener(this);

        ffgv_view = (RecyclerView) v.findViewById(R.id.ffgv_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ffgv_view.setLayoutManager(mLinearLayoutManager);
        // The adapter starts empty; the activities response fills it later through setNewData.
        ffgv_view.setAdapter(mBaseQuickAdapter);

        fxf_gv_excellent_course = (FeiXiaoFanGridView) v.findViewById(R.id.fxf_gv_excellent_course);
        tv_left_right = (TextView) v.findViewById(R.id.tv_left_right);
        RelativeLayout more_jingping = (RelativeLayout) v.findViewById(R.id.rl_excellent_course);
        more_jingping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreJingPinKechenActivity.class);
                startActivity(intent);
            }
        });

        fflv_view = (FeiXiaoFanListView) v.findViewById(R.id.fflv_view);
        mArticleMainFragmentAdapter = new ArticleMainFragmentAdapter(getActivity());
        // The request is sent before the adapter is attached on the next line. That is fine only
        // because the result comes back in a later callback, after setAdapter has run.
        getExquisiteArticleBeanList();
        fflv_view.setAdapter(mArticleMainFragmentAdapter);
        fflv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                // Positions map straight into mExquisiteArticleBeanList, so this list and the
                // adapter's data must always be replaced together, as getExquisiteArticleBeanList
                // does.
                intent.putExtra("articleId", mExquisiteArticleBeanList.get(position).getId());
                intent.putExtra("articleType", mExquisiteArticleBeanList.get(position).getArticleType());
                startActivity(intent);
            }
        });

        //推荐活动
        tuijianhuodong = (TextView) v.findViewById(R.id.tuijianhuodong);
        tuijianhuodong.setOnClickListener(this);

        //搜索
        tv_search_rlt = (RelativeLayout) v.findViewById(R.id.tv_search_rlt);
        tv_search_rlt.setOnClickListener(this);

        ll_release = (LinearLayout) v.findViewById(R.id.ll_release);
        ll_release.setOnClickListener(this);
        ll_release_1 = (LinearLayout) v.findViewById(R.id.ll_release_1);
        ll_release_1.setOnClickListener(this);

        // Container shown by any successful activities or courses response; each response makes it
        // visible and none hides it again.
        f_bujulyt = (LinearLayout) v.findViewById(R.id.f_bujulyt);

        ll_zhumian_2 = (LinearLayout) v.findViewById(R.id.ll_zhumian_2);
        ll_zhumian_2.setOnClickListener(this);
        ll_cuimian_3 = (LinearLayout) v.findViewById(R.id.ll_cuimian_3);
        ll_cuimian_3.setOnClickListener(this);
        ll_cuimian = (LinearLayout) v.findViewById(R.id.ll_cuimian);
        ll_cuimian.setOnClickListener(this);
        ll_zhumian = (LinearLayout) v.findViewById(R.id.ll_zhumian);
        ll_zhumian.setOnClickListener(this);

        // 悬浮广告
        OkGo.<String>post(AllUrl.ADVERTISEMENT_URL)
                .tag(this)
                .params("adType", "suspension_page")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The floating ad is shown only when the response succeeds with data and a
                        // non-empty small image URL; otherwise the icon is hidden. The click
                        // target comes from urlType.
                        AdvertismentBean advertismentBean = new Gson().fromJson(s, AdvertismentBean.class);
                        if (advertismentBean.isSuccess() && advertismentBean.getData() != null) {
                            final AdvertismentBean.DataEntity entity = advertismentBean.getData();
                            if (entity.getAdImgSmall() != null && !"".equals(entity.getAdImgSmall())) {
                                ivInviteAPrize.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(entity.getAdImgSmall()).apply(Utils.glideLoadApplyZhiJiao()).into(ivInviteAPrize);
                                // For a urlType other than "inner" or "outer", the listener from
                                // initView stays in place, and onClick has no case for this view,
                                // so a tap only resets the animation set.
                                switch (entity.getUrlType()) {
                                    case "inner":
                                        ivInviteAPrize.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // adUrl carries the target id, and innerType chooses
                                                // between a test, counselor or activity detail
                                                // screen. Any other innerType leaves the tap with no
                                                // effect.
                                                if ("test_detail".equals(entity.getInnerType())) {
                                                    startActivity(new Intent(getActivity(), Taste_test_Activity.class).putExtra("testId", entity.getAdUrl()));
                                                } else if ("conselor_detail".equals(entity.getInnerType())) {
                                                    startActivity(new Intent(getActivity(), ConselorDetailsActivity.class).putExtra("counselorId", entity.getAdUrl()));
                                                } else if ("active_detail".equals(entity.getInnerType())) {
                                                    startActivity(new Intent(getActivity(), ActiveDetailActivity.class).putExtra("id", entity.getAdUrl()));
                                                }
                                            }
                                        });
                                        break;
                                    // External ads open OuterAdverActivity with the ad URL and the
                                    // ad's name.
                                    case "outer":
                                        ivInviteAPrize.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(getActivity(), OuterAdverActivity.class)
                                                        .putExtra("adUrl", entity.getAdUrl())
                                                        .putExtra("name", entity.getName()));
                                            }
                                        });
                                        break;
                                }
                            } else {
                                ivInviteAPrize.setVisibility(View.GONE);
                            }
                        }
                    }
                });

        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_banner/list")
                .tag(this)
                .params("type", "home_page")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            list = gson.fromJson(s, new TypeToken<url_img_list>() {
                            }.getType());
                            // An empty or missing banner list leaves the banner as it was; images
                            // is rebuilt only when there is at least one entry.
                            if (list.getData() != null && list.getData().size() > 0) {
                                final List<url_img_list.DataEntity> bannerList = list.getData();
                                // Clearing first keeps URLs from an earlier response out of the
                                // new carousel, so images and bannerList keep the same indexes.
                                images.clear();
                                for (int i = 0; i < bannerList.size(); i++) {
                                    images.add(bannerList.get(i).getHrefImg());
                                }
                                banner.setImages(images);
                                banner.setBannerAnimation(Transformer.ScaleInOut);
                                banner.setOnBannerClickListener(new OnBannerClickListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The listener's position is one higher than the list
                                        // index, so subtracting 1 reads the tapped entry: position
                                        // 1 reads bannerList element 0.
                                        String mediaType = bannerList.get(position - 1).getMediaType();
                                        String hrefUrl = bannerList.get(position - 1).getHrefUrl();
                                        String urlType = bannerList.get(position - 1).getUrlType();
                                        // "inner" entries choose a consult, test or activity
                                        // detail screen by mediaType and pass hrefUrl as the id;
                                        // "outer" entries open hrefUrl in OuterAdverActivity with
                                        // an empty title. Other values do nothing.
                                        switch (urlType) {
                                            case "inner":
                                                if ("consult".equals(mediaType)) {
                                                    Intent intent = new Intent(getActivity(), ConselorDetailsActivity.class);
                                                    intent.putExtra("counselorId", hrefUrl);
                                                    startActivity(intent);
                                                } else if ("test".equals(mediaType)) {
                                                    Intent intent = new Intent(getActivity(), Taste_test_Activity.class);
                                                    intent.putExtra("testId", hrefUrl);
                                                    startActivity(intent);
                                                } else if ("active".equals(mediaType)) {
                                                    Intent intent = new Intent(getActivity(), ActiveDetailActivity.class);
                                                    intent.putExtra("id", hrefUrl);
                                                    startActivity(intent);
                                                }
                                                break;
                                            case "outer":
                                                Intent intent = new Intent(getActivity(), OuterAdverActivity.class);
                                                intent.putExtra("adUrl", bannerList.get(position - 1).getHrefUrl());
                                                intent.putExtra("name", "");
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                // start() is called only after the images, animation and click
                                // listener are set, so the carousel starts with its full setup.
                                banner.start();
                            }
                        }
                    }
                });
        OkGo.<String>post(AllUrl.MAIN_TUI_JIAN_ACTIVE_URL)
                .tag(this)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            list_activities_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                            }.getType());
                            // Code "2000" replaces the carousel data; other codes leave the
                            // current items.
                            if ("2000".equals(list_activities_city.getCode())) {
                                f_bujulyt.setVisibility(View.VISIBLE);
                                listis = new ArrayList<>();
                                if (list_activities_city.getData() != null) {
                                    listis.addAll(list_activities_city.getData());
                                }
                                mBaseQuickAdapter.setNewData(listis);
                                // Attaching the adapter again makes the RecyclerView rebind from
                                // scratch with the new list.
                                ffgv_view.setAdapter(mBaseQuickAdapter);
                            }
                        }
                    }
                });
        // Reaching the end of the horizontal carousel does not page in more items; it opens the
        // full recommended activities screen instead.
        ffgv_view.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                Intent intent = new Intent(getActivity(), TuiJianActiveActivity.class);
                startActivity(intent);
            }
        });
        OkGo.<String>post(AllUrl.EXCELLENT_COURSE_URL)
                .tag(this)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            ExcellentCourseBean excellentCourseBean = gson.fromJson(s, new TypeToken<ExcellentCourseBean>() {
                            }.getType());
                            if ("2000".equals(excellentCourseBean.getCode())) {
                                f_bujulyt.setVisibility(View.VISIBLE);
                                if (excellentCourseBean.getData() != null) {
                                    // In this first load, the course grid gets an adapter only
                                    // when the list is non-empty, so an empty response leaves the
                                    // grid without one.
                                    if (excellentCourseBean.getData().size() > 0) {
                                        mEntityList = new ArrayList<>();
                                        mEntityList.addAll(excellentCourseBean.getData());
                                        excellentCourseGridViewAdapter = new ExcellentCourseGridViewAdapter(getActivity(), mEntityList);
                                        fxf_gv_excellent_course.setAdapter(excellentCourseGridViewAdapter);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds one recommended activity card. It is created with the fragment, before any view
     * exists, which is why initView and the response callbacks can use it directly.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<activities_of_city.DataEntity, BaseViewHolder>(R.layout.item_mainfragment) {
        @Override
        protected void convert(BaseViewHolder helper, final activities_of_city.DataEntity item) {
            SimpleDraweeView my_image_view = helper.getView(R.id.my_image_view);
            ImageView iv_state = helper.getView(R.id.iv_state);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_money = helper.getView(R.id.tv_money);

            TextView yulang = helper.getView(R.id.yulang);

            // Concatenating with "" turns the view count into text so it goes to
            // setText(CharSequence) and is not mistaken for a resource id.
            yulang.setText(item.getViewCount() + "");

            tv_classname.setText(item.getActiveName());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // getBeginTime is used as epoch milliseconds; a new formatter per card gives
            // "yyyy/MM/dd" text.
            tv_date.setText(simpleDateFormat.format(new Date(item.getBeginTime())));
            // Price text: when isSubstitute is false the price shows as pending; otherwise
            // enrollType "gratis" shows free, and anything else shows the price followed by the
            // "starting from" marker.
            if (!item.isSubstitute()) {
                tv_money.setText("￥待定");
            } else {
                if ("gratis".equals(item.getEnrollType())) {
                    tv_money.setText("￥免费");
                } else {
                    tv_money.setText("￥" + item.getPrice() + "起");
                }
            }
            // enrollType and activeStatus default to "" so the contains checks below do not fail
            // on null fields.
            String enrollType = "";
            if (item.getEnrollType() != null) {
                enrollType = item.getEnrollType();
            }
            String activeStatus = "";
            if (item.getActiveStatus() != null) {
                activeStatus = item.getActiveStatus().toString();
            }
            // Ended activities and free ones ("gratis") both get the mian_f badge; every other
            // card gets jing_f.
            if (activeStatus.contains("end")) {
                iv_state.setImageResource(R.mipmap.mian_f);
            } else {
                if (enrollType.contains("gratis")) {
                    iv_state.setImageResource(R.mipmap.mian_f);
                } else {
                    iv_state.setImageResource(R.mipmap.jing_f);
                }
            }
            my_image_view.setImageURI(Uri.parse(item.getActiveImg1()));
            my_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The activity id is passed under "id", the same key the banner and ad routes
                    // use for ActiveDetailActivity.
                    bundle.putString("id", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    };

    /**
     * Loads the article list. Any success response stops the refresh spinner. Code "2000" replaces
     * both the list field and the adapter data, so item clicks keep indexing the rows on screen;
     * other codes show the server message as a Toast.
     */
    private void getExquisiteArticleBeanList() {
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_banner/article_list")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ExquisiteArticleBean mExquisiteArticleBean = new Gson().fromJson(s, ExquisiteArticleBean.class);
                        // The null check covers a response arriving before initView has found the
                        // layout.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Gson returns null for an empty body, which skips both the update and the
                        // Toast.
                        if (mExquisiteArticleBean != null) {
                            if ("2000".equals(mExquisiteArticleBean.getCode())) {
                                mExquisiteArticleBeanList = mExquisiteArticleBean.getData();
                                mArticleMainFragmentAdapter.setDatas(mExquisiteArticleBeanList);
                            } else {
                                Toast.makeText(getActivity(), mExquisiteArticleBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Errors go only to the base callback, so the current list and spinner state
                    // stay as they are.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A new empty set per click means chickAnimation or pullAnimation fills it with only their
        // own two animations.
        set = new AnimationSet(true);
        switch (v.getId()) {
            case R.id.iv_match_consultant://匹配咨询师
                mIntent.setClass(getActivity(), MatchConsultantActivity.class);
                startActivity(mIntent);
                break;
            // ll_release, ll_cuimian and ll_zhumian all open AudioActivity and differ only in
            // audioTag (1, 2 or 3). mIntent is shared by all branches, and setClass only changes
            // the target, so extras added by earlier clicks stay on it.
            case R.id.ll_release:
                mIntent.setClass(getActivity(), AudioActivity.class);
                mIntent.putExtra("audioTag", 1);
                startActivity(mIntent);
                break;
            case R.id.ll_cuimian:
                mIntent.setClass(getActivity(), AudioActivity.class);
                mIntent.putExtra("audioTag", 2);
                startActivity(mIntent);
                break;
            case R.id.ll_zhumian:
                mIntent.setClass(getActivity(), AudioActivity.class);
                mIntent.putExtra("audioTag", 3);
                startActivity(mIntent);
                break;
            case R.id.ll_cuimian_3:
                mIntent.setClass(getActivity(), Psychological_tests_Activity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_zhumian_2://咨询
                mIntent.setClass(getActivity(), consulting_Activity.class);
                startActivity(mIntent);
                break;
            // Close button of the login popup from pu(): it dismisses the popup, drops the
            // reference so later checks see no popup, and restores full window brightness.
            case R.id.grt_destruction:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing((float) 1.0);
                }
                break;
            // Login button of the same popup: it opens LoginActivity first, then closes the popup
            // the same way as the close button.
            case R.id.img_grt:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing((float) 1.0);
                }
                break;
            case R.id.ll_release_1://可预约的咨询室
                mIntent.setClass(getActivity(), AdvisoryRoomMapListActivity.class);
                startActivity(mIntent);
                break;
            // Both the delete icon and a tap on the card container fold the mood card away.
            case R.id.iv_mood_card_delete:
                pullAnimation();
                break;
            case R.id.fl_container:
                pullAnimation();
                break;
            // Opening the card by hand plays the same animation as the daily automatic showing,
            // without the once-a-day check.
            case R.id.tv_mood_card:
                chickAnimation();
                break;
            case R.id.tv_search_rlt://搜索
                mIntent.setClass(getActivity(), SearchActivity.class);
                startActivity(mIntent);
                break;
            // The section title and its surrounding layout both lead to the full recommended
            // activities list.
            case R.id.tuijianhuodong://推荐活动
            case R.id.rl_layout_tui://推荐活动
                mIntent.setClass(getActivity(), TuiJianActiveActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Translation 0 puts the floating ad back at its laid-out position.
     */
    private void translateLeft() {
        ivInviteAPrize.setTranslationX(0);
    }

    /**
     * Shifts the floating ad 40 px to the right of its laid-out position.
     */
    private void translateRight() {
        ivInviteAPrize.setTranslationX(40);
    }

    /**
     * Puts a MoodCardFragment into fl_container and stores the manager and fragment in fields;
     * pullAnimation later uses both to hide it, so the card must have been opened this way before
     * it is folded.
     */
    private void startMoodCard() {
        mFragmentManager = getActivity().getSupportFragmentManager();
        moodCardFragment = MoodCardFragment.getInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, moodCardFragment).commit();
    }

    /**
     * Shows the login prompt centered over the given view and dims the window to half brightness.
     * Its close and login buttons are handled in onClick through R.id.grt_destruction and
     * R.id.img_grt.
     */
    public void pu(View view) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.grt_window,
                null);
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                beijing((float) 1.0);
            }

        });
        // Dimming comes after the popup is set up; any dismissal, including a tap outside, goes
        // through the listener above and restores brightness 1.0.
        beijing((float) 0.5);
        ImageView imgGrt = (ImageView) v.findViewById(R.id.img_grt);
        ImageView grt_destruction = (ImageView) v
                .findViewById(R.id.grt_destruction);
        // 关闭

        grt_destruction.setOnClickListener(this);
        imgGrt.setOnClickListener(this);
    }

    /**
     * Sets the alpha of the host activity's whole window: 0.5 dims it behind a popup and 1.0
     * restores it.
     */
    public void beijing(float bright) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bright;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 心情卡片的展开动画
     */
    private void chickAnimation() {
        // The container must be visible before the animation starts, or nothing would be drawn.
        mFrameLayout.setVisibility(View.VISIBLE);
        // Grows from nothing to full size over 800 ms around a point 10% across and 47% down the
        // card; fillAfter keeps the final full size after it ends.
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.47f);
        sa.setDuration(800);
        sa.setFillAfter(true);
        set.addAnimation(sa);
        // At the same time, turns from -180 degrees to 0 around the parent's horizontal centre and
        // a quarter of the card's height.
        RotateAnimation ra = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
        ra.setDuration(800);
        set.addAnimation(ra);
        mFrameLayout.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The card fragment is attached as the animation begins, so its content grows in
                // with the container.
                startMoodCard();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the card is fully open, the delete icon and the side text are hidden.
                iv_mood_card_delete.setVisibility(View.GONE);
                tv_left_right.setVisibility(View.GONE);
                // The first-run popup depends on the "isFirstRun" preference being true, which
                // defaults to false when the key is absent. The flag is written false at the end
                // of this block, so the popup appears at most once per true value.
                if ((!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) || YeWuBaseUtil.getInstance().getUserInfo().id != null || !"0".equals(YeWuBaseUtil.getInstance().getUserInfo().id)) && sharedPreferences.getBoolean("isFirstRun", false)) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.tvt_window,
                            null);
                    pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pw.showAtLocation(MainFragment2.this.v, Gravity.CENTER, 0, 0);
                    // Every dismissal, including the two button taps below, restores brightness
                    // and then opens Coupons_Activity.
                    pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            beijing((float) 1.0);
                            startActivity(new Intent(getActivity(), Coupons_Activity.class));
                        }
                    });
                    beijing((float) 0.5);
                    final ImageView imgtvt = (ImageView) v.findViewById(R.id.img_tvt);
                    ImageView tvt_destruction = (ImageView) v
                            .findViewById(R.id.tvt_destruction);
                    // 关闭
                    tvt_destruction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pw != null && pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                                beijing((float) 1.0);
                            }
                        }
                    });
                    imgtvt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pw != null && pw.isShowing()) {
                                pw.dismiss();
                                pw = null;
                                beijing((float) 1.0);
                            }
                        }
                    });
                    // apply() writes the preference in the background, so the animation callback
                    // does not wait on disk.
                    editor.putBoolean("isFirstRun", false);
                    // Apply the edits!
                    editor.apply();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 心情卡片的收回动画
     */
    private void pullAnimation() {
        // The reverse of chickAnimation: same pivots and 800 ms length, shrinking to nothing while
        // turning back to -180 degrees; it depends on startMoodCard having set mFragmentManager
        // and moodCardFragment.
        ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.47f);
        sa.setDuration(800);
        sa.setFillAfter(true);
        set.addAnimation(sa);
        RotateAnimation ra = new RotateAnimation(0, -180, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
        ra.setDuration(800);
        set.addAnimation(ra);
        mFrameLayout.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_mood_card_delete.setVisibility(View.GONE);
                tv_left_right.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the card fragment instead of removing it, then hides the container, so the
                // next chickAnimation replaces the fragment in an empty-looking container.
                mFragmentManager.beginTransaction().hide(moodCardFragment).commit();
                mFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Banner image loader. It loads through the application-wide instance rather than the passed
     * context, using the shared Glide options from Utils.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(MyApplication.instance).load(path).apply(Utils.glideLoadApplyZhiJiao()).into(imageView);
        }
    }

    /**
     * The spinner is stopped at once instead of waiting for responses, and swiping is turned off
     * only while the three requests are sent; setEnabled(true) runs right after, before any
     * response arrives. The banner and floating ad are not reloaded here.
     */
    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.MAIN_TUI_JIAN_ACTIVE_URL)
                .tag(this)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            list_activities_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                            }.getType());
                            if ("2000".equals(list_activities_city.getCode())) {
                                f_bujulyt.setVisibility(View.VISIBLE);
                                listis = new ArrayList<>();
                                if (list_activities_city.getData() != null) {
                                    listis.addAll(list_activities_city.getData());
                                }
                                mBaseQuickAdapter.setNewData(listis);
                                // As in initView, attaching the adapter again makes the carousel
                                // rebind from scratch with the new list.
                                ffgv_view.setAdapter(mBaseQuickAdapter);
                            }
                        }
                    }
                });
        OkGo.<String>post(AllUrl.EXCELLENT_COURSE_URL)
                .tag(this)
                .params("pageSize", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            ExcellentCourseBean excellentCourseBean = gson.fromJson(s, new TypeToken<ExcellentCourseBean>() {
                            }.getType());
                            if ("2000".equals(excellentCourseBean.getCode())) {
                                f_bujulyt.setVisibility(View.VISIBLE);
                                mEntityList = new ArrayList<>();
                                if (excellentCourseBean.getData() != null) {
                                    mEntityList.addAll(excellentCourseBean.getData());
                                }
                                // As in onResume, an empty data array still builds a new adapter,
                                // so the grid is cleared rather than left stale.
                                excellentCourseGridViewAdapter = new ExcellentCourseGridViewAdapter(getActivity(), mEntityList);
                                fxf_gv_excellent_course.setAdapter(excellentCourseGridViewAdapter);
                            }
                        }
                    }
                });

        // This call also stops the spinner again on success if a new refresh has started in the
        // meantime.
        getExquisiteArticleBeanList();

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
