/*
 * Bottom-anchored dialog that shows one course talk as a header and pages its replies underneath
 * in a RecyclerView. setParms must run before the view is built, because the header and every
 * request read the parent talk held in mCourseTalkListBean. onViewCreated wires the adapter, adds
 * the header (which also supplies the empty label and reply-count label that the callbacks write
 * to) and then loads page 1. Scrolling fetches later pages through onLoadMoreRequested, and an
 * EventBus refresh event reloads from page 1. Praise toggles and deletions update the views and
 * counts locally before sending their request, and some of them post OnlineCourseEvent messages
 * for other listeners.
 */
package com.raldara.dialog.dialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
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

@BindEventBus
public class CourseTalkListDialogFragment extends BaseDialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Parent talk passed in through setParms; its seriesId, sceId and id select the replies, and
     * its talkNum and praise fields are changed in place as the user acts.
     */
    private CourseTalkListBean mCourseTalkListBean;
    /**
     * Page requested most recently: reset to 1 by initData and advanced by onLoadMoreRequested.
     */
    private int pageNo = 1;
    /**
     * List from the latest page-1 load; the row praise handler indexes into it by adapter
     * position.
     */
    private List<CourseTalkListBean> mList;
    private CurrencyDialogCallBack callBack;
    private Context mContext;
    /**
     * Passed on to the reply composer opened from the header or from a row.
     */
    private String sceId;
    /**
     * Both label fields live in the header view and stay null until getHeadView has run.
     */
    private TextView tv_empty;
    private TextView tv_reply_count_dialog;

    /**
     * Keeps the host context for inflation, image loading and requests; attach comes before
     * onViewCreated in the fragment lifecycle, so it is set by the time the header and adapter use
     * it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Must be called before the dialog's view is created, since getHeadView and initData
     * dereference the talk immediately.
     */
    public void setParms(CourseTalkListBean courseTalkListBean, String sceId, CurrencyDialogCallBack callBack) {
        mCourseTalkListBean = courseTalkListBean;
        this.sceId = sceId;
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets content, so it is done
        // here ahead of inflation.
        Window window = getDialog().getWindow();
        if (window != null)
            window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.alert_view_course_talk_list, container, false);
        // Fills mRecyclerView, mView and mTvTalkDetail through the generated binding; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so code touching them after this point sees null.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle_2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent event) {
        // Only this type is handled; every other OnlineCourseEvent type, including the ones this
        // dialog posts itself, is ignored here.
        if ("courseTalkListRefresh".equals(event.type)) {
            initData();
        }
    }

    /**
     * Package-private so the binding class in the same package can assign them.
     */
    RecyclerView mRecyclerView;
    View mView;
    TextView mTvTalkDetail;
    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the detail label and the view bound as mView close the dialog.
        mTvTalkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The header must be added before initData runs, since getHeadView is what assigns
        // tv_empty and tv_reply_count_dialog, which the load callbacks write to.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        initData();
    }

    private void initData() {
        // Restarts from page 1, so a refresh after several load-more pages replaces everything
        // shown with the first page only.
        pageNo = 1;
        AllModel.getInstance().selectTalkList(mContext, mCourseTalkListBean.seriesId, mCourseTalkListBean.sceId, mCourseTalkListBean.id, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject json1 = new JSONObject(result);
                // The reply count comes from data.courseTalk.talkNum; an empty value is stored as
                // "0" so the later Integer.parseInt calls in delete handling have a number to
                // parse. For example, talkNum "5" sets the label to 全部回复5.
                if (!Utils.isNullAndEmpty(json1.getJSONObject("data").getJSONObject("courseTalk").getString("talkNum"))) {
                    mCourseTalkListBean.talkNum = json1.getJSONObject("data").getJSONObject("courseTalk").getString("talkNum");
                    tv_reply_count_dialog.setText("全部回复" + json1.getJSONObject("data").getJSONObject("courseTalk").getString("talkNum"));
                } else {
                    tv_reply_count_dialog.setText("全部回复0");
                    mCourseTalkListBean.talkNum = "0";
                }
                // Replaces the adapter rows with the first page and keeps that list in mList; with
                // no rows the adapter is given an empty list and the empty label is shown.
                if (!json1.isNull("data") && Utils.dataListNotIsNullAndEmpty(json1)) {
                    mList = new ArrayList<>();
                    mList = GsonUtils.getListFromJSON(CourseTalkListBean.class, json1.getJSONObject("data").getJSONArray("dataList").toString());
                    mBaseQuickAdapter.setNewData(mList);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    mBaseQuickAdapter.setNewData(new ArrayList<CourseTalkListBean>());
                }

            }

            @Override
            public void error(String json, String error) {
                // A failed first load looks the same as an empty one.
                tv_empty.setVisibility(View.VISIBLE);
                mBaseQuickAdapter.setNewData(new ArrayList<CourseTalkListBean>());
            }
        });
    }

    /**
     * Builds the header from the parent talk: avatar, name, content, time formatted as month, day,
     * hour and minute, a teacher badge when teacher is "1", and the praise state. The delete label
     * is always hidden here. It also assigns the two label fields that initData and the delete
     * handler update.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_alert_course_talk, null);
        CircleImageView civHead = (CircleImageView) view.findViewById(R.id.clv_img);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView ivTeacher = (ImageView) view.findViewById(R.id.iv_img_is_teacher);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        LinearLayout ll_layout_praise = (LinearLayout) view.findViewById(R.id.ll_layout_praise);
        ImageView iv_img_praise = (ImageView) view.findViewById(R.id.iv_img_praise);
        TextView tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
        YeWuBaseUtil.getInstance().loadPic(mContext, mCourseTalkListBean.headUrl, civHead);
        tvName.setText(mCourseTalkListBean.nickName);
        tvContent.setText(mCourseTalkListBean.content);
        tvTime.setText("" + new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(mCourseTalkListBean.createTime)));
        if ("1".equals(mCourseTalkListBean.teacher)) {
            ivTeacher.setVisibility(View.VISIBLE);
        } else {
            ivTeacher.setVisibility(View.GONE);
        }
        tvDelete.setVisibility(View.GONE);
        tv_reply_count_dialog = (TextView) view.findViewById(R.id.tv_reply_count_dialog);
        tv_praise_count.setText("" + mCourseTalkListBean.praiseNum);
        // Already-praised talks start with the layout disabled; a disabled view does not deliver
        // clicks, so together with the disable at the top of the handler the header accepts at
        // most one praise tap while it exists.
        if ("1".equals(mCourseTalkListBean.praise)) {
            iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
            ll_layout_praise.setEnabled(false);
            tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
        } else {
            tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#999999"));
            ll_layout_praise.setEnabled(true);
            iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
        }
        ll_layout_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_layout_praise.setEnabled(false);
                if ("1".equals(mCourseTalkListBean.praise)) {
                    iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                    mCourseTalkListBean.praise = "0";
                    mCourseTalkListBean.praiseNum--;
                } else {
                    mCourseTalkListBean.praise = "1";
                    mCourseTalkListBean.praiseNum++;
                    tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                    iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                }
                tv_praise_count.setText("" + mCourseTalkListBean.praiseNum);
                // Other listeners learn the new count as "id,count"; for example, id 42 going from
                // 7 to 8 praises posts "42,8".
                EventBus.getDefault().post(new OnlineCourseEvent("talkDetailPraise", mCourseTalkListBean.id + "," + mCourseTalkListBean.praiseNum));
                // The request's result is not inspected; the local state set above stays as it is
                // either way.
                AllModel.getInstance().addTalkPraise(mContext, mCourseTalkListBean.id, new OkGoCallback() {
                    @Override
                    public void success(String result) throws Exception {

                    }

                    @Override
                    public void error(String json, String error) {
                    }
                });
            }
        });
        // Tapping elsewhere on the header opens the reply composer aimed at the parent talk
        // itself, with null in the second argument and the talk's id in the third.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendAndReplyCourseTalkDialogFragment sendAndReplyCourseTalkDialogFragment = new SendAndReplyCourseTalkDialogFragment();
                sendAndReplyCourseTalkDialogFragment.show(getChildFragmentManager(), "SendAndReplyCourseTalkDialogFragment");
                sendAndReplyCourseTalkDialogFragment.setParms(mCourseTalkListBean.seriesId, null, mCourseTalkListBean.id, sceId, mCourseTalkListBean.nickName, new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the window exists here and these settings take
        // effect: full width, content height, pinned to the bottom, transparent background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Binds each reply row; adapter positions are one ahead of data indexes because the header
     * occupies position 0.
     */
    private BaseQuickAdapter<CourseTalkListBean, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<CourseTalkListBean, BaseViewHolder>(R.layout.item_alert_course_talk) {
        @Override
        protected void convert(final BaseViewHolder helper, final CourseTalkListBean item) {
            CircleImageView civHead = helper.getView(R.id.clv_img);
            final TextView tvName = helper.getView(R.id.tv_name);
            final TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvDelete = helper.getView(R.id.tv_delete);
            final LinearLayout ll_layout_praise = helper.getView(R.id.ll_layout_praise);
            final ImageView iv_img_praise = helper.getView(R.id.iv_img_praise);
            final TextView tv_praise_count = helper.getView(R.id.tv_praise_count);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.headUrl, civHead);
            tvName.setText(item.nickName);
            // A reply to a specific user is shown as 回复 + that nickname + ":" + content, with the
            // nickname-and-colon segment and a blue color passed to Utils.setTextChangeColor.
            if (!Utils.isNullAndEmpty(item.backUserId)) {
                tvContent.setText(Utils.setTextChangeColor(item.backNickName + ":", "回复" + item.backNickName + ":" + item.content, "#78A9E3"));
            } else {
                tvContent.setText(item.content);
            }
            tvTime.setText("" + new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item.createTime)));
            // Delete is offered only on replies whose userId matches the current user's id.
            if (item.userId.equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showNormalDialog(mContext, "将删除此条回复，确认删除？", "取消", "确认", new CurrencyDialogCallBack() {
                            @Override
                            public void confirm() {
                                Utils.showToast(mContext, "删除成功");
                                // the header view takes adapter position 0
                                mBaseQuickAdapter.remove(helper.getAdapterPosition() - 1);
                                // Posted before the server call, so listeners see the count drop
                                // while the delete request is still pending.
                                EventBus.getDefault().post(new OnlineCourseEvent("talkNumAdd", "reduceTalk,1"));
                                // talkNum is kept in step and never goes below zero; for example
                                // "1" becomes "0", which also shows the empty label. The check
                                // reads the stored count, not the number of remaining rows.
                                if (Integer.parseInt(mCourseTalkListBean.talkNum) > 0) {
                                    mCourseTalkListBean.talkNum = "" + (Integer.parseInt(mCourseTalkListBean.talkNum) - 1);
                                    tv_reply_count_dialog.setText("全部回复" + mCourseTalkListBean.talkNum);
                                    if (Integer.parseInt(mCourseTalkListBean.talkNum) == 0) {
                                        tv_empty.setVisibility(View.VISIBLE);
                                        tv_reply_count_dialog.setText("全部回复0");
                                    }
                                }
                                AllModel.getInstance().deleteTalkById(mContext, item.id, new OkGoCallback() {
                                    @Override
                                    public void success(String result) throws Exception {
                                        // Only a successful delete triggers this wider refresh
                                        // event.
                                        EventBus.getDefault().post(new OnlineCourseEvent("deleteCourseTalkReplyRefresh", ""));
                                    }

                                    @Override
                                    public void error(String json, String error) {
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
                tvDelete.setVisibility(View.GONE);
            }

            tv_praise_count.setText("" + item.praiseNum);
            // Same praised/unpraised rendering as the header; a praised row's layout is disabled
            // and so ignores taps.
            if ("1".equals(item.praise)) {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                ll_layout_praise.setEnabled(false);
            } else {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#999999"));
                ll_layout_praise.setEnabled(true);
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
            }
            ll_layout_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_layout_praise.setEnabled(false);
                    // The data index is the adapter position minus one because of the header; for
                    // example, the row at adapter position 3 maps to mList index 2.
                    CourseTalkListBean courseTalkListBean = mList.get(helper.getAdapterPosition() - 1);
                    // The branch is chosen from item.praise, while the changes go to the bean
                    // taken from mList.
                    if ("1".equals(item.praise)) {
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                        courseTalkListBean.praise = "0";
                        courseTalkListBean.praiseNum--;
                    } else {
                        tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                        courseTalkListBean.praise = "1";
                        courseTalkListBean.praiseNum++;
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                    }
                    tv_praise_count.setText("" + courseTalkListBean.praiseNum);
                    mList.set(helper.getAdapterPosition() - 1, courseTalkListBean);
                    // Unlike the header toggle, a row toggle posts no EventBus event, and the
                    // request's result is not inspected.
                    AllModel.getInstance().addTalkPraise(mContext, item.id, new OkGoCallback() {
                        @Override
                        public void success(String result) throws Exception {

                        }

                        @Override
                        public void error(String json, String error) {
                        }
                    });
                }
            });
            // Tapping a row opens the composer as a reply to that reply, passing its id and its
            // parentId.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendAndReplyCourseTalkDialogFragment sendAndReplyCourseTalkDialogFragment = new SendAndReplyCourseTalkDialogFragment();
                    sendAndReplyCourseTalkDialogFragment.show(getChildFragmentManager(), "SendAndReplyCourseTalkDialogFragment");
                    sendAndReplyCourseTalkDialogFragment.setParms(mCourseTalkListBean.seriesId, item.id, item.parentId, sceId, item.nickName, new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request. An empty page calls loadMoreEnd, which stops further
        // requests. A failed request steps pageNo back and calls loadMoreFail.
        pageNo++;
        // Example: after page 1 the first load-more asks for page 2; if it fails pageNo returns to
        // 1, so the retry asks for page 2 again.
        AllModel.getInstance().selectTalkList(mContext, mCourseTalkListBean.seriesId, mCourseTalkListBean.sceId, mCourseTalkListBean.id, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject json1 = new JSONObject(result);
                if (!json1.isNull("data") && Utils.dataListNotIsNullAndEmpty(json1)) {
                    // New rows are appended after the existing ones.
                    mBaseQuickAdapter.addData(GsonUtils.getListFromJSON(CourseTalkListBean.class, json1.getJSONObject("data").getJSONArray("dataList").toString()));
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String json, String error) {
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
