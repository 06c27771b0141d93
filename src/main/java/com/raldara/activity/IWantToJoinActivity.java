/*
 * Shows the enrollment options for one activity and sends the user on to registration or login.
 * The activity's id, name and cover URL arrive in the starting intent's extras. Each onResume
 * re-reads the user id and posts activeId to get_by_type; the reply fills one block per enrollType
 * (with_friend, crowdfunding, early, normal, gratis), storing that option's id and price in fields
 * and attaching the purchase click only when isExtBaoMing is true. onClick reads those fields to
 * build the Bundle for Registration_information_Activity, or opens LoginActivity when userId is ""
 * or "0". The two popups dim the window through beijing and restore it on dismiss, and the partner
 * popup reads activity_details, so it depends on get_by_type having succeeded first. For the early
 * option, stampToDated seeds the ri/shi/fen/miao countdown that handler then decrements once per
 * second.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Registration_information_Activity;
import com.raldara.adp.AboutWithPpWindowAdapter;
import com.raldara.adp.RaiseWindowAdapter;
import com.raldara.contants.AllUrl;
import com.raldara.entity.About_with_pop_up;
import com.raldara.entity.GlideUtil;
import com.raldara.entity.iwanttojoin;
import com.raldara.popwindow.SaveWindow;
import com.raldara.view_window.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 我要参加页面 展示各报名分类下的费用与报名状态
 */
public class IWantToJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate; used only as the Context for the countdown's end Toast.
     */
    private Context mContext;
    public SimpleDraweeView f_activity_img;
    public TextView f_activity_text;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    /**
     * Option ids copied from the matching DataEntity in onResume, and only when that option is
     * open. They stay "" otherwise and are sent as the "id" extra by onClick.
     */
    public String zaoyuid = "", mianfeiid = "", zhongchouid = "", yuanjiaid = "", yuebanid = "";
    /**
     * Sent as the "enrollId" extra. onResume fills each one with the same getId() value as the
     * matching id field. The gratis case of onClick puts no enrollId, so mianfeienrollId is filled
     * but not forwarded.
     */
    public String zaoyuenrollId = "", mianfeienrollId = "", zhongchouenrollId = "", yuanjiaenrollId = "",
            yuebanenrollId = "";
    /**
     * f_num_f and daojishi_f show the early-bird quota and countdown. The *_goumai views show each
     * option's price and act as purchase buttons once onResume attaches this activity as their
     * listener.
     */
    public TextView f_num_f, daojishi_f, zaoyujia_goumai, mianfei_goumai, zhongchoujia_goumai, yuanjia_goumai,
            yueban_goumai, f_iwanttojoin;
    private TextView zaoyujia_xuzhi, mianfei_xuzhi, zhongchoujia_xuzhi, yuanjia_xuzhi, yueban_xuzhi;
    /**
     * End badges: onResume shows one when its option's isExtBaoMing is false and hides it when
     * true.
     */
    public ImageView zaoyujia_jieshu, zhongchou_jieshu, mianfei_jieshu, yuanjia_jieshu, yueban_jieshu;
    public String userId;
    /**
     * Avatar slots on the page. The first five get images from the with_friend option's friend
     * groups. The five *_zhongchoujia slots only have their visibility set, from the crowdfunding
     * option's withNumber.
     */
    public CircleImageView img_yb11,
            img_yb21, img_yb31, img_yb41, img_yb51, img_yb11_zhongchoujia, img_yb21_zhongchoujia, img_yb31_zhongchoujia,
            img_yb41_zhongchoujia, img_yb51_zhongchoujia;
    /**
     * f_lltt and f_llyyy are shown or hidden together with the with_friend option's open state.
     * f_recd wraps the early-bird countdown and is hidden when that option is closed.
     */
    public LinearLayout zyyllt, f_lltt, f_llyyy, f_recd, f_goumaizongcou;
    /**
     * Per-option containers, made visible only when the reply contains that enrollType. Options
     * missing from the reply keep whatever visibility the layout gives them.
     */
    public FrameLayout zaoyujia_fmlyt, mianfei_fmlyt, zhongchoujia_fmlyt, yuanjia_fmlyt, yueban_fmlyt;
    private LinearLayout zhongchoujia_llton, yueban_llt;
    /**
     * Static reference set to each new instance in onCreate; onDestroy does not reset it.
     */
    public static IWantToJoinActivity instance = null;
    /**
     * The popup opened last by raise_of_pop or About_with_pop. Each call replaces it, and the
     * close-button cases in onClick set it to null after dismissing.
     */
    PopupWindow pw;
    /**
     * Last parsed get_by_type reply. It is null until the first response arrives, and yueban
     * dereferences it, so the partner popup can only be opened after that response.
     */
    public iwanttojoin activity_details;
    /**
     * Static, so a price stored by one instance is seen by every instance and outlives the
     * activity. Each is set only when its option is open, defaults to 0.0, and is sent as the
     * "jiage" extra.
     */
    public static double zaoyujia, mianfeijia, zhongchoujia, yuanjiajia, yuebanjia;
    /**
     * Taken from the intent extras in initView and forwarded unchanged in every registration
     * Bundle. id is also the activeId parameter of both POST requests.
     */
    private String name, id, imgurl;

    /**
     * Binds views and reads the extras here; the option data is loaded in onResume, which the
     * lifecycle runs after onCreate, so the views are bound before the reply fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwanttojoin);
        mContext = this;
        instance = this;
        initView();

    }

    /**
     * Binds every view the reply and the click handlers use, attaches this activity to the note
     * views and the two popup-opening containers, and shows the name and cover passed in. The user
     * info must be non-null because its id is read directly.
     */
    private void initView() {
        // Read again in each onResume, so a login finished in LoginActivity is seen when the user
        // comes back.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        f_activity_img = findViewById(R.id.f_activity_img);
        f_activity_text = findViewById(R.id.f_activity_text);
        header_center = findViewById(R.id.header_center);
        header_center.setText("我要参加");
        header_left = findViewById(R.id.header_left);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        iv_left_img = findViewById(R.id.iv_left_img);
        iv_left_img.setVisibility(View.VISIBLE);
        iv_left_img.setImageResource(R.mipmap.back);
        img_yb11 = (CircleImageView) findViewById(R.id.img_yb11);
        img_yb21 = (CircleImageView) findViewById(R.id.img_yb21);
        img_yb31 = (CircleImageView) findViewById(R.id.img_yb31);
        img_yb41 = (CircleImageView) findViewById(R.id.img_yb41);
        img_yb51 = (CircleImageView) findViewById(R.id.img_yb51);

        zyyllt = (LinearLayout) findViewById(R.id.zyyllt);
        f_lltt = (LinearLayout) findViewById(R.id.f_lltt);
        f_llyyy = (LinearLayout) findViewById(R.id.f_llyyy);

        yueban_fmlyt = (FrameLayout) findViewById(R.id.yueban_fmlyt);

        zaoyujia_fmlyt = (FrameLayout) findViewById(R.id.zaoyujia_fmlyt);
        yuanjia_fmlyt = (FrameLayout) findViewById(R.id.yuanjia_fmlyt);
        zhongchoujia_fmlyt = (FrameLayout) findViewById(R.id.zhongchoujia_fmlyt);
        mianfei_fmlyt = (FrameLayout) findViewById(R.id.mianfei_fmlyt);

        img_yb11_zhongchoujia = (CircleImageView) findViewById(R.id.img_yb11_zhongchoujia);// 众筹价头像
        img_yb21_zhongchoujia = (CircleImageView) findViewById(R.id.img_yb21_zhongchoujia);// 众筹价头像
        img_yb31_zhongchoujia = (CircleImageView) findViewById(R.id.img_yb31_zhongchoujia);// 众筹价头像
        img_yb41_zhongchoujia = (CircleImageView) findViewById(R.id.img_yb41_zhongchoujia);// 众筹价头像
        img_yb51_zhongchoujia = (CircleImageView) findViewById(R.id.img_yb51_zhongchoujia);// 众筹价头像

        yueban_goumai = (TextView) findViewById(R.id.yueban_goumai);// 约伴购买
        yuanjia_goumai = (TextView) findViewById(R.id.yuanjia_goumai);// 原价购买
        f_iwanttojoin = (TextView) findViewById(R.id.f_iwanttojoin);// 约伴报名人数

        yueban_jieshu = (ImageView) findViewById(R.id.yueban_jieshu);// 约伴结束标签
        yuanjia_jieshu = (ImageView) findViewById(R.id.yuanjia_jieshu);// 原价结束标签

        yuanjia_xuzhi = (TextView) findViewById(R.id.yuanjia_xuzhi);// 原价须知
        // The *_xuzhi notes and the two module containers get the listener here. The purchase
        // buttons get it only later, in onResume, and only for open options.
        yuanjia_xuzhi.setOnClickListener(this);

        f_num_f = (TextView) findViewById(R.id.f_num_f);// 早鸟还剩多少
        daojishi_f = (TextView) findViewById(R.id.daojishi_f);// 早鸟倒计时

        zaoyujia_goumai = (TextView) findViewById(R.id.zaoyujia_goumai);// 早鸟价购买
        zaoyujia_jieshu = (ImageView) findViewById(R.id.zaoyujia_jieshu);// 早鸟结束标签
        f_recd = (LinearLayout) findViewById(R.id.f_recd);//倒计时整个包裹

        zaoyujia_xuzhi = (TextView) findViewById(R.id.zaoyujia_xuzhi);// 早鸟价须知
        zaoyujia_xuzhi.setOnClickListener(this);

        zhongchoujia_xuzhi = (TextView) findViewById(R.id.zhongchoujia_xuzhi);// 众筹价须知
        zhongchoujia_xuzhi.setOnClickListener(this);

        mianfei_xuzhi = (TextView) findViewById(R.id.mianfei_xuzhi);// 免费价须知
        mianfei_xuzhi.setOnClickListener(this);

        yueban_xuzhi = (TextView) findViewById(R.id.yueban_xuzhi);// 约伴须知
        yueban_xuzhi.setOnClickListener(this);

        zhongchoujia_goumai = (TextView) findViewById(R.id.zhongchoujia_goumai);
        mianfei_goumai = (TextView) findViewById(R.id.mianfei_goumai);// 免费价购买

        zhongchou_jieshu = (ImageView) findViewById(R.id.zhongchou_jieshu);// 众筹结束标签
        mianfei_jieshu = (ImageView) findViewById(R.id.mianfei_jieshu);// 免费结束标签

        zhongchoujia_llton = (LinearLayout) findViewById(R.id.zhongchoujia_llton);// 众筹价模块总体
        zhongchoujia_llton.setOnClickListener(this);
        yueban_llt = (LinearLayout) findViewById(R.id.yueban_llt);// 约伴价模块总体
        yueban_llt.setOnClickListener(this);

        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with at least activeId, name and imgurl.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("activeId");

        name = bundle.getString("name");
        imgurl = bundle.getString("imgurl");
        // SimpleDraweeView loads the cover from the URI string passed by the caller.
        f_activity_img.setImageURI(imgurl);
        f_activity_text.setText(name);
    }

    /**
     * Opens a GET connection with a 5000 ms connect timeout and decodes the body only for status
     * 200, returning null for any other status. BitmapFactory also returns null when the body is
     * not a decodable image. The call blocks on network I/O, so it has to run off the main thread.
     */
    public static Bitmap getBitmap(String imageurl) throws IOException {
        URL url = new URL(imageurl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            InputStream is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        }
        return null;
    }

    /**
     * Single dispatcher for the back button, the note views, the purchase buttons and the popup
     * open and close views. Purchase cases only fire after onResume attached the listener for an
     * open option, so the id and price fields they read were set for that option.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.mianfei_goumai:// 免费价购买
                intent = new Intent(this, Registration_information_Activity.class);
                // Not logged in means userId "" or "0". The same Intent is retargeted to
                // LoginActivity without extras, so the user must tap again after logging in. A
                // null userId counts as logged in, because both tests call equals on the literal.
                if ("".equals(userId) || "0".equals(userId)) {//判断用户是否登录
                    intent.setClass(IWantToJoinActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {//用户已登录，传递数据
                    // The enrollType strings put in these Bundles match the enrollType values that
                    // onResume branches on.
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", id);
                    bundle.putDouble("jiage", mianfeijia);
                    bundle.putString("name", name);
                    bundle.putString("id", mianfeiid);
                    bundle.putString("imgurl", imgurl);
                    bundle.putString("enrollType", "gratis");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.mianfei_xuzhi:// 免费价须知
                // The first child of the content frame is the activity's inflated layout.
                // SaveWindow is anchored to it at the bottom and receives a key naming which
                // option's notes to show.
                View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                SaveWindow saveWindow = new SaveWindow(this, "mianfei");
                saveWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.yuanjia_goumai: // 原价购买
                intent = new Intent(this, Registration_information_Activity.class);
                if ("".equals(userId) || "0".equals(userId)) {//判断用户是否登录
                    intent.setClass(IWantToJoinActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {//用户已登录，传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", id);
                    bundle.putString("name", name);
                    bundle.putDouble("jiage", yuanjiajia);
                    bundle.putString("id", yuanjiaid);
                    bundle.putString("enrollId", yuanjiaenrollId);
                    bundle.putString("imgurl", imgurl);
                    bundle.putString("enrollType", "normal");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.yuanjia_xuzhi: // 原价须知
                View rootView1 = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                SaveWindow saveWindow1 = new SaveWindow(this, "yuanjia");
                saveWindow1.showAtLocation(rootView1, Gravity.BOTTOM, 0, 0);
                break;
            // Close button inside the partner popup. Dismissing also fires the popup's dismiss
            // listener, which restores alpha too, so alpha is set to 1 twice.
            case R.id.yueban_btn:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1);
                }
                break;
            case R.id.yueban_goumai: // 约伴价购买
                intent = new Intent(this, Registration_information_Activity.class);
                if ("".equals(userId) || "0".equals(userId)) {//判断用户是否登录
                    intent.setClass(IWantToJoinActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {//用户已登录，传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", id);
                    bundle.putDouble("jiage", yuebanjia);
                    bundle.putString("name", name);
                    bundle.putString("id", yuebanid);
                    bundle.putString("imgurl", imgurl);
                    bundle.putString("enrollId", yuebanenrollId);
                    bundle.putString("enrollType", "with_friend");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Opens the partner popup, which needs activity_details from an earlier get_by_type
            // reply.
            case R.id.yueban_llt:
                About_with_pop(v);
                break;
            case R.id.yueban_xuzhi:
                View rootView5 = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                SaveWindow saveWindow5 = new SaveWindow(this, "yueban");
                saveWindow5.showAtLocation(rootView5, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.zaoyujia_goumai: //早鸟价购买
                intent = new Intent(this, Registration_information_Activity.class);
                if ("".equals(userId) || "0".equals(userId)) {//判断用户是否登录
                    intent.setClass(IWantToJoinActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {//用户已登录，传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", id);
                    bundle.putString("enrollId", zaoyuenrollId);
                    bundle.putString("name", name);
                    bundle.putDouble("jiage", zaoyujia);
                    bundle.putString("id", zaoyuid);
                    bundle.putString("imgurl", imgurl);
                    bundle.putString("enrollType", "early");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.zaoyujia_xuzhi: // 早鸟须知
                View rootView6 = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                SaveWindow saveWindow6 = new SaveWindow(this, "zaoyu");
                saveWindow6.showAtLocation(rootView6, Gravity.BOTTOM, 0, 0);
                break;
            // Close button inside the crowdfunding popup, handled like the partner one.
            case R.id.zhongchou_btn:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1);
                }
                break;
            case R.id.zhongchoujia_goumai: // 众筹价购买
                intent = new Intent(this, Registration_information_Activity.class);
                if ("".equals(userId) || "0".equals(userId)) {//判断用户是否登录
                    intent.setClass(IWantToJoinActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {//用户已登录，传递数据
                    Bundle bundle = new Bundle();
                    bundle.putString("activeId", id);
                    bundle.putString("name", name);
                    bundle.putString("id", zhongchouid);
                    bundle.putString("imgurl", imgurl);
                    bundle.putDouble("jiage", zhongchoujia);
                    bundle.putString("enrollId", zhongchouenrollId);
                    bundle.putString("enrollType", "crowdfunding");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Opens the crowdfunding popup; unlike the partner popup it does not read
            // activity_details.
            case R.id.zhongchoujia_llton:
                raise_of_pop(v);
                break;
            case R.id.zhongchoujia_xuzhi:
                View rootView7 = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                SaveWindow saveWindow7 = new SaveWindow(this, "zhongchou");
                saveWindow7.showAtLocation(rootView7, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;

        }
    }


    /**
     * Only defers to super; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 众筹pop
     **/
    public void raise_of_pop(View v) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.raise_window_pp, null);
        // The last argument makes the popup focusable, so it receives key events such as back
        // while shown.
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 显示在Activity布局的正中
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener set next sets it back to 1.
        beijing(0.5f);
        // The listener runs however the popup closes, so the window never stays dimmed after a
        // dismissal.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1);
            }
        });
        // 关闭pop的按钮
        ImageView button = (ImageView) contentView.findViewById(R.id.zhongchou_btn);
        // Routed to the zhongchou_btn case of onClick, which dismisses pw and clears it.
        button.setOnClickListener(this);
        ListView lvBranch = (ListView) contentView.findViewById(R.id.lv_zhongchou);
        // The list content comes entirely from RaiseWindowAdapter, given only this activity.
        lvBranch.setAdapter(new RaiseWindowAdapter(this));
    }

    /**
     * 约伴pop
     **/
    public void About_with_pop(View v) {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(R.layout.about_with_window, null);
        // Replaces pw, so the close-button cases in onClick dismiss this popup.
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 显示在Activity布局的正中
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Same dimming as the crowdfunding popup, undone by the dismiss listener set at the end of
        // this method.
        beijing(0.5f);
        // Fills the header avatars from activity_details before the friend list request returns;
        // this throws if get_by_type has not yet produced a reply.
        yueban(contentView);
        final ListView lv_yueban = (ListView) contentView.findViewById(R.id.lv_yueban);
        // 关闭pop的按钮
        ImageView button = (ImageView) contentView.findViewById(R.id.yueban_btn);
        button.setOnClickListener(this);
        // POST with activeId. The reply is bound to lv_yueban, which is final so the callback can
        // reach it after this method has returned.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active/get_friend_list")//
                .tag(this)//
                .params("activeId", id, new boolean[0])//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        About_with_pop_up friendListBean = gson.fromJson(s, new TypeToken<About_with_pop_up>() {
                        }.getType());
                        // Only code 2000 fills the list; other codes leave it empty, and a
                        // non-numeric code throws NumberFormatException.
                        if (Integer.parseInt(friendListBean.getCode()) == 2000) {
                            List<About_with_pop_up.DataEntity> data = friendListBean.getData();
                            // Drops the first group before handing the rest to the adapter; for
                            // example three groups from the server leave two rows. An empty list
                            // makes remove(0) throw IndexOutOfBoundsException.
                            data.remove(0);
                            AboutWithPpWindowAdapter aboutWithPpWindowAdapter = new AboutWithPpWindowAdapter(
                                    IWantToJoinActivity.this, data);
                            lv_yueban.setAdapter(aboutWithPpWindowAdapter);
                        }
                    }
                });

        // Set after showAtLocation, but this method finishes on the main thread before any touch
        // can close the popup, so the listener is in place in time.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1);
            }
        });
    }

    /**
     * The friends in friendList's first (forming) group, 0 when the list is absent or empty.
     */
    private static int friendsInFormingGroup(iwanttojoin.DataEntity dataEntity) {
        // Only group 0 counts; for example groups of sizes 2 and 4 give 2.
        return dataEntity.getFriendList() != null && dataEntity.getFriendList().size() > 0
                ? dataEntity.getFriendList().get(0).size() : 0;
    }

    /**
     * Fills the partner popup header from the with_friend entries of activity_details: up to five
     * avatars, the number of open places, and which slots are visible. v must be the inflated
     * about_with_window layout, and activity_details must be non-null.
     */
    public void yueban(View v) {
        CircleImageView img_yb1, img_yb2, img_yb3, img_yb4, img_yb5;
        TextView f_texviw;
        img_yb1 = (CircleImageView) v.findViewById(R.id.img_yb1);
        img_yb2 = (CircleImageView) v.findViewById(R.id.img_yb2);
        img_yb3 = (CircleImageView) v.findViewById(R.id.img_yb3);
        img_yb4 = (CircleImageView) v.findViewById(R.id.img_yb4);
        img_yb5 = (CircleImageView) v.findViewById(R.id.img_yb5);
        f_texviw = (TextView) v.findViewById(R.id.f_texviw);// 约伴拼团数量
        List<iwanttojoin.DataEntity> data = activity_details.getData();
        // Every with_friend entry is handled; if the reply held several, the last one's values end
        // up on the shared views.
        for (int i = 0; i < data.size(); i++) {
            iwanttojoin.DataEntity dataEntity = data.get(i);
            String enrollType = dataEntity.getEnrollType();
            if (enrollType.equals("with_friend")) {
                // The switch picks the slot by group index, so slot k shows member k of group k.
                // For example groups of sizes 1 and 2 put group 0's member 0 in img_yb1 and group
                // 1's member 1 in img_yb2. Groups past the fifth are skipped, and a group too
                // small for its index leaves that slot's image as it was.
                for (int j = 0; dataEntity.getFriendList() != null && j < dataEntity.getFriendList().size(); j++) {
                    switch (j) {
                        case 0:
                            if (dataEntity.getFriendList().get(0).size() > 0)
                                GlideUtil.loadImgUrlWithoutCrop(
                                        dataEntity.getFriendList().get(j).get(0).getHeadUrl(), img_yb1);
                            break;
                        case 1:
                            if (dataEntity.getFriendList().get(j).size() > 1)
                                GlideUtil.loadImgUrlWithoutCrop(
                                        dataEntity.getFriendList().get(j).get(1).getHeadUrl(), img_yb2);
                            break;
                        case 2:
                            if (dataEntity.getFriendList().get(j).size() > 2)
                                GlideUtil.loadImgUrlWithoutCrop(
                                        dataEntity.getFriendList().get(j).get(2).getHeadUrl(), img_yb3);
                            break;
                        case 3:
                            if (dataEntity.getFriendList().get(j).size() > 3)
                                GlideUtil.loadImgUrlWithoutCrop(
                                        dataEntity.getFriendList().get(j).get(3).getHeadUrl(), img_yb4);
                            break;
                        case 4:
                            if (dataEntity.getFriendList().get(j).size() > 4)
                                GlideUtil.loadImgUrlWithoutCrop(
                                        dataEntity.getFriendList().get(j).get(4).getHeadUrl(), img_yb5);
                            break;
                    }
                }
                // Shown count = withNumber minus the friends in the first (forming) group of
                // friendList, 0 when none joined. Example: withNumber 5 with 3 in it gives "2".
                f_texviw.setText(dataEntity.getWithNumber() - friendsInFormingGroup(dataEntity) + "");
                // Shows the first withNumber slots and hides the rest for values 1 to 5; any other
                // value leaves the slots as inflated.
                switch (dataEntity.getWithNumber()) {
                    case 5:
                        img_yb1.setVisibility(View.VISIBLE);
                        img_yb2.setVisibility(View.VISIBLE);
                        img_yb3.setVisibility(View.VISIBLE);
                        img_yb4.setVisibility(View.VISIBLE);
                        img_yb5.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        img_yb1.setVisibility(View.VISIBLE);
                        img_yb2.setVisibility(View.VISIBLE);
                        img_yb3.setVisibility(View.VISIBLE);
                        img_yb4.setVisibility(View.VISIBLE);
                        img_yb5.setVisibility(View.GONE);
                        break;
                    case 3:
                        img_yb1.setVisibility(View.VISIBLE);
                        img_yb2.setVisibility(View.VISIBLE);
                        img_yb3.setVisibility(View.VISIBLE);
                        img_yb4.setVisibility(View.GONE);
                        img_yb5.setVisibility(View.GONE);
                        break;
                    case 2:
                        img_yb1.setVisibility(View.VISIBLE);
                        img_yb2.setVisibility(View.VISIBLE);
                        img_yb3.setVisibility(View.GONE);
                        img_yb4.setVisibility(View.GONE);
                        img_yb5.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_yb1.setVisibility(View.VISIBLE);
                        img_yb2.setVisibility(View.GONE);
                        img_yb3.setVisibility(View.GONE);
                        img_yb4.setVisibility(View.GONE);
                        img_yb5.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Writes alpha on the activity window's attributes, so the whole window fades, not only a
     * background: 0.5f while a popup is open, 1 to restore.
     */
    public void beijing(float bg) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = bg;
        getWindow().setAttributes(wl);
    }

    /**
     * Runs after onCreate and again each time the user returns, so every option is reloaded after
     * registration or login.
     */
    @Override
    public void onResume() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // On API 21 and above the translucent status flag must be cleared and system bar
        // background drawing enabled for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFFDA4547);
        }
        super.onResume();
        // Nothing here resets listeners, fields or badges, so values from an earlier reply stay
        // unless this reply overwrites them.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active/get_by_type")//
                .tag(this)//
                .params("activeId", id, new boolean[0])//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Gson gson = new Gson();
                            activity_details = gson.fromJson(s, new TypeToken<iwanttojoin>() {
                            }.getType());
                            // Any code other than 2000 leaves the page as it was; a non-numeric
                            // code throws NumberFormatException.
                            if (Integer.parseInt(activity_details.getCode()) == 2000) {
                                List<iwanttojoin.DataEntity> data = activity_details.getData();

                                // Entries are matched on the exact enrollType string. Unknown
                                // types are ignored, and a null enrollType throws on equals.
                                for (int i = 0; i < data.size(); i++) {
                                    iwanttojoin.DataEntity dataEntity = data.get(i);
                                    String enrollType = dataEntity.getEnrollType();
                                    if (enrollType.equals("with_friend")) {
                                        yueban_fmlyt.setVisibility(View.VISIBLE);
                                        // Same slot rule as in yueban: slot k gets member k of
                                        // group k, for groups 0 to 4 only.
                                        if (dataEntity.getFriendList() != null && dataEntity.getFriendList().size() > 0)
                                            for (int j = 0; j < dataEntity.getFriendList().size(); j++) {
                                                switch (j) {
                                                    case 0:
                                                        if (dataEntity.getFriendList().get(0).size() > 0)
                                                            GlideUtil.loadImgUrlWithoutCrop(
                                                                    dataEntity.getFriendList().get(j).get(0).getHeadUrl(), img_yb11);
                                                        break;
                                                    case 1:
                                                        if (dataEntity.getFriendList().get(j).size() > 1)
                                                            GlideUtil.loadImgUrlWithoutCrop(
                                                                    dataEntity.getFriendList().get(j).get(1).getHeadUrl(), img_yb21);
                                                        break;
                                                    case 2:
                                                        if (dataEntity.getFriendList().get(j).size() > 2)
                                                            GlideUtil.loadImgUrlWithoutCrop(
                                                                    dataEntity.getFriendList().get(j).get(2).getHeadUrl(), img_yb31);
                                                        break;
                                                    case 3:
                                                        if (dataEntity.getFriendList().get(j).size() > 3)
                                                            GlideUtil.loadImgUrlWithoutCrop(
                                                                    dataEntity.getFriendList().get(j).get(3).getHeadUrl(), img_yb41);
                                                        break;
                                                    case 4:
                                                        if (dataEntity.getFriendList().get(j).size() > 4)
                                                            GlideUtil.loadImgUrlWithoutCrop(
                                                                    dataEntity.getFriendList().get(j).get(4).getHeadUrl(), img_yb51);
                                                        break;
                                                }


                                            }
                                        // Shows the first withNumber page slots for values 1 to 5;
                                        // other values leave them unchanged.
                                        switch (dataEntity.getWithNumber()) {
                                            case 5:
                                                img_yb11.setVisibility(View.VISIBLE);
                                                img_yb21.setVisibility(View.VISIBLE);
                                                img_yb31.setVisibility(View.VISIBLE);
                                                img_yb41.setVisibility(View.VISIBLE);
                                                img_yb51.setVisibility(View.VISIBLE);
                                                break;
                                            case 4:
                                                img_yb11.setVisibility(View.VISIBLE);
                                                img_yb21.setVisibility(View.VISIBLE);
                                                img_yb31.setVisibility(View.VISIBLE);
                                                img_yb41.setVisibility(View.VISIBLE);
                                                img_yb51.setVisibility(View.GONE);
                                                break;
                                            case 3:
                                                img_yb11.setVisibility(View.VISIBLE);
                                                img_yb21.setVisibility(View.VISIBLE);
                                                img_yb31.setVisibility(View.VISIBLE);
                                                img_yb41.setVisibility(View.GONE);
                                                img_yb51.setVisibility(View.GONE);
                                                break;
                                            case 2:
                                                img_yb11.setVisibility(View.VISIBLE);
                                                img_yb21.setVisibility(View.VISIBLE);
                                                img_yb31.setVisibility(View.GONE);
                                                img_yb41.setVisibility(View.GONE);
                                                img_yb51.setVisibility(View.GONE);
                                                break;
                                            case 1:
                                                img_yb11.setVisibility(View.VISIBLE);
                                                img_yb21.setVisibility(View.GONE);
                                                img_yb31.setVisibility(View.GONE);
                                                img_yb41.setVisibility(View.GONE);
                                                img_yb51.setVisibility(View.GONE);
                                                break;
                                        }
                                        yueban_fmlyt.setVisibility(View.VISIBLE);

                                        // Same count as in the popup: the places left in the
                                        // forming group. Example: withNumber 3 with 1 in it gives "2".
                                        f_iwanttojoin.setText(dataEntity.getWithNumber() - friendsInFormingGroup(dataEntity) + "");
                                        // The price text is set whether or not this option is
                                        // open.
                                        yueban_goumai.setText("￥" + dataEntity.getSalesPrice());
                                        // Open: stores the id and price used by the yueban_goumai
                                        // case and wires the button. yuebanid and yuebanenrollId
                                        // both get the same getId() value.
                                        if (dataEntity.isExtBaoMing()) {
                                            yuebanid = dataEntity.getId();
                                            yuebanjia = dataEntity.getSalesPrice();
                                            yuebanenrollId = dataEntity.getId();
                                            yueban_goumai.setOnClickListener(IWantToJoinActivity.this);
                                            f_lltt.setVisibility(View.VISIBLE);
                                            yueban_jieshu.setVisibility(View.GONE);
                                            f_llyyy.setVisibility(View.VISIBLE);
                                        } else {
                                            // Closed: no listener is attached here, so taps do
                                            // nothing unless an earlier reply on this instance
                                            // attached one.
                                            f_llyyy.setVisibility(View.GONE);
                                            f_lltt.setVisibility(View.GONE);
                                            yueban_jieshu.setVisibility(View.VISIBLE);
                                            yueban_goumai.setTextColor(0xFFBBBBBB);
                                            yueban_goumai.setBackgroundResource(R.drawable.yuanjiao_11);
                                        }
                                    } else if (enrollType.equals("crowdfunding")) {
                                        zhongchoujia_fmlyt.setVisibility(View.VISIBLE);

                                        // These avatars only change visibility; no image is loaded
                                        // into them here.
                                        switch (dataEntity.getWithNumber()) {
                                            case 5:
                                                img_yb11_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb21_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb31_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb41_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb51_zhongchoujia.setVisibility(View.VISIBLE);
                                                break;
                                            case 4:
                                                img_yb11_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb21_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb31_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb41_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb51_zhongchoujia.setVisibility(View.GONE);
                                                break;
                                            case 3:
                                                img_yb11_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb21_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb31_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb41_zhongchoujia.setVisibility(View.GONE);
                                                img_yb51_zhongchoujia.setVisibility(View.GONE);
                                                break;
                                            case 2:
                                                img_yb11_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb21_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb31_zhongchoujia.setVisibility(View.GONE);
                                                img_yb41_zhongchoujia.setVisibility(View.GONE);
                                                img_yb51_zhongchoujia.setVisibility(View.GONE);
                                                break;
                                            case 1:
                                                img_yb11_zhongchoujia.setVisibility(View.VISIBLE);
                                                img_yb21_zhongchoujia.setVisibility(View.GONE);
                                                img_yb31_zhongchoujia.setVisibility(View.GONE);
                                                img_yb41_zhongchoujia.setVisibility(View.GONE);
                                                img_yb51_zhongchoujia.setVisibility(View.GONE);
                                                break;
                                        }
                                        // Unlike with_friend and normal, the price text is set
                                        // only when open, so a closed crowdfunding button keeps
                                        // its layout text.
                                        if (dataEntity.isExtBaoMing()) {
                                            zhongchouenrollId = dataEntity.getId();
                                            zhongchoujia = dataEntity.getSalesPrice();
                                            zhongchouid = dataEntity.getId();
                                            zhongchou_jieshu.setVisibility(View.GONE);
                                            zhongchoujia_goumai.setText("￥" + dataEntity.getSalesPrice());
                                            zhongchoujia_goumai.setOnClickListener(IWantToJoinActivity.this);
                                        } else {
                                            zhongchou_jieshu.setVisibility(View.VISIBLE);
                                            zhongchoujia_goumai.setTextColor(0xFFBBBBBB);
                                            zhongchoujia_goumai.setBackgroundResource(R.drawable.yuanjiao_11);
                                        }

                                    } else if (enrollType.equals("early")) {
                                        // Early-bird block: quota text, price, purchase wiring and
                                        // the countdown start.
                                        zaoyujia_fmlyt.setVisibility(View.VISIBLE);
                                        if (dataEntity.isExtBaoMing()) {
                                            zaoyuenrollId = dataEntity.getId();
                                            zaoyujia = dataEntity.getSalesPrice();
                                            // A limit of 0 means no limit. Otherwise the remaining
                                            // places are limit minus current count; for example 50
                                            // and 48 give "仅剩2个名额，".
                                            if (dataEntity.getToplimitNumber() != 0) {
                                                int yushu = dataEntity.getToplimitNumber() - dataEntity.getNowCount();
                                                f_num_f.setText("仅剩" + yushu + "个名额，");
                                            } else
                                                f_num_f.setText("名额不限制，");
                                            zaoyuid = dataEntity.getId();
                                            zaoyujia_goumai.setText("￥" + dataEntity.getSalesPrice());
                                            zaoyujia_goumai.setOnClickListener(IWantToJoinActivity.this);
                                            // Milliseconds left until the deadline, with
                                            // getTimeStamp taken as epoch milliseconds. For
                                            // example 90,061,000 ms left gives ri 1, shi 1, fen 1,
                                            // miao 1 after stampToDated.
                                            long stParam = (Long.valueOf(String.valueOf(dataEntity.getTimeStamp())) - System.currentTimeMillis());
                                            stampToDated(stParam + "");
                                            // Removing any pending tick before queuing one keeps a
                                            // single chain when onResume runs again. Without it,
                                            // each resume would add another chain and the display
                                            // would drop several seconds per real second.
                                            handler.removeMessages(1);
                                            Message msg = handler.obtainMessage(1);
                                            handler.sendMessageDelayed(msg, 1000);
                                            zaoyujia_jieshu.setVisibility(View.GONE);
                                        } else {
                                            // The closed branch also restarts the tick chain,
                                            // using whatever values ri, shi, fen and miao hold,
                                            // while f_recd is hidden.
                                            handler.removeMessages(1);
                                            Message msg = handler.obtainMessage(1);
                                            handler.sendMessageDelayed(msg, 1000);
                                            f_recd.setVisibility(View.GONE);
                                            zaoyujia_jieshu.setVisibility(View.VISIBLE);
                                            zaoyujia_goumai.setTextColor(0xFFBBBBBB);
                                            zaoyujia_goumai.setBackgroundResource(R.drawable.yuanjiao_11);
                                            zaoyujia_goumai.setText("￥" + dataEntity.getSalesPrice());
                                        }

                                    } else if (enrollType.equals("normal")) {
                                        // The price text is set in both states; the listener and
                                        // stored id and price only when open.
                                        yuanjia_fmlyt.setVisibility(View.VISIBLE);
                                        yuanjia_goumai.setText("￥" + dataEntity.getSalesPrice());
                                        if (dataEntity.isExtBaoMing()) {
                                            yuanjiaenrollId = dataEntity.getId();
                                            yuanjiajia = dataEntity.getSalesPrice();
                                            yuanjia_goumai.setOnClickListener(IWantToJoinActivity.this);
                                            yuanjiaid = dataEntity.getId();
                                            yuanjia_jieshu.setVisibility(View.GONE);
                                        } else {
                                            yuanjia_jieshu.setVisibility(View.VISIBLE);
                                            yuanjia_goumai.setTextColor(0xFFBBBBBB);
                                            yuanjia_goumai.setBackgroundResource(R.drawable.yuanjiao_11);
                                        }

                                    } else if (enrollType.equals("gratis")) {
                                        // Like crowdfunding, the price text is set only when the
                                        // option is open.
                                        mianfei_fmlyt.setVisibility(View.VISIBLE);
                                        if (dataEntity.isExtBaoMing()) {
                                            mianfeienrollId = dataEntity.getId();
                                            mianfeijia = dataEntity.getSalesPrice();
                                            mianfeiid = dataEntity.getId();
                                            mianfei_goumai.setText("￥" + dataEntity.getSalesPrice());
                                            mianfei_goumai.setOnClickListener(IWantToJoinActivity.this);
                                            mianfei_jieshu.setVisibility(View.GONE);
                                        } else {
                                            mianfei_jieshu.setVisibility(View.VISIBLE);
                                            mianfei_goumai.setTextColor(0xFFBBBBBB);
                                            mianfei_goumai.setBackgroundResource(R.drawable.yuanjiao_11);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops every queued tick so the countdown chain stops and no longer touches views or
        // holds the activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Countdown days, hours, minutes and seconds. In the open early branch stampToDated overwrites
     * them before the first tick; handler reads and decrements them.
     */
    private int ri = 0;
    private int shi = 1;
    private int fen = 1;
    private int miao = 7;
    // 早鸟倒计时，每秒递减一次并刷新显示
    final Handler handler = new Handler() {
        // Each message 1 works like a clock borrow: it takes a second, or else refills lower units
        // from minutes, then hours, then days. It queues the next tick 1000 ms later and shows
        // shi:fen:miao without padding or days. When no unit is above 0 it shows the end Toast and
        // queues nothing, so the chain stops. Example: shi 1, fen 0, miao 0 becomes 0:59:59.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Every branch that continues re-queues the next tick before decrementing, so
                    // the chain only ends in the final else.
                    if (miao > 0) {
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                        miao--;
                        daojishi_f.setText(shi + ":" + fen + ":" + miao);
                    } else if (fen > 0) {
                        miao = 59;
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                        fen--;
                        daojishi_f.setText(shi + ":" + fen + ":" + miao);
                    } else if (shi > 0) {
                        miao = 59;
                        fen = 59;
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                        shi--;
                        daojishi_f.setText(shi + ":" + fen + ":" + miao);
                    } else if (ri > 0) {
                        miao = 59;
                        fen = 59;
                        shi = 23;
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                        ri--;
                        daojishi_f.setText(shi + ":" + fen + ":" + miao);
                    } else
                        Toast.makeText(mContext, "结束", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Loads the countdown fields by splitting the millisecond string into days, hours, minutes
     * and seconds. The returned string is the millisecond value formatted as a date.
     */
    public String stampToDated(String stParam) {
        // The formatter uses the default time zone and treats the duration as an epoch instant;
        // onResume ignores the returned string and only uses the fields set below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-numeric string throws NumberFormatException.
        long millis = new Long(stParam);
        // 把剩余毫秒数拆分为日、时、分、秒作为倒计时初值
        Date date = new Date(millis);
        String formatted;
        formatted = sdf.format(date);
        // Integer division and remainder split the duration; for example 3,725,000 ms gives ri 0,
        // shi 1, fen 2, miao 5. A passed deadline such as -5,000 gives miao -5 and the others 0,
        // so the first tick shows the end Toast at once.
        this.ri = (int) (millis / (24 * 60 * 60 * 1000L));
        this.shi = (int) (millis / (60 * 60 * 1000L) % 24);
        this.fen = (int) (millis / (60 * 1000L) % 60);
        this.miao = (int) (millis / 1000L % 60);
        return formatted;
    }

}
