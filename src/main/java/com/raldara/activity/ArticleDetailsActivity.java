/*
 * Shows one article: its title, read count, date and HTML body, a like toggle, sharing, a list of
 * counselors and, for serial articles, links to the previous and next parts plus a grid of every
 * part. initView reads articleId from the Intent and fires two POSTs to the same detail endpoint.
 * One fills the counselor list. The other fills the article views and builds the serial
 * navigation. Previous, next, the grid and the popup's dismissal all work the same way: they
 * change the shared articleId field and call getArticleDetails again, which redraws the page in
 * place. Liking requires a logged-in userId, and a login result re-enters the like click.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.adapter.SearchConsultantListAdapter;
import com.raldara.bean.ArticleDetailsBean;
import com.raldara.bean.ArticleDetailsListBean;
import com.raldara.bean.ArticleListBean;
import com.raldara.bean.LianZaiLookAllBean;
import com.raldara.bean.MainConsultantListBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.My_ListView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯文章详情
 */
public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views are bound once in initView; the network callbacks and click handlers below assume they
     * are non-null.
     */
    private LinearLayout header_left;
    private ImageView iv_header_right;

    private View ic_article_details;
    private My_ListView my_lv_order;
    private BridgeWebView tv_article_details_content;
    private TextView tv_article_details_title, tv_article_details_time;//标题
    private LinearLayout ll_article_love, ll_detail_layout;
    private ImageView iv_article_love;
    private TextView tv_article_love; //喜欢
    private RelativeLayout rl_article_buttom;//底部
    private TextView header_center;

    private Context mContext;
    private ArticleDetailsBean articleDetailsBean;

    private SearchConsultantListAdapter mAdapter;

    /**
     * Local like state. It is seeded from the server's isArticleSupport on each detail load and
     * flipped on every tap before addLove is sent.
     */
    private boolean isLove;
    /**
     * The article currently shown. It is reassigned by previous/next clicks and grid selection,
     * then read by getArticleDetails, addLove and the share URL.
     */
    private String articleId = "";
    Intent mIntent;
    //底部咨询师数据
    private List<MainConsultantListBean> mItemBeen;
    /**
     * A new dialog is built on every share tap; the field keeps only the latest one.
     */
    private ShareUrlDiaog shareDiaog;
    /**
     * An empty or "0" value is treated as logged out by the like handler; onActivityResult
     * refreshes it after a login.
     */
    String userId = "";
    private ArticleListBean mArticleBean;
    private String articleType;//文章类型
    private TextView tv_read_count;//阅读记录
    /**
     * title, shareurl, imageUrl and text are filled by the share click just before the dialog
     * opens, and read later by shareClickListener.
     */
    private String title;
    private String shareurl;
    private String imageUrl;
    private String text;
    /**
     * Created during construction on the main thread, so the Runnables posted from network
     * callbacks run there and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * 分享监听
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        // Every share target gets the same four values captured at share-click time, and results
        // go to platformActionListener for a toast.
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

        // This option copies the link to the clipboard instead of sharing and confirms with a
        // toast.
        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * 分享回调
     */

    PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Shared by all share targets and turns each outcome into a short toast.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable arg2) {
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Utils.showToast(mContext, "分享取消");
        }
    };
    /**
     * Holds the "view all parts" popup so the grid adapter and close button can dismiss it.
     */
    PopupWindow pv;//全部列表
    /**
     * Ids of the previous (articleId1) and next (articleId2) parts. They are set only when the
     * server tags a neighbour "last" or "next"; otherwise they keep their earlier value.
     */
    private String articleId1 = "";
    private String articleId2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page statistics start here and end in onDestroy with the same label.
        setContentView(R.layout.activity_article_details);
        mContext = this;
        Utils.TongJiBegin(mContext, "资讯文章详情页");
        initView();
        // The loading dialog appears after initView has already sent the requests;
        // getArticleDetails closes it on success or error.
        showDialog(mContext, "");
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "资讯文章详情页");
        super.onDestroy();
    }

    /**
     * Binds every view and styles the header, reads the Intent extras, then starts both requests.
     * getInTntentData must run first, or the requests would carry the field's initial empty
     * articleId.
     */
    private void initView() {
        mIntent = new Intent();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        ///底部
        rl_article_buttom = (RelativeLayout) findViewById(R.id.rl_article_buttom);
        ic_article_details = findViewById(R.id.ic_article_details);
        my_lv_order = (My_ListView) findViewById(R.id.my_lv_order);
        tv_article_details_content = (BridgeWebView) findViewById(R.id.tv_article_details_content);

        tv_article_details_title = (TextView) findViewById(R.id.tv_article_details_title);
        ll_article_love = (LinearLayout) findViewById(R.id.ll_article_love);
        //连载查看全部
        ll_lian_zai_look_all = (LinearLayout) findViewById(R.id.ll_lian_zai_look_all);
        ll_lian_zai_look_all.setOnClickListener(this);
        ll_lian_zai_article = (LinearLayout) findViewById(R.id.ll_lian_zai_article);
        ll_lian_zai_article.setOnClickListener(this);
        ll_qian = (LinearLayout) findViewById(R.id.ll_qian);
        ll_qian.setOnClickListener(this);
        ll_hou = (LinearLayout) findViewById(R.id.ll_hou);
        ll_hou.setOnClickListener(this);
        tvQian = (TextView) findViewById(R.id.tv_qian);
        tvHou = (TextView) findViewById(R.id.tv_hou);
        ll_article_love.setOnClickListener(this);
        iv_article_love = (ImageView) findViewById(R.id.iv_article_love);
        tv_article_love = (TextView) findViewById(R.id.tv_article_love);
        ll_detail_layout = (LinearLayout) findViewById(R.id.ll_detail_layout);
        tv_read_count = (TextView) findViewById(R.id.tv_read_count);//阅读记录
        tv_article_details_time = (TextView) findViewById(R.id.tv_article_details_time);//时间记录
        //初始化View
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.VISIBLE);
        iv_header_right.setBackgroundResource(R.mipmap.icon_share_gray);
        header_left.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        // 240 of 255 leaves the bottom bar's background slightly translucent.
        rl_article_buttom.getBackground().setAlpha(240);
        ic_article_details.setBackgroundResource(R.color.white);
        header_center.setTextColor(Color.parseColor("#000000"));
        header_center.setText("文章详情");
        getInTntentData();//取值
        getArticleDetails();//网络请求文章详情
        getTuiJianData();
        // mItemBeen is set only when getTuiJianData finds counselors; the list is otherwise
        // hidden, so rows exist only when it is filled.
        my_lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent.putExtra("id", mItemBeen.get(position).getCounselorId());
                mIntent.setClass(mContext, ConselorDetailsActivity.class);
                startActivity(mIntent);

            }
        });
    }

    /**
     * 底部咨询师列表
     */
    private void getTuiJianData() {
        // Uses the same endpoint and parameters as getArticleDetails, but parses only the
        // counselor list. The whole section is hidden when the call fails, when the list is null
        // or when it is empty.
        OkGo.<String>post(AllUrl.DEBUG + "/api_article/detail")//
                .tag(this)//
                .params("userId", userId)
                .params("id", articleId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                ArticleDetailsListBean articleListBean = gson.fromJson(body, ArticleDetailsListBean.class);
                                if (articleListBean.isSuccess() && articleListBean.getData().getCounselorList() != null && articleListBean.getData().getCounselorList().size() > 0) {
                                    mItemBeen = articleListBean.getData().getCounselorList();
                                    ll_detail_layout.setVisibility(View.VISIBLE);
                                    mAdapter = new SearchConsultantListAdapter(mItemBeen, mContext, R.layout.item_search_consultant_list);
                                    my_lv_order.setAdapter(mAdapter);
                                } else {
                                    ll_detail_layout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 取值
     */
    private void getInTntentData() {
        // articleType is read here, but nothing in this class reads it afterwards.
        articleId = getIntent().getStringExtra("articleId");
        articleType = getIntent().getStringExtra("articleType");
    }

    private List<ArticleDetailsBean.DataEntity.SerializeListEntity> mSerializeListEntity;
    private LinearLayout ll_lian_zai_article, ll_qian, ll_hou;
    private TextView tvQian, tvHou;
    private LinearLayout ll_lian_zai_look_all;//连载查看全部

    /**
     * 连网请求文章全部详情
     */
    private void getArticleDetails() {
        // Loads or reloads the article named by the current articleId. Previous, next and popup
        // dismissal all call it again, so the views are overwritten on each call. The loading
        // dialog is closed before parsing.
        OkGo.<String>post(AllUrl.DEBUG + "/api_article/detail")//
                .tag(this)//
                .params("id", articleId)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String body, Call call, Response response) {
                        closeDialog();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                articleDetailsBean = gson.fromJson(body, ArticleDetailsBean.class);
                                if (articleDetailsBean.isSuccess() && articleDetailsBean.getData() != null) {
                                    // The serial block is hidden first, so a non-serial article
                                    // loaded after a serial one does not keep the old navigation.
                                    ll_lian_zai_article.setVisibility(View.GONE);//非连载则本布局不显示
                                    if (articleDetailsBean.getData().getSerializeList() != null && articleDetailsBean.getData().getSerializeList().size() > 0) {
                                        ll_lian_zai_article.setVisibility(View.VISIBLE);//前后提示
                                        mSerializeListEntity = articleDetailsBean.getData().getSerializeList();//前后文章列表
                                        // Index 0 describes the previous part ("last" or "not")
                                        // and index 1 the next ("next" or "not"). For example,
                                        // with tags ["not", "next"], the previous link is disabled
                                        // and reads "当前已是第一篇", while the next link shows part 1's
                                        // title and stores its id in articleId2.
                                        if ("last".equals(mSerializeListEntity.get(0).getTag())) {//获取到上一篇
                                            tvQian.setText(mSerializeListEntity.get(0).getTitle());
                                            articleId1 = mSerializeListEntity.get(0).getId();
                                            ll_qian.setEnabled(true);
                                            if ("next".equals(mSerializeListEntity.get(1).getTag())) {
                                                tvHou.setText(mSerializeListEntity.get(1).getTitle());
                                                articleId2 = mSerializeListEntity.get(1).getId();
                                                tvHou.setTextColor(getResources().getColor(R.color.all_three));
                                                ll_hou.setEnabled(true);
                                            }
                                            //没有下一篇
                                            else if ("not".equals(mSerializeListEntity.get(1).getTag())) {
                                                ll_hou.setEnabled(false);
                                                tvHou.setText("即将更新");
                                                tvHou.setTextColor(Color.parseColor("#ABABAB"));
                                            }
                                            //第一篇
                                        } else if ("not".equals(mSerializeListEntity.get(0).getTag())) {
                                            tvQian.setText("当前已是第一篇");
                                            tvQian.setTextColor(Color.parseColor("#ABABAB"));
                                            ll_qian.setEnabled(false);
                                            if ("next".equals(mSerializeListEntity.get(1).getTag())) {
                                                ll_hou.setEnabled(true);
                                                tvHou.setText(mSerializeListEntity.get(1).getTitle());
                                                articleId2 = mSerializeListEntity.get(1).getId();
                                                tvHou.setTextColor(getResources().getColor(R.color.all_three));
                                            } else if ("not".equals(mSerializeListEntity.get(1).getTag())) {
                                                ll_hou.setEnabled(false);
                                                tvHou.setText("即将更新");
                                                tvHou.setTextColor(Color.parseColor("#ABABAB"));
                                            }
                                        }
                                    }
                                    // The following views are filled whether or not the article is
                                    // serial.
                                    tv_article_details_title.setText(articleDetailsBean.getData().getTitle());
                                    // readCount is parsed to an int before YeWuUtil.readNum
                                    // formats it for display.
                                    tv_read_count.setText("" + YeWuUtil.readNum(Integer.valueOf(articleDetailsBean.getData().getReadCount())));//阅读数量
                                    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Long time = articleDetailsBean.getData().getCreateDate();
                                    // createDate is treated as epoch milliseconds and shown as a
                                    // yyyy-MM-dd date in the device's time zone.
                                    tv_article_details_time.setText("发表于" + mFormat.format(new Date(time)));
                                    isLove = articleDetailsBean.getData().isArticleSupport();
                                    if (articleDetailsBean.getData().isArticleSupport()) {
                                        tv_article_love.setText("已喜欢");
                                        iv_article_love.setImageResource(R.mipmap.icon_love_red);
                                    } else {
                                        tv_article_love.setText("喜欢");
                                        iv_article_love.setImageResource(R.mipmap.icon_lian_zai_love);
                                    }
                                    // The interface is added on each reload under the JS name
                                    // "android", so page scripts can call yourMethod.
                                    Utils.initWebView(tv_article_details_content, articleDetailsBean.getData().getContent());//加载数据
                                    tv_article_details_content.addJavascriptInterface(new AndroidAndJSInterface(), "android");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * 添加爱心
     */
    private void addLove() {
        // Sends the like request for the current article and user. The icon and isLove were
        // already toggled in onClick. On success an EventBus event is posted, presumably so other
        // screens can refresh their like state; the UI is not rolled back on error.
        OkGo.<String>post(AllUrl.DEBUG + "/api_article/article_support")//
                .tag(this)//
                .params("userId", userId)
                .params("articleId", articleId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        EventBus.getDefault().post(new SceUpdateInfoEvent("ziXunDianZan", ""));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result from the login screen likes the article as the user now logged in.
        if (requestCode == 1 && data != null) {
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            onClick(ll_article_love);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.header_left:
                finish();
                break;
            case R.id.iv_header_right://分享
                // Sharing does nothing until the detail request has produced data.
                if (articleDetailsBean == null || articleDetailsBean.getData() == null) {
                    break;
                }
                title = "我从万心社推荐一篇文章：" + articleDetailsBean.getData().getTitle();
                // The link is built from articleId, so after paging it points to the part now
                // shown.
                shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/articleDetail.jsp?id=" + articleId;
                imageUrl = articleDetailsBean.getData().getImgUrl();
                // HTML tags are stripped from the body so the share text is plain.
                text = Utils.delHTMLTag(articleDetailsBean.getData().getContent());
                shareDiaog = new ShareUrlDiaog(mContext);
                shareDiaog.builder().show();
                shareDiaog.setShareClickListener(shareClickListener);
                break;
            case R.id.ll_article_love://喜欢/点赞 爱心
                // A logged-out user is sent to login instead; request code 1 routes the result
                // back through onActivityResult.
                if ("".equals(userId) || "0".equals(userId)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                    startActivityForResult(mIntent, 1);
                } else {
                    // The dialog shown here is closed by addLove's callbacks.
                    showDialog(mContext, "");
                    if (isLove) {
                        tv_article_love.setText("喜欢");
                        iv_article_love.setImageResource(R.mipmap.icon_lian_zai_love);
                        isLove = false;
                    } else {
                        tv_article_love.setText("已喜欢");
                        iv_article_love.setImageResource(R.mipmap.icon_love_red);
                        isLove = true;
                    }
                    addLove();
                }
                break;
            // Only the shared articleId changes; the same activity reloads in place rather than
            // starting a new one.
            case R.id.ll_hou://下一篇切换
                articleId = articleId2;
                getArticleDetails();//网络请求文章详情
                break;
            case R.id.ll_lian_zai_look_all://查看全部
                popupWindow(v);
                break;
            // A disabled ll_qian or ll_hou (first part or "即将更新") receives no clicks, so a stale
            // neighbour id is not used from here.
            case R.id.ll_qian://上一篇切换
                articleId = articleId1;
                getArticleDetails();//网络请求文章详情
        }
    }

    /**
     * 连载查看全部
     */
    private void popupWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_lian_zai_look_all, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        ImageView ivDelete = (ImageView) contentView.findViewById(R.id.iv_delete);
        GridView gv_look_all = (GridView) contentView.findViewById(R.id.gv_look_all);

        // The final true makes the popup focusable, so touches and back go to it until it is
        // dismissed.
        pv = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pv.showAtLocation(v, Gravity.CENTER, 0, 0);
        pv.getExitTransition();
        // Closing by the delete icon, by a grid pick or by back ends here, so the reload and the
        // restored brightness happen once per close.
        pv.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getArticleDetails();//网络请求文章详情
                beijing(1f);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pv != null && pv.isShowing()) {
                    pv.dismiss();
                    beijing(1f);
                }
            }
        });
        // Uses articleDetailsBean, so this needs a detail load to have succeeded; the serial block
        // is visible only after one has. No tag is set on this request, unlike the others.
        OkGo.<String>post(AllUrl.DEBUG + "/api_article/all_serial_article")//
                .params("id", articleDetailsBean.getData().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        LianZaiLookAllBean lianZaiLookAllBean = gson.fromJson(body, LianZaiLookAllBean.class);
                        if (lianZaiLookAllBean.getData() != null && lianZaiLookAllBean.getData().size() > 0) {
                            List<LianZaiLookAllBean.DataEntity> data = lianZaiLookAllBean.getData();
                            LookAllGridViewAdapter mGVA = new LookAllGridViewAdapter(ArticleDetailsActivity.this, data);
                            gv_look_all.setAdapter(mGVA);
                            tvTitle.setText(lianZaiLookAllBean.getExtraData().getSerialTitle());
                        }
                    }
                });
        // Dims to half brightness while the popup is open; each close path sets it back to 1.
        beijing(0.5f);
    }

    /**
     * 背景色 亮度
     *
     * @param bgAlpha 值 0-1
     */
    public void beijing(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 连载全部篇目适配器
     */
    private class LookAllGridViewAdapter extends BaseAdapter {
        private List<LianZaiLookAllBean.DataEntity> data;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public LookAllGridViewAdapter(Context context, List<LianZaiLookAllBean.DataEntity> data) {
            this.mContext = context;
            this.data = data;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public LianZaiLookAllBean.DataEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern, so cells are recycled. The check listener is replaced on
         * every bind, so a recycled CheckBox acts for its current position, not an old one.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_look_all_num, null);
                holder.cb_look = (CheckBox) convertView.findViewById(R.id.cb_look);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb_look.setText(data.get(position).getSerialNum());
            holder.cb_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // -1 is the opaque white ARGB value, which highlights the checked cell.
                        holder.cb_look.setTextColor(-1);
                        // Setting articleId before dismiss matters: the dismiss listener reloads
                        // whatever articleId holds at that moment.
                        articleId = data.get(position).getId();
                        if (pv != null && pv.isShowing()) {
                            pv.dismiss();
                            beijing(1f);
                        }
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            CheckBox cb_look;
        }
    }

    /**
     * Exposed to the article page's JavaScript as "android".
     */
    private class AndroidAndJSInterface {
        @JavascriptInterface
        public void yourMethod(String activeId, boolean iscollog) {
            startActivity(new Intent(ArticleDetailsActivity.this, ActiveDetailActivity.class).putExtra("id", activeId));
        }
    }
}
