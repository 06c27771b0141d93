/*
 * Pages one or two fragments in a ViewPager under a header with a back arrow and a right-hand text
 * that calls Utils.callPhone. When YeWuBaseUtil.getInstance().getExpert() is true, a horizontal
 * RecyclerView of two titles sits above two pages and the centre title is hidden. Otherwise the
 * tab strip is hidden, the centre title is shown and only MainToMyConselorFragment is paged. The
 * index field holds the shared selection. Swipes and tab clicks both go through setIndex, which
 * moves the pager and rebinds the tabs so convert can highlight the tab whose position equals
 * index.
 */
package com.raldara.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.adapter.AllFragmentVPAdapter;
import com.raldara.fragment.MainToMeConselorFragment;
import com.raldara.fragment.MainToMyConselorFragment;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewMyConselorListActivity extends BaseMoodActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.recycler_view_tab)
    RecyclerView mRecyclerViewTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Zero-based position of the selected page and tab. It starts at 0, so the pager opens on the
     * first page and the first tab is highlighted.
     */
    private int index;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_conselor_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated NewMyConselorListActivity_ViewBinding,
        // searching this window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvRightText.setText("联系客服");
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setTextColor(getResources().getColor(R.color.app_color));
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callPhone(mContext, "");
            }
        });


        List<Fragment> fragments = new ArrayList<>();
        // Tab order must match fragment order, because tab position i selects page i through
        // setIndex.
        if (YeWuBaseUtil.getInstance().getExpert()) {
            //专家
            mRecyclerViewTab.setVisibility(View.VISIBLE);
            mRecyclerViewTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // mBaseQuickAdapter is declared below but is initialised when the activity is
            // constructed, so it already exists here.
            mRecyclerViewTab.setAdapter(mBaseQuickAdapter);

            fragments.add(new MainToMeConselorFragment());
            fragments.add(new MainToMyConselorFragment());
            mTvCenter.setVisibility(View.GONE);

            List<String> tabTitles = new ArrayList<>();
            tabTitles.add("向我咨询");
            tabTitles.add("我的咨询");
            // Two titles for two fragments. setNewData replaces the strip's contents and redraws
            // it.
            mBaseQuickAdapter.setNewData(tabTitles);

        } else {
            //普通用户一个fragment
            mRecyclerViewTab.setVisibility(View.GONE);
            mTvCenter.setText("咨询订单");
            mTvCenter.setVisibility(View.VISIBLE);
            fragments.add(new MainToMyConselorFragment());
        }
        AllFragmentVPAdapter adapter = new AllFragmentVPAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);
        // On first run index is 0, so the first fragment is shown.
        mViewPager.setCurrentItem(index);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swiping. Inside setIndex, setCurrentItem
                // targets the page that is already showing.
                setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }


    /**
     * Single path for changing the selection. It stores the position, moves the pager and rebinds
     * every row so convert re-checks the highlight. For example, clicking the second tab sets
     * index to 1, shows MainToMyConselorFragment and bolds that title; the resulting
     * onPageSelected calls back here with the same 1.
     */
    private void setIndex(int index) {
        this.index = index;
        mViewPager.setCurrentItem(index);
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter for the tab strip. Each row is a title with an underline view beneath it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_text) {
        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            TextView view = helper.getView(R.id.tv_tab_title);
            View viewLine = helper.getView(R.id.view_line);
            view.setText(item);
            // The colour int is passed as a hex string. An opaque colour is a negative int, so it
            // yields eight digits starting with ff.
            viewLine.setBackground(YeWuBaseUtil.getInstance().
                    setCustomStyleBg(mContext, Integer.toHexString(NewMyConselorListActivity.this.getResources().getColor(R.color.app_color)),
                            2));
            TextPaint paint = view.getPaint();

            // The selected row gets a visible underline, the all_three colour and fake bold. Other
            // rows use INVISIBLE rather than GONE, so the underline keeps its layout space.
            if (index == helper.getAdapterPosition()) {
                viewLine.setVisibility(View.VISIBLE);
                view.setTextColor(NewMyConselorListActivity.this.getResources().getColor(R.color.all_three));
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
                view.setTextColor(NewMyConselorListActivity.this.getResources().getColor(R.color.all_six));
                viewLine.setVisibility(View.INVISIBLE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured when the row is
                    // bound, so it follows the row's current place in the adapter.
                    setIndex(helper.getAdapterPosition());

                }
            });
        }
    };

}
