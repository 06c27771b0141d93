/*
 * Runs a profile editing screen. The fields are filled from a UserInfoBean passed in the starting
 * intent, edited in place or in a detail activity, and saved together by one POST. Head photos
 * pass through permission requests, the camera or gallery, a crop step and an upload.
 * onActivityResult routes each returning request code to the next step. Every server reply is JSON
 * whose string code "2000" means success; only then is the cached user in YeWuBaseUtil updated and
 * an EventBus refresh event posted. Birthday editing is separate: a birthday_list fetch decides
 * what the birthday row does on tap, and each confirmed change fetches it again.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.BirthdayListBean;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.globals.MyApplication;
import com.raldara.https.RestTemplate;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.MyTools;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the signed-in user's head photo, name, sex, age, address and birthday. The
 * head photo has two flows. One is the system crop intent with return-data (request codes 0–2),
 * uploaded to /api_user/upload_photo. The other is PhotoUtils cropping into a file (0xa0–0xa2),
 * uploaded to OSS. Both are then saved through /api_user/update.
 */
public class ModificationUserDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Name of the camera photo read back in the CAMERA_REQUEST_CODE branch of onActivityResult,
     * looked up in the external storage root.
     */
    private final static String IMAGE_FILE_NAME = "up_user.jpg";
    /**
     * Code 1 serves both as the activity request code of the crop-intent camera step and as the
     * permission request code that doNext checks for a CAMERA denial.
     */
    private final static int CAMERA_REQUEST_CODE = 1;
    /**
     * Code 0 sends the picked image URI to startPhotoZoom in the second switch of
     * onActivityResult.
     */
    private final static int IMAGE_REQUEST_CODE = 0;
    /**
     * Code 2 marks the return-data crop result, which getImageToView reads.
     */
    private final static int RESULT_REQUEST_CODE = 2;
    /**
     * Request code for the address editor, launched with mdTag 3 and read back into
     * tv_user_details.
     */
    private final static int MDDETAILS = 3;
    private File cameraFile;
    private RelativeLayout rl_photo, rl_name, rl_age, rl_details,rl_layout_birthday,rl_layout_my_team;
    private ImageView iv_left_img;
    private LinearLayout header_left;
    private LinearLayout ll_boy_layout, ll_girl_layout;
    private ImageView iv_boy, iv_girl;
    private TextView tv_user_name, header_center, tv_birthday,
            tv_user_age, tv_user_details, tv_userinfo_data,tv_sce_join;
    /**
     * One Intent reused by all three detail editors; each launch overwrites the mdTag and content
     * extras before starting it.
     */
    private Intent mIntent;
    /**
     * Holds "M" or "F". It stays null until it is filled from the bean or a sex row is tapped, and
     * the save in onClick refuses to send while it is empty.
     */
    private String userSex;
    private CircleImageView cv_user_photo;
    private View ic_match_consultant;
    RestTemplate mRestTemplate;
    Bitmap photo;
    private Uri imageUri;
    /**
     * Item order matters: showImgDialog maps index 0 to the gallery and index 1 to the camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    private Bundle extras;
    /**
     * Head URL returned as data by /api_user/upload_photo, then passed to commitPhotoData.
     */
    String sfiles = "";
    RequestParams params;
    /**
     * Public URL of the last OSS upload, built in ossUpload from Constants.oss_url and the object
     * key.
     */
    private String headUrl;
    /**
     * 用于保存裁剪后图片的uri
     */
    private Uri cropImageUri;
    /**
     * Request code 18, matched in onActivityResult by reading cameraFile.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    /**
     * Fixed camera output for the PhotoUtils flow, so every capture replaces photo.jpg in the
     * external storage root; the camera result is cropped from it.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Crop destination. showImgDialog gives it a new name from the current millisecond time on
     * each pick, so each crop writes its own file.
     */
    private File fileCropUri;
    /**
     * Progress dialog for the OSS path only; the return-data path uses showDialog and closeDialog
     * instead.
     */
    CustomDialog customDialog;
    /**
     * 裁剪后图片的宽(X)和高(Y),480 X 480的正方形。
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    UserInfoBean mUserInfoBean;
    private Context mContext;
    /**
     * Base for the permission request codes: plus 1 gives 3 for camera with storage, plus 2 gives
     * 4 for storage alone.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext is set before initView because initView hands it to the dialog, the
        // RestTemplate and every image load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_user_data);
        mContext = this;
        initView();
    }

    private void initView() {
        // Created once here and shown only when a crop finishes in the OSS flow.
        customDialog = new CustomDialog(mContext, "正在上传...");
        mIntent = new Intent();
        // Null when the caller passes no userBean. Then nothing is filled in, userSex stays null,
        // and a sex row must be tapped before saving.
        mUserInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userBean");
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ll_boy_layout = (LinearLayout) findViewById(R.id.ll_boy_layout);
        ll_girl_layout = (LinearLayout) findViewById(R.id.ll_girl_layout);
        iv_girl = (ImageView) findViewById(R.id.iv_girl);
        iv_boy = (ImageView) findViewById(R.id.iv_boy);
        rl_layout_my_team= (RelativeLayout) findViewById(R.id.rl_layout_my_team);
        // The team row opens MyTeamActivity through its own listener rather than the shared
        // onClick switch.
        rl_layout_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext,MyTeamActivity.class));
            }
        });

        tv_sce_join = (TextView) findViewById(R.id.tv_sce_join);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(this);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_name.setOnClickListener(this);
        rl_age = (RelativeLayout) findViewById(R.id.rl_age);
        rl_age.setOnClickListener(this);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        rl_details.setOnClickListener(this);
        tv_userinfo_data = (TextView) findViewById(R.id.tv_userinfo_data);
        tv_userinfo_data.setOnClickListener(this);
        rl_layout_birthday = (RelativeLayout) findViewById(R.id.rl_layout_set_birthday);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        cv_user_photo = (CircleImageView) findViewById(R.id.cv_user_photo);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_age = (TextView) findViewById(R.id.tv_user_age);
        tv_user_details = (TextView) findViewById(R.id.tv_user_details);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我的信息");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        iv_left_img.setOnClickListener(this);
        ll_boy_layout.setOnClickListener(this);
        ll_girl_layout.setOnClickListener(this);
        if (mUserInfoBean != null) {
            String headUrl =mUserInfoBean.getHeadUrl();
            // Three cases: an empty URL shows the default head icon, the fixed default server URL
            // shows the upload prompt icon, and any other value is loaded as a remote image.
            if(TextUtils.isEmpty(headUrl)){
                YeWuBaseUtil.getInstance().loadPic(mContext,R.mipmap.icon_default_head_photo,cv_user_photo);
            }else if ("http://cdn.example/static/head.jpg".equals(headUrl)){
                YeWuBaseUtil.getInstance().loadPic(mContext,R.mipmap.icon_mo_ren_upload_head_img,cv_user_photo);
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext,headUrl,cv_user_photo);
            }
            tv_user_name.setText(mUserInfoBean.getName());
            String sex = mUserInfoBean.getSex();
            // Only "M" and "F" set userSex and tick a box; any other value leaves both boxes
            // unticked and userSex null.
            if ("M".equals(sex)) {
                iv_boy.setImageResource(R.mipmap.icon_pay_selector);
                iv_girl.setImageResource(R.mipmap.icon_not_selector_gender);
                userSex = "M";
            } else if ("F".equals(sex)) {
                iv_boy.setImageResource(R.mipmap.icon_not_selector_gender);
                iv_girl.setImageResource(R.mipmap.icon_pay_selector);
                userSex = "F";
            } else {
                iv_boy.setImageResource(R.mipmap.icon_not_selector_gender);
                iv_girl.setImageResource(R.mipmap.icon_not_selector_gender);
            }
            // Empty values become hints, not text, so the trimmed text stays empty and the save
            // check in onClick asks for them.
            if (Utils.isNullAndEmpty(mUserInfoBean.getAddress())) {
                tv_user_details.setHint("请添加地址");
            } else {
                tv_user_details.setText(mUserInfoBean.getAddress());
            }
            if (Utils.isNullAndEmpty(mUserInfoBean.getAge())) {
                tv_user_age.setHint("请添加年龄");
            } else {
                tv_user_age.setText(mUserInfoBean.getAge());
            }
        }

        // The birthday row has no click listener until this request succeeds, so mBirthdayEntity
        // is always set before the picker can open.
        getBirthday();
        // The join label depends only on whether the cached user has a sceId.
        if(Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
            tv_sce_join.setText("未加入");
        }else {
            tv_sce_join.setText("已加入");
        }

        // Prepares the OSS credentials used by MyApplication.oss before any ossUpload can run.
        YeWuBaseUtil.getInstance().initOssStsToken();

    }

    /**
     * Fetches the user's birthday state and binds the birthday row's click handler from it. With
     * code "2000" and data present, isCount "0" means no birthday yet: the row shows 未设置 and a tap
     * opens the picker. Otherwise the stored birthday is shown as yyyy-MM-dd, and number decides
     * whether a tap opens the picker or only shows the limit toast. Any other code, or null data,
     * leaves the row without a listener.
     */
    private void getBirthday() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/birthday_list").
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BirthdayListBean birthdayListBean = new Gson().fromJson(s, BirthdayListBean.class);
                        if ("2000".equals(birthdayListBean.getCode())) {
                            if (birthdayListBean.getData() != null) {
                                mBirthdayEntity = birthdayListBean.getData();
                                if(mBirthdayEntity.getIsCount()!=null&&"0".equals(mBirthdayEntity.getIsCount())) {
                                    tv_birthday.setText("未设置");
                                    rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // With no cached user id, the tap goes to
                                            // LoginActivity instead of the picker, since the
                                            // update POST needs that id.
                                            if(TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                                startActivity(new Intent(mContext, LoginActivity.class));
                                            }else {
                                                setShouXBornPopupWindow(view);
                                            }
                                        }
                                    });
                                }else{
                                    tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mBirthdayEntity.getBirthday())));
                                    // number "0" means no changes are left and locks the row; any
                                    // other value, including null, keeps the picker available.
                                    if (birthdayListBean.getData().getNumber() != null && "0".equals(birthdayListBean.getData().getNumber())) {
                                        rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Utils.showToast(mContext, "最多修改三次生日");
                                            }
                                        });
                                    } else {
                                        rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if(TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                                    startActivity(new Intent(mContext,LoginActivity.class));
                                                }else {
                                                    setShouXBornPopupWindow(view);
                                                }
                                            }
                                        });
                                    }

                                }

                            }
                        }
                    }
                });
    }

    /**
     * Re-reads the same birthday_list endpoint after a confirmed change and rebinds the row from
     * the new number. Unlike getBirthday, it skips the isCount check and always formats the
     * birthday. number "0" locks the row, "1" and "2" also toast how many changes remain, and "3"
     * rebinds silently. Any other value keeps whatever listener was set before.
     */
    private void updateBirthday() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/birthday_list").
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BirthdayListBean birthdayListBean = new Gson().fromJson(s, BirthdayListBean.class);
                        if ("2000".equals(birthdayListBean.getCode())) {
                            if (birthdayListBean.getData() != null) {
                               mBirthdayEntity= birthdayListBean.getData();
                                tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mBirthdayEntity.getBirthday())));
                                if ("0".equals(birthdayListBean.getData().getNumber())) {
                                    rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Utils.showToast(mContext, "最多修改三次生日");
                                        }
                                    });
                                } else if ("1".equals(birthdayListBean.getData().getNumber())) {
                                    Utils.showToast(mContext, "您还有1次修改机会");
                                    rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                                startActivity(new Intent(mContext,LoginActivity.class));
                                            }else {
                                                setShouXBornPopupWindow(view);
                                            }
                                        }
                                    });
                                } else if ("2".equals(birthdayListBean.getData().getNumber())) {
                                    Utils.showToast(mContext, "您还有2次修改机会");
                                    rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                                startActivity(new Intent(mContext,LoginActivity.class));
                                            }else {
                                                setShouXBornPopupWindow(view);
                                            }
                                        }
                                    });
                                } else if ("3".equals(birthdayListBean.getData().getNumber())) {
                                    rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                                startActivity(new Intent(mContext,LoginActivity.class));
                                            }else {
                                                setShouXBornPopupWindow(view);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    private String m_birthday;
    private PopupWindow setBornPopupWindow;
    /**
     * Shows a bottom popup whose DatePicker starts at today. Confirm dismisses the popup and posts
     * m_birthday to updateUserBirthDay; on code "2000" it calls updateBirthday, which refreshes
     * the label and the remaining count. It reads mBirthdayEntity, so it may only run after a
     * birthday_list fetch has stored it.
     */
    private void setShouXBornPopupWindow(View v) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_set_born, null);
        DatePicker date_picker = (DatePicker) inflate.findViewById(R.id.date_picker);
        TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tv_date = (TextView) inflate.findViewById(R.id.tv_date);
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBornPopupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBornPopupWindow.dismiss();
                // The POST is sent after the dismiss. A reply without code "2000", or one that
                // does not parse, is dropped with no message.
                OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/updateUserBirthDay")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("birthDay", m_birthday)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject object = new JSONObject(s);
                                        if ("2000".equals(object.getString("code"))) {
                                            updateBirthday();
                                            Utils.showToast(mContext,"成功");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        tv_date.setVisibility(View.GONE);
        // isCount picks the explanatory text: "0" states the allowed count and "1" the remaining
        // number, both taken from mBirthdayEntity.
        if("0".equals(mBirthdayEntity.getIsCount())) {
            tv_date.setVisibility(View.GONE);
            tv_content.setText("如果想要在生日当天，收到许多人的祝福，需要填写你的生日信息哦，生日只可以修改" + mBirthdayEntity.getNumber() + "次");
        }else if("1".equals(mBirthdayEntity.getIsCount())) {
            tv_date.setVisibility(View.GONE);
            tv_date.setText("" + mBirthdayEntity.getbDay());
            tv_content.setText("生日只可以修改"+3+"次，你还可以修改" + mBirthdayEntity.getNumber() + "次");
        }
        tv_content.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        // If the user confirms without moving the picker, this default, today's date in
        // yyyy-MM-dd, is what gets sent.
        m_birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        date_picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String month, day;
                // monthOfYear is zero-based, so one is added, and month and day are padded to two
                // digits. Year 1990, monthOfYear 2, day 5 gives "1990-03-05", the same format as
                // the default.
                if (monthOfYear + 1 < 10) {
                    month = "0" + (monthOfYear + 1);
                } else {
                    month = "" + (monthOfYear + 1);
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = "" + dayOfMonth;
                }
                m_birthday = year + "-" + month + "-" + day;
            }
        });
        setDatePickerDividerColor(date_picker);

        // The fourth argument makes the popup focusable. Utils.beijing is called with 0.3 when the
        // popup opens and with 1.0 on every dismiss, whether by cancel, confirm or otherwise.
        setBornPopupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        setBornPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        setBornPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1.0f);
            }
        });
        Utils.beijing(mContext, 0.3f);
    }
    /**
     * 设置日期控件的分割线颜色
     *
     * @param datePicker
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:

        // 获取第一个子布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Assumes the spinner layout, where the DatePicker's first child holds a LinearLayout
        // whose children are all NumberPickers; another layout makes these casts fail. The private
        // mSelectionDivider field is found by name and replaced with a ColorDrawable of
        // R.color.all_e. If no field has that name, the picker keeps its divider.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            // The field list is read again for each picker. A reflection error is printed, and
            // that picker is left unchanged.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(getResources().getColor(R.color.all_e)));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops at the first field with the matching name.
                    break;
                }
            }
        }
    }

    /**
     * Both items first pick a fresh crop target path, then call a permission helper. The helper
     * either asks for permission and stops, or opens the gallery or camera with code 0xa0 or 0xa1.
     */
    private void showImgDialog() {
        new AlertDialog.Builder(this, R.style.DialogStyle_1).setTitle("设置头像").
                setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                                autoObtainStoragePermission();
                                break;
                            case 1:
                                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                                autoObtainCameraPermission();
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Static camera launcher that makes the camera write its photo to file through EXTRA_OUTPUT; a
     * null activity is ignored without error.
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns a content URI from the app's FileProvider on Android N and later, where handing a
     * file URI to another app raises FileUriExposedException, and a plain file URI before that. A
     * null argument throws NullPointerException.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.raldara.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Decodes the file at path, compresses it into the fixed userPhoto.jpg through saveMyBitmap,
     * and uploads it as the fileName part. On code 2000 the returned URL is shown and
     * commitPhotoData stores it; other codes show the server message.
     */
    private void getPathToView(String path) {
        photo = ImageUtils.imageToBitmap(path);
        File f = saveMyBitmap(photo);
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/upload_photo").tag(this)
                .params("fileName", f)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed first on every reply, so the later showDialog covers only the
                        // save step, whose callback closes it.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int code = Integer.parseInt(object.getString("code"));
                                if (code == 2000) {
                                    sfiles = object.getString("data");
                                    YeWuBaseUtil.getInstance().loadPic(mContext,sfiles,cv_user_photo);
                                    Utils.showToast(mContext, "上传成功");
                                    showDialog(mContext, "");
                                    commitPhotoData(sfiles);
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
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

    /**
     * Handles the return-data crop: the cropped Bitmap arrives in the result's "data" extra, so
     * data must carry extras. It is compressed here and again inside saveMyBitmap, then uploaded
     * and saved like getPathToView, but with no upload toast.
     */
    private void getImageToView(Intent data) {
        extras = data.getExtras();
        photo = extras.getParcelable("data");
        photo = compressImage(photo);
        File f = saveMyBitmap(photo);
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/upload_photo").tag(this)
                .params("fileName", f).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int code = Integer.parseInt(object.getString("code"));
                        if (code == 2000) {
                            String msg = object.getString("message");
                            sfiles = object.getString("data");
                            YeWuBaseUtil.getInstance().loadPic(mContext,sfiles,cv_user_photo);
                            showDialog(mContext, "");
                            commitPhotoData(sfiles);
                        } else {
                            Utils.showToast(mContext, object.getString("message"));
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

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        //调用系统方法 裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置数据和数据类型
        intent.setDataAndType(uri, "image/*");
        //允许剪切
        intent.putExtra("crop", "true");
        //设置宽高比
        intent.putExtra("aspectX", 1);
        // Square aspect with a 360 by 360 output, smaller than OUTPUT_X and OUTPUT_Y used by the
        // PhotoUtils flow. return-data true makes the crop activity put the Bitmap into the result
        // intent, which arrives under RESULT_REQUEST_CODE.
        intent.putExtra("aspectY", 1);
        //设置裁剪图片大小（输出大小）
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        //设置返回数据
        intent.putExtra("return-data", true);
        //启动Activity
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    //压缩图片大小
    private Bitmap compressImage(Bitmap image) {

        // Encodes the Bitmap as JPEG, shrinking quality until the size check passes, then decodes
        // a new Bitmap from those bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The check uses integer division: 308,223 bytes gives 300 and stops, while 308,224 gives
        // 301 and goes on. For a 900 KB first encode, the loop encodes again at 100, then at 90,
        // 80 and so on, 10 lower per pass.
        while (baos.toByteArray().length / 1024 > 300) {  //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The decoded Bitmap carries the JPEG quality loss but has the same pixel size as the
        // input.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * Creates the ffxl folder in the external storage root with mkdir, which makes one level only.
     * It always returns the same userPhoto.jpg path, so each saved photo replaces the previous
     * one.
     */
    public String getFileName() {
        String saveDir = Environment.getExternalStorageDirectory() + "/ffxl";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();//创建文件夹
        }

        return saveDir + "/userPhoto.jpg";
    }

    /**
     * 保存方法
     */
    public File saveMyBitmap(Bitmap mBitmap) {
        // Compresses again before writing, so callers that already compressed get a second pass. A
        // failure to create the file is ignored; if the stream cannot open, nothing is written but
        // the File is still returned.
        Bitmap bitmap = compressImage(mBitmap);
        String fileName = getFileName();
        File f = new File(fileName);
        System.out.println(fileName + "ppppppppppppppppp");
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            // Quality 100 here only re-encodes pixels already reduced by compressImage.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }


    /**
     * The cached user info and the home page event take the new head URL only once
     * /api_user/update has saved it. ossUpload calls this straight from the OSS success callback,
     * not through runOnUiThread; the reply comes back on the main thread.
     */
    private void commitPhotoData(final String url) {
        // The id comes from the cached user rather than from mUserInfoBean.
        String id = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update").tag(this)
                .params("id", id)
                .params("headUrl", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int code = Integer.parseInt(object.getString("code"));
                                if (code == 2000) {
                                    String msg = object.getString("message");
                                    // Fetching, changing and storing back the cached bean keeps
                                    // its other fields as they were; only headUrl changes.
                                    UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                                    userInfo.headUrl = url;
                                    YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo",""));
                                    Utils.showToast(mContext, "头像修改成功");
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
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
                        // Unlike the other update callbacks here, a transport failure also shows a
                        // retry message.
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });


    }

    /**
     * Like commitPhotoData, this writes name, sex, address and age into the cached UserInfoBean
     * and posts the refresh event once the server has saved them. All four fields are always sent
     * together.
     */
    private void commintUserData(final String name, final String sex, final String address, final String age) {
        // Called from onClick with the trimmed TextView values and userSex, after all four have
        // passed the empty checks.
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update").tag(this)
                .params("id", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("name", name)
                .params("sex", sex)
                .params("address", address)
                .params("age", age)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    // The cache is written only after code 2000, so a rejected
                                    // save leaves it unchanged while the screen keeps the edited
                                    // values.
                                    UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                                    userInfo.name = name;
                                    userInfo.sex = sex;
                                    userInfo.address = address;
                                    userInfo.age = age;
                                    YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo",""));
                                    Utils.showToast(mContext, "资料修改成功");
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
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


    /**
     * Dispatches taps by view id. Sex taps only change userSex and the ticks; edited fields reach
     * the server only through the tv_userinfo_data save.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.ll_boy_layout:
                iv_boy.setImageResource(R.mipmap.icon_pay_selector);
                iv_girl.setImageResource(R.mipmap.icon_not_selector_gender);
                userSex = "M";
                break;
            case R.id.ll_girl_layout:
                iv_boy.setImageResource(R.mipmap.icon_not_selector_gender);
                iv_girl.setImageResource(R.mipmap.icon_pay_selector);
                userSex = "F";
                break;
            case R.id.rl_photo:
                // The CAMERA request uses code 1, which doNext checks. The confirm dialog below
                // appears whatever the grant state, and a denial answered later finishes the
                // activity.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                }
                Utils.showNormalDialog(mContext, "是否允许万心社使用您的相机权限？", "取消", "确定", new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                        showImgDialog();
                    }

                    @Override
                    public void close() {

                    }
                });
                break;
            case R.id.rl_name:
                // Each editor gets mdTag 1, 2 or 3 and the current text. Request codes 5, 6 and
                // MDDETAILS bring the edited value back in edContext.
                mIntent.setClass(mContext, ModificationUserDataDetailsActivity.class);
                mIntent.putExtra("mdTag", 1);
                mIntent.putExtra("content", tv_user_name.getText().toString().trim());
                startActivityForResult(mIntent, 5);
                break;
            case R.id.rl_age:
                mIntent.setClass(mContext, ModificationUserDataDetailsActivity.class);
                mIntent.putExtra("mdTag", 2);
                mIntent.putExtra("content", tv_user_age.getText().toString().trim());
                startActivityForResult(mIntent, 6);
                break;
            case R.id.rl_details:
                mIntent.setClass(mContext, ModificationUserDataDetailsActivity.class);
                mIntent.putExtra("mdTag", 3);
                mIntent.putExtra("content", tv_user_details.getText().toString().trim());
                startActivityForResult(mIntent, MDDETAILS);
                break;
            case R.id.tv_userinfo_data:
                // Checks run in the order name, sex, age, address and stop at the first empty one;
                // then all four are sent in one update.
                String user_name = tv_user_name.getText().toString().trim();
                String userDetails = tv_user_details.getText().toString().trim();
                String userAge = tv_user_age.getText().toString().trim();
                if (Utils.isNullAndEmpty(user_name)) {
                    Utils.showToast(mContext, "昵称不能为空");
                    return;
                }
                if (Utils.isNullAndEmpty(userSex)) {
                    Utils.showToast(mContext, "请选择性别");
                    return;
                }
                if (Utils.isNullAndEmpty(userAge)) {
                    Utils.showToast(mContext, "请选择年龄");
                    return;
                }
                if (Utils.isNullAndEmpty(userDetails)) {
                    Utils.showToast(mContext, "请选择地址");
                    return;
                }
                showDialog(mContext, "");
                commintUserData(user_name, userSex, userDetails, userAge);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to doNext, which reacts to the CAMERA result with code 1.
        doNext(requestCode, grantResults);

    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only a denied request with code 1 is handled, by finishing the screen. Codes 3 and 4
        // from the photo helpers trigger nothing here, so after granting the user picks again.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Utils.showToast(mContext, "请在应用管理中打开“相机”访问权限！");
            finish();
        }
    }

    /**
     * Needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing, it requests both with
     * code 3 and returns without opening the camera.
     */
    private void autoObtainCameraPermission() {
        //同时检查相机和读取存储的权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is true after an earlier denial, hence the
            // message.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Utils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_VIDEO + 1);
        } else {//有权限直接调用系统相机拍照
            if (hasSdcard()) {
                // imageUri is kept in a field because the CODE_CAMERA_REQUEST result crops from
                // it. On N and later it is replaced by a FileProvider content URI for the same
                // photo.jpg.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                Utils.showToast(this, "设备没有SD卡！");
            }
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示头像图片
     *
     * @param bitmap
     */
    private void showImages(Bitmap bitmap) {

        // Preview only; the upload reads the crop file, not this Bitmap.
        cv_user_photo.setImageBitmap(bitmap);

    }

    private void autoObtainStoragePermission() {
        // Without READ_EXTERNAL_STORAGE it asks with code 4 and stops; otherwise the gallery opens
        // with code 0xa0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_VIDEO + 2);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 拍照、相册选图和裁剪的请求码
     */
    private final static int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 0xa0 is 160, 0xa1 is 161 and 0xa2 is 162, apart from the small codes 0 to 6 and 18 handled
     * in the second switch.
     */
    private final static int CODE_GALLERY_REQUEST = 0xa0;
    private final static int CODE_RESULT_REQUEST = 0xa2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户没有进行有效的设置操作，返回
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Turns the picked content URI into a file path with PhotoUtils.getPath. On N and
                // later, that path is wrapped again as a FileProvider URI so the crop app can read
                // it. The crop writes to fileCropUri at 480 by 480 and returns with code 0xa2.
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        } else {
                            newUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        Utils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Crops the camera photo from the imageUri stored at capture time into the
                    // fileCropUri chosen in showImgDialog.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;

                case CODE_RESULT_REQUEST:
                    // A null Bitmap only skips the preview; the upload of the crop file path still
                    // starts.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    customDialog.show();
                    ossUpload(cropImageUri.getPath());
                    Log.e("info",cropImageUri.getPath()+"//path");
                    break;
            }
        }
        // The second switch handles the return-data flow and the detail editors, keyed by the
        // small request codes.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // Code 0 starts the system crop on the picked image.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                if (MyTools.hasSdcard()) {
                    startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                } else {
                    Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                // Without a result intent, no upload or save starts.
                if (data != null) {
                    showDialog(mContext, "");
                    getImageToView(data);
                }
                break;
            case MDDETAILS:
                if (data != null) {
                    // The address changes on screen only; it is sent when the save is tapped.
                    tv_user_details.setText(data.getStringExtra("edContext"));
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (cameraFile != null && cameraFile.exists()) {
                    getPathToView(cameraFile.getAbsolutePath());
                }
            case 5:
                if (data != null) {
                    // edContext carries the edited name; as with the address, it is saved only by
                    // the save tap.
                    tv_user_name.setText(data.getStringExtra("edContext"));
                }
                break;
            case 6:
                if (data != null) {
                    // The edited age comes back the same way and is sent with the other fields on
                    // save.
                    tv_user_age.setText(data.getStringExtra("edContext"));
                }
                break;
        }
    }

    /**
     * Uploads the file at strPath to Constants.bucketName under Constants.objectKey plus the file
     * name after the last slash. For a path ending in /123.jpg, the key is objectKey followed by
     * 123.jpg, and headUrl becomes Constants.oss_url followed by that same key.
     */
    public void ossUpload(final String strPath) {
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("image/jpeg");
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey + (strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length())), strPath); // 创建上传请求
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1);
                YeWuBaseUtil.getInstance().Loge(headUrl + "//url");
                // The dialog dismiss and the toast are posted with runOnUiThread, so they run on
                // the main thread whatever thread the OSS SDK calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        Utils.showToast(mContext,"上传成功");
                    }
                });
                // saved after the upload's toast is queued, so that the save's reply toasts last
                commitPhotoData(headUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls initOssStsToken again, as initView does, then closes the dialog.
                        // The cropped preview stays on screen although no URL is saved.
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext,"上传失败请稍后重试");
                    }
                });
            }
        });
    }
    /**
     * Set only by getBirthday and updateBirthday; setShouXBornPopupWindow reads it with no null
     * check.
     */
    private BirthdayListBean.DataEntity mBirthdayEntity;
}
