/*
 * Shows a daily check-in card with a month calendar of recorded moods, and lets the user record
 * today's mood, switch months and share the card as an image. initView wires the header, the month
 * picker, the mood dialog and sharing, and opens the mood dialog automatically the first time the
 * screen is opened on a given day. initData rebuilds the calendar list (seven weekday header
 * cells, blank padding cells, then the server's day entries) and starts three independent
 * requests: the month's mood log, the list of months that have records, and today's card. The
 * fields entity and monthList stay null until their requests succeed, and the share and
 * month-picker clicks do nothing until then. mTvSelectorDate's text ("yyyy-MM") is the only record
 * of which month is shown.
 */
package com.raldara.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.HomeRiQianBean;
import com.raldara.bean.RiQianMoodPicBean;
import com.raldara.dialog.alertDialog.AlertDiaogLookRiQianMonth;
import com.raldara.dialog.alertDialog.AlertDiaogSelectRiQianMood;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareImgDiaog;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewRiQianActivity extends BaseMoodActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right_three)
    ImageView mIvHeaderRightThree;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;

    @BindView(R.id.tv_select_today_mood)
    TextView mTvSelectTodayMood;
    @BindView(R.id.ll_layout_mood_log)
    LinearLayout mLlLayoutMoodLog;
    @BindView(R.id.tv_today)
    TextView mTvToday;

    @BindView(R.id.tv_selector_date)
    TextView mTvSelectorDate;
    @BindView(R.id.recycler_view_mood)
    RecyclerView mRecyclerViewMood;
    @BindView(R.id.rl_layout_riqian_crop)
    RelativeLayout mRlLayoutRiQianCrop;
    @BindView(R.id.tv_day_num)
    TextView mTvDayNum;
    @BindView(R.id.iv_img_riqian_bg)
    ImageView mIvImgRiQianBg;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_img_mood)
    ImageView mIvImgMood;
    @BindView(R.id.rl_layout_info_bg)
    RelativeLayout mRlLayoutInfoBg;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_shi_yi)
    TextView mTvShiYi;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_sce_name)
    TextView mTvSceName;
    private AlertDiaogSelectRiQianMood mAlertDiaogSelectRiQianMood;
    /**
     * Today's date as "yyyy-MM-dd"; set inside isTodayFirstLogin and later written back to
     * preferences by saveExitTime.
     */
    private String todayTime;
    /**
     * Today's card data from the kalendar request; stays null until that request succeeds, and the
     * share click returns early while it is null.
     */
    private HomeRiQianBean.DataEntity entity;
    /**
     * Months offered by the month picker; filled only when mood_search_cood returns a non-empty
     * "data" array, otherwise it keeps its previous value.
     */
    private List<RiQianMoodPicBean.DataEntity> monthList;
    private AlertDiaogLookRiQianMonth mAlertDiaogLookRiQianMonth;

    /**
     * Backing list for the calendar grid, replaced by initWeek on every initData call so entries
     * from the previous month never carry over.
     */
    private List<RiQianMoodPicBean.DataEntity> dataEntityList;

    @Override
    protected void initView() {
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//终结了日签
        mTvCenter.setText("打卡");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        // The initial month is the current one; initData later reads this text back to choose both
        // the request month and the first-day offset.
        mTvSelectorDate.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
        // Seven columns so each grid row is one week, lined up under the seven weekday header
        // cells added by initWeek.
        mRecyclerViewMood.setLayoutManager(new GridLayoutManager(mContext, 7));
        // moodAdapter is a field initializer, so it already exists by the time initView runs.
        mRecyclerViewMood.setAdapter(moodAdapter);

        mRlLayoutInfoBg.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#dfFFFFFF", 8));


        YeWuBaseUtil.getInstance().loadPic(mContext, YeWuBaseUtil.getInstance().getUserInfo().headUrl, mClvImg);


        //选择月份
        mTvSelectorDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the months request has returned at least one month there is nothing to
                // pick, so the click is ignored.
                if (monthList == null || monthList.size() <= 0) {
                    return;
                }
                // Any earlier picker is cancelled and dropped before a new one is built, so the
                // activity holds at most one instance.
                if (mAlertDiaogLookRiQianMonth != null) {
                    mAlertDiaogLookRiQianMonth.cancle();
                    mAlertDiaogLookRiQianMonth = null;
                }
                mAlertDiaogLookRiQianMonth = new AlertDiaogLookRiQianMonth(mContext, Utils.getViewHeight(mTvSelectorDate), Utils.getViewWidth(mTvSelectorDate), monthList);
                mAlertDiaogLookRiQianMonth.setShareClickListener(new AlertDiaogLookRiQianMonth.ShareClickListener() {
                    @Override
                    public void shareWechat(String date) {
                        // Writing the chosen month into the selector text is what makes initData
                        // load that month, since initData reads the month from this view.
                        mTvSelectorDate.setText(date);
                        initData();
                    }
                });
                mAlertDiaogLookRiQianMonth.builder().show();
            }
        });

        //判断是否第一次登录
        if (isTodayFirstLogin()) {
            // After a 200 ms delay the mood dialog is built using the measured height and width of
            // mTvSelectTodayMood; it appears only on the first opening of this screen each day.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAlertDiaogSelectRiQianMood != null) {
                        mAlertDiaogSelectRiQianMood.cancle();
                        mAlertDiaogSelectRiQianMood = null;
                    }
                    mAlertDiaogSelectRiQianMood = new AlertDiaogSelectRiQianMood(NewRiQianActivity.this.mContext, Utils.getViewHeight(mTvSelectTodayMood), Utils.getViewWidth(mTvSelectTodayMood));
                    mAlertDiaogSelectRiQianMood.setShareClickListener(new AlertDiaogSelectRiQianMood.ShareClickListener() {
                        @Override
                        public void shareWechat(String types) {
                            // A successful mood record reruns initData, so the calendar and the
                            // card both show the newly recorded mood; on error nothing changes.
                            AllModel.getInstance().mood_record(NewRiQianActivity.this.mContext, types, new OkGoCallback() {
                                @Override
                                public void success(String result) throws Exception {
                                    initData();
                                }

                                @Override
                                public void error(String code, String msg) {

                                }
                            });
                        }
                    });
                    mAlertDiaogSelectRiQianMood.builder().show();
                }
            }, 200);

        }

        // Storing today's date here makes isTodayFirstLogin return false for the rest of the day,
        // so the automatic dialog is not shown again.
        saveExitTime(todayTime);


        // The mood-log row opens the same mood dialog on demand, with the same single-instance
        // handling and the same refresh on success.
        mLlLayoutMoodLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDiaogSelectRiQianMood != null) {
                    mAlertDiaogSelectRiQianMood.cancle();
                    mAlertDiaogSelectRiQianMood = null;
                }
                mAlertDiaogSelectRiQianMood = new AlertDiaogSelectRiQianMood(NewRiQianActivity.this.mContext, Utils.getViewHeight(mTvSelectTodayMood), Utils.getViewWidth(mTvSelectTodayMood));
                mAlertDiaogSelectRiQianMood.setShareClickListener(new AlertDiaogSelectRiQianMood.ShareClickListener() {
                    @Override
                    public void shareWechat(String types) {
                        AllModel.getInstance().mood_record(NewRiQianActivity.this.mContext, types, new OkGoCallback() {
                            @Override
                            public void success(String result) throws Exception {
                                initData();
                            }

                            @Override
                            public void error(String code, String msg) {

                            }
                        });
                    }

                });
                mAlertDiaogSelectRiQianMood.builder().show();
            }
        });

        //分享
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the card content from kalendar; before it arrives the click does
                // nothing.
                if (entity == null) return;
                // The card layout is drawn into a bitmap and written to a fixed file name, so each
                // share overwrites the previous image; imagePath is then read by every share
                // callback below.
                Bitmap bitmap = createViewBitmap(mRlLayoutRiQianCrop);
                imagePath = ImageUtils.saveBitmap(bitmap, mContext, "WanXinShePhotoShare.jpg");
                shareImgDiaog = new ShareImgDiaog(mContext);
                shareImgDiaog.builder().show();
                shareImgDiaog.setShareClickListener(shareClickListener);
            }
        });

    }

    @Override
    protected void initData() {


        // initWeek must run before addLunKong because it creates a fresh list that the padding and
        // the server entries are appended to.
        initWeek();
        // The first day of the selected month decides how many blank cells come before day 1; for
        // example "2024-05-01" is a Wednesday, getWeek returns 3, and two blank cells are added.
        int week = getWeek(mTvSelectorDate.getText().toString() + "-01");
        addLunKong(week);

        //获取心情记录数据
        AllModel.getInstance().mood_log_list(mContext, mTvSelectorDate.getText().toString(), new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                // When isSuccess is false neither branch runs, so the adapter keeps whatever it
                // showed before this call.
                RiQianMoodPicBean riQianMoodPicBean = new Gson().fromJson(result, RiQianMoodPicBean.class);
                if (riQianMoodPicBean.isSuccess()) {
                    if (riQianMoodPicBean.getData() != null && riQianMoodPicBean.getData().size() > 0) {
                        // Server entries are appended after the header and padding cells, so with
                        // a Wednesday start the first server entry lands at position 9, under the
                        // third header cell.
                        dataEntityList.addAll(riQianMoodPicBean.getData());
                        moodAdapter.setNewData(dataEntityList);
                    } else {
                        moodAdapter.setNewData(dataEntityList);
                    }
                }
            }

            @Override
            public void error(String code, String msg) {
                // On a request error the grid still shows the weekday header and the padding cells
                // for the month.
                moodAdapter.setNewData(dataEntityList);
            }
        });


        //选择月份
        AllModel.getInstance().mood_search_cood(mContext, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // The months list is replaced only when "data" is present and non-empty; an empty
                // reply leaves the earlier list in place.
                if (!jsonObject.isNull("data") && jsonObject.getJSONArray("data").length() > 0) {
                    monthList = GsonUtils.getListFromJSON(RiQianMoodPicBean.DataEntity.class, jsonObject.getJSONArray("data").toString());
                }
            }

            @Override
            public void error(String code, String msg) {

            }
        });


        AllModel.getInstance().kalendar(mContext, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                entity = GsonUtils.fromJson(jsonObject.getJSONObject("data").toString(), HomeRiQianBean.DataEntity.class);
                if (entity != null) {
                    // Without a user sceName the check-in line falls back to a fixed default text;
                    // otherwise it inserts the sceName.
                    if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceName)) {
                        mTvSceName.setText("我在万心社APP完成打卡");
                    } else {
                        mTvSceName.setText("我在" + YeWuBaseUtil.getInstance().getUserInfo().sceName + "完成打卡");
                    }
                    mTvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
                    mTvShiYi.setText(entity.getTLabel());
                    // Appending "" turns the count into a String, because TextView.setText with an
                    // int would treat the number as a string resource id.
                    mTvDayNum.setText(entity.clickCount + "");
                    mTvAuthor.setText("——  " + entity.author);
                    YeWuBaseUtil.getInstance().loadPic(entity.img, mIvImgRiQianBg);
                    // An empty or null content clears the text, so content from an earlier load is
                    // not left on screen.
                    if (Utils.isNullAndEmpty(entity.getContent())) {
                        mTvContent.setText("");
                    } else {
                        mTvContent.setText("" + entity.getContent());
                    }


                    // Mood values "1" through "10" each select the matching icon; any other value
                    // leaves the image unchanged.
                    switch (entity.getMoodLog()) {
                        case "1":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_1);
                            break;
                        case "2":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_2);
                            break;
                        case "3":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_3);
                            break;
                        case "4":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_4);
                            break;
                        case "5":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_5);
                            break;
                        case "6":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_6);
                            break;
                        case "7":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_7);
                            break;
                        case "8":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_8);
                            break;
                        case "9":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_9);
                            break;
                        case "10":
                            mIvImgMood.setImageResource(R.mipmap.icon_qian_mood_10);
                            break;
                    }
                }
            }

            @Override
            public void error(String code, String msg) {

            }
        });


    }

    // Header row of the calendar grid: Monday through Sunday
    private void initWeek() {
        // Seven header cells are stored as normal entries whose date holds a weekday label, Monday
        // first, to match getWeek's numbering.
        dataEntityList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            RiQianMoodPicBean.DataEntity dataEntity = new RiQianMoodPicBean.DataEntity();
            switch (i) {
                case 0:
                    dataEntity.date = "一";
                    break;
                case 1:
                    dataEntity.date = "二";
                    break;
                case 2:
                    dataEntity.date = "三";
                    break;
                case 3:
                    dataEntity.date = "四";
                    break;
                case 4:
                    dataEntity.date = "五";
                    break;
                case 5:
                    dataEntity.date = "六";
                    break;
                case 6:
                    dataEntity.date = "日";
                    break;
            }
            dataEntityList.add(dataEntity);
        }
    }

    // Empty cells before the first day of the month
    private void addLunKong(int end) {
        // Adds end - 1 entries with no date: 1 (Monday) adds none and 7 (Sunday) adds six. The
        // adapter hides the text of these entries but keeps their grid space.
        for (int j = 0; j < end - 1; j++) {
            RiQianMoodPicBean.DataEntity dataEntity1 = new RiQianMoodPicBean.DataEntity();
            dataEntityList.add(dataEntity1);
        }
    }

    /**
     * Renders header cells, padding cells and day cells from one item type, telling them apart by
     * adapter position, empty date and moodLvl.
     */
    private BaseQuickAdapter moodAdapter = new BaseQuickAdapter<RiQianMoodPicBean.DataEntity, BaseViewHolder>(R.layout.item_qian_mood) {
        @Override
        protected void convert(BaseViewHolder helper, RiQianMoodPicBean.DataEntity item) {
            TextView text = helper.getView(R.id.tv_num);
            ImageView img = helper.getView(R.id.iv_img);
            // The icon is hidden first because view holders are reused, so an icon from an earlier
            // bind must not remain on a day without a mood.
            img.setVisibility(View.GONE);
            // Positions 0 to 6 are the weekday header and get dark text; every later cell gets the
            // lighter red-toned colour.
            if (helper.getAdapterPosition() > 6) {
                text.setTextColor(Color.parseColor("#FFFF8D8D"));
            } else {
                text.setTextColor(Color.parseColor("#ff343434"));
            }

            if (Utils.isNullAndEmpty(item.date)) {
                // INVISIBLE rather than GONE keeps the padding cell's space, so the days that
                // follow stay in their weekday columns.
                text.setVisibility(View.INVISIBLE);
            } else {
                // A missing or "0" moodLvl shows the day text; any other value hides the text and
                // shows an icon, and values outside "1"–"10" leave the image with whatever icon it
                // already had.
                if (Utils.isNullAndEmpty(item.moodLvl) || "0".equals(item.moodLvl)) {
                    text.setVisibility(View.VISIBLE);
                    text.setText(item.date);
                } else {
                    text.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    switch (item.moodLvl) {
                        case "1":
                            img.setImageResource(R.mipmap.icon_qian_mood_1);
                            break;
                        case "2":
                            img.setImageResource(R.mipmap.icon_qian_mood_2);
                            break;
                        case "3":
                            img.setImageResource(R.mipmap.icon_qian_mood_3);
                            break;
                        case "4":
                            img.setImageResource(R.mipmap.icon_qian_mood_4);
                            break;
                        case "5":
                            img.setImageResource(R.mipmap.icon_qian_mood_5);
                            break;
                        case "6":
                            img.setImageResource(R.mipmap.icon_qian_mood_6);
                            break;
                        case "7":
                            img.setImageResource(R.mipmap.icon_qian_mood_7);
                            break;
                        case "8":
                            img.setImageResource(R.mipmap.icon_qian_mood_8);
                            break;
                        case "9":
                            img.setImageResource(R.mipmap.icon_qian_mood_9);
                            break;
                        case "10":
                            img.setImageResource(R.mipmap.icon_qian_mood_10);
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_ri_qian;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @BindView field from the inflated layout; the handlers in initView
        // use these fields.
        ButterKnife.bind(this);
    }


    /**
     * Converts Calendar's numbering, where 1 is Sunday and 7 is Saturday, to Monday = 1 through
     * Sunday = 7 to match the header order; for example DAY_OF_WEEK 1 gives 7 and DAY_OF_WEEK 4
     * gives 3.
     */
    private int getWeek(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Calendar c = Calendar.getInstance();
        try {
            date = format.parse(time);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int week = 0;
        //1为星期天，2星期一，3星期二，4星期三，5星期四，6星期五，7星期六
        if (c.get(Calendar.DAY_OF_WEEK) == 1) week = 7;
        if (c.get(Calendar.DAY_OF_WEEK) == 2) week = 1;
        if (c.get(Calendar.DAY_OF_WEEK) == 3) week = 2;
        if (c.get(Calendar.DAY_OF_WEEK) == 4) week = 3;
        if (c.get(Calendar.DAY_OF_WEEK) == 5) week = 4;
        if (c.get(Calendar.DAY_OF_WEEK) == 6) week = 5;
        if (c.get(Calendar.DAY_OF_WEEK) == 7) week = 6;
        return week;
    }

    /**
     * Returns the number of days in a month given as a two-digit string such as "02"; any other
     * string returns 0.
     */
    private int getMonthOfDay(int year, String month) {
        int number_day = 0;
        int number_year = year;
        switch (month) {
            case "01":
            case "03":
            case "05":
            case "07":
            case "08":
            case "10":
            case "12":
                number_day = 31;
                break;
            case "04":
            case "06":
            case "09":
            case "11":
                number_day = 30;
                break;
            case "02":
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. For
                // example 2024 and 2000 give 29, and 1900 gives 28.
                if (number_year % 4 == 0 && number_year % 100 != 0 || number_year % 400 == 0) {
                    number_day = 29;
                } else {
                    number_day = 28;
                }
                break;
        }
        return number_day;
    }


    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap; the view must already
     * be measured, because Bitmap.createBitmap throws for zero width or height.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Compares the last saved open date with today's "yyyy-MM-dd" string; any difference,
     * including a date from an earlier day, counts as the first opening today.
     */
    private boolean isTodayFirstLogin() {
        String exitTime = MyTools.getSharePreStr(mContext, "USER_DATE", "everyDayOpenAppTime");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        todayTime = df.format(new Date());
        YeWuBaseUtil.getInstance().Loge(todayTime);
        if (exitTime.equals(todayTime)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Saves the given date under the same preference file and key that isTodayFirstLogin reads.
     */
    private void saveExitTime(String time) {
        MyTools.putSharePre(mContext, "USER_DATE", "everyDayOpenAppTime", time);
    }


    private ShareImgDiaog shareImgDiaog; //弹出分享
    private String imagePath;//图片路径
    /**
     * The first four callbacks pass the saved image path and the shared platformActionListener to
     * the matching ShareImageUtils method.
     */
    private ShareImgDiaog.ShareClickListener shareClickListener = new ShareImgDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            //微信分享
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            //发布到朋友圈
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            //QQ分享
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            //QQ空间
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        // The image file was already written when the share dialog opened, so this callback only
        // confirms it with a toast.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };

    //分享监听
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // The share SDK reports the outcome through these callbacks, and each one shows a short
        // toast: success, failure or cancel.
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
}
