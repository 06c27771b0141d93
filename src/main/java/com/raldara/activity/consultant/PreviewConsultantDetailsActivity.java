/*
 * Shows a read-only preview of the signed-in consultant's own profile. onCreate binds the views
 * and sets up the header, shows a loading dialog and calls getConsultantInfo. That method posts
 * the user id and counselor id, taken from YeWuBaseUtil's stored user info, to the detail
 * endpoint. On success code 2000 it parses the response's data object into a MainConsultantBean
 * with Gson and fills the header views, the profile texts (with placeholder fallbacks), the
 * experience list and the skill tag flow layout. The dialog closes on both success and error, and
 * the back image is the only control, finishing the activity.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.FlowAdapter;
import com.raldara.adapter.MyExperienceListAdapter;
import com.raldara.bean.ExperienceListItemBean;
import com.raldara.bean.MainConsultantBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.FlowLayout;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//咨询师信息预览界面
public class PreviewConsultantDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root of the consultant header block; here it only gets a white background in initView.
     */
    private View ic_match_consultant;
    private CircleImageView cv_consultant_photo;
    private TextView tv_consultant_name;
    private TextView tv_consultant_address;
    private TextView tv_consultant_phone_num;
    private ImageView iv_consultant_sex;
    private TextView tv_consultant_dengji;
    private TextView tv_mentalPosition;//职位
    private TextView tv_personalExperience;//个人经历
    private TextView tv_shou_jingli;//受教育经历
    private TextView tv_method;//擅长治疗的方法
    private TextView tv_sendWord;//寄语访问者
    private TextView tv_personalWord;//个人签名
    private Context mContext;
    private My_ListView my_peixun_list;
    private List<ExperienceListItemBean> experienceList;
    private MyExperienceListAdapter mAdapter;
    private FlowLayout my_folwlayout;
    private ImageView iv_header_right;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    /**
     * Skill tag names read from skillNameList and handed to the FlowAdapter; each response appends
     * to this list rather than replacing it.
     */
    private List<String> mStrings;
    FlowAdapter flowAdapter;
    private ArrayList<Integer> checkList = new ArrayList<>();
    private ArrayList<String> data;
    Intent mIntent;
    /**
     * Parsed detail response; stays null until the first successful response with code 2000.
     */
    MainConsultantBean mMainConsultantBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_consultant_details);
        mContext = this;
        // initView must run before getConsultantInfo, because the network callback writes into the
        // view fields that initView assigns.
        initView();
        // The loading dialog opened here is closed in both onSuccess and onError of the request.
        showDialog(mContext, "");
        getConsultantInfo();
    }

    private void initView() {
        mIntent = new Intent();
        mStrings = new ArrayList<>();
        //找控件
        my_folwlayout = (FlowLayout) findViewById(R.id.my_folwlayout);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);

        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        cv_consultant_photo = (CircleImageView) findViewById(R.id.cv_consultant_photo);
        tv_consultant_name = (TextView) findViewById(R.id.tv_consultant_name);
        tv_consultant_address = (TextView) findViewById(R.id.tv_consultant_address);
        tv_consultant_phone_num = (TextView) findViewById(R.id.tv_consultant_phone_num);
        iv_consultant_sex = (ImageView) findViewById(R.id.iv_consultant_sex);
        tv_consultant_dengji = (TextView) findViewById(R.id.tv_consultant_dengji);
        tv_mentalPosition = (TextView) findViewById(R.id.tv_mentalPosition);
        tv_personalExperience = (TextView) findViewById(R.id.tv_personalExperience);
        tv_sendWord = (TextView) findViewById(R.id.tv_sendWord);
        tv_method = (TextView) findViewById(R.id.tv_method);
        tv_personalWord = (TextView) findViewById(R.id.tv_personalWord);
        tv_shou_jingli = (TextView) findViewById(R.id.tv_shou_jingli);
        my_peixun_list = (My_ListView) findViewById(R.id.my_peixun_list);
        //设置监听
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        // Only the back image gets a click listener, so onClick only needs to handle that id.
        iv_left_img.setOnClickListener(this);

        // The header shows the left area and the centre title in black, and hides the right icon.
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.GONE);
        header_center.setText("信息预览");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
    }

    /**
     * 初始化流式布局，
     */
    private void initTeacherLabel() {
        // Called after the FlowAdapter is set, so the tag views exist. A tap marks the tapped tag
        // selected and sets its text colour. Nothing here ever clears the selection, so taps only
        // ever add selected tags.
        my_folwlayout.setOnItemClickListrener(new FlowLayout.OnItemClickListrener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // Assumes every tag view is a TextView; any other view type would throw
                // ClassCastException here.
                TextView tag_txt = (TextView) view;
                tag_txt.setSelected(true);
                tag_txt.setTextColor(0xff50555a);
            }
        });
    }

    /**
     * 获取个人详情的接口
     */
    private void getConsultantInfo() {
        // Both ids come from the cached user info and are sent as form parameters; tag(this) ties
        // the request to this activity so it can be cancelled by that tag.
        String myId = YeWuBaseUtil.getInstance().getUserInfo().id;
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        OkGo.post(AllUrl.DEBUG + "/api_counselor/detail")
                .tag(this)
                .params("userId", myId)
                .params("counselorId", counselorId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closing the dialog first means it is dismissed even if parsing below
                        // fails.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The code arrives as a string and is converted to int; 2000 means
                                // success, and any other value shows the server's message as a
                                // toast.
                                String code = jsonObject.getString("code");
                                int codeValue = Integer.parseInt(code);
                                if (codeValue == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    // The TypeToken here wraps a non-generic class, so it yields
                                    // the same type as MainConsultantBean.class.
                                    mMainConsultantBeen = gson.fromJson(data.toString(), new TypeToken<MainConsultantBean>() {
                                    }.getType());
                                    String headUrl = mMainConsultantBeen.getHeadUrl();
                                    // A null or empty head URL loads the bundled default image.
                                    // Otherwise the remote URL loads with the default as its
                                    // placeholder. Both paths resize to 90 by 90 pixels.
                                    if (TextUtils.isEmpty(headUrl)) {
                                        Picasso.with(mContext).load(R.mipmap.icon_default_head_photo)
                                                .resize(90, 90).into(cv_consultant_photo);
                                    } else {
                                        Picasso.with(mContext).load(headUrl)
                                                .placeholder(R.mipmap.icon_default_head_photo)
                                                .resize(90, 90).into(cv_consultant_photo);
                                    }
                                    tv_consultant_name.setText(mMainConsultantBeen.getName());
                                    tv_consultant_address.setText(mMainConsultantBeen.getRegionName());
                                    tv_consultant_dengji.setText(mMainConsultantBeen.getJobName());
                                    tv_consultant_phone_num.setText(mMainConsultantBeen.getCellphone());
                                    // Mind the crossover: the signature view tv_personalWord shows
                                    // the bean's sendWord, while tv_sendWord below shows the
                                    // profile model's personalWord.
                                    tv_personalWord.setText(mMainConsultantBeen.getSendWord());
                                    String sex = mMainConsultantBeen.getSex();
                                    // Only "M" and "F" change the icon; any other value, including
                                    // null, leaves the image from the layout.
                                    if ("M".equals(sex)) {
                                        iv_consultant_sex.setImageResource(R.mipmap.icon_consult_preview_boy);
                                    } else if ("F".equals(sex)) {
                                        iv_consultant_sex.setImageResource(R.mipmap.icon_consult_preview_girl);
                                    }
                                    // Each of the four profile fields falls back to its own
                                    // placeholder text when it is null or empty. When the whole
                                    // profile model is missing, all four placeholders are shown.
                                    if (mMainConsultantBeen.getProfieListModel() != null) {//我需要判断这个结构里面的数据是否为空，有的为空
                                        if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getMentalPosition())) {
                                            tv_mentalPosition.setText("暂无心理相关职位");
                                        } else {
                                            tv_mentalPosition.setText(mMainConsultantBeen.getProfieListModel().getMentalPosition());
                                        }
                                        if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getPersonalExperience())) {
                                            tv_personalExperience.setText("暂无个人经历");
                                        } else {
                                            tv_personalExperience.setText(mMainConsultantBeen.getProfieListModel().getPersonalExperience());
                                        }
                                        if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getMethod())) {
                                            tv_method.setText("暂无擅长治疗方法");
                                        } else {
                                            tv_method.setText(mMainConsultantBeen.getProfieListModel().getMethod());
                                        }
                                        if (TextUtils.isEmpty(mMainConsultantBeen.getProfieListModel().getPersonalWord())) {
                                            tv_sendWord.setText("暂无寄语来访者");
                                        } else {
                                            tv_sendWord.setText(mMainConsultantBeen.getProfieListModel().getPersonalWord());
                                        }
                                    } else {
                                        tv_mentalPosition.setText("暂无心理相关职位");
                                        tv_personalExperience.setText("暂无个人经历");
                                        tv_sendWord.setText("暂无寄语来访者");
                                        tv_method.setText("暂无擅长治疗方法");
                                    }
                                    if (!"".equals(data.getJSONArray("experienceList").toString())) {
                                        // The raw array text is turned into beans by JsonUtils.
                                        String experienceListJSON = data.getJSONArray("experienceList").toString();
                                        //写教育经历的列表
                                        experienceList = JsonUtils.getListFromJSON(ExperienceListItemBean.class, experienceListJSON);
                                        // The first response creates and attaches the adapter.
                                        // Later ones refill its mDatas in place and notify it, so
                                        // the same adapter stays attached to the list.
                                        if (mAdapter == null) {
                                            mAdapter = new MyExperienceListAdapter(experienceList, mContext, R.layout.item_my_experience_list);
                                            my_peixun_list.setAdapter(mAdapter);
                                        } else {
                                            mAdapter.mDatas.clear();
                                            mAdapter.mDatas.addAll(experienceList);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    //设置流式布局
                                    if (data.getJSONArray("skillNameList") != null) {
                                        // Each array element is added through toString, so
                                        // ["A","B"] adds two tags, after any names already in
                                        // mStrings. A new FlowAdapter is built over the whole
                                        // list, and the click listener is attached afterwards.
                                        JSONArray jsonArray = data.getJSONArray("skillNameList");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            mStrings.add(jsonArray.get(i).toString());
                                        }
                                        flowAdapter = new FlowAdapter(mContext, mStrings, 1);
                                        my_folwlayout.setAdapter(flowAdapter);
                                        initTeacherLabel();
                                    }
                                } else {
                                    // For failure codes the server's message field is shown as a
                                    // short toast, and no views are filled.
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A JSONException, for example from getString or getJSONArray on a
                                // missing key, ends parsing at that step. Views already filled
                                // keep their values, the rest is skipped, and only a stack trace
                                // is logged.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error the dialog is dismissed with no message shown to the
                        // user, and the views keep their layout defaults.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // The back image finishes the activity; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
}
