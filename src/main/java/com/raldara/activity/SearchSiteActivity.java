/*
 * Lets the user search places by keyword within a city through the Baidu POI search service, list
 * the results and pick one to confirm. Each edit of the search box starts a city search, and
 * onGetPoiResult replaces the list and resets the selection to the first row. The adapter's row
 * binding copies the checked row's name, city and coordinates into fields, and those fields are
 * what confirm reads. Confirm saves lat and lng to shared preferences, posts a SceUpdateInfoEvent
 * carrying the name on the default EventBus, and closes the screen.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchSiteActivity extends BaseActivity implements TextWatcher, OnGetPoiSearchResultListener {


    /**
     * These view fields are filled by SearchSiteActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null before that.
     */
    ImageView mIvImgHeadLeft;
    TextView mTvConfirm;
    EditText mEtSearch;
    TextView mTvDangQianDingWei;
    TextView mTvCity;
    TextView mTvOpenSite;
    RecyclerView mRecyclerView;
    private PoiSearch mPoiSearch;
    /**
     * Starts from the intent extra or the fallback literal, is used as the city of every search,
     * and is replaced by the checked row's city on each bind.
     */
    private String city = "上海市";
    /**
     * Adapter position of the checked row; onGetPoiResult resets it to 0 so the first result is
     * preselected.
     */
    private int index = 0;
    /**
     * siteName, lat and lng are cleared on each new result and set again when the checked row is
     * bound.
     */
    private String siteName;
    private String lat;
    private String lng;
    private Context mContext;

    /**
     * Binds one PoiInfo per row and shows the check image only on the row whose position equals
     * index.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_search_site) {
        @Override
        protected void convert(final BaseViewHolder helper, PoiInfo item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_address = helper.getView(R.id.tv_address);
            ImageView imageView = helper.getView(R.id.iv_img_dui);
            tv_name.setText(item.name);
            tv_address.setText(item.address);
            // The selection's data is copied only while the selected row is being bound. So
            // siteName, city, lat and lng hold values only once that row has been drawn. city is
            // overwritten too, which changes the city the next search uses.
            if (index == helper.getAdapterPosition()) {
                imageView.setVisibility(View.VISIBLE);
                //当前点击的就是index所在的点
                siteName = item.name;
                city = item.city;
                // Appending an empty string turns the double into text, so 31.2 becomes "31.2".
                lat = item.location.latitude + "";
                lng = item.location.longitude + "";
            } else {
                imageView.setVisibility(View.GONE);
            }
            // The position is read when the click happens rather than at bind time, so a recycled
            // or moved row reports where it is now.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setIndex(helper.getAdapterPosition());
                }
            });
        }
    };
    /**
     * 设置adapter中的下标 从而正确的选择
     *
     * @param index
     */
    private void setIndex(int index) {
        // notifyDataSetChanged rebinds every visible row, which hides the old check mark and makes
        // the new row copy its data into the fields.
        this.index = index;
        mBaseQuickAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_search_site);
        // Must run before initView, because initView uses the bound view fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mContext=this;
        mEtSearch.addTextChangedListener(this);
        // The adapter shows this view whenever its list is empty, including after a search with no
        // results.
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mTvOpenSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转开启手机定位页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // Finishing removes this screen, so returning from the settings page goes back to
                // the screen that opened it.
                finish();
            }
        });
        // A missing "city" extra falls back to the same literal that the field starts with.
        city = getIntent().getStringExtra("city") == null ? "上海市" : getIntent().getStringExtra("city");
        //创建poi检索实例，获取PoiSearch的实例
        mPoiSearch = PoiSearch.newInstance();
        //为mPoiSearch设置获取结果的监听器
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mTvCity.setText(city);
    }


    /**
     * Both the back image and the confirm text route here through the listeners set up by the
     * binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img_head_left:
                finish();
                break;
            case R.id.tv_confirm:
                // siteName stays empty until a selected row has been bound, for example when no
                // search has returned results.
                if(Utils.isNullAndEmpty(siteName)){
                    Utils.showToast(mContext,"请选择地址");
                }else{
                    // The coordinates are stored as strings under the keys "lat" and "lng" in the
                    // "USER_DATE" preferences.
                    MyTools.putSharePre(mContext, "USER_DATE","lat",lat);
                    MyTools.putSharePre(mContext, "USER_DATE","lng",lng);
                    SceUpdateInfoEvent sceUpdateInfoEvent=new SceUpdateInfoEvent("zhouBianFragmentSite",siteName);
                    EventBus.getDefault().post(sceUpdateInfoEvent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit, so each keystroke starts a new search on page 0. cityLimit(false)
     * lets the search return places outside the city as well.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //开始检索
        mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city == null ? "上海市" : city)
                .cityLimit(false).keyword(s.toString()).pageNum(0));
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Clearing the selection first means that a list with no selected row cannot leave the
        // previous pick's values behind. Binding row 0 fills them again. A null or empty result
        // list becomes an empty list, so the empty view is shown.
        List<PoiInfo> mPoiInfos = poiResult.getAllPoi();
        index = 0;
        siteName = null;
        lat = null;
        lng = null;
        if (mPoiInfos != null && mPoiInfos.size() > 0) {
            mBaseQuickAdapter.setNewData(mPoiInfos);
        } else {
            mBaseQuickAdapter.setNewData(new ArrayList<PoiInfo>());
        }


    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放检索实例
        mPoiSearch.destroy();
    }
}
