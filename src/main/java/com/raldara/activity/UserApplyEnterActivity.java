/*
 * Shows an application form for becoming an expert, prefilled from the UserInfoBean passed under
 * "userBean", and posts it to the counselor enter endpoint. Name, age and email are edited in
 * UserApplyEnterDetailsActivity, launched with a "useTag" equal to its request code (1, 2, 4). The
 * phone is edited in BindCellPhoneActivity with request code 3. onActivityResult writes each
 * returned value into the matching TextView, so those TextViews hold the form's state. onClick
 * reads them on every tap, and the submit button validates them before counselorEnter sends them
 * along with userId and sex.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BindCellPhoneActivity;
import com.raldara.R;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApplyEnterActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    /**
     * One Intent is reused for every child launch and for the final result, so setClass changes
     * its target while extras such as "useTag", "useContent" and "changPhoneTag" build up across
     * launches.
     */
    private Intent mIntent;
    private LinearLayout ll_boy_layout;
    private LinearLayout ll_girl_layout;
    private RelativeLayout rl_name;
    private RelativeLayout rl_emil;
    private TextView tv_commit;
    private RelativeLayout rl_age;
    private RelativeLayout rl_phone_num;
    private ImageView iv_boy;
    private ImageView iv_girl;
    UserInfoBean mUserInfoBean;
    private TextView tv_user_name;
    private TextView tv_user_age;
    private TextView tv_user_phone_num;
    private TextView tv_user_emil;
    /**
     * Holds "M", "F" or empty; while it is empty, submit stops with a toast asking for a gender.
     */
    private String sex = "";//性别
    /**
     * Taken from the bean in getIntentData and sent as the request's userId parameter.
     */
    private String userId = "";//ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_enter);
        mContext = UserApplyEnterActivity.this;
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ll_boy_layout = (LinearLayout) findViewById(R.id.ll_boy_layout);
        ll_girl_layout = (LinearLayout) findViewById(R.id.ll_girl_layout);
        iv_girl = (ImageView) findViewById(R.id.iv_girl);
        iv_boy = (ImageView) findViewById(R.id.iv_boy);
        rl_emil = (RelativeLayout) findViewById(R.id.rl_emil);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_age = (RelativeLayout) findViewById(R.id.rl_age);
        rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_user_emil = (TextView) findViewById(R.id.tv_user_emil);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_age = (TextView) findViewById(R.id.tv_user_age);
        tv_user_phone_num = (TextView) findViewById(R.id.tv_user_phone_num);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("申请专家入驻");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);

        iv_left_img.setOnClickListener(this);
        // Runs last because it fills the TextViews and attaches listeners to views found above.
        getIntentData();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        // The bean arrives as the Serializable extra "userBean" from the launching screen.
        mUserInfoBean = (UserInfoBean) intent.getSerializableExtra("userBean");
        tv_user_name.setText(mUserInfoBean.getName());
        String userSex = mUserInfoBean.getSex();
        // sex is only set for "M" or "F". Any other value leaves both icons unselected and sex
        // empty, so the user has to tap a gender row before submit passes.
        if ("M".equals(userSex)){
            iv_boy.setImageResource(R.mipmap.icon_consultant_message_boy);
            iv_girl.setImageResource(R.mipmap.icon_consultant_message_laydboy);
            sex = "M";
        }else if ("F".equals(userSex)){
            iv_boy.setImageResource(R.mipmap.icon_consultant_message_laydboy);
            iv_girl.setImageResource(R.mipmap.icon_consultant_message_gril);
            sex = "F";
        }else{
            iv_boy.setImageResource(R.mipmap.icon_consultant_message_laydboy);
            iv_girl.setImageResource(R.mipmap.icon_consultant_message_laydboy);
        }
        String age = "";
        // The literal string "null" counts as missing and shows as blank. For example, getAge()
        // returning "null" puts "" in tv_user_age.
        if ("null".equals(mUserInfoBean.getAge())){
            age = "";
        }else{
            age = mUserInfoBean.getAge();
        }
        tv_user_age.setText(age);

        String phonenum = "";
        if ("null".equals(mUserInfoBean.getCellphone())){
            phonenum = "";
        }else{
            phonenum = mUserInfoBean.getCellphone();
        }
        tv_user_phone_num.setText(phonenum);

        String emil = "";
        if ("null".equals(mUserInfoBean.getEmail())){
            emil = "";
        }else{
            emil = mUserInfoBean.getEmail();
        }
        tv_user_emil.setText(emil);
        userId = mUserInfoBean.getId();

        // Both values come from the YeWuBaseUtil singleton rather than from the bean passed in the
        // intent.
        Boolean is_Expert = YeWuBaseUtil.getInstance().getExpert();
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        // Not yet an expert but already applied: the application is under review
        if (!is_Expert&&!TextUtils.isEmpty(counselorId)) {
            // Only the button's look changes here. The listeners in the else branch are skipped,
            // so neither submit nor the field rows react, and only the back image (set in
            // initView) still works.
            tv_commit.setText("审核中");
            tv_commit.setTextColor(Color.parseColor("#666666"));
            tv_commit.setBackgroundResource(R.drawable.shap_zixun_selete_date_bg);
        } else {
            // Reached by experts and by users with no counselorId, and these are the only paths
            // that make the form editable.
            tv_commit.setOnClickListener(this);
            rl_emil.setOnClickListener(this);
            rl_name.setOnClickListener(this);
            rl_age.setOnClickListener(this);
            rl_phone_num.setOnClickListener(this);
            ll_boy_layout.setOnClickListener(this);
            ll_girl_layout.setOnClickListener(this);
        }

    }

    /**
     * Posts the form fields, tagged with this activity, to AllUrl.DEBUG plus
     * "/api_counselor/enter". The caller shows a loading dialog first, and both callbacks close
     * it.
     */
    private void counselorEnter(String name,String email,String phone,String age) {
        PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG+"/api_counselor/enter")
                .tag(this)
                .params("userId", userId,new boolean[0])//用户Id
                .params("name", name,new boolean[0])//姓名
                .params("sex", sex,new boolean[0])//性别
                .params("email",email,new boolean[0])//邮箱
                .params("cellphone",phone,new boolean[0])//手机号
                .params("age",age,new boolean[0]);//年龄
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Closing the dialog first dismisses it whether the body parses, reports an error
                // code, or is null.
                closeDialog();
                if (s != null){
                    try {
                        JSONObject object = new JSONObject(s);
                        String code = object.getString("code");
                        // Code "2000" is the only success. Any other code shows the server's
                        // "message" and leaves the form open for another try.
                        if ("2000".equals(code)){
                            // The caller receives RESULT_OK with "ok" set, together with any
                            // extras left in mIntent from earlier child launches.
                            mIntent.putExtra("ok","ok");
                            Utils.showToast(mContext,"资料提交成功,请等待审核!");
                            UserApplyEnterActivity.this.setResult(RESULT_OK,mIntent);
                            UserApplyEnterActivity.this.finish();
                        }else{
                            Utils.showToast(mContext,object.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged, and the activity stays
                        // open.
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
        // All four fields are read and trimmed on every click, though only the edit rows and
        // submit use them.
        String name = tv_user_name.getText().toString().trim();
        String age = tv_user_age.getText().toString().trim();
        String phone = tv_user_phone_num.getText().toString().trim();
        String emil = tv_user_emil.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.ll_boy_layout:
                sex = "M";
                iv_boy.setImageResource(R.mipmap.icon_consultant_message_boy);
                iv_girl.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                break;
            case R.id.ll_girl_layout:
                sex = "F";
                iv_boy.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                iv_girl.setImageResource(R.mipmap.icon_consultant_message_gril);
                break;
            case R.id.rl_name:
                // The request code matches useTag, so onActivityResult can tell which field the
                // returned "edContext" belongs to.
                mIntent.setClass(mContext,UserApplyEnterDetailsActivity.class);
                mIntent.putExtra("useTag",1);
                mIntent.putExtra("useContent",name);
                startActivityForResult(mIntent,1);
                break;
            case R.id.rl_age:
                mIntent.setClass(mContext,UserApplyEnterDetailsActivity.class);
                mIntent.putExtra("useTag",2);
                mIntent.putExtra("useContent",age);
                startActivityForResult(mIntent,2);
                break;
            case R.id.rl_phone_num:
                // The phone is changed in BindCellPhoneActivity (tag "1"). Its result comes back
                // under "edPhone", not "edContext".
                mIntent.setClass(mContext,BindCellPhoneActivity.class);
                mIntent.putExtra("changPhoneTag","1");
                startActivityForResult(mIntent,3);
                break;
            case R.id.rl_emil:
                mIntent.setClass(mContext,UserApplyEnterDetailsActivity.class);
                mIntent.putExtra("useTag",4);
                mIntent.putExtra("useContent",emil);
                startActivityForResult(mIntent,4);
                break;
            case R.id.tv_commit:
                // The hint-like placeholder texts count as empty, the same as "".
                if("".equals(name)||"请输入您的姓名".equals(name)){
                    Utils.showToast(mContext,"姓名不能为空");
                    return;
                }
                if("".equals(sex)||sex == null){

                    Utils.showToast(mContext,"请选择性别");
                    return;
                }
                if("".equals(age)||"请输入年龄".equals(age)){
                    Utils.showToast(mContext,"年龄不能为空");
                    return;
                }
                // Runs only after the empty checks. It accepts 1 to 99, so "0" or "100" shows the
                // age error. This is narrower than the 1 to 150 check in the details screen, so
                // 120 passes there but is rejected here.
                int ageNum = Integer.valueOf(age);
                if(ageNum<=0||ageNum>99){
                    Utils.showToast(mContext,"年龄输入有误");
                    return;
                }
                // The phone is only checked for being present; no format check is made here.
                if(Utils.isNullAndEmpty(phone)){
                    Utils.showToast(mContext,"请输入正确的手机号");
                    return;
                }
                // The email must be non-empty and not the placeholder text before MyTools.isEmail
                // checks its format.
                if(Utils.isNullAndEmpty(emil)||"请输入您的邮箱".equals(emil)){
                    Utils.showToast(mContext,"邮箱不能为空");
                    return;
                }
                if(!MyTools.isEmail(emil)){
                    Utils.showToast(mContext,"邮箱格式不正确");
                    return;
                }
                // The dialog opened here is closed by counselorEnter's success or error callback.
                showDialog(mContext,"");
                counselorEnter(name,emil,phone,age);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null data intent updates its field.
        switch (requestCode){
            case 1://name
                if(data!=null){
                    String edContext = data.getStringExtra("edContext");
                    tv_user_name.setText(edContext);
                }
                break;
            case 2://age
                if(data!=null){
                    String edContext = data.getStringExtra("edContext");
                    // Age round-trips through parseInt, so "025" comes back displayed as "25".
                    int newAge = Integer.parseInt(edContext);
                    tv_user_age.setText(newAge+"");
                }
                break;
            case 3://phone
                if(data!=null){
                    // BindCellPhoneActivity returns the new number under "edPhone".
                    tv_user_phone_num.setText(data.getStringExtra("edPhone"));
                }
                break;
            case 4:
                if(data!=null){
                    tv_user_emil.setText(data.getStringExtra("edContext"));
                }
                break;
        }
    }

}
