/*
 * Provides one lazily created, app-wide helper object for loading images, building backgrounds,
 * gating screens and checking permissions. Images load through Glide with a default icon.
 * Backgrounds are GradientDrawable and StateListDrawable shapes built from hex colour strings.
 * Login and phone-binding checks launch screens when they fail. The user profile and the OSS STS
 * credentials are kept as Gson JSON in the "USER_DATE" shared preferences and parsed again on each
 * read, so a change made to a returned bean lasts only if it is written back through the matching
 * setter. Network calls either post asynchronously through OkGo (STS credentials, chat token) or
 * block the caller through HttpURLConnection (syncGetHttpData).
 */
package com.raldara.BaseUtil;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldara.BindCellPhoneActivity;
import com.raldara.R;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.NewOnlineCourseTrainDetailActivity;
import com.raldara.activity.room.NewAdvisoryRoomMainActivity;
import com.raldara.bean.OssSTSBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.CornerTransform;
import com.raldara.customview.GlideRoundTransform;
import com.raldara.fragment.ZhengNianDetailActivity;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.DESUtil;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YeWuBaseUtil {
    /**
     * Without volatile, a thread passing the unlocked null check could see the reference before
     * the constructor has finished writing the object.
     */
    private volatile static YeWuBaseUtil mYeWuBaseUtil;//注意使用volatile

    private YeWuBaseUtil() {
    }

    //双重校验锁，保证了线程安全的同时，提高了效率
    public static YeWuBaseUtil getInstance() {
        // This first check runs without the lock, so calls made after the instance exists never
        // synchronize.
        if (mYeWuBaseUtil == null) {
            synchronized (YeWuBaseUtil.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one to enter creates the instance.
                if (mYeWuBaseUtil == null) {
                    mYeWuBaseUtil = new YeWuBaseUtil();
                }
            }
        }
        return mYeWuBaseUtil;
    }

    /**
     * Inflated with a null parent, so the layout params of the XML root apply only once the caller
     * adds the view to a container, and styling comes from the application theme rather than an
     * activity's.
     */
    public View getNoDataView(Context context){
        return LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.include_data_null, null);
    }

    /**
     * 根据消息数量设置消息显示隐藏
     * @param numFlag 消息数量
     * @param numReMessage 显示消息数量的控件
     */
    public void setMessageTextViewIsVisible(int numFlag, TextView numReMessage) {
        // Counts above 99 are capped at "99+", zero or negative hides the badge and leaves its old
        // text, and anything else is shown as is. For example, 5 shows "5" and 150 shows "99+".
        if (numFlag > 99) {
            numReMessage.setText("99+");
            numReMessage.setVisibility(View.VISIBLE);
        } else if (numFlag<=0) {
            numReMessage.setVisibility(View.GONE);
        }else{
            numReMessage.setVisibility(View.VISIBLE);
            numReMessage.setText(numFlag + "");
        }
    }

    /**
     * 打印需要调试的log
     *
     * @param obj 传入所需要打印内容
     */
    public void Loge(String obj) {
        // Output appears only when isDebug returns true, under the tag "info".
        if (isDebug())
            Log.e("info", obj);
    }

    /**
     * 加载图片
     *
     * @param url       加载地址
     * @param imageView 需要显示的ImageView
     */
    public void loadPic(Object url, ImageView imageView) {
        // A null model is swapped for the default icon resource id, which Glide then loads like
        // any other source. Every loadPic overload starts this way.
        Object uri = url;
        if (uri == null) {
            uri = R.mipmap.mo_ren_icon;
        }
        // The default icon serves as both placeholder and error image, and both the source and the
        // transformed result are cached on disk.
        RequestOptions options = new RequestOptions().
                centerCrop().
                placeholder(R.mipmap.mo_ren_icon).
                error(R.mipmap.mo_ren_icon).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        // The request is bound to the application rather than to the caller's activity, so it is
        // not cancelled when that screen stops.
        Glide.with(MyApplication.getInstance()).
                load(uri).
                apply(options).
                into(imageView);
    }

    public void loadPic(Context context, Object url, ImageView imageView) {
        Object uri = url;
        if (uri == null) {
            uri = R.mipmap.mo_ren_icon;
        }
        // Circle crop with nothing written to the disk cache, so once the memory cache drops the
        // image it is fetched again.
        RequestOptions options = new RequestOptions().
                circleCrop().
                placeholder(R.mipmap.mo_ren_icon).
                error(R.mipmap.mo_ren_icon).
                diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(MyApplication.getInstance()).
                load(uri).
                apply(options).
                into(imageView);
    }

    /**
     * Java picks this overload over the ImageView one whenever the argument's declared type is
     * CircleImageView; its options match the first overload.
     */
    public void loadPic(Context context, Object url, CircleImageView imageView){
        Object uri = url;
        if (uri == null) {
            uri = R.mipmap.mo_ren_icon;
        }
        RequestOptions options = new RequestOptions().
                centerCrop().
                placeholder(R.mipmap.mo_ren_icon).
                error(R.mipmap.mo_ren_icon).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(MyApplication.getInstance()).
                load(uri).
                apply(options).
                into(imageView);
    }

    public void loadPic(Context context, Object url, ImageView imageView, int radius) {
        Object uri = url;
        if (uri == null) {
            uri = R.mipmap.mo_ren_icon;
        }
        // The radius is given in dp and turned into pixels through the application instance before
        // it reaches GlideRoundTransform.
        RequestOptions options = new RequestOptions().
                centerCrop().
                transform(new GlideRoundTransform(MyApplication.getInstance(), Utils.dp2px(MyApplication.getInstance(), radius))).
                placeholder(R.mipmap.mo_ren_icon).
                error(R.mipmap.mo_ren_icon).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(MyApplication.getInstance()).
                load(uri).
                apply(options).
                into(imageView);
    }

    public void loadPic(Context context, Object url, ImageView imageView, int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Object uri = url;
        if (uri == null) {
            uri = R.mipmap.mo_ren_icon;
        }
        // Unlike the other rounded overload, this one converts the radius through the caller's
        // context. The four flags are passed on unchanged, so which corners end up rounded depends
        // on how CornerTransform reads them.
        CornerTransform transformation = new CornerTransform(context, Utils.dp2px(context, radius));
        // 是否四个角都要圆角
        transformation.setExceptCorner(topLeft, topRight, bottomLeft, bottomRight);

        RequestOptions options = new RequestOptions().
                centerCrop().
                transform(transformation).
                placeholder(R.mipmap.mo_ren_icon).
                error(R.mipmap.mo_ren_icon).
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(MyApplication.getInstance()).
                load(uri).
                apply(options).
                into(imageView);
    }

    public boolean isNotLogin(Context context){
        // A null or empty user id counts as logged out. In that case the login screen opens and
        // true is returned, so callers can return at once, as the start...Activity helpers below
        // do.
        if (Utils.isNullAndEmpty(getInstance().getUserInfo().id)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return  true;
        }
        return false;
    }

    public boolean isDebug(){
        // Only this exact base URL turns debug off; any other value of AllUrl.DEBUG counts as
        // debug and enables Loge output.
        if("https://api.example/app_api".equals(AllUrl.DEBUG)){
           return false;
        }
        return true;
    }

    public OssSTSBean getOssSTSInfo() {
        // With nothing stored, an empty bean is returned instead of null, so callers have to check
        // its fields rather than the reference.
        if (Utils.isNullAndEmpty(MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "ossSTS_info"))) {
            return new OssSTSBean();
        }
        Gson gson = new Gson();
        OssSTSBean cacheBean = gson.fromJson(MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "ossSTS_info"), new TypeToken<OssSTSBean>() {
        }.getType());
        return cacheBean;
    }

    public void setOssSTSInfo(OssSTSBean bean) {
        MyTools.putSharePre(MyApplication.getInstance(), "USER_DATE", "ossSTS_info", new Gson().toJson(bean));
    }

    public void initOssStsToken() {
        // With the allurl.debug setting (the stub server) the token comes from AllUrl.DEBUG's host.
        PostRequest post = OkGo.post(System.getProperty("allurl.debug") == null ? "https://middleground.example/middlegroundapi/foreign/oss/sts/getStsTokenInfo"
                : AllUrl.DEBUG + "/middlegroundapi/foreign/oss/sts/getStsTokenInfo");
        post.params("platformCode", "wanxinsheapp");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The payload is a DES-encrypted string in "data". It is decrypted with a
                    // fixed key and parsed as OssSTSBean.
                    String data = object.getString("data");
                    String decryptData = DESUtil.decryptDES("DES_KEY_PLACEHOLDER", data);
                    YeWuBaseUtil.getInstance().Loge("oss sts info received=====");
                    OssSTSBean ossSTSBean = GsonUtils.fromJson(decryptData, OssSTSBean.class);
                    // The new bean is saved before MyApplication.oss is rebuilt, so Utils.initOSS
                    // runs only after the new credentials are in preferences.
                    YeWuBaseUtil.getInstance().setOssSTSInfo(ossSTSBean);
                    MyApplication.oss = Utils.initOSS();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public UserInfoBean getUserInfo() {
        // Same pattern as getOssSTSInfo: with no stored profile a blank UserInfoBean comes back,
        // so fields such as id and cellphone are empty rather than the bean being null.
        if (Utils.isNullAndEmpty(MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "user_info"))) {
            return new UserInfoBean();
        }
        Gson gson = new Gson();
        UserInfoBean cacheBean = gson.fromJson(MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "user_info"), new TypeToken<UserInfoBean>() {
        }.getType());
        return cacheBean;
    }

    public void setUserInfo(UserInfoBean bean) {
        MyTools.putSharePre(MyApplication.getInstance(), "USER_DATE", "user_info", new Gson().toJson(bean));
    }

    public boolean getExpert(){
        // expert is a Boolean, so a null value counts as not an expert. Each getUserInfo call here
        // parses the stored JSON again.
        if (getInstance().getUserInfo().expert == null || !getInstance().getUserInfo().expert) {
            return false;
        }
        return true;
    }

    public String getAgreed(){
        return "";
    }

    public void updateSceInfo(String sceId, String sceName, String sceImg){
        // Read-modify-write of the stored profile. Only the three scene fields change, and every
        // other field keeps its stored value.
        UserInfoBean userInfoBean = getInstance().getUserInfo();
        userInfoBean.sceId = sceId;
        userInfoBean.sceName = sceName;
        userInfoBean.sceImg = sceImg;
        getInstance().setUserInfo(userInfoBean);
    }

    public SpannableStringBuilder textJiaCuChangeColor(String allText, String color_text, String color, float textSize){
        SpannableStringBuilder style = new SpannableStringBuilder(allText);
        //字体加粗
        style.setSpan(new StyleSpan(Typeface.BOLD), allText.indexOf(color_text), allText.indexOf(color_text) + color_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getInstance().getColor(color)), allText.indexOf(color_text), allText.indexOf(color_text) + color_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(textSize), allText.indexOf(color_text), allText.indexOf(color_text) + color_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //textSize指字体大小的倍数，该设置是相对原来大小设置字体倍数
        return style;
    }

    public int getColor(String color) {
        // Accepts hex with or without '#', and every '#' is stripped. Null or empty input falls
        // back to A48EE7. For example, "#FF0000" becomes "FF0000" and is parsed as "#FF0000".
        // Input that Color.parseColor cannot read throws IllegalArgumentException.
        if (Utils.isNullAndEmpty(color)) {
            color = "A48EE7";
        } else if (color.contains("#")) {
            color = color.replace("#", "");
        }
        String color_ = color;
        if (color_ == null) {
            color_ = "#A48EE7";
        } else {
            color_ = "#" + color_;
        }
        return Color.parseColor(color_);
    }

    public Drawable setCustomStyleBg(Context context, String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(color));
        // The radius is given in dp and applied in pixels to all four corners.
        drawable.setCornerRadius(Utils.dp2px(context, radius));
        return drawable;
    }

    public Drawable setCustomStyleBg(Context context, String color, int topLeft, int topLeft2, int topRight, int topRight2,
                                     int bottomLeft, int bottomLeft2, int bottomRight, int bottomRight2) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(color));
        // The eight values are x/y radius pairs, two per corner, each converted from dp.
        drawable.setCornerRadii(new float[]{Utils.dp2px(context, topLeft), Utils.dp2px(context, topLeft2),
                Utils.dp2px(context, topRight), Utils.dp2px(context, topRight2),
                Utils.dp2px(context, bottomLeft), Utils.dp2px(context, bottomLeft2),
                Utils.dp2px(context, bottomRight), Utils.dp2px(context, bottomRight2)});
        return drawable;
    }

    public Drawable setCustomStyleCircleBg(Context context, String color, int circleSize){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(color));
        // The intrinsic size is circleSize by circleSize dp, and a corner radius equal to the full
        // side rounds the shape into a circle at that size. If the view stretches it, it becomes a
        // pill.
        drawable.setSize(Utils.dp2px(context, circleSize),Utils.dp2px(context, circleSize));
        drawable.setCornerRadius(Utils.dp2px(context, circleSize));
        return drawable;
    }

    public Drawable setCustomStyleLineColorBg(Context context, String lineColor, String bgColor, int lineSize, int radius){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(bgColor));
        // The stroke is lineSize dp wide in lineColor, drawn over a bgColor fill. The radius value
        // also sets the intrinsic width and height.
        drawable.setStroke(Utils.dp2px(context, lineSize),getColor(lineColor));
        drawable.setSize(Utils.dp2px(context, radius),Utils.dp2px(context, radius));
        drawable.setCornerRadius(Utils.dp2px(context, radius));
        return drawable;
    }
    public Drawable setCustomStyleLineColorBg(Context context, String lineColor, String bgColor, int lineSize, int topLeft, int topLeft2, int topRight, int topRight2,
                                              int bottomLeft, int bottomLeft2, int bottomRight, int bottomRight2){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColor(bgColor));
        // Same stroke and fill as the overload above, but with per-corner radii and no intrinsic
        // size.
        drawable.setStroke(Utils.dp2px(context, lineSize),getColor(lineColor));
        drawable.setCornerRadii(new float[]{Utils.dp2px(context, topLeft), Utils.dp2px(context, topLeft2),
                Utils.dp2px(context, topRight), Utils.dp2px(context, topRight2),
                Utils.dp2px(context, bottomLeft), Utils.dp2px(context, bottomLeft2),
                Utils.dp2px(context, bottomRight), Utils.dp2px(context, bottomRight2)});
        return drawable;
    }

    public Drawable setCustomStylePressStateColor(Drawable unSelect, Drawable select){
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and an empty set matches every
        // state. It must therefore be added last, or the pressed drawable would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, select);//pressed
        drawable.addState(new int[]{}, unSelect);
        return drawable;
    }

    public Drawable setCustomStyleCheckStateColor(Drawable unSelect, Drawable select){
        StateListDrawable drawable = new StateListDrawable();
        // The same order rule applies here: checked first, then the empty catch-all.
        drawable.addState(new int[]{android.R.attr.state_checked}, select);//checked
        drawable.addState(new int[]{}, unSelect);
        return drawable;
    }

    public Drawable setCustomGradualChange(Context context,String startColor,String endColor,int radius,GradientDrawable.Orientation orientation){
        // The colours run from startColor to endColor along the given orientation. As with the
        // stroked shape, radius sets both the corner radius and the intrinsic size.
        GradientDrawable drawable = new GradientDrawable(
                orientation,
                new int[]{getColor(startColor), getColor(endColor)});
        drawable.setSize(Utils.dp2px(context, radius),Utils.dp2px(context, radius));
        drawable.setCornerRadius(Utils.dp2px(context, radius));
        return drawable;
    }

    /**
     * Time of the last accepted click for the two-second check, from SystemClock.elapsedRealtime.
     * The singleton makes this one window shared by every caller.
     */
    private long pre=0;
    /**
     * A separate timestamp for the overload with a caller-given window, so the two checks never
     * block each other.
     */
    private long preSecond=0;

    public boolean isNeedFangBaoClick() {//两秒
        // Returns false to let the click through and true to drop it. A dropped click does not
        // move the window. For example, with clicks accepted at 10000 ms, a click at 11500 is
        // dropped (1500 is not above 2000), and a click at 12001 is accepted and becomes the new
        // start.
        if ((SystemClock.elapsedRealtime() - pre) > 2000) {
            pre = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    public boolean isNeedFangBaoClick(long time) {
        // Same rule with a window of time milliseconds, measured against preSecond.
        if ((SystemClock.elapsedRealtime() - preSecond) > time) {
            preSecond = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    public void rongYunLogin(Context context){
        // Asks the server for a fresh chat token. parentId and rongToken are read from "data",
        // saved into the stored profile, and then used to connect.
        AllModel.getInstance().updateUserToken(context, new OkGoCallback() {
            @Override
            public void success(String s) throws Exception {
                JSONObject object = new JSONObject(s);
                UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                userInfo.parentId = object.getJSONObject("data").getString("parentId");
                userInfo.rongToken = object.getJSONObject("data").getString("rongToken");
                YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                // The token is read back from the saved profile. That is the value just written,
                // so the connect depends on setUserInfo having stored it.
                RongIM.connect(YeWuBaseUtil.getInstance().getUserInfo().rongToken, new RongIMClient.ConnectCallback() {
                    // All three connect outcomes only log through Loge, so they show only in debug
                    // builds.
                    @Override
                    public void onTokenIncorrect() {
                        YeWuBaseUtil.getInstance().Loge("onTokenIncorrect");
                    }

                    @Override
                    public void onSuccess(String userid) {
                        YeWuBaseUtil.getInstance().Loge("onTokenIncorrect==onSuccess" + userid);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        YeWuBaseUtil.getInstance().Loge("onTokenIncorrect" + errorCode.getMessage());
                    }
                });
            }

            @Override
            public void error(String code, String errorMessage) {

            }
        });
    }

    public boolean isBindPhone(){
        // Bound means the stored cellphone is non-empty; this overload shows no prompt.
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().cellphone)) {
            return true;
        }
        return false;
    }

    public boolean isBindPhone(Context context){
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().cellphone)) {
            return true;
        }
        // The dialog is shown and false is returned at once, without waiting for the user.
        // Confirming opens the bind screen with changPhoneTag "3", and closing does nothing.
        Utils.showNormalDialog(context, "是否立即去绑定手机号？", "取消", "立即绑定", new CurrencyDialogCallBack() {
            @Override
            public void close() {
            }

            @Override
            public void confirm() {
                context.startActivity(new Intent(context, BindCellPhoneActivity.class).putExtra("changPhoneTag", "3"));
            }
        });
        return false;
    }

    /**
     * 同步请求
     */
    public String syncGetHttpData(String path) {
        // A blocking request with HttpURLConnection's default GET. On Android it must run off the
        // main thread, where network access throws.
        try {
            URL url = new URL(AllUrl.DEBUG + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, so a slow response can hold the calling thread for
            // longer.
            conn.setConnectTimeout(10000);//设置超时时间

            String systemVersion = android.os.Build.VERSION.RELEASE;
            conn.setRequestProperty("systemVersion", android.os.Build.BRAND + systemVersion);
            conn.setRequestProperty("acceptLanguage", "cn");
            conn.setRequestProperty("systemType", "android");
            conn.setRequestProperty("appType", "ffxl");//APP类型
            conn.setRequestProperty("appVersion", "v_" + MyTools.getVersionName(MyApplication.getInstance()));
            // Falls back to the fixed "android_token" when no token is stored in preferences.
            if (Utils.isNullAndEmpty(MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "token"))) {
                conn.setRequestProperty("deviceToken", "android_token");
            } else {
                conn.setRequestProperty("deviceToken", MyTools.getSharePreStr(MyApplication.getInstance(), "USER_DATE", "token"));
            }
            String appid = "APP_ID_PLACEHOLDER";
            String appkey = "APP_KEY_PLACEHOLDER";
            Random rand = new Random();
            StringBuilder nonceStr = new StringBuilder();
            // Builds a 32-character nonce made only of random digits.
            for (int i = 0; i < 32; i++) {
                nonceStr.append((rand.nextInt(9) % 10 + 0));
            }
            long timestamp = System.currentTimeMillis();
            String time = timestamp + "";
            // The TreeMap keeps the keys sorted (appid, nonceStr, timestamp), so createSign gets
            // them in a fixed order. The same three values go out as headers next to sign.
            SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
            parameters.put("appid", appid);
            parameters.put("nonceStr", nonceStr.toString());
            parameters.put("timestamp", time);
            String sign = Utils.createSign(appkey, parameters);
            conn.setRequestProperty("appid", appid);
            conn.setRequestProperty("nonceStr", nonceStr.toString());
            conn.setRequestProperty("timestamp", time);
            conn.setRequestProperty("sign", sign);


            // getInputStream throws for HTTP error statuses. That exception, like any other
            // failure here, ends in the catch and yields null.
            InputStream is = conn.getInputStream();
            String result = IOUtils.readStreamAsString(is, "utf-8");
            is.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开系统权限设置界面
     */
    public void startSystemPermission(Context context) {
        String brand = Build.BRAND;
        // Build.BRAND is lowercased and matched against fixed names. Three brand groups get their
        // own permission screens, and every other device gets the standard app details page.
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            gotoMiuiPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            gotoMeizuPermission(context);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            gotoHuaweiPermission(context);
        } else {
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * 跳转到miui的权限管理页面
     */
    private void gotoMiuiPermission(Context context) {
        try {
            // startActivity throws when the named component does not exist. That exception moves
            // to the second activity name, and then to the app details page.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) {
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    /**
     * 跳转到魅族的权限管理系统
     */
    private void gotoMeizuPermission(Context context) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Passes a fixed package name rather than context.getPackageName().
            intent.putExtra("packageName", "com.raldara");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * 华为的权限管理页面
     */
    private void gotoHuaweiPermission(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a non-activity context. If the component is missing,
            // the catch falls back to the app details page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * 获取应用详情页面intent，如果找不到要跳转的界面，也可以先把用户引导到系统设置页面
     */
    private Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches split at API 9, so exactly one applies. API 9 and up uses the
        // details-settings action with a "package:" URI, and older versions use the
        // InstalledAppDetails component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    public void startZhengNianDetailActivity(Context context, String id, String sceId) {
        // When not logged in, isNotLogin has already opened the login screen, so returning here is
        // enough.
        if (getInstance().isNotLogin(context)) {
            return;
        }
        context.startActivity(new Intent(context, ZhengNianDetailActivity.class).putExtra("id", id).putExtra("sceId", sceId));
    }

    public void startNewOnlineCourseTrainDetailActivity(Context context, String id, String sceId) {
        if (getInstance().isNotLogin(context)) {
            return;
        }
        context.startActivity(new Intent(context, NewOnlineCourseTrainDetailActivity.class).putExtra("id", id).putExtra("sceId", sceId));
    }

    /**
     * The tabIndex extra goes in as an int.
     */
    public void startNewOnlineCourseTrainDetailActivity(Context context, String id, String sceId, int tabIndex) {
        if (getInstance().isNotLogin(context)) {
            return;
        }
            context.startActivity(new Intent(context, NewOnlineCourseTrainDetailActivity.class).putExtra("id", id).putExtra("sceId", sceId).putExtra("tabIndex", tabIndex));
    }

    public void startNewAdvisoryRoomMainActivity(Context context, String conselorId, String sceId) {
        // Unlike the detail launchers above, the room opens without a login check.
        context.startActivity(new Intent(context, NewAdvisoryRoomMainActivity.class).putExtra("id", conselorId).putExtra("sceId", sceId));
    }

    public void startNewAdvisoryRoomMainActivity(Context context, String conselorId, String sceId, String tabIndex) {
        // The fourth argument is a String sent under the "bindRoomConselor" extra, not "tabIndex".
        context.startActivity(new Intent(context, NewAdvisoryRoomMainActivity.class).putExtra("id", conselorId).putExtra("sceId", sceId).putExtra("bindRoomConselor", tabIndex));
    }

    public String numAddZero(String num) {
        // Pads single-digit values to two characters, for example "5" becomes "05" and "12" stays
        // "12". Non-numeric input throws NumberFormatException.
        int numC = Integer.parseInt(num);
        if (numC < 10) {
            return ("0" + num);
        } else {
            return ("" + num);
        }
    }

    public boolean lacksPermissions(Context mContexts, String[] permissions) {
        // Returns true on the first denied permission. An empty array returns false.
        for (String permission : permissions) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    //判断浮窗权限
    public boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        // Below API 19 (KITKAT) one brand group passes only if bit 27 of ApplicationInfo.flags is
        // set, and the remaining listed brand always passes. From API 19 the app op is checked.
        // Brands not in the list always get true.
        if (TextUtils.equals(brand.toLowerCase(), "meizu") || TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi") || TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            if (version >= Build.VERSION_CODES.KITKAT) {
                return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            } else {
                if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi") || TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                    if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                        return true;
                    }  else {
                        return false;
                    }
                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")){
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }


    /**
     * Returns true only when the op reports MODE_ALLOWED. A reflection failure or a version below
     * API 19 gives false.
     */
    private boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp 为隐藏方法，通过反射调用
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, Binder.getCallingUid returns this process's own uid, so
                // the op is checked for the app itself.
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public String readNum(Object num) {
        int sum = 0;
        try {
            // Counts below 100000 come back as given and larger ones as "10w+". For example,
            // "99999" stays "99999" and "100000" becomes "10w+". Anything that does not parse as
            // an int, such as "1.5", is returned through String.valueOf, and null becomes "null".
            sum = Integer.parseInt(String.valueOf(num));
            return Utils.isNullAndEmpty(sum + "") || sum < 100000 ? String.valueOf(num) : "10w+";
        } catch (Exception e) {
            return String.valueOf(num);
        }
    }

    public boolean isRunningForeground(Context context) {
        // True only if a process named like this app's main process is running at
        // IMPORTANCE_FOREGROUND. Other importance levels, including visible, count as not
        // foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        String currentPackageName = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(currentPackageName)) {
                return true;
            }
        }
        return false;
    }

}
