/*
 * Collects a member's display name and sex after they join a group, saves them through the
 * user-update endpoint and closes the screen, always with RESULT_OK. initView loads the name from
 * the user info cached by YeWuBaseUtil and wires the text watcher and radio listener, while
 * onViewClicked, reached through the view-binding class, handles back, skip and submit. The sex
 * field is the state shared between the radio group, which writes it, and the submit request,
 * which reads it. In the share path, setPopupWindow opens ShareDiaog, the dialog reports an image
 * path into imagePath through mIntentImagePath, shareClickListener hands that path to
 * ShareImageUtils, and platformActionListener finishes the activity on each of its three outcomes.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.ShareDiaog;
import com.raldara.utils.ShareImageUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PerfectInfoActivity extends BaseActivity {

    ImageView mIvBack;
    TextView mTvCenter;
    EditText mEtTeamName;
    TextView mTvSubmit;
    RadioGroup radio_group;
    TextView mTvJump;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private PopupWindow setBornPopupWindow;
    /**
     * Starts as "F", so a submit without touching the radio group sends F; only the two radio ids
     * handled in initView change it.
     */
    private String sex = "F";
    /**
     * Null until the share dialog calls mIntentImagePath, and read by each share method at click
     * time rather than copied earlier.
     */
    private String imagePath;

    @Override
    public void onBackPressed() {
        // Every exit path sets RESULT_OK, so the caller cannot tell back, skip, submit and share
        // apart by result code.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        ButterKnife.bind(this);
        initView();
        // Runs after initView because initView is what assigns mContext; moved above it, this call
        // would receive null.
        Utils.tongJi(mContext, "加入团体个人信息填写页面");
    }

    private void initView() {
        mContext = this;
        Utils.addReadWritePermission(mContext);
        // Only the exact extra "1" hides back and shows skip; a missing extra or any other value
        // keeps the layout's default visibility.
        if ("1".equals(getIntent().getStringExtra("isNewRegister"))) {
            mIvBack.setVisibility(View.INVISIBLE);
            mTvJump.setVisibility(View.VISIBLE);
        }
        // Assumes the cached user info is present; the name is preloaded before the watcher below
        // is attached.
        mEtTeamName.setText(YeWuBaseUtil.getInstance().getUserInfo().name);
        //提前光标至最后
        mEtTeamName.setSelection(mEtTeamName.getText().toString().length());
        mEtTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the submit button from the whole current text after every edit; the
                // preloaded name set above does not pass through here because the watcher is added
                // afterwards.
                Utils.ChangeButtonColor(s.toString(), mTvSubmit);
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sex at its previous value.
                switch (checkedId) {
                    case R.id.cb_female:
                        sex = "F";
                        break;
                    case R.id.cb_male:
                        sex = "M";
                        break;
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and skip share one path: no data is saved, but the home page is still told to
            // refresh before the screen closes.
            case R.id.tv_jump:
                setResult(RESULT_OK);
                EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                finish();
                break;

            case R.id.tv_submit:
                String name = mEtTeamName.getText().toString();
                // Returning here leaves both the cache and the server untouched.
                if (Utils.isNullAndEmpty(name)) {
                    Utils.showToast(mContext, "请输入真是姓名");
                    return;
                }
                // The cached name is replaced before the request is sent, so the local copy keeps
                // the new name even if the server later rejects it or the request fails.
                UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                userInfo.name = name;
                YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                // Tagged with this activity so requests can be cancelled by tag; the id is read
                // back from the cache just updated, and sex is whatever the radio group last set.
                OkGo.post(AllUrl.DEBUG + "/api_user/update")
                        .tag(this)
                        .params("id", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("name", name)
                        .params("sex", sex)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // Only the success callback is overridden, so a network failure
                                // shows nothing and the screen stays open.
                                if (s != null) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        // The "code" field is read as a string and parsed; 2000
                                        // saves and closes, any other value shows the server's
                                        // "message" and keeps the form open, and malformed JSON is
                                        // only printed.
                                        if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                            Utils.showToast(mContext, "提交成功");
                                            EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                            finish();
                                        } else {
                                            Utils.showToast(mContext, jsonObject.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                break;
        }
    }

    /**
     * Shows a bottom date-picker popup and dims the window to 0.3; cancel and confirm both only
     * dismiss it, and dismissing restores full opacity.
     */
    private void setShouXBornPopupWindow(View shiView) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_set_born, null);
        DatePicker date_picker = popView.findViewById(R.id.date_picker);
        TextView tv_cancel = popView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = popView.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBornPopupWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBornPopupWindow.dismiss();
            }
        });


        // The picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        date_picker.init(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so January arrives as 0 and becomes 1 here.
                int month = monthOfYear + 1;
                String month1;
                String day1;
                if (month < 9) {
                    month1 = "0" + month;
                } else {
                    month1 = month + "";
                }
                if (dayOfMonth < 9) {
                    day1 = "0" + dayOfMonth;
                } else {
                    day1 = dayOfMonth + "";
                }
            }
        });
        setDatePickerDividerColor(date_picker);

        //屏幕宽度
        int with = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The final true makes the popup focusable, so it takes touches and back presses while
        // shown.
        setBornPopupWindow = new PopupWindow(popView, with, height, true);
        setBornPopupWindow.showAtLocation(shiView, Gravity.BOTTOM, 0, 0);
        // Registered after showing, and restores alpha through Utils.beijing rather than this
        // class's own beijing.
        setBornPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1.0f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }

    /**
     * Full-screen success popup with the user's avatar, a line built from the "sceCount" and
     * "name" extras, and the name currently in the field; it dims the window to 0.4 and restores
     * 1.0 when dismissed.
     */
    private void setPopupWindow(View view) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_view_success_join, null);

        Button btn_share = v.findViewById(R.id.btn_share);
        ImageView iv_img_delete = v.findViewById(R.id.iv_img_delete);
        CircleImageView clv_img = v.findViewById(R.id.clv_img);
        Glide.with(mContext).load(YeWuBaseUtil.getInstance().getUserInfo().headUrl).into(clv_img);
        TextView tv_sce_count = v.findViewById(R.id.tv_sce_count);
        TextView tv_name = v.findViewById(R.id.tv_name);
        tv_sce_count.setText("你是第" + getIntent().getStringExtra("sceCount") + "位加入的" + getIntent().getStringExtra("name"));
        tv_name.setText(mEtTeamName.getText().toString());
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//屏幕透明度恢复
                mPopupWindow.dismiss();
                beijing(1.0f);
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup first, then builds the share dialog from the "name", "img" and
                // "code" extras; the listeners are attached after show(), so the image path
                // arrives later through mIntentImagePath.
                mPopupWindow.dismiss();
                setResult(RESULT_OK);
                shareDiaog = new ShareDiaog(mContext, getIntent().getStringExtra("name"), getIntent().getStringExtra("img"), getIntent().getStringExtra("code"));
                shareDiaog.builder().show();
                shareDiaog.setShareClickListener(shareClickListener);
                shareDiaog.setIntentImagePath(mIntentImagePath);

            }
        });

        iv_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the delete icon finishes the screen without sharing.
                mPopupWindow.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });

        beijing(0.4f);

    }

    ShareDiaog shareDiaog;

    /**
     * Receives the image file path chosen by ShareDiaog; until it fires, imagePath stays null.
     */
    private ShareDiaog.IntentImagePath mIntentImagePath = new ShareDiaog.IntentImagePath() {
        @Override
        public void setImagePath(String filePath) {
            imagePath = filePath;
        }
    };
    /**
     * Each of the four platform shares passes the stored imagePath and the same result listener,
     * which closes the screen.
     */
    private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareImageUtils.shareWechat(imagePath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareImageUtils.sharepyq(imagePath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareImageUtils.shareQQ(imagePath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareImageUtils.shareQQzone(imagePath, platformActionListener);
        }

        // Saving to the phone closes the screen directly, without going through
        // platformActionListener.
        @Override
        public void saveToPhone() {
            setResult(RESULT_OK);
            finish();
            Utils.showToast(mContext, "保存成功");
        }
    };
    /**
     * Complete, error and cancel all set RESULT_OK and finish; only the toast text differs.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Utils.showToast(mContext, "分享成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            setResult(RESULT_OK);
            finish();
            Utils.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            setResult(RESULT_OK);
            finish();
            Utils.showToast(mContext, "分享取消");
        }
    };


    /**
     * 设置背景透明度（0.0 ~ 1.0）
     */
    public void beijing(float bgAlpha) {
        // The cast holds because initView sets mContext to this activity; alpha applies to the
        // whole window, so 0.4 dims everything behind a popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // 0.0 完全透明,1.0完全不透明
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * 设置datePicker分割线的颜色
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // 获取第一个子布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Relies on the picker's tree being LinearLayout, then LinearLayout, then NumberPicker
        // children, as in spinner mode; a different tree makes these casts throw.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // The divider is a private field of NumberPicker, so it is found by name through
            // reflection and made accessible before being replaced with a flat color drawable.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        //设置分割线的颜色值
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.all_e)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops scanning fields once the divider field has been set for this picker.
                    break;
                }
            }
        }
    }
}
