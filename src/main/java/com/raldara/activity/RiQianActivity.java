/*
 * Shows a daily card screen where the user picks today's mood and browses a month of recorded
 * moods. initView fills the card from intent extras and wires the five mood icons, the share
 * button and the month picker, then fetches the months the picker offers. initData builds one
 * placeholder row per day of the month shown in mTvSelectorDate, posts to the mood log endpoint,
 * lays the returned days over the horizontal grid and redraws the pie chart of mood counts.
 * Choosing a mood posts it, lights the matching icon, reloads the month on success and posts the
 * level over EventBus. Sharing draws the card layout into a bitmap, saves it, and hands the saved
 * path to the share dialog's callbacks.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ChartBean;
import com.raldara.bean.RiQianMoodPicBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.dialog.alertDialog.AlertDiaogLookRiQianMonth;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RiQianActivity extends BaseMoodActivity {

    @Override
    protected void onDestroy() {
        // Closes the page tracking that Utils.TongJiBegin opens in initView; both calls pass the
        // same page name, so changing one means changing the other.
        Utils.TongJiEnd(mContext, "日签详情页");
        super.onDestroy();
    }

    /**
     * Holds one entry per day of the month shown in mTvSelectorDate, with index i holding day i +
     * 1; initData replaces the whole list on each call, and the adapter renders it.
     */
    private List<RiQianMoodPicBean.DataEntity> mList;

    private Context mContext;
    /**
     * Path of the last rendered share image, set when the share button is pressed and read by each
     * share callback in shareClickListener.
     */
    private String imagePath;
    /**
     * Level text of the last mood icon tapped, "1" to "5"; the event posted after a successful
     * record carries it.
     */
    private String moodLog;
    LinearLayout mLlLayoutRiQian;
    TextView mTvCenter;
    ImageView mIvHeaderRight;
    ImageView mIvHeaderRightTwo;
    TextView mTvSelectorDate;
    TextView mTvNonLi, mTvDate, mTvWeek, mTvShiYi, mTvNum, mTvContent, mTvDay;
    RecyclerView mRecyclerView;
    LinearLayout rootView;//饼状图
    ImageView mIvHeaderLeft;//返回按钮
    ImageView mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5;//表情包按钮
    private ShareImgDiaog shareImgDiaog;//生成图片分享dialog
    /**
     * The open month picker, if any, kept so the next click can cancel it before building another.
     */
    private AlertDiaogLookRiQianMonth mAlertDiaogLookRiQianMonth;
    /**
     * Months offered by the month picker, filled by the mood_search_cood callback; it stays null
     * until that call returns a non-empty array, and the picker does not open meanwhile.
     */
    private List<RiQianMoodPicBean.DataEntity> monthList;
    /**
     * Card layout that is drawn into the share bitmap.
     */
    LinearLayout ll_layout_ri_qian_layout;


    /**
     * Returns the day count of a month given as two-digit text, using the Gregorian leap rule:
     * year 1900 with "02" gives 28 because 1900 is divisible by 100 but not by 400, while year
     * 2000 with "02" gives 29.
     */
    private int getMonthOfDay(int year, String monthS) {
        int monthOfDay;
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        int month = 0;
        switch (monthS) {
            case "01":
                month = 1;
                break;
            case "02":
                month = 2;
                break;
            case "03":
                month = 3;
                break;
            case "04":
                month = 4;
                break;
            case "05":
                month = 5;
                break;
            case "06":
                month = 6;
                break;
            case "07":
                month = 7;
                break;
            case "08":
                month = 8;
                break;
            case "09":
                month = 9;
                break;
            case "10":
                month = 10;
                break;
            case "11":
                month = 11;
                break;
            case "12":
                month = 12;
                break;
            // Any other text, such as "2" without its leading zero, leaves month at 0.
            default:
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                monthOfDay = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                monthOfDay = 30;
                break;
            case 2:
                monthOfDay = isLeapYear ? 29 : 28;
                break;
            // Month 0 yields 0 days, so initData then builds an empty list.
            default:
                monthOfDay = 0;
        }
        return monthOfDay;
    }

    /**
     * Binds one day column of the horizontal mood chart: it shows the day's date and moves the
     * mood icon onto the grid cell that matches the day's level.
     */
    private BaseQuickAdapter mBaseAdapter = new BaseQuickAdapter<RiQianMoodPicBean.DataEntity, BaseViewHolder>(R.layout.item_wang_ge_zhe_xian_tu) {

        @Override
        protected void convert(BaseViewHolder helper, RiQianMoodPicBean.DataEntity item) {
            RelativeLayout rl_layout_iv_img = helper.getView(R.id.rl_layout_iv_img);
            ImageView iv_img = helper.getView(R.id.iv_img);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_layout_iv_img.getLayoutParams();
            // Holders are recycled, so alignment rules left by an earlier binding are removed
            // before new ones are added; otherwise the icon could keep an old position.
            params.removeRule(RelativeLayout.ALIGN_TOP);
            params.removeRule(RelativeLayout.ALIGN_END);
            helper.<TextView>getView(R.id.tv_date).setText(item.getDate());
            // Made visible again because a recycled holder may still be hidden from a day with no
            // record.
            rl_layout_iv_img.setVisibility(View.VISIBLE);
            // Higher levels use lower-numbered cells: level "1" aligns with cell 6, each step up
            // moves one cell, and level "5" aligns with cell 2.
            switch (item.getMoodLvl()) {
                case "1":
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_layout_ge_zi_6);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.rl_layout_ge_zi_6);
                    rl_layout_iv_img.setLayoutParams(params);
                    iv_img.setImageResource(R.mipmap.icon_ri_qian_mood_1);
                    break;
                case "2":
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_layout_ge_zi_5);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.rl_layout_ge_zi_5);
                    rl_layout_iv_img.setLayoutParams(params);
                    iv_img.setImageResource(R.mipmap.icon_ri_qian_mood_2);
                    break;
                case "3":
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_layout_ge_zi_4);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.rl_layout_ge_zi_4);
                    rl_layout_iv_img.setLayoutParams(params);
                    iv_img.setImageResource(R.mipmap.icon_ri_qian_mood_3);
                    break;
                case "4":
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_layout_ge_zi_3);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.rl_layout_ge_zi_3);
                    rl_layout_iv_img.setLayoutParams(params);
                    iv_img.setImageResource(R.mipmap.icon_ri_qian_mood_4);
                    break;
                case "5":
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_layout_ge_zi_2);
                    params.addRule(RelativeLayout.ALIGN_END, R.id.rl_layout_ge_zi_2);
                    rl_layout_iv_img.setLayoutParams(params);
                    iv_img.setImageResource(R.mipmap.icon_ri_qian_mood_5);
                    break;
                default:
                    // "6" marks a day without a record
                    rl_layout_iv_img.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        openImmerse("");
        mContext = this;
        mTvCenter.setText("日签");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mIvHeaderRight.setVisibility(View.VISIBLE);
        // initData splits this text on "-" into year and month, so it must stay in yyyy-MM form
        // and must be set before initData runs.
        mTvSelectorDate.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mBaseAdapter);
        // The card texts are copied from intent extras.
        mTvNonLi.setText(getIntent().getStringExtra("tv_non_li"));
        mTvDate.setText(getIntent().getStringExtra("tv_date"));
        mTvWeek.setText(getIntent().getStringExtra("tv_week"));
        mTvShiYi.setText(getIntent().getStringExtra("tv_shi_yi"));
        mTvNum.setText(getIntent().getStringExtra("tv_num"));
        mTvContent.setText(getIntent().getStringExtra("tv_content"));
        mTvDay.setText(getIntent().getStringExtra("tv_day"));
        // Appending "" turns a missing extra into the text "null", which matches no case, so no
        // icon is lit and mTvDay keeps the tv_day extra. Levels map to icons in reverse: "1"
        // lights mIvImg5 and "5" lights mIvImg1, the same mapping recordMood uses.
        switch (getIntent().getStringExtra("moodLog") + "") {
            case "1"://心情5
                mIvImg5.setImageResource(R.mipmap.icon_emoj_5_light);
                mTvDay.setText("今日心情：很生气");
                break;
            case "2"://心情4
                mIvImg4.setImageResource(R.mipmap.icon_emoj_4_light);
                mTvDay.setText("今日心情：不太爽");
                break;
            case "3"://心情3
                mIvImg3.setImageResource(R.mipmap.icon_emoj_3_light);
                mTvDay.setText("今日心情：一般般");
                break;
            case "4"://心情2
                mIvImg2.setImageResource(R.mipmap.icon_emoj_2_light);
                mTvDay.setText("今日心情：很开心");
                break;
            case "5"://心情1
                mIvImg1.setImageResource(R.mipmap.icon_emoj_1_light);
                mTvDay.setText("今日心情：超级棒");
                break;
        }

        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card is drawn at its current on-screen size and then saved; the share
                // callbacks read the stored path later.
                Bitmap bitmapView = createViewBitmap(ll_layout_ri_qian_layout);
                imagePath = ImageUtils.saveBitmap(bitmapView, mContext, "WanXinShePhotoShare.jpg");
                shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder().show();
                shareImgDiaog.setShareClickListener(shareClickListener);
            }
        });
        // Wires the five mood icons; each tap records one level.
        initMoodClick();

        Utils.TongJiBegin(mContext, "日签详情页");
        // Loads the months for the picker. A null or empty data array leaves monthList unchanged,
        // and errors are ignored, so in those cases the picker stays closed.
        AllModel.getInstance().mood_search_cood(mContext, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("data")) {
                    if (jsonObject.getJSONArray("data").length() > 0) {
                        monthList = GsonUtils.getListFromJSON(RiQianMoodPicBean.DataEntity.class, jsonObject.getJSONArray("data").toString());
                    }
                }
            }

            @Override
            public void error(String data, String errorCode) {
            }
        });
        mTvSelectorDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until monthList holds at least one month.
                if (monthList != null) {
                    if (monthList.size() > 0) {
                        // Any earlier picker is cancelled first, so only one is open at a time.
                        if (mAlertDiaogLookRiQianMonth != null) {
                            mAlertDiaogLookRiQianMonth.cancle();
                            mAlertDiaogLookRiQianMonth = null;
                        }
                        mAlertDiaogLookRiQianMonth = new AlertDiaogLookRiQianMonth(mContext
                                , Utils.getViewHeight(mTvSelectorDate), Utils.getViewWidth(mTvSelectorDate), monthList);
                        mAlertDiaogLookRiQianMonth.setShareClickListener(new AlertDiaogLookRiQianMonth.ShareClickListener() {
                            @Override
                            public void shareWechat(String date) {
                                // The picked month replaces the label before initData runs,
                                // because initData reads the month from this label.
                                mTvSelectorDate.setText(date);
                                initData();//将新的月份数据获取显示
                            }

                        });
                        mAlertDiaogLookRiQianMonth.builder().show();
                    }
                }
            }
        });
    }

    /**
     * Each icon sends a level counted down from its position: mIvImg1 sends "5" and mIvImg5 sends
     * "1". moodLog and the label are set right after recordMood returns, on the same click.
     */
    private void initMoodClick() {
        mIvImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordMood("5", mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5);
                moodLog = 5 + "";
                mTvDay.setText("今日心情：超级棒");
            }
        });
        mIvImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordMood("4", mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5);
                moodLog = 4 + "";
                mTvDay.setText("今日心情：很开心");
            }
        });
        mIvImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordMood("3", mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5);
                moodLog = 3 + "";
                mTvDay.setText("今日心情：一般般");
            }
        });
        mIvImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordMood("2", mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5);
                moodLog = 2 + "";
                mTvDay.setText("今日心情：不太爽");
            }
        });
        mIvImg5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordMood("1", mIvImg1, mIvImg2, mIvImg3, mIvImg4, mIvImg5);
                moodLog = 1 + "";
                mTvDay.setText("今日心情：很生气");
            }
        });
    }

    /**
     * Each share target receives imagePath from the last share-button press.
     */
    private ShareImgDiaog.ShareClickListener shareClickListener = new ShareImgDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            // Only a toast is shown here; this callback does not read imagePath.
            Utils.showToast(mContext, "保存成功");
        }
    };

    /**
     * Receives the result for each share target; every case only reports the outcome with a toast.
     */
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
     * Lights the chosen icon at once, before the server answers. On success it reloads the month
     * and broadcasts the new level. The img1 to img5 order must match mIvImg1 to mIvImg5, with
     * level "5" lighting img1.
     */
    private void recordMood(String moodLvl, ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5) {
        // Logs the tap under a fixed label through Utils.tongJi before sending.
        Utils.tongJi(mContext, "点击个人区表情");
        // Posts the user id and the level. Only onSuccess is overridden, so on failure the icons
        // set below stay as they are and nothing reloads.
        PostRequest usersPost = OkGo.post(AllUrl.DEBUG + "/sce_homepage/mood_record");
        usersPost.params("userId", YeWuBaseUtil.getInstance().getUserInfo().id);
        usersPost.params("moodLvl", moodLvl);
        usersPost.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Reloading rebuilds the month grid and the pie from the server. The event then
                // carries moodLog, as it stands when the response arrives, to EventBus subscribers
                // under the key riQianMoodLogUpdate.
                initData();
                EventBus.getDefault().post(new SceUpdateInfoEvent("riQianMoodLogUpdate", moodLog));
            }
        });
        // Each case lights one icon and resets the other four, so an earlier choice never stays
        // lit; a level outside "1" to "5" changes no icon.
        switch (moodLvl) {
            case "5":
                img1.setImageResource(R.mipmap.icon_emoj_1_light);
                img2.setImageResource(R.mipmap.icon_emoj_2);
                img3.setImageResource(R.mipmap.icon_emoj_3);
                img4.setImageResource(R.mipmap.icon_emoj_4);
                img5.setImageResource(R.mipmap.icon_emoj_5);
                break;
            case "4":
                img1.setImageResource(R.mipmap.icon_emoj_1);
                img2.setImageResource(R.mipmap.icon_emoj_2_light);
                img3.setImageResource(R.mipmap.icon_emoj_3);
                img4.setImageResource(R.mipmap.icon_emoj_4);
                img5.setImageResource(R.mipmap.icon_emoj_5);
                break;
            case "3":
                img1.setImageResource(R.mipmap.icon_emoj_1);
                img2.setImageResource(R.mipmap.icon_emoj_2);
                img3.setImageResource(R.mipmap.icon_emoj_3_light);
                img4.setImageResource(R.mipmap.icon_emoj_4);
                img5.setImageResource(R.mipmap.icon_emoj_5);
                break;
            case "2":
                img1.setImageResource(R.mipmap.icon_emoj_1);
                img2.setImageResource(R.mipmap.icon_emoj_2);
                img3.setImageResource(R.mipmap.icon_emoj_3);
                img4.setImageResource(R.mipmap.icon_emoj_4_light);
                img5.setImageResource(R.mipmap.icon_emoj_5);
                break;
            case "1":
                img1.setImageResource(R.mipmap.icon_emoj_1);
                img2.setImageResource(R.mipmap.icon_emoj_2);
                img3.setImageResource(R.mipmap.icon_emoj_3);
                img4.setImageResource(R.mipmap.icon_emoj_4);
                img5.setImageResource(R.mipmap.icon_emoj_5_light);
                break;
        }
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap, which uses four bytes per pixel, at the view's
     * current size. The view must already be laid out, because a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    protected void initData() {
        // The label is split into year and month; the month part must be two digits for
        // getMonthOfDay to match it.
        String s = mTvSelectorDate.getText().toString();
        String[] split = s.split("-");
        int monthOfDay = getMonthOfDay(Integer.parseInt(split[0]), split[1]);
        // Placeholder rows with level "6" fill every day first, so days the server leaves out show
        // no icon. A 29-day month gives rows at indexes 0 to 28 for days 1 to 29.
        mList = new ArrayList<>();
        for (int i = 0; i < monthOfDay; i++) {
            RiQianMoodPicBean.DataEntity dataEntity = new RiQianMoodPicBean.DataEntity();
            dataEntity.moodLvl = "6";
            dataEntity.date = YeWuBaseUtil.getInstance().numAddZero((i + 1) + "");
            mList.add(dataEntity);
        }
        // The placeholders are shown at once, before the request returns.
        mBaseAdapter.setNewData(mList);
        // Captures the list built by this call; a later initData call replaces mList, and the
        // check in onSuccess then drops this response.
        final List<RiQianMoodPicBean.DataEntity> requestList = mList;

        PostRequest post = OkGo.post(AllUrl.DEBUG + "/user_center/mood_log_list")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("date", mTvSelectorDate.getText().toString());
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // If another month is loaded before this answer arrives, the answer belongs to the
                // old list and is ignored, so it cannot overwrite the newer grid.
                if (requestList != mList) {
                    return;
                }
                // getModule is parsed as a JSON object of mood counts keyed "1" to "5".
                RiQianMoodPicBean riQianMoodPicBean = new Gson().fromJson(s, RiQianMoodPicBean.class);
                if (riQianMoodPicBean.isSuccess()) {
                    if (riQianMoodPicBean.getModule() != null) {
                        List<ChartBean> values = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(riQianMoodPicBean.getModule());
                            // Only moods with a positive count become slices, in the order 1 to 5;
                            // counts 3, 0, 0, 2, 0 give two slices, 很生气 with 3 and 很开心 with 2.
                            if (jsonObject.getInt("1") > 0) {
                                values.add(new ChartBean("很生气", jsonObject.getInt("1"), "#fe6666"));
                            }
                            if (jsonObject.getInt("2") > 0) {
                                values.add(new ChartBean("不太爽", jsonObject.getInt("2"), "#d17ce9"));
                            }
                            if (jsonObject.getInt("3") > 0) {
                                values.add(new ChartBean("一般般", jsonObject.getInt("3"), "#3ec6ed"));
                            }
                            if (jsonObject.getInt("4") > 0) {
                                values.add(new ChartBean("很开心", jsonObject.getInt("4"), "#33d583"));
                            }
                            if (jsonObject.getInt("5") > 0) {
                                values.add(new ChartBean("超级棒", jsonObject.getInt("5"), "#f7ba00"));
                            }
                            // The old chart is replaced only after all five keys are read; a
                            // missing key throws JSONException, which is caught and leaves the
                            // previous chart in place.
                            rootView.removeAllViews();
                            rootView.addView(getPieView(mContext, values));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (riQianMoodPicBean.getData() != null) {
                        if (riQianMoodPicBean.getData().size() > 0) {
                            for (int i = 0; i < riQianMoodPicBean.getData().size(); i++) {
                                RiQianMoodPicBean.DataEntity dataEntity = riQianMoodPicBean.getData().get(i);
                                // A day text maps to index day minus one: "07" drops its leading
                                // zero and goes to index 6, and "15" goes to index 14, replacing
                                // that placeholder.
                                if (dataEntity.date.startsWith("0")) {
                                    mList.set(Integer.parseInt(dataEntity.date.substring(1)) - 1, dataEntity);
                                } else {
                                    mList.set(Integer.parseInt(dataEntity.date) - 1, dataEntity);
                                }
                                // After the last returned entry, the chart scrolls to that entry's
                                // day; Integer.parseInt accepts the leading zero, so "07" also
                                // scrolls to position 6.
                                if (i == (riQianMoodPicBean.getData().size() - 1)) {
                                    mRecyclerView.smoothScrollToPosition(Integer.parseInt(dataEntity.date) - 1);
                                }
                            }
                            // One full refresh covers all the replaced rows.
                            mBaseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    public void getData() {
    }

    /**
     * Builds an AChartEngine pie view with one slice per value. Each slice gets its own
     * SimpleSeriesRenderer added in the same loop, so renderer index i styles series item i, which
     * the click handler depends on.
     */
    private GraphicalView getPieView(Context context, List<ChartBean> values) {
        CategorySeries series = new CategorySeries("pie");
        DefaultRenderer renderer = new DefaultRenderer();
        for (ChartBean itemModel : values) {
            series.add(itemModel.label, itemModel.value);
            SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer();
            simpleSeriesRenderer.setColor(Color.parseColor(itemModel.color));
            simpleSeriesRenderer.setDisplayBoundingPoints(true);
            simpleSeriesRenderer.setDisplayChartValuesDistance(5);
            simpleSeriesRenderer.setDisplayChartValues(true);
            simpleSeriesRenderer.setChartValuesTextSize(20);
            renderer.addSeriesRenderer(simpleSeriesRenderer);
        }
        renderer.setLabelsColor(Color.BLACK);
        renderer.setShowLabels(true);
        renderer.setLabelsTextSize(25);
        renderer.setLegendTextSize(30);
        renderer.setDisplayValues(true);
        // Pan and zoom are turned off, and clicks are turned on so the view can report which slice
        // was tapped.
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setAntialiasing(true);
        renderer.setClickEnabled(true);
        final GraphicalView view = ChartFactory.getPieChartView(context, series, renderer);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights only the tapped slice and clears the rest; a tap outside any slice
                // returns null and changes nothing.
                SeriesSelection seriesSelection = view.getCurrentSeriesAndPoint();
                if (seriesSelection != null) {
                    for (int i = 0; i < series.getItemCount(); i++) {
                        SimpleSeriesRenderer renderer1 = renderer.getSeriesRendererAt(i);
                        renderer1.setHighlighted(i == seriesSelection.getPointIndex());
                    }
                    view.repaint();
                }
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ri_qian_detail;
    }

}
