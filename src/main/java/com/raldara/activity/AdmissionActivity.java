/*
 * Shows a paged list of wish entries for the signed-in user, split into an "in" and an "out" tab,
 * and each page is fetched from the accountBookList endpoint by userId, type and pageNo.
 * Pull-to-refresh and tab changes reset pageNo to 1 and call initData, which replaces the adapter
 * data. Load-more increments pageNo and getMoreData appends, rolling the counter back when a page
 * fails. The adapter's convert picks one of four row layouts from each entry's wishType and wires
 * the delete, thanks, voice playback and red-packet taps. A red-packet tap opens a full-screen
 * popup through setChaiRedPacket, which can write the opened state back into mList.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.WishZhuFuBean;
import com.raldara.contants.AllUrl;
import com.raldara.controller.Controller3010Version;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.GanXieCallBack;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人情账本
 */

public class AdmissionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.rb_admission)
    RadioButton mRbAdmission;
    @BindView(R.id.rb_out_of_account)
    RadioButton mRbOutOfAccount;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Id of the signed-in user, read once in initView. It is sent with every list request and
     * compared against each entry's sender and recipient ids to decide delete buttons, red-packet
     * access and playback rights.
     */
    private String userId;
    private View noDataView;
    /**
     * Holds the most recently shown red-packet popup so the close icon inside it can dismiss it.
     */
    private PopupWindow chaiRedPacketPopupWindow;
    /**
     * These popup views are re-looked-up on every setChaiRedPacket call, so they always point at
     * the latest popup. The open-money callback updates the popup through these fields.
     */
    private CircleImageView mClvImg;
    private TextView mTvName;
    private TextView mTvRedPacketYu;
    private TextView mTvMoney;
    private TextView mTvZhuFuYuSmall;
    private LinearLayout mLlLayoutOpened;
    private TextView mTvZhuFuYuBig;
    private ImageView mIvImgOpen;
    private LinearLayout mLlLayout;
    private ImageView mIvImgDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView dereferences the bound
        // views. initView must run before initData, which needs mContext, userId and the adapter
        // attached to the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_out_of_acount);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Page counter for the list endpoint, shared by initData and getMoreData, starting at 1.
     * Refresh and tab changes set it back to 1, and load-more increments it before requesting.
     */
    private int pageNo = 1;
    private Context mContext;

    private void initView() {
        mContext = this;
        mTvCenter.setText("人情账本");
        // Cached for the activity's lifetime, so a later change of signed-in user is not picked up
        // until the activity is recreated.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated without a parent and handed to the adapter as its empty view whenever initData
        // ends with no rows.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registers this activity as the load-more listener for the RecyclerView, so scrolling
        // near the end calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs changes the type parameter and restarts at page 1. initData then
                // replaces the whole list, so rows from the other tab never mix with the new ones.
                // An id outside the two cases is ignored.
                switch (checkedId) {
                    case R.id.rb_admission:
                        pageNo = 1;
                        type = "in";
                        initData();
                        break;
                    case R.id.rb_out_of_account:
                        pageNo = 1;
                        type = "out";
                        initData();
                        break;
                }
            }
        });
    }

    /**
     * Loads the first page for the current type and replaces the adapter data. An empty page or a
     * failed response shows noDataView. Refresh state and the dialog are cleared in onSuccess
     * and onError.
     */
    private void initData() {
        showDialog(mContext, "");
        OkGo.<String>post(AllUrl.DEBUG + "/b_wallet/accountBookList").params("userId", userId).params("type", type).params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If s is null or not JSON of this shape, Gson can return null or throw, and the
                // success path then never reaches closeDialog.
                WishZhuFuBean wishZhuFuBean = new Gson().fromJson(s, WishZhuFuBean.class);
                if (wishZhuFuBean.isSuccess()) {
                    if (wishZhuFuBean.getData() != null && wishZhuFuBean.getData().getDataList() != null && wishZhuFuBean.getData().getDataList().size() > 0) {
                        // A fresh list is made rather than clearing the old one, and this same
                        // object is what the row callbacks index through mList.get(position).
                        mList = new ArrayList<>();
                        mList.addAll(wishZhuFuBean.getData().getDataList());
                        mBaseQuickAdapter.setNewData(mList);
                        // Keeps a first page that does not fill the RecyclerView from immediately
                        // firing a load-more request.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        mList = new ArrayList<>();
                        mBaseQuickAdapter.setNewData(mList);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mList = new ArrayList<>();
                    mBaseQuickAdapter.setNewData(mList);
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                closeDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Both the refresh spinner and the loading dialog are cleared on error too, so
                // neither stays on screen after a network failure. The list contents are left
                // unchanged.
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
                closeDialog();
            }
        });
    }

    /**
     * Entries of the current tab, replaced on each initData. Callbacks index it by adapter
     * position to set extBless and isopen on the model.
     */
    private List<WishZhuFuBean.DataEntity.DataListEntity> mList;
    /**
     * Either "in" or "out", and it is sent as the type parameter. It is also passed to
     * setAdmissionNickName so rows can differ by tab.
     */
    private String type = "in";
    /**
     * Created as a field initializer, so it exists before onCreate runs and initView can attach
     * it. Each row is inflated from item_zhu_fu and bound in convert.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WishZhuFuBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_zhu_fu) {
        @Override
        protected void convert(BaseViewHolder helper, WishZhuFuBean.DataEntity.DataListEntity item) {
            TextView tvName = helper.getView(R.id.tv_name);//发送人名字
            TextView tvDeleteText = helper.getView(R.id.tv_delete_text);
            TextView tvDeleteVoice = helper.getView(R.id.tv_delete_voice);
            TextView tvDelete = helper.getView(R.id.tv_delete);//删除按钮
            TextView tvContent = helper.getView(R.id.tv_content);//送上什么祝福
            TextView tvDate = helper.getView(R.id.tv_date);//穿件时间
            CircleImageView clvImg = helper.getView(R.id.clv_img);//头像
            ImageView ivImgRedPacket = helper.getView(R.id.iv_img_red_packet);//红包拆开控制控件
            TextView tvAudioDuration = helper.getView(R.id.tv_audio_duration);//音频的时间控件
            ProgressBar progressBar = helper.getView(R.id.progress_bar);//音频的播放进度
            ImageView ivImgPlay = helper.getView(R.id.iv_img_play);//音频的播放
            RelativeLayout rlLayoutProgress = helper.getView(R.id.rl_layout_progress);//音频的总共进度条
            RelativeLayout rlLayoutTag = helper.getView(R.id.rl_layout_tag);//文字祝福
            RelativeLayout rlLayoutRedPacket = helper.getView(R.id.rl_layout_red_packet);//红包小条目
            RelativeLayout rlLayoutJieRi = helper.getView(R.id.rl_layout_jie_ri);//节日祝福
            TextView content = helper.getView(R.id.content);//文字祝福的文字祝福值
            TextView tvCircleCount = helper.getView(R.id.tv_circle_count);//文字祝福的圆圈
            TextView tvBg = helper.getView(R.id.tv_bg);//文字祝福的背景

            // getSendDate is passed to new Date, which reads it as epoch milliseconds, and it is
            // shown as year-month-day with 24-hour time.
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getSendDate())));
            ImageView ivImgButton = helper.getView(R.id.iv_img_button);//节日小图片装饰
            TextView tvZhuFuText = helper.getView(R.id.tv_zhu_fu_text);//节日祝福

            ImageView ivImgPacket = helper.getView(R.id.iv_img_packet);
            ImageView ivImgVoice = helper.getView(R.id.iv_img_voice);
            ImageView ivImgText = helper.getView(R.id.iv_img_text);
            ImageView ivImgJieRi = helper.getView(R.id.iv_img_jie_ri);
            // Maps the server's wishType string to a layout code: holidayBlessings 0, text 1,
            // thx_blessing 2, redPacket 3, voice 4. Any other string leaves -1, which matches no
            // case below, so the row's views are left as they were. A null wishType throws
            // NullPointerException in the String switch.
            int wishType = -1;
            switch (item.getWishType()) {
                case "text":
                    wishType = 1;
                    break;
                case "voice":
                    wishType = 4;
                    break;
                case "redPacket":
                    wishType = 3;
                    break;
                case "thx_blessing":
                    wishType = 2;
                    break;
                case "holidayBlessings":
                    wishType = 0;
                    break;
            }

            switch (wishType) {
                case 0://节日祝福
                    // When the controller reports success, the entry at the holder's current
                    // adapter position gets extBless "true". The whole list is then redrawn so the
                    // row rebinds with the new flag.
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), ivImgJieRi, new GanXieCallBack() {
                        @Override
                        public void success() {
                            mList.get(helper.getAdapterPosition()).extBless = "true";
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    });
                    // Only the holiday block is shown, and the red-packet, voice and text blocks
                    // are hidden. Each case sets all four, because recycled rows keep the previous
                    // row's visibility.
                    rlLayoutRedPacket.setVisibility(View.GONE);
                    rlLayoutProgress.setVisibility(View.GONE);
                    rlLayoutTag.setVisibility(View.GONE);
                    rlLayoutJieRi.setVisibility(View.VISIBLE);

                    tvName.setText(item.getFromUserName());
                    tvZhuFuText.setText(item.getWishContent());

                    Controller3010Version.setAdmissionNickName(mContext, item.getFromUserId().equals(userId), item.getExtSee(), item.getFromUserName(), item.getFromUserheadUrl(), tvName, clvImg, type);
                    // The delete button appears only when the signed-in user sent the entry. The
                    // position is read at click time, so it stays correct after earlier rows are
                    // removed.
                    if (item.getFromUserId().equals(userId)) {
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Controller3010Version.deleteZHuFu(mContext, item.getId(), item.getFromUserId(), mBaseQuickAdapter, helper.getAdapterPosition());
                            }
                        });
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    tvContent.setText("送上节日祝福");
                    YeWuUtil.loadPic(item.buttonImg, ivImgButton);
                    break;
                case 1://文字祝福
                // thx_blessing entries share the text layout and differ only in hiding ivImgText
                // below.
                case 2:
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), ivImgText, new GanXieCallBack() {
                        @Override
                        public void success() {
                            mList.get(helper.getAdapterPosition()).extBless = "true";
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    });
                    if ("thx_blessing".equals(item.getWishType())) {
                        ivImgText.setVisibility(View.GONE);
                    }
                    rlLayoutRedPacket.setVisibility(View.GONE);
                    rlLayoutProgress.setVisibility(View.GONE);
                    rlLayoutTag.setVisibility(View.VISIBLE);
                    rlLayoutJieRi.setVisibility(View.GONE);

                    Controller3010Version.setAdmissionNickName(mContext, item.getFromUserId().equals(userId), item.getExtSee(), item.getFromUserName(), item.getFromUserheadUrl(), tvName, clvImg, type);
                    if (item.getFromUserId().equals(userId)) {
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Controller3010Version.deleteZHuFu(mContext, item.getId(), item.getFromUserId(), mBaseQuickAdapter, helper.getAdapterPosition());
                            }
                        });
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    tvContent.setText("送上文字祝福");

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(dp2px(15));
                    // A null color falls back to "#F7C67D". Otherwise the server value is prefixed
                    // with "#", so "FF6A6A" becomes "#FF6A6A". Color.parseColor throws
                    // IllegalArgumentException on a value it cannot parse, so the field must be a
                    // bare hex color.
                    drawable.setColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
                    content.setTextColor(Color.parseColor(item.getColor() == null ? "#F7C67D" : "#" + item.getColor()));
                    tvBg.setBackgroundDrawable(drawable);
                    tvBg.setText(item.getWishContent());

                    GradientDrawable drawable1 = new GradientDrawable();
                    drawable1.setCornerRadius(dp2px(13));
                    drawable1.setSize(dp2px(13), dp2px(13));
                    drawable1.setColor(Color.parseColor(item.getColor() != null ? "#" + item.getColor() : "#F7C67D"));
                    tvCircleCount.setBackgroundDrawable(drawable1);
                    content.setText(item.getWishContent());
                    tvCircleCount.setVisibility(View.GONE);
                    break;
                case 3://红包
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), ivImgPacket, new GanXieCallBack() {
                        @Override
                        public void success() {
                            mList.get(helper.getAdapterPosition()).extBless = "true";
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    });
                    boolean fromUserIdRedPacket = item.getFromUserId().equals(userId);
                    Boolean extSee = item.getExtSee();
                    String fromUserName = item.getFromUserName();
                    String fromUserheadUrl = item.getFromUserheadUrl();
                    Controller3010Version.setAdmissionNickName(mContext, fromUserIdRedPacket, extSee, fromUserName, fromUserheadUrl, tvName, clvImg, type);

                    rlLayoutRedPacket.setVisibility(View.VISIBLE);
                    rlLayoutProgress.setVisibility(View.GONE);
                    rlLayoutTag.setVisibility(View.GONE);
                    rlLayoutJieRi.setVisibility(View.GONE);
                    // Only the sender or the recipient can tap the red packet. For anyone else the
                    // image is disabled and no listener is set.
                    if (!userId.equals(item.getFromUserId()) && !userId.equals(item.getToUserId())) {
                        ivImgRedPacket.setEnabled(false);
                    } else {
                        ivImgRedPacket.setEnabled(true);
                        ivImgRedPacket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChaiRedPacket(v, item, helper.getAdapterPosition());
                            }
                        });
                    }
                    tvContent.setText("送上红包祝福");
                    // Red-packet rows never offer delete, whoever sent them.
                    tvDelete.setVisibility(View.GONE);
                    break;
                case 4://语音
                    Controller3010Version.ganXieTa(mContext, item.getId(), item.extBless, item.getExtSee(), item.getFromUserName(), item.getFromUserId(), item.getToUserId(), ivImgVoice, new GanXieCallBack() {
                        @Override
                        public void success() {
                            mList.get(helper.getAdapterPosition()).extBless = "true";
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    });
                    boolean fromUserIdVocal = item.getFromUserId().equals(userId);
                    Boolean extSeeVocal = item.getExtSee();
                    String fromUserNameVocal = item.getFromUserName();
                    String fromUserheadUrlVocal = item.getFromUserheadUrl();
                    Controller3010Version.setAdmissionNickName(mContext, fromUserIdVocal, extSeeVocal, fromUserNameVocal, fromUserheadUrlVocal, tvName, clvImg, type);


                    tvContent.setText("送上语音祝福");

                    rlLayoutRedPacket.setVisibility(View.GONE);
                    rlLayoutProgress.setVisibility(View.VISIBLE);
                    rlLayoutTag.setVisibility(View.GONE);
                    rlLayoutJieRi.setVisibility(View.GONE);
                    // getVoiceTime must be a decimal integer string, because Integer.parseInt
                    // throws NumberFormatException otherwise. The bar never shows less than 50:
                    // "30" gives 50, and "80" gives 80.
                    tvAudioDuration.setText(item.getVoiceTime() + "''");
                    if (50 < Integer.parseInt(item.getVoiceTime())) {
                        progressBar.setProgress(Integer.parseInt(item.getVoiceTime()));
                    } else {
                        progressBar.setProgress(50);
                    }
                    if (item.getFromUserId().equals(userId)) {
                        tvDelete.setVisibility(View.VISIBLE);
                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Controller3010Version.deleteZHuFu(mContext, item.getId(), item.getFromUserId(), mBaseQuickAdapter, helper.getAdapterPosition());
                            }
                        });
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    // When getUserSee is null or false, anyone may play the clip. Otherwise only
                    // the sender or the recipient may, handled in the else branch below.
                    if (null == item.getUserSee() || !item.getUserSee()) {
                        rlLayoutProgress.setEnabled(true);
                        rlLayoutProgress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is disabled while playing so repeated taps cannot
                                // restart it. stopPlay ends any clip already playing, from this
                                // row or another, before the new one starts.
                                rlLayoutProgress.setEnabled(false);
                                AudioPlayManager.getInstance().stopPlay();
                                AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(item.getWishMediaUrl()), new IAudioPlayListener() {
                                    @Override
                                    public void onStart(Uri uri) {//播放开始
                                        if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                            frameAnim.start();
                                        }
                                    }

                                    @Override
                                    public void onStop(Uri uri) {//播放暂停
                                        if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                            frameAnim.stop();
                                            // Resets the frame animation to its first frame so the
                                            // icon looks idle. The row is re-enabled only inside
                                            // this background check.
                                            frameAnim.selectDrawable(0);
                                            rlLayoutProgress.setEnabled(true);
                                        }
                                    }

                                    @Override
                                    public void onComplete(Uri uri) {
                                        if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                            AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                            frameAnim.stop();
                                            frameAnim.selectDrawable(0);
                                            rlLayoutProgress.setEnabled(true);
                                        }
                                    }
                                });

                            }
                        });
                    } else {
                        if (userId.equals(item.getFromUserId()) || userId.equals(item.getToUserId())) {
                            rlLayoutProgress.setEnabled(true);
                            rlLayoutProgress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rlLayoutProgress.setEnabled(false);
                                    AudioPlayManager.getInstance().stopPlay();
                                    AudioPlayManager.getInstance().startPlay(mContext, Uri.parse(item.getWishMediaUrl()), new IAudioPlayListener() {
                                        @Override
                                        public void onStart(Uri uri) {//播放开始
                                            if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                                frameAnim.start();
                                            }
                                        }

                                        @Override
                                        public void onStop(Uri uri) {//播放暂停
                                            if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                                frameAnim.stop();
                                                frameAnim.selectDrawable(0);
                                                rlLayoutProgress.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onComplete(Uri uri) {
                                            if (ivImgPlay != null && ivImgPlay.getBackground() instanceof AnimationDrawable) {
                                                AnimationDrawable frameAnim = (AnimationDrawable) ivImgPlay.getBackground();
                                                frameAnim.stop();
                                                frameAnim.selectDrawable(0);
                                                rlLayoutProgress.setEnabled(true);
                                            }
                                        }
                                    });

                                }
                            });
                        } else {
                            // A non-participant gets a disabled row when getUserSee is true, and
                            // no click listener is set on this bind.
                            rlLayoutProgress.setEnabled(false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Converts density-independent pixels to pixels with the screen density and truncates. For
     * example, 15dp at density 3.0 gives 45, and 13dp at density 1.5 gives 19.5, cast to 19.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    private void setChaiRedPacket(final View v, final WishZhuFuBean.DataEntity.DataListEntity item, int adapterPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_view_chai_red_packet, null);
        mClvImg = view.findViewById(R.id.clv_img);
        mTvName = view.findViewById(R.id.tv_name);
        mTvRedPacketYu = view.findViewById(R.id.tv_red_packet_yu);
        mTvMoney = view.findViewById(R.id.tv_money);
        mTvZhuFuYuSmall = view.findViewById(R.id.tv_zhu_fu_yu_small);
        mLlLayoutOpened = view.findViewById(R.id.ll_layout_opened);
        mTvZhuFuYuBig = view.findViewById(R.id.tv_zhu_fu_yu_big);
        mIvImgOpen = view.findViewById(R.id.iv_img_open);
        mLlLayout = view.findViewById(R.id.ll_layout);
        mIvImgDelete = view.findViewById(R.id.iv_img_delete);
        mIvImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chaiRedPacketPopupWindow.dismiss();
            }
        });
        // Because && binds tighter than ||, the real name and avatar show when extSee is
        // explicitly false or when the viewer is the sender. A null or true extSee for a
        // non-sender shows the anonymous placeholder and default head image.
        if (null != item.getExtSee() && !item.getExtSee() || userId.equals(item.getFromUserId())) {
            mTvName.setText(item.getFromUserName());
            Glide.with(MyApplication.instance).load(item.getFromUserheadUrl()).into(mClvImg);
        } else {
            mTvName.setText("匿名用户");
            Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(mClvImg);
        }

        // The sender always sees the opened state with amount and message. The recipient sees it
        // only once isopen is "1". Other viewers keep the layout's own visibility, though convert
        // never enables the tap for them.
        if (userId.equals(item.getFromUserId())) {
            mIvImgOpen.setVisibility(View.GONE);
            mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
            mLlLayoutOpened.setVisibility(View.VISIBLE);
            mTvZhuFuYuSmall.setText(item.getWishContent());
            mTvMoney.setText(item.getWishAmount());
        } else if (userId.equals(item.getToUserId())) {
            if (item.getIsopen() != null && "1".equals(item.getIsopen())) {
                mIvImgOpen.setVisibility(View.GONE);
                mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
                mLlLayoutOpened.setVisibility(View.VISIBLE);
                mTvZhuFuYuSmall.setText(item.getWishContent());
                mTvMoney.setText(item.getWishAmount());
            } else {
                mIvImgOpen.setVisibility(View.VISIBLE);
                mTvZhuFuYuBig.setVisibility(View.VISIBLE);
                mLlLayoutOpened.setVisibility(View.GONE);
                mTvZhuFuYuBig.setText(item.getWishContent());
                mIvImgOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the server to open this packet by id. The popup switches to the
                        // opened state only when the response's code field equals the string
                        // "2000". Any other code shows the response's message as a toast. A
                        // missing field throws JSONException, which is caught and printed.
                        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/selectOpenMoney").params("id", item.getId()).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (null != s) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            mIvImgOpen.setVisibility(View.GONE);
                                            mTvZhuFuYuBig.setVisibility(View.INVISIBLE);
                                            mLlLayoutOpened.setVisibility(View.VISIBLE);
                                            mTvZhuFuYuSmall.setText(item.getWishContent());
                                            mTvMoney.setText(item.getWishAmount());
                                            // Writes the opened state into the model so a later
                                            // popup for the same row skips the open button.
                                            // adapterPosition was captured when the row was
                                            // tapped.
                                            mList.get(adapterPosition).setIsopen("1");
                                        } else {
                                            Utils.showToast(mContext, jsonObject.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

        // Full-screen and focusable, so the popup takes input until it is dismissed by the close
        // icon or outside touches.
        chaiRedPacketPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chaiRedPacketPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Utils.beijing is called with 0.3f when the popup shows and with 1f in the dismiss
        // listener, so every way of closing the popup restores the value.
        Utils.beijing(mContext, 0.3f);
        //pop窗口关闭监听
        chaiRedPacketPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1. initData then replaces the data and stops the
        // refresh spinner in either callback.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the request. getMoreData rolls it back on failure, so a
        // retry asks for the same page: if page 3 fails, pageNo returns to 2, and the next
        // load-more asks for 3 again.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        // Sends the same parameters as initData, but appends results instead of replacing them and
        // shows no dialog.
        OkGo.<String>post(AllUrl.DEBUG + "/b_wallet/accountBookList").params("userId", userId).params("type", type).params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WishZhuFuBean wishZhuFuBean = new Gson().fromJson(s, WishZhuFuBean.class);
                if (wishZhuFuBean.isSuccess()) {
                    if (wishZhuFuBean.getData() != null && wishZhuFuBean.getData().getDataList() != null && wishZhuFuBean.getData().getDataList().size() > 0) {
                        mBaseQuickAdapter.addData(wishZhuFuBean.getData().getDataList());
                        // A non-empty page is appended and the footer is reset so scrolling can
                        // request the next page. An empty page calls loadMoreEnd, which stops
                        // further requests until the data is replaced.
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // An unsuccessful response is treated like a network error: the page number is
                    // rolled back and the footer shows the load-more failure state so the page can
                    // be retried.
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
}
