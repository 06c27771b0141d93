/*
 * Shows member statistics for one scene, whose id arrives as the "sceId" intent extra, in six
 * sections: new members, logins, online study, the fm list, books and tests. onCreate inflates and
 * binds the views, initView wires the back arrow and attaches one horizontal adapter per section,
 * and initData then posts sceId to the data_list endpoint. On a successful reply it fills the
 * total, each section's today and yesterday counts and each section's list. Every bar and every
 * section header opens SearchDataDetailActivity with the same sceId and a type string naming its
 * section, so the two paths for one section must keep the same string.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.SceSearchDataBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SearchDataActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.recycler_view_new_user)
    RecyclerView recycler_view_new_user;


    /**
     * mTvCount holds the cumulative total; each section then has a yesterday TextView, a today
     * TextView, a horizontal RecyclerView of per-date bars and a RelativeLayout header that
     * initData makes clickable.
     */
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_yesterday_new_user)
    TextView mTvYesterdayNewUser;
    @BindView(R.id.tv_today_new_user)
    TextView mTvTodayNewUser;
    @BindView(R.id.rl_layout_new_user)
    RelativeLayout mRlLayoutNewUser;
    @BindView(R.id.rl_layout_new_login)
    RelativeLayout mRlLayoutNewLogin;
    @BindView(R.id.tv_yesterday_new_login)
    TextView mTvYesterdayNewLogin;
    @BindView(R.id.tv_today_new_login)
    TextView mTvTodayNewLogin;
    @BindView(R.id.recycler_view_new_login)
    RecyclerView mRecyclerViewNewLogin;
    @BindView(R.id.ll_layout_new_login)
    LinearLayout mLlLayoutNewLogin;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    @BindView(R.id.rl_layout_online_study)
    RelativeLayout mRlLayoutOnlineStudy;
    @BindView(R.id.tv_yesterday_online)
    TextView mTvYesterdayOnline;
    @BindView(R.id.tv_today_online)
    TextView mTvTodayOnline;
    @BindView(R.id.recycler_view_online_study)
    RecyclerView mRecyclerViewOnlineStudy;
    @BindView(R.id.ll_layout_online_study)
    LinearLayout mLlLayoutOnlineStudy;
    @BindView(R.id.tv_yesterday_zheng_nian)
    TextView mTvYesterdayZhengNian;
    @BindView(R.id.tv_today_zheng_nian)
    TextView mTvTodayZhengNian;
    @BindView(R.id.recycler_view_zheng_nian_study)
    RecyclerView mRecyclerViewZhengNianStudy;
    @BindView(R.id.rl_layout_zheng_nian_study)
    RelativeLayout mRlLayoutZhengNianStudy;
    @BindView(R.id.ll_layout_zheng_nian)
    LinearLayout mLlLayoutZhengNianStudy;
    @BindView(R.id.rl_layout_book_study)
    RelativeLayout mRlLayoutBookStudy;
    @BindView(R.id.tv_yesterday_book)
    TextView mTvYesterdayBook;
    @BindView(R.id.tv_today_book)
    TextView mTvTodayBook;
    @BindView(R.id.recycler_view_zheng_book_study)
    RecyclerView mRecyclerViewZhengBookStudy;
    @BindView(R.id.ll_layout_book_study)
    LinearLayout mLlLayoutBookStudy;
    @BindView(R.id.rl_layout_test)
    RelativeLayout mRlLayoutTest;
    @BindView(R.id.tv_yesterday_test)
    TextView mTvYesterdayTest;
    @BindView(R.id.tv_today_test)
    TextView mTvTodayTest;
    @BindView(R.id.recycler_view_zheng_test)
    RecyclerView mRecyclerViewZhengTest;
    @BindView(R.id.ll_layout_test)
    LinearLayout mLlLayoutTest;

    /**
     * Set to this in initView and used as the Intent source by every click handler; those handlers
     * only run after initView has set it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up each @BindView id in
        // it.
        setContentView(R.layout.activity_search_data);
        ButterKnife.bind(this);

        // initView must follow bind because it calls methods on injected views; initData comes
        // last so each RecyclerView already holds its adapter when the reply arrives.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("数据查询");

        // The left header icon closes the screen and returns to whatever started it.
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each list gets its own LinearLayoutManager because RecyclerView rejects a LayoutManager
        // already attached to another RecyclerView; HORIZONTAL lays the date bars side by side and
        // false keeps them in normal order.
        recycler_view_new_user.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_view_new_user.setAdapter(newUserAdapter);

        mRecyclerViewNewLogin.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewNewLogin.setAdapter(newLoginAdapter);

        mRecyclerViewOnlineStudy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewOnlineStudy.setAdapter(onlineAdapter);

        mRecyclerViewZhengNianStudy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewZhengNianStudy.setAdapter(zhengNianAdapter);

        mRecyclerViewZhengBookStudy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewZhengBookStudy.setAdapter(bookAdapter);

        mRecyclerViewZhengTest.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewZhengTest.setAdapter(testAdapter);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this adapter
     * already exists when initView attaches it. It binds one item_study_record_tong_ji row per
     * date entry and shows nothing until initData supplies a list.
     */
    private BaseQuickAdapter newUserAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            // The ll_layout_y block appears only in the first item. The else branch is needed
            // because RecyclerView reuses holders, so a holder that once showed position 0 would
            // otherwise keep the block visible when rebound to a later position.
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            // getCount must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException otherwise. ProgressBar clamps to its 0..max range, so with a
            // max of 100 a count of "140" draws a full bar and "-3" an empty one.
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            // The listener is replaced on every bind, so a recycled holder never keeps a handler
            // from its earlier row. Every bar here opens the same detail screen whichever date was
            // tapped, passing on this activity's sceId with type newLy.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","newLy")
                    );
                }
            });
        }
    };
    /**
     * Binds exactly like newUserAdapter; only the type extra differs, login, matching the login
     * header listener set in initData.
     */
    private BaseQuickAdapter newLoginAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update is
            // still pending, and that case falls to the hidden branch.
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","login")
                    );
                }
            });
        }
    };
    /**
     * Same binding as newUserAdapter for the online study list; its bars send type line_learn, the
     * same string as the online study header.
     */
    private BaseQuickAdapter onlineAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","line_learn")
                    );
                }
            });
        }
    };
    /**
     * Same binding again for the fm list; bars send type fm, matching the header set on
     * mRlLayoutZhengNianStudy.
     */
    private BaseQuickAdapter zhengNianAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","fm")
                    );
                }
            });
        }
    };
    /**
     * Same binding for the book list; bars send type book, the string the book header also uses.
     */
    private BaseQuickAdapter bookAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","book")
                    );
                }
            });
        }
    };
    /**
     * Same binding for the test list; bars send type test, matching mRlLayoutTest's listener.
     */
    private BaseQuickAdapter testAdapter = new BaseQuickAdapter<SceSearchDataBean.DataEntity.NewLyListEntity, BaseViewHolder>(R.layout.item_study_record_tong_ji) {
        @Override
        protected void convert(BaseViewHolder helper, SceSearchDataBean.DataEntity.NewLyListEntity item) {
            LinearLayout linearLayout = helper.getView(R.id.ll_layout_y);
            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            TextView tv_date = helper.getView(R.id.tv_date);
            if (helper.getAdapterPosition() == 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            progressBar.setProgress(Integer.parseInt(item.getCount()));
            tv_date.setText(item.getShotDate());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                            .putExtra("type","test")
                    );
                }
            });
        }
    };

    /**
     * Sends sceId as a form parameter in a POST to AllUrl.DEBUG plus the data_list path; only
     * onSuccess is handled, so on any other outcome the screen keeps its empty initial state.
     */
    private void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_data_statistics/data_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The whole reply body is mapped onto SceSearchDataBean by Gson; fields
                        // missing from the JSON stay at their Java defaults.
                        SceSearchDataBean sceSearchDataBean = new Gson().fromJson(s, SceSearchDataBean.class);
                        // Nothing on screen changes unless the reply is marked successful and
                        // carries data; in that case the section headers also never get listeners,
                        // so tapping them does nothing.
                        if (sceSearchDataBean.isSuccess() && sceSearchDataBean.getData() != null) {
                            SceSearchDataBean.DataEntity data = sceSearchDataBean.getData();
                            // Counts are prefixed with an empty string so setText receives text;
                            // if a getter returns an int, passing it directly would pick
                            // setText(int) and look it up as a string resource id.
                            mTvCount.setText("累计成员：" + data.getCountBySce());
                            mTvTodayNewUser.setText("" + data.getTodayNewlyCount());
                            mTvTodayNewLogin.setText("" + data.getToDayLoginCount());
                            mTvTodayOnline.setText("" + data.getToDayLineCount());
                            mTvTodayZhengNian.setText("" + data.getToDayFmCount());
                            mTvTodayBook.setText("" + data.getToDayBookCount());
                            mTvTodayTest.setText("" + data.getToDayTestCount());
                            mTvYesterdayNewUser.setText("" + data.getYeDayNewlyCount());
                            mTvYesterdayNewLogin.setText("" + data.getYeDayLoginCount());
                            mTvYesterdayOnline.setText("" + data.getYeDayLineCount());
                            mTvYesterdayZhengNian.setText("" + data.getYeDayFmCount());
                            mTvYesterdayBook.setText("" + data.getYeDayBookCount());
                            mTvYesterdayTest.setText("" + data.getYeDayTestCount());
                            // A null or empty list is replaced by a fresh empty ArrayList so the
                            // adapter always receives a non-null list; for example, a newLyList of
                            // size 0 clears any bars shown before.
                            if (data.getNewLyList() != null && data.getNewLyList().size() > 0) {
                                newUserAdapter.setNewData(data.getNewLyList());
                            } else {
                                newUserAdapter.setNewData(new ArrayList<SceSearchDataBean.DataEntity.NewLyListEntity>());
                            }
                            // Header listeners are attached only here, after a successful reply,
                            // and send the same sceId and type as the bars, so tapping the
                            // new-member header or any of its bars opens the same detail view.
                            mRlLayoutNewUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","newLy")
                                    );
                                }
                            });



                            // The login list is handed over as the same entity type the new-member
                            // list uses, since every adapter here binds NewLyListEntity items.
                            if (data.getLoginList() != null && data.getLoginList().size() > 0) {
                                newLoginAdapter.setNewData(data.getLoginList());
                            } else {
                                newLoginAdapter.setNewData(new ArrayList<SceSearchDataBean.DataEntity.NewLyListEntity>());
                            }
                            // Tapping the login header opens the detail screen with type login,
                            // the string newLoginAdapter's bars also send.
                            mRlLayoutNewLogin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","login")
                                    );
                                }
                            });



                            // Online study follows the same null-or-empty rule, falling back to an
                            // empty ArrayList.
                            if (data.getLineList() != null && data.getLineList().size() > 0) {
                                onlineAdapter.setNewData(data.getLineList());
                            } else {
                                onlineAdapter.setNewData(new ArrayList<SceSearchDataBean.DataEntity.NewLyListEntity>());
                            }
                            // The online study header sends type line_learn, matching
                            // onlineAdapter's bars.
                            mRlLayoutOnlineStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","line_learn")
                                    );
                                }
                            });


                            if (data.getFmList() != null && data.getFmList().size() > 0) {
                                zhengNianAdapter.setNewData(data.getFmList());
                            } else {
                                zhengNianAdapter.setNewData(data.getFmList());
                            }
                            // The fm header sends type fm, matching zhengNianAdapter's bars.
                            mRlLayoutZhengNianStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","fm")
                                    );
                                }
                            });



                            // The book list follows the same null-or-empty rule with an empty
                            // ArrayList fallback.
                            if (data.getBookList() != null && data.getBookList().size() > 0) {
                                bookAdapter.setNewData(data.getBookList());
                            } else {
                                bookAdapter.setNewData(new ArrayList<SceSearchDataBean.DataEntity.NewLyListEntity>());
                            }
                            // The book header sends type book, the same string bookAdapter's bars
                            // use.
                            mRlLayoutBookStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","book")
                                    );
                                }
                            });


                            // The test list follows the same null-or-empty rule before its header
                            // listener is set.
                            if (data.getTestList() != null && data.getTestList().size() > 0) {
                                testAdapter.setNewData(data.getTestList());
                            } else {
                                testAdapter.setNewData(new ArrayList<SceSearchDataBean.DataEntity.NewLyListEntity>());
                            }
                            // The test header sends type test, matching testAdapter's bars, which
                            // completes all six sections.
                            mRlLayoutTest.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext, SearchDataDetailActivity.class)
                                            .putExtra("sceId",getIntent().getStringExtra("sceId"))
                                            .putExtra("type","test")
                                    );
                                }
                            });
                        }
                    }
                });
    }
}
