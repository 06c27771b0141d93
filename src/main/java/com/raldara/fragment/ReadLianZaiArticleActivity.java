/*
 * Shows one chapter of a serialized article in a web view, and lets the user pick other chapters
 * or share the current one. onCreate binds the views, then initView reads the chapter id and loads
 * its page, then initData fetches the chapter list and wires the share button. The chapter list
 * lives in one adapter that every chapter popup reuses. Tapping a row updates title, zhangJieId
 * and shareurl and reloads the web view. The share listener reads those fields at click time, so
 * it shares the chapter that was last opened.
 */
package com.raldara.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.LianZaiArticleBean;
import com.raldara.contants.AllUrl;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReadLianZaiArticleActivity extends BaseActivity {


    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRight;

    TextView mTvLastArticle;
    TextView mTvNextArticle;
    TextView mTvLookList;
    TextView mTvReadCount;
    TextView mTvLikeCount;
    ProgressBar mProgressBar;
    BridgeWebView mBridgeWebView;


    private String title;
    private String shareurl;
    private String text;
    private String imageUrl;
    private Context mContext;
    private ShareUrlDiaog shareDiaog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_lian_zai);
        ButterKnife.bind(this);
        // initView must run before initData because it sets zhangJieId, which initData puts into
        // shareurl. In the reverse order the link would carry the empty default id.
        initView();
        initData();
    }

    private void initData() {
        getArticleList();
        title = getIntent().getStringExtra("title");
        // The share link carries both the series id (the articleId extra) and the chapter id. For
        // example, articleId=7 and id=12 give ...serializeArticleDetail.html?articleId=7&id=12.
        // The page loaded in the web view uses only id.
        shareurl = AllUrl.DEBUG+"/jsp/ffxl/webview/serializeArticleDetail.html?articleId="+getIntent().getStringExtra("articleId")+"&id="+zhangJieId;
        imageUrl = getIntent().getStringExtra("imageUrl");
        text = getIntent().getStringExtra("text");
        //右上角按钮
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and the listener is attached after show. Its
                // methods use whatever title, shareurl, text and imageUrl hold at that moment.
                shareDiaog = new ShareUrlDiaog(mContext);
                shareDiaog.builder()
                        .show();
                shareDiaog.setShareClickListener(shareClickListener);
            }
        });
    }

    /**
     * Holds the last chapter list received. It is null until the first successful fetch, and the
     * popup uses its size for the chapter count.
     */
    private List<LianZaiArticleBean.DataEntity> lianZaiList;
    /**
     * Fetches all chapters of the series named by the articleId extra, in the order given by
     * orderByPage ("asc" or "desc"). It runs once at start and again on every sort toggle in the
     * popup.
     */
    private void getArticleList() {
        String urlList = AllUrl.DEBUG + "/api_article/all_serial_article";
        OkGo.<String>post(urlList)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("id", getIntent().getStringExtra("articleId"))
                .params("orderByPage", orderByPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LianZaiArticleBean bean = new Gson().fromJson(s, LianZaiArticleBean.class);
                        // Only a success flag with a non-empty data list replaces the adapter's
                        // rows. An empty list resets lianZaiList but leaves the rows already in
                        // the adapter untouched.
                        if (bean.isSuccess()){
                            if (bean.getData()!=null&&bean.getData().size()>0){
                                lianZaiList = new ArrayList<>();
                                lianZaiList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(lianZaiList);
                            }else {
                                lianZaiList = new ArrayList<>();
                            }
                        }
                    }
                });
    }

    /**
     * Each entry forwards to ShareUtils with the current fields and passes platformActionListener,
     * so the result comes back as a toast.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener= new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            //分享给微信好友
            ShareUtils.shareWechat(title,shareurl,text,imageUrl,platformActionListener);
        }

        @Override
        public void sharePyq() {
            //分享朋友圈
            ShareUtils.sharepyq(title,shareurl,text,imageUrl,platformActionListener);
        }

        @Override
        public void shareQQ() {
            //分享QQ
            ShareUtils.shareQQ(title,shareurl,text,imageUrl,platformActionListener);
        }

        @Override
        public void shareQzone() {
            //分享Qzone
            ShareUtils.shareQQzone(title,shareurl,text,imageUrl,platformActionListener);
        }

        // Copies shareurl to the clipboard instead of sending it anywhere, then confirms with a
        // toast.
        @Override
        public void saveToPhone() {
            //复制链接 shareurl
            ShareUtils.copyUrl(shareurl,mContext);
            Utils.showToast(mContext,"复制成功");
        }
    };


    /**
     * Turns each share result (complete, error or cancel) into a short toast on mContext.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i,
                               HashMap<String, Object> stringObjectHashMap) {
            //分享成功
            Utils.showToast(mContext,"分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext,"分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //分享取消
            Utils.showToast(mContext,"分享取消");
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the statistics session that TongJiBegin opened in initView, using the same label
        // string.
        Utils.TongJiEnd(mContext,"连载文章详情页");
        super.onDestroy();

    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // mContext is set here first. The listeners, toasts and popup all read it, so initView
        // must run before any of them.
        mContext = this;
        //页面统计
        Utils.TongJiBegin(mContext,"连载文章详情页");
        // zhangJieId starts as the "id" extra. It selects the page loaded below and changes later
        // when a chapter row is tapped.
        zhangJieId = getIntent().getStringExtra("id");
        mTvCenter.setText("连载文章详情");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        //加载网页
        Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/serializeArticleDetail.html?id="+zhangJieId, mProgressBar);
        //添加js方法供js调用
        mBridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
    }

    private class AndroidAndJSInterface {

        @JavascriptInterface
        public void toastCheck(final String message) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Utils.showToast(mContext,message);
                }
            });
        }
    }

    /**
     * Receives clicks forwarded by the view binding. The left header icon closes the activity, and
     * the list label opens the chapter popup.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_look_list:
                setPopupWindow(view);
                break;
        }
    }

    private PopupWindow mPopupWindow;
    /**
     * Sort order sent to the server, toggled between "asc" and "desc" by the popup's sort label.
     */
    private String orderByPage = "asc";
    private String zhangJieId = "";
    /**
     * Builds a fresh full-screen popup on each call from pop_view_lian_zai_list. The popup hosts a
     * new RecyclerView on the shared mBaseQuickAdapter, so rows loaded earlier appear at once.
     */
    private void setPopupWindow(View view) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_lian_zai_list, null);

        final TextView tv_article_count = inflate.findViewById(R.id.tv_article_count);
        final TextView tv_sort = inflate.findViewById(R.id.tv_sort);
        TextView tv_close = inflate.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the order and refetches. When the response arrives, the adapter rows
                // update in place while the popup stays open.
                if ("asc".equals(orderByPage)){
                    //切换降序
                    orderByPage = "desc";
                    getArticleList();
                }else {
                    //默认为升序
                    orderByPage = "asc";
                    getArticleList();
                }
            }
        });
        RecyclerView mRecyclerView = inflate.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The count comes from the list as it is when the popup opens. For example, 15 chapters
        // show 已更新15章, and a null or empty list shows 0.
        if (lianZaiList != null && lianZaiList.size() > 0) {
            tv_article_count.setText("已更新" + lianZaiList.size() + "章");
        } else {
            tv_article_count.setText("已更新0章");
        }
        // The true flag makes the popup focusable so it receives touches and the back key.
        // MATCH_PARENT on both axes makes it cover the screen.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //设置popup的关闭监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext,1f);
            }
        });
        // Utils.beijing is called with 0.3f when the popup opens and with 1f from the dismiss
        // listener, so closing the popup by any route restores it.
        Utils.beijing(mContext,0.3f);
    }

    /**
     * A single adapter shared by the list fetch and every popup. It is created along with the
     * field, so it exists before onCreate reaches getArticleList.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<LianZaiArticleBean.DataEntity, BaseViewHolder>(R.layout.item_lian_zai_article_list) {
        @Override
        protected void convert(BaseViewHolder helper, final LianZaiArticleBean.DataEntity item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_date = helper.getView(R.id.tv_date);

            //赋值
            tv_title.setText(item.getTitle());
            tv_date.setText("更新时间："+item.getPushDate());

            //点击事件
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    title = item.getTitle();
                    zhangJieId = item.getId();
                    shareurl = AllUrl.DEBUG+"/jsp/ffxl/webview/serializeArticleDetail.html?articleId="+getIntent().getStringExtra("articleId")+"&id="+zhangJieId;
                    mPopupWindow.dismiss();
                    //重新加载数据
                    Utils.loadUrlByWebView(mBridgeWebView, AllUrl.DEBUG + "/jsp/ffxl/webview/serializeArticleDetail.html?id="+zhangJieId, mProgressBar);
                }
            });
        }
    };
}
