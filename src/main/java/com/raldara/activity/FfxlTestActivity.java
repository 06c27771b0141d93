/*
 * Runs a psychological test two ways: a web page in a BridgeWebView that reports back through a
 * JavaScript bridge, and a native pager with one page per question. initData fetches the
 * questions, and each pager page wires its option list through getFfxlTestList. Answered questions
 * are pushed onto a shared stack as JSON records, and the page's back control pops them. On
 * submit, getSaveTest posts the stack plus the final answer, then closes this screen and opens the
 * report screen. The test mode in mExtraDataEntity picks between two paths: "single2" jumps by
 * option target, and any other mode walks the pages in order with scores.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.FfxlTestBean;
import com.raldara.bean.SubmitTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.weight.SuperViewPager;
import com.raldara.widgets.My_ListView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Response;

public class FfxlTestActivity extends BaseActivity implements View.OnClickListener {
    private SuperViewPager vpEquipmentState;
    private VpEquipmentStateAdapter adapter;
    private List<FfxlTestBean.DataEntity> mDataEntity;
    private FfxlTestBean.ExtraDataEntity mExtraDataEntity;
    /**
     * Option labels by row index, so only rows 0 to 10 have a label; row 2 shows "C . " before its
     * text.
     */
    private String strings[] = {"A . ", "B . ", "C . ", "D . ", "E . ", "F . ", "G . ", "H . ", "I . ", "J . ", "K . "};
    private List<View> list = new ArrayList<>();
    /**
     * Reused payload buffer that is refilled from the stack on each submit tap.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Answer history, oldest at the bottom; answer handlers push onto it, back handlers pop from
     * it, and submit reads it bottom to top.
     */
    private Stack<JSONObject> stack = new Stack<>();
    private String userId = "";
    private String testId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffxl_test);
        initView();
        Utils.TongJiBegin(this,"心理测试答题页面");
        initData();
    }

    /**
     * Sets up the header, reads the user and test ids, and starts the web version of the test.
     */
    private void initView() {
        TextView mTextView = (TextView) findViewById(R.id.header_center);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.header_left);
        View mView = findViewById(R.id.ic);
        mTextView.setTextColor(Color.BLACK);
        mLinearLayout.setVisibility(View.VISIBLE);
        mLinearLayout.setOnClickListener(this);
        mView.setBackgroundResource(R.color.white);

        // The title comes from the "name" extra, with a fixed fallback when that extra is absent.
        if (getIntent().getStringExtra("name") != null) {
            mTextView.setText(getIntent().getStringExtra("name"));
        } else {
            mTextView.setText("测试题");
        }
        vpEquipmentState = (SuperViewPager) findViewById(R.id.view_pager);
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        testId =getIntent().getStringExtra("testId");
        //h5答题
        BridgeWebView mWebView = (BridgeWebView) findViewById(R.id.web_view);
        // userId is appended straight after the base URL constant, followed by sclId (the testId
        // extra) and sceId; the same string is logged on the next line.
        Utils.loadUrlByWebView(mWebView,AllUrl.TEST_QUESTION_URL+userId+"&sclId="+getIntent().getStringExtra("testId")+"&sceId="+getIntent().getStringExtra("sceId"));
        Utils.loge(AllUrl.TEST_QUESTION_URL+userId+"&sclId="+getIntent().getStringExtra("testId")+"&sceId="+getIntent().getStringExtra("sceId"));
        // Exposes AndroidAndJSInterface to page script under the global name "android", so the
        // page calls android.toTest(...).
        mWebView.addJavascriptInterface(new AndroidAndJSInterface(),"android");
    }
     private class AndroidAndJSInterface{
        /**
         * Called by the web page when the test ends; type is the result code, outId is used as the
         * report id, and survey is not read.
         */
        @JavascriptInterface
        public void toTest(String type, String survey, String outId){
            // The test screen closes first, so whichever screen is started next replaces it.
            finish();
            // If Utils.isNullAndEmpty does not flag showResult and its value is not "1" (for
            // example "0"), the user is sent to the no-report screen instead of the report.
            if (!Utils.isNullAndEmpty(getIntent().getStringExtra("showResult")) && !"1".equals(getIntent().getStringExtra("showResult"))) {
                startActivity(new Intent(FfxlTestActivity.this, NotLookReportActivity.class));
                return;
            }
            // Only result type "2000" opens the report, carrying the test, scene, name and price
            // extras on to it; any other type just closes this screen.
            if ("2000".equals(type)) {
                    //                        前往报告详情界面
                    Intent intent = new Intent(FfxlTestActivity.this, LookReportActivity.class);
                    intent.putExtra("testId", testId);
                    intent.putExtra("reportId", outId);
                    intent.putExtra("sceId", getIntent().getStringExtra("sceId"));
                    intent.putExtra("name", getIntent().getStringExtra("name"));
                    intent.putExtra("discountPrice", getIntent().getStringExtra("discountPrice"));
                    startActivity(intent);
            }

        }

    }

    /**
     * Binds one question's options to its list and decides what a tap does; position is the page
     * index, which is also used to read sclId from mDataEntity.
     */
    private void getFfxlTestList(My_ListView listView, List<FfxlTestBean.DataEntity.OptnListEntity> optnList, int position, TextView btnSunbmit, TextView upTextView) {
        final FfxlTestAdapter adapter = new FfxlTestAdapter(this, optnList);
        listView.setAdapter(adapter);
        listView.setEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                // Reads the mode on every tap, so mExtraDataEntity must be set before any page
                // exists, which initData does.
                if ("single2".equals(mExtraDataEntity.getDmnsType())) {//单选模式（单体测试或可跳转测试）
                    // outType "2" ends the test. The option is only highlighted here; its record
                    // goes into the payload when submit is tapped.
                    if ("2".equals(optnList.get(index).getOutType())) {//如果跳转结束跳转报告页直接点色提交
                        adapter.setPosition(index);
                        btnSunbmit.setVisibility(View.VISIBLE);
                        btnSunbmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("sclId", mDataEntity.get(position).getSclId());
                                jsonObject.put("qstnId", optnList.get(index).getQstnId());
                                jsonObject.put("optnId", optnList.get(index).getId());
                                jsonObject.put("outType", "2");
                                jsonObject.put("outId", optnList.get(index).getOutId());
                                jsonObject.put("changeTimes", 0);
                                // The whole stack is copied bottom to top into the payload, then
                                // the final answer goes on top.
                                jsonArray.clear();
                                for (int i = 0; i < stack.size(); i++) {
                                    jsonArray.add(stack.get(i));
                                }
                                jsonArray.add(jsonObject);
                                getSaveTest(jsonArray.toString());
                            }
                        });

                    } else {
                        // A non-ending option records the answer with outType "1" and hides
                        // submit, since the test continues.
                        adapter.setPosition(index);
                        JSONObject jsonObject = new JSONObject();
                        btnSunbmit.setVisibility(View.GONE);
                        jsonObject.put("sclId", mDataEntity.get(position).getSclId());
                        jsonObject.put("qstnId", optnList.get(index).getQstnId());
                        jsonObject.put("optnId", optnList.get(index).getId());
                        jsonObject.put("outType", "1");
                        jsonObject.put("outId", optnList.get(index).getOutId());
                        jsonObject.put("changeTimes", 0);
                        // Pushed before the jump so that back on the target page can pop this
                        // record and return to the question it names.
                        stack.push(jsonObject);
                        // Goes to the page whose id equals the option's outId; if several match,
                        // the last one wins, and if none match the pager stays put while the
                        // record stays pushed.
                        for (int i = 0; i < mDataEntity.size(); i++) {
                            if (optnList.get(index).getOutId().equals(mDataEntity.get(i).getId())) {
                                vpEquipmentState.setCurrentItem(i, false);
                            }
                        }
                    }
                } else {
                    // On the last page the record goes into the payload only on submit, so
                    // changing the choice before submitting adds no extra record.
                    if (position == mDataEntity.size() - 1) {
                        adapter.setPosition(index);
                        adapter.notifyDataSetChanged();
                        btnSunbmit.setVisibility(View.VISIBLE);
                        btnSunbmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("sclId", mDataEntity.get(position).getSclId());
                                jsonObject.put("qstnId", optnList.get(index).getQstnId());
                                jsonObject.put("optnId", optnList.get(index).getId());
                                jsonObject.put("score", optnList.get(index).getOptnScore());
                                jsonObject.put("changeTimes", 0);
                                // Clearing first makes a repeated tap, such as a retry after a
                                // failed request, rebuild the payload rather than append the
                                // history a second time.
                                jsonArray.clear();
                                for (int i = 0; i < stack.size(); i++) {
                                    jsonArray.add(stack.get(i));
                                }
                                jsonArray.add(jsonObject);
                                getSaveTest(jsonArray.toString());
                            }
                        });
                    } else {
                        // On a middle page the answer is recorded with its score and the pager
                        // moves straight to the next page; with only these handlers moving pages,
                        // page i is reached with i records on the stack.
                        adapter.setPosition(index);
                        vpEquipmentState.setCurrentItem(position + 1, false);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sclId", mDataEntity.get(position).getSclId());
                        jsonObject.put("qstnId", optnList.get(index).getQstnId());
                        jsonObject.put("optnId", optnList.get(index).getId());
                        jsonObject.put("score", optnList.get(index).getOptnScore());
                        jsonObject.put("changeTimes", 0);
                        stack.push(jsonObject);
                    }
                }
            }
        });
    }

    /**
     * Posts the answer payload for this test and user, then swaps this screen for the report
     * screen.
     */
    private void getSaveTest(final String answerJson) {
        final String discountPrice = getIntent().getStringExtra("discountPrice");
        String type;
        // The price extra picks the order type; for example "9.9" gives "order", while "0" or "
        // 0.00 " (trimmed) gives "free".
        if (Double.parseDouble(discountPrice.trim()) > 0) {
            type = "order";
        } else {
            type = "free";
        }
        OkGo.post(AllUrl.DEBUG + "/ffxl_scl/save_answer")
                .tag(this)
                .params("sclId", testId)
                .params("answerJson", answerJson)
                .params("type", type)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // This screen closes on any successful response, but the report screen
                        // opens only when the server flags success and returns data.
                        SubmitTestBean bean = new Gson().fromJson(s, SubmitTestBean.class);
                        finish();
                        if (bean.isSuccess() && bean.getData() != null) {
                            Intent intent = new Intent(FfxlTestActivity.this, LookReportActivity.class);
                            // The report id and test name come from the save response rather than
                            // from this screen's extras.
                            intent.putExtra("testId", testId).putExtra("reportId", bean.getData().getId());
                            intent.putExtra("name", bean.getData().getSclName());
                            intent.putExtra("discountPrice", discountPrice);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Loads the question set for testId and builds the pager once it arrives.
     */
    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/ffxl_scl/qstn_detail")
                .tag(this)
                .params("sclId", testId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FfxlTestBean bean = new Gson().fromJson(s, FfxlTestBean.class);
                        if (bean.isSuccess()) {
                            // The mode is stored before the adapter is created because
                            // instantiateItem and the option handlers read it.
                            mExtraDataEntity = bean.getExtraData();
                            // An empty or missing question list leaves the pager without an
                            // adapter, so no pages appear.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mDataEntity = new ArrayList<>();
                                mDataEntity.addAll(bean.getData());
                                adapter = new VpEquipmentStateAdapter(FfxlTestActivity.this, mDataEntity);
                                vpEquipmentState.setAdapter(adapter);
                            }
                        }

                    }
                });
    }

    /**
     * Builds question pages. destroyItem removes a dropped page's view from the container.
     */
    private class VpEquipmentStateAdapter extends PagerAdapter {
        private List<FfxlTestBean.DataEntity> data;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Holds the most recently built page view; each instantiateItem call overwrites it and
         * returns it.
         */
        private View convertView;

        public VpEquipmentStateAdapter(Context context, List<FfxlTestBean.DataEntity> data) {
            this.context = context;
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its own view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A position greater than the list size yields no page.
            if (data.size() < position) {
                return null;
            }
            // The page is only built when list holds fewer than position + 1 views; otherwise the
            // previous convertView is added again.
            if (list.size() < position + 1) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_view_pager_recycler_view, null);
                viewHolder.mListView = (My_ListView) convertView.findViewById(R.id.list_view);
                viewHolder.mSimpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_img);
                viewHolder.tvPager = (TextView) convertView.findViewById(R.id.tv_pager);
                viewHolder.tvPagerSize = (TextView) convertView.findViewById(R.id.tv_p);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_question_content);
                viewHolder.tvUp = (TextView) convertView.findViewById(R.id.tv_active_time);
                viewHolder.btnSunbmit = (TextView) convertView.findViewById(R.id.btn_submit);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewHolder);


                viewHolder = (ViewHolder) convertView.getTag();

                if ("single2".equals(mExtraDataEntity.getDmnsType())) {
                    viewHolder.tv.setVisibility(View.GONE);
                    // Jump mode shows only the question number, because the page order does not
                    // follow the answer path.
                    viewHolder.tvPager.setText("第" + (position + 1) + "题");
                    viewHolder.tvPagerSize.setVisibility(View.GONE);


                    // Back pops the latest answer and returns to the page whose id equals that
                    // record's qstnId, which is the question answered in it.
                    viewHolder.tvUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!stack.isEmpty()) {
                                JSONObject jsonObject = stack.pop();
                                String qstnId = jsonObject.getString("qstnId");
                                for (int i = 0; i < mDataEntity.size(); i++) {
                                    if (qstnId.equals(mDataEntity.get(i).getId())) {
                                        vpEquipmentState.setCurrentItem(i, false);
                                    }
                                }
                            }

                        }
                    });
                } else {
                    // Sequential mode shows progress split across two views; page index 2 of 10
                    // shows "3/" and "10".
                    viewHolder.tvPager.setText((position + 1) + "/");
                    viewHolder.tvPagerSize.setText("" + data.size());
                    viewHolder.tvUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back moves to the previous page and drops the record made there, so
                            // answering it again pushes a fresh record; with an empty stack the
                            // tap does nothing.
                            if (!stack.isEmpty()) {
                                vpEquipmentState.resetHeight(position - 1);
                                vpEquipmentState.setCurrentItem(position - 1, false);
                                stack.pop();

                            }

                        }
                    });
                }
                // Each page gets its own option adapter, submit button and back view.
                getFfxlTestList(viewHolder.mListView, data.get(position).getOptnList(), position, viewHolder.btnSunbmit, viewHolder.tvUp);

                // Only an empty image string hides the image view; any other value is passed to
                // the image view as a URI.
                if ("".equals(data.get(position).getQstnImg())) {
                    viewHolder.mSimpleDraweeView.setVisibility(View.GONE);
                } else {
                    viewHolder.mSimpleDraweeView.setImageURI(data.get(position).getQstnImg());
                }
                viewHolder.tvContent.setText(data.get(position).getQstnContent());

            }
            // The view is inserted at index 0 of the container and then registered with the pager
            // under its position.
            container.addView(convertView, 0);
            vpEquipmentState.setObjectForPosition(convertView, position);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it.
            container.removeView((View) object);
        }
    }

    /**
     * Holds the views of one question page; tv is hidden in jump mode.
     */
    private class ViewHolder {
        My_ListView mListView;
        SimpleDraweeView mSimpleDraweeView;
        TextView btnSunbmit;
        TextView tvContent;
        TextView tvPager;
        TextView tvPagerSize;
        TextView tvUp;
        TextView tv;
    }

    /**
     * Shows one question's options and highlights the row at the stored index.
     */
    private class FfxlTestAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<FfxlTestBean.DataEntity.OptnListEntity> data;

        /**
         * Stays at 100 until a row is chosen, so no row of a short list matches it and none is
         * highlighted.
         */
        private int position = 100;

        public int getPosition() {
            notifyDataSetChanged();
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public FfxlTestAdapter(Context context, List<FfxlTestBean.DataEntity.OptnListEntity> data) {
            super();
            this.mContext = context;
            this.data = data;
            this.mLayoutInflater = LayoutInflater.from(this.mContext);

        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public FfxlTestBean.DataEntity.OptnListEntity getItem(int position) {
            return this.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are inflated only when the list has no recycled view to offer, and their view
            // lookups are cached in the tag.
            if (convertView == null) {
                ViewHolder mViewHolder = new ViewHolder();
                convertView = this.mLayoutInflater.inflate(R.layout.item_ffxl_test, null);

                mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.tv_a_answer);
                mViewHolder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
                convertView.setTag(mViewHolder);
            }

            ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.mTextView.setText(strings[position] + getItem(position).getOptnContent());

            // The chosen row gets the highlight color, and every other row is reset to white so a
            // recycled view loses an old highlight.
            if (position == getPosition()) {
                mViewHolder.ll_layout.setBackgroundResource(R.color.color_f9e1e1);
            } else {
                mViewHolder.ll_layout.setBackgroundResource(R.color.white);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView mTextView;
            LinearLayout ll_layout;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's left area is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }
}
