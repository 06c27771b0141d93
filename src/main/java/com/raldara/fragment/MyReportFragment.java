/*
 * Plugs the report list into PagedListFragment. post asks for the user's tests filtered by extTest
 * "test", and parse turns the reply into rows through the shared page helper. The adapter draws
 * each test with its cover, name and buy date. Two buttons per row open the report or restart the
 * test; both pass the test id, its name and the discount amount as a string.
 */
package com.raldara.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.activity.LookReportActivity;
import com.raldara.bean.AllTestBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

/**
 * 我的报告：the user's tests that have a report (/active_manage/my_test with extTest "test"),
 * paged. 查看报告 opens LookReportActivity, 重新测试 opens FfxlTestActivity.
 */
public class MyReportFragment extends PagedListFragment<AllTestBean.DataEntity> {

    @Override
    protected void post(int pageNo, StringCallback callback) {
        // pageNo comes from the base class: 1 on first load and refresh, then one higher for each
        // load-more.
        OkGo.<String>post(AllUrl.DEBUG + AllUrl.ALL_TEST_URL)
                .params("userId", userId)
                .params("extTest", "test")
                .params("pageNo", pageNo)
                .execute(callback);
    }

    @Override
    protected List<AllTestBean.DataEntity> parse(String s) {
        // A failed reply gives null and missing data an empty list, so a first load shows the
        // empty view and load-more reports failure.
        AllTestBean bean = new Gson().fromJson(s, AllTestBean.class);
        return page(bean.isSuccess(), bean.getData());
    }

    @Override
    protected BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder> adapter() {
        // Returns the field, so the base class sets up and fills the same instance every time.
        return mBaseQuickAdapter;
    }

    /**
     * Built when the fragment is constructed, so the base class can wire it in onCreateView.
     */
    private BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder>(R.layout.activity_my_test_view) {
        @Override
        protected void convert(BaseViewHolder helper, final AllTestBean.DataEntity item) {
            ((SimpleDraweeView) helper.getView(R.id.my_testactisdv)).setImageURI(item.getCoverImg());
            helper.setText(R.id.accountmy_testtv4, item.getSclName());
            helper.setText(R.id.accountmy_testtv3, item.getBuyDate());
            LinearLayout llTest = helper.getView(R.id.ll_test);
            LinearLayout llUnTest = helper.getView(R.id.ll_un_test);
            Button btnLook = helper.getView(R.id.btn_look);
            Button btnUpdateTest = helper.getView(R.id.btn_update_test);
            // Every listed test has a report.
            llTest.setVisibility(View.VISIBLE);
            // Both visibilities are set on every bind, so a recycled row never shows the untested
            // layout.
            llUnTest.setVisibility(View.GONE);
            btnLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // reportId selects the report; the amount is turned into a String with
                    // String.valueOf before it goes into the extras.
                    startActivity(new Intent(mContext, LookReportActivity.class)
                            .putExtra("reportId", item.getReportId())
                            .putExtra("name", item.getSclName())
                            .putExtra("testId", item.getId())
                            .putExtra("discountPrice", String.valueOf(item.getFfxlAmount())));
                }
            });
            btnUpdateTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same extras as the report screen, minus reportId.
                    startActivity(new Intent(mContext, FfxlTestActivity.class)
                            .putExtra("testId", item.getId())
                            .putExtra("name", item.getSclName())
                            .putExtra("discountPrice", String.valueOf(item.getFfxlAmount())));
                }
            });
        }
    };
}
