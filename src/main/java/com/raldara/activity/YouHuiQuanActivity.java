/*
 * Shows the signed-in user's coupons in one list, switching between unused, used and expired
 * groups through a radio group. onCreate binds the views, initView sets up the list, the shared
 * adapter and the tab listener, and initData then posts the user id to the coupon endpoint and
 * fills three lists from the JSON reply. Each tab sets useState and hands its list to the adapter.
 * The adapter's convert reads useState to style every row's button, and for unused coupons it
 * picks the screen to open from the coupon's category string. The header back button closes the
 * screen.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Psychological_tests_Activity;
import com.raldara.activity.add_activity.consulting_Activity;
import com.raldara.bean.YouHuiQuanCenterBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.MoreLianZaiArticleActivity;
import com.raldara.fragment.ZhengNianListActivity;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class YouHuiQuanActivity extends BaseActivity {


    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rb_used)
    RadioButton mRbUsed;
    @BindView(R.id.rb_not_use)
    RadioButton mRbNotUse;
    @BindView(R.id.rb_always_not_use)
    RadioButton mRbAlwaysNotUse;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    /**
     * Set to this activity in initView; it is used for intents, the layout inflater and toasts.
     */
    private Context mContext;

    /**
     * A single empty-state view, inflated in initView, that is handed to the adapter whenever the
     * group being shown has no rows.
     */
    View noDataView;
    /**
     * All three lists stay null until the request succeeds, so the tab listener checks for null
     * before checking the size.
     */
    private List<YouHuiQuanCenterBean.DataEntity.UsedCouponListEntity> useList;
    private List<YouHuiQuanCenterBean.DataEntity.UsedCouponListEntity> notUseList;
    private List<YouHuiQuanCenterBean.DataEntity.UsedCouponListEntity> expiredList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_hui_quan);
        // Binding must come before initView, which reads the bound views at once.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the reply handler uses noDataView, which initView creates.
        initData();
    }

    private void initData() {
        // Sends the current user's id as a form parameter; only the success callback is handled
        // here.
        OkGo.post(AllUrl.DEBUG + "/ffxl_coupon/all_coupon")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        YouHuiQuanCenterBean bean = gson.fromJson(s, YouHuiQuanCenterBean.class);
                        // Only the unused list goes to the adapter right away, since "notUse" is
                        // the default tab; the used and expired lists are only stored until their
                        // tab is chosen.
                        if (bean.getData() != null) {
                            // The reply's list is copied into a new list, so the adapter holds a
                            // list owned by this activity.
                            if (bean.getData().getUnusedCouponList() != null && bean.getData().getUnusedCouponList().size() > 0) {
                                notUseList = new ArrayList<>();
                                notUseList.addAll(bean.getData().getUnusedCouponList());
                                mBaseQuickAdapter.setNewData(notUseList);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                            if (bean.getData().getUsedCouponList() != null && bean.getData().getUsedCouponList().size() > 0) {
                                useList = new ArrayList<>();
                                useList.addAll(bean.getData().getUsedCouponList());


                            } else {
                                // An empty list is assigned instead of leaving the field null, so
                                // the used tab later shows an empty list.
                                useList = new ArrayList<>();
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                            if (bean.getData().getExpiredCouponList() != null && bean.getData().getExpiredCouponList().size() > 0) {
                                expiredList = new ArrayList<>();
                                expiredList.addAll(bean.getData().getExpiredCouponList());
                            } else {
                                // The same rule as for used coupons: the expired tab gets an empty
                                // list rather than null.
                                expiredList = new ArrayList<>();
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            // Covers a reply whose data is missing; all three lists then stay
                            // null.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }

                    }
                });
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("优惠券");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // notUseList is still null here, because initData has not been called yet, so the list
        // starts with no coupon rows until the reply arrives.
        mBaseQuickAdapter.setNewData(notUseList);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Both branches of each case call setNewData, so the previous group's rows are replaced
        // even when the chosen list is empty or null; the else branch also sets the empty view.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //已使用
                    case R.id.rb_used:
                        // useState is set before setNewData, so convert, which runs as rows are
                        // rebound, styles every row for the newly chosen group.
                        useState = "use";
                        if (useList != null && useList.size() > 0) {
                            mBaseQuickAdapter.setNewData(useList);
                        } else {
                            mBaseQuickAdapter.setNewData(useList);
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        break;
                    //未使用
                    case R.id.rb_not_use:
                        useState = "notUse";
                        if (notUseList != null && notUseList.size() > 0) {
                            mBaseQuickAdapter.setNewData(notUseList);
                        } else {
                            mBaseQuickAdapter.setNewData(notUseList);
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        break;
                    //已过期
                    case R.id.rb_always_not_use:
                        // The expired tab uses the state "used", while the used tab uses "use";
                        // convert relies on this exact mapping.
                        useState = "used";
                        if (expiredList != null && expiredList.size() > 0) {
                            mBaseQuickAdapter.setNewData(expiredList);
                        } else {
                            mBaseQuickAdapter.setNewData(expiredList);
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Defaults to "notUse" to match the unused list shown first. A value other than the three
     * cases in convert would leave the button styling of a recycled row unchanged.
     */
    private String useState = "notUse";
    /**
     * Created as a field initializer, so it already exists when initView and the request callback
     * use it. Rows are inflated from item_you_hui_quan.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<YouHuiQuanCenterBean.DataEntity.UsedCouponListEntity, BaseViewHolder>(R.layout.item_you_hui_quan) {
        @Override
        protected void convert(BaseViewHolder helper, YouHuiQuanCenterBean.DataEntity.UsedCouponListEntity item) {
            TextView tv_money = helper.getView(R.id.tv_money);
            ImageView iv_img_tag = helper.getView(R.id.iv_img_tag);
            TextView tv_money_tag = helper.getView(R.id.tv_money_tag);
            TextView tv_name = helper.getView(R.id.tv_name);
            Button btn_use = helper.getView(R.id.btn_use);
            TextView tv_date = helper.getView(R.id.tv_date);

            // Concatenating with an empty string turns the amount into text before it is passed to
            // setText.
            tv_money.setText(item.getCouponAmount() + "");
            tv_name.setText(item.getCouponName());

            // Both validity times are read as millisecond timestamps, formatted as year/month/day
            // and joined with 至 between the start and the end.
            tv_date.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getValidityStartDate())) + "至" + new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getValidityEndDate())));

            // The tag image is shown only when labelId is exactly "1". INVISIBLE keeps its space,
            // so the rows stay aligned.
            if (item.getLabelId() != null && item.getLabelId().equals("1")) {
                iv_img_tag.setVisibility(View.VISIBLE);
            } else {
                iv_img_tag.setVisibility(View.INVISIBLE);
            }
            switch (useState) {
                case "notUse":
                    btn_use.setText("去使用");
                    // Enabled is set back to true because a recycled row may have been disabled by
                    // the used or expired styling.
                    btn_use.setEnabled(true);
                    btn_use.setBackgroundResource(R.color.app_color);
                    btn_use.setTextColor(getResources().getColor(R.color.white));
                    tv_money_tag.setTextColor(getResources().getColor(R.color.app_color));
                    tv_money.setTextColor(getResources().getColor(R.color.app_color));
                    // A category without a pipe is a plain category name and is routed directly;
                    // one with a pipe is split into a category and a detail part.
                    if (!item.getCategory().contains("|")) {
                        btn_use.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each known category opens its own screen; an unknown category
                                // sets a listener that does nothing on tap.
                                switch (item.getCategory()) {
                                    case "relax":
                                        // relax and online both open ZhengNianListActivity, told
                                        // apart by the lineCourse extra: "zhengNianZhouBian" for
                                        // relax, "lineCourse" for online. online also passes an
                                        // empty sceId.
                                        startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "zhengNianZhouBian"));
                                        break;
                                    case "underline":
                                        // Offline activities open the recent-activity screen with
                                        // an empty sceId and the user id.
                                        startActivity(new Intent(mContext, JinQiActiveActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id));
                                        break;
                                    case "online":
                                        startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "lineCourse"));
                                        break;
                                    case "article_serialize":
                                        startActivity(new Intent(mContext, MoreLianZaiArticleActivity.class));
                                        break;
                                    case "scl":
                                        startActivity(new Intent(mContext, Psychological_tests_Activity.class));
                                        break;
                                    case "counselor":
                                        startActivity(new Intent(mContext, consulting_Activity.class));
                                        break;
                                }
                            }
                        });

                    } else {
                        // The pipe is escaped because split takes a regular expression. Example:
                        // "online|abc" gives ["online","abc"], while "online|" gives ["online"],
                        // because split drops trailing empty strings.
                        final String[] parts = item.getCategory().split("\\|");
                        // Reached when nothing follows the pipe, as in "relax|", so this case is
                        // routed by the category alone.
                        if (parts.length == 1) {
                            btn_use.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (parts[0]) {
                                        case "relax":
                                            startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "zhengNianZhouBian"));
                                            break;
                                        case "underline":
                                            startActivity(new Intent(mContext, JinQiActiveActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id));
                                            break;
                                        case "online":
                                            startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "lineCourse"));
                                            break;
                                        case "article_serialize":
                                            startActivity(new Intent(mContext, MoreLianZaiArticleActivity.class));
                                            break;
                                        case "scl":
                                            startActivity(new Intent(mContext, Psychological_tests_Activity.class));
                                            break;
                                        case "counselor":
                                            startActivity(new Intent(mContext, consulting_Activity.class));
                                            break;
                                    }


                                }
                            });

                        } else if (parts.length >= 2) {
                            // no detail part after the category: route by category only
                            if (Utils.isNullAndEmpty(parts[1])) {
                                // Uses the same category-to-screen routing as above, keyed on the
                                // text before the first pipe.
                                btn_use.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (parts[0]) {
                                            case "relax":
                                                startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "zhengNianZhouBian"));
                                                break;
                                            case "underline":
                                                startActivity(new Intent(mContext, JinQiActiveActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id));
                                                break;
                                            case "online":
                                                startActivity(new Intent(mContext, ZhengNianListActivity.class).putExtra("sceId", "").putExtra("userId", YeWuBaseUtil.getInstance().getUserInfo().id).putExtra("lineCourse", "lineCourse"));
                                                break;
                                            case "article_serialize":
                                                startActivity(new Intent(mContext, MoreLianZaiArticleActivity.class));
                                                break;
                                            case "scl":
                                                startActivity(new Intent(mContext, Psychological_tests_Activity.class));
                                                break;
                                            case "counselor":
                                                startActivity(new Intent(mContext, consulting_Activity.class));
                                                break;
                                        }
                                    }
                                });
                            } else
                            {
                                // When a detail part follows the category, tapping closes this
                                // screen and shows a toast telling the user to go and use the
                                // coupon nearby, instead of opening a screen.
                                btn_use.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                        Utils.showToast(mContext, "快去周边使用吧");
                                    }
                                });
                            }
                        }

                    }

                    break;
                // Used coupons get a grey, disabled button. Disabling also stops any listener left
                // on a recycled row from firing, since no new listener is set here.
                case "use":
                    btn_use.setText("已使用");
                    btn_use.setBackgroundColor(Color.parseColor("#BBBBBB"));
                    btn_use.setTextColor(getResources().getColor(R.color.white));
                    tv_money_tag.setTextColor(Color.parseColor("#BBBBBB"));
                    tv_money.setTextColor(Color.parseColor("#BBBBBB"));
                    btn_use.setEnabled(false);
                    break;
                // "used" is the expired group: the styling is the same grey, disabled button, but
                // the label reads 已过期.
                case "used":
                    btn_use.setText("已过期");
                    btn_use.setBackgroundColor(Color.parseColor("#BBBBBB"));
                    btn_use.setTextColor(getResources().getColor(R.color.white));
                    tv_money_tag.setTextColor(Color.parseColor("#BBBBBB"));
                    tv_money.setTextColor(Color.parseColor("#BBBBBB"));
                    btn_use.setEnabled(false);
                    break;
            }

        }
    };

    /**
     * Only the back button is routed here, and tapping it closes the activity.
     */
    @OnClick(R.id.iv_header_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
}
