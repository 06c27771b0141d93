/*
 * Shows a course's discussion threads in a paged list with a header row, and lets the user delete
 * their own threads, like threads, read replies and post replies. initData loads page 1 through
 * AllModel.selectTalkList and replaces the list. onLoadMoreRequested appends later pages. EventBus
 * events either reload page 1 or patch a like count in place. mList and pageNo are shared by these
 * paths, and the header means adapter position p matches mList index p - 1. newInstance must
 * supply the course entity, because initView reads it and every request uses it.
 */
package com.raldara.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.dialog.dialogFragment.CourseTalkListDialogFragment;
import com.raldara.dialog.dialogFragment.SendAndReplyCourseTalkDialogFragment;
import com.raldara.entity.CourseTalkListBean;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 课程留言和回复
 */
@BindEventBus
public class OnlineCourseTrainTalkListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Course entity read from the "typeParams" argument; its getId and getSceId feed every list
     * request and both dialogs.
     */
    private OnlineCourseBean.DataEntity mDataEntity;
    /**
     * Threads of the loaded pages; null until the first successful load. Index i is shown at
     * adapter position i + 1 because of the header.
     */
    private List<CourseTalkListBean> mList;
    /**
     * Binds one thread row: avatar, name, teacher badge, time, a delete action for the user's own
     * threads, the like toggle, an inline reply preview, and a tap that opens the reply dialog.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CourseTalkListBean, BaseViewHolder>(R.layout.item_course_train_talk_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final CourseTalkListBean item) {
            CircleImageView clvImg = helper.getView(R.id.clv_img);//用戶头像
            ImageView ivIsTeacher = helper.getView(R.id.iv_img_is_teacher);//老师标识
            TextView tvName = helper.getView(R.id.tv_name);//昵称
            TextView tvContent = helper.getView(R.id.tv_content);//内容
            TextView tvTime = helper.getView(R.id.tv_time);//时间
            TextView tvDelete = helper.getView(R.id.tv_delete);//删除
            LinearLayout ll_layout_praise = helper.getView(R.id.ll_layout_praise);//点赞
            ImageView iv_img_praise = helper.getView(R.id.iv_img_praise);//点赞图
            TextView tv_praise_count = helper.getView(R.id.tv_praise_count);//点赞数
            TextView tvReplyCount = helper.getView(R.id.tv_reply_count);//回复条数


            YeWuBaseUtil.getInstance().loadPic(mContext, item.headUrl, clvImg);
            tvName.setText(item.nickName);
            tvContent.setText(item.content);
            // createTime is read as epoch milliseconds and shown as month, day, hour and minute.
            tvTime.setText("" + new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item.createTime)));
            if ("1".equals(item.teacher)) {//老师标识
                ivIsTeacher.setVisibility(View.VISIBLE);
            } else {
                ivIsTeacher.setVisibility(View.GONE);
            }
            // The delete action appears only when the thread's userId equals the logged-in user's
            // id.
            if (item.userId.equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {//自己发布的显示删除
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.showNormalDialog(mContext, "将删除此条讨论和对应的回复，确认删除？", "取消", "确认", new CurrencyDialogCallBack() {
                            @Override
                            public void close() {

                            }

                            @Override
                            public void confirm() {
                                // The local list is updated and the count event is posted before
                                // the delete request goes out.
                                Utils.showToast(mContext, "删除成功");
                                // The header shifts rows by one, so the row at adapter position 3
                                // is data index 2. The posted message is "reduceTalk," plus the
                                // thread's talkNum + 1 (empty talkNum counts as 0), so talkNum "3"
                                // gives "reduceTalk,4".
                                mBaseQuickAdapter.remove(helper.getAdapterPosition() - 1);
                                //发送通知刷新讨论条数
                                EventBus.getDefault().post(new OnlineCourseEvent("talkNumAdd", "reduceTalk," +
                                        ((Utils.isNullAndEmpty(item.talkNum) ? 0 : Integer.parseInt(item.talkNum)) + 1)));

                                // When no threads remain, the header's empty-data view is shown
                                // and the adapter gets a fresh empty list.
                                if (mList == null || mList.size() == 0) {
                                    ll_layout_data_null.setVisibility(View.VISIBLE);
                                    mBaseQuickAdapter.setNewData(new ArrayList<CourseTalkListBean>());
                                }
                                // The server delete runs after the row is already gone; both
                                // callbacks ignore the result, so the row is not restored.
                                AllModel.getInstance().deleteTalkById(mContext, item.id, new OkGoCallback() {
                                    @Override
                                    public void success(String response) throws Exception {

                                    }

                                    @Override
                                    public void error(String code, String msg) {

                                    }
                                });

                            }
                        });

                    }
                });
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            //点赞个数
            tv_praise_count.setText("" + (item.praiseNum));
            // A liked thread shows a red count and the selected icon, and its like area is
            // disabled.
            if ("1".equals(item.praise)) {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                ll_layout_praise.setEnabled(false);
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
            } else {
                ll_layout_praise.setEnabled(true);
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#999999"));
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
            }
            ll_layout_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling at once stops a second tap on this row until it is rebound.
                    ll_layout_praise.setEnabled(false);

                    //更新数据
                    CourseTalkListBean bean = mList.get(helper.getAdapterPosition() - 1);
                    // The branch follows item.praise, while the change is written to the mList
                    // entry at this row. For example, praise "0" with praiseNum 5 becomes praise
                    // "1" with praiseNum 6.
                    if ("1".equals(item.praise)) {//取消点赞
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                        bean.praise = "0";
                        bean.praiseNum--;
                    } else {
                        tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                        //点赞
                        bean.praise = "1";
                        bean.praiseNum++;
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                    }
                    tv_praise_count.setText("" + (bean.praiseNum));
                    // Writes the updated bean back at the same header-adjusted index.
                    mList.set(helper.getAdapterPosition() - 1, bean);

                    //发送请求
                    AllModel.getInstance().addTalkPraise(mContext, item.id, new OkGoCallback() {
                        @Override
                        public void success(String response) throws Exception {
                        }

                        @Override
                        public void error(String code, String msg) {

                        }
                    });
                }
            });


            LinearLayout llLayoutTalkReply = helper.getView(R.id.ll_layout_talk_reply);
            LinearLayout llLayoutReplyBg = helper.getView(R.id.ll_layout_reply_bg);
            // The reply preview appears only when talkNum is non-empty and not "0"; otherwise the
            // block is hidden.
            if (!Utils.isNullAndEmpty(item.talkNum) && !"0".equals(item.talkNum)) {
                tvReplyCount.setText("共" + item.talkNum + "条回复 >");
                //回复框背景
                llLayoutReplyBg.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#F2F2F2", 8));
                llLayoutTalkReply.setVisibility(View.VISIBLE);

                //回复信息
                BaseQuickAdapter adapter = new BaseQuickAdapter<CourseTalkListBean, BaseViewHolder>(R.layout.item_talk_reply) {
                    @Override
                    protected void convert(BaseViewHolder holder, CourseTalkListBean bean) {
                        TextView tvContent = holder.getView(R.id.tv_content);
                        // When a reply targets another user, nickName "Li" and backNickName "Wang"
                        // show as "Li回复Wang:" followed by the content. The marker string
                        // "Li,Wang:" with two colors highlights both names. Without a target, only
                        // "Li:" is highlighted with one color.
                        if (!Utils.isNullAndEmpty(bean.backUserId)) {//回复另外一人
                            tvContent.setText(Utils.setTextChangeColor(bean.nickName + "," +
                                            bean.backNickName + ":",
                                    bean.nickName + "回复" +
                                            bean.backNickName + ":" + bean.content,
                                    "#78A9E3,#78A9E3"));
                        } else {
                            tvContent.setText(Utils.setTextChangeColor(bean.nickName + ":",
                                    bean.nickName + ":" + bean.content, "#78A9E3"));
                        }

                        // 点击回复进入所属讨论的详情
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping any reply opens the detail of the parent thread (item),
                                // not of the reply itself.
                                goTalkDetail(item);
                            }
                        });
                    }
                };
                RecyclerView recyclerViewReply = helper.getView(R.id.recycler_view_reply);
                recyclerViewReply.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerViewReply.setAdapter(adapter);
                // The nested list shows item.talkList, the replies delivered with this thread.
                adapter.setNewData(item.talkList);

                // The "共N条回复 >" block opens the same parent-thread detail as tapping a reply.
                llLayoutTalkReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTalkDetail(item);
                    }
                });
            } else {
                llLayoutTalkReply.setVisibility(View.GONE);
            }

            //点击回复讨论
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reply dialog for this thread, passing the course id, null, the
                    // thread id, the sceId and the thread author's nickname. Both callbacks are
                    // empty, so any list update after posting relies on the refresh events.
                    SendAndReplyCourseTalkDialogFragment fragment = new SendAndReplyCourseTalkDialogFragment();
                    fragment.show(getChildFragmentManager(), "SendAndReplyCourseTalkDialogFragment");
                    fragment.setParms(mDataEntity.getId(), null, item.id, mDataEntity.getSceId(), item.nickName, new CurrencyDialogCallBack() {
                        @Override
                        public void close() {

                        }

                        @Override
                        public void confirm() {

                        }
                    });
                }
            });
        }
    };
    Unbinder unbinder;
    RecyclerView mRecyclerView;

    /**
     * Page last requested. It is 1-based, reset by initData and moved by onLoadMoreRequested.
     */
    private int pageNo = 1;
    /**
     * Empty-data view in the header row. It is assigned in getHeadView and toggled by the load and
     * delete callbacks.
     */
    private LinearLayout ll_layout_data_null;

    public OnlineCourseTrainTalkListFragment() {
    }

    /**
     * Stores the entity under "typeParams", the key initView reads back.
     */
    public static OnlineCourseTrainTalkListFragment newInstance(OnlineCourseBean.DataEntity dataEntity) {
        Bundle args = new Bundle();
        args.putSerializable("typeParams", dataEntity);
        OnlineCourseTrainTalkListFragment fragment = new OnlineCourseTrainTalkListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs on the main thread. Both refresh types reload page 1, which replaces the list and
     * resets paging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent event) {
        if ("courseTalkListRefresh".equals(event.type)) {//回复评论
            initData();
        } else if ("deleteCourseTalkReplyRefresh".equals(event.type)) {
            //删除回复
            initData();
        } else if ("talkDetailPraise".equals(event.type)) {//讨论点赞
            // The message has the form "id,count". For "42,7" the thread with id "42" gets
            // praiseNum 7 and praise "1", and adapter position i + 1 is redrawn. The loop stops at
            // the first match and needs mList to be loaded.
            for (int i = 0; i < mList.size(); i++) {
                CourseTalkListBean bean = mList.get(i);
                if (event.msg.split(",")[0].equals(bean.id)) {
                    bean.praiseNum = Integer.parseInt(event.msg.split(",")[1]);
                    bean.praise = "1";
                    mList.set(i, bean);
                    mBaseQuickAdapter.notifyItemChanged(i + 1);
                    return;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_simple_recyclerview;
    }

    @Override
    protected void initView() {
        // Must run before initData and onLoadMoreRequested, which dereference mDataEntity.
        mDataEntity = (OnlineCourseBean.DataEntity) getArguments().getSerializable("typeParams");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Adding the header is what shifts every thread row by one position.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * 获取头布局
     */
    private View getHeadView() {
        // Inflated without a parent so the adapter can attach it as its header.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_train_talk_list, null);
        ll_layout_data_null = (LinearLayout) view.findViewById(R.id.ll_layout_data_null);
        return view;
    }

    /**
     * 进入评论详情
     */
    private void goTalkDetail(CourseTalkListBean item) {
        // Opens the thread detail dialog for the given thread, using the course's sceId.
        CourseTalkListDialogFragment fragment = new CourseTalkListDialogFragment();
        fragment.show(getChildFragmentManager(), "CourseTalkListDialogFragment");
        fragment.setParms(item, mDataEntity.getSceId(), new CurrencyDialogCallBack() {
            @Override
            public void close() {
            }

            @Override
            public void confirm() {

            }
        });
    }

    @Override
    protected void initData() {
        // Resetting to 1 makes the next load-more request ask for page 2.
        pageNo = 1;
        AllModel.getInstance().selectTalkList(mContext, mDataEntity.getId(), mDataEntity.getSceId(), null, pageNo, new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                JSONObject object = new JSONObject(response);
                // A null data field or an empty dataList shows the empty view and clears the
                // adapter.
                if (object.isNull("data") || !Utils.dataListNotIsNullAndEmpty(object)) {//无数据
                    ll_layout_data_null.setVisibility(View.VISIBLE);
                    mBaseQuickAdapter.setNewData(new ArrayList<CourseTalkListBean>());
                } else {
                    mList = new ArrayList<>();
                    // Replaces mList with the parsed dataList and shows it, dropping any pages
                    // loaded earlier.
                    mList = GsonUtils.getListFromJSON(CourseTalkListBean.class, object.getJSONObject("data").getJSONArray("dataList").toString());
                    mBaseQuickAdapter.setNewData(mList);
                    ll_layout_data_null.setVisibility(View.GONE);
                }

            }

            @Override
            public void error(String code, String msg) {
                ll_layout_data_null.setVisibility(View.VISIBLE);
                mBaseQuickAdapter.setNewData(new ArrayList<CourseTalkListBean>());
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request; a failure lowers it again.
        pageNo = pageNo + 1;
        AllModel.getInstance().selectTalkList(mContext, mDataEntity.getId(), mDataEntity.getSceId(), null, pageNo, new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                JSONObject object = new JSONObject(response);
                // An empty page ends load-more, so no further pages are requested.
                if (object.isNull("data") || !Utils.dataListNotIsNullAndEmpty(object)) {
                    mBaseQuickAdapter.loadMoreEnd();
                } else {
                    // Appends the parsed page after the rows already shown.
                    mBaseQuickAdapter.addData(GsonUtils.getListFromJSON(CourseTalkListBean.class, object.getJSONObject("data").getJSONArray("dataList").toString()));
                    mBaseQuickAdapter.loadMoreComplete();
                }

            }

            @Override
            public void error(String code, String msg) {
                // Rolls the page back so a retry asks for the same page: if page 3 fails, pageNo
                // returns to 2 and the next attempt requests 3 again.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mRecyclerView from the layout and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding for this view. The Unbinder throws if unbind is called twice
        // without a new bind.
        unbinder.unbind();
    }
}
