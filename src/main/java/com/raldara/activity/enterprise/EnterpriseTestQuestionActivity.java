/*
 * Runs a multiple-choice test one question at a time. It loads the questions for the intent's test
 * id, shows each question's text, image and lettered options in a list, and moves forward whenever
 * an option is tapped. The tap handler, the back handler on tv_next and the submit handler share
 * three fields: chick (the index of the question on screen), isGoBack, and strId (the chosen row
 * for each question). Going back marks the stored choice, and tapping again overwrites it.
 * Submitting posts the chosen option ids, question ids, scores and per-question counters, then
 * opens the result screen with the staff id the server returns.
 */
package com.raldara.activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.TestResultActivity;
import com.raldara.adapter.TestAdapter;
import com.raldara.bean.AnswerBean;
import com.raldara.bean.TestQuestionBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseTestQuestionActivity extends BaseActivity implements View.OnClickListener {


    private String testId = "";
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private TextView tv_comment_test;
    private ListView lv_test_question;
    private Context mContext;
    private TestAdapter mAdapter;
    private List<TestQuestionBean> mAllBean;
    /**
     * Letter prefixes, added once to each question's options when that question is first shown. An
     * option is labelled by its position, so these cover up to six options per question.
     */
    private String[] ary = {"A.", "B.", "C.", "D.", "E.", "F."};
    /**
     * Row position of the chosen option, indexed by question, in question order. It holds answers
     * for questions before the one on screen, and for the last question once it is answered.
     */
    private List<Integer> strId = new ArrayList<>();
    private TextView now_num;
    private TextView all_num;
    private TextView tv_title;
    private TextView tv_next;
    private Intent mIntent;
    /**
     * The row tapped or restored for the question on screen. It starts at -1, which is no list
     * position, so the first question opens with no row marked.
     */
    private int chickPositon = -1;
    /**
     * Set by the back button and cleared by the next tap, so that tap takes a branch that
     * overwrites an existing answer instead of appending one.
     */
    private boolean isGoBack = false;
    /**
     * Index of the question on screen. A tap increments it before branching, so inside the tap
     * handler it points at the question to show next. Repeated taps on the last question push it
     * past the list size, and the back handler clamps it.
     */
    private int chick = 0;
    private String userId = "";
    private String staffId = "";
    /**
     * Options of the question on screen; the adapter is refreshed from this list.
     */
    List<AnswerBean> as;
    ImageView iv_img;
    /**
     * Filled with one "0" per question when the test loads, and sent as changeTimes on submit. The
     * shown code never changes the entries.
     */
    private List<String> changetimes=new ArrayList<>(); //答题次数  数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_test_question);
        mContext = EnterpriseTestQuestionActivity.this;
        initView();
        // getTestDetails posts testId, so it has to run after initView, whose getIntentData call
        // fills that field.
        getTestDetails();


    }

    private void initView() {
        iv_img = (ImageView) findViewById(R.id.iv_img);
        mIntent = new Intent();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_comment_test = (TextView) findViewById(R.id.tv_comment_test);
        tv_comment_test.setOnClickListener(this);
        lv_test_question = (ListView) findViewById(R.id.lv_test_question);
        tv_title = (TextView) findViewById(R.id.tv_title);
        now_num = (TextView) findViewById(R.id.now_num);
        all_num = (TextView) findViewById(R.id.all_num);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);

        iv_left_img.setOnClickListener(this);
        // Runs after the header is blanked, so the intent's content extra becomes the header
        // title.
        getIntentData();
        lv_test_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row answers the question at index chick before the increment. For
                // example, with five questions a tap on question 1 makes chick 1, and the screen
                // then shows question 2.
                chickPositon = position;
                chick++;
                // The click was on the last question. The screen stays on it, its choice is stored
                // and highlighted, and the submit button appears.
                if (chick >= mAllBean.size()) {
                    // On a repeat tap of the last question, strId already holds its answer, so
                    // that slot is overwritten. On the first tap, strId holds size - 1 answers and
                    // the new one is appended. For example, with four questions and three stored
                    // answers, the tap adds the fourth.
                    if (strId.size() >= mAllBean.size()) {
                        strId.set(mAllBean.size() - 1, position);
                    } else {
                        strId.add(position);
                    }
                    // The screen stays on this question, so the same options are reloaded and the
                    // tapped row is marked.
                    mAdapter.initDate(as);
                    mAdapter.getIsSelected().put(position, true);
                    mAdapter.notifyDataSetChanged();
                    tv_comment_test.setVisibility(View.VISIBLE);
                } else {
                    //首先判断是否上一题
                    if (!isGoBack) {
                        // now_num shows the 1-based number of the tapped question, so its answer
                        // slot is now_num1 - 1. Comparing it with strId.size() tells whether this
                        // or later questions already hold answers.
                        int now_num1 = Integer.parseInt(now_num.getText().toString());
                        //判断选中的集合中是否含有当前选中项
                        if (now_num1 < strId.size()) {
                            //拿到修改项在集合的位置，给位置重新赋值
                            strId.set(now_num1 - 1, position);
                            // This branch runs when answers exist beyond the tapped question,
                            // which happens after going back more than once. For example, if strId
                            // holds 4 answers and question 2 is tapped, slot 1 is overwritten and
                            // question 3 opens with strId.get(2) marked.
                            now_num.setText((chick + 1) + "");
                            tv_title.setText(mAllBean.get(chick).getQstnContent());
                            as = mAllBean.get(chick).getOptnList();
                            String qstnImg = mAllBean.get(chick).getQstnImg();
                            if (TextUtils.isEmpty(qstnImg)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            } else {
                                Picasso.with(mContext).load(qstnImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            }
                            //获取当前题选中的位置
                            chickPositon = strId.get(chick);

                            mAdapter.initDate(as);
                            mAdapter.getIsSelected().put(chickPositon, true);
                            mAdapter.notifyDataSetChanged();
                            // beans is replaced after the marking, and the adapter is notified
                            // again so the list redraws from the new options.
                            mAdapter.beans = as;
                            mAdapter.notifyDataSetChanged();

                        } else if (now_num1 == strId.size()) {
                            // Here the tapped question is the last one answered, for example
                            // question 3 with 3 stored answers. Its slot is overwritten, and the
                            // next question, which has no answer yet, opens with -1 marked, which
                            // is no row.
                            strId.set(now_num1 - 1, position);
                            now_num.setText((chick + 1) + "");
                            tv_title.setText(mAllBean.get(chick).getQstnContent());
                            as = mAllBean.get(chick).getOptnList();
                            String qstnImg = mAllBean.get(chick).getQstnImg();
                            if (TextUtils.isEmpty(qstnImg)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            } else {
                                Picasso.with(mContext).load(qstnImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            }
                            mAdapter.initDate(as);
                            mAdapter.getIsSelected().put(-1, true);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.beans = as;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // This is the first answer to this question. now_num1 is then
                            // strId.size() + 1, so appending keeps strId in question order.
                            strId.add(position);
                            now_num.setText((chick + 1) + "");
                            as = mAllBean.get(chick).getOptnList();
                            tv_title.setText(mAllBean.get(chick).getQstnContent());
                            String qstnImg = mAllBean.get(chick).getQstnImg();
                            if (TextUtils.isEmpty(qstnImg)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            } else {
                                Picasso.with(mContext).load(qstnImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            }
                            // The next question is shown here for the first time, so its options
                            // get their letter prefix now. Paths that revisit a question skip
                            // this, so a label is never added twice.
                            for (int i1 = 0; i1 < as.size(); i1++) {
                                as.get(i1).setOptnContent(ary[i1] + as.get(i1).getOptnContent());
                            }
                            mAdapter.initDate(as);
                            mAdapter.getIsSelected().put(-1, true);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.beans = as;
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //上一题传过来的时候
                        int now_num1 = Integer.parseInt(now_num.getText().toString());
                        // After going back, the tapped question already has a stored answer, so
                        // both branches overwrite it. If it is the last stored answer, the next
                        // question opens unmarked; otherwise the next question's stored choice is
                        // restored.
                        if (now_num1 == strId.size()) {
                            //拿到修改项在集合的位置，给位置重新赋值
                            strId.set(now_num1 - 1, position);
                            // Clearing the flag sends the following tap back to the forward
                            // branches.
                            isGoBack = false;
                            now_num.setText((chick + 1) + "");
                            tv_title.setText(mAllBean.get(chick).getQstnContent());
                            as = mAllBean.get(chick).getOptnList();
                            String qstnImg = mAllBean.get(chick).getQstnImg();
                            if (TextUtils.isEmpty(qstnImg)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            } else {
                                Picasso.with(mContext).load(qstnImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            }

                            mAdapter.initDate(as);
                            mAdapter.getIsSelected().put(-1, true);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.beans = as;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            //拿到修改项在集合的位置，给位置重新赋值
                            strId.set(now_num1 - 1, position);
                            isGoBack = false;
                            now_num.setText((chick + 1) + "");
                            tv_title.setText(mAllBean.get(chick).getQstnContent());
                            String qstnImg = mAllBean.get(chick).getQstnImg();
                            if (TextUtils.isEmpty(qstnImg)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            } else {
                                Picasso.with(mContext).load(qstnImg).placeholder(R.mipmap.icon_default_loading).resize(300, 300).into(iv_img);
                            }
                            //获取当前题选中的位置
                            chickPositon = strId.get(chick);

                            // The next question's options are loaded into as only after initDate
                            // and the marking, and are then set as beans.
                            mAdapter.initDate(as);
                            mAdapter.getIsSelected().put(chickPositon, true);
                            mAdapter.notifyDataSetChanged();
                            as = mAllBean.get(chick).getOptnList();
                            mAdapter.beans = as;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });


    }

    private void getIntentData() {
        testId = getIntent().getStringExtra("testId");
        staffId = getIntent().getStringExtra("staffId");
        String content = getIntent().getStringExtra("content");
        header_center.setText(content);
    }

    private void getTestDetails() {
        // Expects a JSON body whose code field is a numeric string. 2000 means success, with the
        // question array in data; any other code shows the message field in a toast.
        OkGo.post(AllUrl.DEBUG + "/ep_test_unused/test_detal").tag(this).params("testId", testId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = Integer.parseInt(jsonObject.getString("code"));
                        if (code == 2000) {
                            mAllBean = JsonUtils.getListFromJSON(TestQuestionBean.class, jsonObject.getJSONArray("data").toString());
                            // One "0" counter per question, in question order, to match the
                            // answers that are submitted.
                            for(int i=0;i<mAllBean.size();i++){
                                changetimes.add("0");
                            }
                            if (mAllBean == null || mAllBean.size() == 0) {
                                // With no questions, the back button is hidden and the list gets
                                // no adapter.
                                tv_next.setVisibility(View.GONE);
                            } else {
                                as = mAllBean.get(0).getOptnList();
                                tv_title.setText(mAllBean.get(0).getQstnContent());
                                // Question 1 is shown first, so its options get their letter
                                // prefixes here. Later questions get theirs in the tap handler
                                // when first reached.
                                for (int j = 0; j < as.size(); j++) {
                                    as.get(j).setOptnContent(ary[j] + as.get(j).getOptnContent());
                                }
                                mAdapter = new TestAdapter(mContext, as);
                                lv_test_question.setAdapter(mAdapter);
                                mAdapter.initDate(as);
                                // chickPositon is still -1 at this point, so no row starts marked.
                                mAdapter.getIsSelected().put(chickPositon, true);
                                mAdapter.notifyDataSetChanged();

                                // The counter reads as now_num followed by "/total", for example 1
                                // and /5. The tap handler parses now_num back into a number.
                                all_num.setText("/" + mAllBean.size());
                                now_num.setText("1");
                                tv_next.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, and the screen stays as it is.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    /**
     * Sends the joined answer data. On code 2000 it opens the result screen and closes this one;
     * otherwise it toasts the server message.
     */
    private void getAddTest(String answerIds, String qsnId, String scores,String changeTimes) {
        OkGo.post(AllUrl.DEBUG + "/ep_test_unused/save_test").tag(this)
                .params("staffId", staffId)
                .params("testId", testId)
                .params("answerIds", answerIds)
                .params("qsnId", qsnId)
                .params("scores", scores)
                .params("changeTimes",changeTimes)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    // This local staffId is read from the response and shadows the
                                    // field, so the result screen receives the server's value
                                    // rather than the intent's.
                                    String staffId = jsonObject.getJSONObject("data").getString("staffId");
                                    Toast.makeText(mContext, "测试提交成功", Toast.LENGTH_SHORT).show();
                                    mIntent.putExtra("staffId", staffId);
                                    mIntent.putExtra("testId", testId);
                                    mIntent.setClass(mContext, TestResultActivity.class);
                                    startActivity(mIntent);
                                    // Finishing after starting the result screen means Back from
                                    // the result does not return to the test.
                                    finish();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.tv_next:
                // tv_next acts as "previous question". On the first question, or when there is only
                // one question, there is nothing to go back to.
                if (chick > 0 && mAllBean.size() > 1) {
                    // Tells the next tap that the question it answers already has a stored answer.
                    isGoBack = true;
                    // The last question leaves the screen, so the submit button is hidden until
                    // the last question is tapped again.
                    tv_comment_test.setVisibility(View.INVISIBLE);
                    //跳转到以前的集合的某条数据。
                    if (chick > mAllBean.size()) {
                        // chick is above the size after repeated taps on the last question, and
                        // equal to it after one tap. Either way the last question was on screen,
                        // so the previous one is index size - 2; for example, 5 questions gives 3,
                        // shown as question 4.
                        chick = mAllBean.size() - 2;
                    } else if (chick == mAllBean.size()) {
                        chick = mAllBean.size() - 2;
                    } else {
                        if (chick > 0) {
                            chick = chick - 1;
                        } else {
                            chick = 0;
                        }

                    }
                    // The row stored for the question now shown is restored as chickPositon and
                    // marked in the list.
                    int upNumber = strId.get(chick);
                    as = mAllBean.get(chick).getOptnList();
                    Log.d("123", upNumber + "---上一题位置");
                    as.get(upNumber);
                    //修改选中的值
                    chickPositon = upNumber;
                    mAdapter.initDate(as);
                    mAdapter.getIsSelected().put(chickPositon, true);
                    mAdapter.notifyDataSetChanged();
                    // now_num gets the 1-based number, so the next tap's parse points at this
                    // question's answer slot.
                    now_num.setText((chick + 1) + "");
                    tv_title.setText(mAllBean.get(chick).getQstnContent());
                    mAdapter.beans = as;
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_comment_test:
                //收集每题所选选项的id、问题id和分数，提交给后台
                List<String> answerIds = new ArrayList<>();
                // This list receives the question ids, which are sent as qsnId.
                List<String> questionIds = new ArrayList<>();
                // This list receives the option scores, which are sent as scores.
                List<String> scores = new ArrayList<>();

                // strId is in question order, so index i pairs question i with its chosen row, and
                // the option at that row supplies the id, question id and score.
                for (int i = 0; i < strId.size(); i++) {
                    String id = mAllBean.get(i).getOptnList().get(strId.get(i)).getId();
                    String qstnId = mAllBean.get(i).getOptnList().get(strId.get(i)).getQstnId();
                    String score = mAllBean.get(i).getOptnList().get(strId.get(i)).getOptnScore();
                    // Appending "" turns a null field into the text "null" rather than failing.
                    answerIds.add(id + "");
                    questionIds.add(qstnId + "");
                    scores.add(score + "");
                }
                Log.d("123", answerIds.toString()+"---要上传的id");
                // The four lists are joined by MyTools.listToString and sent in matching question
                // order.
                getAddTest(MyTools.listToString(answerIds), MyTools.listToString(questionIds),MyTools.listToString(scores),MyTools.listToString(changetimes));
                break;
        }
    }
}
