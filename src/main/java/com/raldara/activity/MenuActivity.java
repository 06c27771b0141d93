/*
 * Hosts the app's main screen: four tab fragments share one container and are switched by hiding
 * three and showing one whenever the bottom radio group changes. On start it refreshes the stored
 * user info, asks the server for birthday or blessing popups and for a newer app version, and
 * shows each result as a full-screen popup over a dimmed window. It listens on EventBus for tab
 * jumps, scene refreshes, server push messages and music-service start/stop, and a
 * permission-guarded broadcast that drives the music player from its notification. Scanned QR text
 * is split into a code and a type that choose between joining a scene, validating an activity
 * ticket or joining a team. The back key needs two presses within 2 seconds to send the app to the
 * home screen.
 */
package com.raldara.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Launch_event_Activity;
import com.raldara.activity.add_activity.Recommended_prizeActivity;
import com.raldara.bean.ApkUpdateBean;
import com.raldara.bean.IsSceManageBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.dialog.alertDialog.AlertDiaogTipUploadHead;
import com.raldara.dialog.alertDialog.AlertDiaogZhuFu;
import com.raldara.event.ChangLianJieEvent;
import com.raldara.event.MusicOnLineCourseEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.fragment.HomePageFragment;
import com.raldara.fragment.MeFragment;
import com.raldara.fragment.ShouXHomePageActivity;
import com.raldara.fragment.TeamCreateFragment;
import com.raldara.fragment.ZhouBianFragment;
import com.raldara.globals.ActivityCollector;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.service.MusicBindService;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareDiaog;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 该页面为主界面,底部为4个导航
 * 备注:该页面为导航页面,包含4个大的Fragment
 * 4个Fragment的介绍看对应文件即可
 */
@BindEventBus
public class MenuActivity extends BaseMoodActivity implements View.OnClickListener, ServiceConnection {
    /**
     * The four tab buttons below sit inside mRdGroup; checking one fires checkedChangeListener,
     * which swaps the visible fragment, and events jump tabs by calling performClick on them.
     */
    @BindView(R.id.rd_shouye)
    RadioButton mRdShouye;
    @BindView(R.id.rd_active)
    RadioButton mRdActive;
    @BindView(R.id.rd_zhou_bian)
    RadioButton mRdZhouBian;
    @BindView(R.id.rd_my)
    RadioButton mRdMy;
    @BindView(R.id.rdgroup)
    RadioGroup mRdGroup;


    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.iv_img_delete)
    ImageView mIvImgDelete;
    @BindView(R.id.tv_lesson_name)
    TextView mTvLessonName;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.iv_img_play_stop)
    ImageView mIvImgPlayStop;
    @BindView(R.id.iv_jian_tou)
    ImageView mIvJianTou;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    /**
     * Closes rl_layout_ti_ren, the notice banner that the "sce_reject" push message makes visible
     * with its text placed in tv_content.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.rl_layout_ti_ren)
    RelativeLayout rl_layout_ti_ren;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * All four fragments are created once in initView and stay added for the activity's life; tabs
     * only hide and show them, so each keeps its views and state between switches.
     */
    private HomePageFragment mMainFragment;
    private TeamCreateFragment mActiveFragment;
    private ZhouBianFragment mZhouBianFragment;
    private MeFragment mMyFragment;
    /**
     * Support fragment manager used by every add, hide and show transaction; it is assigned in
     * initView before initFragment runs.
     */
    private FragmentManager manager;

    private Context mContext;
    /**
     * Each popup field holds the most recent popup of its kind so that its own close and action
     * listeners can dismiss it; building a new popup overwrites the field.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow mNewManPopupWindow;
    private PopupWindow isTodayPopupWindow;
    /**
     * Only one blessing dialog is tracked at a time; the delayed task in initData cancels and
     * drops any previous one before showing a new one.
     */
    private AlertDiaogZhuFu mAlertDiaogZhuFu;
    private PopupWindow versionPopWindow;
    /**
     * Created in startUpload and then shown, advanced and dismissed by the download callbacks in
     * loadApk, so startUpload must run before loadApk.
     */
    private ProgressDialog progressDialog;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press is always more than 2000 ms later and only shows the hint.
     */
    private long mExitTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initView() {
        openImmerse("");
        mContext = this;
        //对音乐续播记录进行归零
        MyTools.putSharePre(MyApplication.instance, "USER_DATE", "playTime", "");

        // Registers this instance with ActivityCollector's app manager, after the isHaveActivity
        // check on MenuActivity.class.
        ActivityCollector.getAppManager().isHaveActivity(MenuActivity.class);
        ActivityCollector.getAppManager().addNewActivity(this);

        //记录权限判断的时间戳
        MyTools.putSharePre(mContext, "userPermission", "permissionTime", "" + System.currentTimeMillis());

        //已登录且已绑定手机号时登录融云
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id) && YeWuBaseUtil.getInstance().isBindPhone()) {
            YeWuBaseUtil.getInstance().rongYunLogin(mContext);
        }

        // The fragment instances and the manager must exist before initFragment, which adds them,
        // and before any radio change reaches switchFragment.
        manager = getSupportFragmentManager();
        mMyFragment = new MeFragment();
        mMainFragment = new HomePageFragment();
        mActiveFragment = new TeamCreateFragment();
        mZhouBianFragment = new ZhouBianFragment();
        // Hides the notice banner only; nothing is sent to the server.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_layout_ti_ren.setVisibility(View.GONE);
            }
        });
        mRdGroup.setOnCheckedChangeListener(checkedChangeListener);
        // initFragment shows the home fragment directly, not through a radio check, so the first
        // screen does not depend on which button the layout marks as checked.
        initFragment();
        // The radio group's checked listener runs before this click listener. Coming from another
        // tab, that listener has set teamCreatFlag to false, so this tap only sets it to true. A
        // second tap while the tab is already checked changes nothing in the group and finds the
        // flag true, so it posts "updateTeamCreat" to refresh that fragment.
        mRdActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teamCreatFlag) {
                    EventBus.getDefault().post(new SceUpdateInfoEvent("updateTeamCreat", ""));
                } else {
                    teamCreatFlag = true;
                }
            }
        });
        // Tab label shows the login state from the stored user id; onMessageEvent repeats this
        // check whenever "homePageFragmentUpdateSceInfo" is posted.
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            mRdMy.setText("未登录");
        } else {
            mRdMy.setText("自己");
        }

        //注册接收音乐通知栏操作的广播，只收本应用（持有本应用签名权限者）发出的
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicNotificationOP");
        // Paired with unregisterReceiver in onDestroy. Both must stay in place together, because
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered.
        registerReceiver(receiveBroadCast, filter, "com.raldara.permission.MUSIC_NOTIFICATION", null);
    }


    @Override
    protected void initData() {
        // Refreshes the stored user info: the response's "data" object is parsed into UserInfoBean
        // and saved through YeWuBaseUtil. Errors are ignored and keep the old info.
        AllModel.getInstance().GET_USERINFO(mContext, new OkGoCallback() {
            @Override
            public void success(String resultData) throws Exception {
                JSONObject object1 = new JSONObject(resultData);
                UserInfoBean mUserInfoBean = GsonUtils.fromJson(object1.getJSONObject("data").toString(), UserInfoBean.class);
                YeWuBaseUtil.getInstance().setUserInfo(mUserInfoBean);
            }

            @Override
            public void error(String code, String errorMsg) {

            }
        });

        // Reads whatever user id is stored at this moment; with no id, no birthday or blessing
        // popup is requested.
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            Model3010Version.benison_count(mContext, new OkGoCallback() {
                @Override
                public void success(String resultData) throws JSONException {
                    JSONObject object = new JSONObject(resultData);
                    /**
                     * module 此字段判断生日还是祝福 1.birthday生日 2.blessing祝福
                     */

                    switch (object.getString("module")) {
                        // For "birthday", "data" is a plain string, the count of blessings
                        // received, which setIsTodayBorn puts into its text; the popup is posted
                        // 200 ms later with mRdGroup as its anchor.
                        case "birthday":
                            String data = object.getString("data");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    setIsTodayBorn(mRdGroup, data);
                                }
                            }, 200);
                            break;
                        // For "blessing", "data" is an object; each of its five fields is read
                        // with getString, so a missing field throws before any dialog is shown. A
                        // module other than these two does nothing.
                        case "blessing":
                            JSONObject object1 = object.getJSONObject("data");
                            final String id = object1.getString("id");
                            final String img = object1.getString("img");
                            final String content = object1.getString("content");
                            final String backgrounpImg = object1.getString("backgrounpImg");
                            final String buttonImg = object1.getString("buttonImg");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // Cancels the previous blessing dialog so that two never stack
                                    // when the request comes back more than once.
                                    if (null != mAlertDiaogZhuFu) {
                                        mAlertDiaogZhuFu.cancle();
                                        mAlertDiaogZhuFu = null;
                                    }
                                    mAlertDiaogZhuFu = new AlertDiaogZhuFu(mContext, id, img, content, backgrounpImg, buttonImg);
                                    mAlertDiaogZhuFu.builder().show();
                                }
                            }, 200);
                            break;
                    }
                }

                @Override
                public void error(String code, String errorMsg) {

                }
            });
        }

        //检测更新
        checkApkUpdate();
    }

    /**
     * 获取服务器的版本信息
     */
    private void checkApkUpdate() {
        // Posts type=info to the version endpoint, tagged with this activity so OkGo can cancel it
        // by tag. Only onSuccess is handled, so a failed request shows nothing.
        OkGo.<String>post(AllUrl.DEBUG + "/app_version/check_update")
                .tag(this)
                .params("type", "info")
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String resultData, Call call, Response response) {
                                 ApkUpdateBean bean = new Gson().fromJson(resultData, ApkUpdateBean.class);
                                 // A popup needs both a success flag and a non-null data entity;
                                 // any other reply is silently dropped.
                                 if (bean.isSuccess() && bean.getData() != null) {
                                     ApkUpdateBean.DataEntity entity = bean.getData();
                                     final String url = entity.getDownloadPageUrl();
                                     // isUpdate returns a boxed Boolean, so it is null-checked
                                     // first, because unboxing null would throw
                                     // NullPointerException.
                                     if (entity.isUpdate() != null && entity.isUpdate()) {
                                         new Handler().postDelayed(new Runnable() {
                                             public void run() {
                                                 showUpdateLoadDialog(url, entity.getContent(), entity.getAppVersion(), mRdGroup);
                                             }
                                         }, 1000);
                                     }
                                 }

                             }
                         }

                );
    }

    /**
     * Builds the update popup: a full-screen, focusable PopupWindow anchored on the given view.
     * The close area only dismisses it, and the update image hands the download page URL to
     * another app through ACTION_VIEW instead of downloading inside the app.
     */
    private void showUpdateLoadDialog(final String url, String content, String version, View view) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_view, null);
        RelativeLayout rlClose = (RelativeLayout) dialogView.findViewById(R.id.rl_layout_close);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvVersion = (TextView) dialogView.findViewById(R.id.tv_version);
        ImageView ivUpdate = (ImageView) dialogView.findViewById(R.id.iv_img_version_update);

        tvContent.setText("发现新版本！请及时更新\n" + content);
        tvVersion.setText("发现新版本" + version);
        //退出
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionPopWindow.dismiss();
            }
        });
        // Dismisses first so the dismiss listener restores full window alpha before the other app
        // opens.
        ivUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionPopWindow.dismiss();
                Utils.showToast(mContext, "请下载更新最新万心社Apk");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // MATCH_PARENT on both sides makes the popup cover the screen, and focusable=true lets it
        // take touch and key focus away from the tabs beneath.
        versionPopWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        versionPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        versionPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        // Dims the window to 0.3 alpha after showing; the dismiss listener set above puts it back
        // to 1.
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * True until the first download progress callback, which uses it to set the bar maximum and
     * show the dialog once; it is never set back to true.
     */
    private boolean isStartFlag = true;

    /**
     * Prepares a non-cancelable horizontal progress dialog and then starts loadApk. On Wi-Fi the
     * download starts at once; otherwise a dialog asks first, and "取消" only closes it without
     * downloading.
     */
    private void startUpload(String url) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本,请耐心等待");
        progressDialog.setCancelable(false);

        // Utils.isWifi decides whether the user must confirm the download before data is spent on
        // it.
        if (Utils.isWifi(mContext)) {
            loadApk(url);
        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext, R.style.DialogStyle_1);
            dialog.setMessage("网路提示：\n你正处于非WiFi网络环境中，是否继续下载").setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    loadApk(url);

                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        }

    }


    /**
     * Downloads the file with OkGo's FileCallback and hands the saved path to openAPK on success.
     * Progress sizes are cast from long to int, so the bar is exact only for files below
     * 2,147,483,647 bytes.
     */
    private void loadApk(String url) {
        OkGo.<File>get(url).execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                progressDialog.dismiss();
                openAPK(file.getPath());
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                // The total size is known only once progress arrives, so the maximum is set and
                // the dialog shown on the first callback; later callbacks only move the bar.
                if (isStartFlag) {
                    progressDialog.setMax((int) totalSize);
                    progressDialog.show();
                    isStartFlag = false;
                }
                progressDialog.setProgress((int) currentSize);
            }
        });
    }

    /**
     * Parses a decimal byte count and formats it with Android's Formatter for display. A null or
     * non-numeric string throws NumberFormatException from Long.valueOf.
     */
    private String formatSize(String fileSize) {
        return Formatter.formatFileSize(mContext, Long.valueOf(fileSize).longValue());
    }

    /**
     * 通过隐式意图调用系统安装程序安装APK
     */
    private void openAPK(String filePath) {
        // An empty path or a file that no longer exists returns quietly, with no message to the
        // user.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //给目标activity一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri data;
        /**判断版本大于等于7.0 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(this, "com.raldara.FileProvider", file);
        } else {
            // Before Android 7.0 a plain file URI is accepted by the system installer.
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private String imagePath;

    /**
     * ShareDiaog reports the path of the image it made through this callback; the share methods
     * below read imagePath, which is null until the callback fires.
     */
    private ShareDiaog.IntentImagePath mIntentImagePath = new ShareDiaog.IntentImagePath() {
        @Override
        public void setImagePath(String _imagePath) {
            imagePath = _imagePath;
        }
    };

    ShareDiaog shareDiaog;
    /**
     * Each share route passes the current imagePath and the shared platformActionListener to
     * ShareImageUtils; saveToPhone only toasts, since the existing comment says the image is
     * already saved by then.
     */
    private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            //微信好友
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            //朋友圈
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            //shareQQ
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            //shareQzone
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            //已经保存成功
            Utils.showToast(mContext, "保存成功");
        }
    };

    /**
     * Turns the ShareSDK result for any platform into one of three toasts: success, failure or
     * cancelled.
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
     * Handles three SceUpdateInfoEvent types on the main thread; any other type, including
     * "updateTeamCreat" which this class posts, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent event) {
        if ("homePageFragmentUpdateSceInfo".equals(event.type)) {
            if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                mRdMy.setText("未登录");

            } else {
                mRdMy.setText("自己");
            }
        } else if ("updateHomePageJoinScePopupWindow".equals(event.type)) {
            String msg = event.msg;
            if (!Utils.isNullAndEmpty(msg)) {
                // msg must hold at least four '|'-separated parts: name, member count, image and
                // code. The pipe is escaped because split takes a regular expression. For example
                // "Club|12|a.png|X9" gives params {"Club","12","a.png","X9"}.
                final String[] params = msg.split("\\|");
                // Posts the refresh event first; this same method receives it and updates the tab
                // label before the invitation check starts 200 ms later.
                EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));

                //判断该场景是否允许用户主动加入后再弹框
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setPopupWindow(mRdGroup, params[0], params[1], params[2], params[3]);
                    }
                }, 200);
            }

        } else if ("QrCodePhotoResult".equals(event.type)) {
            String msg = event.msg;
            // A QR result decoded from a photo is checked for the same marker substring as a
            // camera scan and then goes through inspectTicket.
            if (!Utils.isNullAndEmpty(msg) && msg.contains("qr.example")) {
                inspectTicket(msg);
            } else {
                Utils.showToast(mContext, "无效的二维码");
            }
        }
    }

    /**
     * Handles server push messages whose msg is a JSON object with a "type" field; unknown types
     * are ignored, and malformed JSON is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangLianJieEvent event) {
        if ("changLianJie".equals(event.type)) {
            if (!Utils.isNullAndEmpty(event.msg)) {
                try {
                    JSONObject object = new JSONObject(event.msg);
                    switch (object.getString("type")) {
                        case "sce_reject":
                            //审核失败
                            rl_layout_ti_ren.setVisibility(View.VISIBLE);
                            tv_content.setText(object.getString("content"));
                            EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                            break;
                        // After an approval the user info is fetched again and stored, and only
                        // then is "updateUserInfo" posted, so listeners read the new info.
                        case "audit_pass":
                            //审核成功
                            AllModel.getInstance().GET_USERINFO(mContext, new OkGoCallback() {
                                @Override
                                public void success(String resultData) throws Exception {
                                    JSONObject object1 = new JSONObject(resultData);
                                    UserInfoBean mUserInfoBean = GsonUtils.fromJson(object1.getJSONObject("data").toString(), UserInfoBean.class);
                                    YeWuBaseUtil.getInstance().setUserInfo(mUserInfoBean);
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("updateUserInfo", ""));
                                }

                                @Override
                                public void error(String code, String errorMsg) {

                                }
                            });
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Handles the forced-logout notice and the four tab-jump requests sent by other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YeWuBaseEvent event) {
        if ("融云异地登录".equals(event.type)) {
            Utils.showNormalDialog(mContext, "您的账号已在别处登录，点此重新登录", "", "重新登录", "1", new CurrencyDialogCallBack() {
                @Override
                public void confirm() {
                    YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                }

                @Override
                public void close() {

                }
            });
        } else if ("goToHomePageFragment".equals(event.type)) {
            // performClick runs both the group's checked listener and any click listener, exactly
            // as a real tap would, so tab-specific side effects such as the head-image check still
            // happen.
            mRdShouye.performClick();
        } else if ("goToTeamCreateFragment".equals(event.type)) {
            mRdActive.performClick();
        } else if ("goToZhouBianFragment".equals(event.type)) {
            mRdZhouBian.performClick();
        } else if ("goToMeFragment".equals(event.type)) {
            mRdMy.performClick();
        }
    }

    /**
     * Tells a first tap on the team tab (false) apart from a repeat tap while it is already shown
     * (true); switching to any other tab sets it back to false.
     */
    private boolean teamCreatFlag = false;
    /**
     * switchFragment takes three fragments to hide and the one to show last. Only the team case
     * leaves teamCreatFlag alone, because the click listener on mRdActive manages it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rd_shouye:
                    switchFragment(mZhouBianFragment, mMyFragment, mActiveFragment, mMainFragment);
                    teamCreatFlag = false;
                    break;
                case R.id.rd_active:
                    switchFragment(mZhouBianFragment, mMainFragment, mMyFragment, mActiveFragment);
                    break;
                case R.id.rd_zhou_bian:
                    switchFragment(mMainFragment, mMyFragment, mActiveFragment, mZhouBianFragment);
                    teamCreatFlag = false;
                    break;
                case R.id.rd_my:
                    // A logged-in user whose headUrl is empty or equals a fixed default image URL
                    // is shown the upload-head dialog, but the switch to the Me tab still happens
                    // below.
                    if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id) && (
                            Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().headUrl) ||
                                    "http://cdn.example/wechat/static/head.jpg".equals("" + YeWuBaseUtil.getInstance().getUserInfo().headUrl))) {
                        //强制引导用户设置头像昵称
                        new AlertDiaogTipUploadHead(mContext).builder().show();
                    }
                    switchFragment(mZhouBianFragment, mMainFragment, mActiveFragment, mMyFragment);
                    teamCreatFlag = false;
                    break;
            }
        }
    };

    /**
     * Does nothing when the app's process is already in the foreground. Otherwise it moves the
     * first task whose top activity belongs to this package to the front; moveTaskToFront requires
     * the REORDER_TASKS permission.
     */
    public void setTopApp(Context context) {
        if (!isRunningForeground(context)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 100 tasks; from Android 5.0 this list holds only the caller's
            // own tasks.
            Iterator<ActivityManager.RunningTaskInfo> iterator = activityManager.getRunningTasks(100).iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(taskInfo.id, 0);
                    return;
                }
            }
        }

    }

    /**
     * Returns true only when a running process has the same name as this app's process and
     * IMPORTANCE_FOREGROUND. For example, with the app behind another app its importance is lower,
     * the loop runs out of entries and the result is false.
     */
    public boolean isRunningForeground(Context context) {
        String processName = context.getApplicationInfo().processName;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();

        ActivityManager.RunningAppProcessInfo processInfo;
        // The do-while fetches the next process before each test and exits with false as soon as
        // the iterator is empty.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            processInfo = iterator.next();
        } while (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || !processInfo.processName.equals(processName));

        return true;
    }


    /**
     * Asks the server for the scene's join limit by code before the invitation popup is shown.
     * Request errors show nothing.
     */
    private void setPopupWindow(View view, final String name, final String sceCount, final String img, final String code) {
        //joinLimit为"1"时不弹出邀请框
        AllModel.getInstance().selectSceJoinLimit(mContext, null, code, new OkGoCallback() {
            @Override
            public void success(String resultData) throws Exception {
                JSONObject object = new JSONObject(resultData);
                String mResult = null;
                // mResult becomes "1" only when "data" is present, has "joinLimit", and that value
                // is "1". A reply of {"data":{"joinLimit":"0"}}, or one without the field, leaves
                // mResult null, and the popup is shown.
                if (!object.isNull("data") && object.getJSONObject("data").has("joinLimit")) {
                    if ("1".equals(object.getJSONObject("data").getString("joinLimit"))) {
                        mResult = "1";
                    }
                }
                if (!"1".equals(mResult)) {
                    loadYaoQingPop(view, name, sceCount, img, code);
                }
            }

            @Override
            public void error(String code, String errorMsg) {

            }
        });
    }

    /**
     * Builds the full-screen "you joined" popup with the user's head image and name and the text
     * "you are member N of <name>". The share button replaces it with a ShareDiaog built from the
     * same name, image and code.
     */
    private void loadYaoQingPop(View view, final String name, final String sceCount, final String img, final String code) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_success_join, null);
        Button btnShare = (Button) dialogView.findViewById(R.id.btn_share);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_img_delete);
        CircleImageView clvHeadImg = (CircleImageView) dialogView.findViewById(R.id.clv_img);
        YeWuBaseUtil.getInstance().loadPic(mContext, YeWuBaseUtil.getInstance().getUserInfo().headUrl, clvHeadImg);
        TextView tvSceSize = (TextView) dialogView.findViewById(R.id.tv_sce_count);
        TextView tvName = (TextView) dialogView.findViewById(R.id.tv_name);
        tvSceSize.setText("你是第" + sceCount + "位加入的" + name);
        tvName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // The listeners are attached after show(); ShareDiaog calls them only when the
                // user picks a target.
                shareDiaog = new ShareDiaog(mContext, name, img, code);
                shareDiaog.builder().show();
                shareDiaog.setShareClickListener(shareClickListener);
                shareDiaog.setIntentImagePath(mIntentImagePath);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });


        mPopupWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // NO_GRAVITY at (0,0) puts the top-left corner at the window origin, and with MATCH_PARENT
        // the popup covers the whole screen.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                beijing(1f);
            }
        });
        // Dims to 0.4 through this class's own beijing; the dismiss listener above puts it back to
        // 1.
        beijing(0.4f);
    }


    /**
     * Each add is its own transaction; commits run on the main thread in the order they were made,
     * so the hide/show in switchFragment runs after all four adds and the home fragment is the
     * only one visible.
     */
    private void initFragment() {
        manager.beginTransaction().add(R.id.layout_frame, mMyFragment).commit();
        manager.beginTransaction().add(R.id.layout_frame, mMainFragment).commit();
        manager.beginTransaction().add(R.id.layout_frame, mActiveFragment).commit();
        manager.beginTransaction().add(R.id.layout_frame, mZhouBianFragment).commit();
        switchFragment(mZhouBianFragment, mMyFragment, mActiveFragment, mMainFragment);
    }

    /**
     * commitAllowingStateLoss lets a tab switch triggered after onSaveInstanceState, such as an
     * event arriving while the activity is stopped, go ahead instead of throwing
     * IllegalStateException; that visibility change may be lost if the activity is later restored.
     */
    public void switchFragment(Fragment hidden1, Fragment hidden2, Fragment hidden3, Fragment shown) {
        manager.beginTransaction().hide(hidden1).hide(hidden2).hide(hidden3).show(shown).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the birthday popup with the received blessing count. Tapping the text opens the user's
     * own page and leaves the popup open; only the close image dismisses it.
     */
    private void setIsTodayBorn(View view, String content) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_today_born, null);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_img_delete);
        TextView tvLook = (TextView) dialogView.findViewById(R.id.tv_look);
        tvLook.setText("最新收到了" + content + "条祝福");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTodayPopupWindow.dismiss();
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored user id, so the opened page is the current user's own page.
                startActivity(new Intent(mContext, ShouXHomePageActivity.class)
                        .putExtra("id", YeWuBaseUtil.getInstance().getUserInfo().id));
            }
        });
        isTodayPopupWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        isTodayPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        isTodayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * Sets the window alpha: 1 is fully opaque and lower values dim everything behind a popup. The
     * invitation and newcomer popups use this method, while the other popups call Utils.beijing.
     */
    public void beijing(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Only the first event of a back press, with repeat count 0, is handled, so holding the key
     * does not count as a second press. The event is consumed, so the activity is never finished
     * by back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at 10,000 ms shows the hint and stores 10,000; a press at 11,500 (1,500 ms
     * later) opens the home screen; a press at 12,500 instead (2,500 ms later) only shows the hint
     * again and stores the new time.
     */
    private void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Utils.showToast(this, "再按一次返回桌面");
            mExitTime = System.currentTimeMillis();
        } else {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }

    }

    /**
     * Opens the screen for the two known view ids; a click from any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.F_Recommended_prize:
                startActivity(new Intent(MenuActivity.this, Recommended_prizeActivity.class));
                break;
            case R.id.F_tenants:
                startActivity(new Intent(MenuActivity.this, Launch_event_Activity.class));
                break;
        }
    }

    /**
     * 开启音乐播放服务,绑定成功后把控制器交给{@link MusicFloatBoxView}
     */
    private void startService() {
        // Starting the service before binding keeps it alive after unbindService; only stopService
        // in onDestroy ends it.
        Intent intent = new Intent(this, MusicBindService.class);
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * The binder is cast to MusicBindService.MusicController and handed to the MusicFloatBoxView
     * singleton, so the service must return that binder type. Listeners are told only after the
     * controller is set, so they can use it at once.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (null != service) {
            MusicFloatBoxView.getInstance().setMusicController((MusicBindService.MusicController) service);
            //通知音乐服务已启动
            EventBus.getDefault().post(new MusicOnLineCourseEvent("MusicBindServiceStartSuccess", ""));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        YeWuBaseUtil.getInstance().Loge("onServiceDisconnected");
    }

    /**
     * Unregisters the notification receiver, clears the saved music resume position and stops the
     * music service so that it does not outlive the main screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
        //对音乐续播记录进行归零
        MyTools.putSharePre(MyApplication.instance, "USER_DATE", "playTime", "");
        stopService(new Intent(this, MusicBindService.class));
    }

    /**
     * "startOnLineCoursePlayService" starts and binds the music service, and
     * "stopOnLineCoursePlayService" unbinds it without stopping it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicOnLineCourseEvent event) {
        if ("startOnLineCoursePlayService".equals(event.type)) {
            startService();
        } else if ("stopOnLineCoursePlayService".equals(event.type)) {
            // Android throws IllegalArgumentException when unbinding a connection that is not
            // bound, so a stop event must only follow a start event.
            unbindService(this);
        }
    }

    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meun;
    }


    /**
     * Every action is chosen by the "result" extra, and an intent without extras is ignored.
     * "studySave" uploads a study record; the op_ values drive the music controller or bring the
     * app forward.
     */
    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null) {
                return;
            }
            String actionFlag = intent.getStringExtra("result");
            // Every field is read as a String extra, and an absent one is sent as null. The upload
            // is fire-and-forget: its success callback does nothing and failures are not reported.
            if ("studySave".equals(actionFlag)) {
                String name = intent.getExtras().getString("name");
                String sceId = intent.getExtras().getString("sceId");
                String seriesId = intent.getExtras().getString("seriesId");
                String seriesDetailId = intent.getExtras().getString("seriesDetailId");
                String time = intent.getExtras().getString("time");
                String extDown = intent.getExtras().getString("extDown");
                String courseProgress = intent.getExtras().getString("courseProgress");//单课进度
                String allCourseProgress = intent.getExtras().getString("allCourseProgress");//全课进度
                Utils.loge("video提交完成" + time + "分钟");
                //记录学习记录
                OkGo.<String>post(AllUrl.DEBUG + "/amb_serise/save_serise_log")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("seriesName", name)
                        .params("totalTime", time)
                        .params("extDown", extDown)
                        .params("courseProgress", courseProgress)
                        .params("allCourseProgress", allCourseProgress)
                        .params("seriesDetailId", seriesDetailId)
                        .params("seriesId", seriesId)
                        .params("sceId", sceId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String resultData, Call call, Response response) {
                            }
                        });
            }
            // Before onServiceConnected the controller is null, so the player commands below are
            // skipped rather than throwing; "studySave" also reaches this check but matches none
            // of them.
            if (MusicFloatBoxView.getInstance().getMusicController() == null) {
                return;
            }
            if ("op_next".equals(actionFlag)) {
                YeWuBaseUtil.getInstance().Loge("op_next");
                MusicFloatBoxView.getInstance().getMusicController().nextMusic();
            } else if ("op_play_and_pause".equals(actionFlag)) {
                YeWuBaseUtil.getInstance().Loge("op_play_and_pause");
                // A single notification button toggles between pause and play according to the
                // controller's current playing state.
                if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
                    MusicFloatBoxView.getInstance().getMusicController().pause();
                } else {
                    MusicFloatBoxView.getInstance().getMusicController().play();
                }
            } else if ("op_previous".equals(actionFlag)) {
                YeWuBaseUtil.getInstance().Loge("op_previous");
                MusicFloatBoxView.getInstance().getMusicController().previousMusic();
            } else if ("op_close_notification".equals(actionFlag)) {
                YeWuBaseUtil.getInstance().Loge("op_close_notification");
                MusicFloatBoxView.getInstance().stopMusic();
            } else if ("op_RunningForeground".equals(actionFlag)) {
                // Brings the app's task back to the front when it is not already in the
                // foreground.
                setTopApp(mContext);
            }
        }
    }

    /**
     * Handles the result of a ZXing scan started elsewhere through IntentIntegrator.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not ZXing's, and the
        // contents are null when the user cancels the scan; both cases are ignored.
        if (scanResult != null && scanResult.getContents() != null) {
            // handle scan result
            String content = scanResult.getContents();
            if (content.contains("qr.example")) {
                inspectTicket(content);
            } else {
                Utils.showToast(mContext, "无效的二维码");
            }
        }
    }

    /**
     * Expects the marker substring before '?' and "code,type" after it. For "<marker
     * path>?AB12,sce", temp[1] is "AB12,sce", so strings is {"AB12","sce"}. Type "sce" joins a
     * scene, "active" validates an activity ticket, and any other non-empty type joins a team.
     */
    private void inspectTicket(String url) {
        if (Utils.isNullAndEmpty(url)) {
            Utils.showToast(mContext, "扫描失败，请稍后重试");
            return;
        }

        // split("\\?") always gives temp[0]; the length check below makes sure a query part exists
        // before temp[1] is read.
        final String[] temp = url.split("\\?");
        if (temp[0].contains("qr.example") && temp.length >= 2) {
            final String[] strings = temp[1].split(",");
            // A missing comma or an empty type toasts a failed join without any request.
            if (strings.length >= 2 && !Utils.isNullAndEmpty(strings[1])) {
                if ("sce".equals(strings[1])) {
                    //加入场景的url
                    OkGo.<String>post(AllUrl.HOME_PAGE_JOIN_MY_SCE_URL)
                            .params("lnvitationCode", strings[0])
                            .params("type", "sce")
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String resultData, Call call, Response response) {
                                    if (resultData != null) {
                                        try {
                                            JSONObject object = new JSONObject(resultData);
                                            // Code "2000" means the join succeeded and the new
                                            // scene's id, name and image are stored first. "3078"
                                            // means the user already holds a card and is asked
                                            // whether to replace it, and any other code shows the
                                            // server's message.
                                            if ("2000".equals(object.getString("code"))) {
                                                // A user with no scene yet is sent to
                                                // PerfectInfoActivity with request code 0x301 (769)
                                                // to fill in their profile; the invitation popup is
                                                // shown only on the branch below.
                                                if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
                                                    YeWuBaseUtil.getInstance().updateSceInfo(object.getJSONObject("data").getString("id"),
                                                            object.getJSONObject("data").getString("name"),
                                                            object.getJSONObject("data").getString("img"));
                                                    //说明用户没有场景,需要完善个人信息
                                                    startActivityForResult(new Intent(mContext, PerfectInfoActivity.class)
                                                                    .putExtra("name", object.getJSONObject("data").getString("name"))
                                                                    .putExtra("sceCount", object.getJSONObject("data").getString("sceCount"))
                                                                    .putExtra("img", object.getJSONObject("data").getString("img"))
                                                                    .putExtra("code", strings[0])
                                                            , 0x301);
                                                } else {
                                                    YeWuBaseUtil.getInstance().updateSceInfo(object.getJSONObject("data").getString("id"),
                                                            object.getJSONObject("data").getString("name"),
                                                            object.getJSONObject("data").getString("img"));
                                                    //已经有场景
                                                    Utils.showToast(mContext, "加入场景成功");
                                                    joinSceSuccess(object.getJSONObject("data").getString("id"));
                                                    // The popup waits 1 second, then goes through
                                                    // setPopupWindow, so the join-limit check still
                                                    // applies.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            try {
                                                                setPopupWindow(mRdGroup,
                                                                        object.getJSONObject("data").getString("name"),
                                                                        object.getJSONObject("data").getString("sceCount") + "",
                                                                        object.getJSONObject("data").getString("img"),
                                                                        strings[0]);
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 1000);
                                                }
                                            } else if ("3078".equals(object.getString("code"))) {
                                                //提示,当前已经存在一个服务卡,是否更换
                                                Utils.showNormalDialog(mContext, "您当前已有服务卡，是否替换", "取消", "确定", new CurrencyDialogCallBack() {
                                                    @Override
                                                    public void confirm() {
                                                        // Confirming sends the same invitation code to the
                                                        // replace endpoint. On "2000" the home page is told
                                                        // to refresh, and the server's message is toasted
                                                        // whatever the code.
                                                        OkGo.<String>post(AllUrl.DEBUG + "/sce/vat_sce_code_again")
                                                                .params("lnvitationCode", strings[0])
                                                                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                                                .execute(new StringCallback() {
                                                                    @Override
                                                                    public void onSuccess(String resultData, Call call, Response response) {
                                                                        try {
                                                                            JSONObject jsonObject1 = new JSONObject(resultData);
                                                                            if ("2000".equals(jsonObject1.getString("code"))) {
                                                                                joinSceSuccess("");
                                                                            }
                                                                            Utils.showToast(mContext, jsonObject1.getString("message"));

                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void close() {
                                                    }
                                                });
                                            } else {
                                                Utils.showToast(mContext, object.getString("message"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                } else if ("active".equals(strings[1])) {
                    // Only the code part is passed; the seller or manager checks happen in
                    // activeInspectTicket.
                    activeInspectTicket(strings[0]);
                } else {
                    //加入团队成功之后同样需要刷新首页接口
                    if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
                        // needPerfectInfo is true when the user has no scene id yet, which sends
                        // them to the profile screen after a successful join.
                        joinTeam(true, strings[0], strings[1]);
                    } else {
                        joinTeam(false, strings[0], strings[1]);
                    }
                }
            } else {
                Utils.showToast(mContext, "加入失败");
            }
        } else {
            Utils.showToast(mContext, "扫描失败，此码无效");
        }

    }


    /**
     * Allows a ticket check in two steps: if validate_seller answers "2000" the ticket is checked
     * at once. Otherwise ext_manage_sce must report isExtManage true; if it is false or null the
     * user is told they have no permission.
     */
    private void activeInspectTicket(final String code) {
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_seller/validate_seller")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resultData, Call call, Response response) {
                        if (resultData != null) {
                            try {
                                JSONObject object = new JSONObject(resultData);
                                if ("2000".equals(object.getString("code"))) {
                                    inspect(code);
                                } else {
                                    // A fallback reply without code "2000" or without data shows
                                    // nothing at all.
                                    OkGo.<String>post(AllUrl.DEBUG + "/user_center/ext_manage_sce")
                                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String resultData, Call call, Response response) {
                                                    IsSceManageBean bean = new Gson().fromJson(resultData, IsSceManageBean.class);
                                                    if ("2000".equals(bean.getCode()) && bean.getData() != null) {
                                                        if (bean.getData().isExtManage() != null && bean.getData().isExtManage()) {
                                                            inspect(code);
                                                        } else {
                                                            Utils.showToast(mContext, "您还不是管理者，没有权限");
                                                        }
                                                    }
                                                }
                                            });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the scanned code as orderId. On "2000" it opens CodeDetailActivity with the same code
     * as "id"; any other code toasts that the ticket is already used or invalid.
     */
    private void inspect(final String code) {
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active_v202/scanning")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("orderId", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resultData, Call call, Response response) {
                        if (resultData != null) {
                            try {
                                JSONObject object = new JSONObject(resultData);
                                if ("2000".equals(object.getString("code"))) {
                                    //扫描成功,进入二维码详情界面
                                    Utils.showToast(mContext, "扫描成功");
                                    startActivity(new Intent(mContext, CodeDetailActivity.class)
                                            .putExtra("id", code));
                                } else {
                                    Utils.showToast(mContext, "已验证或二维码有误");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Joins with the scanned code and type, in the same flow as the "sce" branch of inspectTicket,
     * but here needPerfectInfo is chosen by the caller and the invitation popup also depends on
     * extJoin.
     */
    private void joinTeam(final boolean needPerfectInfo, final String code, String type) {
        OkGo.<String>post(AllUrl.HOME_PAGE_JOIN_MY_SCE_URL)
                .params("lnvitationCode", code)
                .params("type", type)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String resultData, Call call, Response response) {
                        if (resultData != null) {
                            try {
                                final JSONObject object = new JSONObject(resultData);
                                if ("2000".equals(object.getString("code"))) {
                                    YeWuBaseUtil.getInstance().updateSceInfo(object.getJSONObject("data").getString("id"),
                                            object.getJSONObject("data").getString("name"),
                                            object.getJSONObject("data").getString("img"));
                                    if (needPerfectInfo) {
                                        Utils.showToast(mContext, "服务卡激活成功");
                                        //需要跳去完善个人信息
                                        startActivityForResult(new Intent(mContext, PerfectInfoActivity.class)
                                                        .putExtra("name", object.getJSONObject("data").getString("name"))
                                                        .putExtra("sceCount", object.getJSONObject("data").getString("sceCount"))
                                                        .putExtra("img", object.getJSONObject("data").getString("img"))
                                                        .putExtra("code", code)
                                                , 0x301);
                                    } else {
                                        Utils.showToast(mContext, "服务卡激活成功");
                                        joinSceSuccess(object.getJSONObject("data").getString("id"));

                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                try {
                                                    // getString turns a JSON boolean into text, so
                                                    // {"extJoin":true} gives "true" and no popup is
                                                    // shown, while false or any other value shows it. A
                                                    // missing extJoin throws JSONException, which is
                                                    // caught here, so nothing is shown.
                                                    if (!"true".equals(object.getJSONObject("data").getString("extJoin"))) {
                                                        setPopupWindow(mRdGroup,
                                                                object.getJSONObject("data").getString("name"),
                                                                object.getJSONObject("data").getString("sceCount") + "",
                                                                object.getJSONObject("data").getString("img"),
                                                                code);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 1000);

                                    }
                                } else if ("3078".equals(object.getString("code"))) {
                                    //提示,当前已经存在一个服务卡,是否更换
                                    Utils.showNormalDialog(mContext, "您当前已有服务卡，是否替换", "取消", "确定", new CurrencyDialogCallBack() {
                                        @Override
                                        public void confirm() {
                                            // The same replace request as the scene branch of
                                            // inspectTicket, with this team's code.
                                            OkGo.<String>post(AllUrl.DEBUG + "/sce/vat_sce_code_again")
                                                    .params("lnvitationCode", code)
                                                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(String resultData, Call call, Response response) {
                                                            try {
                                                                JSONObject jsonObject1 = new JSONObject(resultData);
                                                                if ("2000".equals(jsonObject1.getString("code"))) {
                                                                    joinSceSuccess("");
                                                                }
                                                                Utils.showToast(mContext, jsonObject1.getString("message"));

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void close() {
                                        }
                                    });
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts the refresh event; onMessageEvent in this class also receives it and updates the Me
     * tab label.
     */
    private void joinSceSuccess(String sceId) {
        //通知首页刷新场景信息
        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
    }


    /**
     * Full-screen newcomer popup: the start image dismisses it and opens NewManBaoActivity, and
     * the close image only dismisses it. It dims to 0.3 with this class's beijing.
     */
    private void setNewManPopupWindow(View view) {
        View dialogView = LayoutInflater.from(MenuActivity.this).inflate(R.layout.pop_view_new_man, null);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_img_delete);
        ImageView ivStart = (ImageView) dialogView.findViewById(R.id.iv_img);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewManPopupWindow.dismiss();
                startActivity(new Intent(MenuActivity.this, NewManBaoActivity.class));
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNewManPopupWindow.dismiss();
            }
        });
        mNewManPopupWindow = new PopupWindow(dialogView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mNewManPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        mNewManPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNewManPopupWindow.dismiss();
                beijing(1f);
            }
        });
        beijing(0.3f);
    }
}
