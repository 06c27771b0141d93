/*
 * Shows the user's bookshelf as a three-column grid, loading pages of ten books by POST and
 * appending further pages when the adapter asks for more. onCreate binds the views, then initView
 * sets up the context, empty view and adapter, and only then does initData fetch, because the
 * response callbacks use all three. Each cell shows the cover and name, opens the book's detail
 * screen on tap, and deletes the book from the list and the server from its delete control. pageNo
 * is shared between the first load and every load-more request.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.BookDetailActivity;
import com.raldara.bean.DianZiShuBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DianZiShuActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext;
    private List<DianZiShuBean.DataEntity> mList;
    /**
     * Starts at 1; onLoadMoreRequested raises it before fetching, and an unsuccessful response
     * lowers it again, so after page 2 fails it is back to 1 and the next request asks for page 2
     * again.
     */
    private int pageNo = 1;

    private View noDataView;

    /**
     * Binds each DianZiShuBean.DataEntity to an item_my_book cell and wires its delete and open
     * actions.
     */
    private com.chad.library.adapter.base.BaseQuickAdapter mBaseQuickAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_my_book) {

        @Override
        protected void convert(final BaseViewHolder helper, final DianZiShuBean.DataEntity item) {
            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvDelete = helper.getView(R.id.tv_delete);

            Glide.with(mContext).load(item.getBookUrl()).into(mIvImg);
            mTvName.setText(item.getBookName() + "");

            YeWuBaseUtil.getInstance().loadPic(mContext,item.getBookUrl(),mIvImg,5);

            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed by its current adapter position and the whole grid
                    // redrawn before the server call is sent; the POST result is ignored, so the
                    // local list neither waits for nor reverts on the server's answer.
                    mList.remove(helper.getAdapterPosition());
                    mBaseQuickAdapter.notifyDataSetChanged();

                    OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/delete_bookrack")
                            .params("bookId", item.getId())
                            .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {

                                }
                            });

                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book's id travels to the detail screen as the "id" extra.
                    startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_zi_shu);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的书架");
        // Inflated once with no parent and reused both when the first page is empty and when the
        // server reports failure.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null,null);
        // The 3 sets the number of columns in the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Registers this activity so scrolling to the end triggers onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/my_bookrack")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DianZiShuBean mBean = new Gson().fromJson(s, DianZiShuBean.class);
                        if (mBean.isSuccess()) {
                            if (mBean.getData() != null && mBean.getData().size() > 0) {
                                // The first page replaces the list with a fresh ArrayList, so rows
                                // shown earlier are dropped.
                                mList = new ArrayList<>();
                                mList.addAll(mBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // Advances to the next page before the request; getMoreData undoes this if the server
        // reports failure.
        pageNo =pageNo +1;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/my_bookrack")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DianZiShuBean mBean = new Gson().fromJson(s, DianZiShuBean.class);
                        if (mBean.isSuccess()) {
                            if (mBean.getData() != null && mBean.getData().size() > 0) {
                                // A non-empty page is appended and the load-more footer reset so
                                // another page can be requested.
                                mBaseQuickAdapter.addData(mBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            }else{
                                // An empty page tells the adapter there is nothing more to load,
                                // which stops further load-more calls.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        }else{
                            // Rolling back keeps pageNo pointing at the last page actually shown,
                            // so a retry asks for the failed page again.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
