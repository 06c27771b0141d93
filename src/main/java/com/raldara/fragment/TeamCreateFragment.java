/*
 * Shows the user's team page in a BridgeWebView and keeps it tied to the current scene. updateData
 * either loads the page without a scene or calls setCurrentSce. setCurrentSce fetches the user's
 * scenes, takes the one marked pitchOn "1", and builds the page URL from userId, sceId, a one-shot
 * banner id and the Base64 scene name. The title opens a popup list where a scene can be switched
 * to or left; each of those paths ends in changeSceId or updateData, so the page reloads. The page
 * calls back through the "android" bridge object to show toasts, open screens and fill the share
 * fields that shareClickListener reads later. EventBus events, a shared-preference flag and a
 * broadcast trigger reloads or a JavaScript report call.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.JoinTeamActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.SaoYiSaoActivity;
import com.raldara.activity.ShareYaoQingFriendActivity;
import com.raldara.bean.HomeMySceBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@BindEventBus
public class TeamCreateFragment extends BaseFragment {
    @BindView(R.id.bridge_web_view_new)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_img_sao_sao)
    ImageView mIvImgSaoSao;
    @BindView(R.id.rl_layout_top_menu)
    RelativeLayout mRlLayoutTopMenu;
    /**
     * Read again from the stored user info on each updateData and on each matching event, and sent
     * with every page URL and every scene request.
     */
    private String userId;
    private Context mContext;
    /**
     * imageUrl, title, shareurl and text stay null until the page calls shareInfo; each share
     * target in shareClickListener reads them at click time.
     */
    private String imageUrl;
    private String title;
    private String shareurl;
    private String text;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Scene list from the last successful my_sce call; setPopupWindow hands it to mySceAdapter,
     * and leaving the current scene removes entries from it directly.
     */
    private List<HomeMySceBean.DataEntity> mHomeMySceBeanList;
    private PopupWindow mPopupWindow;
    /**
     * Position of the current scene in mHomeMySceBeanList; convert compares it with each row's
     * adapter position to decide which row is highlighted.
     */
    private int index;
    private ShareUrlDiaog shareDiaog;
    @BindView(R.id.iv_img_notify)
    ImageView mIvImgNotify;
    /**
     * Handlers for the share dialog opened from the icon listener set in shareInfo; the four share
     * targets pass the same title, link, text and image, and report their outcome through
     * platformActionListener.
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

        // Only shows a toast; nothing is written to storage here.
        @Override
        public void saveToPhone() {
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * Turns the outcome of any ShareUtils call above into a toast: complete, error or cancel.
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
     * Current scene id and name: setCurrentSce sets them from the marked entry, setSceFail resets
     * them to empty strings, and shareInfo builds its share link from sceId.
     */
    private String sceId;
    private String sceName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_creat;
    }

    /**
     * mContext is set here and used by every later method, including onResume and onDestroy.
     */
    @Override
    protected void initView() {
        mContext = getActivity();
        // Starts the statistics session under the same label that onDestroy ends with
        // Utils.TongJiEnd.
        Utils.TongJiBegin(mContext, "专题");
        mIvImgNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning needs a logged-in user; isNotLogin decides, and the scan is skipped
                // when it returns true.
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                    return;
                }
                // The integrator is built on the host activity, so the scan result goes back to
                // that activity; SaoYiSaoActivity is the capture screen and rotation is left free.
                IntentIntegrator scanIntegrator = new IntentIntegrator(TeamCreateFragment.this.getActivity());
                scanIntegrator.setOrientationLocked(false);
                scanIntegrator.setCaptureActivity(SaoYiSaoActivity.class);
                scanIntegrator.initiateScan();
            }
        });
    }

    @Override
    protected void initData() {
        updateData();
    }

    /**
     * Another screen can set the sce_update preference to "true"; the page then reloads once, and
     * the flag goes back to "false" so later resumes skip the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("true".equals(MyTools.getSharePreStr(mContext, "USER_DATE", "sce_update"))) {
            initData();
            MyTools.putSharePre(mContext, "USER_DATE", "sce_update", "false");
        }
    }

    /**
     * When Utils.isNullAndEmpty(userId) holds, the page loads without a scene, and the title
     * arrow, title click and share icon are cleared. Otherwise the scene list is fetched first and
     * the page loads from its callback.
     */
    private void updateData() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        if (Utils.isNullAndEmpty(userId)) {
            Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId + "&sceId=" + sceId+"&sceName="+setEncryption(sceName), mProgressBar);
            // Registered again after each load under the same name "android", which replaces the
            // earlier object of that name.
            mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvTitle.setText("万心社");
            mTvTitle.setOnClickListener(null);
            mIvImgSaoSao.setVisibility(View.GONE);
        } else {
            setCurrentSce();
        }


    }

    /**
     * The loop does not stop at the first match, so if two entries were marked the later one wins.
     * For example, with entries A (pitchOn "0") and B (pitchOn "1"), index becomes 1 and the
     * title, sceId and sceName come from B. If no entry is marked, index, sceId and sceName keep
     * their earlier values.
     */
    private void setCurrentSce() {
        AllModel.getInstance().my_sce(mContext, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                HomeMySceBean mHomeMySceBean = (new Gson()).fromJson(result, HomeMySceBean.class);
                if (mHomeMySceBean.getData() != null && mHomeMySceBean.getData().size() > 0) {
                    mHomeMySceBeanList = new ArrayList<>();
                    mHomeMySceBeanList.addAll(mHomeMySceBean.getData());
                    for (int i = 0; i < mHomeMySceBeanList.size(); i++) {
                        if ("1".equals(mHomeMySceBeanList.get(i).pitchOn)) {
                            index = i;
                            mTvTitle.setText(mHomeMySceBeanList.get(i).getSceName());

                            sceId = mHomeMySceBeanList.get(i).getSceId();
                            sceName = mHomeMySceBeanList.get(i).getSceName();

                            YeWuBaseUtil.getInstance().updateSceInfo(sceId, sceName, mHomeMySceBeanList.get(i).getImg());
                        }
                    }
                    // The down arrow marks the title as a drop-down; the title's click swaps in
                    // the up arrow, and the popup's dismiss listener restores the down arrow.
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom_red), null);
                    // The banner id saved under sce_bannerId is appended to this load and then
                    // cleared, so later reloads send an empty appBannerId.
                    Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId+"&sceId="+sceId+"&appBannerId="+MyTools.getSharePreStr(mContext,"USER_DATE","sce_bannerId")+"&sceName="+setEncryption(sceName), mProgressBar);
                    Utils.loge(AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId+"&sceId="+sceId+"&appBannerId="+MyTools.getSharePreStr(mContext,"USER_DATE","sce_bannerId")+"&sceName="+setEncryption(sceName));
                    MyTools.putSharePre(mContext,"USER_DATE","sce_bannerId","");

                    mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
                    mTvTitle.setSelected(true);
                    mTvTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_top_red), null);
                            setPopupWindow(mRlLayoutTopMenu);
                        }
                    });
                    mIvImgSaoSao.setVisibility(View.VISIBLE);
                } else {
                    // An empty or missing scene list is handled the same way as a failed request.
                    setSceFail();
                }
            }

            @Override
            public void error(String error_code, String message) {
                setSceFail();
            }
        });
    }

    /**
     * Clears the current scene, so setEncryption returns an empty string and the URL ends in
     * sceId=&sceName=. It also removes the title drop-down and hides the share icon.
     */
    private void setSceFail() {
        sceId = "";
        sceName = "";
        mTvTitle.setText("万心社");
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId + "&sceId=" + sceId+"&sceName="+setEncryption(sceName), mProgressBar);
        Utils.loge(AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId + "&sceId=");
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mTvTitle.setText("万心社");
        mTvTitle.setOnClickListener(null);
        mIvImgSaoSao.setVisibility(View.GONE);
    }

    /**
     * Encodes the UTF-8 bytes of value as Base64 for the sceName query value; NO_WRAP keeps line
     * breaks out of the URL. For example, "ab" becomes "YWI=". When Utils.isNullAndEmpty(value)
     * holds, or the encoding throws, the result is an empty string.
     */
    public String setEncryption(String value) {
        if (!Utils.isNullAndEmpty(value)) {
            try {
                return Base64.encodeToString(value.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Exposed to page scripts as "android". WebView calls these methods on its own background
     * thread, so toastCheck and isOpenShare post their view changes to the UI thread first.
     */
    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void toastCheck(String name) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.showToast(mContext, name);
                }
            });
        }

        /**
         * The value "1" shows the share icon; any other value, including null, hides it.
         */
        @JavascriptInterface
        public void isOpenShare(String isOpenShare) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YeWuBaseUtil.getInstance().Loge("isOpenShare" + isOpenShare);
                    if ("1".equals(isOpenShare)) {
                        mIvImgSaoSao.setVisibility(View.VISIBLE);
                    } else {
                        mIvImgSaoSao.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void callUS() {
            Utils.callPhone(mContext, "400-0000-000");
        }

        @JavascriptInterface
        public void toLogin() {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

        @JavascriptInterface
        public void toJoinSce() {
            startActivity(new Intent(mContext, JoinTeamActivity.class));
        }

        /**
         * These open screens with the values passed by the page as extras; shareAnswer also adds
         * the current userId.
         */
        @JavascriptInterface
        public void goAnswer(String goAnswerUrl) {
            startActivity(new Intent(mContext, GoAnswerActivity.class).putExtra("goAnswerUrl", goAnswerUrl));
        }

        @JavascriptInterface
        public void inviteFriend(String bannerName, String teamCode) {
            startActivity(new Intent(mContext, ShareYaoQingFriendActivity.class).putExtra("bannerName", bannerName).putExtra("teamCode", teamCode));
        }

        /**
         * answerRank and popularRank open the same rank screen and differ only in the flag extra;
         * popularRank also records a statistics event.
         */
        @JavascriptInterface
        public void answerRank(String moreRank) {
            startActivity(new Intent(mContext, MoreRankActivity.class).putExtra("moreRank", moreRank).putExtra("flag", "answerRank"));
        }

        @JavascriptInterface
        public void popularRank(String moreRank) {
            Utils.tongJi(mContext, "专题总榜");
            startActivity(new Intent(mContext, MoreRankActivity.class).putExtra("moreRank", moreRank).putExtra("flag", "popularRank"));
        }

        @JavascriptInterface
        public void shareAnswer(String shareJson) {
            startActivity(new Intent(mContext, ShareTeamCreatActivity.class).putExtra("shareJson", shareJson).putExtra("userId", userId));
        }

        /**
         * The title joins the scene name from the stored user info (not the sceName field) with
         * bannerName. The link points to the share page for the current sceId, and the text shows
         * the start and end times. The icon's click listener is replaced on each call; an empty
         * bannerName makes it show a toast instead of the dialog.
         */
        @JavascriptInterface
        public void shareInfo(final String bannerName, String startTime, String endTime) {
            title = YeWuBaseUtil.getInstance().getUserInfo().sceName + "正在举办一个有趣的活动：" + bannerName;
            shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/myTeam.jsp?sceId=" + sceId;
            text = "活动时间：" + startTime + "-" + endTime;
            imageUrl = AllUrl.SHARE_LOGO_IMG;

            mIvImgSaoSao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isNullAndEmpty(bannerName)) {
                        Utils.showToast(mContext, "当前场景未购买活动");
                        return;
                    }
                    shareDiaog = new ShareUrlDiaog(mContext);
                    shareDiaog.builder().show();
                    shareDiaog.setShareClickListener(shareClickListener);
                }
            });
        }
    }

    /**
     * Runs on the main thread. Any of the three listed types reloads the user id and the page.
     * changeSceUpdateHomePageFragment, which this class posts itself, is not among them, so its
     * own posts do not come back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SceUpdateInfoEvent mSceUpdateInfoEvent) {
        if ("changeSceUpdateTeamCreateFragment".equals(mSceUpdateInfoEvent.type)
                || "homePageFragmentUpdateSceInfo".equals(mSceUpdateInfoEvent.type)
                || "updateTeamCreat".equals(mSceUpdateInfoEvent.type)) {
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            updateData();
        }
    }

    /**
     * Tells the server which scene is now current. Only on success is the home-page event posted
     * and updateData called, so the reload takes the newly marked entry from a fresh my_sce
     * result. No error handler is given here.
     */
    private void changeSceId(String id) {
        OkGo.<String>post(AllUrl.HOME_PAGE_CHANGE_MY_SCE_URL)
                .params("sceId", id)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        EventBus.getDefault().post(new SceUpdateInfoEvent("changeSceUpdateHomePageFragment", ""));
                        updateData();
                    }
                });
    }

    /**
     * 当前选中的场景
     */
    private void setIndex(int index) {
        // Every row is redrawn so the highlight moves to the new position.
        this.index = index;
        mySceAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new full-screen, focusable popup on each call, shown at the window origin with the
     * given view as anchor, and lists mHomeMySceBeanList through the shared mySceAdapter. The edit
     * button toggles sceDeleteFlag and redraws the rows so their delete icons appear or disappear.
     */
    private void setPopupWindow(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_change_scene, null);
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sceDeleteFlag) {
                    sceDeleteFlag = false;
                    mySceAdapter.notifyDataSetChanged();
                    tv_delete.setText("编辑");
                } else {
                    tv_delete.setText("完成");
                    tv_delete.setTextColor(getResources().getColor(R.color.app_color));
                    sceDeleteFlag = true;
                    mySceAdapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mySceAdapter);
        mySceAdapter.setNewData(mHomeMySceBeanList);
        RelativeLayout rl_join_new_team = (RelativeLayout) contentView.findViewById(R.id.rl_join_new_team);
        LinearLayout view_close = contentView.findViewById(R.id.view_close);
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        rl_join_new_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, JoinTeamActivity.class));
                mPopupWindow.dismiss();
            }
        });
        //创建PopupWindow,并设置大小
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        // However the popup closes, the down arrow comes back when scenes exist and edit mode
        // ends, so the next popup opens with delete icons hidden.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHomeMySceBeanList != null && mHomeMySceBeanList.size() > 0) {
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_shi_ti_jian_tou_bottom_red), null);
                }
                sceDeleteFlag = false;
            }
        });
    }

    /**
     * True while the popup is in edit mode; convert reads it for every row.
     */
    private boolean sceDeleteFlag = false;

    /**
     * Binds one popup row: the scene name, a delete icon while in edit mode, and the highlight
     * when the row's adapter position equals index.
     */
    private BaseQuickAdapter mySceAdapter = new BaseQuickAdapter<HomeMySceBean.DataEntity, BaseViewHolder>(R.layout.item_my_sce) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomeMySceBean.DataEntity item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            final ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
            if (sceDeleteFlag) {
                iv_img_delete.setVisibility(View.VISIBLE);
                iv_img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showNormalDialog(mContext, "确定退出该团体 " + item.getSceName() + " 吗？", "取消", "确定", new CurrencyDialogCallBack() {
                            @Override
                            public void confirm() {
                                //移除场景
                                OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/remove_sce_rel")
                                        .params("userId", userId)
                                        .params("sceId", item.getSceId())
                                        .execute(new StringCallback() {
                                            // The reply is ignored; the list below changes
                                            // straight away.
                                            @Override
                                            public void onSuccess(String body, Call call, Response response) {
                                            }
                                        });
                                // If the removed scene is the current one, it is taken out of the
                                // list. The first remaining scene then becomes current through
                                // changeSceId; if none remain, the scene info is cleared and the
                                // page reloads without a scene. A scene that is not current is
                                // only removed through the adapter.
                                if (sceId.equals(item.getSceId())) {
                                    mHomeMySceBeanList.remove(helper.getAdapterPosition());
                                    Utils.loge(mHomeMySceBeanList.size() + "==mHomeMySceBeanList");
                                    if (mHomeMySceBeanList != null && mHomeMySceBeanList.size() > 0) {
                                        // Example: leaving the current scene at position 2 of
                                        // three leaves two entries; entry 0 becomes current and
                                        // highlighted, and the server is told so.
                                        setIndex(0);
                                        mTvTitle.setText(mHomeMySceBeanList.get(0).getSceName());
                                        YeWuBaseUtil.getInstance().updateSceInfo(mHomeMySceBeanList.get(0).getSceId(), mHomeMySceBeanList.get(0).getSceName(), mHomeMySceBeanList.get(0).getImg());
                                        changeSceId(mHomeMySceBeanList.get(0).getSceId());
                                    } else if (mHomeMySceBeanList.size() == 0) {
                                        YeWuBaseUtil.getInstance().updateSceInfo("", "", "");
                                        mTvTitle.setText("万心社");
                                        EventBus.getDefault().post(new SceUpdateInfoEvent("changeSceUpdateHomePageFragment", ""));
                                        updateData();
                                    }
                                    mySceAdapter.notifyDataSetChanged();
                                } else
                                    mySceAdapter.remove(helper.getAdapterPosition());
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                });
            } else {
                iv_img_delete.setVisibility(View.GONE);
            }
            tv_name.setText(item.getSceName());
            // Switching loads the page at once with only userId and sceId. When changeSceId's
            // request succeeds, updateData loads it again with the banner id and encoded name as
            // well.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSceId(item.getSceId());
                    setIndex(helper.getAdapterPosition());
                    mTvTitle.setText(item.getSceName());
                    Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/myTeam.html?userId=" + userId + "&sceId=" + item.getSceId(), mProgressBar);
                    YeWuBaseUtil.getInstance().updateSceInfo(item.getSceId(), item.getSceName(), item.getImg());
                    mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
                    mPopupWindow.dismiss();
                }
            });
            // The current row gets the first background and the app text colour; every other row
            // gets the second background and the all_three colour.
            if (index == helper.getAdapterPosition()) {
                tv_name.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#20DA4547", 4));
                tv_name.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                tv_name.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#ffeeeeee", 4));
                tv_name.setTextColor(getResources().getColor(R.color.all_three));
            }
        }
    };

    /**
     * The receiver is registered on the host activity for the com.wanxinshe action. onDestroy
     * unregisters it through mContext, which initView set to that same activity.
     */
    @Override
    public void onAttach(Activity activity) {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wanxinshe");
        activity.registerReceiver(receiveBroadCast, intentFilter);
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        Utils.TongJiEnd(mContext, "专题");
        mContext.unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    /**
     * For a broadcast whose result extra is finishAnswer and whose ansLogId is not empty, it calls
     * the page's answerReport function with that id.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null)
                if ("finishAnswer".equals(intent.getExtras().getString("result"))) {
                    String ansLogId = intent.getExtras().getString("ansLogId");
                    if (!Utils.isNullAndEmpty(ansLogId)) {
                        // JSONObject.quote wraps the id in double quotes and escapes characters
                        // such as quotes and backslashes, so an id of 12"3 is passed as
                        // answerReport("12\"3").
                        Utils.loge("答完题广播" + ansLogId);
                        // quote the value so it stays a JS string literal
                        mBridgeWebView.loadUrl("javascript:answerReport(" + JSONObject.quote(ansLogId) + ")");
                    }
                }

        }
    }
}
