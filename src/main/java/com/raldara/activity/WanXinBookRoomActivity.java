/*
 * Builds a book-room screen from server lists: book categories, a short list of single books, a
 * banner, and the user's reading record. initView sets up the header bar and a vertical category
 * adapter whose rows each hold a horizontal book list. It adds the header view built by
 * getHeadView, then sends the three_book and book_class_list requests; initData separately loads
 * the banner. Network callbacks write into adapters and views created in getHeadView, so the
 * header must be built before any request is sent and before onResume reaches mBanner and
 * tv_article. onResume refetches the reading record each time the screen returns, and onStop
 * pauses the banner.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.bean.DianZiShuBean;
import com.raldara.bean.DianZiShuTuiJianListBean;
import com.raldara.bean.StudyRecordBean;
import com.raldara.contants.AllUrl;
import com.raldara.entity.url_img_list;
import com.raldara.fragment.DianZiShuActivity;
import com.raldara.utils.EndlessRecyclerOnScrollListener;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Activity for the book room; its five header-bar and list views are bound through ButterKnife in
 * onCreate, and every other view field comes from the inflated header view.
 */
public class WanXinBookRoomActivity extends BaseActivity {
    /**
     * 万心书屋
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRightTwo;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    /**
     * Set to this activity in initView and used as the Context for intents, image loading and
     * layout managers; it must be assigned before getHeadView inflates anything.
     */
    private Context mContext;
    private BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Category rows shown by mBaseQuickAdapter; it stays null until book_class_list returns a
     * non-empty list.
     */
    private List<DianZiShuTuiJianListBean.DataEntity> mList;
    /**
     * Read once in initView from the logged-in user info and sent as the userId parameter in
     * onResume.
     */
    private String userId;
    private RecyclerView recycler_view_love;
    /**
     * Books shown in the header's vertical list; loveBookAdapter's convert compares positions
     * against its size to find the last row.
     */
    private List<DianZiShuBean.DataEntity> loveBookList;
    private BaseQuickAdapter loveBookAdapter;
    private TextView tv_test;
    private TextView tv_article;
    private TextView tv_huan_huan;
    /**
     * Banner entries from the banner request, kept so a click position can be mapped back to its
     * entry's type and target.
     */
    private List<url_img_list.DataEntity> bannerList;
    private Banner mBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wan_xin_study);
        // Binding must happen before initView, which dereferences mTvCenter, mIvHeaderLeft,
        // mIvHeaderRight and mRecyclerView.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = WanXinBookRoomActivity.this;
        // Assumes getUserInfo() returns a user here; the id is captured now and reused on every
        // onResume.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvCenter.setText("万心书屋");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_join_team_search);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BookSearchActivity.class));
            }
        });
        // Outer adapter: one row per category, each row holding its own nested horizontal adapter
        // of books.
        mBaseQuickAdapter = new BaseQuickAdapter<DianZiShuTuiJianListBean.DataEntity, BaseViewHolder>(R.layout.item_wan_xin_book_room) {
            @Override
            protected void convert(BaseViewHolder helper, final DianZiShuTuiJianListBean.DataEntity listItem) {
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_look_more = helper.getView(R.id.tv_look_more);
                tv_name.setText(listItem.getCategoryName());

                tv_look_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ways into the full category list first pass the login check;
                        // isNotLogin returning true stops the click.
                        if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                        // One fixed category name opens the hot-recommendation screen; every other
                        // category opens the second-level type screen with the category name in
                        // the "name" extra.
                        if ("热门推荐".equals(listItem.getCategoryName())) {
                            startActivity(new Intent(mContext, BookHotTuiJianActivity.class));
                        } else {
                            startActivity(new Intent(mContext, AllBookTypeSecondActivity.class)
                                    .putExtra("name", listItem.getCategoryName())
                            );
                        }
                    }
                });
                RecyclerView recycler_view_list = helper.getView(R.id.recycler_view_list);
                recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                //书籍列表
                BaseQuickAdapter bookListAdapter = new BaseQuickAdapter<DianZiShuTuiJianListBean.DataEntity.BookListEntity, BaseViewHolder>(R.layout.item_xin_lin_fm) {
                    @Override
                    protected void convert(BaseViewHolder helper, final DianZiShuTuiJianListBean.DataEntity.BookListEntity item) {
                        ImageView iv_img = helper.getView(R.id.iv_img);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        ImageView tv_bg = helper.getView(R.id.tv_bg);
                        TextView tv_read_count = helper.getView(R.id.tv_read_count);

                        tv_bg.setVisibility(View.VISIBLE);
                        // Draws a fixed background resource behind the cover; the boolean flags
                        // are passed straight to loadPic.
                        YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, tv_bg, 5, true, true, false, false);
                        tv_read_count.setVisibility(View.VISIBLE);
                        tv_name.setText("" + item.getBookName());
                        // The raw read count is formatted by YeWuUtil.readNum before display.
                        tv_read_count.setText("" + YeWuUtil.readNum(item.getReadCount()));
                        YeWuBaseUtil.getInstance().loadPic(mContext, item.getBookUrl(), iv_img, 5);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opening a book needs a logged-in user; the book id travels in
                                // the "id" extra.
                                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                                startActivity(new Intent(mContext, BookDetailActivity.class)
                                        .putExtra("id", item.getId())
                                );
                            }
                        });
                    }
                };
                // When the horizontal list reports load-more, no further page is fetched; it opens
                // the same screen as the look-more link for this category.
                recycler_view_list.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                    @Override
                    public void onLoadMore() {
                        if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                        if ("热门推荐".equals(listItem.getCategoryName())) {
                            startActivity(new Intent(mContext, BookHotTuiJianActivity.class));
                        } else {
                            startActivity(new Intent(mContext, AllBookTypeSecondActivity.class)
                                    .putExtra("name", listItem.getCategoryName())
                            );
                        }
                    }
                });
                recycler_view_list.setAdapter(bookListAdapter);
                // The book list is copied into a new list, and a null or empty list becomes an
                // empty list, so the inner adapter is never given null.
                if (listItem.getBookList() != null && listItem.getBookList().size() > 0) {
                    List<DianZiShuTuiJianListBean.DataEntity.BookListEntity> list = new ArrayList<>();
                    list.addAll(listItem.getBookList());
                    bookListAdapter.setNewData(list);
                } else {
                    bookListAdapter.setNewData(new ArrayList());
                }
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The header has to be attached before setAdapter; getHeadView also creates
        // loveBookAdapter and tv_huan_huan, which the requests and the listener below use.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // First fill of the header's book list, with no parameters; the result replaces the
        // adapter's data, and an empty result clears it.
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/three_book")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        DianZiShuBean bean = new Gson().fromJson(response, new TypeToken<DianZiShuBean>() {
                        }.getType());
                        // A response with isSuccess false changes nothing, so the list keeps
                        // whatever it last showed.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                loveBookList = new ArrayList<>();
                                loveBookList.addAll(bean.getData());
                                loveBookAdapter.setNewData(loveBookList);
                            } else {
                                loveBookAdapter.setNewData(new ArrayList<>());
                            }

                        }
                    }
                });
        // The loading dialog covers only the category request. It is closed in that request's
        // onSuccess or onError.
        showDialog(mContext, "");
        // Loads the categories for the main list; its dialog is closed before parsing, so a parse
        // failure still leaves the dialog closed.
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/book_class_list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        closeDialog();
                        DianZiShuTuiJianListBean bean = new Gson().fromJson(response, new TypeToken<DianZiShuTuiJianListBean>() {
                        }.getType());
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (bean.getData().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(bean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(mList);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
        // Each click repeats the three_book request and replaces the header list with the new
        // result; the handling is identical to the first load above.
        tv_huan_huan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/three_book")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, Response response1) {
                                DianZiShuBean bean = new Gson().fromJson(response, new TypeToken<DianZiShuBean>() {
                                }.getType());
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        loveBookList = new ArrayList<>();
                                        loveBookList.addAll(bean.getData());
                                        loveBookAdapter.setNewData(loveBookList);
                                    } else {
                                        loveBookAdapter.setNewData(new ArrayList<>());
                                    }

                                }
                            }
                        });
            }
        });
    }

    /**
     * Inflates the list header with no parent and assigns tv_test, tv_article, tv_huan_huan,
     * recycler_view_love, loveBookAdapter and mBanner as a side effect, so it must run before any
     * code that uses those fields.
     */
    private View getHeadView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_wan_xin_book_room_head_view, null);
        tv_test = inflate.findViewById(R.id.tv_test);
        TextView tv_zhuan_jia = inflate.findViewById(R.id.tv_zhuan_jia);
        TextView tv_jian_ya = inflate.findViewById(R.id.tv_jian_ya);
        tv_article = inflate.findViewById(R.id.tv_article);
        tv_huan_huan = inflate.findViewById(R.id.tv_huan_huan);
        recycler_view_love = inflate.findViewById(R.id.recycler_view_love);
        // The header's book list is vertical, unlike the horizontal per-category lists.
        recycler_view_love.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        loveBookAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book) {
            @Override
            protected void convert(BaseViewHolder helper, final DianZiShuBean.DataEntity item) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                View view_line = helper.getView(R.id.view_line);
                TextView tv_tag = helper.getView(R.id.tv_tag);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_author = helper.getView(R.id.tv_author);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_read_count = helper.getView(R.id.tv_read_count);
                // The divider is hidden only on the row whose position equals the last index of
                // loveBookList; for example, with three books the row at position 2 has no line.
                if (helper.getAdapterPosition() == loveBookList.size() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getBookUrl(), iv_img, 5);
                // Empty-string concatenation turns a null field into the text "null" rather than
                // throwing.
                tv_tag.setText("" + item.getTwoLvType());
                tv_title.setText("" + item.getBookName());
                tv_author.setText("作者：" + item.getAuthor());
                // A missing summary shows as empty text, and a present one is trimmed of
                // surrounding whitespace.
                tv_content.setText(item.getSummary() == null ? "" : item.getSummary().trim());
                tv_read_count.setText("" + item.getReadCount());
                // Unlike the category book items, these rows open the detail screen without a
                // login check.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, BookDetailActivity.class)
                                .putExtra("id", item.getId())
                        );
                    }
                });
            }
        };
        recycler_view_love.setAdapter(loveBookAdapter);
        mBanner = inflate.findViewById(R.id.banner);
        mBanner.setImageLoader(new Utils.GlideImageLoader());
        // Auto-advance interval in milliseconds; the images and the click listener are supplied
        // later by initData.
        mBanner.setDelayTime(3500);


        // This shortcut and tv_zhuan_jia need a logged-in user, while tv_test opens its ranking
        // screen without the check.
        tv_jian_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                startActivity(new Intent(mContext, DianZiShuActivity.class));

            }
        });
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ReadBookRankActivity.class));
            }
        });
        tv_zhuan_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                startActivity(new Intent(mContext, AllBookTypeActivity.class));

            }
        });
        return inflate;
    }


    /**
     * Requests the banner list of type baidu_book, tagged with this activity; on success it fills
     * and starts the banner, and a null or empty data list hides the banner.
     */
    private void initData() {
        String url =  AllUrl.DEBUG+"/ffxl_banner/list";
        OkGo.post(url).tag(this)
                .params("type", "baidu_book")
        .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // A null body skips everything, so the banner stays visible but has no images.
                if (s != null) {
                    url_img_list url_img_list = new Gson().fromJson(s, new TypeToken<url_img_list>() {
                    }.getType());
                    if (url_img_list.getData() != null && url_img_list.getData().size() > 0) {
                        bannerList = new ArrayList<>();
                        // bannerList ends up referring to the server's data list itself; the click
                        // handler reads it by position.
                        bannerList = url_img_list.getData();
                        List<String> img_url = new ArrayList<>();

                        for (int i = 0; i < bannerList.size(); i++) {
                            img_url.add(bannerList.get(i).getHrefImg());
                        }
                        // Image URLs are added in bannerList order, so a click position maps back
                        // to the same bannerList entry.
                        mBanner.setImages(img_url);
                        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                // Banner click positions are treated as 1-based. For example,
                                // position 1 reads bannerList.get(0).
                                String mediaType = bannerList.get(position - 1).getMediaType();
                                String mediaId = bannerList.get(position - 1).getHrefUrl();
                                Utils.TongJiBegin(mContext, "点击万心书屋banner");
                                Utils.TongJiEnd(mContext, "点击万心书屋banner");

                                String urlType = bannerList.get(position - 1).getUrlType();
                                // urlType selects the target: "inner" opens an in-app screen
                                // chosen by mediaType with hrefUrl as its id, and "outer" opens
                                // the URL in OuterAdverActivity; any other value does nothing.
                                switch (urlType) {
                                    case "inner": {
                                        if ("consult".equals(mediaType)) {
                                            // The extra's key differs by target: consult uses
                                            // "id", test uses "testId", active uses "id" and
                                            // article uses "articleId".
                                            Intent intent = new Intent(mContext, ConselorDetailsActivity.class);
                                            intent.putExtra("id", mediaId);
                                            startActivity(intent);
                                        } else if ("test".equals(mediaType)) {
                                            Intent intent = new Intent(mContext, Taste_test_Activity.class);
                                            intent.putExtra("testId", mediaId);
                                            startActivity(intent);
                                        } else if ("active".equals(mediaType)) {
                                            Intent intent = new Intent(mContext, ActiveDetailActivity.class)
                                                    .putExtra("id", mediaId);
                                            startActivity(intent);
                                        } else if ("article".equals(mediaType)) {
                                            Intent intent = new Intent(mContext, ArticleDetailsActivity.class)
                                                    .putExtra("articleId", mediaId);
                                            startActivity(intent);
                                        } else if ("on_course_video".equals(mediaType)) {
                                            // Video and music entries open the same course screen
                                            // through the same helper, with an empty second
                                            // argument.
                                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, mediaId, "");
                                        } else if ("on_course_music".equals(mediaType)) {
                                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, mediaId, "");
                                        } else if ("baidu_book".equals(mediaType)) {
                                            Intent intent = new Intent(mContext, BookDetailActivity.class)
                                                    .putExtra("id", mediaId);
                                            startActivity(intent);
                                        }
                                        break;
                                    }
                                    case "outer": {
                                        // The outer target receives hrefUrl as "adUrl" and an
                                        // empty "name".
                                        Intent intent2 = new Intent(mContext, OuterAdverActivity.class).putExtra("adUrl", bannerList.get(position - 1).getHrefUrl()).putExtra("name", "");
                                        startActivity(intent2);
                                        break;
                                    }
                                }

                            }
                        });
                        // The banner begins playing only after images and the click listener are
                        // set.
                        mBanner.start();
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }

                }
            }

        });

    }

    @Override
    protected void onStop() {
        // Auto-play stops before super.onStop, so the banner does not keep advancing while the
        // screen is hidden.
        mBanner.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onResume() {
        // Resumes banner auto-play each time the screen returns; mBanner exists because onCreate
        // built the header first.
        mBanner.startAutoPlay();

        // The reading record is refetched on every resume, so the counts passed to the record
        // screen follow the latest visit.
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/time_day_detail")
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        StudyRecordBean bean = new Gson().fromJson(response, new TypeToken<StudyRecordBean>() {
                        }.getType());
                        if (bean.isSuccess() && bean.getData() != null) {
                            String s = bean.getData().get_$1();
                            // A null or empty count becomes empty text, and a count above 1000 is
                            // capped for display; for example, "42" stays "42" and "1500" becomes
                            // "999+".
                            String s1 = Utils.isNullAndEmpty(s) ? "" :
                                    Integer.parseInt(s) > 1000 ? "999+" : s;
                            String s2 = bean.getData().get_$2();
                            String s3 = bean.getData().get_$3();
                            // The listener is replaced on each successful fetch with the newest
                            // three values; before the first success, tv_article has no click
                            // listener.
                            tv_article.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, ReadBookRecordActivity.class)
                                            .putExtra("s1", s1)
                                            .putExtra("s2", s2)
                                            .putExtra("s3", s3)
                                    );
                                }
                            });
                        }
                    }
                });
        super.onResume();
    }
}
