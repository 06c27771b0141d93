/*
 * Splash screen that sets up the app's SDKs and HTTP client, then waits two seconds and routes the
 * user onward. The advertisement result decides the route: an ad image opens LoadingActivity, and
 * anything else goes to onlyOne, which picks MenuActivity or SceLoadingActivity from the stored
 * user's sceName. initOkGo runs once per process and registers common headers plus an interceptor
 * that signs every request with an appid, nonce and timestamp. Static process helpers decide
 * whether RongIM is initialised, and a push click handler turns "word" messages into
 * ArticleActivity launches.
 */
package com.raldara;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.androidev.download.DefaultNotifier;
import com.androidev.download.DownloadManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raldara.BaseUtil.AppFrontBackHelper;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ArticleActivity;
import com.raldara.activity.LoadingActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.SceLoadingActivity;
import com.raldara.bean.AdvertismentBean;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.fragment.MainFragment;
import com.raldara.globals.AppLogHandler;
import com.raldara.globals.MyApplication;
import com.raldara.helper.PushHelper;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.rongyun.MyExtensionModule;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zlw.main.recorderlib.RecordManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IndexActivity extends Activity {


    //uMeng推送的回调
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        // Push click routing, attached in uMengPushInit through setNotificationClickHandler. A
        // message whose extra "type" is "word" opens ArticleActivity with the extra "id" as
        // articleId. Every other message calls show() on MainFragment.smc and opens
        // LoadingActivity. Both intents add FLAG_ACTIVITY_NEW_TASK.
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Utils.loge("um推送" + msg.extra.toString());
            String articleId = "";
            String type = "";
            // When extra has no "type" key, get returns null and equals is false, so the message
            // takes the LoadingActivity path.
            if ("word".equals(msg.extra.get("type"))) {
                type = "word";
                articleId = msg.extra.get("id");
            } else {
                type = "";
            }

            if ("word".equals(type)) {
                Intent intentToArticle = new Intent();
                intentToArticle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToArticle.putExtra("articleId", articleId);
                intentToArticle.setClass(IndexActivity.this, ArticleActivity.class);
                startActivity(intentToArticle);
            }else{
                MainFragment.smc.show();
                Intent intentToL = new Intent();
                intentToL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentToL.setClass(IndexActivity.this, LoadingActivity.class);
                startActivity(intentToL);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_index_activity);
        //初始化基本服务
        initBaseSet();
        // The 2000 ms delay keeps the splash layout on screen for at least two seconds. This
        // activity is not finished here, so it stays in the back stack under whatever screen is
        // started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AllModel.getInstance().advertisement(IndexActivity.this,new OkGoCallback() {
                    @Override
                    public void success(String data) throws Exception {
                        // LoadingActivity opens only when data is present and adImg is non-empty.
                        // A missing data object, an empty image and a request error all fall
                        // through to onlyOne, so each outcome starts exactly one screen.
                        AdvertismentBean advertismentBean =   GsonUtils.fromJson(data,AdvertismentBean.class);
                        if(advertismentBean.getData()!=null){
                            if(!Utils.isNullAndEmpty(advertismentBean.getData().getAdImg())) {
                                Intent intent = new Intent(IndexActivity.this, LoadingActivity.class);
                                startActivity(intent);
                            }else{
                                onlyOne();
                            }
                        }else{
                            onlyOne();
                        }
                    }
                    @Override
                    public void error(String error, String code) {
                        onlyOne();
                    }
                });

            }
        },2000);

    }

    private void onlyOne() {
        // A null or empty sceName on the stored user info sends the user to MenuActivity, and any
        // other value sends them to SceLoadingActivity. getUserInfo() is dereferenced directly, so
        // it must not return null here.
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceName)) {
            Intent intent = new Intent(IndexActivity.this, MenuActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(IndexActivity.this, SceLoadingActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 总体的基本设置
     */
    private void initBaseSet() {

        // The Huawei verifier hook runs before any other setup. DownloadManager is initialised
        // with 3 before its notifier is set.
        LoadedApkHuaWei.hookHuaWeiVerifier(getApplication());
        DownloadManager.getInstance().initialize(this, 3);
        DownloadManager.getInstance().setDownloadNotifier(new DefaultNotifier(this));
        Fresco.initialize(this);
        // Fixed lat and lng strings are written into the USER_DATE preferences on every call.
        MyTools.putSharePre(this, "USER_DATE", "lat", "31.235117");
        MyTools.putSharePre(this, "USER_DATE", "lng", "121.37902");
        // The policy grant result is submitted before MobSDK.init.
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(this);
        if (YeWuBaseUtil.getInstance().isDebug()) {
            UMConfigure.setLogEnabled(true);
        }
        initPushSDK();

        initOkGo();

        //初始化 录音
        RecordManager.getInstance().init(getApplication(), false);

        //融云初始化，仅在主进程中执行
        if (isAppMainProcess()) {
            // Runs only when isAppMainProcess returns true, which includes the case where the
            // process name cannot be found.
            RongIM.init(getApplicationContext(), "YOUR_RONGCLOUD_APP_KEY");
        }


        //是否前台显示
        new AppFrontBackHelper().register(getApplication(),
                new AppFrontBackHelper.OnAppStatusListener() {
                    @Override
                    public void onFront() {

                        MusicFloatBoxView.getInstance().viewDownVisible();
                    }

                    @Override
                    public void onBack() {
                        MusicFloatBoxView.getInstance().viewUpGone();
                    }
                });




    }


    /**
     * Static, so it lasts for the whole process. Without it, each new IndexActivity would add the
     * interceptors to the shared OkGo instance again.
     */
    private static boolean okGoInitialised = false;

    private void initOkGo() {
        if (okGoInitialised) {
            return;
        }
        okGoInitialised = true;
        // If the version lookup throws, versionName stays "" and the appVersion header is sent
        // empty, without the "v_" prefix.
        String versionName = "";
        try {
            versionName = "v_" + MyTools.getVersionName(IndexActivity.this);
        } catch (Exception es) {
            es.printStackTrace();
        }
        HttpHeaders headers = new HttpHeaders();
        // For example, BRAND "Xiaomi" and RELEASE "10" give "Xiaomi10". encodeHeadInfo then
        // escapes any non-ASCII characters before the value goes into a header.
        String phoneInfo = Build.BRAND + Build.VERSION.RELEASE;
        headers.put("acceptLanguage", "cn");
        headers.put("systemType", "android");
        headers.put("systemVersion", encodeHeadInfo(phoneInfo));
        headers.put("appType", "ffxl");
        headers.put("appVersion", versionName);
        headers.put("Content-Type", "application/json; charset=utf-8");

        // OkGo.init must run before getInstance is configured below.
        OkGo.init(getApplication());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        OkGo okgo = OkGo.getInstance();
        // The body-level logging interceptor is added only in debug builds.
        if (YeWuBaseUtil.getInstance().isDebug()) {
            okgo.addInterceptor(loggingInterceptor);
        }
        // Sets the connect and read timeouts to 10000 ms each, and sets the cache time to 10000.
        okgo
                .setCacheTime(10000)
                .setConnectTimeout(10000)
                .setReadTimeOut(10000)
                .addCommonHeaders(headers)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs on every request. nextInt(9) yields 0 to 8, and "% 10" and "+ 0"
                        // leave it unchanged, so the nonce is 32 digits from 0 to 8. A new nonce
                        // and millisecond timestamp are made per call. The TreeMap keeps its keys
                        // sorted, so createSign always sees appid, nonceStr and timestamp in that
                        // order.
                        Request request = chain.request();
                        Random random = new Random();
                        StringBuilder sf = new StringBuilder();
                        for (int i = 0; i < 32; i++) {
                            sf.append(((random.nextInt(9) % 10) + 0));
                        }
                        String t = System.currentTimeMillis() + "";


                        SortedMap<Object, Object> packageParams = new TreeMap<>();
                        packageParams.put("appid", "YOUR_API_APP_ID");
                        packageParams.put("nonceStr", sf.toString());
                        packageParams.put("timestamp", t);
                        String signStr = Utils.createSign("YOUR_API_SIGN_KEY", packageParams);

                        //添加token
                        String deviceToken = TextUtils.isEmpty(MyTools.getSharePreStr(IndexActivity.this, "USER_DATE", "token"))
                                ? "android" :
                                MyTools.getSharePreStr(IndexActivity.this, "USER_DATE", "token");

                        // The added headers carry the same appid, nonce and timestamp that were
                        // signed. addHeader appends, so any header with the same name that is
                        // already present is kept.
                        Request authorised = request.newBuilder()
                                .addHeader("appid", "YOUR_API_APP_ID")
                                .addHeader("nonceStr", sf.toString())
                                .addHeader("timestamp", t)
                                .addHeader("sign", signStr)
                                .addHeader("deviceToken", deviceToken)
                                .build();
                        return chain.proceed(authorised);
                    }
                });

    }

    /***
     * 初始化推送设置
     */
    private void initPushSDK() {
        // Runs only in the main process. PushHelper.init runs on a new thread, so it does not
        // block onCreate.
        if (PushHelper.isMainProcess(IndexActivity.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }


    /**
     * um推送初始化
     */
    private void uMengPushInit() {
        // Initialises UMeng with device type 1 and registers for push. On success, the device
        // token is saved under USER_DATE "token", where the signing interceptor reads it.
        // Registration failures are ignored. notificationClickHandler is attached last.
        UMConfigure.init(IndexActivity.this, 1,
                "YOUR_UMENG_APP_KEY");
        if (YeWuBaseUtil.getInstance().isDebug()) {
            UMConfigure.setLogEnabled(true);
        }
        PushAgent mPushAgent = PushAgent.getInstance(IndexActivity.this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                MyTools.putSharePre(IndexActivity.this, "USER_DATE", "token", deviceToken);
                Utils.loge("pushSdkToken=" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


    /**
     * 初始化崩溃日志处理
     */
    private void initCrash() {
        // Hands this activity to AppLogHandler's crash handler setup.
        AppLogHandler.getInstance().initCrashHandler(IndexActivity.this);
    }




    /**
     * Replaces the first DefaultExtensionModule found with a new MyExtensionModule. If the list is
     * null or holds no default module, nothing is unregistered or registered.
     */
    public void setMyExtensionModule() {
        //替换默认的DefaultExtensionModule
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }

        }
    }


    public static String getCurProcessName(Context context) {

        // Looks up this process by pid among the running app processes. It returns null when no
        // entry matches.
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;

            }

        }

        return null;

    }

    /**
     * Returns true when the name lookup fails, throws, or matches the application's processName
     * ignoring case. It returns false only for a process whose name was found and differs from
     * that.
     */
    public static boolean isAppMainProcess() {
        try {
            int pid = android.os.Process.myPid();
            String process = getAppNameByPID(MyApplication.getInstance(), pid);
            if (TextUtils.isEmpty(process)) {
                return true;
            } else if (MyApplication.getInstance().getApplicationInfo().processName.equalsIgnoreCase(process)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }


    /**
     * Same pid lookup as getCurProcessName, except a missing entry gives "" instead of null.
     * isAppMainProcess treats that empty result as the main process.
     */
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    /**
     * 获取渠道名
     * @return 如果没有获取成功(没有配置)，则返回null
     */
    public String getChannelName() {
        // Returns null when metaData is absent or the lookup throws. If metaData exists but has no
        // UMENG_CHANNEL key, String.valueOf(null) yields the string "null", not null.
        String channelName = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelName;
    }

    private String encodeHeadInfo(String headerInfo) {
        StringBuffer sb = new StringBuffer();
        int length = headerInfo.length();
        for (int i = 0; i < length; i++) {
            char c = headerInfo.charAt(i);
            if (c <= 31 || c >= 127) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
