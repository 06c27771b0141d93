/*
 * Hosts a course's detail screen: a horizontal tab strip above a ViewPager of child pages. The two
 * stay in step through tabIndex and setViewPagerIndex. initView reads the arguments, sets up the
 * two default tabs and the pager and app-bar listeners. initData then fetches the course and
 * builds the pages: introduction, list, and a discussion page only for courses that allow talk.
 * EventBus events keep the state current: a payment reloads the course, talk events change the
 * discussion count, and a join unlocks the discussion tab. App-bar offset changes are turned into
 * title-colour events for other listeners.
 */
package com.raldara.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情-父节点
 * <p>
 * 宣传列表数据。
 * 宣传课程介绍
 */
@BindEventBus
public class OnlineCourseTrainDetailFragment extends BaseFragment {

    RecyclerView mRecyclerViewMessageHead;
    ViewPager mViewPager;
    Unbinder unbinder;
    ImageView mIvImgBg;
    TextView mTvTitle;
    AppBarLayout mAppBarLayout;
    private String id;
    private String sceId;
    /**
     * Set when a payment event triggers a reload, so the next successful load tells the list page
     * about the payment once, then clears it.
     */
    private boolean flag = false;
    /**
     * The default is overwritten from the arguments in initView; the strip highlights the tab
     * whose position equals this value.
     */
    private int tabIndex = 1;// 0介绍 1列表 2讨论

    private List<Fragment> fragmentList;
    /**
     * Null until initData succeeds; the event handlers and setViewPagerIndex(2) read it, so they
     * rely on a load having finished.
     */
    private OnlineCourseBean.DataEntity mDataEntity;

    private BaseQuickAdapter messageHeadAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_message_head) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            View view = helper.getView(R.id.view);
            tv_title.setText(item);
            view.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#FFD84446", 2));

            // Only the row at position tabIndex shows its underline and red text;
            // notifyDataSetChanged after a tab change redraws all rows to move the highlight.
            if (tabIndex == helper.getAdapterPosition()) {
                view.setVisibility(View.VISIBLE);
                tv_title.setTextColor(Color.parseColor("#FFD84446"));
            } else {
                tv_title.setTextColor(getResources().getColor(R.color.all_three));
                view.setVisibility(View.INVISIBLE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that has been rebound still
                    // reports its current index.
                    setViewPagerIndex(helper.getAdapterPosition());
                }
            });
        }
    };

    /**
     * The argument keys written here are the ones initView reads back.
     */
    public static OnlineCourseTrainDetailFragment newInstance(String id, String sceId, int tabIndex) {
        Bundle args = new Bundle();
        args.putString("idParams", id);
        args.putString("sceIdParams", sceId);
        args.putInt("tabIndex", tabIndex);
        OnlineCourseTrainDetailFragment fragment = new OnlineCourseTrainDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_online_course_train_detail;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("idParams");
        sceId = getArguments().getString("sceIdParams");
        // When no tabIndex argument is present, Bundle.getInt returns 0, which selects the
        // introduction tab.
        tabIndex = getArguments().getInt("tabIndex");

        mRecyclerViewMessageHead.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewMessageHead.setAdapter(messageHeadAdapter);
        List<String> stringList = new ArrayList<>();
        stringList.add("宣传介绍");
        stringList.add("宣传列表");
        // Only two tabs exist at first; the discussion tab is added after a load, and only when
        // the course allows talk.
        messageHeadAdapter.setNewData(stringList);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping a page goes through the same path as tapping a tab, so the access check
                // and the highlight apply to both.
                setViewPagerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded; any collapse makes it negative,
                // which hides the title and posts the red-background event. This fires on every
                // offset change, so events are posted repeatedly while scrolling.
                if (verticalOffset >= 0) {
                    mTvTitle.setVisibility(View.VISIBLE);

                    EventBus.getDefault().post(new OnlineCourseEvent("changeCourseTitleBackgroundTranslate", ""));
                } else {
                    mTvTitle.setVisibility(View.GONE);

                    EventBus.getDefault().post(new OnlineCourseEvent("changeCourseTitleBackgroundRed", ""));
                }
            }
        });

        //禁止 AppBarLayout 滑动
        banAppBarScroll(false);
    }

    /**
     * With true, the bar's first child gets the scroll and exit-until-collapsed flags and its
     * params are applied again. With false, its flags are set to 0.
     */
    private void banAppBarScroll(boolean isFlag) {
        View appMenu = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppMenuPara = (AppBarLayout.LayoutParams) appMenu.getLayoutParams();

        if (isFlag) {
            //可以滑动
            mAppMenuPara.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appMenu.setLayoutParams(mAppMenuPara);
        } else {
            //禁止滑动
            mAppMenuPara.setScrollFlags(0);
        }
    }


    /**
     * Runs on the main thread, so it may touch views and the adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent event) {
        // After a payment the course is loaded again, and flag makes the new data reach the list
        // page.
        if ("onlineCoursePaySuccess".equals(event.type)) {
            flag = true;
            initData();
        } else if ("talkNumAdd".equals(event.type)) {
            // A message containing addTalk adds one to the count. Any other message must be
            // comma-separated with an integer second field, which is subtracted. For example,
            // "x,3" with a count of 5 leaves 2 and the label 讨论2. A count of 0 or less shows the
            // bare label.
            if (event.msg.contains("addTalk")) {
                mDataEntity.talkNum = mDataEntity.talkNum + 1;

                List<String> stringList = new ArrayList<>();
                stringList.add("宣传介绍");
                stringList.add("宣传列表");
                stringList.add("讨论" + mDataEntity.talkNum);

                messageHeadAdapter.setNewData(stringList);
            } else {
                int number = Integer.parseInt(event.msg.split(",")[1]);
                mDataEntity.talkNum = mDataEntity.talkNum - number;

                List<String> stringList = new ArrayList<>();
                stringList.add("宣传介绍");
                stringList.add("宣传列表");
                if (mDataEntity.talkNum > 0) {
                    stringList.add("讨论" + mDataEntity.talkNum);
                } else {
                    stringList.add("讨论");
                }

                messageHeadAdapter.setNewData(stringList);
            }
        } else if ("extJoin".equals(event.type)) {
            // Marking the user as joined lets setViewPagerIndex open the discussion tab (index 2).
            mDataEntity.extJoin = "1";
        } else if ("courseTrainCommentUpdate".equals(event.type)) {
            // Switches to the introduction page through the same method that taps and swipes use.
            setViewPagerIndex(0);
        }
    }

    @Override
    protected void initData() {
        AllModel.getInstance().sce_online_course(mContext, id, sceId, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                OnlineCourseBean onlineCourseBean = new Gson().fromJson(result, OnlineCourseBean.class);
                // The first entry of a non-empty data list is used; otherwise nothing on screen
                // changes.
                if (onlineCourseBean.getData() != null && onlineCourseBean.getData().size() > 0 && onlineCourseBean.getData().get(0) != null) {
                    mDataEntity = onlineCourseBean.getData().get(0);
                    mTvTitle.setText(mDataEntity.getSeriesName());

                    //数据
                    if (mDataEntity.isSce() && "1".equals(mDataEntity.extTalk)) {
                        List<String> stringList = new ArrayList<>();
                        stringList.add("宣传介绍");
                        stringList.add("宣传列表");
                        if (mDataEntity.talkNum > 0) {
                            stringList.add("讨论" + mDataEntity.talkNum);
                        } else {
                            stringList.add("讨论");
                        }

                        messageHeadAdapter.setNewData(stringList);
                    }

                    YeWuBaseUtil.getInstance().loadPic(mDataEntity.getImgUrl(), mIvImgBg);

                    // Other screens receive the loaded course through this event.
                    EventBus.getDefault().post(new OnlineCourseEvent("getCourseDataEntity", mDataEntity));

                    //ViewPager
                    fragmentList = new ArrayList<>();
                    fragmentList.add(OnlineCourseTrainLessonDetailFragment.newInstance(mDataEntity));
                    fragmentList.add(OnlineCourseTrainListFragment.newInstance(mDataEntity));
                    if (mDataEntity.isSce() && "1".equals(mDataEntity.extTalk)) {
                        fragmentList.add(OnlineCourseTrainTalkListFragment.newInstance(mDataEntity));
                    }

                    FragmentVPAdapter fragmentVPAdapter = new FragmentVPAdapter(getChildFragmentManager(), fragmentList);
                    mViewPager.setAdapter(fragmentVPAdapter);
                    // If tabIndex is 2 but only two pages exist, ViewPager clamps the index to the
                    // last page.
                    mViewPager.setCurrentItem(tabIndex);

                    if (flag) {
                        EventBus.getDefault().post(new OnlineCourseEvent("onlineCoursePaySuccessCourseListFragment", mDataEntity));
                        flag = false;
                    }
                }
            }

            @Override
            public void error(String code, String message) {
                // Only the error code 4008 shows its message to the user; other errors change
                // nothing on screen.
                if ("4008".equals(code)) {
                    Utils.showToast(mContext, message);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view returned by the base class; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Index 2 is allowed only when extJoin is "1". Otherwise the pager goes back to page 1, the
     * strip is redrawn and a toast asks the user to join, while tabIndex stays as it was. If the
     * user had swiped to 2, the move back fires onPageSelected(1), which runs this method again
     * for 1.
     */
    private void setViewPagerIndex(int index) {
        if (index == 2) {
            if (!"1".equals(mDataEntity.extJoin)) {
                mViewPager.setCurrentItem(index - 1);
                messageHeadAdapter.notifyDataSetChanged();
                Utils.showToast(mContext, "请先加入学习");
                return;
            }
        }

        tabIndex = index;
        // The list page (1) posts an event that hides the lucky-draw element; any other page posts
        // one that shows it.
        if (tabIndex == 1) {
            EventBus.getDefault().post(new OnlineCourseEvent("goneLuckDraw", ""));
        } else {
            EventBus.getDefault().post(new OnlineCourseEvent("visibleLuckDraw", ""));
        }
        // When called from onPageSelected, the page is already current, so the pager does not
        // select it again and there is no loop.
        mViewPager.setCurrentItem(index);
        messageHeadAdapter.notifyDataSetChanged();
    }


    /**
     * Serves a fixed list of child fragments in list order; the page count is the list size.
     */
    private class FragmentVPAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        FragmentVPAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified.
            return POSITION_NONE;
        }

    }

}
