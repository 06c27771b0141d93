/*
 * Shows a paged list of consultants with pull-to-refresh, a horizontal strip of nearby rooms, and
 * three filter headers (city, skill, price) that open one shared dropdown grid. initData asks for
 * nearby rooms using the saved longitude and latitude, then loads the first consultant page.
 * Picking a grid item stores a filter value (city, skillCode, beginPrice/endPrice) and calls
 * onRefresh, which resets pageNo to 1 and replaces the list; load-more raises pageNo and appends
 * with the same filters. The static AllUrl.filterTag (1 city, 2 skill, 3 price) selects which
 * filter the popup, the grid click handler and the header highlighting act on. mSearchCityBeen
 * holds the grid items for that filter, and it must be filled before phonePopwindow runs, because
 * that method creates the grid adapter which the callers then use.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.MatchConsultantActivity;
import com.raldara.activity.SearchConsultantListActivity;
import com.raldara.activity.UserApplyEnterActivity;
import com.raldara.adapter.MainFilterGridviewAdapter;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.SearchCityBean;
import com.raldara.bean.ZhouBianNearConselorRoomBean;
import com.raldara.contants.AllUrl;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * One Intent shared by every navigation click; setClass retargets it each time, and extras put
     * on it earlier (the user bundle from the apply button) stay attached for later launches.
     */
    Intent mIntent;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView iv_img_apply;
    private LinearLayout ll_filter_layout;
    private ImageView iv_national_jiantou_top, iv_national_jiantou_buttom, iv_goodat_jiantou_top, iv_goodat_jiantou_buttom, iv_price_jiantou_top, iv_price_jiantou_buttom;
    private TextView tv_national, tv_goodat, tv_price;
    private MainFilterGridviewAdapter mGridviewAdapter;
    private Activity mActivity;
    private List<SearchCityBean> mSearchCityBeen;
    private List<MainConsultantBean> mItemBeen;
    PopupWindow popupWindow;

    Unbinder unbinder;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    private int pageNo = 1;
    /**
     * Grid labels for the price filter; the popup click handler turns each index into a price
     * range, e.g. index 2 gives 200 to 300 and index 0 means no limit.
     */
    private String[] priceText = {"不限", "小于200", "200-300", "300-500", "500-1000", "大于1000"};

    /**
     * Selected grid index for each filter, re-marked as selected whenever that filter's popup
     * opens again; for city and skill, index 0 is the inserted "all" entry.
     */
    private int cityPositon = 0, goodatPositon = 0, pricePositon = 0;
    /**
     * Empty city and skill codes are what the inserted index-0 entries set, so choosing them sends
     * no restriction in the search request.
     */
    private String city = "";
    private String skillCode = "";
    private int beginPrice = 0, endPrice = 0;

    private List<ZhouBianNearConselorRoomBean.DataEntity> conselorRoomList;//附近专家室集合

    /**
     * Adapter for the horizontal nearby-room strip; its data comes only from the nearby-room
     * request in initData.
     */
    private BaseQuickAdapter conselorRoomAdapter = new BaseQuickAdapter<ZhouBianNearConselorRoomBean.DataEntity, BaseViewHolder>(R.layout.item_conselor_room) {
        @Override
        protected void convert(BaseViewHolder helper, ZhouBianNearConselorRoomBean.DataEntity item) {
            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvDistance = helper.getView(R.id.tv_distance);

            // With no room image the default icon is drawn, and loadPic is then called with a null
            // url on the same view.
            if(Utils.isNullAndEmpty(item.getRoomImg())){
                Glide.with(mContext).load(R.mipmap.mo_ren_icon).apply(Utils.glideLoadApplyZhiJiao()).into(mIvImg);
                YeWuBaseUtil.getInstance().loadPic(mContext,null,mIvImg,5);
            }else {
                // A non-empty room image is a JSON object whose "1" key holds the picture url; if
                // parsing fails, the stack trace is printed and no picture is loaded.
                JSONObject obj = null;
                try {
                    obj = new JSONObject(item.getRoomImg());
                    YeWuBaseUtil.getInstance().loadPic(mContext, obj.getString("1"), mIvImg,5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Joining with an empty string makes a null name show as the text null instead of
            // throwing.
            mTvName.setText(""+item.getName());
            mTvDistance.setText("距离"+item.getDistance());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a room opens that room by id; the extra argument is passed as null.
                    YeWuBaseUtil.getInstance().startNewAdvisoryRoomMainActivity(mContext,item.getId(),null);
                }
            });

        }
    };

    /**
     * Adapter for the main consultant list; refresh replaces its data and load-more appends to it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MainConsultantBean, BaseViewHolder>(R.layout.item_mian_consultant) {
        @Override
        protected void convert(BaseViewHolder helper, MainConsultantBean item) {

            LinearLayout ll_zixun_bg = helper.getView(R.id.ll_zixun_bg);
            ll_zixun_bg.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext,"#30000000",0,0,0,0,5,5,5,5));

            LabelsView labelsView = helper.getView(R.id.labels_view);
            ImageView yonghuImg = helper.getView(R.id.iv_consultant_img);
            TextView tv_consultant_address = helper.getView(R.id.tv_consultant_address);
            TextView tv_consultant_zixun = helper.getView(R.id.tv_consultant_zixun);
            TextView tv_consultant_fans = helper.getView(R.id.tv_consultant_fans);
            TextView tv_consultant_good = helper.getView(R.id.tv_consultant_good);
            TextView tv_consultant_name = helper.getView(R.id.tv_consultant_name);
            TextView tv_consultant_dengji = helper.getView(R.id.tv_consultant_dengji);
            TextView tv_consultant_title = helper.getView(R.id.tv_consultant_title);

            tv_consultant_name.setText(item.getName());
            tv_consultant_dengji.setText(item.getJobName()+"(" + item.getSkillName() + ")");
            tv_consultant_address.setText(item.getCityName());
            tv_consultant_zixun.setText(item.getConsultCount() + "人咨询过");
            tv_consultant_fans.setText(item.getFansCount() + "个粉丝");
            tv_consultant_good.setText(item.getPraiseCount() + "%好评");
            tv_consultant_title.setText(item.getSendWord());

            String liveUrl = item.getLiveUrl();
            YeWuBaseUtil.getInstance().loadPic(mContext,liveUrl,yonghuImg,5);

            // The skill name is split on single spaces into labels, e.g. "A B" gives two labels;
            // with no skill name the label row is hidden.
            if (!Utils.isNullAndEmpty(item.getSkillName())) {
                labelsView.setVisibility(View.VISIBLE);
                String[] split = item.getSkillName().split(" ");
                List<String> list = new ArrayList<>(Arrays.asList(split));
                labelsView.setLabels(list);
            } else {
                labelsView.setVisibility(View.GONE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the consultant details screen, passing the consultant id as the "id"
                    // extra.
                    startActivity(new Intent(getActivity(), ConselorDetailsActivity.class).putExtra("id", item.getId()));
                }
            });

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the private overload that takes the view, not the no-argument initView override.
        initView(view);
    }

    @Override
    protected void initView() {
        Utils.tongJi(getActivity(),"专家在线");

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        // Load-more is switched off while the items do not fill the screen, so a short first page
        // does not trigger a second request.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mBaseQuickAdapter.setEmptyView(YeWuBaseUtil.getInstance().getNoDataView(mContext));
        // The load-more listener is set before the adapter is attached; the library calls
        // onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {

        // Longitude and latitude come from the "USER_DATE" shared preferences.
        OkGo.post(AllUrl.DEBUG + "/api_room/getRoomsByLatAndLong")
                .params("lng",MyTools.getSharePreStr(getActivity(), "USER_DATE", "lng"))
                .params("lat",MyTools.getSharePreStr(getActivity(), "USER_DATE", "lat"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {

                        ZhouBianNearConselorRoomBean bean = new Gson().fromJson(s, ZhouBianNearConselorRoomBean.class);
                        if (bean.isSuccess()) {
                            // An empty or null room list leaves the strip with whatever data it
                            // already had.
                            if(bean.getData()!=null && bean.getData().size()>0){
                                conselorRoomList = new ArrayList<>();
                                conselorRoomList.addAll(bean.getData());
                                conselorRoomAdapter.setNewData(conselorRoomList);
                            }
                        }
                    }
                });

        getConsultantList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept for inflating the popup, building the popup and the grid adapter,
        // and as the intent context.
        this.mActivity = activity;
    }


    /**
     * Wires the header, the nearby-room strip, the quick-match button and the three filter
     * headers, all of which send clicks to onClick; the apply button gets its own listener in
     * getUserInfo.
     */
    private void initView(View view) {

        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Starts empty so the price branch in onClick can add to it even before any city or skill
        // list has loaded.
        mSearchCityBeen = new ArrayList<>();
        mIntent = new Intent();

        ImageView iv_header_left = (ImageView) view.findViewById(R.id.iv_header_left);
        iv_header_left.setOnClickListener(this);

        TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
        ImageView iv_header_right = (ImageView) view.findViewById(R.id.iv_header_right);
        iv_header_right.setImageResource(R.mipmap.icon_join_team_search);
        iv_header_right.setVisibility(View.VISIBLE);
        tv_center.setText("专家在线");
        iv_header_right.setOnClickListener(this);

        RecyclerView recyclerView_conselor_room = (RecyclerView) view.findViewById(R.id.recycler_view_conselor_room);
        // The room strip scrolls horizontally, separate from the vertical consultant list.
        recyclerView_conselor_room.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.HORIZONTAL,false));
        recyclerView_conselor_room.setAdapter(conselorRoomAdapter);

        ImageView kuaisuzhixun = view.findViewById(R.id.kuaisuzhixun);
        kuaisuzhixun.setOnClickListener(this);
        iv_img_apply = (ImageView) view.findViewById(R.id.iv_img_apply);
        ll_filter_layout = (LinearLayout) view.findViewById(R.id.ll_filter_layout);

        RelativeLayout rl_all_national = (RelativeLayout) view.findViewById(R.id.rl_all_national);
        tv_national = (TextView) view.findViewById(R.id.tv_national);
        iv_national_jiantou_buttom = (ImageView) view.findViewById(R.id.iv_national_jiantou_buttom);
        iv_national_jiantou_top = (ImageView) view.findViewById(R.id.iv_national_jiantou_top);
        rl_all_national.setOnClickListener(this);

        RelativeLayout rl_all_goodat = (RelativeLayout) view.findViewById(R.id.rl_all_goodat);
        tv_goodat = (TextView) view.findViewById(R.id.tv_goodat);
        iv_goodat_jiantou_buttom = (ImageView) view.findViewById(R.id.iv_goodat_jiantou_buttom);
        iv_goodat_jiantou_top = (ImageView) view.findViewById(R.id.iv_goodat_jiantou_top);
        rl_all_goodat.setOnClickListener(this);

        RelativeLayout rl_all_price = (RelativeLayout) view.findViewById(R.id.rl_all_price);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        iv_price_jiantou_buttom = (ImageView) view.findViewById(R.id.iv_price_jiantou_buttom);
        iv_price_jiantou_top = (ImageView) view.findViewById(R.id.iv_price_jiantou_top);
        rl_all_price.setOnClickListener(this);

        getUserInfo();

    }

    /**
     * Despite its name, only attaches the apply button's click handler; no user data is requested
     * here.
     */
    private void getUserInfo() {

        iv_img_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users already marked as experts get a toast; others are sent to the apply screen
                // with their user info as the "userBean" extra.
                if (YeWuBaseUtil.getInstance().getExpert()) {
                    Utils.showToast(mContext, "您已是咨询师");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean", YeWuBaseUtil.getInstance().getUserInfo());
                    mIntent.putExtras(bundle);
                    mIntent.setClass(mActivity, UserApplyEnterActivity.class);
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getConsultantList();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo += 1;

        AllModel.getInstance().api_search_sounselor(mContext, city, skillCode, beginPrice, endPrice, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject object = new JSONObject(result);

                JSONObject data = object.getJSONObject("data");
                JSONArray dataList = data.getJSONArray("dataList");
                List listFromJSON = JsonUtils.getListFromJSON(MainConsultantBean.class, dataList.toString());
                // A non-empty page is appended and load-more is re-armed; an empty page calls
                // loadMoreEnd, which stops further load-more requests until the data is replaced.
                if (listFromJSON != null && listFromJSON.size() > 0) {
                    mBaseQuickAdapter.addData(listFromJSON);
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String msg, String code) {
                // A failed request also ends load-more.
                mBaseQuickAdapter.loadMoreEnd();
            }
        });
    }

    /**
     * Requests the page held in pageNo with the current filters and replaces the whole list with
     * the result, e.g. page 1 after onRefresh.
     */
    private void getConsultantList() {

        showDialog();
        AllModel.getInstance().api_search_sounselor(mContext, city, skillCode, beginPrice, endPrice, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                JSONArray dataList = data.getJSONArray("dataList");

                // The parsed list replaces the adapter data; when it is empty the empty view set
                // in initView is shown.
                mItemBeen = JsonUtils.getListFromJSON(MainConsultantBean.class, dataList.toString());
                mBaseQuickAdapter.setNewData(mItemBeen);

                dismissDialog();
            }

            @Override
            public void error(String msg, String code) {
                dismissDialog();
            }
        });
        // Runs right after the request is started, not in its callbacks, so the pull-to-refresh
        // spinner is cleared before the response arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fetches the grid choices for the city filter (filterTag 1) or the skill filter (filterTag
     * 2); the price filter builds its choices locally in onClick and does not call this.
     */
    private void getCityList() {

        String str = "";

        if (AllUrl.filterTag == 1) {
            str = "/api_search_sounselor/city_list";
        } else if (AllUrl.filterTag == 2) {
            str = "/api_search_sounselor/skill_list";
        }
        OkGo.post(AllUrl.DEBUG + str)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        String mResult = response;
                        if (mResult != null) {
                            try {
                                JSONObject object = new JSONObject(mResult);
                                // Only code 2000 counts as success; any other code shows the
                                // server's message as a toast and no popup opens.
                                int code = Integer.parseInt(object.getString("code"));
                                if (code == 2000) {
                                    String data = object.getJSONArray("data").toString();
                                    mSearchCityBeen = JsonUtils.getListFromJSON(SearchCityBean.class, data);

                                    // An extra entry with an empty code is put first, so the first
                                    // grid item clears the filter: "全国" for cities, "不限" for
                                    // skills.
                                    SearchCityBean bean = new SearchCityBean();

                                    if (AllUrl.filterTag == 1) {
                                        bean.setCityName("全国");
                                        bean.setCityCode("");
                                    } else if (AllUrl.filterTag == 2) {
                                        bean.setName("不限");
                                        bean.setValue("");
                                    }
                                    mSearchCityBeen.add(0, bean);

                                    // The popup must be built before initDate, because
                                    // phonePopwindow creates mGridviewAdapter on its first call.
                                    phonePopwindow();
                                    mGridviewAdapter.initDate(mSearchCityBeen);

                                    // Re-marks the last chosen index for this filter, e.g.
                                    // cityPositon 0 marks the inserted "全国" entry.
                                    if (AllUrl.filterTag == 1) {
                                        mGridviewAdapter.getIsSelected().put(cityPositon, true);
                                        mGridviewAdapter.notifyDataSetChanged();
                                    } else if (AllUrl.filterTag == 2) {
                                        mGridviewAdapter.getIsSelected().put(goodatPositon, true);
                                        mGridviewAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }
                });
    }

    /**
     * Shows the filter grid below the filter bar; the layout is inflated fresh on each call, but
     * one PopupWindow is created once and reused.
     */
    private void phonePopwindow() {
        View mView = mActivity.getLayoutInflater().inflate(R.layout.pop_mian_consultant_filter, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mActivity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // The popup is full size and not focusable or outside-touchable; it closes through its
            // own backdrop click listener below or when a grid item is picked.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        RelativeLayout rl_pop_layout = mView.findViewById(R.id.rl_pop_layout);
        GridView gd_filter_data = (GridView) mView.findViewById(R.id.gd_filter_data);

        popupWindow.setContentView(mView);
        popupWindow.showAsDropDown(ll_filter_layout);
        popupWindow.update();

        gd_filter_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positions, long id) {
                // Reloads the list into the adapter before marking the tapped index as selected.
                mGridviewAdapter.initDate(mSearchCityBeen);
                if (AllUrl.filterTag == 1) {
                    cityPositon = positions;
                    mGridviewAdapter.getIsSelected().put(cityPositon, true);
                    // The chosen label is copied to the filter header, its code is stored, and
                    // onRefresh reloads page 1 with the new filter.
                    tv_national.setText(mSearchCityBeen.get(positions).getCityName());
                    city = mSearchCityBeen.get(positions).getCityCode();
                    onRefresh();
                } else if (AllUrl.filterTag == 2) {
                    goodatPositon = positions;
                    mGridviewAdapter.getIsSelected().put(goodatPositon, true);
                    tv_goodat.setText(mSearchCityBeen.get(positions).getName());
                    skillCode = mSearchCityBeen.get(positions).getValue();
                    onRefresh();
                } else if (AllUrl.filterTag == 3) {
                    pricePositon = positions;
                    mGridviewAdapter.getIsSelected().put(pricePositon, true);
                    // Price items only carry a label, so the range is picked by index, e.g. index
                    // 4 sets 500 to 1000 and index 5 sets 1000 with endPrice 0.
                    tv_price.setText(mSearchCityBeen.get(positions).getPrice());
                    // endPrice 0 means no upper bound
                    if (pricePositon == 0) {
                        beginPrice=0;
                        endPrice=0;
                    } else if (pricePositon == 1) {
                        beginPrice =0;
                        endPrice=200;
                    } else if (pricePositon == 2) {
                        beginPrice =200;
                        endPrice=300;
                    } else if (pricePositon == 3) {
                        beginPrice =300;
                        endPrice=500;
                    } else if (pricePositon == 4) {
                        beginPrice =500;
                        endPrice=1000;
                    } else if (pricePositon == 5) {
                        beginPrice = 1000;
                        endPrice=0;
                    }
                    onRefresh();
                }

                mGridviewAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        // The adapter is made on the first call; later calls hand it the current list and refresh
        // it.
        if (mGridviewAdapter == null) {
            mGridviewAdapter = new MainFilterGridviewAdapter(mActivity, mSearchCityBeen);
        } else {
            mGridviewAdapter.beans = mSearchCityBeen;
            mGridviewAdapter.notifyDataSetChanged();
        }
        gd_filter_data.setAdapter(mGridviewAdapter);

        // While the popup is showing, the header of the active filter gets an up arrow and
        // highlight colour and the other two are reset, so each open popup matches one highlighted
        // header.
        if (popupWindow.isShowing()) {
            if (AllUrl.filterTag == 1) {
                iv_national_jiantou_buttom.setVisibility(View.GONE);
                iv_national_jiantou_top.setVisibility(View.VISIBLE);
                tv_national.setTextColor(0xff2FCCAB);

                iv_goodat_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_goodat_jiantou_top.setVisibility(View.GONE);
                tv_goodat.setTextColor(0xff666666);

                iv_price_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_price_jiantou_top.setVisibility(View.GONE);
                tv_price.setTextColor(0xff666666);

            } else if (AllUrl.filterTag == 2) {
                iv_national_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_national_jiantou_top.setVisibility(View.GONE);
                tv_national.setTextColor(0xff666666);

                iv_goodat_jiantou_buttom.setVisibility(View.GONE);
                iv_goodat_jiantou_top.setVisibility(View.VISIBLE);
                tv_goodat.setTextColor(0xff2FCCAB);

                iv_price_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_price_jiantou_top.setVisibility(View.GONE);
                tv_price.setTextColor(0xff666666);

            } else if (AllUrl.filterTag == 3) {
                iv_national_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_national_jiantou_top.setVisibility(View.GONE);
                tv_national.setTextColor(0xff666666);

                iv_goodat_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_goodat_jiantou_top.setVisibility(View.GONE);
                tv_goodat.setTextColor(0xff666666);

                iv_price_jiantou_buttom.setVisibility(View.GONE);
                iv_price_jiantou_top.setVisibility(View.VISIBLE);
                tv_price.setTextColor(0xff2FCCAB);
            }

        }

        // Closing the popup by any route resets all three headers to the down arrow and grey text.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_national_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_national_jiantou_top.setVisibility(View.GONE);
                tv_national.setTextColor(0xff666666);

                iv_goodat_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_goodat_jiantou_top.setVisibility(View.GONE);
                tv_goodat.setTextColor(0xff666666);

                iv_price_jiantou_buttom.setVisibility(View.VISIBLE);
                iv_price_jiantou_top.setVisibility(View.GONE);
                tv_price.setTextColor(0xff666666);

            }
        });

        // The popup's root layout acts as a backdrop: tapping it closes the popup.
        rl_pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Empties the shared list in place, so the grid adapter that holds the same list object sees
     * the change too.
     */
    private void clearData() {
        if (mSearchCityBeen != null) {
            mSearchCityBeen.clear();
        }
    }

    /**
     * Handles the header buttons and the three filter headers; each filter header first sets
     * AllUrl.filterTag, which the later popup and grid code read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.iv_header_right:
                mIntent.setClass(mActivity, SearchConsultantListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.kuaisuzhixun:
                mIntent.setClass(mActivity, MatchConsultantActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_all_national:
                AllUrl.filterTag = 1;
                // An up arrow on this header means its popup is open, so a second tap closes it
                // instead of requesting the list again.
                if (iv_national_jiantou_top.getVisibility() == View.VISIBLE) {
                    popupWindow.dismiss();
                } else {
                    getCityList();
                }
                break;
            case R.id.rl_all_goodat:
                AllUrl.filterTag = 2;
                if (iv_goodat_jiantou_top.getVisibility() == View.VISIBLE) {
                    popupWindow.dismiss();
                } else {
                    getCityList();
                }
                break;
            case R.id.rl_all_price:
                AllUrl.filterTag = 3;
                if (iv_price_jiantou_top.getVisibility() == View.VISIBLE) {
                    popupWindow.dismiss();
                } else {
                    // The price choices replace the shared list with six entries built from
                    // priceText, keeping the index order that the grid click handler maps to price
                    // ranges.
                    clearData();
                    for (int i = 0; i < priceText.length; i++) {
                        SearchCityBean bean = new SearchCityBean();
                        bean.setPrice(priceText[i]);
                        mSearchCityBeen.add(bean);
                    }
                    phonePopwindow();
                    mGridviewAdapter.initDate(mSearchCityBeen);
                    // Re-marks the last chosen price index, which starts at 0 ("不限").
                    mGridviewAdapter.getIsSelected().put(pricePositon, true);
                    mGridviewAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views in the view returned by the base class; the unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife-bound views once the fragment's view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultant;
    }
}
