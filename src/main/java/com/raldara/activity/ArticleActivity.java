/*
 * Shows a paged, pull-to-refresh list of articles that can be filtered by a category chosen from a
 * popup under the title bar. onCreate wires the views and requests the category list, and onResume
 * resets paging and loads page 1. Pull-down reloads page 1, pull-up requests the next page, and
 * picking a category resets paging and reloads. The fields pageNo, categoryId and nowPositon carry
 * paging and filter state between these callbacks. reBack drops the adapter so that the next
 * successful response builds a fresh one.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.adapter.AriclePopListAdapter;
import com.raldara.adapter.ArticleListAdapter;
import com.raldara.bean.ArticleCategoryBean;
import com.raldara.bean.ArticleListBean;
import com.raldara.contants.AllUrl;
import com.raldara.pulltorefresh.PullToRefreshBase;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.widgets.My_ListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 文章列表
 */

public class ArticleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Two-digit year with minute resolution; setLastUpdateTime uses it for the pull-to-refresh
     * label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    PullToRefreshScrollView mRefreshScrollView; // 支持刷新的scrollview
    ScrollView mScrollView;
    PopupWindow mPopupWindow; // 弹出pop
    Intent mIntent;
    ArticleCategoryBean mBen;
    private Context mContext;
    private My_ListView all_order; // 自定义的listView
    private LinearLayout header_left;
    private TextView header_center;
    private RelativeLayout rl_img_change;
    private ImageView iv_voice_top;
    private RelativeLayout rl_title;
    private RelativeLayout include_article_list_data_null; // 数据为空
    private TextView tv_title_null; // 数据为空关联
    private AriclePopListAdapter mPopListAdapter;
    private ArticleListAdapter mAdapter;
    ListView lv_article_item;
    private List<ArticleListBean> mItemBeen; // 文章列表
    private List<ArticleCategoryBean> mCategoryBeen; // 文章栏目

    /**
     * 1-based page number; pull-up increments it before requesting, and a failed request for that
     * page decrements it again; onResume, pull-down and a category pick reset it to 1.
     */
    private int pageNo = 1; // 页码
    /**
     * Index into mCategoryBeen of the chosen category, used to re-mark the selection each time the
     * popup is opened.
     */
    private int nowPositon = 0; // 选择位置
    /**
     * Sent as channelCategoryId; only a popup item click changes it, so onResume reloads with the
     * last chosen filter.
     */
    private String categoryId = ""; // 空字符串为全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_article);
        findView();
        initView();
        // closeDialog in the request callbacks hides this dialog.
        showDialog(mContext, "");
        getArticleCategoryList();
        // A push names the article to show: it opens over the list.
        if (getIntent().getStringExtra("articleId") != null) {
            startActivity(new Intent(mContext, ArticleDetailsActivity.class).putExtra("articleId", getIntent().getStringExtra("articleId")));
        }
    }

    /**
     * 开始的时候
     */
    @Override
    public void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate, so the first list load comes from here, and
        // returning from the details screen reloads page 1 of the current category.
        pageNo = 1;
        reBack();
        showDialog(mContext, "");
        getArticleList("1",categoryId);
    }

    /**
     * 绑定数据
     */
    private void initView() {
        // One Intent is reused for every item click; each click overwrites its articleId extra.
        mIntent = new Intent();
        // 头部 title
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_voice_top = (ImageView) findViewById(R.id.iv_voice_top);
        rl_img_change = (RelativeLayout) findViewById(R.id.rl_img_change);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        header_center = (TextView) findViewById(R.id.header_center);
        header_center.setTextColor(Color.WHITE);
        header_left.setOnClickListener(this);
        rl_img_change.setOnClickListener(this);
        // 获取数据为空
        include_article_list_data_null = (RelativeLayout) findViewById(R.id.include_article_list_data_null);
        tv_title_null = (TextView) findViewById(R.id.tv_title_null);
        // 列表点击跳转详情
        all_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive between reBack and the next successful response find no
                // adapter and are ignored.
                if (mAdapter == null) {
                    return;
                }
                // position indexes the adapter's mDatas, which holds all loaded pages in order.
                mIntent.putExtra("articleId",mAdapter.mDatas.get(position).getId());
                mIntent.setClass(mContext, ArticleDetailsActivity.class);
                startActivity(mIntent);
            }
        });

    }

    /**
     * 开始查找
     */
    private void findView() {
        //上下拉刷新
        mRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.article_scroll);

        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新
                pageNo = 1;
                reBack();
                getArticleList(String.valueOf(pageNo),categoryId);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上拉加载更多
                // Incremented before the request; if it fails, getArticleList rolls it back so the
                // next pull-up retries the same page, e.g. 3 becomes 4, the request fails, and it
                // returns to 3.
                pageNo++;
                getArticleList(String.valueOf(pageNo),categoryId);
            }
        });
        mRefreshScrollView.setPullLoadEnabled(true); //是否支持上拉加载
        mRefreshScrollView.setScrollLoadEnabled(true); // 是否支持滚动到底部自动加载
        mScrollView = mRefreshScrollView.getRefreshableView(); // 返回该对象
        mScrollView.setVerticalScrollBarEnabled(false); // 滑块是否显示
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_all_pulltorefresh_list, null); // 加载 list 清单
        all_order = (My_ListView) view.findViewById(R.id.all_order); // 实例化自定义的 ListView
        all_order.setDividerHeight(0);
        mScrollView.addView(view);
        mScrollView.smoothScrollTo(0, 20); //平滑滚动到y处, y - 滚动目标的y坐标

        all_order.setFocusable(false);
    }


    /**
     * 下拉刷新设置更新时间
     */
    private void setLastUpdateTime() {
        // Called from onAfter, so the label is updated after every list request, whether it
        // succeeded or failed.
        String text = formatDateTime(System.currentTimeMillis());
        mRefreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    /**
     * 获取文章列表
     */
    private void getArticleList(String pageNo, String categoryId) {
        // The pageNo parameter shadows the field: it is the page this request asked for, while
        // ArticleActivity.this.pageNo is the current page, which later user actions may have
        // changed.
        OkGo.post(AllUrl.DEBUG + "/api_article/article_list")//
                .tag(this)
                .params("channelCategoryId", categoryId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        closeDialog();
                        if(response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (Integer.parseInt(json.getString("code")) == 2000) {
                                    // 获取 data
                                    JSONObject resultobj = json.getJSONObject("data");
                                    // 获取 data 中 json 数组的数据
                                    String jsonArray = resultobj.getJSONArray("dataList").toString();
                                    mItemBeen = JsonUtils.getListFromJSON(ArticleListBean.class,
                                            jsonArray.toString());

                                    // A null adapter means a first load or a load after reBack; a
                                    // new adapter is built from this response whatever page was
                                    // asked for.
                                    if (mAdapter == null) {// 第一次
                                        mAdapter = new ArticleListAdapter(
                                                mItemBeen,
                                                mContext, R.layout.item_article_list
                                        );
                                        all_order.setAdapter(mAdapter);
                                    } else {
                                        // A later page is appended to the existing rows, while
                                        // page 1 replaces mDatas with the newly parsed list.
                                        if (Integer.parseInt(pageNo) > 1) {
                                            mAdapter.mDatas.addAll(mItemBeen);
                                        } else {
                                            mAdapter.mDatas = mItemBeen;
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    // An empty page shows the empty-state view only when nothing
                                    // is loaded at all; otherwise paging has reached its end. For
                                    // example, with two pages loaded, an empty page 3 shows the
                                    // toast and pageNo stays 3.
                                    if (mItemBeen.size() != 0) {
                                        include_article_list_data_null.setVisibility(View.GONE);
                                        mRefreshScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        if (mAdapter.mDatas.size() == 0) {
                                            include_article_list_data_null.setVisibility(View.VISIBLE);
                                            mRefreshScrollView.setVisibility(View.GONE);
                                            tv_title_null.setText("抱歉暂无相关结果!");
                                        } else { // 不为0，数据为空
                                            include_article_list_data_null.setVisibility(View.GONE);
                                            mRefreshScrollView.setVisibility(View.VISIBLE);
                                            Toast.makeText(mContext, "已经结束了哦", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } else {
                                    // Rolls back only if the field still equals the requested
                                    // page, so a stale response cannot undo a reset. If page 4
                                    // fails while the field is 4, it becomes 3; if a pull-down
                                    // already set it to 1, it stays 1.
                                    if (Integer.parseInt(pageNo) > 1 && ArticleActivity.this.pageNo == Integer.parseInt(pageNo)) {
                                        ArticleActivity.this.pageNo--;
                                    }
                                    Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        // Same rollback rule as a non-2000 code, applied to transport or parse
                        // errors reported by OkGo.
                        if (Integer.parseInt(pageNo) > 1 && ArticleActivity.this.pageNo == Integer.parseInt(pageNo)) {
                            ArticleActivity.this.pageNo--;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after success and after error, so both refresh indicators
                        // are cleared whichever pull direction started the request.
                        setLastUpdateTime();
                        mRefreshScrollView.onPullDownRefreshComplete();
                        mRefreshScrollView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * 获取文章类目列表
     */
    private void getArticleCategoryList() {
        OkGo.post(AllUrl.DEBUG + "/api_article/category_list")//
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        closeDialog();
                        if(response != null) {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (Integer.parseInt(json.getString("code")) == 2000) {

                                    // 获取 data 中 json 数组的数据
                                    String jsonArray = json.getJSONArray("data").toString();
                                    mCategoryBeen = JsonUtils.getListFromJSON(ArticleCategoryBean.class,
                                            jsonArray.toString());
                                    // The "全部" entry is inserted at index 0, so popup positions
                                    // are shifted by one: position 0 is this entry and the
                                    // server's first category is position 1.
                                    mBen = new ArticleCategoryBean();
                                    mBen.setName("全部");
                                    mBen.setChannelId("");
                                    mCategoryBeen.add(0, mBen);
                                } else {
                                    // On a non-2000 code mCategoryBeen keeps its previous value.
                                    Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * 重新加载的时候
     */
    private void reBack() {
        // 不为空则清空
        if (mItemBeen != null) {
            // Empties the list object that mItemBeen last pointed to, i.e. the most recently
            // parsed page.
            mItemBeen.clear();
        }
        // 如果不为空的话
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // Nulling the adapter makes the next successful getArticleList build a new one and
            // call setAdapter again.
            mAdapter = null;
        }
    }


    // 获取弹出框
    private void sortPopWindow(View view) {
        // A new content view is inflated on every open, while the PopupWindow itself is created
        // once and reused.
        View popView = getLayoutInflater().inflate(R.layout.pop_article_list, null);
        /** 自定义对话框的宽度 */
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mContext);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
            mPopupWindow.setFocusable(true); // 获取焦点
            mPopupWindow.setOutsideTouchable(true); // 设置点击外部可以消失
        }

        lv_article_item = (ListView) popView.findViewById(R.id.lv_article_item);
        mPopupWindow.setContentView(popView); // 设置弹出窗体显示的试图内容，如果不设置这个，忽略其他任何设置都不会显示出来

        // The layout height is passed through dip2px and the popup's y offset is a sixth plus a
        // quarter of the result, using integer division; for example, 120 gives 20 + 30 = 50.
        int headerHight = rl_title.getLayoutParams().height;
        int heightPixels = MyTools.dip2px(this, headerHight);
        // 在顶部居中显示弹出窗体
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (heightPixels / 6) + heightPixels / 4);
        mPopupWindow.update(); // 更新

        mPopListAdapter = new AriclePopListAdapter(mContext, mCategoryBeen);
        lv_article_item.setAdapter(mPopListAdapter);
        // The selection is re-marked from nowPositon, so the popup shows the category chosen last
        // time.
        mPopListAdapter.initDate(mCategoryBeen);
        mPopListAdapter.getIsSelected().put(nowPositon, true);
        mPopListAdapter.notifyDataSetChanged();


        lv_article_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = mCategoryBeen.get(position).getName();
                // categoryId comes from getId, and every later load uses it, including the one in
                // onResume.
                categoryId = mCategoryBeen.get(position).getId();
                nowPositon = position;
                mPopListAdapter.initDate(mCategoryBeen);
                mPopListAdapter.getIsSelected().put(nowPositon, true);
                mPopListAdapter.notifyDataSetChanged();
                header_center.setText(name);
                mPopupWindow.dismiss();
                // Same reset sequence as onResume: page 1, drop the adapter, show the dialog, then
                // request.
                pageNo = 1; // 默认从1开始
                reBack();
                showDialog(mContext, "");
                getArticleList("1",categoryId);
            }
        });
        // The arrow points up while the popup is open, and the dismiss listener below points it
        // down again.
        if (mPopupWindow.isShowing()) {
            iv_voice_top.setImageResource(R.mipmap.icon_arrow_top_write);
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_voice_top.setImageResource(R.mipmap.icon_arrow_buttom_write);
            }
        });

    }





    @Override
    public void onClick(View view) {
        // header_left closes the screen; rl_img_change opens the category popup anchored to the
        // title text.
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.rl_img_change:
                sortPopWindow(header_center);
                break;
        }
    }
}
