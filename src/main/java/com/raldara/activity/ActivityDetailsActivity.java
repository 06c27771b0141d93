/*
 * Shows one activity's detail screen. initView binds the views and click handlers, then sends two
 * asynchronous POST requests: one for the activity's detail, which fills the banner, texts,
 * favorite icon and signup buttons, and one for a nearby list shown in the embedded list. The
 * detail callback seeds the countdown fields through stampToDated and posts the first message, and
 * the handler then ticks once per second until every field reaches zero. The collect, share and
 * detail branches of onClick read activity_details, so they do nothing until the detail response
 * has been parsed. onDestroy drops the pending ticks.
 */
package com.raldara.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Graphic_detailsActivity;
import com.raldara.adp.InScrollListView;
import com.raldara.adp.NearTheWindowAdapter;
import com.raldara.contants.AllUrl;
import com.raldara.entity.activities_of_city;
import com.raldara.entity.url_activity_details;
import com.raldara.utils.StatusBarUtil;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：活动详情
 */
public class ActivityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_content_details;
    private LinearLayout ll_call_phone;
    private LinearLayout ll_share_layout;
    private LinearLayout ll_layout_collect;
    private LinearLayout ll_details;
    private ImageView ivCollect;
    public TextView tv_signup;
    private TextView tvType;
    public TextView tv_time, tv_content, tv_price, f_address, f_lijibaom, f_zhangkaixiangqing;
    public InScrollListView hdlst;
    private ImageView f_back_img;
    public Banner banner;
    public url_activity_details activity_details;
    public NearTheWindowAdapter adp;
    List<activities_of_city.DataEntity> nearActiveList;
    private activities_of_city list_activities_city;
    public Intent mIntent;
    private TextView ri_ff,shi_ff,fen_ff,miao_ff;
    /**
     * Banner image URLs, filled in the order image 1, 2, 3 from the detail response, skipping null
     * or empty entries, then handed to the banner once.
     */
    List<String> images = new ArrayList<>();
    /**
     * Empty until the detail response arrives; it is then sent as sourceId for collect and
     * uncollect, and used as activeId for signup and in the share URL.
     */
    private String activeId = "";
    /**
     * Mirrors the server's favorite flag. It is set from the detail response and flipped only
     * inside the collect and uncollect callbacks, after the server answers code "2000".
     */
    private boolean favorite;
    /**
     * These statics are overwritten by whichever instance last parsed a detail response, so they
     * describe the most recently loaded activity, not necessarily the visible one.
     */
    public static String activeOrderDetail;
    public static String sellerId;
    public static String activeOrderImg;
    public static String activeOrderName;
    /**
     * Set in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static ActivityDetailsActivity instance;
    // 时间
    private int ri=0;
    /**
     * Countdown state in hours, minutes and seconds (ri holds days). stampToDated overwrites all
     * four before the first tick is scheduled.
     */
    private int shi=1;
    private int fen=1;
    private int miao=7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_activitydetails);
        StatusBarUtil.transparencyBar(this);
        mContext = this;
        instance = this;
        initView();
    }

    /**
     * Parses s as a number of milliseconds; a non-numeric string throws NumberFormatException.
     * Seeds the countdown fields by splitting it into days, hours, minutes and seconds, and returns
     * it formatted as a date, "yyyy-MM-dd HH:mm:ss".
     */
    public String stampToDated(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time=Long.valueOf(s);
        Date date=new Date(time);
        // Splits the millisecond count by integer division. For example, 90061000 gives ri = 1,
        // shi = 25 % 24 = 1, fen = 1501 % 60 = 1 and miao = 90061 % 60 = 1.
        ri=(int) (time / (24 * 60 * 60 * 1000L));
        shi=(int) (time / (60 * 60 * 1000L) % 24);
        fen=(int) (time / (60 * 1000L) % 60);
        miao=(int) (time / 1000L % 60);
        return simpleDateFormat.format(date);
    }

    private void initView() {
        tv_content_details =(TextView) findViewById(R.id.tv_content_details);
        tvType = (TextView) findViewById(R.id.tv_type);
        f_back_img = (ImageView) findViewById(R.id.f_back_img);
        f_back_img.setOnClickListener(this);
        mIntent = new Intent();
        tv_signup = (TextView) findViewById(R.id.tv_signup);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ll_layout_collect = (LinearLayout) findViewById(R.id.ll_layout_collect);
        ll_layout_collect.setOnClickListener(this);
        ll_share_layout = (LinearLayout) findViewById(R.id.ll_share_layout);
        ll_share_layout.setOnClickListener(this);
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only places the call when CALL_PHONE is already granted. Otherwise it
                // either sends the user to this app's settings page, when a rationale should be
                // shown, or requests the permission with request code 100.
                if (ActivityCompat.checkSelfPermission(ActivityDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if ( ActivityCompat.shouldShowRequestPermissionRationale(ActivityDetailsActivity.this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(ActivityDetailsActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(ActivityDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE},100);
                    }
                } else {
                    // ACTION_CALL dials immediately without the dialer's confirmation, which is
                    // why the CALL_PHONE check above is needed.
                    Uri uri = Uri.parse("tel:4000000000");
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);

        miao_ff= (TextView) findViewById(R.id.miao_ff);
        ri_ff= (TextView) findViewById(R.id.ri_ff);
        fen_ff= (TextView) findViewById(R.id.fen_ff);
        shi_ff= (TextView) findViewById(R.id.shi_ff);

        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        ll_details.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_begin_time);
        f_address = (TextView) findViewById(R.id.f_address);
        f_lijibaom = (TextView) findViewById(R.id.f_lijibaom);
        f_lijibaom.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        hdlst = (InScrollListView) findViewById(R.id.hdlst);
        nearActiveList = new ArrayList<>();
        adp = new NearTheWindowAdapter(this, nearActiveList);
        hdlst.setAdapter(adp);
        // Opens another instance of this same screen for the tapped nearby item, passing the same
        // "id" and "sellerId" keys that initView reads from its own intent.
        hdlst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //活动详情
                Intent intent = new Intent(ActivityDetailsActivity.this, ActivityDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", nearActiveList.get(position).getId());
                bundle.putString("sellerId", nearActiveList.get(position).getSellerId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The launching intent must carry extras, since getExtras is dereferenced directly. The
        // sellerId read here is replaced once the detail response arrives.
        Bundle bundle = getIntent().getExtras();
        bundle.getString("id");
        sellerId = bundle.getString("sellerId");
        banner = (Banner) findViewById(R.id.banner1);
        // The banner calls this loader's displayImage for each entry in images.
        banner.setImageLoader(new GlideImageLoader());
        // favoriteUserId is the logged-in user's id and lets the response report whether this user
        // has collected the activity. tag(this) ties the request to this activity for OkGo's
        // tag-based cancellation.
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/ffxl_active/detail")
                .tag(this)
                .params("favoriteUserId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("id",getIntent().getStringExtra("id"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        activity_details = gson.fromJson(s, new TypeToken<url_activity_details>() {
                        }.getType());
                        // The response code is parsed as an int. A non-numeric or null code, or an
                        // unparseable body, throws and lands in the catch below, leaving the
                        // screen unfilled.
                        if (Integer.parseInt(activity_details.getCode()) == 2000) {
                            if (activity_details.getData() != null) {
                               url_activity_details.DataEntity data = activity_details.getData();
                                // 获取活动图片
                                if (data.getActiveImg1() != null && !"".equals(data.getActiveImg1())) {
                                    images.add(data.getActiveImg1());
                                }
                                if (data.getActiveImg2() != null && !"".equals(data.getActiveImg2())) {
                                    images.add(data.getActiveImg2());
                                }
                                if (data.getActiveImg3() != null && !"".equals(data.getActiveImg3())) {
                                    images.add(data.getActiveImg3());
                                }
                                sellerId = data.getSellerId();
                                String androidData="";
                                // Picks the countdown target: the begin time when getEnroll is
                                // true, the end time otherwise.
                                if(data.getEnroll()){
                                    androidData=""+data.getBeginTime()+"";
                                }else {
                                    androidData=""+data.getEndTime()+"";
                                }
                                // end is the remaining time in milliseconds. Math.max clamps a
                                // passed target to 0, so the countdown starts at all zeros. For
                                // example, a target 90061000 ms ahead starts at 1 day, 1 hour, 1
                                // minute and 1 second.
                                long time1 = new Long(androidData);
                                long nowTime = System.currentTimeMillis();
                                long end = time1-nowTime;
                                stampToDated("" + Math.max(end, 0));
                                // The first tick fires one second later, and each tick schedules
                                // the next one itself.
                                Message message2 = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message2, 1000);
                                // 判断活动是否被收藏
                                favorite = activity_details.getData().isFavorite();
                                if (favorite) {
                                    ivCollect.setImageResource(R.mipmap.collect_red_icon);
                                } else {
                                    ivCollect.setImageResource(R.mipmap.collect_icon);
                                }
                                // A passed or exactly reached target greys out and disables both
                                // signup views and labels them as closed.
                                if (end<=0) {
                                    f_lijibaom.setText("报名结束");
                                    tv_signup.setText("报名结束");
                                    f_lijibaom.setTextColor(0xFFFFFFFF);
                                    f_lijibaom.setBackgroundResource(R.drawable.bg_item_gray);
                                    tv_signup.setBackgroundResource(R.drawable.bg_item_gray);
                                    f_lijibaom.setEnabled(false);
                                    tv_signup.setEnabled(false);
                                }
                                //加入订单要
                                activeOrderDetail = data.getShortActiveDesc();
                                activeOrderImg = data.getActiveImg1();
                                activeOrderName = data.getActiveName();

                                // activeId is set here, after which the collect, share and signup
                                // actions use the real id.
                                tvType.setText(data.getTag());
                                activeId = data.getId();
                                tv_price.setText(data.getPrice() + "元");
                                tv_content.setText("          " +  activity_details.getData().getActiveName());
                                // Both ends are formatted by stampToDate to minute precision and
                                // joined with "至".
                                tv_time.setText(stampToDate("" + data.getBeginTime()) + "至" + stampToDate("" + data.getEndTime()));
                                f_address.setText("" + data.getAddress());
                                TextView baomingrengshu = (TextView) findViewById(R.id.baomingrengshu);
                                // A limit of 0 means no cap. Otherwise the count is shown against
                                // the limit, and signup is disabled when the enrolled count equals
                                // the limit.
                                if(data.getToplimitNumber()==0){
                                    baomingrengshu.setText(data.getNowEnrollCount()+"/"+"没有上限");
                                }else {
                                    baomingrengshu.setText(data.getNowEnrollCount() + "/" + "限" + data.getToplimitNumber() + "人");
                                    if (data.getNowEnrollCount() == data.getToplimitNumber()) {
                                        f_lijibaom.setText("报名结束");
                                        tv_signup.setText("报名结束");
                                        f_lijibaom.setTextColor(0xFFFFFFFF);
                                        f_lijibaom.setBackgroundResource(R.drawable.bg_item_gray);
                                        tv_signup.setBackgroundResource(R.drawable.bg_item_gray);
                                        f_lijibaom.setEnabled(false);
                                        tv_signup.setEnabled(false);
                                    }
                                }
                                // The short description is rendered as HTML markup, not shown as
                                // plain text.
                                tv_content_details.setText(Html.fromHtml(data.getShortActiveDesc()));
                               // images must be complete before start, since the banner is given
                               // the list only this once.
                               banner.setImages(images);
                                banner.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // nearActiveList is the adapter's backing list. It is cleared and refilled in place, then
        // notifyDataSetChanged is called; assigning a new list to nearActiveList would leave the
        // adapter showing the old one.
        PostRequest postRequest1 = OkGo.post(AllUrl.DEBUG + "/ffxl_active/nearby_list_202")
                .tag(this)
                .params("userLat", "31.22")
                .params("userLng", "121.48");
        postRequest1.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    Gson gson = new Gson();
                    list_activities_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                    }.getType());
                    // Only code 2000 replaces the list. Other codes keep whatever the adapter
                    // already shows.
                    if (Integer.parseInt(list_activities_city.getCode()) == 2000) {
                        nearActiveList.clear();
                        nearActiveList.addAll(list_activities_city.getData());
                        adp.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Parses s as epoch milliseconds (a non-numeric string throws NumberFormatException) and
     * formats it in the device's default time zone as year, month, day, hour and minute.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    /**
     * The banner passes each element of images as o. It is cast to String, so the list must hold
     * URL strings, and a null element is skipped without loading anything.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            if(o!=null){
                Picasso.with(context).load((String)o).into(imageView);
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. f_lijibaom and tv_signup share the signup branch.
        switch (view.getId()) {
            case R.id.f_back_img:
                this.finish();
                break;
            case R.id.f_lijibaom:
            case R.id.tv_signup:
                // The user counts as logged in only when the id is non-empty, non-null and not
                // "0". Anyone else is sent to LoginActivity.
                if (!"".equals(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().getUserInfo().id != null && !"0".equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                   // mIntent is reused across branches. setClass replaces its target, while
                   // putExtras adds to the extras it already carries, so keys from an earlier
                   // launch stay on it.
                   mIntent.setClass(this,IWantToJoinActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId",activeId);
                    bundle.putString("name",activity_details.getData().getActiveName());
                    bundle.putString("imgurl",activity_details.getData().getActiveImg1());
                    mIntent.putExtras(bundle);
                    this.startActivity(mIntent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_details:
                if (activity_details == null || activity_details.getData() == null) break;
                mIntent.setClass(this, Graphic_detailsActivity.class);
                Bundle bundle1 = new Bundle();
                // The detail page gets the full description, whereas the screen itself and the
                // share text use the short one.
                bundle1.putString("desc",activity_details.getData().getActiveDesc());
                mIntent.putExtras(bundle1);
                this.startActivity(mIntent);
                break;
            case R.id.ll_layout_collect:
                // 切换收藏按钮状态
                if (activity_details == null || activity_details.getData() == null) break;
                // The current favorite value picks the delete or the add endpoint. The flag and
                // icon change only after the server replies, so the icon never shows an
                // unconfirmed state.
                if (favorite) {
                    PostRequest postRequest = OkGo.post(AllUrl.DEBUG + AllUrl.ACTIVE_COLLECT_DELETE_URL)
                            .tag(this)
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .params("sourceId", activeId);
                    postRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                if (s != null) {
                                    JSONObject object = new JSONObject(s);
                                    // getString throws JSONException when "code" is absent, and
                                    // that exception is caught below without changing the favorite
                                    // state.
                                    String code = object.getString("code");
                                    if ("2000".equals(code)) {
                                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                        favorite = false;
                                        ivCollect.setImageResource(R.mipmap.collect_icon);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    PostRequest postRequest = OkGo.post(AllUrl.DEBUG + AllUrl.ACTIVE_COLLECT_URL)
                            .tag(this)
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .params("sourceId", activeId);
                    postRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                if (s != null) {
                                    JSONObject object = new JSONObject(s);
                                    String code = object.getString("code");
                                    if ("2000".equals(code)) {
                                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                        favorite = true;
                                        ivCollect.setImageResource(R.mipmap.collect_red_icon);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_share_layout:
                // 分享
                if (activity_details == null || activity_details.getData() == null) break;
                // The shared link is the share base URL with activeId appended.
                final String url = AllUrl.ACTIVE_DETAIL_SHAR_URL + activeId;
                final String name = activity_details.getData().getActiveName();
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                // Wraps the short description in an HTML page whose CSS caps tables, images,
                // videos and iframes at full width before the page is passed through
                // Utils.getNewContent.
                final String content =  Utils.getNewContent("<html><head><title></title>"
                    + "<style>table,section{max-width: 100%!important;} img{max-width:100%!important;height:auto!important}"
                    + "video{max-width:100%!important;display:block;margin:0 auto;}"
                    + " iframe{max-width: 100%!important;height:auto;}"
                    + "</style></head><body>"
                    + activity_details.getData().getShortActiveDesc()
                    + "</body></html>");
                oks.setText(content);
                // title标题，微信、QQ、QQ空间等平台使用
                oks.setTitle(name);
                oks.setUrl(url);
                oks.setTitleUrl(url);
                oks.setImageUrl(activity_details.getData().getActiveImg1());
                //分享的功能会默认按照一份配置进行分享，当你需要为不同的平台设置不同的分享内容时，只需要在前面加一个判断

                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                        if ("WechatMoments".equals(platform.getName())) {
                            paramsToShare.setTitle(name);
                        }
                        if ("SinaWeibo".equals(platform.getName())) {
                            paramsToShare.setText(url);
                        }
                    }
                });
                oks.show(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Removes every pending tick, so the countdown stops touching this screen's views once it
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Lollipop and later, each resume clears the translucent status flag and paints a solid
        // status bar color over what transparencyBar set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFDA4547);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL keeps link navigation inside the same WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //重置webview中img标签的图片大小
            view.loadUrl("Javascript:var imgs = document.getElementsByTagName(‘img’);for(var i = 0; i<imgs.length; i++){imgs[i].style.width = ‘100%';imgs[i].style.height = ‘auto';}");


        }
    }

    /**
     * Created while this activity is constructed on the main thread, so ticks run on the main
     * thread and may update views directly.
     */
    final Handler handler = new Handler(){
        // 倒计时：每秒递减一次并刷新天、时、分、秒
        @Override
        public void handleMessage(Message msg) {
            // Each tick borrows from the next larger unit when the smaller one is zero. For
            // example, 0 days, 1 hour, 0 minutes and 0 seconds becomes 0 days, 0 hours, 59 minutes
            // and 59 seconds. Each branch schedules the next tick before updating the fields.
            if(msg.what==1){
                // The fields are shown after the decrement, so the first display, one second in,
                // is already one second below the seeded value.
                if(miao>0){
                    Message message2 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message2, 1000);
                    miao=miao-1;
                    miao_ff.setText(""+miao);
                    fen_ff.setText(""+fen);
                    shi_ff.setText(""+shi);
                    ri_ff.setText(""+ri);
                }else {
                    if(fen>0){
                        miao=59;
                        Message message2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message2, 1000);
                        fen=fen-1;
                        miao_ff.setText(""+miao);
                        fen_ff.setText(""+fen);
                        shi_ff.setText(""+shi);
                        ri_ff.setText(""+ri);
                    }else {
                        if(shi>0){
                            miao=59;
                            fen=59;
                            Message message2 = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message2, 1000);
                            shi=shi-1;
                            miao_ff.setText(""+miao);
                            fen_ff.setText(""+fen);
                            shi_ff.setText(""+shi);
                            ri_ff.setText(""+ri);
                        }else {
                            if(ri>0){
                                miao=59;
                                fen=59;
                                shi=23;
                                Message message2 = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message2, 1000);
                                ri=ri-1;
                                miao_ff.setText(""+miao);
                                fen_ff.setText(""+fen);
                                shi_ff.setText(""+shi);
                                ri_ff.setText(""+ri);
                            }else {
                                // Reached only when all four fields are zero. No further tick is
                                // scheduled here, which ends the loop, and the fields are shown as
                                // zeros.
                                Toast.makeText(mContext, "结束", Toast.LENGTH_SHORT).show();
                                miao_ff.setText("0");
                                fen_ff.setText("0");
                                shi_ff.setText("0");
                                ri_ff.setText("0");
                            }
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
}
