/*
 * Collects a rating of a finished counseling session and posts it to the server. onCreate binds
 * the views, then initView fills the header from intent extras and wires every listener, and
 * initData fetches the selectable tags asynchronously into mTagList and the label view. The three
 * rating listeners keep the floats one, two and three current, the label listener keeps mHashMap
 * in step with the selected positions, and the checkbox listener sets see. The submit click checks
 * the text and tags and joins the selected tag ids. After the user confirms in a dialog,
 * everything goes out in one request, and the screen closes on a success code.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PingJiaTagBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.RatingBar;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//咨询师评价
public class PingJiaCounselorActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.rb_star_one)
    RatingBar mRbStarOne;
    @BindView(R.id.tv_star_text_one)
    TextView mTvStarTextOne;
    @BindView(R.id.rb_star_two)
    RatingBar mRbStarTwo;
    @BindView(R.id.tv_star_text_two)
    TextView mTvStarTextTwo;
    @BindView(R.id.rb_star_three)
    RatingBar mRbStarThree;
    @BindView(R.id.tv_star_text_three)
    TextView mTvStarTextThree;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_counselor_type)
    TextView mTvCounselorType;
    @BindView(R.id.labels_view)
    LabelsView mLabelsView;
    @BindView(R.id.cb_ni_min)
    CheckBox mCbNiMin;
    @BindView(R.id.tv_remind_text)
    TextView mTvRemindText;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;  //提交按钮
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_word_count)
    TextView tv_word_count;
    /**
     * This activity, kept so the anonymous listeners and callbacks can use it for toasts, dialogs
     * and Glide.
     */
    private Context mContext;

    //上传的标签
    private HashMap<Integer, String> mHashMap = new HashMap<>();

    /**
     * Tag entities in server order; a label's position in mLabelsView indexes this list to find
     * its id. It stays null until initData's request returns data.
     */
    private List<PingJiaTagBean.DataEntity> mTagList;
    /**
     * Display strings for LabelsView, taken from each entity's getValue in the same order as
     * mTagList, so label positions and list indices match.
     */
    private ArrayList<String> counselorTagList;
    /**
     * Latest value of each rating bar. setStar starts all three at 5, and confirm reduces them to
     * one int.
     */
    private float one, two, three;
    /**
     * Text captured when submit is pressed, read later by the dialog's confirm callback.
     */
    String content;
    /**
     * Sent as the see parameter: "0" while the checkbox is unchecked and "1" while it is checked.
     */
    private String see; //是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia_counselor);
        // Binding must come before initView, which dereferences the bound fields straight away.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // Runs after initView, so the label listener is already attached when the tag response
        // fills mLabelsView.
        initData();
    }

    //初始化控件
    private void initView() {
        mTvCenter.setText("评价这次咨询");
        //星级评价
        setStar();
        //匿名选项默认不选中
        mCbNiMin.setChecked(false);
        // Set directly because the checked-change listener is attached only further down, so the
        // setChecked call above cannot update these.
        mTvRemindText.setVisibility(View.GONE);
        see = "0";

        //加载头像,名字
        Glide.with(mContext)
                .load(getIntent().getStringExtra("headUrl"))
                .apply(Utils.glideLoadApplyYuanJiao())
                .into(mClvImg);

        mTvName.setText(getIntent().getStringExtra("name"));
        // The literal-first equals avoids a NullPointerException when the extra is missing. Any
        // value other than "2" or "3", including none, falls through to the offline label with no
        // icon.
        if ("2".equals(getIntent().getStringExtra("serviceType"))) { //服务类型(2电话,3视频)
            mTvCounselorType.setText("电话咨询");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_call_phone);
            // setCompoundDrawables draws using the drawable's own bounds, which start empty, so
            // they are set to its minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCounselorType.setCompoundDrawables(drawable, null, null, null);
        } else if ("3".equals(getIntent().getStringExtra("serviceType"))) {
            mTvCounselorType.setText("视频咨询");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_shi_pin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCounselorType.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvCounselorType.setText("线下咨询");
        }

        //显示输入字数
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, e.g. 12 characters gives "12/150字";
                // the limit itself is enforced only on submit.
                tv_word_count.setText(s.length() + "/150字");
            }
        });

        //设置选择的监听事件
        mCbNiMin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    mTvRemindText.setVisibility(View.VISIBLE);
                    see = "1";
                } else {
                    mTvRemindText.setVisibility(View.GONE);
                    see = "0";
                }
            }
        });

        //标签点击事件
        mLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelContent, boolean isSelect, int position) {
                // Keyed by label position, so selecting and then deselecting the same label adds
                // and then removes a single entry.
                if (isSelect) {
                    String id = mTagList.get(position).getId();
                    mHashMap.put(position, id);
                } else { //取消选中
                    mHashMap.remove(position);
                }
            }
        });

        //提交的点击事件
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the comma-joined tag ids, e.g. selected ids "3" and "7" give "3,7".
                StringBuilder mStringBuilder = new StringBuilder();
                //判断输入框内容是否为空
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    et_content.setText("该用户拯救世界去了，没来得及写评价……");
                }
                //判断评价内容是否超出一定的字数
                if (et_content.getText().toString().length() > 150) {
                    Utils.showToast(mContext, "限制150字以内");
                } else {
                    content = et_content.getText().toString();
                    // At least one tag is required; with none, only a toast is shown and no
                    // request is made.
                    if (mHashMap != null && mHashMap.size() > 0) {
                        // HashMap key order is neither selection order nor position order, so the
                        // joined ids may come in any order.
                        Set<Integer> integerSet = mHashMap.keySet();
                        List<String> mList = new ArrayList<String>();
                        for (Integer aInteger : integerSet) {
                            mList.add(mHashMap.get(aInteger));
                        }
                        // The first id is written bare and each later one gets a leading comma, so
                        // there is never a trailing comma.
                        for (int i = 0; i < mList.size(); i++) {
                            if (i == 0) {
                                mStringBuilder.append(mList.get(i));
                            } else {
                                mStringBuilder.append(",");
                                mStringBuilder.append(mList.get(i));
                            }
                        }
                        //弹出确定的dialog提示
                        shouDialog(mStringBuilder);
                    } else {
                        //直接显示提醒信息
                        Utils.showToast(mContext, "请选择标签");
                    }
                }
            }
        });
    }

    //展示dialog
    private void shouDialog(final StringBuilder mStringBuilder) {
        // Nothing is sent until confirm; close does nothing, so the form stays as it was.
        Utils.showNormalDialog(mContext, "评价提交后，就不可再修改哦，\n是否发布此评价？", "取消", "确认", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                // Disabled before the request starts so a second confirm cannot send the rating
                // twice.
                mTvSubmit.setEnabled(false);
                // The int casts truncate before comparing, e.g. one=3.5, two=4, three=2 gives
                // bigScore 4 and maxScore 4, and a 4.5 alone counts as 4.
                int bigScore =  (one >= two) ? (int) one : (int) two;
                int maxScore = bigScore > (int) three ? bigScore : (int) three;
                //咨询服务后评价
                OkGo.post(AllUrl.DEBUG + "/api_order/estimate")
                        .params("orderId", getIntent().getStringExtra("id"))
                        .params("serviceId", getIntent().getStringExtra("serviceId"))
                        .params("serviceLevel", maxScore) //服务评分(三项中最大的值)
                        .params("counselorId", getIntent().getStringExtra("counselorId"))
                        .params("content", content)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("tagId", mStringBuilder.toString())
                        .params("see", see)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    // Only code "2000" counts as success: it posts the refresh
                                    // event for the order list, shows a thank-you toast and
                                    // closes. Other codes do nothing here, and a JSON parse error
                                    // is only printed.
                                    if (s != null) {
                                        JSONObject mObject = new JSONObject(s);
                                        if ("2000".equals(mObject.getString("code"))) {
                                            EventBus.getDefault().post(new ConselorInfoModifyEvent("updateNewMyConselorOrderList", ""));
                                            Utils.showToast(mContext, "您的评价是我们前进的动力");
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void close() {
            }
        });
    }

    //获取评价标签
    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/user_center/estimate_tag_list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The labels are filled only when the bean reports success and carries a
                        // non-empty list. Otherwise no labels appear, and every submit stops at
                        // the select-tag toast.
                        PingJiaTagBean mBean = new Gson().fromJson(s, PingJiaTagBean.class);
                        if (mBean.isSuccess()) {
                            if (mBean.getData() != null && mBean.getData().size() > 0) {
                                // New lists are built for each response, so a repeated response
                                // replaces the tags rather than appending to them.
                                counselorTagList = new ArrayList<>();
                                mTagList = new ArrayList<>();
                                mTagList.addAll(mBean.getData());
                                for (int i = 0; i < mBean.getData().size(); i++) {
                                    counselorTagList.add(mBean.getData().get(i).getValue());
                                }
                                mLabelsView.setLabels(counselorTagList);
                            }
                        }
                    }
                });
    }

    //返回
    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        // Only the back arrow is routed here, via the binding class's debounced click listener.
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    //设置星级的提示语
    private void setStar() {
        //设置评价结果的提示语
        mTvStarTextOne.setText("很满意");
        // The starting five stars match the starting text and fields. one, two and three are
        // assigned directly because the listeners are attached only afterwards.
        mRbStarOne.setStar(5);
        one = 5;
        two = 5;
        three = 5;
        mRbStarOne.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                one = RatingCount;
                // Exact float comparison maps the whole stars 1 to 5 to texts. Any other value,
                // such as 3.5 or 0, clears the text but is still stored in one.
                if (RatingCount == 1.0f) {
                    mTvStarTextOne.setText("不满意");
                } else if (RatingCount == 2.0f) {
                    mTvStarTextOne.setText("不太满意");
                } else if (RatingCount == 3.0f) {
                    mTvStarTextOne.setText("一般");
                } else if (RatingCount == 4.0f) {
                    mTvStarTextOne.setText("挺满意");
                } else if (RatingCount == 5.0f) {
                    mTvStarTextOne.setText("很满意");
                } else {
                    mTvStarTextOne.setText("");
                }
            }
        });

        mTvStarTextTwo.setText("很满意");
        mRbStarTwo.setStar(5);
        mRbStarTwo.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Same mapping as the first bar, stored in two.
                two = RatingCount;
                if (RatingCount == 1.0f) {
                    mTvStarTextTwo.setText("不满意");
                } else if (RatingCount == 2.0f) {
                    mTvStarTextTwo.setText("不太满意");
                } else if (RatingCount == 3.0f) {
                    mTvStarTextTwo.setText("一般");
                } else if (RatingCount == 4.0f) {
                    mTvStarTextTwo.setText("挺满意");
                } else if (RatingCount == 5.0f) {
                    mTvStarTextTwo.setText("很满意");
                } else {
                    mTvStarTextTwo.setText("");
                }
            }
        });

        mTvStarTextThree.setText("很满意");
        mRbStarThree.setStar(5);
        mRbStarThree.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Same mapping again, stored in three.
                three = RatingCount;
                if (RatingCount == 1.0f) {
                    mTvStarTextThree.setText("不满意");
                } else if (RatingCount == 2.0f) {
                    mTvStarTextThree.setText("不太满意");
                } else if (RatingCount == 3.0f) {
                    mTvStarTextThree.setText("一般");
                } else if (RatingCount == 4.0f) {
                    mTvStarTextThree.setText("挺满意");
                } else if (RatingCount == 5.0f) {
                    mTvStarTextThree.setText("很满意");
                } else {
                    mTvStarTextThree.setText("");
                }
            }
        });
    }
}
