/*
 * Runs the event sign-up screen: the user picks a programme, then a price tier, sets a head count
 * and submits. initView reads the launching Intent's extras, prefills the name and phone from the
 * logged-in user and chooses which input layouts to show from enrollType. initData loads the
 * programmes, and selecting one fetches its tiers. The selected tier's row, when rendered, writes
 * the shared fields programmeId, programmePriceId, price, surplusEnrollCount and count, which
 * onClick later reads. Submitting either posts a free order through zhifubaoPay or hands the order
 * data to NewActiveOrderPayActivity.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Order_payment_successActivity;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.bean.SelectorChangCiBean;
import com.raldara.bean.SelectorPriceBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.FeiXiaoFanGridView;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener itself, so one onClick switch on view id serves the back header, the
 * two stepper icons and the submit button.
 */
public class INeedSignUpActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView ivSubtractImg;
    private TextView tvCount;
    private ImageView ivAddImg;
    /**
     * Head count shown in tvCount; it starts at 1 and is clamped by the selected tier's remaining
     * places in both the stepper and PriceGridAdapter.getView.
     */
    private int count = 1;

    private EditText et_name;
    private EditText et_phone1;
    private EditText et_phone2;

    private SimpleDraweeView sdv_img;
    private TextView tv_active_name;
    private FeiXiaoFanGridView fxf_grid_view_chang_ci;
    private FeiXiaoFanGridView fxf_grid_view_price;
    private List<SelectorChangCiBean.DataEntity> list;
    private List<SelectorPriceBean.DataEntity> list1;
    private ChangCiGridAdapter mChangCiGridAdapter;
    private PriceGridAdapter mPriceGridAdapter;
    private LinearLayout ll_gua_pai_layout;
    private TextView tv_deng_dai_kai_fang;
    private ImageView iv_gua_pai;
    private LinearLayout ll_bottom_layout;
    private TextView tv_all_price;
    private Button btn_next_submit;
    private LinearLayout ll_phone_layout;
    private LinearLayout ll_phone_and_name_layout;
    private TextView tv_enroll_count;
    private TextView tv_select_price;
    private TextView tv_gratis_remind;
    private TextView tv_pay_ming_e;

    /**
     * Id of the selected programme. It is set to the first programme after loading and replaced
     * when a programme radio is clicked. It is also sent with the tier request and the order.
     */
    private String programmeId = "";
    /**
     * Id of the selected tier. Only the selected row's getView sets it, and the sce branch of
     * getSelectorPriceData sets it directly. An empty tier list resets it to "".
     */
    private String programmePriceId = "";

    /**
     * Remaining places of the selected tier. Zero means no cap, both for an unlimited tier and for
     * a sold-out one, because the add handler only clamps when it is above zero.
     */
    private double surplusEnrollCount = 0;
    /**
     * Unit price of the selected tier, zero until a tier row renders. The total shown in
     * tv_all_price is this times count.
     */
    private double price = 0;
    private String name = "";
    private String phone = "";
    /**
     * Points to the most recently created instance; onCreate assigns it.
     */
    public static INeedSignUpActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_need_sign_up);
        // Assigned before initView and initData so the field is already set while the screen
        // loads.
        instance = this;

        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View include_top_menu = findViewById(R.id.include_top_menu);

        // Only the left header gets a listener; onClick's header_left case closes the screen.
        header_left.setOnClickListener(this);

        header_center.setText("我要报名");
        header_center.setTextColor(Color.BLACK);
        include_top_menu.setBackgroundResource(R.color.white);

        ll_gua_pai_layout = (LinearLayout) findViewById(R.id.ll_gua_pai_layout);
        ll_bottom_layout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        tv_deng_dai_kai_fang = (TextView) findViewById(R.id.tv_deng_dai_kai_fang);
        iv_gua_pai = (ImageView) findViewById(R.id.iv_gua_pai);
        tv_select_price = (TextView) findViewById(R.id.tv_select_price);
        tv_gratis_remind = (TextView) findViewById(R.id.tv_gratis_remind);
        tv_pay_ming_e = (TextView) findViewById(R.id.tv_pay_ming_e);
        fxf_grid_view_chang_ci = (FeiXiaoFanGridView) findViewById(R.id.fxf_grid_view_chang_ci);
        fxf_grid_view_price = (FeiXiaoFanGridView) findViewById(R.id.fxf_grid_view_price);
        btn_next_submit = (Button) findViewById(R.id.btn_next_submit);
        btn_next_submit.setOnClickListener(this);

        sdv_img = (SimpleDraweeView) findViewById(R.id.sdv_img);
        tv_active_name = (TextView) findViewById(R.id.tv_active_name);
        // The image URI and the title both come from Intent extras supplied by the caller; this
        // screen makes no request for them.
        sdv_img.setImageURI(getIntent().getStringExtra("activeImg"));
        tv_active_name.setText(getIntent().getStringExtra("activeName"));

        tvCount = (TextView) findViewById(R.id.tv_count);
        tv_enroll_count = (TextView) findViewById(R.id.tv_enroll_count);
        ivAddImg = (ImageView) findViewById(R.id.iv_add_img);
        ivSubtractImg = (ImageView) findViewById(R.id.iv_subtract_img);
        tvCount.setText(count + "");
        ivSubtractImg.setOnClickListener(this);
        ivAddImg.setOnClickListener(this);

        // Both stepper icons start disabled and gray; only the selected tier's row turns the add
        // icon on, once it knows whether places remain.
        ivAddImg.setEnabled(false);
        ivSubtractImg.setEnabled(false);
        ivAddImg.setImageResource(R.mipmap.add_gray_icon);
        ivSubtractImg.setImageResource(R.mipmap.subtract_gray_icon);
        tv_enroll_count.setText("名额不限");


        ll_phone_and_name_layout = (LinearLayout) findViewById(R.id.ll_phone_and_name_layout);
        ll_phone_layout = (LinearLayout) findViewById(R.id.ll_phone_layout);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone1 = (EditText) findViewById(R.id.et_phone1);
        et_phone2 = (EditText) findViewById(R.id.et_phone2);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);


        // Prefills from the stored user info only when a value exists, so an empty profile leaves
        // the fields as the layout defines them.
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().name)) {
            et_name.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
        }

        // The same cellphone goes into both phone fields, because submit reads et_phone1 or
        // et_phone2 depending on enrollType.
        if (!Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().cellphone)) {
            et_phone1.setText(YeWuBaseUtil.getInstance().getUserInfo().cellphone);
            et_phone2.setText(YeWuBaseUtil.getInstance().getUserInfo().cellphone);
        }

        // enrollType picks the inputs shown: gratis and sce_active show ll_phone_and_name_layout,
        // and any other value shows ll_phone_layout. sce_active also hides the tier picker and the
        // payment notes and states a one-place-per-account limit.
        if ("gratis".equals(getIntent().getStringExtra("enrollType"))) {
            //免费
            ll_phone_and_name_layout.setVisibility(View.VISIBLE);
            ll_phone_layout.setVisibility(View.GONE);
        } else if ("sce_active".equals(getIntent().getStringExtra("enrollType"))) {
            tv_select_price.setVisibility(View.GONE);
            fxf_grid_view_price.setVisibility(View.GONE);
            ll_phone_and_name_layout.setVisibility(View.VISIBLE);
            ll_phone_layout.setVisibility(View.GONE);
            tv_gratis_remind.setVisibility(View.GONE);
            tv_pay_ming_e.setVisibility(View.GONE);
            tv_enroll_count.setText("每个账号限制1个名额");
        } else {
            //付费
            ll_phone_and_name_layout.setVisibility(View.GONE);
            // Paid types collect only a phone, so on submit name keeps its initial empty string.
            ll_phone_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the programmes of the activity whose id is the "id" extra. Only a successful response
     * with data fills the grid; a successful empty response shows the waiting views and hides the
     * bottom bar. A failed flag leaves the screen unchanged.
     */
    private void initData() {
        OkGo.post(AllUrl.SELECTOR_CHANG_CI_URL).tag(this)
                .params("activeId", getIntent().getStringExtra("id")).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply body is parsed with Gson straight into SelectorChangCiBean; the shown
                // callback has no check for a malformed body.
                SelectorChangCiBean selectorChangCiBean = new Gson().fromJson(s, SelectorChangCiBean.class);
                if (selectorChangCiBean.isSuccess()) {
                    if (selectorChangCiBean.getData() != null && selectorChangCiBean.getData().size() > 0) {
                        ll_gua_pai_layout.setVisibility(View.VISIBLE);
                        tv_deng_dai_kai_fang.setVisibility(View.GONE);
                        iv_gua_pai.setVisibility(View.GONE);
                        ll_bottom_layout.setVisibility(View.VISIBLE);

                        list = new ArrayList<>();
                        list.addAll(selectorChangCiBean.getData());
                        mChangCiGridAdapter = new ChangCiGridAdapter(INeedSignUpActivity.this, list);

                        // Must be set before setIndex(0), because setIndex passes programmeId to
                        // getSelectorPriceData to fetch this programme's tiers.
                        programmeId = list.get(0).getId();

                        // Marks the first programme selected and triggers the tier request before
                        // the adapter is attached to the grid.
                        mChangCiGridAdapter.setIndex(0);
                        fxf_grid_view_chang_ci.setAdapter(mChangCiGridAdapter);
                    } else {
                        // No programmes: the selection area and bottom bar go away and the waiting
                        // views appear, so submit cannot be reached.
                        ll_gua_pai_layout.setVisibility(View.GONE);
                        tv_deng_dai_kai_fang.setVisibility(View.VISIBLE);
                        iv_gua_pai.setVisibility(View.VISIBLE);
                        ll_bottom_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            // Add click: count is raised, then clamped or reset depending on remaining places and
            // enrollType, and the total is redrawn.
            case R.id.iv_add_img:
                count++;
                // A positive cap clamps the count, for example cap 3 and count 2: count becomes 3,
                // equals the cap, stays 3 and the add icon turns gray and disabled.
                if (surplusEnrollCount > 0 && count >= surplusEnrollCount) {
                    count = (int) surplusEnrollCount;
                    ivAddImg.setImageResource(R.mipmap.add_gray_icon);
                    ivAddImg.setEnabled(false);

                    tvCount.setText(count + "");
                    tv_all_price.setText("￥" + price * count);
                } else {
                    // Without a cap, these three types stay at one place: count is forced back to
                    // 1 and add is disabled.
                    if ("gratis".equals(getIntent().getStringExtra("enrollType"))
                            || "sce_active".equals(getIntent().getStringExtra("enrollType"))
                            || "crowdfunding".equals(getIntent().getStringExtra("enrollType"))
                            ) {
                        count = 1;
                        if (count == 1) {
                            ivAddImg.setImageResource(R.mipmap.add_gray_icon);
                            ivAddImg.setEnabled(false);

                            tvCount.setText(count + "");
                            tv_all_price.setText("￥" + price * count);
                        }
                    } else {
                        // Other types can grow freely. Going above 1 makes subtract usable; the
                        // subtract case disables it again when count returns to 1.
                        ivSubtractImg.setImageResource(R.mipmap.subtract_red_icon);
                        ivSubtractImg.setEnabled(true);

                        tvCount.setText(count + "");
                        tv_all_price.setText("￥" + price * count);
                    }
                }
                break;
            // Subtract click: count is lowered by one, and subtract is grayed and disabled as soon
            // as count reaches 1.
            case R.id.iv_subtract_img:
                count--;
                // For example count 2 becomes 1, subtract is disabled and the total shows price
                // times 1. For count 3 becomes 2, subtract stays enabled.
                if (count == 1) {
                    ivSubtractImg.setImageResource(R.mipmap.subtract_gray_icon);
                    ivSubtractImg.setEnabled(false);

                    tvCount.setText(count + "");
                    tv_all_price.setText("￥" + price * count);
                } else {
                    ivSubtractImg.setImageResource(R.mipmap.subtract_red_icon);
                    ivSubtractImg.setEnabled(true);

                    tvCount.setText(count + "");
                    tv_all_price.setText("￥" + price * count);
                }
                break;
            // Submit: gathers the phone, and for gratis and sce_active the name too. It checks
            // login, then phone, count and phone format, then orders or opens payment.
            case R.id.btn_next_submit:
                // gratis and sce_active read et_name and et_phone1; other types read only
                // et_phone2.
                if ("gratis".equals(getIntent().getStringExtra("enrollType"))
                        || "sce_active".equals(getIntent().getStringExtra("enrollType"))) {
                    name = et_name.getText().toString();
                    phone = et_phone1.getText().toString();
                } else {
                    phone = et_phone2.getText().toString();
                }

                // An empty user id means not logged in; LoginActivity opens and nothing else
                // happens on this click.
                if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (TextUtils.isEmpty(phone)) {
                        Utils.showToast(mContext, "手机号码不能为空");
                    } else {
                        // Checked after the phone: a zero count stops submission with a toast.
                        if (count == 0) {
                            Utils.showToast(mContext, "请添加报名人数");
                        } else {
                            // Utils.isPhoneNumber decides the format; an invalid number gets a
                            // toast and no request.
                            if (Utils.isPhoneNumber(phone)) {
                                if ("gratis".equals(getIntent().getStringExtra("enrollType"))
                                        || "sce_active".equals(getIntent().getStringExtra("enrollType"))
                                ) {
                                    //购买免费调用支付宝接口
                                    zhifubaoPay(getIntent().getStringExtra("sellerId"), phone, name);
                                } else {
                                    //购买收费
                                    startActivity(new Intent(this, NewActiveOrderPayActivity.class)
                                            .putExtra("id", getIntent().getStringExtra("id"))//活动id
                                            .putExtra("count", count)//数量
                                            .putExtra("price", new DecimalFormat("######0.00").format(price * count))//总价
                                            .putExtra("programmeId", programmeId)//场次id
                                            .putExtra("sellerId", getIntent().getStringExtra("sellerId"))//商家id
                                            .putExtra("programmePriceId", programmePriceId)//票档id
                                            .putExtra("cellphone", phone)//手机号码
                                            .putExtra("desc", getIntent().getStringExtra("desc"))
                                            .putExtra("realName", name)//姓名
                                            .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                            .putExtra("activeName", getIntent().getStringExtra("activeName"))
                                            .putExtra("activeImg", getIntent().getStringExtra("activeImg"))
                                            .putExtra("enrollType", getIntent().getStringExtra("enrollType"))
                                    );
                                }
                            } else {
                                // Reached only when the phone is non-empty and count is non-zero
                                // but the format check fails.
                                Utils.showToast(mContext, "请填写正确的手机号码");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Grid adapter for the programmes; it keeps one selected index and reloads the tiers whenever
     * the selection moves.
     */
    private class ChangCiGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<SelectorChangCiBean.DataEntity> mList;
        /**
         * Position of the checked programme; getView checks only this row.
         */
        private int selectIndex = 0;

        public ChangCiGridAdapter(Context context, List<SelectorChangCiBean.DataEntity> list) {
            mContext = context;
            mList = list;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SelectorChangCiBean.DataEntity getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Standard view recycling: a new row is inflated only when none is given, and its
            // holder is kept in the view tag for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_fxf_grid_view_chang_ci, null);

                viewHolder.rbChangCi = (RadioButton) convertView.findViewById(R.id.rb_chang_ci);
                viewHolder.tvTime1 = (TextView) convertView.findViewById(R.id.tv_time1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SelectorChangCiBean.DataEntity entity = getItem(i);
            String programmeName = entity.getProgrammeName();

            // A "br" marker in the name splits it into two lines
            if (programmeName.contains("br")) {
                // The first line is the text before the first "b" and the second the text after
                // the first "r". For example "10:00br12:00" becomes "10:00" and "12:00".
                String firstLine = programmeName.substring(0, programmeName.indexOf("b"));
                String secondLine = programmeName.substring(programmeName.indexOf("r") + 1, programmeName.length());
                viewHolder.tvTime1.setText(firstLine + "\n" + secondLine);
            } else {
                viewHolder.tvTime1.setText(entity.getProgrammeName());
            }

            // The listener is re-bound on every getView, so a recycled row always refers to its
            // current entity and position.
            viewHolder.rbChangCi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // programmeId is updated before setIndex, because setIndex fetches tiers for
                    // the current programmeId.
                    programmeId = entity.getId();
                    setIndex(i);
                }
            });
            // The checked radio is disabled, so tapping the current programme again does not
            // refetch its tiers.
            if (i == selectIndex) {
                viewHolder.rbChangCi.setChecked(true);
                viewHolder.rbChangCi.setEnabled(false);
            } else {
                viewHolder.rbChangCi.setChecked(false);
                viewHolder.rbChangCi.setEnabled(true);
            }

            return convertView;
        }

        /**
         * Moves the selection, redraws the grid and requests the tiers for programmeId. Every call
         * triggers a network request, including the first call from initData.
         */
        public void setIndex(int position) {
            selectIndex = position;
            notifyDataSetChanged();

            getSelectorPriceData(programmeId);
        }

        private class ViewHolder {
            private RadioButton rbChangCi;
            private TextView tvTime1;
            private TextView tvTime2;

        }
    }


    /**
     * Fetches the tiers of one programme and rebuilds the tier grid; the selected row then updates
     * price, places and the stepper. Without a sceId extra it sends only programmeId. With a sceId
     * it also sends the user id, activity id and sceId.
     */
    private void getSelectorPriceData(final String programmeId) {
        // Utils.isNullAndEmpty on the sceId extra picks between the two request forms.
        if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
            OkGo.post(AllUrl.SELECTOR_PRICE_URL).tag(this)
                    .params("programmeId", programmeId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SelectorPriceBean selectorPriceBean = new Gson().fromJson(s, SelectorPriceBean.class);
                            if (selectorPriceBean.isSuccess()) {
                                if (selectorPriceBean.getData() != null && selectorPriceBean.getData().size() > 0) {
                                    list1 = new ArrayList<>();
                                    list1.addAll(selectorPriceBean.getData());
                                    mPriceGridAdapter = new PriceGridAdapter(INeedSignUpActivity.this, list1);

                                    // Selects the first tier before the grid is attached;
                                    // programmePriceId and price are filled in when that row
                                    // renders.
                                    mPriceGridAdapter.setIndex(0);
                                    fxf_grid_view_price.setAdapter(mPriceGridAdapter);
                                } else {
                                    // An empty tier list still gets an adapter, which clears tiers
                                    // left from the previous session. The stored tier id and price
                                    // are cleared as well.
                                    programmePriceId = "";
                                    price = 0;
                                    list1 = new ArrayList<>();
                                    if (selectorPriceBean.getData() != null) {
                                        list1.addAll(selectorPriceBean.getData());
                                    }
                                    mPriceGridAdapter = new PriceGridAdapter(INeedSignUpActivity.this, list1);
                                    fxf_grid_view_price.setAdapter(mPriceGridAdapter);
                                }
                            }
                        }
                    });
        } else {
            // The sce request carries the user and activity so the server can answer for this
            // account.
            OkGo.post(AllUrl.SELECTOR_PRICE_URL).tag(this)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("activeId", getIntent().getStringExtra("id"))
                    .params("programmeId", programmeId)
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SelectorPriceBean selectorPriceBean = new Gson().fromJson(s, SelectorPriceBean.class);
                            if (selectorPriceBean.isSuccess()) {
                                if (selectorPriceBean.getData() != null && selectorPriceBean.getData().size() > 0) {
                                    list1 = new ArrayList<>();
                                    list1.addAll(selectorPriceBean.getData());
                                    mPriceGridAdapter = new PriceGridAdapter(INeedSignUpActivity.this, list1);

                                    mPriceGridAdapter.setIndex(0);
                                    fxf_grid_view_price.setAdapter(mPriceGridAdapter);

                                    // Set directly here, so programmePriceId holds the first
                                    // tier's id even before its row renders.
                                    programmePriceId = selectorPriceBean.getData().get(0).getId();
                                } else {
                                    programmePriceId = "";
                                    price = 0;
                                    list1 = new ArrayList<>();
                                    if (selectorPriceBean.getData() != null) {
                                        list1.addAll(selectorPriceBean.getData());
                                    }
                                    mPriceGridAdapter = new PriceGridAdapter(INeedSignUpActivity.this, list1);
                                    fxf_grid_view_price.setAdapter(mPriceGridAdapter);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Grid adapter for the price tiers. Rendering the selected row updates the activity's tier id,
     * price, remaining places, stepper icons and submit button.
     */
    private class PriceGridAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private List<SelectorPriceBean.DataEntity> mList;
        /**
         * Position of the checked tier; only that row's getView writes the shared activity state.
         */
        private int selectIndex = 0;

        public PriceGridAdapter(Context context, List<SelectorPriceBean.DataEntity> list) {
            mContext = context;
            mList = list;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SelectorPriceBean.DataEntity getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_selector_price_grid_view, null);

                viewHolder.rbPrice = (RadioButton) convertView.findViewById(R.id.rb_price);
                viewHolder.tvText1 = (TextView) convertView.findViewById(R.id.tv_text1);
                viewHolder.tvText2 = (TextView) convertView.findViewById(R.id.tv_text2);
                viewHolder.tvText = (TextView) convertView.findViewById(R.id.tv_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SelectorPriceBean.DataEntity entity = getItem(i);
            // The label depends on the tier's own enrollType. gratis and normal show one price.
            // early, welfare and crowdfunding also show costPrice when it is non-null. Any other
            // value leaves the recycled text as it was.
            String enrollType = entity.getEnrollType();
            switch (enrollType) {
                case "gratis":
                    //免费
                    viewHolder.tvText1.setText("免费（定金）￥" + entity.getPrice());
                    viewHolder.tvText2.setVisibility(View.GONE);
                    break;
                case "normal":
                    //原价
                    viewHolder.tvText1.setText("原价￥" + entity.getPrice());
                    viewHolder.tvText2.setVisibility(View.GONE);
                    break;
                case "early":
                    //早鸟价
                    viewHolder.tvText1.setText("早鸟价￥" + entity.getPrice());
                    if (entity.getCostPrice() != null) {
                        viewHolder.tvText2.setVisibility(View.VISIBLE);
                        viewHolder.tvText2.setText("原价￥" + entity.getCostPrice());
                    } else {
                        viewHolder.tvText2.setVisibility(View.GONE);
                    }
                    break;
                case "welfare":
                    //特价
                    viewHolder.tvText1.setText("特价￥" + entity.getPrice());
                    if (entity.getCostPrice() != null) {
                        viewHolder.tvText2.setVisibility(View.VISIBLE);
                        viewHolder.tvText2.setText("原价￥" + entity.getCostPrice());
                    } else {
                        viewHolder.tvText2.setVisibility(View.GONE);
                    }
                    break;
                case "crowdfunding":
                    //原价
                    viewHolder.tvText1.setText("原价￥" + entity.getPrice());
                    if (entity.getCostPrice() != null) {
                        viewHolder.tvText2.setVisibility(View.VISIBLE);
                        viewHolder.tvText2.setText("原价￥" + entity.getCostPrice());
                    } else {
                        viewHolder.tvText2.setVisibility(View.GONE);
                    }
                    break;
            }
            // The strike-through is applied on every render whether or not tvText2 is shown, so a
            // shown cost price always appears struck out.
            viewHolder.tvText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线

            // A positive enrollEndTime is treated as epoch milliseconds and shown as month and day
            // before the suffix text. A crowdfunding tier hides this line even when a date exists.
            if (entity.getEnrollEndTime() > 0) {
                viewHolder.tvText.setText("*"
                        + new SimpleDateFormat("MM月dd日").format(new Date(entity.getEnrollEndTime()))
                        + "恢复原价"
                );
                if ("crowdfunding".equals(enrollType)) {
                    viewHolder.tvText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvText.setVisibility(View.GONE);
            }

            // Clicking a tier only moves the selection. The redraw then runs the selected-row
            // branch, which updates the activity state.
            viewHolder.rbPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(i);
                }
            });
            // The selected row is checked and disabled, so tapping it again does nothing.
            if (i == selectIndex) {
                viewHolder.rbPrice.setChecked(true);
                viewHolder.rbPrice.setEnabled(false);

                // Runs whenever the selected row is drawn, which may be more than once. Each pass
                // sets the same values again, so repeating it does not change the result.
                if (viewHolder.rbPrice.isChecked()) {
                    programmePriceId = entity.getId();

                    // Three cases. A null remaining count means unlimited places. Zero or less
                    // means sold out. A positive value caps the head count.
                    if (entity.getSurplusEnrollCount() == null || entity.getSurplusEnrollCount().intValue() <= 0) {
                        // Null: no cap is recorded (surplusEnrollCount 0), add is enabled and
                        // submit shows the next-step label.
                        if (entity.getSurplusEnrollCount() == null) {
                            tv_enroll_count.setText("名额不限制");
                            ivAddImg.setEnabled(true);
                            ivAddImg.setImageResource(R.mipmap.add_red_icon);

                            surplusEnrollCount = 0;
                            price = entity.getPrice();
                            tvCount.setText("" + count);
                            tv_all_price.setText("￥" + price * count);

                            btn_next_submit.setText("下一步");
                            btn_next_submit.setBackgroundColor(getResources().getColor(R.color.app_color));
                            btn_next_submit.setEnabled(true);
                        } else {
                            // Sold out: add is disabled and submit is grayed and disabled.
                            // surplusEnrollCount becomes 0, so the add handler would not clamp.
                            tv_enroll_count.setText("无剩余名额了");
                            ivAddImg.setEnabled(false);
                            ivAddImg.setImageResource(R.mipmap.add_gray_icon);

                            surplusEnrollCount = 0;
                            price = entity.getPrice();
                            tvCount.setText("" + count);
                            tv_all_price.setText("￥" + price * count);

                            btn_next_submit.setText("已告罄");
                            btn_next_submit.setBackgroundColor(getResources().getColor(R.color.er_code_text));
                            btn_next_submit.setEnabled(false);
                        }
                    } else {
                        // A positive count enables add and records the cap as an int, cutting off
                        // any fraction, for example 5.0 becomes 5.
                        tv_enroll_count.setText("还剩余" + entity.getSurplusEnrollCount() + "个名额");
                        ivAddImg.setEnabled(true);
                        ivAddImg.setImageResource(R.mipmap.add_red_icon);

                        surplusEnrollCount = entity.getSurplusEnrollCount().intValue();
                        // Brings an existing count down to the cap, for example count 4 with cap 2
                        // becomes 2 and add is disabled. Only a cap of 1 also disables subtract.
                        if (count >= surplusEnrollCount) {
                            count = (int) surplusEnrollCount;
                            ivAddImg.setEnabled(false);
                            ivAddImg.setImageResource(R.mipmap.add_gray_icon);
                            if (count == 1) {
                                ivSubtractImg.setImageResource(R.mipmap.subtract_gray_icon);
                                ivSubtractImg.setEnabled(false);
                            }
                        }
                        // The total here uses the clamped count, for example price 30.0 and count
                        // 2 shows "￥60.0".
                        price = entity.getPrice();
                        tvCount.setText("" + count);
                        tv_all_price.setText("￥" + price * count);

                        btn_next_submit.setText("下一步");
                        btn_next_submit.setBackgroundColor(getResources().getColor(R.color.app_color));
                        btn_next_submit.setEnabled(true);
                    }
                }
            } else {
                viewHolder.rbPrice.setChecked(false);
                viewHolder.rbPrice.setEnabled(true);
            }

            return convertView;
        }

        /**
         * Unlike the programme adapter's setIndex, this only moves the selection and redraws; it
         * makes no request.
         */
        public void setIndex(int position) {
            selectIndex = position;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            private RadioButton rbPrice;
            private TextView tvText1;
            private TextView tvText2;
            private TextView tvText;
        }
    }


    /**
     * Posts a free order (gratis or sce_active) with the current programmeId, programmePriceId and
     * count, sending vouchersId as an empty string. A "paid" status opens the success screen; any
     * other status shows a failure toast.
     */
    private void zhifubaoPay(String sellerId, String cellphone, String realName) {
        OkGo.post(AllUrl.ZHI_FU_BAO_ACTIVE_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("activeId", getIntent().getStringExtra("id"))
                .params("vouchersId", "")
                .params("quantity", count)
                .params("sellerId", sellerId)
                .params("enrollType", getIntent().getStringExtra("enrollType"))
                .params("programmeId", programmeId)
                .params("programmePriceId", programmePriceId)
                .params("cellphone", cellphone)
                .params("realName", realName)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    // Only delegates to the superclass, so a network error shows nothing on this
                    // screen.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayZhiFuBaoBean payZhiFuBaoBean = new Gson().fromJson(s, PayZhiFuBaoBean.class);
                        // A false success flag or missing data shows the server's message. A
                        // successful reply with data continues to the status check.
                        if (payZhiFuBaoBean.isSuccess() && payZhiFuBaoBean.getData() != null) {
                            PayZhiFuBaoBean.DataEntity data = payZhiFuBaoBean.getData();
                            // Only the exact payStatus "paid" counts as success; any other value,
                            // null included, gets the failure toast.
                            if ("paid".equals(data.getPayStatus())) {
                                Intent intent = new Intent(mContext, Order_payment_successActivity.class);
                                // The payTag extra is put in a separate Bundle and merged into the
                                // same Intent through putExtras.
                                Bundle extras = new Bundle();
                                extras.putString("payTag", "免费");
                                intent.putExtra("id", data.getOrderId());
                                intent.putExtra("activeId", getIntent().getStringExtra("id"));
                                intent.putExtra("activeName", getIntent().getStringExtra("activeName"));
                                intent.putExtra("activeImg", getIntent().getStringExtra("activeImg"));
                                intent.putExtra("desc", getIntent().getStringExtra("desc"));
                                // Sends the unit price, not price times count; the total differs
                                // only when count is above 1.
                                intent.putExtra("price", price);
                                intent.putExtras(extras);
                                startActivity(intent);
                            } else {
                                Utils.showToast(mContext, "报名失败");
                            }
                        } else {
                            // The message comes from the reply itself; the shown code shows no
                            // fallback text if it is empty.
                            Utils.showToast(mContext, payZhiFuBaoBean.getMessage());
                        }
                    }
                });
    }
}
