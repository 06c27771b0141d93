/*
 * Shows one serialized article: a header with its cover, counts, title, author, summary and a like
 * toggle, followed by a list of its chapters whose order can be reversed. onCreate binds the
 * views, builds the list header in initView, then initData fetches the serial; its success
 * callback fills the header, wires the like, counselor and share buttons, and calls getArticleList
 * to load the chapters. The serial id travels in the activity's own Intent extra, which the
 * requests in initData, addLove and getArticleList and each chapter click all read. The share
 * fields title, shareurl, imageUrl and text are filled in that callback and read by the share
 * listener and by chapter clicks.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.bean.LianZaiArticleBean;
import com.raldara.bean.ZhouBianLianZaiBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MySpannableTextView;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MoreLianZaiArticleActivity extends BaseActivity {

    /**
     * Assigned directly by MoreLianZaiArticleActivity_ViewBinding from the activity layout, so
     * these four stay package-visible; the private views below come from the list header built in
     * getHeadView.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    private Context mContext;
    private ImageView mIvImg;
    private TextView mTvReadCount;
    private CheckBox mTvLoveCount;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvAppointmentConselor;
    private MySpannableTextView mTvContent;
    private TextView mTvArticleCount;
    private TextView mTvSort;
    /**
     * Built fresh on each tap of the share button.
     */
    private ShareUrlDiaog shareDiaog;
    /**
     * Share payload, null until the serial loads; all four are set together in initData's success
     * callback.
     */
    private String title;
    private String shareurl;
    private String imageUrl;
    private String text;
    /**
     * The loaded serial; null until initData succeeds, and addLove changes its like count in
     * place.
     */
    private ZhouBianLianZaiBean.DataEntity mDataEntity;
    /**
     * A fresh list filled from each chapter response and handed to the adapter.
     */
    private List<LianZaiArticleBean.DataEntity> lianZaiList;
    /**
     * Sends each share target to ShareUtils with the same four payload fields; saveToPhone uses
     * only the link, copying it and confirming with a toast.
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
    /*
   * 分享的回调
   * */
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
     * Sort order sent with the chapter request; the sort view in the header switches it between
     * asc and desc.
     */
    private String orderByPage = "asc";
    /**
     * Chapter rows: each shows its title and update date, and a tap opens
     * ReadLianZaiArticleActivity with the chapter's title and id plus the serial's image, summary
     * and id, the last under articleId.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<LianZaiArticleBean.DataEntity, BaseViewHolder>(R.layout.item_lian_zai_article_list) {
        @Override
        protected void convert(BaseViewHolder holder, final LianZaiArticleBean.DataEntity item) {
            TextView mTvTitle = holder.getView(R.id.tv_title);
            TextView mTvDate = holder.getView(R.id.tv_date);
            mTvTitle.setText(item.getTitle());
            mTvDate.setText("更新时间：" + item.getPushDate());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, ReadLianZaiArticleActivity.class).putExtra("title", item.getTitle()).putExtra("id", item.getId()).putExtra("imageUrl", imageUrl)
                    .putExtra("text", text).putExtra("articleId", getIntent().getStringExtra("id")));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before initView, which uses the bound header and list views,
        // and initView must run before initData, whose callback writes into the views that
        // getHeadView looks up.
        setContentView(R.layout.activity_more_lian_zai);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /**
     * Loads the serial for the id extra and fills the header from it. If the response is not a
     * success or has no data, the header stays blank and the share button gets no listener.
     */
    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/uptodate_Serialize")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ZhouBianLianZaiBean bean = new Gson().fromJson(s, ZhouBianLianZaiBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mDataEntity = bean.getData();
                                // The coupon opens this screen with no id: the server sends the
                                // newest serial, whose id the chapters, like and share then use.
                                getIntent().putExtra("id", mDataEntity.getId());
                                getArticleList();
                                YeWuBaseUtil.getInstance().loadPic(mDataEntity.getImg(), mIvImg);
                                mTvReadCount.setText(YeWuUtil.readNum(mDataEntity.getReadCount()) + "");
                                mTvLoveCount.setText(YeWuUtil.readNum(mDataEntity.getPariseCount()) + "");
                                // isArticleSupport returns a nullable Boolean, so null is checked
                                // first and counts as not liked.
                                if (null != mDataEntity.isArticleSupport() && mDataEntity.isArticleSupport() == true) {
                                    mTvLoveCount.setChecked(true);
                                } else {
                                    mTvLoveCount.setChecked(false);
                                }
                                // The listener is attached after the setChecked above, so
                                // restoring the server's like state neither changes the count nor
                                // sends a like request.
                                mTvLoveCount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            addLove(true);
                                        } else {
                                            addLove(false);
                                        }
                                    }
                                });

                                mTvTitle.setText(mDataEntity.getTitle() + "");
                                mTvAuthor.setText("作者：" + mDataEntity.getAuthor() + "");

                                mTvContent.setText(mDataEntity.getSummary());

                                mTvAppointmentConselor.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });

                                title = mDataEntity.getTitle();
                                shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/serializeArticle.html?id=" + getIntent().getStringExtra("id");
                                imageUrl = mDataEntity.getImg();
                                text = mDataEntity.getSummary();

                                // The share dialog can only open once this listener is set, after
                                // the payload fields above have been filled.
                                mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareDiaog = new ShareUrlDiaog(mContext);
                                        shareDiaog.builder().show();
                                        shareDiaog.setShareClickListener(shareClickListener);
                                    }
                                });

                            }
                        }
                    }
                });


    }

    /**
     * Updates the shown count at once, e.g. 12 becomes 13 on checking and goes back to 12 on
     * unchecking, then posts the same like request for both directions. The response is not read,
     * and the local count stays as changed whatever the server answers.
     */
    private void addLove(boolean b) {
        if (b) {
            mDataEntity.setPariseCount(mDataEntity.getPariseCount() + 1);
            mTvLoveCount.setText(YeWuUtil.readNum(mDataEntity.getPariseCount()) + "");
        } else {
            mDataEntity.setPariseCount(mDataEntity.getPariseCount() - 1);
            mTvLoveCount.setText(YeWuUtil.readNum(mDataEntity.getPariseCount()) + "");
        }

        OkGo.post(AllUrl.DEBUG + "/api_article/article_support")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("articleId", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Fetches all chapters of the serial in orderByPage order and replaces the adapter's data. The
     * count label shows how many were returned, e.g. 5 chapters show 5. An empty or missing list
     * sets the label to 0 but leaves the adapter's previous rows in place.
     */
    private void getArticleList() {
        OkGo.post(AllUrl.DEBUG + "/api_article/all_serial_article")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("id", getIntent().getStringExtra("id"))
                .params("orderByPage", orderByPage + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        LianZaiArticleBean bean = new Gson().fromJson(s, LianZaiArticleBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mTvArticleCount.setText("已更新" + bean.getData().size() + "章");
                                lianZaiList = new ArrayList<>();
                                lianZaiList.addAll(bean.getData());

                                mBaseQuickAdapter.setNewData(lianZaiList);
                            } else {
                                mTvArticleCount.setText("已更新0章");
                            }
                        }
                    }
                });
    }

    /**
     * The header is added before the adapter is set. getHeadView also fills the header fields that
     * initData's callback writes to.
     */
    private void initView() {
        mContext = this;
        mTvCenter.setText("连载文章");
        Utils.tongJi(mContext, "连载文章页");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Inflated with no parent because the adapter places it as the list header.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_lian_zai_article, null);

        mIvImg = view.findViewById(R.id.iv_img);
        mTvReadCount = view.findViewById(R.id.tv_read_count);
        mTvLoveCount = view.findViewById(R.id.tv_love_count);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvAuthor = view.findViewById(R.id.tv_author);
        mTvAppointmentConselor = view.findViewById(R.id.tv_appointment_conselor);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvArticleCount = view.findViewById(R.id.tv_article_count);
        mTvSort = view.findViewById(R.id.tv_sort);

        // Each tap flips the order and refetches the whole list, so the rows always follow the
        // server's ordering.
        mTvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("asc".equals(orderByPage)) {
                    orderByPage = "desc";
                    getArticleList();
                } else {
                    orderByPage = "asc";
                    getArticleList();
                }
            }
        });

        return view;
    }

    /**
     * Receives back-button clicks through the binding class. Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }
}
