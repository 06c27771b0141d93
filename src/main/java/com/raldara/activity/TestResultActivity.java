/*
 * Shows the results of one test as swipeable pages and offers a retest. onCreate reads staffId and
 * testId from the intent and cardNo from shared preferences, then getTestResult posts all three.
 * On a reply code of 2000 it fills the remaining-count label and the page-total label and adds one
 * TestResultFm per entry of data.resultList. Swiping updates the current-page label through
 * setSelect. The retest button opens EnterpriseDetailActivity with the same ids only when the
 * server's maxValue, parsed into value, is non-zero.
 */
package com.raldara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.enterprise.EnterpriseDetailActivity;
import com.raldara.adapter.FragmentVPAdapter;
import com.raldara.bean.TestResutBean;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.TestResultFm;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TestResultActivity extends FragmentActivity {

    private ViewPager vp;
    private List<TestResultFm> fragmentList = new ArrayList<TestResultFm>();
    TextView all_current,tv_current,test_again,maxValue;
    /**
     * value holds maxValue from the last reply and stays 0 until a reply arrives, so the retest
     * button does nothing before then.
     */
    int count = 3,value=0;
    String testId,staffId,cardNo;/**测试编号，员工编号**/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testresult);
        staffId = getIntent().getStringExtra("staffId");
        testId = getIntent().getStringExtra("testId");
        // cardNo comes from the "USER_DATE" preferences under the key "user_cardNo", not from the
        // intent.
        cardNo = MyTools.getSharePreStr(this,"USER_DATE","user_cardNo");

        initView();
        getTestResult();


        initListener();


    }

    public void initView(){

        all_current = (TextView) findViewById(R.id.all_current);
        tv_current = (TextView)findViewById(R.id.tv_current);
        vp = (ViewPager) findViewById(R.id.viewPager);
        test_again = (TextView) findViewById(R.id.test_again);
        maxValue = (TextView) findViewById(R.id.maxValue);


    }

    /**
     * Turns the zero-based pager index into the one-based label: position 0 shows "1" and position
     * 2 shows "3".
     */
    public void setSelect(int pos){
        vp.setCurrentItem(pos);
        tv_current.setText(""+(pos+1));
    }


    public void initListener(){
        test_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A maxValue of 0, or no reply yet, makes this click do nothing.
                if (value!=0){
                    Intent intent = new Intent();
                    intent.putExtra("testId",testId);
                    intent.putExtra("staffId",staffId);
                    intent.setClass(TestResultActivity.this,EnterpriseDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    private void getTestResult() {

        // tag(this) marks the request with this activity so that OkGo can cancel it by tag.
        OkGo.post(AllUrl.DEBUG + "/ep_test_unused/test_result").tag(this)
                .params("staffId", staffId).params("testId", testId).params("cardNo", cardNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // The code field arrives as a string and is parsed to int. Only 2000
                        // builds the pages; any other value shows the reply's message field in a
                        // toast.
                        int code = Integer.parseInt(json.getString("code"));
                        if (code == 2000) {
                            JSONObject jsonObject = json.getJSONObject("data");
                            maxValue.setText("还可以测"+jsonObject.getString("maxValue")+"次");
                            value = Integer.parseInt(jsonObject.getString("maxValue"));
                            // With three result entries this label reads "/3)".
                            all_current.setText("/" + jsonObject.getJSONArray("resultList").length() + ")");
                            ArrayList<TestResutBean> data_list = new ArrayList<TestResutBean>();
                            // Each entry supplies resultDesc as the bean's content and resultPic
                            // as its URL. A missing key stops parsing through JSONException before
                            // the pager gets an adapter.
                            for (int i = 0; i < jsonObject.getJSONArray("resultList").length(); i++) {
                                TestResutBean bean = new TestResutBean();
                                String url = jsonObject.getJSONArray("resultList").getJSONObject(i).getString("resultPic");
                                bean.setContent(jsonObject.getJSONArray("resultList").getJSONObject(i).getString("resultDesc"));
                                bean.setUrl(url);
                                data_list.add(bean);
                            }

                            // Every fragment is given the whole list together with its own index
                            // i, so the number of pages equals the number of entries.
                            for (int i = 0; i < data_list.size(); i++) {
                                //初始化一个fragment
                                TestResultFm fm = new TestResultFm();
                                fm = TestResultFm.newInstance(data_list, i);

                                //将创建的fragment添加到fragmentList集合中
                                fragmentList.add(fm);
                            }


                            //创建fragment适配器
                            FragmentVPAdapter fragmentAdapter = new FragmentVPAdapter(getSupportFragmentManager(), (ArrayList) fragmentList);
                            // The adapter is set only after every fragment has been added, so the
                            // pager starts on page 0 with the full count.
                            vp.setAdapter(fragmentAdapter);

                            //给ViewPager设置当前页切换的监听
                            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Page changes feed the label. setSelect also calls
                                    // setCurrentItem with the position the pager is already on.
                                    setSelect(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });

                        } else {
                            Toast.makeText(TestResultActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors are left to the StringCallback default: no message is shown and the pager
                // gets no adapter.
                super.onError(call, response, e);
            }
        });
    }

}
