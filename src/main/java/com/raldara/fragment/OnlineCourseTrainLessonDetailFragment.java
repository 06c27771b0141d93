/*
 * Shows the detail tab of an online training course inside one vertical RecyclerView whose single
 * header view holds the course statistics, introduction, an optional slide pager, a short list of
 * reviews and a grid of recommended courses. newInstance stores the course entity in the
 * arguments, and initView inflates the header through getHeadView, which fills the view fields,
 * then reads the entity and wires the adapters and click handlers. initData then fills the
 * statistics, builds one CoursePPTFragment per slide URL and starts the review and recommendation
 * requests, whose callbacks show or hide the header sections. Review rows can be deleted by their
 * author or praised, and the review list is fetched again after a delete or when an
 * OnlineCourseEvent of a refresh type arrives.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.AllLineCourseActivity;
import com.raldara.activity.MorePingLunListActivity;
import com.raldara.activity.NewPushPingLunActivity;
import com.raldara.bean.AllLineCourseListBean;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.RatingBar;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OnlineCourseTrainLessonDetailFragment extends BaseFragment {

    /**
     * Outer list: initView gives it a vertical layout and headerAdapter, so the whole detail page
     * scrolls as one header.
     */
    RecyclerView mRecyclerView;
    private TextView mTvLookMoreAllCourse;
    /**
     * Course entity read from the "typeParams" argument in initView; every request and most click
     * handlers below read its ids, so it has to be set before initData runs.
     */
    private OnlineCourseBean.DataEntity mDataEntity;
    private RecyclerView mRecyclerViewCourseTuiJian;
    private TextView mTvHuanHuan;
    /**
     * Reviews currently shown. It is replaced with a fresh list on each non-empty review fetch and
     * indexed by adapter position in the praise handler, so it has to stay in step with the review
     * adapter's rows.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;
    private TextView mTvEditPingLun;
    private TextView mTvLookMorePingLun;
    private ImageView mIvImgLeft, mIvImgRight;
    private TextView mTvCourseCount, mTvCoursePeopleCount, mTvCourseTime, mTvJieShao, mTvPage;
    private TextView mTvLookMore;
    private TextView mTvPpt;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerViewPingLun;
    private LinearLayout ll_layout_tui_jian;
    private RelativeLayout mRlLayoutPpt;
    private TextView tv_star_score;
    private RelativeLayout rl_layout_ping_jia;
    /**
     * Empty-state view for reviews, shown when the fetch is unsuccessful or returns no reviews.
     */
    private View ic_ping_lun_null;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_simple_recyclerview;
    }

    /**
     * Binds one review row; the rows come from getPingLunData, which asks for a page size of
     * three.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_course_ping_lun_new_comment) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_comment_result = helper.getView(R.id.tv_comment_result);
            RatingBar rb_star = helper.getView(R.id.rb_star);
            ImageView iv_img_ping_jia_select = helper.getView(R.id.iv_img_ping_jia_select);
            if (!Utils.isNullAndEmpty(item.getContent())) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(item.getContent());
            } else
                tv_content.setVisibility(View.GONE);
            // estimateDatetime is passed to new Date as epoch milliseconds and shown as a
            // four-digit year, month and day separated by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String format = sdf.format(new Date(item.getEstimateDatetime()));
            tv_time.setText(format);
            // A true getSee marks an anonymous review, so the default head image and the anonymous
            // label replace the author's avatar and name; null counts as not anonymous.
            if (item.getSee() != null && item.getSee()) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, clv_img);
                tv_name.setText("匿名用户");
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getUHeadUrl(), clv_img);
                tv_name.setText(item.getUName());
            }
            // Only the exact string "1" in selected shows the selection badge; anything else,
            // including null, hides it.
            if ("1".equals(item.getSelected())) {
                iv_img_ping_jia_select.setVisibility(View.VISIBLE);
            } else
                iv_img_ping_jia_select.setVisibility(View.GONE);
            // starNum arrives as a string and is parsed to float. Each label band includes its
            // upper bound, so 2.0 gets the second label, 2.5 the third, and anything above 4, such
            // as 4.5, the last.
            float starNum = Float.parseFloat(item.starNum);
            rb_star.setStar(starNum);
            if (starNum <= 1) {
                tv_comment_result.setText("略感失望");
            } else if (starNum <= 2) {
                tv_comment_result.setText("一般");
            } else if (starNum <= 3) {
                tv_comment_result.setText("还行！");
            } else if (starNum <= 4) {
                tv_comment_result.setText("不错！");
            } else
                tv_comment_result.setText("非常赞！");
            LabelsView labels_view_ping_jia_tag = helper.getView(R.id.labels_view_ping_jia_tag);
            // estimateTagNames is a comma-separated list, so "a,b" becomes two labels. Null or
            // empty hides the label view, which keeps a recycled row from showing another review's
            // tags.
            if (!Utils.isNullAndEmpty(item.estimateTagNames)) {
                labels_view_ping_jia_tag.setVisibility(View.VISIBLE);
                String[] split = item.estimateTagNames.split(",");
                ArrayList<String> mSelectLabels = new ArrayList<>(Arrays.asList(split));
                labels_view_ping_jia_tag.setLabels(mSelectLabels);
            } else
                labels_view_ping_jia_tag.setVisibility(View.GONE);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            // The delete action only appears on reviews whose userId equals the signed-in user's
            // id. It asks for confirmation and calls deleteMyPingLun, and on success it fetches
            // the reviews again so the rows and the score reflect the removal.
            if (item.getUserId().equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showNormalDialog(mContext, "确认删除评价？", "取消", "确认", new CurrencyDialogCallBack() {
                            @Override
                            public void confirm() {
                                NetRequest.deleteMyPingLun(mContext, item.getUserId(), item.getId(), new OkGoCallback() {
                                    @Override
                                    public void success(String body) {
                                        getPingLunData();
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMsg) {

                                    }
                                });
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                });
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            LinearLayout ll_layout_praise = helper.getView(R.id.ll_layout_praise);
            ImageView iv_img_praise = helper.getView(R.id.iv_img_praise);
            TextView tv_praise_count = helper.getView(R.id.tv_praise_count);
            // The count is concatenated with an empty string to make it text, because handing a
            // bare int to setText would be read as a resource id.
            tv_praise_count.setText(item.getPCount() + "");
            // A review the user already praised is drawn red with the selected icon and its praise
            // row is disabled, so it can't be clicked again; otherwise it is grey, unselected and
            // enabled.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                ll_layout_praise.setEnabled(false);
            } else {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#999999"));
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                ll_layout_praise.setEnabled(true);
            }
            ll_layout_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled first, so a further tap on this row can't repeat the
                    // toggle.
                    ll_layout_praise.setEnabled(false);
                    // The entry is looked up in mList by the holder's current adapter position and
                    // changed in place. For example, an unpraised count of 5 becomes praised with
                    // 6 and turns red. The entry is written back to mList before addLove reports
                    // the praise.
                    HomePageActivePingLunListBean.DataEntity dataEntity = mList.get(helper.getAdapterPosition());
                    if (item.getExtPraise() != null && item.getExtPraise()) {
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                        dataEntity.setExtPraise(false);
                        dataEntity.setPCount(dataEntity.getPCount() - 1);
                    } else {
                        dataEntity.setExtPraise(true);
                        dataEntity.setPCount(dataEntity.getPCount() + 1);
                        tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                    }
                    tv_praise_count.setText(dataEntity.getPCount() + "");
                    mList.set(helper.getAdapterPosition(), dataEntity);
                    addLove(item.getId());
                }
            });
        }
    };

    /**
     * The entity is stored as a Serializable under "typeParams", the key initView reads it back
     * from.
     */
    public static OnlineCourseTrainLessonDetailFragment newInstance(OnlineCourseBean.DataEntity dataEntity) {
        final Bundle args = new Bundle();
        args.putSerializable("typeParams", dataEntity);
        OnlineCourseTrainLessonDetailFragment fragment = new OnlineCourseTrainLessonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // getHeadView runs inside this step, before the lines below, because it assigns
        // mRecyclerViewPingLun, mTvHuanHuan and the other header fields used next.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        headerAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(headerAdapter);
        mDataEntity = (OnlineCourseBean.DataEntity) getArguments().getSerializable("typeParams");
        mRecyclerViewPingLun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewPingLun.setAdapter(mBaseQuickAdapter);
        // Recommended courses are laid out two per row.
        mRecyclerViewCourseTuiJian.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerViewCourseTuiJian.setAdapter(gridBaseAdapter);
        mTvHuanHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the recommendation request and replaces the grid with whatever comes
                // back.
                getTuiJianData();
            }
        });
        mTvEditPingLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the review editor with sourceType "on_course" plus the course's sceId and
                // id, the same source type getPingLunData uses when fetching.
                startActivity(new Intent(mContext, NewPushPingLunActivity.class).putExtra("sourceType", "on_course").putExtra("sceId", mDataEntity.getSceId()).putExtra("id", mDataEntity.getId()));
            }
        });
        mTvLookMoreAllCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDataEntity == null)
                    return;
                startActivity(new Intent(mContext, AllLineCourseActivity.class).putExtra("sceId", mDataEntity.getSceId()));
            }
        });
        // The description may hold HTML, so tags are stripped before the emptiness check. A
        // description that is only markup counts as empty and shows the placeholder with "look
        // more" hidden, while the full view below still receives the raw HTML.
        if (!Utils.isNullAndEmpty(Utils.delHTMLTag(mDataEntity.getSeriesDesc()))) {
            mTvJieShao.setText(Utils.delHTMLTag(mDataEntity.getSeriesDesc()));
            mTvLookMore.setVisibility(View.VISIBLE);
        } else {
            mTvJieShao.setText("暂无介绍");
            mTvLookMore.setVisibility(View.GONE);
        }
        mTvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class).putExtra("detail", mDataEntity.getSeriesDesc()));
            }
        });
        mTvLookMorePingLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full review list opens with the course id and the type "on_course".
                startActivity(new Intent(mContext, MorePingLunListActivity.class).putExtra("id", mDataEntity.getId()).putExtra("type", "on_course"));
            }
        });
    }


    /**
     * Binds one recommended course: cover image, buy count formatted by readNum, series name and
     * total lesson count. The audio/video badge is always hidden, and tapping a cell opens that
     * course's detail with its id and the current course's sceId.
     */
    private BaseQuickAdapter gridBaseAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_new_new_line_course_tui_jian) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
            ImageView mAudioVideoView = helper.getView(R.id.iv_audio_video);
            ImageView my_image_view = helper.getView(R.id.my_image_view);
            TextView tv_yulang = helper.getView(R.id.yulang);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView tv_date = helper.getView(R.id.tv_date);
            ImageView iv_img_yin_yin = helper.getView(R.id.iv_img_yin_yin);
            //封面
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, iv_img_yin_yin, 6);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), my_image_view, 6);
            tv_yulang.setText(YeWuBaseUtil.getInstance().readNum(item.getBuyCount() + ""));
            tv_classname.setText(item.getSeriesName() + "");
            tv_date.setText("共" + item.getTotalLess() + "节");
            mAudioVideoView.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), mDataEntity.getSceId());
                }
            });
        }
    };


    /**
     * Inflates the header layout without a parent and assigns every header view field, so it must
     * run before any method touches those fields. The empty-review text is set here once.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_online_course_train_lesson_detail, null);
        TextView tv_not_ping_lun_name = view.findViewById(R.id.tv_not_ping_lun_name);
        tv_not_ping_lun_name.setText("还没有人评价哦，快去抢沙发~");
        rl_layout_ping_jia = view.findViewById(R.id.rl_layout_ping_jia);
        mTvCourseCount = view.findViewById(R.id.tv_course_count);
        tv_star_score = view.findViewById(R.id.tv_star_score);
        mTvCourseTime = view.findViewById(R.id.tv_course_time);
        mTvCoursePeopleCount = view.findViewById(R.id.tv_course_people_count);
        mTvJieShao = view.findViewById(R.id.tv_jie_shao);
        ll_layout_tui_jian = view.findViewById(R.id.ll_layout_tui_jian);
        mTvLookMore = view.findViewById(R.id.tv_look_more);
        mTvPpt = view.findViewById(R.id.tv_ppt);
        mViewPager = view.findViewById(R.id.view_pager);
        mIvImgLeft = view.findViewById(R.id.iv_img_left);
        mIvImgRight = view.findViewById(R.id.iv_img_right);
        mTvPage = view.findViewById(R.id.tv_page);
        mRlLayoutPpt = view.findViewById(R.id.rl_layout_ppt);
        mTvEditPingLun = view.findViewById(R.id.tv_edit_ping_lun);
        mRecyclerViewPingLun = view.findViewById(R.id.recycler_view_ping_lun);
        mTvLookMorePingLun = view.findViewById(R.id.tv_look_more_ping_lun);
        mTvHuanHuan = view.findViewById(R.id.tv_huan_huan);
        mRecyclerViewCourseTuiJian = view.findViewById(R.id.recycler_view_course_tui_jian);
        mTvLookMoreAllCourse = view.findViewById(R.id.tv_look_more_all_course);
        ic_ping_lun_null = view.findViewById(R.id.ic_ping_lun_null);
        return view;
    }

    /**
     * Gets no row data in this file and its convert binds nothing; it only carries the header from
     * getHeadView, which is the visible content of mRecyclerView.
     */
    private BaseQuickAdapter headerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_line_course_tui_jian) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }
    };

    @Override
    protected void initData() {
        // Total lessons, total duration and buy count are each formatted by readNum; initView must
        // have run first so that both the views and mDataEntity are set.
        mTvCourseCount.setText(YeWuUtil.readNum(mDataEntity.getTotalLess()) + "");
        mTvCourseTime.setText(YeWuUtil.readNum(mDataEntity.getTotalDuration()) + "");
        mTvCoursePeopleCount.setText(YeWuUtil.readNum(mDataEntity.getBuyCount()) + "");
        String mPptUrl = mDataEntity.getPptUrl();
        // pptUrl is a comma-separated list of slide URLs. With none, both the slide title and the
        // pager block are hidden, and only reviews and recommendations load.
        if (Utils.isNullAndEmpty(mPptUrl)) {
            mTvPpt.setVisibility(View.GONE);
            mRlLayoutPpt.setVisibility(View.GONE);
        } else {
            mTvPpt.setVisibility(View.VISIBLE);
            mRlLayoutPpt.setVisibility(View.VISIBLE);
            final List<CoursePPTFragment> fragments = new ArrayList<>();
            // Each URL gets its own CoursePPTFragment, which also receives the full array, the
            // "line" type, the course id, the name and pptPptxUrl. For example, "a,b,c" gives
            // three pages. A URL without commas becomes one page whose array holds just that URL.
            if (mPptUrl.contains(",")) {
                String[] split = mPptUrl.split(",");
                for (String s : split) {
                    CoursePPTFragment coursePPTFragment = new CoursePPTFragment(s, split, "line", mDataEntity.getId(), mDataEntity.getSeriesName(), mDataEntity.pptPptxUrl);
                    fragments.add(coursePPTFragment);
                }
            } else {
                CoursePPTFragment coursePPTFragment = new CoursePPTFragment(mPptUrl, new String[]{mPptUrl}, "line", mDataEntity.getId(), mDataEntity.getSeriesName(), mDataEntity.pptPptxUrl);
                fragments.add(coursePPTFragment);
            }
            mTvPage.setText("1/" + fragments.size());
            mViewPager.setCurrentItem(0);
            mIvImgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrows step one page at a time. At either end they show a toast instead,
                    // and the right arrow takes the last index from the fragments list captured
                    // here.
                    if (mViewPager.getCurrentItem() == 0) {
                        Utils.showToast(mContext, "当前已是第一页");
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    }
                }
            });
            mIvImgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() == (fragments.size() - 1)) {
                        Utils.showToast(mContext, "当前已是最后一页");
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            });
            // The child fragment manager ties the slide fragments to this fragment's lifecycle.
            mViewPager.setAdapter(new FragmentVPAdapter(getChildFragmentManager(), fragments));
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The page index is zero-based, so page i shows as i + 1 over the total;
                    // selecting index 2 of 3 shows "3/3".
                    mTvPage.setText(i + 1 + "/" + fragments.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
        // Both requests are asynchronous, and each callback shows or hides only its own header
        // section.
        getPingLunData();
        getTuiJianData();
    }

    /**
     * Fetches the reviews again when an event of type "courseTrainCommentUpdate" or
     * "extCommentAllUpdate" arrives. Other types are ignored here, including the "extComment"
     * event that getPingLunData posts, so that post can't loop back into another fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent event) {
        if ("courseTrainCommentUpdate".equals(event.type) || "extCommentAllUpdate".equals(event.type)) {
            getPingLunData();
        }
    }

    /**
     * Serves the prebuilt slide fragments by index.
     */
    public class FragmentVPAdapter extends FragmentPagerAdapter {

        private List<CoursePPTFragment> fragments;

        FragmentVPAdapter(FragmentManager fm, List<CoursePPTFragment> list) {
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

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
         * notified, so pages are recreated rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Requests recommended courses for the current course's sceId and tag. A non-empty result
     * shows the section and replaces the grid data with a copy, while a null or empty list hides
     * the whole section.
     */
    private void getTuiJianData() {
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/amb_serise/red_serise").params("sceId", mDataEntity.getSceId()).params("tags", mDataEntity.getTag());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                AllLineCourseListBean bean = new Gson().fromJson(body, AllLineCourseListBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    ll_layout_tui_jian.setVisibility(View.VISIBLE);
                    List<AllLineCourseListBean.DataEntity> mListTui = new ArrayList<>(bean.getData());
                    gridBaseAdapter.setNewData(mListTui);
                } else
                    ll_layout_tui_jian.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the first three reviews for this course as the current user. On success the
     * extComment flag is broadcast, and a value of "1" hides rl_layout_ping_jia. A non-empty list
     * shows the star score and replaces mList and the rows, and three reviews, a full page, reveal
     * "look more". Empty data and an unsuccessful response both clear the rows and show the
     * empty-state view.
     */
    private void getPingLunData() {
        PostRequest request = OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list").params("sourceId", mDataEntity.getId()).params("sceId", mDataEntity.getSceId()).params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).params("sourceType", "on_course").params("pageSize", "3");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(body, HomePageActivePingLunListBean.class);
                if (homePageActivePingLunListBean.isSuccess()) {
                    EventBus.getDefault().post(new OnlineCourseEvent("extComment", homePageActivePingLunListBean.getExtraData().extComment));
                    if ("1".equals(homePageActivePingLunListBean.getExtraData().extComment))
                        rl_layout_ping_jia.setVisibility(View.GONE);
                    else
                        rl_layout_ping_jia.setVisibility(View.VISIBLE);
                    if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                        tv_star_score.setText(homePageActivePingLunListBean.getExtraData().starScore + "");
                        tv_star_score.setVisibility(View.VISIBLE);
                        ic_ping_lun_null.setVisibility(View.GONE);
                        mList = new ArrayList<>();
                        List<HomePageActivePingLunListBean.DataEntity> list = new ArrayList<>();
                        list.addAll(homePageActivePingLunListBean.getData());
                        mList.addAll(list);
                        mBaseQuickAdapter.setNewData(mList);
                        if (list.size() >= 3) {
                            mTvLookMorePingLun.setVisibility(View.VISIBLE);
                        } else
                            mTvLookMorePingLun.setVisibility(View.GONE);
                    } else {
                        mBaseQuickAdapter.setNewData(new ArrayList<HomePageActivePingLunListBean.DataEntity>());
                        tv_star_score.setVisibility(View.GONE);
                        ic_ping_lun_null.setVisibility(View.VISIBLE);
                        mTvLookMorePingLun.setVisibility(View.GONE);
                    }
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<HomePageActivePingLunListBean.DataEntity>());
                    tv_star_score.setVisibility(View.GONE);
                    ic_ping_lun_null.setVisibility(View.VISIBLE);
                    mTvLookMorePingLun.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the praise for one review with the user's id. The response body is not read, so the
     * count the click handler set locally stays as shown.
     */
    private void addLove(String id) {
        PostRequest post = OkGo.<String>post(AllUrl.DEBUG + "/ambitus/estimate_praise").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).params("sourceId", id);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
            }
        });
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds on the view the base class creates; onDestroyView unbinds it, so bound references
        // are released together with the view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
