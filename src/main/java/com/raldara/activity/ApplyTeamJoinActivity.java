/*
 * Collects a team's application to join and sends it to the server. The user fills six text
 * fields. Tapping the code button checks the phone number and asks the server to send an SMS code;
 * when that succeeds, the button's timer starts. Tapping submit checks the fields in a fixed order
 * and shows a toast for the first one that fails; if all pass, it posts the six values and closes
 * the screen when the server's code is "2000". All three clicks arrive through onViewClicked,
 * which ButterKnife.bind wires up in onCreate.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyTeamJoinActivity extends BaseActivity {
  @BindView(R.id.iv_header_left)
  ImageView mIvHeaderLeft;
  @BindView(R.id.tv_center)
  TextView mTvCenter;
  @BindView(R.id.et_team_name)
  EditText mEtTeamName;
  @BindView(R.id.et_team_contact_name)
  EditText mEtTeamContactName;
  @BindView(R.id.et_team_phone)
  EditText mEtTeamPhone;
  @BindView(R.id.et_code)
  EditText mEtCode;
  @BindView(R.id.tv_get_code)
  TimeTextView mTvGetCode;
  @BindView(R.id.et_city)
  EditText mEtCity;
  @BindView(R.id.et_team_people)
  EditText mEtTeamPeople;
  @BindView(R.id.tv_submit)
  TextView mTvSubmit;
  /**
   * Set to the activity itself in initView; the toasts use it, including those shown from network
   * callbacks.
   */
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_team_join);
    // Binding has to run before initView, because initView writes to mTvCenter, which stays null
    // until the fields are bound.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    mContext = this;
    mTvCenter.setText("申请团体入驻");
  }

  private void initData() {

  }

  @OnClick({R.id.iv_header_left, R.id.tv_get_code, R.id.tv_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_header_left:
        finish();
        break;
      case R.id.tv_get_code:
        // Only the trimmed phone text is checked and sent, and the code request goes out only when
        // Utils.isPhoneNumber accepts it.
        if (!Utils.isPhoneNumber(mEtTeamPhone.getText().toString().trim())) {
          Utils.showToast(mContext, "请输入正确的手机号码");
        } else {
          getCode(mEtTeamPhone.getText().toString().trim());
        }
        break;
      case R.id.tv_submit://提交
        String teamName = mEtTeamName.getText().toString();
        String contactName = mEtTeamContactName.getText().toString();
        String teamPeople = mEtTeamPeople.getText().toString();
        String city = mEtCity.getText().toString();
        String phone = mEtTeamPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // The checks stop at the first failure, so only one toast appears; for example, an empty
        // team name and an empty city show only the team-name prompt. Text fields are tested with
        // isEmpty on untrimmed text, so a value of only spaces passes.
        if (TextUtils.isEmpty(teamName)) {
          Utils.showToast(mContext, "请输入团体名称");
        } else if (TextUtils.isEmpty(contactName)) {
          Utils.showToast(mContext, "请输入联系人姓名");
        } else if (!Utils.isPhoneNumber(phone)) {
          Utils.showToast(mContext, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
          Utils.showToast(mContext, "请输入验证码");
        } else if (TextUtils.isEmpty(teamPeople)) {
          Utils.showToast(mContext, "请输入团体规模");
        } else if (TextUtils.isEmpty(city)) {
          Utils.showToast(mContext, "请输入所在城市的地址");
        } else {
          // Form fields map to request keys as follows: team name to sceName, contact to name,
          // team size to scale and city to label.
          OkGo.<String>post(AllUrl.HOME_PAGE_SCE_RU_ZHU_URL)
              .params("code", code)
              .params("cellphone", phone)
              .params("name", contactName)
              .params("sceName", teamName)
              .params("scale", teamPeople)
              .params("label", city)
              .execute(new StringCallback() {


                @Override
                public void onSuccess(String body, Call call, Response response) {
                  // A null body is ignored. A parse error or a missing key only prints a stack
                  // trace, so the screen stays open with no toast.
                  if (body != null) {
                    try {
                      JSONObject jobj = new JSONObject(body);
                      Utils.loge(jobj.toString() + "sfs");
                      // The server code is compared as the string "2000"; any other value shows
                      // the server's message field.
                      if ("2000".equals(jobj.getString("code"))) {
                        finish();
                        Utils.showToast(mContext, "您的申请我们已经收到，将会尽快与你取得联系");
                      } else {
                        Utils.showToast(mContext, jobj.getString("message"));
                      }
                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }
              });
        }

        break;
    }
  }

  /**
   * 获取验证码
   *
   * @param phone 手机号码
   */
  private void getCode(String phone) {
    // Posts only the phone number, to the login code endpoint; the reply decides whether the
    // countdown starts.
    OkGo.<String>post(AllUrl.SEND_CODE_LOGIN_URL)
        .params("cellphone", phone)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(final String body, Call call, Response response) {
            if (body != null) {
              try {
                JSONObject jobj = new JSONObject(body);
                if ("2000".equals(jobj.getString("code"))) {
                  // setTimes receives an absolute end time, the current time plus 60000 ms (one
                  // minute ahead), and the pattern "ss". Because it runs only on code "2000", a
                  // failed request leaves the button unchanged.
                  mTvGetCode.setTimes(System.currentTimeMillis() + 60000, "ss");
                  Utils.showToast(mContext, "短信已发送至您的手机,请注意查收!");
                } else {
                  Utils.showToast(mContext, jobj.getString("message"));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        });
  }
}
