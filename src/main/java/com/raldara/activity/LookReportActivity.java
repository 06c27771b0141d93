/*
 * Shows a psychological-test report screen. onCreate binds the header views and calls initView,
 * which loads the report page for the intent's "reportId" into a BridgeWebView and starts
 * getReportData. getReportData posts the staff id and "testId" and keeps the first result entry in
 * mDataEntity. The share button reads mDataEntity into the four share fields, which
 * shareClickListener passes to ShareUtils, with results reported through platformActionListener.
 * Page scripts can open course screens through the "android" interface, and a pager adapter builds
 * one cached page per result entry.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.LookReportBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomViewpager;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LookReportActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    private ShareUrlDiaog shareDiaog;
    private CustomViewpager vpEquipmentState;
    private LookReportBean.DataEntity mDataEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_report);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Ends the statistics session that initView opens with TongJiBegin under the same page
        // label.
        Utils.TongJiEnd(this, "心理测试报告页");
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        vpEquipmentState = findViewById(R.id.view_pager);
        Utils.TongJiBegin(this, "心理测试报告页");
        mTvCenter.setMaxEms(12);
        mTvCenter.setText("测试报告");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        BridgeWebView bridgeWebView=(BridgeWebView)findViewById(R.id.web_view);
        // The report id extra is appended to the URL as it is; if the extra is absent, string
        // concatenation appends "null".
        Utils.loadUrlByWebView(bridgeWebView,AllUrl.TEST_REPORT_URL+getIntent().getStringExtra("reportId"));
        // Page scripts reach AndroidAndJSInterface under the name "android", for example
        // android.goVideoAndRadioList().
        bridgeWebView.addJavascriptInterface(new AndroidAndJSInterface(), "android");
        getReportData();
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDataEntity is set only by getReportData's success path, so taps before the
                // response arrives, or after a response with no results, do nothing.
                if (mDataEntity==null){
                    return;
                }
                // Appending "" turns a null name into the text "null" instead of null.
                title =mDataEntity.getSclName()+ "";
                shareurl = AllUrl.TEST_REPORT_SHAR_URL+getIntent().getStringExtra("reportId")+"";
                // An empty cover image falls back to the shared logo, and an empty summary becomes
                // "" so the share text is never null.
                if (Utils.isNullAndEmpty(mDataEntity.getCoverImg())) {
                    imageUrl = Constants.SHARE_LOGO_IMG;
                } else {
                    imageUrl = mDataEntity.getCoverImg() + "";
                }
                if (Utils.isNullAndEmpty(mDataEntity.getSummary())){
                    text="";
                }else {
                    text = mDataEntity.getSummary();
                }
                // A new dialog is built on each tap, and its listener reads the share fields only
                // when a target is clicked.
                shareDiaog = new ShareUrlDiaog(mContext);
                shareDiaog.builder().show();
                shareDiaog.setShareClickListener(shareClickListener);
            }
        });
    }

    /**
     * Sets every img tag to width 100% and height auto. For example, <img src="a"> becomes <img
     * src="a" width="100%" height="auto">, and Jsoup.parse wraps the fragment in a full
     * html/head/body document before it is serialized.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }

    private void getReportData() {
        // Only onSuccess is overridden, so a network failure leaves mDataEntity null and the share
        // button inert.
        OkGo.<String>post(AllUrl.DEBUG + "/fxf_test/test_result")
                .params("staffId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("testId", getIntent().getStringExtra("testId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LookReportBean reportBean = new Gson().fromJson(s, LookReportBean.class);
                        if (reportBean.isSuccess()) {
                            // Accepts the response only when the data list is non-empty and its
                            // first entry has at least one result. Only that first entry is kept.
                            if (reportBean.getData() != null && !reportBean.getData().isEmpty() && reportBean.getData().get(0).getResultList() != null&&reportBean.getData().get(0).getResultList().size()>0) {
                                mDataEntity=reportBean.getData().get(0);
                                // The header keeps "测试报告" unless the entry has a non-empty name.
                                if (!Utils.isNullAndEmpty(mDataEntity.getSclName())) {
                                    mTvCenter.setText(mDataEntity.getSclName());
                                }

                            }
                        }
                    }
                });
    }

    private class AndroidAndJSInterface {
        /*
        跳转详情
         */
        @JavascriptInterface
        public void goVideoAndRadio(String title, String courseId) {
            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, courseId, "");
        }

        @JavascriptInterface
        public void goVideoAndRadioList() {
            startActivity(new Intent(mContext,AllLineCourseActivity.class));
        }

    }

    /**
     * These fields are written by the share button handler and read later by shareClickListener.
     */
    private String shareurl;
    private String title;
    private String text;
    private String imageUrl;
    /**
     * Each share target passes the current four fields to its matching ShareUtils call, while
     * saveToPhone copies only the URL.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text,
                    imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text,
                    imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text,
                    imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text,
                    imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Shows a toast with the outcome for whichever platform the share ran on.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int arg1, HashMap<String, Object> res) {
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int errorCode, Throwable error) {
            Utils.showToast(mContext, "分享失败");

        }

        @Override
        public void onCancel(Platform platform, int arg1) {
            Utils.showToast(mContext, "分享取消");

        }

    };
    /**
     * Caches page views by position. The adapter only appends to it, so views survive being paged
     * away.
     */
    private List<View> list = new ArrayList();

    /**
     * Pages are built lazily from the result list and reused from list, never rebuilt.
     */
    private class VpEquipmentStateAdapter extends PagerAdapter {
        private Context context; // 上下文对象
        private List<LookReportBean.DataEntity.ResultListEntity> data; // 数据源
        private LayoutInflater inflater;
        private View convertView;

        public VpEquipmentStateAdapter(Context context, List<LookReportBean.DataEntity.ResultListEntity> data) {
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new view is appended at the end, so its index matches position only when pages are
            // first requested in order 0, 1, 2, and so on.
            if (list.size() < position + 1) {

                ViewHolder holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_view_pager_look_report, null);
                holder.tvPager = convertView.findViewById(R.id.tv_pager);
                holder.tvPagerSize = convertView.findViewById(R.id.tv_pager_size);
                holder.tvReport = convertView.findViewById(R.id.tv_report);
                holder.tvSclName = convertView.findViewById(R.id.tv_scl_name);
                holder.ivImg = convertView.findViewById(R.id.iv_img);

                holder.tvSclName.setText(data.get(position).getResultTitle());
                // For example, position 0 of three results shows "1" and "/3)".
                holder.tvPager.setText(position + 1 + "");
                holder.tvPagerSize.setText("/" + data.size() + ")");

                // Only an exact empty string hides the image; a null picture is still passed to
                // Glide.
                if ("".equals(data.get(position).getResultPic())) {
                    holder.ivImg.setVisibility(View.GONE);
                } else {
                    Glide.with(LookReportActivity.this).load(data.get(position).getResultPic()).into(holder.ivImg);
                }
                Utils.initWebView(holder.tvReport, data.get(position).getResultDesc());

                convertView.setTag(holder);

                list.add(convertView);
            }

            // A View can have only one parent, so a cached view is detached before addView;
            // otherwise addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) list.get(position).getParent();
            if (parent != null) {
                parent.removeView(list.get(position));
            }
            vpEquipmentState.setObjectForPosition(list.get(position), position);
            container.addView(list.get(position));

            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Stored as the page view's tag to hold its child views.
         */
        private class ViewHolder {
            TextView tvPager;
            TextView tvPagerSize;
            BridgeWebView tvReport;
            TextView tvSclName;
            ImageView ivImg;
        }
    }
}
