/*
 * Collects an enterprise employee's name, sex, department and birthday, posts them to /staff/edit,
 * and then opens EnterpriseTestMainActivity. getIntentData reads employeeId, cardNo and the
 * CompanyInfoBean passed as "departBean". Its name fills the greeting and its department list
 * feeds the department spinner. The two spinner listeners keep sex, departName and departId in
 * step with the selection. The submit click gathers name and birthday, requires a non-empty name,
 * sex and department and a birthday not after today, and then shows a confirmation dialog whose
 * positive button calls CommintInfo. getIntentData must run before initBuMen, which reads mBean.
 */
package com.raldara.activity.enterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.adapter.DepartListAdapter;
import com.raldara.adapter.TestArrayAdapter;
import com.raldara.bean.CompanyInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.widgets.DateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  修改用户信息
 */
public class EnterpriseModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView header_center;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    Intent mIntent;
    private Context mContext;
    private String employeeId;
    private TextView tv_gonsi_name;
    private EditText et_name;
    private Spinner spinner_sex;
    private Spinner spinner;
    /**
     * Spinner positions index this array directly: 0 is 男 and 1 is 女.
     */
    private String[] sexStr=new String[]{"男","女"};
    /**
     * Holds the display label from the spinner. CommintInfo converts it to the server code when sending.
     */
    private String sex = "";
    /**
     * departName and departId are set together from the same list entry whenever a department is
     * selected; departName is only used by the empty check.
     */
    private String departName="";
    private String departId ="";
    private String name="";
    private ImageView iv_birthday;
    private TextView tv_chick_birthday;
    private DateDialog mDialog;
    private List<String> data_list;
    private DepartListAdapter mListAdapter;
    private CompanyInfoBean mBean;
    private TestArrayAdapter mPopListAdapter;
    private ImageView iv_sex;
    private RelativeLayout rl_brithday_layout;
    private TextView tv_comment_info;
    /**
     * Filled in onClick from the birthday text just before validation and sending.
     */
    private String brithday ="";
    /**
     * Not sent in the edit request; it is only forwarded to the next screen on success.
     */
    private String cardNo="";
    private String companyName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_modify_user_info);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        et_name= (EditText) findViewById(R.id.et_name);
        tv_gonsi_name= (TextView) findViewById(R.id.tv_gonsi_name);

        rl_brithday_layout= (RelativeLayout) findViewById(R.id.rl_brithday_layout);
        rl_brithday_layout.setOnClickListener(this);
        tv_comment_info= (TextView) findViewById(R.id.tv_comment_info);
        tv_comment_info.setOnClickListener(this);
        iv_sex= (ImageView) findViewById(R.id.iv_sex);
        iv_sex.setOnClickListener(this);
        tv_chick_birthday= (TextView) findViewById(R.id.tv_chick_birthday);
        iv_birthday= (ImageView) findViewById(R.id.iv_birthday);
        iv_birthday.setOnClickListener(this);
        spinner= (Spinner) findViewById(R.id.spinner);
        spinner_sex= (Spinner) findViewById(R.id.spinner_sex);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("企业用户");
        // Black title on a white header bar, unlike the green header of the other enterprise
        // screens.
        header_center.setTextColor(0xff000000);
        ic_match_consultant.setBackgroundColor(Color.parseColor("#ffffff"));
        iv_left_img.setOnClickListener(this);
        getIntentData();
        // initSex and initBuMen come after getIntentData, because initBuMen needs mBean.
        initSex();
        initBuMen();
    }

    private void getIntentData() {
        employeeId= getIntent().getStringExtra("employeeId");
        cardNo = getIntent().getStringExtra("cardNo");
        // A missing "departBean" extra leaves mBean null, and the getName call on the next line
        // then throws a NullPointerException.
        mBean = (CompanyInfoBean) getIntent().getSerializableExtra("departBean");
        companyName=mBean.getName();
        // The greeting is built from the company name, such as "X的员工,你好!" for a company named X.
        tv_gonsi_name.setText(companyName+"的员工,你好!");
    }

    /**
     * 部门列表
     */
    private void initBuMen() {
        // The adapter and the listener both use mBean.getDepartList(), so position n in the
        // spinner is list entry n.
        mListAdapter = new DepartListAdapter(mContext,mBean.getDepartList());
        spinner.setAdapter(mListAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entry at the chosen position; both values come from the same
                // department object.
                departName=mBean.getDepartList().get(position).getDepartmentName();
                departId = mBean.getDepartList().get(position).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void initSex() {
        mPopListAdapter = new TestArrayAdapter(mContext,sexStr);
        spinner_sex.setAdapter(mPopListAdapter);
        spinner_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position maps straight to a label, such as position 1 giving "女".
                sex = sexStr[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * 修改信息
     */
    private void CommintInfo() {
        // Converts the label to the server code, for example "女" becomes "F". The field sex keeps
        // the label.
        String sexCode;
        // Any label other than "女" maps to "M", but onClick has already rejected an empty sex.
        if("女".equals(sex)){
            sexCode="F";
        }else{
            sexCode="M";
        }
        // Sends the trimmed name, the selected department id, the sex code and the birthday string
        // from onClick.
        OkGo.post(AllUrl.DEBUG + "/staff/edit")
                .tag(this)
                .params("id",employeeId)
                .params("staffName",name)
                .params("departmentId",departId)
                .params("sex",sexCode)
                .params("birthday",brithday)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // closeDialog runs first on success and again in onError, so every outcome
                        // reaches it.
                        closeDialog();
                        if(body!=null){
                            try {
                                JSONObject  object= new JSONObject(body);
                                int code = Integer.parseInt(object.getString("code"));
                                if(code==2000) {
                                   // On success the staff id, card number and company id are
                                   // forwarded. This activity is not finished, so back returns
                                   // here.
                                   mIntent.putExtra("staffId",employeeId);
                                   mIntent.putExtra("cardNo",cardNo);
                                   mIntent.putExtra("epId",mBean.getId());
                                   mIntent.setClass(mContext,EnterpriseTestMainActivity.class);
                                   startActivity(mIntent);
                                }else{
                                    // A non-2000 code shows the server's message and stays on this
                                    // screen.
                                    Toast.makeText(mContext,object.getString("message"),Toast.LENGTH_SHORT).show();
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


    private void modifyInfo() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("性别、部门和出生日期提交后将无法再更改,确认是否提交？");
        // A non-cancelable dialog forces an explicit choice before the one-time submit.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Only this button sends the data; cancelling leaves every field and value
               // unchanged.
               CommintInfo();
            }
        });
        builder.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            //修改信息
            case R.id.tv_comment_info:
                name = et_name.getText().toString().trim();
                // The label form of the default date is converted, so "1980年01月01日" is sent as
                // "1980-01-01"; any other text, such as a value set by the DateDialog callback, is
                // sent unchanged.
                if("1980年01月01日".equals(tv_chick_birthday.getText().toString().trim())){
                    brithday = "1980-01-01";
                }else{
                    brithday = tv_chick_birthday.getText().toString().trim();
                }
                // The checks run in order (name, sex, department, date), and the first failure
                // shows its toast and returns.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(mContext,"姓名不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(sex)){
                    Toast.makeText(mContext,"性别不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(departName)){
                    Toast.makeText(mContext,"部门不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                //比较日期
                boolean compareBirth = MyTools.compareToDate(MyTools.getCurrentDateLine(), brithday);
                if(!compareBirth){
                    Toast.makeText(mContext,"出生日期不能大于当前日期",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirmation dialog opens only when every check above passes.
                modifyInfo();
                break;
            case R.id.rl_brithday_layout:
                // timeend is reset to the same fixed value on every open, so DateDialog always
                // receives it rather than the last chosen date.
                timeend = "1980年01月01日 11:20";
                mDialog = new DateDialog(mContext, timeend) {
                    @Override
                    public void onEnsure(String changeTime) {
                        // The chosen text goes straight into tv_chick_birthday, which the submit
                        // click reads back as the birthday.
                        tv_chick_birthday.setText(changeTime);
                    }
                };
                mDialog.show();
                break;
        }

    }
     /**
      * Written only in the birthday click branch, just before it is handed to DateDialog.
      */
     String timeend ;

}
