/*
 * Shows one consultant's profile screen. On create it reads the signed-in user id and the
 * consultant id from the launching intent, posts a detail request with OkGo, and fills the header,
 * profile texts, service prices, training list and skill tags from the JSON reply. A successful
 * reply starts two more requests. One loads the schedule, whose phone, video and line arrays feed
 * both a three-row inline list and a full popup list, each switched by radio tabs. The other loads
 * paged comments for the pull-to-refresh scroll view, while follow, like, reply, share and booking
 * actions post or navigate from onClick, and login or phone-binding detours resume in
 * onActivityResult by request code.
 */
package com.raldara.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.R;
import com.raldara.adapter.ConsultantDetailsHotCommentAdapter;
import com.raldara.adapter.ConsultantMainScheduleListAdapter;
import com.raldara.adapter.FlowAdapter;
import com.raldara.adapter.MyExperienceListAdapter;
import com.raldara.bean.CommintItemBean;
import com.raldara.bean.ConsultantScheduleBean;
import com.raldara.bean.ExperienceListItemBean;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.MainConsultantBeanMethodsItem;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.FlowLayout;
import com.raldara.widgets.MyRuleViews;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//咨询师详情界面
public class ConsultantDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_left_img;
    private LinearLayout ll_facetoface_advisory;//面对面的布局
    private LinearLayout ll_video_advisory;//视频的布局
    private LinearLayout ll_phone_advisory;//电话的布局
    private LinearLayout ll_free_advisory;//在线免费的布局
    private LinearLayout ll_attention;//关注
    private LinearLayout ll_love;//喜欢
    private LinearLayout ll_share;//分享
    private TextView tv_attention;//是否关注
    private TextView tv_love;//是否收藏
    private RelativeLayout rl_look_seven_day;//查看七天课表
    /**
     * Shared by the seven-day schedule popup and the enlarged head photo popup. It is built once
     * by whichever opens first, and later opens only swap its content view, so iv_close dismisses
     * the window whatever it currently shows.
     */
    PopupWindow popupWindow;
    private My_ListView my_schedule_list;//课表
    private CircleImageView my_zixunshi_img;//头像
    private TextView tv_consultant_name;//名字
    private TextView tv_consultant_title;//头衔
    private TextView tv_consultant_address;//位置
    private TextView tv_consultant_count;//咨询过的人数
    private TextView tv_consultant_fans;//粉丝数
    private TextView tv_consultant_haoping;//好评率
    private TextView tv_consultant_love;//喜欢数
    private TextView tv_phone_mehtods;//电话方式的价格
    private TextView tv_video_mehtods;//视频方式的价格
    private TextView tv_face_mehtods;//面谈方式的价格
    private My_ListView my_peixun_list;//培训经历
    private TextView tv_type_free_name;//免费咨询的名字
    private TextView tv_type_phone_name;//电话沟通的名字
    private TextView tv_type_video_name;//视频沟通的名字
    private TextView tv_type_face_name;//面对面沟通的名字
    private RadioButton rd_phone;//电话沟通
    private RadioButton rd_video;//视频沟通
    private RadioButton rd_face_to;//面对面沟通
    private RelativeLayout rl_Reply_edittext;//回复
    private RelativeLayout rl_main;
    private EditText et_comment_content;//编辑的评论内容
    private TextView tv_pingjia;//评价
    private TextView tv_mental_position;//心理相关职位
    private TextView tv_personal_experience;//个人经历
    private TextView tv_person_word;//个人寄语
    private TextView tv_method;//擅长领域
    private TextView tv_style;//咨询风格
    private My_ListView my_lv_zixun;
    private RadioGroup rg_radiogroup;
    Bundle bundle;
    Intent mIntent;
    /**
     * Skill tag texts from skillNameList. Entries are only ever appended, never cleared; the
     * detail request that fills them is sent once, from onCreate.
     */
    private List<String> mStrings;
    FlowAdapter flowAdapter;
    private ImageView iv_attentionn;
    private ImageView iv_love;
    /**
     * True while the consultant is not yet liked. addLove sends it as the visible param and flips
     * it only after a 2000 reply, so it holds the value the next like toggle will send.
     */
    private boolean isLove;//是否喜欢
    /**
     * True while the consultant is not yet followed. addAttention sends it as followYet and flips
     * it only after a 2000 reply.
     */
    private boolean isAttenttion;//是否关注

    private ConsultantMainScheduleListAdapter mMainScheduleListAdapter;
    private List<ConsultantScheduleBean> mScheduleBeen;
    private List<ConsultantScheduleBean> mpopScheduleBeen;
    private ConsultantDetailsHotCommentAdapter mAdapter;
    private MyExperienceListAdapter mExperienceListAdapter;
    private List<ExperienceListItemBean> experienceList;
    /**
     * Holds only the most recently parsed comment page. Once an adapter exists, later pages are
     * appended into the adapter's own list, not kept here.
     */
    private List<CommintItemBean> mItemBeen;//评论

    PullToRefreshScrollView mRefreshScrollView;
    ScrollView mScrollView;

    /**
     * Read from the launching intent in initView and sent with the detail request. Comment paging,
     * the schedule and the reply refresh use consultId, the id taken from the reply, instead.
     */
    private String counselorId = "";//咨询师的ID
    /**
     * Empty when the stored user id is "0", otherwise that id. getId refreshes it on create and on
     * every resume.
     */
    private String accountId = "";//账号的ID


    /**
     * Set from the detail reply. The booking, follow, like and share handlers read it, and booking
     * passes it on to AdvisoryNewsActivity in the bundle.
     */
    MainConsultantBean mMainConsultantBeen;
    /**
     * Service entries parsed from aServiceList, searched by getMethodsItem. It is assigned only
     * when the reply has that array. The phone, video and face flags can only become true inside
     * the loop over it, so a click that passes a flag check finds it filled.
     */
    List<MainConsultantBeanMethodsItem> methodsItems;
    /**
     * Applies the follow and like labels and icons by message code: 1 followed, 2 not followed, 3
     * liked, 4 not liked. addAttention and addLove post these after a successful toggle, matching
     * the states the detail reply sets at load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_attention.setText("已关注");
                    iv_attentionn.setImageResource(R.mipmap.icon_consultant_detials_attention_chick);
                    break;
                case 2:
                    tv_attention.setText("关注");
                    iv_attentionn.setImageResource(R.mipmap.icon_consultant_detials_attention_nochick);
                    break;
                case 3:
                    tv_love.setText("取消");
                    iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                    break;
                case 4:
                    tv_love.setText("喜欢");
                    iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
                    break;
            }
        }
    };
    private ListView my_schedule_pop_list;
    private ConsultantMainScheduleListAdapter mpopScheduleListAdapter;
    private FlowLayout my_folwlayout;
    private MyRuleViews my_rule;
    /**
     * Two-digit-year pattern used only by formatDateTime for the pull-to-refresh last-updated
     * label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    /**
     * Order matters here: findView inflates the detail views and initView reads the counselorId
     * extra, so both must run before getConsultantInfo sends that id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This content layout holds the pull-to-refresh scroll view and also the follow, like and
        // share bar and the reply input, which sit outside the scrolled detail content.
        setContentView(R.layout.activity_main_scrollview_pulltorefresh);//咨询师详情内容
        mContext = ConsultantDetailsActivity.this;
        findView();

        // The loading dialog is closed by the detail request's success or error callback, and each
        // follow-up request closes it again.
        showDialog(mContext, "");
        // Sets accountId before the detail request so that request carries the current user's id.
        getId();//获取用户ID
        getConsultantInfo();
        //获取屏幕高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen height in pixels. lookBigPhotoPopwindow sizes the photo view to half of it.
        height = dm.heightPixels;
    }

    /**
     * Wires the pull-to-refresh callbacks to comment paging, then inflates the detail layout into
     * the refreshable ScrollView. initView runs on the inflated view before it is added. Lookups
     * made there through the activity's own findViewById can therefore only reach the outer
     * content layout.
     */
    private void findView() {
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.main_scroll);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1. Nulling mAdapter makes the next getCommintList
                // reply build a fresh adapter over page 1 instead of appending to the old list.
                pageNo = 1;
                // 下拉刷新
                if (mItemBeen != null) {
                    mItemBeen.clear();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mAdapter = null;
                }
                getCommintList(consultId, String.valueOf(pageNo));

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多
                pageNo++;
                // The counter is advanced before the request. If that page fails, onError in
                // getCommintList steps it back so the same page is asked for again.
                getCommintList(consultId, String.valueOf(pageNo));
                // This delayed close and end-of-list toast run on every pull-up, whatever the
                // request returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshScrollView.onPullUpRefreshComplete();
                        Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                    }
                }, 400);
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true);
        mRefreshScrollView.setScrollLoadEnabled(true);
        // The refreshable view is the inner ScrollView; the inflated detail layout becomes its
        // single child.
        mScrollView = mRefreshScrollView.getRefreshableView();
        mScrollView.setVerticalScrollBarEnabled(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_consultant_details, null);
        initView(view);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20);
        my_lv_zixun.setFocusable(false);
    }

    /**
     * Stamps the refresh header with the current time. It is called from onAfter of every comment
     * request, whether it succeeded or failed.
     */
    private void setLastUpdateTime() {

        String text = formatDateTime(System.currentTimeMillis());

        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * A zero time gives an empty label instead of a formatted epoch. The only caller passes the
     * current clock.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * getId runs again on each resume, so a login finished in another screen changes accountId for
     * requests sent afterwards. mainTag and epCounselor are also re-read from the intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        getId();//获取用户ID
    }

    //初始化view
    private void initView(View view) {
        // mIntent and bundle are single instances reused for every screen launched from here, so
        // extras put for an earlier launch stay on later ones.
        mIntent = new Intent();
        bundle = new Bundle();
        // This instance is replaced below by the ruler found in the inflated layout.
        my_rule = new MyRuleViews(mContext);

        // Must be set before getConsultantInfo sends it. onCreate calls findView, and so this
        // method, first.
        counselorId = getIntent().getStringExtra("counselorId");

        mStrings = new ArrayList<>();
        my_folwlayout = (FlowLayout) view.findViewById(R.id.my_folwlayout);

        iv_left_img = (ImageView) view.findViewById(R.id.iv_left_img);
        ll_facetoface_advisory = (LinearLayout) view.findViewById(R.id.ll_facetoface_advisory);
        ll_video_advisory = (LinearLayout) view.findViewById(R.id.ll_video_advisory);
        ll_phone_advisory = (LinearLayout) view.findViewById(R.id.ll_phone_advisory);
        ll_free_advisory = (LinearLayout) view.findViewById(R.id.ll_free_advisory);
        rl_look_seven_day = (RelativeLayout) view.findViewById(R.id.rl_look_seven_day);
        my_zixunshi_img = (CircleImageView) view.findViewById(R.id.my_zixunshi_img);
        tv_consultant_name = (TextView) view.findViewById(R.id.tv_consultant_name);
        tv_consultant_title = (TextView) view.findViewById(R.id.tv_consultant_title);
        tv_consultant_address = (TextView) view.findViewById(R.id.tv_consultant_address);
        tv_consultant_count = (TextView) view.findViewById(R.id.tv_consultant_count);
        tv_consultant_fans = (TextView) view.findViewById(R.id.tv_consultant_fans);
        tv_consultant_haoping = (TextView) view.findViewById(R.id.tv_consultant_haoping);
        tv_consultant_love = (TextView) view.findViewById(R.id.tv_consultant_love);
        tv_phone_mehtods = (TextView) view.findViewById(R.id.tv_phone_mehtods);
        tv_video_mehtods = (TextView) view.findViewById(R.id.tv_video_mehtods);
        tv_face_mehtods = (TextView) view.findViewById(R.id.tv_face_mehtods);
        my_schedule_list = (My_ListView) view.findViewById(R.id.my_schedule_list);//课表
        my_peixun_list = (My_ListView) view.findViewById(R.id.my_peixun_list);//培训经历
        tv_type_free_name = (TextView) view.findViewById(R.id.tv_type_free_name);
        tv_type_phone_name = (TextView) view.findViewById(R.id.tv_type_phone_name);
        tv_type_video_name = (TextView) view.findViewById(R.id.tv_type_video_name);
        tv_type_face_name = (TextView) view.findViewById(R.id.tv_type_face_name);

        // Lookups through the activity, like this one, find the bottom bar and reply widgets in
        // the activity's content layout, because the inflated view is not attached yet.
        iv_attentionn = (ImageView) findViewById(R.id.iv_attentionn);
        iv_love = (ImageView) findViewById(R.id.iv_love);

        my_lv_zixun = (My_ListView) view.findViewById(R.id.my_lv_zixun);

        ll_attention = (LinearLayout) findViewById(R.id.ll_attention);
        ll_attention.setOnClickListener(this);
        ll_love = (LinearLayout) findViewById(R.id.ll_love);
        ll_love.setOnClickListener(this);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_Reply_edittext = (RelativeLayout)findViewById(R.id.rl_Reply_edittext);
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);

        // The inline tabs feed checkedChangeListener, which calls getData with 0, 1 or 2 for
        // phone, video and line.
        rg_radiogroup = (RadioGroup) view.findViewById(R.id.rg_radiogroup);
        rd_phone = (RadioButton) view.findViewById(R.id.rd_phone);
        rd_video = (RadioButton) view.findViewById(R.id.rd_video);
        rd_face_to = (RadioButton) view.findViewById(R.id.rd_face_to);
        rg_radiogroup.setOnCheckedChangeListener(checkedChangeListener);

        tv_pingjia = (TextView) view.findViewById(R.id.tv_pingjia);
        tv_mental_position = (TextView) view.findViewById(R.id.tv_mental_position);//心理相关职位
        tv_personal_experience = (TextView) view.findViewById(R.id.tv_personal_experience);//个人经历
        tv_person_word = (TextView) view.findViewById(R.id.tv_person_word);//个人寄语
        tv_method = (TextView) view.findViewById(R.id.tv_method);//擅长领域
        tv_style = (TextView) view.findViewById(R.id.tv_style);//咨询风格

        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_attention = (TextView) findViewById(R.id.tv_attention);

        ll_facetoface_advisory.setOnClickListener(this);
        ll_video_advisory.setOnClickListener(this);
        ll_phone_advisory.setOnClickListener(this);
        ll_free_advisory.setOnClickListener(this);
        iv_left_img.setOnClickListener(this);
        rl_look_seven_day.setOnClickListener(this);
        my_zixunshi_img.setOnClickListener(this);

        // distance starts from this inline ruler. Opening the seven-day popup overwrites it with
        // the popup ruler's value, and later inline tab switches then use that value.
        my_rule = (MyRuleViews) view.findViewById(R.id.rulerView);
        distance = my_rule.getDistance();

        // The reply input sends on the unspecified editor action, while an empty trimmed text only
        // shows a toast. Returning false leaves the IME's default handling in place.
        et_comment_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                        String content = et_comment_content.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)){
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard and reply bar are hidden before feedBack posts.
                            // feedBack uses the estimate and consultant ids stored by the last
                            // comment tap.
                            imm.hideSoftInputFromWindow(et_comment_content.getWindowToken(), 0);
                            rl_Reply_edittext.setVisibility(View.GONE);
                            feedBack(content);
                        } else{
                            Toast.makeText(mContext, "请输入回复内容", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return false;
            }
        });

        // Keyboard detection by height runs on every layout pass. The reply bar shows while the
        // root view is more than 100 px taller than rl_main, e.g. root 1920 and rl_main 1100 give
        // 820, so it is shown. A difference of 100 or less hides it.
        rl_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 根布局高度差超过100时视为软键盘已弹出
                int heightDiff = rl_main.getRootView().getHeight() - rl_main.getHeight();
                if (heightDiff > 100) {
                    rl_Reply_edittext.setVisibility(View.VISIBLE);
                } else {
                    rl_Reply_edittext.setVisibility(View.GONE);
                }
            }
        });
    }

    private ArrayList<String> data;
    private ArrayList<Integer> checkList = new ArrayList<>();//用于存放选中item的position

    /**
     * Copied from the launching intent by getId and forwarded as an extra on each
     * AdvisoryNewsActivity launch.
     */
    private boolean epCounselor;

    /**
     * Maps the stored "0" user id to an empty accountId. mainTag keeps its default "2" unless the
     * intent carries a non-empty mainTag.
     */
    private void getId() {
        String userId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_id");
        if ("0".equals(userId)) {
            accountId = "";
        } else {
            accountId = userId;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mainTag"))) {
            mainTag = getIntent().getStringExtra("mainTag");
        }

        epCounselor = getIntent().getBooleanExtra("epCounselor", false);


    }

    //选中的标签改变颜色
    private void initTeacherLabel() {
        // Only marks the tapped tag selected and recolors it. Nothing here clears an earlier
        // selection, so several tags can stay highlighted.
        my_folwlayout.setOnItemClickListrener(new FlowLayout.OnItemClickListrener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int position) {
                ((TextView) v).setSelected(true);
                ((TextView) v).setTextColor(0xFF50555A);
            }
        });

    }


    //弹出七天课表popWindow
    private void phonePopwindow() {
        // Inflates a fresh popup view on each call, rebinds my_schedule_pop_list to that view's
        // list and takes distance from the popup ruler. The caller must fill the list afterwards,
        // as the seven-day click does with getPopData(0). The popup tabs go through
        // checkedPopChangeListener.
        View view = this.getLayoutInflater().inflate(R.layout.pop_consultant_look_seven_day, null);
        // These settings are applied only when the shared window is first created. If the
        // head-photo popup created it first, this block is skipped and no animation style is set.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        MyRuleViews rulerView = (MyRuleViews) view.findViewById(R.id.rulerView);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        my_schedule_pop_list = (ListView) view.findViewById(R.id.my_schedule_list);
        // 单选框类型
        RadioGroup rg_pop_radiogroup = (RadioGroup) view.findViewById(R.id.rg_pop_radiogroup);
        RadioButton button = (RadioButton) view.findViewById(R.id.rd_pop_phone);
        RadioButton button1 = (RadioButton) view.findViewById(R.id.rd_pop_video);
        RadioButton button2 = (RadioButton) view.findViewById(R.id.rd_pop_face_to);
        rg_pop_radiogroup.setOnCheckedChangeListener(checkedPopChangeListener);

        iv_close.setOnClickListener(this);

        distance = rulerView.getDistance();

        popupWindow.setContentView(view);
        // The anchor view only supplies a window token; Gravity.CENTER with zero offsets centers
        // the popup on screen.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_shouye_all_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    // 获取咨询师信息
    private void getConsultantInfo() {
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/detail")//
                .tag(this)//
                .params("userId", accountId)
                .params("counselorId", counselorId);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply is used only when code parses to 2000; any other code shows the
                // server's message. A JSONException is printed and leaves the screen filled only
                // as far as parsing got.
                closeDialog();
                try {
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            // jo now points at data, so the service, experience and skill arrays
                            // below are read from inside data.
                            jo = jo.getJSONObject("data");
                            Gson gson = new Gson();
                            mMainConsultantBeen = gson.fromJson(jo.toString(), new TypeToken<MainConsultantBean>() {
                            }.getType());

                            // 名字
                            tv_consultant_name.setText(mMainConsultantBeen.getName());
                            // 职称
                            tv_consultant_title.setText(mMainConsultantBeen.getJobName());
                            // 地址
                            tv_consultant_address.setText(mMainConsultantBeen.getRegionName());
                            // 咨询人次
                            tv_consultant_count.setText(mMainConsultantBeen.getConsultCount() + "人咨询过");
                            // 粉丝数
                            tv_consultant_fans.setText(mMainConsultantBeen.getFansCount() + "");
                            // 好评率
                            tv_consultant_haoping.setText(mMainConsultantBeen.getPraiseCount() + "%好评");
                            // 喜欢数
                            tv_consultant_love.setText(mMainConsultantBeen.getSupportCount() + "");
                            // path is kept for the enlarged photo popup. An empty URL loads the
                            // default head drawable; otherwise that drawable is the placeholder
                            // while the URL loads. Both are resized to 90 by 90.
                            path = mMainConsultantBeen.getHeadUrl();
                            if (TextUtils.isEmpty(path)) {
                                Picasso.with(mContext)
                                        .load(R.mipmap.icon_default_head_photo)
                                        .resize(90, 90)
                                        .into(my_zixunshi_img);
                            } else {
                                Picasso.with(mContext)
                                        .load(path)
                                        .placeholder(R.mipmap.icon_default_head_photo)
                                        .resize(90, 90)
                                        .into(my_zixunshi_img);
                            }

                            // A missing profile object shows all five placeholder texts. A present
                            // one falls back only for each field that is empty.
                            if (mMainConsultantBeen.getProfieListModel() != null) {
                                if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getMentalPosition())) {
                                    tv_mental_position.setText("暂无心理相关职位");
                                } else {
                                    tv_mental_position.setText(mMainConsultantBeen.getProfieListModel().getMentalPosition());
                                }

                                if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getPersonalExperience())) {
                                    tv_personal_experience.setText("暂无个人经历");
                                } else {
                                    tv_personal_experience.setText(mMainConsultantBeen.getProfieListModel().getPersonalExperience());
                                }

                                if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getPersonalWord())) {
                                    tv_person_word.setText("暂无个人寄语");
                                } else {
                                    tv_person_word.setText(mMainConsultantBeen.getProfieListModel().getPersonalWord());
                                }

                                if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getMethod())) {
                                    tv_method.setText("暂无擅长领域");
                                } else {
                                    tv_method.setText(mMainConsultantBeen.getProfieListModel().getMethod());
                                }

                                if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getStyle())) {
                                    tv_style.setText("暂无咨询风格");
                                } else {
                                    tv_style.setText(mMainConsultantBeen.getProfieListModel().getStyle());
                                }
                            } else {
                                tv_mental_position.setText("暂无心理相关职位");
                                tv_personal_experience.setText("暂无个人经历");
                                tv_person_word.setText("暂无个人寄语");
                                tv_method.setText("暂无擅长领域");
                                tv_style.setText("暂无咨询风格");
                            }

                            // 沟通方式列表

                            if (jo.optJSONArray("aServiceList") != null) {
                                // The type code picks the row: "1" names the free chat, "2" phone,
                                // "3" video and "4" face-to-face, and other codes are ignored. The
                                // price text joins price and unit, e.g. price 200 with unit 50
                                // reads as 200 per 50 minutes.
                                JSONArray aMehtodJA = jo.getJSONArray("aServiceList");

                                methodsItems = JsonUtils.getListFromJSON(MainConsultantBeanMethodsItem.class, aMehtodJA.toString());
                                for (int i = 0; i < methodsItems.size(); i++) {
                                    if ("1".equals(methodsItems.get(i).getType())) {
                                        tv_type_free_name.setText(methodsItems.get(i).getName());
                                    } else if ("2".equals(methodsItems.get(i).getType())) {
                                        tv_phone_mehtods.setText("￥" + methodsItems.get(i).getPrice() + "/" + methodsItems.get(i).getUnit() + "分钟");
                                        tv_type_phone_name.setText(methodsItems.get(i).getName());
                                        // isVisable decides availability: false greys the row and
                                        // leaves the flag false, so onClick shows the not-open
                                        // toast. A type missing from the list also keeps its flag
                                        // at the default false.
                                        phoneTag = methodsItems.get(i).isVisable();

                                        if (!phoneTag) {
                                            ll_phone_advisory.setBackgroundColor(0xFF999999);
                                        }
                                    } else if ("3".equals(methodsItems.get(i).getType())) {
                                        tv_video_mehtods.setText("￥" + methodsItems.get(i).getPrice() + "/" + methodsItems.get(i).getUnit() + "分钟");
                                        tv_type_video_name.setText(methodsItems.get(i).getName());
                                        videoTag = methodsItems.get(i).isVisable();

                                        if (!videoTag) {
                                            ll_video_advisory.setBackgroundColor(0xFF999999);
                                        }

                                    } else if ("4".equals(methodsItems.get(i).getType())) {
                                        tv_face_mehtods.setText("￥" + methodsItems.get(i).getPrice() + "/" + methodsItems.get(i).getUnit() + "分钟");
                                        tv_type_face_name.setText(methodsItems.get(i).getName());
                                        faceTag = methodsItems.get(i).isVisable();

                                        if (!faceTag) {
                                            ll_facetoface_advisory.setBackgroundColor(0xFF999999);
                                        }
                                    }
                                }
                            }

                            // 是否关注
                            if (mMainConsultantBeen.isFollowYet()) {
                                tv_attention.setText("已关注");
                                iv_attentionn.setImageResource(R.mipmap.icon_consultant_detials_attention_chick);

                                // The flag is the inverse of the label. It is false once followed
                                // because it holds the followYet value the next addAttention call
                                // will send.
                                isAttenttion = false;
                            } else {
                                tv_attention.setText("关注");
                                iv_attentionn.setImageResource(R.mipmap.icon_consultant_detials_attention_nochick);

                                isAttenttion = true;
                            }
                            // 是否喜欢
                            if (mMainConsultantBeen.isLikeYet()) {
                                tv_love.setText("取消");
                                iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                                // Same inversion for likes: isLove is true while not yet liked and
                                // is the visible value addLove sends.
                                isLove = false;
                            } else {
                                tv_love.setText("喜欢");
                                iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_nochick);
                                isLove = true;
                            }

                            // 培训经历
                            if (jo.optJSONArray("experienceList") != null) {
                                String experienceStr = jo.getJSONArray("experienceList").toString();
                                experienceList = JsonUtils.getListFromJSON(ExperienceListItemBean.class, experienceStr);
                                // The adapter is created on the first reply and refilled in place
                                // afterwards, so the list keeps one adapter instance.
                                if (mExperienceListAdapter == null) {
                                    mExperienceListAdapter = new MyExperienceListAdapter(experienceList, mContext, R.layout.item_my_experience_list);
                                    my_peixun_list.setAdapter(mExperienceListAdapter);
                                } else {
                                    mExperienceListAdapter.mDatas.clear();
                                    mExperienceListAdapter.mDatas.addAll(experienceList);
                                    mExperienceListAdapter.notifyDataSetChanged();
                                }
                            }
                            //专业技能
                            if (jo.optJSONArray("skillNameList") != null) {
                                // Skill names are appended to mStrings and shown through a new
                                // FlowAdapter. initTeacherLabel then attaches the tap handler to
                                // the flow layout.
                                JSONArray jsStr = jo.getJSONArray("skillNameList");

                                for (int i = 0; i < jsStr.length(); i++) {
                                    mStrings.add(jsStr.get(i).toString());
                                }

                                flowAdapter = new FlowAdapter(mContext, mStrings, 1);
                                my_folwlayout.setAdapter(flowAdapter);
                                initTeacherLabel();
                            }
                            // consultId, the id from the reply, is used from here on by the
                            // schedule, comment paging and reply refresh. Page 1 of comments is
                            // requested at once.
                            consultId = mMainConsultantBeen.getId();
                            //获取详情中的具体日期
                            getConsultantSchedule(mMainConsultantBeen.getId());
                            //评价
                            getCommintList(consultId, "1");

                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    //添加关注
    private void addAttention() {
        // Posts the follow toggle with followYet set to isAttenttion. Only a 2000 reply flips the
        // flag and posts handler message 1 (now followed) or 2 (now unfollowed). The click handler
        // changes the displayed fan count itself.
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_follow/follow")//
                .tag(this)//
                .params("followId", accountId)
                .params("counselorId", mMainConsultantBeen.getId())
                .params("followYet", isAttenttion);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                try {
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            Message msg = handler.obtainMessage();
                            if (isAttenttion) {
                                isAttenttion = false;
                                msg.what = 1;
                                Toast.makeText(mContext, "成功关注", Toast.LENGTH_SHORT).show();
                            } else {
                                isAttenttion = true;
                                msg.what = 2;
                                Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                            }
                            msg.sendToTarget();
                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    //添加喜欢
    private void addLove() {
        // Same toggle shape as addAttention, with visible set to isLove. On a 2000 reply it flips
        // isLove and posts message 3 (now liked) or 4 (now unliked).
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/support")//
                .tag(this)//
                .params("userId", accountId)
                .params("counselorId", mMainConsultantBeen.getId())
                .params("visible", isLove);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                try {
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            Message msg = handler.obtainMessage();
                            if (isLove) {
                                isLove = false;
                                msg.what = 3;
                                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else {
                                isLove = true;
                                msg.what = 4;
                                Toast.makeText(mContext, "取消喜欢", Toast.LENGTH_SHORT).show();
                            }
                            msg.sendToTarget();
                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    //获取评论列表
    private String mainTag = "2";
    /**
     * Current comment page, starting at 1. Pull-down and a successful reply reset it, pull-up
     * increments it, and a failed later page steps it back.
     */
    private int pageNo = 1;

    /**
     * Both parameters shadow fields: counselorId here is whatever id is passed, callers give
     * consultId, and pageNo is the page as text. The int field is therefore reached through
     * ConsultantDetailsActivity.this.
     */
    private void getCommintList(final String counselorId , final String pageNo) {
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/estimate_list")//
                .tag(this)//
                .params("counselorId", counselorId)
                .params("pageNo", pageNo);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                try {
                    if (s != null) {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            JSONObject dataJSONObject = jo.getJSONObject("data");
                            String mainStr = dataJSONObject.getJSONArray("dataList").toString();
                            // mItemBeen is replaced by this page alone; pages build up in the
                            // adapter's list.
                            mItemBeen = JsonUtils.getListFromJSON(CommintItemBean.class, mainStr);
                            // There are three paths. With no adapter, one is built over this page,
                            // on first load or after a reset nulled it. A page above 1 is appended
                            // to the adapter's list. Page 1 with an existing adapter swaps the
                            // adapter's list for this page.
                            if (mAdapter == null) {
                                mAdapter = new ConsultantDetailsHotCommentAdapter(mItemBeen, mContext, R.layout.item_consultant_details_hot_comment, mainTag);
                                my_lv_zixun.setAdapter(mAdapter);
                            } else {
                                if (Integer.parseInt(pageNo) > 1){
                                    mAdapter.mDatas.addAll(mItemBeen);
                                } else {
                                    mAdapter.mDatas = mItemBeen;
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                            // The item listener is set again after every page. Tapping a comment
                            // stores its estimate and consultant ids for feedBack, shows the reply
                            // bar with the commenter's name in the hint and opens the keyboard on
                            // the input.
                            mAdapter.setmItemOnClickListener(new ConsultantDetailsHotCommentAdapter.ItemOnClickListener() {
                                @Override
                                public void itemOnClickListener(String estimateId ,String consultantId, String userName) {

                                    et_comment_content.setInputType(InputType.TYPE_CLASS_TEXT);
                                    et_comment_content.setHint("回复" + userName + ":");
                                    rl_Reply_edittext.setVisibility(View.VISIBLE);
                                    et_comment_content.setFocusable(true);
                                    et_comment_content.setFocusableInTouchMode(true);
                                    et_comment_content.requestFocus();
                                    strEstimateId = estimateId;
                                    strConsultantId = consultantId;

                                    InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(et_comment_content, 0);
                                }
                            });
                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                // Rolls back only a failed later page that is still current. For example, with the
                // field at 3 and page "3" failing, the field drops to 2, so the next pull-up asks
                // for 3 again. A failed page 1, or a page the field has already moved past, is
                // left alone.
                int failedPage = Integer.parseInt(pageNo);
                if (failedPage > 1 && ConsultantDetailsActivity.this.pageNo == failedPage) {
                    ConsultantDetailsActivity.this.pageNo--;
                }
            }

            // Runs after both success and error, so both refresh states always end and the update
            // label is refreshed whatever the outcome.
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // 请求结束后更新刷新时间并结束刷新状态
                setLastUpdateTime();
                mRefreshScrollView.onPullDownRefreshComplete();
                mRefreshScrollView.onPullUpRefreshComplete();
            }
        });
    }

    //获取咨询师课表
    private void getConsultantSchedule(String id) {
        // Asks with pageSize 3. The data object is kept in object, whose phone, video and line
        // arrays both getData and getPopData read later.
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_counselor/all_schedule")//
                .tag(this)//
                .params("counselorId", id)
                .params("pageSize", 3);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            object = jo.getJSONObject("data");
                            getData(0);
                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    //回复
    String consultId = "";
    /**
     * Head image URL from the detail reply, also used by the enlarged photo popup; empty until the
     * reply arrives.
     */
    String path = "";

    /**
     * Posts the reply text against strEstimateId and strConsultantId, which only a comment tap
     * sets. On success it resets to page 1 exactly as a pull-down does, so the list is rebuilt
     * from a fresh adapter.
     */
    private void feedBack(String content) {
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/api_order/order_reply")//
                .tag(this)
                .params("estimateId", strEstimateId)
                .params("counselorId", strConsultantId)
                .params("content", content)
                ;

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        String code = jo.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            pageNo = 1;
                            if (mItemBeen != null) {
                                mItemBeen.clear();
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                                mAdapter = null;
                            }
                            getCommintList(consultId, String.valueOf(pageNo));
                        } else {
                            Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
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
            }
        });
    }


    /**
     * Set by the comment item tap and read by feedBack; both stay empty until a comment is tapped.
     */
    public String strEstimateId = "";//评论ID
    public String strConsultantId = "";//咨询师ID


    /**
     * Spacing read from a MyRuleViews ruler and passed to each schedule adapter. It is set from
     * the inline ruler first and from the popup ruler whenever the popup opens.
     */
    int distance;//相邻两点之间的距离
    /**
     * Availability flags filled from isVisable in the detail reply. They gate the phone, video and
     * face-to-face clicks before any login check.
     */
    boolean phoneTag = false;  //电话标志位
    boolean videoTag = false;  //视频标志位
    boolean faceTag = false;   //面对面标志位

    /**
     * Stays an empty JSONObject until the schedule request succeeds. Until then getData and
     * getPopData throw JSONException on the missing arrays, and their callers only print it.
     */
    JSONObject object = new JSONObject();  //课表
    /**
     * Inline tab mapping: phone, video and line go to getData 0, 1 and 2. On a JSON error the list
     * keeps its previous adapter.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rd_phone:
                    try {
                        getData(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_video:
                    try {
                        getData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_face_to:
                    try {
                        getData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Popup tab mapping with the same indexes into getPopData, which fills the popup's full list.
     */
    RadioGroup.OnCheckedChangeListener checkedPopChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rd_pop_phone:
                    try {
                        getPopData(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_pop_video:
                    try {
                        getPopData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rd_pop_face_to:
                    try {
                        getPopData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //主页界面课表，只取前三条
    private void getData(int i) throws JSONException {

        // Copies up to three items into a new array, leaving the shared object untouched, then
        // parses them. Any index other than 0 or 1 selects line.
        String mString;
        JSONArray arr = new JSONArray();
        if (i == 0) {
            for (int j = 0; j < 3 && j < object.getJSONArray("phone").length(); j++) {
                // At most three entries are taken from each of "phone", "video" and "line"; a
                // shorter list is shown whole.
                arr.put(object.getJSONArray("phone").get(j));
            }

        } else if (i == 1) {
            for (int j = 0; j < 3 && j < object.getJSONArray("video").length(); j++) {
                arr.put(object.getJSONArray("video").get(j));
            }
        } else {
            for (int j = 0; j < 3 && j < object.getJSONArray("line").length(); j++) {
                arr.put(object.getJSONArray("line").get(j));
            }
        }

        // A new adapter is built on every tab change rather than refilled, using the current
        // distance.
        mString = arr.toString();
        mScheduleBeen = JsonUtils.getListFromJSON(ConsultantScheduleBean.class, mString);
        mMainScheduleListAdapter = new ConsultantMainScheduleListAdapter(mScheduleBeen, mContext, R.layout.item_consultant_schedule_list, distance);
        my_schedule_list.setAdapter(mMainScheduleListAdapter);
    }

    //popwindow课表
    private void getPopData(int i) throws JSONException {
        // Unlike getData it passes the whole array. It writes into my_schedule_pop_list, which
        // only phonePopwindow sets, so it has to run after the popup has been built.
        String mString;
        if (i == 0) {
            mString = object.getJSONArray("phone").toString();
        } else if (i == 1) {
            mString = object.getJSONArray("video").toString();
        } else {
            mString = object.getJSONArray("line").toString();
        }
        mpopScheduleBeen = JsonUtils.getListFromJSON(ConsultantScheduleBean.class, mString);
        mpopScheduleListAdapter = new ConsultantMainScheduleListAdapter(mpopScheduleBeen, mContext, R.layout.item_consultant_schedule_list, distance);
        my_schedule_pop_list.setAdapter(mpopScheduleListAdapter);
    }

    /**
     * Non-cancellable prompt. The bind button opens ChangePhoneNumActivity with changPhoneTag 3,
     * using the layout id activity_change_phone_num as the request code; onActivityResult matches
     * it to resume the action in bandTag. Cancel only closes the dialog, which drops the pending
     * action.
     */
    private void bandPhone() {
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(mContext);
        dBuilder.setTitle("您还未绑定手机号");
        dBuilder.setCancelable(false);
        dBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dBuilder.setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 绑定手机
                mIntent.setClass(mContext, ChangePhoneNumActivity.class);
                mIntent.putExtra("changPhoneTag", 3);
                startActivityForResult(mIntent, R.layout.activity_change_phone_num);
            }
        });
        dBuilder.show();
    }

    int height;

    /**
     * Shows the head photo in the shared popupWindow at half the screen height, e.g. a 1920 px
     * screen gives a 960 px tall image view. The image is still loaded resized to 90 by 90.
     * Tapping rl_look_big dismisses it.
     */
    private void lookBigPhotoPopwindow() {
        View view = this.getLayoutInflater().inflate(R.layout.pop_look_big_photo, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        ImageView iv_look_big = (ImageView) view.findViewById(R.id.iv_look_big);
        RelativeLayout rl_look_big = (RelativeLayout) view.findViewById(R.id.rl_look_big);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_look_big.getLayoutParams();
        params.height = height / 2;
        iv_look_big.setLayoutParams(params);
        if (TextUtils.isEmpty(path)) {
            Picasso.with(mContext)
                    .load(R.mipmap.icon_default_head_photo)
                    .resize(90, 90)
                    .into(iv_look_big);
        } else {
            Picasso.with(mContext)
                    .load(path)
                    .placeholder(R.mipmap.icon_default_head_photo)
                    .resize(90, 90)
                    .into(iv_look_big);
        }
        rl_look_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(view);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_shouye_all_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * The stored user id and phone are read on every click. An empty or "0" id counts as logged
     * out, and a "0" or "null" phone counts as not bound.
     */
    @Override
    public void onClick(View view) {
        final String userPhone = MyTools.getSharePreStr(mContext, "USER_DATE", "user_phone");
        final String userId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_id");
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.my_zixunshi_img:
                    lookBigPhotoPopwindow();
                break;
            case R.id.ll_free_advisory:
                // Each service click stores the consultant's name in the static
                // AllUrl.consultantName and records the service in bandTag (1 free, 2 phone, 3
                // video, 4 face-to-face). This happens before the login and phone checks so a bind
                // detour can resume the same service.
                AllUrl.consultantName = mMainConsultantBeen.getName();
                bandTag = 1;

                if ("".equals(userId) || "0".equals(userId)) {
                    // 跳到登录界面
                    mIntent.setClass(mContext, LoginActivity.class);
                    // Request code 1 is the free chat and codes 2 to 4 below match bandTag.
                    // onActivityResult repeats the matching action when login returns data.
                    startActivityForResult(mIntent, 1);
                } else {
                    if ("0".equals(userPhone) || "null".equals(userPhone)) {
                        bandPhone();
                    } else {
                        // The chat is opened with the consultant's parent id, not with getId.
                        RongIM.getInstance().startPrivateChat(mContext, mMainConsultantBeen.getParentId(), "");
                    }
                }
                break;
            case R.id.ll_phone_advisory:
                AllUrl.consultantName = mMainConsultantBeen.getName();
                bandTag = 2;
                // The flag check comes first: an unavailable service only shows a toast and never
                // asks for login.
                if (phoneTag) {
                    if ("".equals(userId) || "0".equals(userId)) {
                        // 跳到登录界面
                        mIntent.setClass(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, 2);
                    } else {
                        if ("0".equals(userPhone) || "null".equals(userPhone)) {
                            bandPhone();
                        } else {
                            bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                            // The service is looked up in methodsItems by type: "2" phone, "3"
                            // video and "4" face-to-face. The same lookup is used in
                            // onActivityResult.
                            bundle.putSerializable("methodsItems", getMethodsItem("2"));
                            mIntent.putExtras(bundle);
                            mIntent.putExtra("epCounselor", epCounselor);
                            mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "暂未开通，敬请期待!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_video_advisory:
                AllUrl.consultantName = mMainConsultantBeen.getName();
                bandTag = 3;
                if (videoTag) {
                    if ("".equals(userId) || "0".equals(userId)) {
                        // 跳到登录界面
                        mIntent.setClass(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, 3);
                    } else {
                        if ("0".equals(userPhone) || "null".equals(userPhone)) {
                            bandPhone();
                        } else {
                            bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                            bundle.putSerializable("methodsItems", getMethodsItem("3"));
                            mIntent.putExtras(bundle);
                            mIntent.putExtra("epCounselor", epCounselor);
                            mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "暂未开通，敬请期待!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_facetoface_advisory:
                AllUrl.consultantName = mMainConsultantBeen.getName();
                bandTag = 4;
                if (faceTag) {
                    if ("".equals(userId) || "0".equals(userId)) {
                        // 跳到登录界面
                        mIntent.setClass(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, 4);
                    } else {
                        if ("0".equals(userPhone) || "null".equals(userPhone)) {
                            bandPhone();
                        } else {
                            bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                            bundle.putSerializable("methodsItems", getMethodsItem("4"));
                            mIntent.putExtras(bundle);
                            mIntent.putExtra("epCounselor", epCounselor);
                            mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                            startActivity(mIntent);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "暂未开通，敬请期待!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_look_seven_day:
                // The popup must exist before getPopData fills its list; the phone tab is shown
                // first.
                phonePopwindow();
                try {
                    getPopData(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_attention:  //关注

                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(mIntent, 5);
                } else {
                    showDialog(mContext, "");
                    // The label is read right after the request is sent and before its reply can
                    // change it, so it still shows the state before this toggle. The unfollowed
                    // label adds one fan (e.g. 12 becomes 13); otherwise one is taken off. The
                    // count changes here whatever the request's outcome.
                    addAttention();
                    int fans = Integer.parseInt(tv_consultant_fans.getText().toString());

                    if (tv_attention.getText().toString().equals("关注")) {
                        fans = fans + 1;
                        tv_consultant_fans.setText("" + fans);
                    } else {
                        fans = fans - 1;
                        tv_consultant_fans.setText("" + fans);
                    }
                }
                break;
            case R.id.ll_love:  //赞
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(mIntent, 6);
                } else {
                    showDialog(mContext, "");
                    addLove();
                    // Same local adjustment for likes, keyed on the not-liked label.
                    int loveCount = Integer.parseInt(tv_consultant_love.getText().toString());
                    if (tv_love.getText().toString().equals("喜欢")) {
                        loveCount = loveCount + 1;
                        tv_consultant_love.setText("" + loveCount);
                    } else {
                        loveCount = loveCount - 1;
                        tv_consultant_love.setText("" + loveCount);
                    }
                }
                break;
            case R.id.ll_share:
                // The share link carries the consultant id. The text is the skill name and the
                // title is the name plus the job title.
                String shareUrl = "http://counsel.example/app/jsp/treatment/shareCounselor/details.jsp?id=" + mMainConsultantBeen.getId();
                final String name = mMainConsultantBeen.getName();
                final String jobName = mMainConsultantBeen.getJobName();
                final String str = shareUrl;
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                oks.setText(mMainConsultantBeen.getSkillName());
                oks.setTitle(name + " " + jobName);
                oks.setTitleUrl(str);
                oks.setUrl(str);
                oks.setImageUrl(mMainConsultantBeen.getHeadUrl());
                // Per-platform override matched by platform name: one platform gets the title set
                // again, another gets the link as its text.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if ("WechatMoments".equals(platform.getName())) {
                            // 改写微信朋友圈的内容
                            shareParams.setTitle(name + " " + jobName);
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            shareParams.setText(str);
                        }
                    }
                });
                // 启动分享GUI
                oks.show(mContext);
                break;
            case R.id.iv_close:
                // iv_close exists only in the schedule popup view; it dismisses the shared window.
                popupWindow.dismiss();
                break;
        }
    }

    private int bandTag;

    /**
     * Linear search returning the first entry with the given type code, or null when none matches.
     * Each caller is on a path that first passed the phone, video or face flag check. Those flags
     * can only be true for a type present in methodsItems.
     */
    private MainConsultantBeanMethodsItem getMethodsItem(String type) {
        for (MainConsultantBeanMethodsItem item : methodsItems) {
            if (type.equals(item.getType())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Codes 1 to 6 come from the login detours in onClick, and the layout id comes from bandPhone.
     * A null data intent counts as cancelled, and the pending action is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here only the literal "null" phone leads to binding; any other stored value goes
        // straight to the action.
        final String userPhone = MyTools.getSharePreStr(mContext, "USER_DATE", "user_phone");
        Log.d("123", userPhone + "------onresult");
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if ("null".equals(userPhone)) {
                        bandPhone();
                    } else {
                        RongIM.getInstance().startPrivateChat(mContext, mMainConsultantBeen.getParentId(), "");
                    }
                }
                break;
            case 2:
                if (data != null) {
                    if ("null".equals(userPhone)) {
                        bandPhone();
                    } else {
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("2"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            case 3:
                if (data != null) {
                    if ("null".equals(userPhone)) {
                        bandPhone();
                    } else {
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("3"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            case 4:
                if (data != null) {
                    if ("null".equals(userPhone)) {
                        bandPhone();
                    } else {
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("4"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            // Codes 5 and 6 retry follow and like after login. Unlike the click path, the
            // displayed counts are not changed here.
            case 5:
                if (data != null) {
                    showDialog(mContext, "");
                    addAttention();
                }
                break;
            case 6:
                if (data != null) {
                    showDialog(mContext, "");
                    addLove();
                }
                break;
            // Bind-phone return: bandTag, set by the service click that led here, chooses which of
            // the four actions resumes. Its default 0 does nothing.
            case R.layout.activity_change_phone_num:
                if (data != null) {
                    if (bandTag == 1){
                        RongIM.getInstance().startPrivateChat(mContext, mMainConsultantBeen.getParentId(), "");
                    } else if (bandTag == 2){
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("2"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    } else if (bandTag == 3){
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("3"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    } else if (bandTag == 4){
                        bundle.putSerializable("mainConsultantBean", mMainConsultantBeen);
                        bundle.putSerializable("methodsItems", getMethodsItem("4"));
                        mIntent.putExtras(bundle);
                        mIntent.putExtra("epCounselor", epCounselor);
                        mIntent.setClass(mContext, AdvisoryNewsActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
        }
    }

    // 点击edittext以外的地方时edittext失去焦点并隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On a press, a touch outside the focused EditText hides the keyboard and the reply bar,
        // then normal dispatch follows. Other events go straight to the window and fall back to
        // onTouchEvent when no view consumes them, the same order Activity's own dispatch uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The reply bar is hidden together with the keyboard rather than waiting for
                    // the layout listener to notice the height change.
                    rl_Reply_edittext.setVisibility(View.GONE);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its rectangle in
     * window coordinates; the bounds are strict, so edges count as outside. For example, an input
     * at left 0, top 1500, 1080 by 120 spans y 1500 to 1620. A press at y 800 returns true and one
     * at y 1550 returns false. A null or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {

            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

}
