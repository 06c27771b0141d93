/*
 * Shows the detail page of one book whose id arrives as the "id" intent extra, and lets the user
 * read it, shelve or unshelve it, share it, and read, write, praise or delete comments. onCreate
 * binds views, builds a header view holding the book info, the recommended-book row and the
 * comment list, then posts the detail request. That request's success callback fills the header,
 * builds the seven-row info list below it, wires the read, shelf, share and "more" buttons, stores
 * the share fields and asks for recommendations in the same category. The comment list is loaded
 * separately, at the start and again after a comment is posted.
 */
package com.raldara.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.DianZiShuBean;
import com.raldara.bean.DianZiShuDetailBean;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.ZhengNianHtmlMoreActivity;
import com.raldara.interfaceCallBack.ResultCallBack;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.MyTools;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views and share fields stay empty until their network callbacks run, so any click handler
 * that needs book data is only attached inside the detail callback.
 */
public class BookDetailActivity extends BaseActivity {

    /**
     * The placeholder shown in place of the comment list when there are no comments; it and the
     * header fields below are looked up in getHeadView.
     */
    private View include_ping_lun_null;
    private ImageView iv_img;
    private TextView tv_tag;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_read_count;
    private TextView tv_content;
    private TextView tv_look_more_ping_lun;
    private TextView tv_look_more;
    private List<String> mList;
    @BindView(R.id.tv_join_book_shelf)
    TextView mTvJoinBookShelf;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Books returned by the recommendation request for this book's top-level category.
     */
    private List<DianZiShuBean.DataEntity> bookList;
    private Context mContext;//上下文
    private String userId;
    private ShareUrlDiaog shareDiaog;
    /**
     * The four share fields are filled only when the detail request succeeds, and the share
     * listener reads them when a platform is picked.
     */
    private String title;
    private String shareurl;
    private String imageUrl;
    private String text;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.iv_header_right_two)
    ImageView mIvHeaderRightTwo;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    /**
     * Comments from the latest first-page load; stays null until a load returns at least one
     * comment.
     */
    private List<HomePageActivePingLunListBean.DataEntity> pingLunList;
    /**
     * Adapter for the horizontal row of recommended books in the header; each cell shows cover,
     * name, read count and an overlay image.
     */
    private BaseQuickAdapter bookAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_xin_lin_fm) {
        @Override
        protected void convert(BaseViewHolder holder, DianZiShuBean.DataEntity item) {
            ImageView iv_img = holder.getView(R.id.iv_img);
            TextView tv_name = holder.getView(R.id.tv_name);
            ImageView tv_bg = holder.getView(R.id.tv_bg);
            TextView tv_read_count = holder.getView(R.id.tv_read_count);
            tv_bg.setVisibility(View.VISIBLE);
            // Draws the same overlay drawable on every cell over the cover, with corner radius 5
            // and rounding flags passed to the shared loader.
            YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_bg_yin_yin, tv_bg, 5, true, true, false, false);
            tv_read_count.setVisibility(View.VISIBLE);
            tv_name.setText(item.getBookName() + "");
            tv_read_count.setText(YeWuUtil.readNum(item.getReadCount()) + "");
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getBookUrl(), iv_img, 5);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the user is not logged in, the tap does nothing more and no detail page
                    // opens.
                    if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) {
                        return;
                    }
                    // Opens a new detail page for the tapped book; only its id is passed, so the
                    // new page gets no "sceId" extra.
                    startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()));

                }
            });
        }
    };
    /**
     * Adapter for the info list under the header; the label comes from the row's position, and the
     * string item is the value.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_version_info) {
        @Override
        protected void convert(BaseViewHolder holder, String s) {
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_info = holder.getView(R.id.tv_info);
            // The header occupies adapter position 0, so data index 0 (author) is position 1 and
            // index 6 (category) is position 7; a row at any other position keeps whatever label
            // its layout already has.
            if (holder.getAdapterPosition() == 1) {
                tv_name.setText("作   者：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 2) {
                tv_name.setText("版权方：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 3) {
                tv_name.setText("出版社：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 4) {
                tv_name.setText("出版年：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 5) {
                tv_name.setText("纸书价：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 6) {
                tv_name.setText("大   小：");
                tv_info.setText(s);
            } else if (holder.getAdapterPosition() == 7) {
                tv_name.setText("书   类：");
                tv_info.setText(s);
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set and ButterKnife bound before initView, because initView uses the
        // bound header icons and recycler view.
        setContentView(R.layout.activity_book_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Fires the detail request and, independently, the comment request; nothing on screen is
     * filled until the detail response arrives.
     */
    private void initData() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // The user id is read here at request time, so it reflects whoever is logged in when the
        // page opens.
        PostRequest home = OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/book_detail")
                .params("id", getIntent().getStringExtra("id"))
                .params("userId", userId);
        home.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                DianZiShuDetailBean dianZiShuDetailBean = new Gson().fromJson(s, DianZiShuDetailBean.class);
                // When the response has no data object, the header stays empty and no click
                // handlers are attached to read, shelf, share or "more".
                if (dianZiShuDetailBean.getData() != null) {
                    DianZiShuDetailBean.DataEntity data = dianZiShuDetailBean.getData();
                    YeWuBaseUtil.getInstance().loadPic(mContext, data.getBookUrl(), iv_img, 5);
                    tv_tag.setText(data.getTwoLvType() + "");
                    tv_author.setText(data.getAuthor() + "");
                    tv_content.setText(Html.fromHtml(data.getSummary() + ""));
                    // Shows the "look more" link only when the summary takes three or more lines
                    // in the header text view.
                    if (tv_content.getLineCount() >= 3) {
                        tv_look_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_look_more.setVisibility(View.GONE);
                    }
                    tv_title.setText(data.getBookName());
                    tv_read_count.setText(YeWuUtil.readNum(data.getReadCount()) + "");
                    // Clears the center title in the top bar.
                    mTvCenter.setText("");
                    mTvRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records when reading started as text such as "20240101 08:30:00"
                            // under the book_read_time key before opening the reader.
                            MyTools.putSharePre(mContext, "USER_DATE", "book_read_time", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                            startActivity(new Intent(mContext, H5ReadBookActivity.class)
                                    .putExtra("id", data.getId())
                                    .putExtra("name", data.getBookName())
                                    .putExtra("sceId", getIntent().getStringExtra("sceId")));
                        }
                    });
                    // The shelf flag is a Boolean object, so a missing value counts as not on the
                    // shelf.
                    if (data.isExtRack() != null && data.isExtRack()) {
                        mTvJoinBookShelf.setText("移出书架");
                    } else {
                        mTvJoinBookShelf.setText("放入书架");
                    }
                    mTvJoinBookShelf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Users who are not logged in are sent to the login screen instead of
                            // changing the shelf.
                            if (!YeWuUtil.isLogin(mContext)) {
                                startActivity(new Intent(mContext, LoginActivity.class));
                                return;
                            }
                            // The button's own label is the shelf state: "放入书架" means not shelved,
                            // so a tap adds; any other label leads to the removal dialog.
                            if ("放入书架".equals(mTvJoinBookShelf.getText().toString())) {
                                mTvJoinBookShelf.setText("移出书架");
                                Utils.showToast(mContext, "添加成功");
                                // The label and success toast change before the server answers;
                                // the response body is only logged and nothing reverts the label
                                // on failure.
                                OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/add_bookrack")
                                        .params("bookId", data.getId())
                                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            Utils.loge(new JSONObject(s).toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Removal asks for confirmation first; choosing no only closes the
                                // dialog and leaves the label unchanged.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogStyle_1);
                                builder.setTitle("温馨提示");
                                builder.setMessage("是否移出我的书架")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // As with adding, the label flips at once and the
                                                // server reply is only logged.
                                                mTvJoinBookShelf.setText("放入书架");
                                                OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/delete_bookrack")
                                                        .params("bookId", data.getId())
                                                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        try {
                                                            Utils.loge(new JSONObject(s).toString());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                            }
                                        })
                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();

                            }
                        }
                    });
                    tv_look_more_ping_lun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, MorePingLunListActivity.class).putExtra("id", data.getId()).putExtra("type", "baidu_book"));
                        }
                    });
                    // The list is rebuilt from scratch on each detail response; string
                    // concatenation turns a null field into the text "null".
                    mList = new ArrayList<>();
                    mList.add(data.getAuthor() + "");
                    mList.add(data.getCopyright() + "");
                    mList.add(data.getBookConcern() + "");
                    mList.add(data.getPublishDate() + "");
                    mList.add(data.getPrice() + "");
                    // Turns the byte count into a readable size, for example 1536 bytes into a
                    // value shown in KB instead of a raw number.
                    mList.add(Formatter.formatFileSize(mContext, Long.valueOf(data.getByteNum())) + "");  // Formatter：根据文件大小只会差别格式化文件的大小（多少KB,M,T）
                    mList.add(data.getOneLvType() + "");
                    mBaseQuickAdapter.setNewData(mList);
                    tv_look_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class).putExtra("detail", data.getSummary() + ""));
                        }
                    });
                    // Share title, link, cover image and plain-text summary with HTML tags
                    // stripped, used by every share action.
                    title = "我从万心社推荐一本有用的书：" + data.getBookName();
                    shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/bookDetail.html?id=" + data.getId();
                    imageUrl = data.getBookUrl() + "";
                    text = Utils.delHTMLTag(data.getSummary() + "");
                    // Each tap builds a fresh share dialog and attaches the listener after showing
                    // it.
                    mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDiaog = new ShareUrlDiaog(mContext);
                            shareDiaog.builder().show();
                            shareDiaog.setShareClickListener(shareClickListener);
                        }
                    });
                    // Recommendations are requested only after the detail response, since they
                    // need the book's top-level category.
                    OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/recommend_list")
                            .params("oneLvType", data.getOneLvType()).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            DianZiShuBean dianZiShuBean = new Gson().fromJson(s, DianZiShuBean.class);
                            // An empty or missing result gives the row an empty list, clearing any
                            // earlier recommendations.
                            if (dianZiShuBean.getData() != null && dianZiShuBean.getData().size() > 0) {
                                bookList = new ArrayList<>();
                                bookList.addAll(dianZiShuBean.getData());
                                bookAdapter.setNewData(bookList);
                            } else {
                                bookAdapter.setNewData(new ArrayList<DianZiShuBean.DataEntity>());
                            }
                        }
                    });
                }
            }
        });
        // Runs right after the detail request is sent, not after it returns, so the two responses
        // can arrive in either order.
        getBookCommentData();
    }

    /**
     * Must run before initData: it sets mContext and builds the header whose views the network
     * callbacks fill.
     */
    private void initView() {
        mContext = this;
        // Reads the current user's id once when the page is created.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The header has to be attached before the adapter is set, so it sits at position 0 and
        // shifts the info rows to positions 1 to 7.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Inflates the header and keeps references to its views in fields so later callbacks can fill
     * them; the two nested lists get their adapters here.
     */
    private View getHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_view_book_detail, null);
        include_ping_lun_null = view.findViewById(R.id.include_ping_lun_null);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        tv_read_count = (TextView) view.findViewById(R.id.tv_read_count);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        RecyclerView recycler_view_book = (RecyclerView) view.findViewById(R.id.recycler_view_book);
        // Recommended books scroll sideways inside the vertically scrolling page.
        recycler_view_book.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recycler_view_book.setAdapter(bookAdapter);

        //评论
        tv_look_more_ping_lun = (TextView) view.findViewById(R.id.tv_look_more_ping_lun);
        tv_look_more = (TextView) view.findViewById(R.id.tv_look_more);
        TextView tv_edit_ping_lun = (TextView) view.findViewById(R.id.tv_edit_ping_lun);
        tv_edit_ping_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 16 is the one onActivityResult checks to reload comments after a
                // post.
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class).putExtra("sourceType", "baidu_book")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id", getIntent().getStringExtra("id")), 16);
            }
        });
        RecyclerView recycler_view_ping_lun = (RecyclerView) view.findViewById(R.id.recycler_view_ping_lun);
        recycler_view_ping_lun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_view_ping_lun.setAdapter(pingLunAdapter);
        return view;
    }

    /**
     * Praises the comment at the given list position: the count and praised flag are updated
     * locally and shown at once, then the server is told; the reply is ignored.
     */
    private void addLove(String id, int position, CheckBox cb_love) {
        pingLunList.get(position).setPCount(pingLunList.get(position).getPCount() + 1);
        pingLunList.get(position).setExtPraise(true);
        cb_love.setText(pingLunList.get(position).getPCount() + "");
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/estimate_praise")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                    }
                });
    }

    /**
     * Loads the first page of comments for this book, at most three, and sets the comment list,
     * its empty placeholder and the "see more" link from the result.
     */
    private void getBookCommentData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", "baidu_book")
                .params("pageNo", "1")
                .params("pageSize", 3)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                        // A response not marked success is handled the same way as an empty one:
                        // empty list, placeholder shown, link hidden.
                        if (homePageActivePingLunListBean.isSuccess()) {
                            if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                                pingLunList = new ArrayList<>();
                                pingLunList.addAll(homePageActivePingLunListBean.getData());
                                pingLunAdapter.setNewData(pingLunList);
                                include_ping_lun_null.setVisibility(View.GONE);
                                // For example two returned comments hide the link, three show it.
                                if (pingLunList.size() >= 3) {
                                    tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                                } else {
                                    tv_look_more_ping_lun.setVisibility(View.GONE);
                                }
                            } else {
                                pingLunAdapter.setNewData(new ArrayList<HomePageActivePingLunListBean.DataEntity>());
                                tv_look_more_ping_lun.setVisibility(View.GONE);
                                include_ping_lun_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pingLunAdapter.setNewData(new ArrayList<HomePageActivePingLunListBean.DataEntity>());
                            tv_look_more_ping_lun.setVisibility(View.GONE);
                            include_ping_lun_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Adapter for the comment list in the header: avatar, name, date, text, a delete control and a
     * praise checkbox for each comment.
     */
    private BaseQuickAdapter pingLunAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {

            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            tv_content.setText(item.getContent());
            // The estimate time is taken as epoch milliseconds and shown as a dotted date with a
            // trailing space.
            tv_time.setText(new SimpleDateFormat("yyyy.MM.dd ").format(new java.util.Date(item.getEstimateDatetime())));
            // A null or false see flag shows the commenter's avatar and name; true shows the
            // default avatar and an anonymous label.
            if (item.getSee() == null || !item.getSee()) {
                Glide.with(mContext).load(item.getUHeadUrl()).into(clv_img);
                tv_name.setText(item.getUName());
            } else {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clv_img);
                tv_name.setText("匿名用户");
            }

            final TextView tv_delete = helper.getView(R.id.tv_delete);

            // The shared helper decides about the delete control for this comment and its author;
            // on success the comment is removed from the adapter's data and the list redrawn.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tv_delete, helper.getAdapterPosition(), pingLunAdapter, new ResultCallBack() {
                @Override
                public void success(Object o) {
                    pingLunAdapter.getData().remove(item);
                    pingLunAdapter.notifyDataSetChanged();
                    // The placeholder and "see more" state are recomputed from pingLunList, with
                    // three or more comments showing the link.
                    if (pingLunList == null || pingLunList.size() == 0) {
                        include_ping_lun_null.setVisibility(View.VISIBLE);
                        tv_look_more_ping_lun.setVisibility(View.GONE);
                    } else {
                        include_ping_lun_null.setVisibility(View.GONE);
                        if (pingLunList.size() >= 3) {
                            tv_look_more_ping_lun.setVisibility(View.VISIBLE);
                        } else {
                            tv_look_more_ping_lun.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void fail(Object o) {

                }
            });
            final CheckBox cb_love = helper.getView(R.id.cb_love);
            //CheckBox再赋值时会调用监听事件导致没有数据情况
            cb_love.setOnCheckedChangeListener(null);
            cb_love.setText(item.getPCount() + "");
            // Once praised the box stays checked and disabled, so a comment can be praised only
            // once and never unpraised from here.
            if (item.getExtPraise() == null || !item.getExtPraise()) {
                cb_love.setChecked(false);
                cb_love.setEnabled(true);
            } else {
                cb_love.setChecked(true);
                cb_love.setEnabled(false);
            }
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any change disables the box at once so repeat taps cannot send a second
                    // praise; only a change to checked sends one.
                    cb_love.setEnabled(false);
                    if (isChecked) {
                        addLove(item.getId(), helper.getAdapterPosition(), cb_love);
                    }
                }
            });
        }
    };
    /**
     * Bridges the share dialog to the share helper; each platform gets the same four fields
     * prepared by the detail callback.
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

        @Override
        public void saveToPhone() {
            // This option copies the share link to the clipboard and confirms with a toast instead
            // of sharing.
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Reports the outcome of a platform share with a toast for success, error and cancel.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first comment page only when the comment screen returns OK for request 16,
        // so a newly posted comment shows.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            getBookCommentData();
        }
    }
}
