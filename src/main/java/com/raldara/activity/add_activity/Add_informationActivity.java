/*
 * A form for adding a contact, with a name and a mobile number, to the current user's activity
 * contact history. On confirm, the name must be non-empty and the number must pass isPhoneNumber.
 * Only then are the name, number and the stored user id posted to the server. The reply's success
 * flag and code decide whether the screen closes, warns about a duplicate number, or shows a
 * generic failure.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.AddInfoBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 联系人信息
 */
public class Add_informationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the launching intent's extras in onCreate.
     */
    private String activeId;
    private TextView header_center;

    private LinearLayout header_left;
    private View ic_audio;
    private TextView quedingtianjia;
    private EditText f_mingzi;
    private EditText f_shoujihao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_information);
        /*初始化*/
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.tjxx_match_consultant);
        header_center.setText("添加信息");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        // getExtras is dereferenced directly, so the launching intent must carry extras, or this
        // throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        activeId = bundle.getString("activeId");

        quedingtianjia = (TextView) findViewById(R.id.quedingtianjia);
        quedingtianjia.setOnClickListener(this);

        f_mingzi = (EditText) findViewById(R.id.f_mingzi);
        f_shoujihao = (EditText) findViewById(R.id.f_shoujihao);




    }

    @Override
    public void onClick(View v) {
        switch (v.getId())  {

            case R.id.header_left:

                finish();

                break;

            case R.id.quedingtianjia:
                String f_mingzi_str = f_mingzi.getText().toString();
                // Only an exactly empty string is rejected; a name made only of spaces passes.
                if(f_mingzi_str.equals("")){
                    Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    String f_shoujihao_str = f_shoujihao.getText().toString();
                    // One toast covers both an empty number and a badly formed one, since
                    // isPhoneNumber returns false for either.
                    if(!isPhoneNumber(f_shoujihao_str)){
                        Toast.makeText(this, "手机号码不能为空或手机号输入错误", Toast.LENGTH_SHORT).show();
                    }else{
                        /*添加活动联系人*/
                        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
                        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/add_history")
                                .tag(this)
                                .params("name", f_mingzi_str)
                                .params("cellphone", f_shoujihao_str)
                                .params("userId", userId)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        AddInfoBean mAddInfoBean = new Gson().fromJson(s, AddInfoBean.class);

                                        // The code is checked only when success is true; switching
                                        // on a null code string would throw NullPointerException.
                                        if (mAddInfoBean.isSuccess() == true) {
                                            String code = mAddInfoBean.getCode();
                                            switch (code) {
                                                // Only code 2000 closes the screen; for 3058 the
                                                // form stays open so the number can be changed.
                                                case "2000":
                                                    Toast.makeText(Add_informationActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                                    finish();

                                                    break;

                                                case "3058":
                                                    Toast.makeText(Add_informationActivity.this, "手机号重复", Toast.LENGTH_SHORT).show();

                                                    break;


                                                default:
                                                    // Any other code with success true shows the same
                                                    // message as a failed request.
                                                    Toast.makeText(Add_informationActivity.this, "添加联系人失败，请稍后重试", Toast.LENGTH_SHORT).show();

                                                    break;

                                            }
                                        } else {
                                            Toast.makeText(Add_informationActivity.this, "添加联系人失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });



                    }
                }

                break;

        }
    }


    /**
     * 手机号码验证
     */
    public static boolean isPhoneNumber(String mobiles) {
        boolean bool = false;
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches charAt.
        if (TextUtils.isEmpty(mobiles)) {
            bool = false;
        } else {
            if (mobiles.length() == 11) {
                // Each of the 11 characters must be an ISO digit, and the method returns false at
                // the first one that is not, before the pattern is compiled.
                for (int i = 0; i < 11; i++) {
                    if (!PhoneNumberUtils.isISODigit(mobiles.charAt(i))) {
                        return false;
                    }
                }
                // The pattern allows only 13x without 4, 134 not followed by 9, 145, 147, 15x
                // without 4, 173, 176 to 178, and 180 to 189, each followed by exactly 8 digits.
                String str = "^((13[^4,\\D])|(134(?!9))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$";
                Pattern p = Pattern.compile(str);
                Matcher m = p.matcher(mobiles);
                return m.matches();
            } else {
                return false;
            }
        }


        // Reached only from the empty-input branch, where bool is still false.
        return bool;
    }

}
