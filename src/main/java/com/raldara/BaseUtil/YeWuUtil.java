/*
 * Static helpers that bind list rows and screen views to app data. They format a read count, label
 * a consultation type with an icon, and check login through the user-info singleton. They also
 * load images through Glide, wire a delete button that only the comment's author sees, and set up
 * a pull-to-refresh header. Both delete helpers compare the row's author id with whatever id the
 * singleton holds when the row is bound. The refresh helper keeps its header views in listener
 * closures and resets them after a fixed delay on the main thread.
 */
package com.raldara.BaseUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldara.R;
import com.raldara.customview.SuperSwipeRefreshLayout;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.interfaceCallBack.PullRefreshCallBack;
import com.raldara.interfaceCallBack.ResultCallBack;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.NetworkUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;

/**
 * 与项目业务紧密关联的工具函数。
 */
public class YeWuUtil {
    /**
     * 阅读数显示：达到十万及以上显示为"10w+"，否则原样显示。
     */
    public static String readNum(Object obj) {
        String text = "";
        try {
            // Input that is not a plain integer throws here and falls to the catch, which returns
            // its text unchanged: "1.5", "abc", or null (which String.valueOf turns into "null").
            // For example, 123456 gives "10w+" and 99999 gives "99999".
            int i = Integer.parseInt(String.valueOf(obj));
            text = i + "";
            // text comes from an int, so it is never empty here; only the threshold decides the
            // branch.
            if (!Utils.isNullAndEmpty(text) && i >= 100000) {
                text = "10w+";
            } else {
                // The original text is returned rather than the parsed number, so "007" stays
                // "007" and "+12" stays "+12".
                text = String.valueOf(obj);
            }
        } catch (Exception e) {
            text = String.valueOf(obj);
        }
        return text;
    }

    /**
     * 咨询服务类型显示：服务类型"2"显示电话咨询及其图标，"3"显示视频咨询及其图标，"4"显示线下咨询且不带图标。
     */
    public static void showServiceType(TextView label, String serviceType) {
        // Any other value leaves the label and icon as the recycled row last had them.
        Drawable icon;
        if ("2".equals(serviceType)) {
            label.setText("电话咨询");
            icon = label.getResources().getDrawable(R.mipmap.icon_call_phone);
        } else if ("3".equals(serviceType)) {
            label.setText("视频咨询");
            icon = label.getResources().getDrawable(R.mipmap.icon_shi_pin);
        } else if ("4".equals(serviceType)) {
            label.setText("线下咨询");
            icon = null;
        } else {
            return;
        }
        if (icon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon would not appear.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
        // For "4" the icon is null, so this call also clears an icon left over from an earlier
        // bind of the same view.
        label.setCompoundDrawables(icon, null, null, null);
    }

    // 验证是否登录
    public static boolean isLogin(Context context) {
        // Login is judged only by whether the cached user id is null or empty.
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            return false;
        } else
            return true;
    }

    // 设置正方形图片
    public static void loadPic(Object obj, ImageView view) {
        // The application context ties the request to the app's lifetime rather than to an
        // activity's. A request can therefore outlive the screen that started it.
        Glide.with(MyApplication.instance).load(obj).apply(Utils.glideLoadApplyZhiJiao())
                .into(view);
    }

    // 设置圆形图片
    public static void loadPic(Object obj, CircleImageView view) {
        // Java picks this overload at compile time whenever the argument's static type is
        // CircleImageView; the request it builds is identical to the one above.
        Glide.with(MyApplication.instance).load(obj).apply(Utils.glideLoadApplyZhiJiao())
                .into(view);
    }

    /**
     * 删除自己的评论和留言。
     *
     * @param id       评论id(主键id)
     * @param userId   该评论的发表人id
     */
    public static void deletePingLun(final Context mContext, final String id, final String userId,
                                     final TextView view, final int position, final BaseQuickAdapter adapter) {
        // userId.equals throws NullPointerException if the row has no author id. Only the author's
        // rows show the button. Others are set to GONE, which also resets a recycled row that
        // earlier showed it.
        if (userId.equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row leaves the list before the request is sent, and neither callback
                    // does anything. The list therefore neither waits for nor reacts to the
                    // server's answer.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                    NetRequest.deleteMyPingLun(mContext, userId, id, new OkGoCallback() {

                        @Override
                        public void error(String error, String msg) {
                        }

                        @Override
                        public void success(String result) {
                        }
                    });
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 删除自己的评论和留言，确认后删除。
     *
     * @param id                评论id(主键id)
     * @param userId            该评论的发表人id
     * @param callBack          删除成功后的回调
     */
    public static void deletePingLun(final Context mContext, final String id, final String userId,
                                     final TextView view, final int position, final BaseQuickAdapter adapter,
                                     final ResultCallBack callBack) {
        if (userId.equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This overload deletes only after the dialog is confirmed and does not touch
                    // the adapter. Updating the list is left to callBack, which receives an empty
                    // string only when the request succeeds.
                    Utils.showNormalDialog(mContext, "确认删除评价？", "取消", "确认", new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                            NetRequest.deleteMyPingLun(mContext, userId, id, new OkGoCallback() {
                                @Override
                                public void success(String result) {
                                    callBack.success("");
                                }

                                @Override
                                public void error(String error, String msg) {
                                }
                            });
                        }

                        @Override
                        public void close() {

                        }
                    });
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 公共下拉刷新方法。
     */
    public static void SuperSwipeRefreshLayout(final Context mContext, final SuperSwipeRefreshLayout swipeRefreshLayout,
                                               final PullRefreshCallBack callBack) {
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);//设置下拉刷新区域背景色
        View header = LayoutInflater.from(mContext).inflate(R.layout.layout_head, null);//下拉刷新头部样式
        final ProgressBar pb_view = header.findViewById(R.id.pb_view);
        final TextView text_view = header.findViewById(R.id.text_view);
        text_view.setText("下拉刷新");
        final ImageView image_view = header.findViewById(R.id.image_view);
        image_view.setVisibility(View.VISIBLE);
        image_view.setImageResource(R.mipmap.down_arrow);
        // Starting state: arrow pointing down with "下拉刷新", spinner hidden. onPullEnable and
        // onRefresh switch between these parts.
        pb_view.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(header);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                text_view.setText("万心社正在刷新");
                image_view.setVisibility(View.GONE);
                pb_view.setVisibility(View.VISIBLE);
                // The caller's reload starts before the timer, which ends the spinner after a
                // fixed 2000 ms whether or not that reload has finished.
                callBack.pullRefresh();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延时结束刷新状态，无网络时提示
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // After the reset, the arrow stays hidden and the refreshing text stays
                        // until the next pull calls onPullEnable.
                        pb_view.setVisibility(View.GONE);
                        // Connectivity is checked only after the delay, and the toast appears only
                        // when no network is available.
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            Utils.showToast(mContext, "网络异常，请稍后重试");
                        }
                    }
                }, 2000);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                text_view.setText(enable ? "松开刷新" : "下拉刷新");
                image_view.setVisibility(View.VISIBLE);
                // The arrow turns 180° once the pull passes the release point, matching the "松开刷新"
                // text, and back to 0 below it.
                image_view.setRotation(enable ? 180 : 0);
            }
        });
    }
}
