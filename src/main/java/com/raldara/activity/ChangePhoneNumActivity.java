/*
 * Lets a user replace the account's phone number in two server calls: a request for an SMS code,
 * then the number change itself. A tap on the code button passes the requestingCode flag, a label
 * check and a regex before reaching getCode. On success, getCode starts startCounter, whose thread
 * posts one label update per second through updateMsg until the label returns to "获取验证码". A tap on
 * the confirm button validates both fields, shows the wait dialog and calls changePhoneNum. That
 * call stores the returned account data in the "USER_DATE" preferences and finishes with the new
 * number as the result. requestingCode, msgContent and the code button's label are the state
 * shared by the click handler, the callbacks and the countdown.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.MyTools;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */
public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    /**
     * Created in initView and used only to carry the "edPhone" extra back to the caller after a
     * successful change.
     */
    Intent mIntent;

    private int changPhoneTag;//上个页面传过来的标记,来显示不同的界面

    private TextView tv_change_content;

    //初始化控件
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;

    private EditText et_phone,et_yanzhengma;
    private TextView tv_get_yanzhengma,tv_ok;

    private String msgContent;//获取验证码按钮当前显示的内容
    private boolean requestingCode;//验证码请求未返回或倒计时未结束

    RestTemplate mRestTemplate;
    RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        mContext = this;
        initView();
    }

    //初始化控件
    private void initView() {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();

        //接收上一页传过来的数据
        changPhoneTag = getIntent().getIntExtra("changPhoneTag", -1);

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout)findViewById(R.id.header_left);

        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        et_phone = (EditText)findViewById(R.id.et_phone);
        et_yanzhengma = (EditText)findViewById(R.id.et_yanzhengma);
        tv_get_yanzhengma = (TextView) findViewById(R.id.tv_get_yanzhengma);
        tv_get_yanzhengma.setOnClickListener(this);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        tv_change_content = (TextView) findViewById(R.id.tv_change_content);

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);//让header_left显示出来
        header_center.setText("找回密码");//默认标题
        header_center.setTextColor(Color.WHITE);//默认标题颜色

        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);

        // changPhoneTag is -1 when the caller sent no "changPhoneTag" extra. Only 1, 2 and 3
        // replace the default "找回密码" title, and only 2 also rewrites tv_change_content, so any
        // other value keeps the defaults.
        if (changPhoneTag>0){
            if (changPhoneTag==1){
                header_center.setText("更换手机号码");
            }else if (changPhoneTag==2){
                header_center.setText("验证手机号码");
                tv_change_content.setText("手机号码用来与你取得联系,不会泄露你的任何信息");
            }else if (changPhoneTag==3){
                header_center.setText("绑定手机号号码");
            }
        }
    }

    /**
     * 获取验证码
     * @param phoneNum
     */
    private void getCode(String phoneNum) {
        // The request is tagged with this activity. The callback reads the JSON "code" field as a
        // string and branches on 2000 (code sent), 1002 (number already bound) or any other value,
        // for which the server's "message" is shown.
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/register_code")//设置加载的地址
                .tag(this)//设置标签
                .params("cellphone", phoneNum)//设置参数
                .execute(new StringCallback() {//设置请求
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Cleared first so that every outcome except 2000, including a null body
                        // or unparsable JSON, lets the user ask again. The 2000 branch sets it
                        // back to true, so it stays set for the whole countdown.
                        requestingCode = false;
                        if (body != null) {
                            try {
                                //得到请求结果的json数据
                                JSONObject dataJson = new JSONObject(body);
                                String code = dataJson.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    //更改按钮显示内容
                                    requestingCode = true;
                                    startCounter(60);
                                    Toast.makeText(mContext, "短信已发送至您的手机,请注意查收!", Toast.LENGTH_SHORT).show();
                                } else if (Integer.parseInt(code) == 1002) {
                                    Toast.makeText(mContext, "该手机号已被绑定", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, dataJson.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Clearing the flag on a failed request re-enables the code button, whose
                        // label was never changed.
                        requestingCode = false;
                    }
                });
    }

    /**
     * 获取验证码重试定时器
     */
    private void startCounter(final int seconds) {
        // The Handler is bound to the looper of the thread that calls startCounter, so every label
        // change below runs there, while thread t only sleeps and posts.
        final Handler h = new Handler();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < seconds; i++) {
                    // remain runs from seconds-1 down to 0, so with 60 the label reads "59秒" at
                    // once and "0秒" on the last step, one step per second.
                    int remain = seconds - i - 1;
                    updateMsg(h, String.format("%d秒", remain));
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                // The reset clears requestingCode and then, through a second post, restores the
                // "获取验证码" label. onClick checks both, so the button works again only after both
                // runnables have run.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        requestingCode = false;
                        updateMsg(h, "获取验证码");
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Stores msg in msgContent as well as on the button, so the wait toast in onClick can quote
     * the remaining time, e.g. "请稍等42秒后重试".
     */
    void updateMsg(Handler h, final String msg) {
        h.post(new Runnable() {
            @Override
            public void run() {
                msgContent = msg;
                tv_get_yanzhengma.setText(msg);
            }
        });
    }

    /**
     * 更改手机号
     * @param newPhone
     * @param msgCode
     */
    private void changePhoneNum(final String newPhone,final String msgCode) {
        // The user id is read from the "USER_DATE" preferences and sent as "id", together with the
        // new number and the SMS code.
        String userId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_id");
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update_cellphone")//设置加载的地址
                .tag(this)//设置标签
                .params("id", userId)//设置参数
                .params("changePhone", newPhone)
                .params("code", msgCode)
                .execute(new StringCallback() {//设置请求
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        //关闭 等待dialog
                        closeDialog();
                        // closeDialog runs in both onSuccess and onError, pairing with the
                        // showDialog call that onClick makes before this request.
                        if (body != null) {
                            try {
                                //得到请求结果的json数据
                                JSONObject dataJson = new JSONObject(body);
                                String code = dataJson.getString("code");
                                if (Integer.parseInt(code) == 2000) {
                                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    //更改sp中的用户身份信息数据
                                    dataJson = dataJson.getJSONObject("data");
                                    // getJSONObject, getBoolean and getString throw JSONException
                                    // when a key is missing. The preferences stored before that
                                    // point then stay written, the catch only logs the exception,
                                    // and the activity is not finished.
                                    MyTools.putSharePre(mContext, "USER_DATE", "user_type", dataJson.getBoolean("expert"));//设置用户true（专家）还是false（咨客）
                                    MyTools.putSharePre(mContext, "USER_DATE", "user_phone", newPhone);//存储用户手机号码
                                    MyTools.putSharePre(mContext, "USER_DATE", "rong_token", dataJson.getString("rongToken"));//存储融云token
                                    MyTools.putSharePre(mContext, "USER_DATE", "parent_id", dataJson.getString("parentId"));//存储父级id
                                    if (dataJson.getBoolean("expert")) {//如果是专家就存储自己咨询师的id
                                        // A consultant id is stored only for expert users whose
                                        // "sCounselor" value is a JSON object.
                                        JSONObject counselor = dataJson.optJSONObject("sCounselor");
                                        if(counselor != null){
                                            MyTools.putSharePre(mContext, "USER_DATE", "consultant_id", counselor.getString("id"));//存储自己咨询师的id
                                        }
                                    }
                                    mIntent.putExtra("edPhone", newPhone);
                                    setResult(Activity.RESULT_OK,mIntent);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, dataJson.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //关闭 等待dialog
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, including the back arrow, which ignores
        // them.
        String phonenum = et_phone.getText().toString().trim();
        String yanzhengma = et_yanzhengma.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_get_yanzhengma:
                // A new code can be requested only while no request is pending and the label reads
                // "获取验证码"; during the countdown it shows seconds instead.
                if (!requestingCode && "获取验证码".equals(tv_get_yanzhengma.getText().toString())){
                    if (!"".equals(phonenum)&&phonenum!=null){
                        // The pattern accepts "1", a two-digit "1" followed by 3, 4, 5, 7 or 8, or
                        // "1" plus a digit from 3 to 8 and up to nine more digits. "13812345678"
                        // passes, while "12345678901" and anything longer than eleven digits fail.
                        if (phonenum.matches("^1$|^1[34578]$|^1[3-8]\\d{0,9}$")) {
                            //获取短信验证码
                            requestingCode = true;
                            getCode(phonenum);
                        }else{
                            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else if (!"获取验证码".equals(tv_get_yanzhengma.getText().toString())){
                    // Reached only during the countdown, when msgContent holds the seconds left.
                    Toast.makeText(mContext,"请稍等"+msgContent+"后重试",Toast.LENGTH_SHORT).show();
                }
                break;
            //更换手机号
            case R.id.tv_ok:
                if (!"".equals(phonenum)&&phonenum!=null){
                    // Uses the same pattern as the code button, so any number that could be sent a
                    // code also passes here.
                    if (phonenum.matches("^1$|^1[34578]$|^1[3-8]\\d{0,9}$")) {
                        if (!"".equals(yanzhengma)&&yanzhengma!=null){
                            //显示dialog
                            showDialog(mContext,"");
                            changePhoneNum(phonenum,yanzhengma);
                        }else{
                            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_left_img:
                // Finishes without calling setResult, so the caller gets the default cancelled
                // result instead of "edPhone".
                finish();
                break;
        }
    }
}
