/*
 * Fills the home tab from the stored user and from requests. loadData runs from initData, from a
 * swipe refresh or on two event types. It sets the header from the stored user, then asks for the
 * unread count, today's reminders and the two figures. setEntries rebuilds the entry list from
 * mFigures each time a figure arrives, and the team rows appear only when the user has a sceId.
 * Only getRemind stops the refresh spinner, on every path it takes, and each tap that opens
 * another screen first does nothing when isNotLogin returns true.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.HomePagePingLunListActivity;
import com.raldara.activity.HomePageTuiJianTestActivity;
import com.raldara.activity.NewMessageCenterActivity;
import com.raldara.activity.SaoYiSaoActivity;
import com.raldara.activity.ShouXListActivity;
import com.raldara.activity.TodayRemindActivity;
import com.raldara.activity.WanXinBookRoomActivity;
import com.raldara.activity.WanXinStudyActivity;
import com.raldara.bean.StudyRecordBean;
import com.raldara.bean.SceRemindBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.AllModel;
import com.raldara.model.Model.HomePageFragmentModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.zxing.integration.android.IntentIntegrator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 (tab 1): the user header, the team title, the unread red point, today's reminders, the
 * study and reading figures and the team's pages.
 * The scan icon starts the ZXing scan on the host activity; MenuActivity.onActivityResult reads
 * the result.
 */
@BindEventBus
public class HomePageFragment extends BaseFragment {

    @BindView(R.id.iv_img_yao_qing)
    ImageView iv_img_yao_qing;
    @BindView(R.id.iv_img_notify)
    ImageView mIvImgNotify;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_layout_top_menu)
    RelativeLayout rl_layout_top_menu;
    @BindView(R.id.iv_img_sao_sao)
    ImageView mIvImgSaoSao;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Shows the unread count; getRedPoint is the only code that writes to it.
     */
    @BindView(R.id.tv_service_red_point)
    TextView tv_service_red_point;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.user_clv_img_home_page)
    CircleImageView mUserClvImgHomePage;
    @BindView(R.id.tv_user_name_home_page)
    TextView mTvUserNameHomePage;
    @BindView(R.id.rl_layout_remind_home_page)
    RelativeLayout mRlLayoutRemindHomePage;
    @BindView(R.id.rl_layout_today_remind_home_page)
    RelativeLayout mRlLayoutTodayRemindHomePage;
    @BindView(R.id.recycler_view_remind)
    RecyclerView mRecyclerViewRemind;
    @BindView(R.id.rl_layout_remind_list)
    RelativeLayout mRlLayoutRemindList;

    /**
     * Rows of today's reminders from SceRemindBean; each row shows the begin time and a sentence
     * chosen by the type.
     */
    private BaseQuickAdapter<SceRemindBean.DataEntity, BaseViewHolder> mRemindAdapter =
            new BaseQuickAdapter<SceRemindBean.DataEntity, BaseViewHolder>(R.layout.item_today_remind) {
                @Override
                protected void convert(BaseViewHolder helper, SceRemindBean.DataEntity item) {
                    helper.setText(R.id.tv_time, item.getBeginTime());
                    // The same texts as TodayRemindActivity; other types show only the time.
                    String content = "";
                    // content starts empty and is always set, so a reused row of an unknown type
                    // shows no leftover sentence; consult uses getSource, and the two active types
                    // use getActiveName.
                    if ("consult".equals(item.getType())) {
                        content = "你预约了与咨询师：" + item.getSource() + "的咨询服务";
                    } else if ("ffxl_active".equals(item.getType())) {
                        content = "您要去参加：" + item.getActiveName();
                    } else if ("sce_active".equals(item.getType())) {
                        content = "你的附近有个活动：" + item.getActiveName();
                    }
                    helper.setText(R.id.tv_content, content);
                }
            };

    /** The rows of mRecyclerView: name, figure, screen opened (with the team id). */
    private BaseQuickAdapter<Object[], BaseViewHolder> mEntryAdapter =
            new BaseQuickAdapter<Object[], BaseViewHolder>(R.layout.item_home_page_entry) {
                @Override
                protected void convert(BaseViewHolder helper, final Object[] item) {
                    // The casts expect item to be {String, String, Class}, exactly as setEntries
                    // builds it; any other shape throws ClassCastException here or on click.
                    helper.setText(R.id.tv_name, (String) item[0]).setText(R.id.tv_value, (String) item[1]);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A guest tap stops here; otherwise the screen in item[2] opens with
                            // the user's sceId, which may be empty for the first two rows.
                            if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                                return;
                            }
                            startActivity(new Intent(mContext, (Class<?>) item[2])
                                    .putExtra("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId));
                        }
                    });
                }
            };
    /**
     * Study (index 0) and reading (index 1) figures as text, shared by getStudyTimes, the figure
     * callbacks and setEntries.
     */
    private final String[] mFigures = {"0", "0"};

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page;
    }

    @Override
    protected void initView() {
        mRecyclerViewRemind.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewRemind.setAdapter(mRemindAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mEntryAdapter);
        // The reminder header opens the full list only for a logged-in user.
        mRlLayoutTodayRemindHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    startActivity(new Intent(mContext, TodayRemindActivity.class));
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns every load step, and the spinner stops when getRemind finishes.
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // The steps are independent, so their replies can arrive in any order, and each reply
        // updates only its own views.
        setUserInfo();
        getRedPoint();
        getRemind();
        getStudyTimes();
    }

    /** The entry rows; the team's pages show when the user has a team. */
    private void setEntries() {
        // Rebuilt from scratch on each call, with two rows always and five when the stored user
        // has a sceId; for example, a team member whose study reply is "12" sees 学习 12, 阅读 0 and
        // three team rows with an empty figure.
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"学习", mFigures[0], WanXinStudyActivity.class});
        rows.add(new Object[]{"阅读", mFigures[1], WanXinBookRoomActivity.class});
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
            rows.add(new Object[]{"活动体验", "", HomePagePingLunListActivity.class});
            rows.add(new Object[]{"专属测试", "", HomePageTuiJianTestActivity.class});
            rows.add(new Object[]{"近期寿星", "", ShouXListActivity.class});
        }
        mEntryAdapter.setNewData(rows);
    }

    /** The study and reading figures ("1" of each reply); a guest sees 0. */
    private void getStudyTimes() {
        // Both figures return to 0 and the rows show at once, so a guest or a failed request shows
        // 0 rather than the previous user's numbers.
        mFigures[0] = mFigures[1] = "0";
        setEntries();
        String id = YeWuBaseUtil.getInstance().getUserInfo().id;
        if (Utils.isNullAndEmpty(id)) {
            return;
        }
        // The two requests run in parallel; index 0 takes the study reply and index 1 the reading
        // reply, whichever returns first.
        HomePageFragmentModel.amb_serise_time_day_detail(mContext, id, figure(0));
        HomePageFragmentModel.baidu_book_off_time_day_detail(mContext, id, figure(1));
    }

    /** Puts the reply's "1" into the study (0) or reading (1) figure. */
    private OkGoCallback figure(final int which) {
        return new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                // get_$1 reads the reply's "1" field; null or empty becomes "0" before setEntries
                // rebuilds the rows.
                String value = GsonUtils.fromJson(data, StudyRecordBean.class).getData().get_$1();
                mFigures[which] = Utils.isNullAndEmpty(value) ? "0" : value;
                setEntries();
            }

            // On error the figure keeps the 0 that getStudyTimes set.
            @Override
            public void error(String code, String message) {
            }
        };
    }

    /**
     * Name, avatar and team title from the stored user.
     */
    private void setUserInfo() {
        UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
        // An empty id means no logged-in user; the avatar and title are still set from the same
        // object.
        if (Utils.isNullAndEmpty(userInfo.id)) {
            mTvUserNameHomePage.setText("未登录");
        } else {
            mTvUserNameHomePage.setText(userInfo.name);
        }
        YeWuBaseUtil.getInstance().loadPic(mContext, userInfo.headUrl, mUserClvImgHomePage);
        mTvTitle.setText(Utils.isNullAndEmpty(userInfo.sceName) ? "首页" : userInfo.sceName);
    }

    /**
     * The red point shows the unread count ("data") and hides at 0 or when logged out.
     */
    private void getRedPoint() {
        String id = YeWuBaseUtil.getInstance().getUserInfo().id;
        // A guest has no messages to count, so the point is hidden without a request.
        if (Utils.isNullAndEmpty(id)) {
            tv_service_red_point.setVisibility(View.GONE);
            return;
        }
        HomePageFragmentModel.user_center_unread_message(mContext, id, "all", new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                // optInt returns 0 when "data" is missing or not a number, which hides the point;
                // for example, {"data":3} shows "3".
                int num = new JSONObject(data).optInt("data");
                if (num > 0) {
                    tv_service_red_point.setText(num + "");
                    tv_service_red_point.setVisibility(View.VISIBLE);
                } else {
                    tv_service_red_point.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the point as it was.
            @Override
            public void error(String code, String message) {

            }
        });
    }

    /**
     * Today's reminders; the list area is hidden when there are none or when logged out.
     */
    private void getRemind() {
        // The guest path has to stop the spinner itself, since no reply will come.
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            mRlLayoutRemindList.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        AllModel.getInstance().remind(mContext, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                mSwipeRefreshLayout.setRefreshing(false);
                SceRemindBean remindBean = GsonUtils.fromJson(data, SceRemindBean.class);
                // A null or empty list hides the whole area; otherwise its rows replace the old
                // ones.
                if (remindBean.getData() != null && remindBean.getData().size() > 0) {
                    mRlLayoutRemindList.setVisibility(View.VISIBLE);
                    mRemindAdapter.setNewData(remindBean.getData());
                } else {
                    mRlLayoutRemindList.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String code, String message) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Bound by HomePageFragment_ViewBinding to both the notify and the scan icon.
     */
    public void onViewClicked(View view) {
        // Ids other than the two icons fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_img_notify:
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                startActivity(new Intent(mContext, NewMessageCenterActivity.class));
                break;
            case R.id.iv_img_sao_sao:
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                // Started on the host activity, so MenuActivity.onActivityResult gets the result.
                new IntentIntegrator(getActivity())
                        .setOrientationLocked(false)
                        .setCaptureActivity(SaoYiSaoActivity.class)
                        .initiateScan();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views; the two team-change types
     * reload everything, messageRedPointUpdate reloads only the red point, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        if ("homePageFragmentUpdateSceInfo".equals(event.type) || "changeSceUpdateHomePageFragment".equals(event.type)) {
            loadData();
        } else if ("messageRedPointUpdate".equals(event.type)) {
            getRedPoint();
        }
    }
}
