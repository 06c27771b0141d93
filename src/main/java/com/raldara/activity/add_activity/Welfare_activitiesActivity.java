/*
 * Shows one welfare activity, taken from a POST to the active-list endpoint with welfare=true, and
 * fills a banner, prices, the enrollment count, the time range and a countdown from the first item
 * of the response. onCreate binds the views and listeners, then initData sends the request. Its
 * success callback parses the body into fuLiTieBean and posts the screen update through mHandler.
 * That update calls stampToDated to split the remaining milliseconds into ri, shi, fen and miao,
 * then queues message 1 on handler, which takes a second off those fields on each tick and
 * reschedules itself. Click paths read the same fuLiTieBean, so all of them except back do nothing
 * until a non-empty data list has loaded, and onDestroy drops the pending work of both handlers.
 */
package com.raldara.activity.add_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.bean.FuLiTieBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks from the header back button, the header share icon, the details row and both
 * sign-up buttons; the share row and the phone row use their own anonymous listeners instead.
 */
public class Welfare_activitiesActivity extends BaseActivity implements View.OnClickListener {
    private Banner mBanner;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_header_right;
    private TextView tvTag;
    private TextView tvActiveName;
    private TextView tvPeopleCount;
    private TextView tvActiveTime;
    private TextView tvAddrees; //活动地点
    private TextView miao_ff;
    private TextView ri_ff;
    private TextView fen_ff;
    private TextView shi_ff;
    private TextView f_lijibaom;


    private TextView tv_price; //现价
    private TextView fulitv; //原价


    private TextView tv_content_details; //详细内容
    private LinearLayout ll_details;    //看详情
    private TextView tv_signup;         //立即报名
    private LinearLayout ll_share; //分享
    private LinearLayout ll_call_phone; //拨打电话
    private View ic_audio;


    /**
     * Banner image URLs; each successful load appends the first item's three image fields in order
     * 1, 2, 3 before the list is handed to the banner.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Parsed response, null until the first successful load, which is why every click path except
     * back checks it and its data list before reading item 0.
     */
    private FuLiTieBean fuLiTieBean;
    /**
     * Written from the first data item on each successful load; because the field is static, the
     * last written value stays reachable after this instance is destroyed.
     */
    public static String activeOrderDetail;
    public static String activeOrderImg;
    public static String activeOrderName;

    /**
     * Countdown state set by stampToDated from a millisecond gap and then decremented by handler;
     * from that split, for a positive gap ri holds whole days, shi holds 0 to 23 and fen and miao
     * hold 0 to 59.
     */
    private int ri = 0;
    private int shi = 0;
    private int fen = 0;
    private int miao = 0;
    /**
     * Created during construction on the main thread, so the runnable initData posts through it
     * runs on the main looper, where views may be touched.
     */
    private Handler mHandler = new Handler();

    // 每秒刷新一次倒计时
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick removes one second and queues the next tick 1000 ms later. When the
            // smaller units are at zero, it borrows from the next larger nonzero unit and resets
            // the smaller ones to their maximum. For example, miao 0, fen 1, shi 0 becomes miao
            // 59, fen 0, which takes 1:00 to 0:59.
            if (msg.what == 1) {
                if (miao > 0) {
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 1000);
                    miao--;
                    miao_ff.setText(miao + "");
                    fen_ff.setText(fen + "");
                    shi_ff.setText(shi + "");
                    ri_ff.setText(ri + "");
                } else if (fen > 0) {
                    miao = 59;
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 1000);
                    fen--;
                    miao_ff.setText(miao + "");
                    fen_ff.setText(fen + "");
                    shi_ff.setText(shi + "");
                    ri_ff.setText(ri + "");
                } else if (shi > 0) {
                    miao = 59;
                    fen = 59;
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 1000);
                    shi--;
                    miao_ff.setText(miao + "");
                    fen_ff.setText(fen + "");
                    shi_ff.setText(shi + "");
                    ri_ff.setText(ri + "");
                } else if (ri > 0) {
                    miao = 59;
                    fen = 59;
                    shi = 23;
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 1000);
                    ri--;
                    miao_ff.setText(miao + "");
                    fen_ff.setText(fen + "");
                    shi_ff.setText(shi + "");
                    ri_ff.setText(ri + "");
                } else {
                    Toast.makeText(Welfare_activitiesActivity.this, "结束", Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before every findViewById below, otherwise the lookups find no
        // views.
        setContentView(R.layout.activity_welfare_activities);


        mBanner = (Banner) findViewById(R.id.banner);


        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());


        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        fulitv = (TextView) findViewById(R.id.fulitv);
        // Strikes through the original-price text, which initData later fills with the 原价 label.
        fulitv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_signup = (TextView) findViewById(R.id.tv_signup);
        // tv_signup and f_lijibaom lead to identical sign-up branches in onClick.
        tv_signup.setOnClickListener(this);


        ic_audio = findViewById(R.id.fuli_audio_qwxq);
        header_center.setText("福利活动 重磅来袭");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setBackgroundResource(R.mipmap.fengxianghong);


        header_left.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);


        tvTag = (TextView) findViewById(R.id.tv_type);
        tvActiveName = (TextView) findViewById(R.id.tv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);

        tv_content_details = (TextView) findViewById(R.id.tv_content_details);

        tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);
        tvActiveTime = (TextView) findViewById(R.id.tv_active_time);
        tvAddrees = (TextView) findViewById(R.id.tv_address);

        tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);

        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        ll_details.setOnClickListener(this);

        miao_ff = (TextView) findViewById(R.id.miao_ff);
        ri_ff = (TextView) findViewById(R.id.ri_ff);
        fen_ff = (TextView) findViewById(R.id.fen_ff);
        shi_ff = (TextView) findViewById(R.id.shi_ff);
        f_lijibaom = (TextView) findViewById(R.id.f_lijibaom);

        f_lijibaom.setOnClickListener(this);

        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享
                if (fuLiTieBean == null || fuLiTieBean.getData() == null || fuLiTieBean.getData().isEmpty()) {
                    return;
                }
                // The share link is the share base URL with the first item's id appended.
                String url = AllUrl.ACTIVE_DETAIL_SHAR_URL + fuLiTieBean.getData().get(0).getId();
                String name = fuLiTieBean.getData().get(0).getActiveName();

                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setText(fuLiTieBean.getData().get(0).getShortActiveDesc()); //分享文本
                oks.setTitle(name);
                oks.setUrl(url);
                oks.setTitleUrl(url);
                oks.setImageUrl(fuLiTieBean.getData().get(0).getActiveImg1());  //网络图片的url
                // Per-platform overrides: a platform named "WechatMoments" gets the activity name
                // as its title, and one named "SinaWeibo" gets the link itself as the share text.
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }

                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(url);
                        }
                    }
                });
                oks.show(Welfare_activitiesActivity.this);
            }
        });


        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打客服热线电话

                // 1. 检查是否已经有该权限
                int check = ActivityCompat.checkSelfPermission(Welfare_activitiesActivity.this, Manifest.permission.CALL_PHONE);
                // 2. 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                if (check != PackageManager.PERMISSION_GRANTED) {
                    //判断是否需要向用户说明，是则引导到应用设置页
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Welfare_activitiesActivity.this, Manifest.permission.CALL_PHONE)) {
                        // When a rationale should be shown, the user is sent to this app's
                        // settings page to grant CALL_PHONE there. Otherwise the else branch
                        // requests the permission with request code 100.
                        Toast.makeText(Welfare_activitiesActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {

                        //否则才去申请权限
                        //然后通过一个函数申请权限
                        ActivityCompat.requestPermissions(Welfare_activitiesActivity.this, new String[]{
                                Manifest.permission.CALL_PHONE
                        }, 100);

                    }
                } else {
                    //默认手机号码的指定
                    Uri data = Uri.parse("tel:4000000000");
                    //通过Intent跳转到打电话的Activity
                    Intent intent = new Intent(Intent.ACTION_CALL, data);
                    // ACTION_CALL places the call directly, which is why this branch runs only
                    // once CALL_PHONE is granted.
                    startActivity(intent);
                }
            }
        });

        // The request is sent last, after every view it fills has been bound.
        initData();


    }

    private void initData() {
        // Progress dialog from BaseActivity; both onSuccess and onError close it.
        showDialog(this, "");
        // The request is tagged with this activity, so OkGo can find it by that tag.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/ffxl_active_v202/list")
                .tag(this)
                .params("welfare", true);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String content, Call call, Response response) {

                closeDialog();
                // Gson maps the whole body onto FuLiTieBean; only item 0 of its data list is used
                // below.
                fuLiTieBean = new Gson().fromJson(content, FuLiTieBean.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves every view at its default when the server reports failure or
                        // returns no items.
                        if (!fuLiTieBean.isSuccess() || fuLiTieBean.getData() == null || fuLiTieBean.getData().size() <= 0) {
                            return;
                        }

                        long endoff = 0;
                        // When isEnroll is true the countdown runs to the begin time, otherwise it
                        // runs to the end time.
                        if (fuLiTieBean.getData().get(0).isEnroll()) {
                            endoff = fuLiTieBean.getData().get(0).getBeginTime();
                        } else {
                            endoff = fuLiTieBean.getData().get(0).getEndTime();
                        }

                        // Milliseconds left until the target. For example, a target 90,061,000 ms
                        // away splits into 1 day, 1 hour, 1 minute and 1 second.
                        long xiangcha = endoff - System.currentTimeMillis();

                        stampToDated(xiangcha + "");

                        // The first tick is queued even for a target already past; the handler
                        // then ends the chain at once.
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg,1000);
                        // A target at or before now closes sign-up: both buttons get 报名结束 labels,
                        // gray backgrounds and are disabled.
                        if (xiangcha <= 0) {
                            f_lijibaom.setText("报名结束");
                            tv_signup.setText("报名结束");
                            f_lijibaom.setTextColor(Color.WHITE);
                            f_lijibaom.setBackgroundResource(R.drawable.bg_item_gray);
                            tv_signup.setBackgroundResource(R.drawable.bg_item_gray);
                            f_lijibaom.setEnabled(false);
                            tv_signup.setEnabled(false);
                        }

                        activeOrderDetail = fuLiTieBean.getData().get(0).getShortActiveDesc();
                        activeOrderImg = fuLiTieBean.getData().get(0).getActiveImg1();
                        activeOrderName = fuLiTieBean.getData().get(0).getActiveName();

                        // Kept for the activeId extra that both sign-up branches pass to the
                        // registration screen.
                        activeId = fuLiTieBean.getData().get(0).getId();

                        tvTag.setText(fuLiTieBean.getData().get(0).getTag());
                        tvActiveName.setText("          " + fuLiTieBean.getData().get(0).getActiveName());
                        fulitv.setText("原价:¥" + fuLiTieBean.getData().get(0).getPrice());
                        // The short description is parsed as HTML, so markup in it shows as
                        // formatted text.
                        tv_content_details.setText(Html.fromHtml(fuLiTieBean.getData().get(0).getShortActiveDesc()));

                        // A limit of 0 shows 不限制人数 instead of a cap. Otherwise the count is shown
                        // against the limit, and sign-up is closed like an expired one only when
                        // the count equals the limit exactly.
                        if (fuLiTieBean.getData().get(0).getToplimitNumber() == 0) {
                            tvPeopleCount.setText(fuLiTieBean.getData().get(0).getNowEnrollCount() + "/不限制人数");
                        } else {
                            tvPeopleCount.setText(fuLiTieBean.getData().get(0).getNowEnrollCount() + "/限制" + fuLiTieBean.getData().get(0).getToplimitNumber() + "人");
                            if (fuLiTieBean.getData().get(0).getNowEnrollCount() == fuLiTieBean.getData().get(0).getToplimitNumber()) {
                                f_lijibaom.setText("报名结束");
                                tv_signup.setText("报名结束");
                                f_lijibaom.setTextColor(Color.WHITE);
                                f_lijibaom.setBackgroundResource(R.drawable.bg_item_gray);
                                tv_signup.setBackgroundResource(R.drawable.bg_item_gray);
                                f_lijibaom.setEnabled(false);
                                tv_signup.setEnabled(false);
                            }
                        }


                        // A welfare price of 0 shows 限时免费 instead of a ¥ amount.
                        if (fuLiTieBean.getData().get(0).getWelfarePrice() == 0) {
                            tv_price.setText("限时免费");
                        } else {
                            tv_price.setText("¥" + fuLiTieBean.getData().get(0).getWelfarePrice());
                        }


                        tvAddrees.setText(fuLiTieBean.getData().get(0).getAddress());
                        // Begin and end are epoch milliseconds, formatted in the device's default
                        // time zone as yyyy-MM-dd HH:mm and joined by 至.
                        tvActiveTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(fuLiTieBean.getData().get(0).getBeginTime()))
                                + "至"
                                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(fuLiTieBean.getData().get(0).getEndTime())));

                        images.add(fuLiTieBean.getData().get(0).getActiveImg1());
                        images.add(fuLiTieBean.getData().get(0).getActiveImg2());
                        images.add(fuLiTieBean.getData().get(0).getActiveImg3());

                        // start() runs after setImages so the banner shows the list just filled.
                        mBanner.setImages(images);
                        mBanner.start();
                    }
                });


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure no field is updated, so if no load has ever succeeded the
                // data-dependent clicks stay inert.
                super.onError(call, response, e);
                closeDialog();
                Toast.makeText(Welfare_activitiesActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View view) {

        // Back always works; every other id returns until a non-empty data list is loaded, which
        // keeps the get(0) calls below from failing.
        if (view.getId() != R.id.header_left && (fuLiTieBean == null || fuLiTieBean.getData() == null || fuLiTieBean.getData().isEmpty())) {
            return;
        }
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.iv_header_right:
                // Same share setup as the share row's listener, reached here from the header icon.
                String url = AllUrl.ACTIVE_DETAIL_SHAR_URL + fuLiTieBean.getData().get(0).getId();
                String name = fuLiTieBean.getData().get(0).getActiveName();

                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                oks.setText(fuLiTieBean.getData().get(0).getShortActiveDesc()); //分享文本
                oks.setTitle(name);
                oks.setUrl(url);
                oks.setTitleUrl(url);
                oks.setImageUrl(fuLiTieBean.getData().get(0).getActiveImg1());  //网络图片的url
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }

                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(url);
                        }
                    }
                });
                oks.show(Welfare_activitiesActivity.this);
                break;
            case R.id.ll_details:
                // 查看详情
                Intent intent1 = getIntent();
                intent1.setClass(Welfare_activitiesActivity.this, Graphic_detailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("desc", fuLiTieBean.getData().get(0).getActiveDesc());
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.f_lijibaom:
                // The user counts as logged in only when the id is not empty, not "0" and not
                // null; the literal-first equals calls do not throw on a null id. Logged-in users
                // go to the registration screen, everyone else goes to LoginActivity.
                if (!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && !"0".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id != null) {
                    // 报名跳转
                    Intent intent = new Intent(Welfare_activitiesActivity.this,Registration_information_Activity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activeId",activeId);
                    bundle1.putString("name",fuLiTieBean.getData().get(0).getActiveName()+"");
                    bundle1.putString("imgurl",fuLiTieBean.getData().get(0).getActiveImg1());
                    // The welfare price is sent as its String.valueOf text under the key jiage.
                    bundle1.putString("jiage", String.valueOf(fuLiTieBean.getData().get(0).getWelfarePrice()));
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(Welfare_activitiesActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;

            case R.id.tv_signup:
                // Same logged-in test and extras as the f_lijibaom branch.
                if (!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && !"0".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id != null) {
                    // 报名跳转
                    Intent intent = new Intent(Welfare_activitiesActivity.this,Registration_information_Activity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activeId",activeId);
                    bundle1.putString("name",fuLiTieBean.getData().get(0).getActiveName()+"");
                    bundle1.putString("imgurl",fuLiTieBean.getData().get(0).getActiveImg1());
                    bundle1.putString("jiage", String.valueOf(fuLiTieBean.getData().get(0).getWelfarePrice()));
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    Intent loginIntent = new Intent(Welfare_activitiesActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued ticks stops the countdown from rescheduling itself and touching views
        // after destroy; clearing mHandler drops a load update that has not run yet.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Empty until a load succeeds; the onClick guard keeps the sign-up branches from running
     * before then.
     */
    private String activeId = "";

    /**
     * Parses s as a millisecond gap, sets the four countdown fields from it and returns the same
     * value formatted as a yyyy-MM-dd HH:mm:ss date.
     */
    public String stampToDated(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // new Long(s) throws NumberFormatException for non-numeric text; the only shown caller
        // passes a long's decimal string.
        long lt = new Long(s);

        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        // 把剩余毫秒数拆成天、时、分、秒
        ri = (int) (lt / 86400000L);
        // Worked split for 90,061,000 ms: 90061000/3600000 = 25, and 25 % 24 = 1 hour;
        // 90061000/60000 = 1501, and 1501 % 60 = 1 minute; 90061 % 60 = 1 second; the day count
        // above is 1. A negative gap yields zero or negative values, because Java's % keeps the
        // sign of the dividend.
        shi = (int) (lt / 3600000L % 24);
        fen = (int) (lt / 60000L % 60);
        miao = (int) (lt / 1000L % 60);
        return res;
    }

    /**
     * 这是图片加载器类
     */
    private class GlideImageLoader extends ImageLoader {
        /**
         * Called by the banner for each entry of images; path is cast to String, which matches the
         * URLs stored in that list.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Picasso 加载图片简单用法
            Picasso.with(context).load((String) path).into(imageView);

        }

    }


}
