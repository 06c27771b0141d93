/*
 * Runs a keyword search screen that shows server-provided hot terms and locally stored past terms
 * until a search starts, then shows the results grouped by category. A search starts from the
 * keyboard search action or a label tap: it sets searchText and pageNo, hides mScrollView, asks
 * getTagData for per-category counts to fill the horizontal tag strip, and calls initAdapter,
 * which puts the adapter for the current tag on mRecyclerView and calls initData for page one. The
 * tag strip and the "more" links in the combined view both change tag and then call setIndex,
 * which re-highlights the strip and runs initAdapter again. Later pages come through
 * onLoadMoreRequested, which shares pageNo, tag, searchText and sceId with initData and must send
 * the same request parameters. The single-category adapters and the nested adapters of the
 * combined view bind rows through the same convert methods, so a row looks alike in both views.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.bean.AllLineCourseListBean;
import com.raldara.bean.DianZiShuBean;
import com.raldara.bean.JinQiActiveBean;
import com.raldara.bean.SceZhengNianBean;
import com.raldara.bean.SearchConselorBean;
import com.raldara.bean.ZhouBianAllSearchTagBean;
import com.raldara.bean.ZhouBianTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边_综合搜索
 */

public class ZhouBianAllSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener {
    /**
     * Search box; its text is trimmed and copied into searchText only when the keyboard search
     * action fires or a label is tapped, so typing alone never starts a request.
     */
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    /**
     * Clear icon inside the search box, shown only while the box holds non-blank text.
     */
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.labels_view_hot_search)
    LabelsView mLabelsViewHotSearch;
    @BindView(R.id.labels_view_li_shi_search)
    LabelsView mLabelsViewLiShiSearch;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_tag)
    RecyclerView mRecyclerViewTag;
    /**
     * Panel holding the hot and past term labels; every search path hides it, and getLiShiSearch
     * is the only place that shows it again.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Empty-state view: initData hides it when a request starts and shows it whenever a first page
     * comes back failed, unsuccessful or without rows.
     */
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.iv_img_delete)
    ImageView mIvImgDelete;
    /**
     * Header row of the stored-term block, hidden together with its labels when nothing is stored.
     */
    @BindView(R.id.rl_layout_li_shi_search)
    RelativeLayout mRlLayoutLiShiSearch;


    /**
     * Set to this activity at the start of initView; the adapters' convert methods and all
     * requests use it, so no row may be bound before initView has run.
     */
    private Context mContext;
    /**
     * Read once from the launching intent's "sceId" extra and sent with every search request; it
     * stays null if the extra is absent.
     */
    private String sceId;
    /**
     * One-based page number of the list currently shown; initData puts it back to 1 and
     * onLoadMoreRequested raises it before each request and lowers it again on failure, so after a
     * failed load it still names the last page that arrived.
     */
    private int pageNo = 1;
    /**
     * Adapter position of the highlighted tag in the tag strip; it starts at 0, the first entry
     * getTagData builds, and only setIndex changes it.
     */
    private int index = 0;

    /**
     * Each item is a "label|key" string from getTagData: the part before the bar is shown and the
     * part after is the category key. For "心理测评/4|test" the tab reads "心理测评/4" and a tap sets tag
     * to "test".
     */
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_all_course_tag) {

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            TextView tvTag = helper.getView(R.id.tv_tag);
            // split takes a regex, so the bar is escaped; an item without a bar would still show
            // here but would throw when tapped, because index 1 would not exist.
            tvTag.setText(item.split("\\|")[0]);

            View viewLine = helper.getView(R.id.view_line);
            // Highlight is decided by comparing the stored index with this row's position, so it
            // is only correct after a full rebind, which setIndex triggers with
            // notifyDataSetChanged.
            if (index == helper.getAdapterPosition()) {
                viewLine.setVisibility(View.VISIBLE);
                tvTag.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                viewLine.setVisibility(View.GONE);
                tvTag.setTextColor(getResources().getColor(R.color.all_three));
            }
            // tag must be assigned before setIndex, because setIndex calls initAdapter, which
            // reads tag to pick the adapter and the request.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag = item.split("\\|")[1];
                    setIndex(helper.getAdapterPosition());
                }
            });
        }
    };

    /**
     * Adapter for the combined view: each row is one category section with a title, a nested
     * vertical list built on every bind, and a "more" link that switches the screen to that
     * category.
     */
    private BaseQuickAdapter comprehensiveAdapter = new BaseQuickAdapter<AllComprehensiveEntity, BaseViewHolder>(R.layout.item_all_search_comprehensive) {
        @Override
        protected void convert(BaseViewHolder helper, final AllComprehensiveEntity item) {
            TextView tvTitle = helper.getView(R.id.tv_search_name);
            TextView tvMore = helper.getView(R.id.tv_look_more);
            RecyclerView recyclerView = helper.getView(R.id.recycler_view_comprehensive);
            // The "more" link maps the section type to a tag key and looks for it in the tag
            // strip; the type strings set in initData match the keys written by getTagData, so a
            // match is found once the strip has loaded. When no entry matches, tag is changed but
            // no reload happens until the next initAdapter call.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag = item.type;
                    if (searchTagStrings!=null&&searchTagStrings.size()>0){
                        for (int i = 0; i < searchTagStrings.size(); i++) {
                            String indexTag = searchTagStrings.get(i).split("\\|")[1] ;
                            if (tag.equals(indexTag)) {
                                // Scrolls the horizontal strip so the newly selected tab is on
                                // screen before setIndex highlights it and swaps the list to that
                                // category.
                                mRecyclerViewTag.smoothScrollToPosition(i);
                                setIndex(i);
                                break;
                            }
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Hidden first because row views are recycled and may still carry the state of another
            // section; each case shows it again only when the server's total for the category is
            // above 3, for example a count of 5 shows it and 3 leaves it hidden.
            tvMore.setVisibility(View.GONE);
            // The type string is set in initData; a type with no case here would leave the
            // recycled title and nested list unchanged.
            switch (item.type) {
                case "test":
                    tvTitle.setText("心理测评/" + item.test);
                    // A fresh adapter is created on every bind, so the nested list has no
                    // load-more and always shows exactly the rows the combined response carried
                    // for this section.
                    BaseQuickAdapter zhouBianTestAdapter = new BaseQuickAdapter<ZhouBianTestBean.DataEntity, BaseViewHolder>(R.layout.psychological_class) {
                        @Override
                        protected void convert(BaseViewHolder helper, ZhouBianTestBean.DataEntity item) {
                            convertTest(helper, item);
                        }
                    };
                    recyclerView.setAdapter(zhouBianTestAdapter);
                    zhouBianTestAdapter.setNewData(item.testList);
                    if (item.test > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
                case "course":
                    tvTitle.setText("宣传/" + item.series);
                    BaseQuickAdapter courseSearch = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_search) {
                        @Override
                        protected void convert(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
                            convertCourse(helper, item);
                        }
                    };
                    recyclerView.setAdapter(courseSearch);
                    courseSearch.setNewData(item.courseList);
                    if (item.series > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
                case "book":
                    tvTitle.setText("电子书/" + item.baidu_book);
                    BaseQuickAdapter loveBookSearch = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book) {
                        @Override
                        protected void convert(BaseViewHolder helper, DianZiShuBean.DataEntity item) {
                            convertBook(helper, item);
                        }
                    };
                    recyclerView.setAdapter(loveBookSearch);
                    loveBookSearch.setNewData(item.bookList);
                    if (item.baidu_book > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
                case "active":
                    tvTitle.setText("活动/" + item.active);
                    BaseQuickAdapter activeSearch = new BaseQuickAdapter<JinQiActiveBean.DataEntity, BaseViewHolder>(R.layout.item_active_search) {
                        @Override
                        protected void convert(BaseViewHolder helper, JinQiActiveBean.DataEntity item) {
                            convertActive(helper, item);
                        }
                    };
                    recyclerView.setAdapter(activeSearch);
                    activeSearch.setNewData(item.activeList);
                    if (item.active > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
                case "zhengNian":
                    tvTitle.setText("正念/" + item.fm);
                    BaseQuickAdapter activeSceZhengNian = new BaseQuickAdapter<SceZhengNianBean.DataEntity, BaseViewHolder>(R.layout.item_active_search) {
                        @Override
                        protected void convert(BaseViewHolder helper, SceZhengNianBean.DataEntity item) {
                            convertFM(helper, item);
                        }
                    };
                    recyclerView.setAdapter(activeSceZhengNian);
                    activeSceZhengNian.setNewData(item.fmList);
                    if (item.fm > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
                case "conselor":
                    tvTitle.setText("咨询师/" + item.counselor);
                    BaseQuickAdapter seachConselor = new BaseQuickAdapter<SearchConselorBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_near_consultant) {
                        @Override
                        protected void convert(BaseViewHolder helper, SearchConselorBean.DataEntity.DataListEntity item) {
                            convertCounselor(helper, item);
                        }
                    };
                    recyclerView.setAdapter(seachConselor);
                    seachConselor.setNewData(item.counselorList);
                    if (item.counselor > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Single-category adapters: initAdapter attaches one of these to mRecyclerView by tag,
     * initData replaces its rows with page one, and onLoadMoreRequested appends later pages. Each
     * delegates to the convert method that the combined view's nested adapters also use.
     */
    private BaseQuickAdapter bookAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book) {
        @Override
        protected void convert(BaseViewHolder helper, DianZiShuBean.DataEntity item) {
            convertBook(helper, item);
        }
    };
    private BaseQuickAdapter courseAdapter = new BaseQuickAdapter<AllLineCourseListBean.DataEntity, BaseViewHolder>(R.layout.item_line_course_search) {
        @Override
        protected void convert(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
            convertCourse(helper, item);
        }
    };
    private BaseQuickAdapter testAdapter = new BaseQuickAdapter<ZhouBianTestBean.DataEntity, BaseViewHolder>(R.layout.psychological_class) {
        @Override
        protected void convert(BaseViewHolder helper, ZhouBianTestBean.DataEntity item) {
            convertTest(helper, item);
        }
    };
    private BaseQuickAdapter activeAdapter = new BaseQuickAdapter<JinQiActiveBean.DataEntity, BaseViewHolder>(R.layout.item_active_search) {
        @Override
        protected void convert(BaseViewHolder helper, JinQiActiveBean.DataEntity item) {
            convertActive(helper, item);
        }
    };
    /**
     * zhengNianAdapter and activeAdapter share the item_active_search layout; convertFM hides the
     * distance view that convertActive fills.
     */
    private BaseQuickAdapter zhengNianAdapter = new BaseQuickAdapter<SceZhengNianBean.DataEntity, BaseViewHolder>(R.layout.item_active_search) {
        @Override
        protected void convert(BaseViewHolder helper, SceZhengNianBean.DataEntity item) {
            convertFM(helper, item);
        }
    };
    private BaseQuickAdapter conselorAdapter = new BaseQuickAdapter<SearchConselorBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_near_consultant) {
        @Override
        protected void convert(BaseViewHolder helper, SearchConselorBean.DataEntity.DataListEntity item) {
            convertCounselor(helper, item);
        }
    };

    /**
     * Sections of the last combined-search response, rebuilt from scratch on each success and
     * handed to comprehensiveAdapter.
     */
    private List<AllComprehensiveEntity> mAllComprehensiveEntities;
    /**
     * Key of the selected category; it starts as "comprehensive" and only tag-strip taps and
     * "more" links change it. New searches from the keyboard or labels keep the current value, so
     * they open in whichever category was last selected.
     */
    private String tag = "comprehensive";
    /**
     * Tag strip entries; null until the first getTagData response arrives, which is why the "more"
     * handler checks it before use.
     */
    private List<String> searchTagStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhou_bian_all_search);
        // Views must be bound before initView, which touches the bound fields straight away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mContext = this;

        // Reading the extra here rather than per request means sceId is fixed for the whole life
        // of the screen.
        sceId = getIntent().getStringExtra("sceId");

        //init recyclerview_1
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //init recyclerview_2
        mRecyclerViewTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The strip adapter is attached now but stays empty until getTagData fills it after the
        // first search.
        mRecyclerViewTag.setAdapter(tagAdapter);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check trims, so text of only spaces counts as empty; INVISIBLE keeps the
                // icon's space in the layout so the box does not shift when it appears.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mIvDelete.setVisibility(View.INVISIBLE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(this);
        // Clearing the box also calls getLiShiSearch, which shows the label panel again and
        // reloads the stored terms, including any added since the panel was last built; the result
        // list underneath keeps its rows.
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
                getLiShiSearch();
            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hot terms are fetched once per screen; only a response whose "code" string equals "2000"
        // is used, and each entry's "name" becomes one label. A missing "data" array or "name"
        // raises JSONException, which is caught, so the hot block then simply stays empty.
        OkGo.post(AllUrl.DEBUG + "/sce_manage_p6/hot_search")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("2000".equals(jsonObject.getString("code"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (!Utils.isNullAndEmpty(jsonArray.toString())) {
                                    ArrayList<String> labels = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        labels.add(jsonArray.getJSONObject(i).getString("name"));
                                    }
                                    mLabelsViewHotSearch.setLabels(labels);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Builds the stored-term labels and shows the label panel on first display.
        getLiShiSearch();

        // A hot label runs a search for its text without recording it, unlike the keyboard path:
        // neither the search-record request nor the stored-term string is touched.
        mLabelsViewHotSearch.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                pageNo = 1;
                searchText = labelText;
                mScrollView.setVisibility(View.GONE);
                mEtSearch.setText(labelText);
                // Puts the cursor after the inserted text so further typing continues the term.
                mEtSearch.setSelection(labelText.length());
                getTagData(searchText);
                // initAdapter sends the request because searchText was set just above; without it
                // the non-blank check there would skip initData.
                initAdapter();
            }
        });

        // A past-term label starts the same search as a hot label; the term is already stored, so
        // nothing is written back.
        mLabelsViewLiShiSearch.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                pageNo = 1;
                searchText = labelText;
                mEtSearch.setText(labelText);
                mEtSearch.setSelection(labelText.length());
                mScrollView.setVisibility(View.GONE);
                getTagData(searchText);
                initAdapter();
            }
        });

        mIvImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only confirm acts, and close leaves the stored
                // terms untouched.
                Utils.showNormalDialog(mContext, "是否清空历史搜索记录", "取消", "确定", new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                        // Overwrites the stored string with an empty one rather than removing the
                        // key, then resets the in-memory list to empty so the next keyboard search
                        // takes the branch that writes a fresh string.
                        MyTools.putSharePre(mContext, "USER_DATE", "user_li_shi_search", "");
                        liShiSearchList = new ArrayList<>();
                        getLiShiSearch();
                    }

                    @Override
                    public void close() {

                    }
                });
            }
        });
    }

    /**
     * Terms parsed from the stored string by getLiShiSearch, at most 15; onEditorAction checks new
     * terms against this list rather than against the full stored string.
     */
    ArrayList<String> liShiSearchList;

    /**
     * Reads the stored "|"-separated terms, drops empty pieces and keeps the first 15 in stored
     * order. For "a|b||c|", split gives a, b, an empty piece and c (trailing empties are dropped
     * by String.split), so the labels are a, b, c. New terms are appended at the end, so once more
     * than 15 are stored the oldest 15 are the ones shown.
     */
    private void getLiShiSearch() {
        // Always shows the label panel, even when nothing is stored, so the hot labels come back
        // into view.
        mScrollView.setVisibility(View.VISIBLE);
        if (!Utils.isNullAndEmpty(MyTools.getSharePreStr(mContext, "USER_DATE", "user_li_shi_search"))) {
            mRlLayoutLiShiSearch.setVisibility(View.VISIBLE);
            mLabelsViewLiShiSearch.setVisibility(View.VISIBLE);
            String[] split = MyTools.getSharePreStr(mContext, "USER_DATE", "user_li_shi_search").split("\\|");
            liShiSearchList = new ArrayList<>();
            // A local counter, separate from the index field that marks the selected tag.
            int index = 0;
            for (String s : split) {
                if (Utils.isNullAndEmpty(s)) continue;
                liShiSearchList.add(s);
                index++;
                if (index == 15) break;
            }
            mLabelsViewLiShiSearch.setLabels(liShiSearchList);
        } else {
            mRlLayoutLiShiSearch.setVisibility(View.GONE);
            mLabelsViewLiShiSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the new selection, rebinds every tab so the old highlight is cleared, then reloads
     * the list for the tag already set by the caller.
     */
    private void setIndex(int adapterPosition) {
        index = adapterPosition;
        tagAdapter.notifyDataSetChanged();

        initAdapter();
    }

    /**
     * Puts the adapter for the current tag on mRecyclerView and registers this activity for its
     * load-more callbacks; a tag outside these seven keys leaves the current adapter in place. The
     * request runs only when searchText is non-blank, so a tab tap before any search just swaps
     * adapters.
     */
    private void initAdapter() {
        if ("comprehensive".equals(tag)) {
            comprehensiveAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(comprehensiveAdapter);
        } else if ("course".equals(tag)) {
            courseAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(courseAdapter);
        } else if ("test".equals(tag)) {
            testAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(testAdapter);
        } else if ("active".equals(tag)) {
            activeAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(activeAdapter);
        } else if ("zhengNian".equals(tag)) {
            zhengNianAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(zhengNianAdapter);
        } else if ("conselor".equals(tag)) {
            conselorAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(conselorAdapter);
        } else if ("book".equals(tag)) {
            bookAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(bookAdapter);
        }
        // searchText starts as "", so this check is false until a search has been made.
        if (!Utils.isNullAndEmpty(searchText)) {
            initData();
        }
    }

    /**
     * Binds one book row: cover, category, title, author, trimmed summary and a read count
     * formatted by YeWuUtil.readNum; a tap opens BookDetailActivity with the book id.
     */
    private void convertBook(BaseViewHolder helper, DianZiShuBean.DataEntity item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvType = helper.getView(R.id.tv_tag);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvReadNum = helper.getView(R.id.tv_read_count);

        Glide.with(mContext).load(item.getBookUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(ivImg);
        YeWuBaseUtil.getInstance().loadPic(mContext, item.getBookUrl(), ivImg, 5);
        // Appending "" turns a null value into the text "null" instead of failing.
        tvType.setText(item.getTwoLvType() + "");
        tvTitle.setText(item.getBookName() + "");
        tvAuthor.setText("作者：" + item.getAuthor());
        // A null summary is shown as empty text; otherwise leading and trailing whitespace is
        // trimmed.
        tvContent.setText(item.getSummary() == null ? "" : item.getSummary().trim());
        tvReadNum.setText(YeWuUtil.readNum(item.getReadCount()) + "");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()));
            }
        });
    }

    /**
     * Binds one course row. The price badge checks the discounted total first: a total of 0 shows
     * "免费" even when getPay() is true; otherwise a getPay() of true shows "已购", and false or null
     * hides the badge.
     */
    private void convertCourse(BaseViewHolder helper, AllLineCourseListBean.DataEntity item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        TextView tv_count = helper.getView(R.id.tv_count);
        ImageView iv_img_type = helper.getView(R.id.iv_img_type);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // The type icon is always hidden in these search rows.
        iv_img_type.setVisibility(View.GONE);
        LabelsView labelsView = helper.getView(R.id.labels_view);
        if (item.getDiscountTotalPrice() == 0) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("免费");
        } else if (item.getPay() != null && item.getPay()) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("已购");
        } else {
            tv_type.setVisibility(View.GONE);
        }
        YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), ivImg, 5);

        ImageView iv_img_yin_yin = helper.getView(R.id.iv_img_yin_yin);
        YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, iv_img_yin_yin, 5,
                true, true, false, false);

        tv_count.setText(YeWuUtil.readNum(item.getBuyCount()) + "");
        tv_desc.setText(item.getShortDesc() + "");
        tv_title.setText(item.getSeriesName() + "");
        // Tags come as one ";"-separated string and at most the first three become labels;
        // "a;b;c;d" shows a, b and c, while "a;b" shows both.
        if (Utils.isNullAndEmpty(item.getTag())) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            ArrayList<String> labels = new ArrayList<>();
            String[] split = item.getTag().split(";");
            if (split.length > 3) {
                labels.add(split[0]);
                labels.add(split[1]);
                labels.add(split[2]);
            } else {
                labels.addAll(Arrays.asList(split));
            }
            labelsView.setLabels(labels);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id and an empty string go to the shared helper that opens the course
                // detail screen.
                YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(), "");
            }
        });
    }

    /**
     * Binds one assessment row: icon, name, summary rendered from HTML, price, struck-through
     * original price, taken count and category; a tap opens Taste_test_Activity with the test id
     * as "testId".
     */
    private void convertTest(BaseViewHolder helper, final ZhouBianTestBean.DataEntity item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        YeWuBaseUtil.getInstance().loadPic(mContext, item.getListImg(), imageView, 5);

        helper.setText(R.id.zdtest, item.getName());
        helper.setText(R.id.gzuotext, Html.fromHtml(item.getSummary()));

        // The discounted price arrives as a string and is parsed here; a null or non-numeric value
        // makes parseDouble throw. A value of "0" or "0.00" shows "免费", and "9.9" shows "¥9.9"
        // using the raw string, not the parsed number.
        double discountPrice = Double.parseDouble(item.getDiscountPrice());
        if (discountPrice > 0) {
            helper.setText(R.id.jgtext, "¥" + item.getDiscountPrice());
        } else {
            helper.setText(R.id.jgtext, "免费");
        }

        TextView yuanjia = helper.getView(R.id.yjtext);
        // The original price is drawn with a strike-through so it reads as replaced by the price
        // above.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.yjtext, "¥" + item.getOrginalPrice());

        helper.setText(R.id.yctext, "已测: " + YeWuUtil.readNum(item.getBuyCount()));
        helper.setText(R.id.jktest, item.getCategoryName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Taste_test_Activity.class);
                intent.putExtra("testId", item.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Binds one event row: image, view count, start date, name and distance; a tap opens
     * ActiveDetailActivity with the event id.
     */
    private void convertActive(BaseViewHolder helper, JinQiActiveBean.DataEntity item) {
        ImageView imageView = helper.getView(R.id.my_image_view);
        Glide.with(mContext).load(item.getActiveImg1()).apply(Utils.glideLoadApplyZhiJiao()).into(imageView);
        TextView yulang = helper.getView(R.id.yulang);
        TextView juli = helper.getView(R.id.tv_distance);
        TextView classname = helper.getView(R.id.tv_classname);
        TextView tvtime = helper.getView(R.id.tv_date);

        yulang.setText(item.getViewCount() + "");
        // getBeginTime() is used as epoch milliseconds and formatted in the device's default time
        // zone, for example as "2021.03.05" style text.
        tvtime.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getBeginTime())) + "");
        classname.setText(item.getActiveName() + "");
        // The distance is compared as text: the literal "未知" is shown as is, any other value gets
        // the "公里" suffix, and a null becomes "null公里".
        if ("未知".equals(item.getDistance() + "")) {
            juli.setText(item.getDistance());
        } else {
            juli.setText(item.getDistance() + "公里");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ActiveDetailActivity.class).putExtra("id", item.getId()));
            }
        });
    }

    /**
     * Binds one row of the zhengNian category in the event layout: the distance view is hidden and
     * the date view is reused for duration and lesson count, so 30 and 5 show "30分钟/5节". A tap
     * opens the detail screen through YeWuBaseUtil with the item id and null.
     */
    private void convertFM(BaseViewHolder helper, SceZhengNianBean.DataEntity item) {
        ImageView imageView = helper.getView(R.id.my_image_view);
        Glide.with(mContext).load(item.getImg()).apply(Utils.glideLoadApplyZhiJiao()).into(imageView);
        TextView yulang = helper.getView(R.id.yulang);
        TextView juli = helper.getView(R.id.tv_distance);
        juli.setVisibility(View.GONE);
        TextView classname = helper.getView(R.id.tv_classname);
        TextView tvtime = helper.getView(R.id.tv_date);

        yulang.setText(YeWuUtil.readNum(item.getReadCount()) + "");
        tvtime.setText(item.getTotalDuration() + "分钟/" + item.getTotalLess() + "节");
        classname.setText(item.getCoursesName() + "");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YeWuBaseUtil.getInstance().startZhengNianDetailActivity(mContext, item.getId(), null);
            }
        });
    }

    /**
     * Binds one counselor row using the layout's block with the place and counts, hiding the
     * alternative block in the same layout. An empty city name falls back to a fixed city literal.
     */
    private void convertCounselor(BaseViewHolder helper, SearchConselorBean.DataEntity.DataListEntity item) {
        LinearLayout ll_layout_sce = helper.getView(R.id.ll_layout_sce);
        TextView tv_sceAddress = helper.getView(R.id.tv_sce_address);
        TextView tv_counselorCount = helper.getView(R.id.tv_conselor_count);
        TextView tv_love = helper.getView(R.id.tv_love);
        TextView tv_fans = helper.getView(R.id.tv_fans);
        RelativeLayout rl_layout_near = helper.getView(R.id.rl_layout_near);
        ll_layout_sce.setVisibility(View.VISIBLE);
        rl_layout_near.setVisibility(View.GONE);

        if (Utils.isNullAndEmpty(item.getCityName())) {
            tv_sceAddress.setText("上海");
        } else {
            tv_sceAddress.setText(item.getCityName());
        }
        // The three counts are formatted by YeWuUtil.readNum and given their own suffixes.
        tv_counselorCount.setText(YeWuUtil.readNum(item.getConsultCount()) + "人咨询");
        tv_love.setText(YeWuUtil.readNum(item.getPraiseCount()) + "%好评");
        tv_fans.setText(YeWuUtil.readNum(item.getFansCount()) + "粉丝");

        CircleImageView clv_img = helper.getView(R.id.clv_img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_level = helper.getView(R.id.tv_level);

        Glide.with(mContext).load(item.getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(clv_img);
        tv_name.setText(item.getName());
        tv_level.setText(item.getJobName());

        LabelsView labelsView = helper.getView(R.id.labels_view);
        if (Utils.isNullAndEmpty(item.getSkillName())) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            ArrayList<String> labels = new ArrayList<>();
            String skillName = item.getSkillName();
            // Skills are split on a single space and at most the first three become labels;
            // consecutive spaces would yield empty labels.
            String[] split = skillName.split(" ");
            if (split.length > 3) {
                labels.add(split[0]);
                labels.add(split[1]);
                labels.add(split[2]);
            } else {
                labels.addAll(Arrays.asList(split));
            }
            labelsView.setLabels(labels);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the counselor id, the "line" extra that launched this screen is
                // forwarded unchanged.
                startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("line", getIntent().getStringExtra("line"))
                );
            }
        });
    }

    /**
     * Loads page one for the current tag: resets pageNo, shows the loading dialog and hides the
     * empty-state view, then sends the request for that category. Each single-category branch
     * follows one pattern: rows present means show them and let the adapter stop load-more when
     * the first page does not fill the list; an unsuccessful or empty result clears the list and
     * shows the empty state; a network error does the same unless the activity is finishing.
     */
    private void initData() {
        pageNo = 1;
        showDialog(mContext, "");
        rl_layout.setVisibility(View.GONE);
        if ("comprehensive".equals(tag)) {
            // The combined search returns every category at once; each non-empty list, with its
            // total count, becomes one section.
            AllModel.getInstance().selectColligateSearch(mContext, searchText, sceId, new OkGoCallback() {
                @Override
                public void success(String response) throws Exception {
                    // The response is parsed as raw JSON so that each list can be mapped to its
                    // own bean type below.
                    JSONObject dataOb = new JSONObject(response).getJSONObject("data");

                    // Sections are added in the fixed order course, test, active, fm, counselor,
                    // book, and that order, not the tag strip's, is the display order. A list that
                    // is JSON null, missing or empty adds no section.
                    mAllComprehensiveEntities = new ArrayList<>();
                    if (!dataOb.isNull("courseList") && dataOb.getJSONArray("courseList").length() > 0) {
                        AllComprehensiveEntity courseEntity = new AllComprehensiveEntity();
                        courseEntity.type = "course";
                        // The count is the category's total hits, used for the section title and
                        // for showing the "more" link when above 3.
                        courseEntity.series = dataOb.getInt("series");
                        String courseListStr = dataOb.getJSONArray("courseList").toString();
                        courseEntity.courseList = GsonUtils.getListFromJSON(AllLineCourseListBean.DataEntity.class, courseListStr);
                        mAllComprehensiveEntities.add(courseEntity);
                    }
                    if (!dataOb.isNull("testList") && dataOb.getJSONArray("testList").length() > 0) {
                        AllComprehensiveEntity testEntity = new AllComprehensiveEntity();
                        testEntity.type = "test";
                        testEntity.test = dataOb.getInt("test");
                        String testListStr = dataOb.getJSONArray("testList").toString();
                        testEntity.testList = GsonUtils.getListFromJSON(ZhouBianTestBean.DataEntity.class, testListStr);
                        mAllComprehensiveEntities.add(testEntity);
                    }
                    if (!dataOb.isNull("activeList") && dataOb.getJSONArray("activeList").length() > 0) {
                        AllComprehensiveEntity activeEntity = new AllComprehensiveEntity();
                        activeEntity.type = "active";
                        activeEntity.active = dataOb.getInt("active");
                        String activeListStr = dataOb.getJSONArray("activeList").toString();
                        activeEntity.activeList = GsonUtils.getListFromJSON(JinQiActiveBean.DataEntity.class, activeListStr);
                        mAllComprehensiveEntities.add(activeEntity);
                    }
                    if (!dataOb.isNull("fmList") && dataOb.getJSONArray("fmList").length() > 0) {
                        AllComprehensiveEntity fmEntity = new AllComprehensiveEntity();
                        fmEntity.type = "zhengNian";
                        fmEntity.fm = dataOb.getInt("fm");
                        String fmListStr = dataOb.getJSONArray("fmList").toString();
                        fmEntity.fmList = GsonUtils.getListFromJSON(SceZhengNianBean.DataEntity.class, fmListStr);
                        mAllComprehensiveEntities.add(fmEntity);
                    }
                    if (!dataOb.isNull("counselorList") && dataOb.getJSONArray("counselorList").length() > 0) {
                        AllComprehensiveEntity counsEntity = new AllComprehensiveEntity();
                        counsEntity.type = "conselor";
                        counsEntity.counselor = dataOb.getInt("counselor");
                        String counsListStr = dataOb.getJSONArray("counselorList").toString();
                        counsEntity.counselorList = GsonUtils.getListFromJSON(SearchConselorBean.DataEntity.DataListEntity.class, counsListStr);
                        mAllComprehensiveEntities.add(counsEntity);
                    }
                    if (!dataOb.isNull("bookList") && dataOb.getJSONArray("bookList").length() > 0) {
                        AllComprehensiveEntity bookEntity = new AllComprehensiveEntity();
                        bookEntity.type = "book";
                        bookEntity.baidu_book = dataOb.getInt("baidu_book");
                        String bookListStr = dataOb.getJSONArray("bookList").toString();
                        bookEntity.bookList = GsonUtils.getListFromJSON(DianZiShuBean.DataEntity.class, bookListStr);
                        mAllComprehensiveEntities.add(bookEntity);
                    }
                    // Zero sections means the search matched nothing in any category, so the
                    // empty-state view is shown.
                    if (mAllComprehensiveEntities.size() > 0) {
                        rl_layout.setVisibility(View.GONE);
                    } else {
                        rl_layout.setVisibility(View.VISIBLE);
                    }
                    comprehensiveAdapter.setNewData(mAllComprehensiveEntities);
                    closeDialog();
                }

                @Override
                public void error(String code, String msg) {
                    // Skips view updates once the activity is finishing, since the response can
                    // arrive after the user has left.
                    if (isFinishing()) return;
                    rl_layout.setVisibility(View.VISIBLE);
                    comprehensiveAdapter.setNewData(new ArrayList<>());
                    closeDialog();
                }
            });
        } else if ("course".equals(tag)) {
            // The keyword parameter name differs per endpoint ("serchCode" here, "name",
            // "selectKey", "searchCode" and "searchHot" in the others) and must be spelled the
            // same in the load-more request for the same category.
            OkGo.post(AllUrl.DEBUG + "/ambitus/sce_series_course")
                    .params("sceId", sceId)
                    .params("pageNo", pageNo)
                    .params("serchCode", searchText)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            AllLineCourseListBean bean = new Gson().fromJson(s, AllLineCourseListBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    courseAdapter.setNewData(bean.getData());
                                    // After page one, load-more is turned off when the rows do not
                                    // fill the RecyclerView, so a short result never triggers a
                                    // request for page two.
                                    courseAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    courseAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                courseAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            courseAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        } else if ("test".equals(tag)) {
            // The "type" parameter is sent as the fixed value "ffxl_app" here and in the load-more
            // request.
            OkGo.post(AllUrl.DEBUG + "/fxf_test/getHavingExam")
                    .params("sceId", sceId)
                    .params("name", searchText)
                    .params("type", "ffxl_app")
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ZhouBianTestBean bean = new Gson().fromJson(s, ZhouBianTestBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    testAdapter.setNewData(bean.getData());
                                    testAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    testAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                testAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            testAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        } else if ("active".equals(tag)) {
            // The user's position is read from stored preferences as strings and sent with the
            // event search.
            OkGo.post(AllUrl.DEBUG + "/ffxl_active_v202/list")
                    .params("sceId", sceId)
                    .params("selectKey", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .params("userLat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("userLng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            JinQiActiveBean bean = new Gson().fromJson(s, JinQiActiveBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    activeAdapter.setNewData(bean.getData());
                                    activeAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    activeAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                activeAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            activeAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        } else if ("zhengNian".equals(tag)) {
            // userId here comes from the launching intent's "userId" extra; the load-more request
            // for this category sends no userId.
            OkGo.post(AllUrl.DEBUG + "/ambitus/fm_courses_list")
                    .params("sceId", sceId)
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("searchCode", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean bean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    zhengNianAdapter.setNewData(bean.getData());
                                    zhengNianAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    zhengNianAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                zhengNianAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            zhengNianAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        } else if ("conselor".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/api_search_sounselor/search")
                    .params("sceId", sceId)
                    .params("searchHot", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The counselor response nests its rows one level deeper, under
                            // data.dataList, so both levels are null-checked.
                            SearchConselorBean bean = new Gson().fromJson(s, SearchConselorBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    conselorAdapter.setNewData(bean.getData().getDataList());
                                    conselorAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    conselorAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                conselorAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            conselorAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        } else if ("book".equals(tag)) {
            // The book search sends the user id from YeWuBaseUtil's stored user info, like the
            // course search.
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                    .params("pageNo", pageNo)
                    .params("searchCode", searchText)
                    .params("sceId", sceId)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            DianZiShuBean bean = new Gson().fromJson(s, DianZiShuBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    rl_layout.setVisibility(View.GONE);
                                    bookAdapter.setNewData(bean.getData());
                                    bookAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    bookAdapter.setNewData(new ArrayList<>());
                                    rl_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                bookAdapter.setNewData(new ArrayList<>());
                                rl_layout.setVisibility(View.VISIBLE);
                            }
                            closeDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            if (isFinishing()) return;
                            bookAdapter.setNewData(new ArrayList<>());
                            rl_layout.setVisibility(View.VISIBLE);
                            closeDialog();
                        }
                    });
        }
    }

    /**
     * Current search term; set only when a search starts, and read by initAdapter, initData and
     * onLoadMoreRequested.
     */
    private String searchText = "";
    private boolean flag = true;

    /**
     * Called by the adapter when the list nears its end; pageNo is raised first so the request
     * asks for the next page. Rows present are appended and loading marked complete; an empty page
     * ends load-more; an unsuccessful or failed response lowers pageNo again and marks failure, so
     * a retry asks for the same page. From page 1: raise to 2, fail back to 1, retry requests 2
     * again.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        if ("comprehensive".equals(tag)) {
            // The combined view has no paging, so load-more ends at once; passing true hides the
            // end-of-list footer. pageNo still rises here but initData resets it on the next load.
            comprehensiveAdapter.loadMoreEnd(true);
        } else if ("course".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/ambitus/sce_series_course")
                    .params("sceId", sceId)
                    .params("pageNo", pageNo)
                    .params("serchCode", searchText)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            AllLineCourseListBean bean = new Gson().fromJson(s, AllLineCourseListBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    courseAdapter.addData(bean.getData());
                                    courseAdapter.loadMoreComplete();
                                } else {
                                    // An empty page leaves pageNo at the page just asked for; no
                                    // further request follows because load-more has ended.
                                    courseAdapter.loadMoreEnd();
                                }
                            } else {
                                // Lowering pageNo undoes the increment made before the request so
                                // the next attempt fetches the same page.
                                pageNo--;
                                courseAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            courseAdapter.loadMoreFail();
                        }
                    });
        } else if ("test".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/fxf_test/getHavingExam")
                    .params("sceId", sceId)
                    .params("name", searchText)
                    .params("type", "ffxl_app")
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ZhouBianTestBean bean = new Gson().fromJson(s, ZhouBianTestBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    testAdapter.addData(bean.getData());
                                    testAdapter.loadMoreComplete();
                                } else {
                                    testAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                testAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            testAdapter.loadMoreFail();
                        }
                    });
        } else if ("active".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/ffxl_active_v202/list")
                    .params("sceId", sceId)
                    .params("selectKey", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .params("userLat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("userLng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            JinQiActiveBean bean = new Gson().fromJson(s, JinQiActiveBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    activeAdapter.addData(bean.getData());
                                    activeAdapter.loadMoreComplete();
                                } else {
                                    activeAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                activeAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            activeAdapter.loadMoreFail();
                        }
                    });
        } else if ("zhengNian".equals(tag)) {
            // Same endpoint as the page-one request for this category, but without the userId
            // parameter.
            OkGo.post(AllUrl.DEBUG + "/ambitus/fm_courses_list")
                    .params("sceId", sceId)
                    .params("searchCode", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean bean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    zhengNianAdapter.addData(bean.getData());
                                    zhengNianAdapter.loadMoreComplete();
                                } else {
                                    zhengNianAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                zhengNianAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            zhengNianAdapter.loadMoreFail();
                        }
                    });
        } else if ("conselor".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/api_search_sounselor/search")
                    .params("sceId", sceId)
                    .params("searchHot", searchText)
                    .params("pageNo", pageNo)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SearchConselorBean bean = new Gson().fromJson(s, SearchConselorBean.class);
                            if (bean.isSuccess()) {
                                // Same nested dataList check as in initData; only the dataList
                                // rows are appended.
                                if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    conselorAdapter.addData(bean.getData().getDataList());
                                    conselorAdapter.loadMoreComplete();
                                } else {
                                    conselorAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                conselorAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            conselorAdapter.loadMoreFail();
                        }
                    });
        } else if ("book".equals(tag)) {
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                    .params("pageNo", pageNo)
                    .params("sceId", sceId)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("searchCode", searchText)
                    .params("pageSize", 10)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            DianZiShuBean bean = new Gson().fromJson(s, DianZiShuBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    bookAdapter.addData(bean.getData());
                                    bookAdapter.loadMoreComplete();
                                } else {
                                    bookAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                bookAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            bookAdapter.loadMoreFail();
                        }
                    });
        }
    }

    /**
     * One section of the combined view. type is one of "course", "test", "active", "zhengNian",
     * "conselor" or "book", matching the keys in the tag strip; only the list and count pair for
     * that type is filled, and the rest stay null and 0.
     */
    private class AllComprehensiveEntity {
        /**
         * Chooses the branch in comprehensiveAdapter's convert and the tag the "more" link
         * switches to.
         */
        public String type;

        public List<AllLineCourseListBean.DataEntity> courseList;
        /**
         * Total hits for the course category; the list holds only the rows the combined response
         * carried.
         */
        public int series;

        public List<ZhouBianTestBean.DataEntity> testList;
        public int test;

        public List<JinQiActiveBean.DataEntity> activeList;
        public int active;

        public List<SceZhengNianBean.DataEntity> fmList;
        public int fm;

        public List<SearchConselorBean.DataEntity.DataListEntity> counselorList;
        public int counselor;

        public List<DianZiShuBean.DataEntity> bookList;
        public int baidu_book;
    }

    /**
     * Fetches hit counts per category for the term and rebuilds the tag strip as seven
     * "label/count|key" entries in fixed order, combined first; a test count of 4 gives
     * "心理测评/4|test". It runs alongside the list request from initAdapter, so the strip and the
     * list fill independently. index is not reset, so the highlight stays at the position chosen
     * before.
     */
    private void getTagData(String searchText) {
        NetRequest.getSearchTagCount(mContext, searchText, sceId, new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                ZhouBianAllSearchTagBean bean = GsonUtils.fromJson(response, ZhouBianAllSearchTagBean.class);
                searchTagStrings = new ArrayList<>();
                searchTagStrings.add("综合/" + bean.getData().allCount + "|comprehensive");
                searchTagStrings.add("心理测评/" + bean.getData().getTest() + "|test");
                searchTagStrings.add("宣传/" + bean.getData().getSeries() + "|course");
                searchTagStrings.add("电子书/" + bean.getData().getBaidu_book() + "|book");
                searchTagStrings.add("活动/" + bean.getData().getActive() + "|active");
                searchTagStrings.add("正念/" + bean.getData().getFm() + "|zhengNian");
                searchTagStrings.add("咨询师/" + bean.getData().getCounselor() + "|conselor");

                // Replacing the strip's data rebinds every tab, which reapplies the highlight for
                // the current index.
                tagAdapter.setNewData(searchTagStrings);
            }

            // On error the strip keeps its previous entries, possibly counts from an earlier term.
            @Override
            public void error(String code, String msg) {

            }
        });
    }

    /**
     * Starts a search when the keyboard's search action fires: blank input only shows a toast;
     * otherwise it sets the term, asks for tag counts, records the term on the server, hides the
     * label panel, updates the stored terms and loads page one. It returns true for every action,
     * so the editor treats each one as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (Utils.isNullAndEmpty(mEtSearch.getText().toString().trim())) {
                Utils.showToast(mContext, "请输入搜索内容");
            } else {
                pageNo = 1;
                // The trimmed text is what is searched and stored, so " abc " and "abc" count as
                // the same term.
                searchText = mEtSearch.getText().toString().trim();
                getTagData(searchText);

                // The search is recorded on the server and the response is ignored; the results
                // request does not wait for it.
                OkGo.post(AllUrl.DEBUG + "/sce_manage_p6/search_record")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("searchCode", searchText)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                            }
                        });

                mScrollView.setVisibility(View.GONE);

                // The term is appended only if it is not already in liShiSearchList, the list the
                // history labels were last built from. When that list is null or empty, the stored
                // string is replaced by this term alone and the list starts again with it. The new
                // term appears among the history
                // labels only when getLiShiSearch runs again, for example after the delete icon is
                // tapped.
                if (liShiSearchList != null && liShiSearchList.size() > 0) {
                    // Local flag for the duplicate check; the loop does not stop early, which
                    // leaves the result the same.
                    boolean flag = false;
                    for (String s : liShiSearchList) {
                        if (searchText.equals(s)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        // Terms are stored with a trailing bar, so a stored "a|b|" plus "c"
                        // becomes "a|b|c|"; getLiShiSearch drops the trailing empty piece when
                        // reading it back.
                        MyTools.putSharePre(mContext, "USER_DATE", "user_li_shi_search", MyTools.getSharePreStr(mContext, "USER_DATE", "user_li_shi_search") + searchText + "|");
                    }
                } else {
                    MyTools.putSharePre(mContext, "USER_DATE", "user_li_shi_search", searchText + "|");
                    liShiSearchList = new ArrayList<>();
                    liShiSearchList.add(searchText);
                }
                // Loads page one in the currently selected category, because tag and index are
                // left unchanged by a new search.
                initAdapter();
            }
        }
        return true;
    }
}
