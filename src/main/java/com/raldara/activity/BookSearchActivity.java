/*
 * Lets the user search books by name and shows the results in a paged list; tapping a row opens
 * that book's detail screen. Each text change in the search box resets to page 1 and posts the
 * query, page number, user id and a page size of 10 to the search endpoint. Scrolling to the end
 * posts the next page through onLoadMoreRequested. searchCode and pageNo are shared by both
 * requests, and each callback compares the query it captured with the current searchCode to drop
 * replies for text that has since changed.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.DianZiShuBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BookSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned by BookSearchActivity_ViewBinding during ButterKnife.bind, so these are null until
     * onCreate reaches that call.
     */
    EditText mEtSearch;
    ImageView mIvDelete;
    TextView mTvBack;
    RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Rebuilt on each successful first-page search and handed to the adapter as its data.
     */
    private List<DianZiShuBean.DataEntity> mList;
    /**
     * Page of the current search: 1 after each text change, raised by one per load-more request,
     * and lowered again when that request fails.
     */
    private int pageNo = 1;
    private View noDataView;
    /**
     * Latest text from the search box. Callbacks compare the query they captured against it to
     * tell whether their result is still wanted.
     */
    private String searchCode = "";
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book) {
        @Override
        protected void convert(BaseViewHolder helper, DianZiShuBean.DataEntity item) {
            // Fills one row with the cover image loaded by Glide and then the text fields.
            // Concatenating with an empty string turns each value, numbers included, into text;
            // only the summary is checked for null, and it is trimmed. Uses mContext, which
            // initView sets before any row can be bound.
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvTag = helper.getView(R.id.tv_tag);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAuthor = helper.getView(R.id.tv_author);
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvRead = helper.getView(R.id.tv_read_count);
            Glide.with(mContext).load(item.getBookUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(ivImg);
            tvTag.setText(item.getTwoLvType() + "");
            tvTitle.setText(item.getBookName() + "");
            tvAuthor.setText("作者：" + item.getAuthor() + "");
            tvContent.setText(item.getSummary() == null ? "" : item.getSummary().trim());
            tvRead.setText(item.getReadCount() + "");
            // The listener captures this row's item, so a tap opens BookDetailActivity with that
            // book's id as the "id" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // mContext is set first because the adapter's convert and the empty-view inflation below
        // both use it.
        mContext = this;
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Registers this activity so that onLoadMoreRequested fires when the list is scrolled to
        // its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mEtSearch.setHint("请输入你想要搜索的书名");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a fresh search from page 1.
                pageNo = 1;
                searchCode = s.toString();
                // query freezes the text this request was sent for. Example: typing "ab" and then
                // "abc" sends two posts. If the "ab" reply arrives after the second edit,
                // searchCode is "abc" and that reply is dropped.
                final String query = searchCode;
                // The delete icon is shown after every change, including when the box has just
                // been emptied.
                mIvDelete.setVisibility(View.VISIBLE);
                OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                        .params("pageNo", pageNo)
                        .params("searchCode", searchCode)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("pageSize", 10)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (!query.equals(searchCode)) {
                                    return;
                                }
                                DianZiShuBean dianZiShuBean = new Gson().fromJson(s, DianZiShuBean.class);
                                if (dianZiShuBean.isSuccess()) {
                                    if (dianZiShuBean.getData() != null &&
                                            dianZiShuBean.getData().size() > 0) {
                                        mList = new ArrayList<>();
                                        mList.addAll(dianZiShuBean.getData());
                                        mBaseQuickAdapter.setNewData(mList);
                                        // If the returned rows do not fill the screen, load-more
                                        // is turned off so no page 2 request follows.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        // An empty first page clears the old results and shows the
                                        // no-data view instead.
                                        mBaseQuickAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Wired to the delete icon and the back text by the binding class. Clearing the text fires
     * afterTextChanged, which runs a new search with an empty searchCode.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                mEtSearch.setText("");
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, and the failure paths lower it again.
        // Example: at page 1, scrolling raises it to 2; if that load fails it returns to 1, so the
        // next attempt again asks for page 2.
        pageNo++;
        final String query = searchCode;
        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                .params("pageNo", pageNo)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("searchCode", searchCode)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Results for a query that was replaced after the request went out are
                        // ignored, so they are never appended to the new search's list.
                        if (!query.equals(searchCode)) {
                            return;
                        }
                        DianZiShuBean dianZiShuBean = new Gson().fromJson(s, DianZiShuBean.class);
                        if (dianZiShuBean.isSuccess()) {
                            if (dianZiShuBean.getData() != null &&
                                    dianZiShuBean.getData().size() > 0) {
                                // New rows are appended and the adapter is told this load
                                // finished, so it can ask for the next page later.
                                mBaseQuickAdapter.addData(dianZiShuBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // A successful but empty page means the results are exhausted, so
                                // load-more stops for this search.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // A response without success marks this load as failed. pageNo goes
                            // back so a retry asks for the same page.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (!query.equals(searchCode)) {
                            return;
                        }
                        // Transport errors get the same rollback as the non-success branch. A
                        // stale query returns early and skips it.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
