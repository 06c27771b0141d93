/*
 * Runs the consultant's own profile screen. It loads the counselor record from the server and
 * fills in name, region, gender, avatar, tag count, profile-text status and the experience list,
 * and it opens an editor activity for each field. Every editor is launched with RESULT_ALL_CODE,
 * and onActivityResult answers a non-canceled return by fetching the record again, so the screen
 * shows what the server stored after each edit. The avatar goes from gallery or camera to a 1:1
 * crop into fileCropUri, then to an OSS upload whose URL lands in headUrl, and commitPhotoData
 * saves it; commitPhotoData also saves gender and refreshes the record. The birthday row uses a
 * separate endpoint, whose remaining-edit count decides what a tap on that row does.
 */
package com.raldara.activity.consultant;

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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MyTeamActivity;
import com.raldara.adapter.AddToTrainAdapter;
import com.raldara.bean.BirthdayListBean;
import com.raldara.bean.ExperienceListItemBean;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.globals.MyApplication;
import com.raldara.https.RestTemplate;
import com.raldara.utils.ImageUtils;
import com.raldara.utils.JsonUtils;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.raldara.widgets.My_ListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *业务：个人中心
 *功能：个人信息
 */

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    //修改头像
    private OSS oss;
    /**
     * Activity context used by the toasts, dialogs, Picasso loads and Intents in the callbacks
     * below; onCreate sets it before initView runs.
     */
    private Context mContext;
    /**
     * One Intent is reused for every editor launch from onClick and the experience list. Each
     * launch overwrites only the target class and the extras it sets, so extras left by earlier
     * launches, such as summaryId, addTag or toTrainBean, are still on it for later ones.
     */
    private Intent mIntent;
    private static final String IMAGE_FILE_NAME = "up_consultant.jpg";
    /**
     * Request code for the CAMERA permission asked when the photo row is tapped; doNext closes the
     * screen when that permission is denied.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code checked in onActivityResult, where the Uri in its result data is passed to
     * startPhotoZoom.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request code of the startPhotoZoom crop; that result carries the cropped Bitmap in the
     * "data" extra that getImageToView uploads.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * URL returned by the upload_photo endpoint, copied into headUrl before commitPhotoData(1)
     * saves it.
     */
    String sfiles = "";
    /**
     * File Uri of fileCropUri, the crop output. It is set on results 160 and 161 and read back on
     * 162 to decode and upload the crop.
     */
    private Uri cropImageUri;
    /**
     * Crop target, replaced in showImgDialog each time an option is picked with a file named by
     * the current milliseconds, so each avatar crop gets its own file name and its own OSS object
     * key.
     */
    private File fileCropUri;
    /**
     * Camera output Uri set by autoObtainCameraPermission and handed to the cropper on result 161.
     * On Android N and later it is a FileProvider content Uri for fileUri; earlier it is a plain
     * file Uri.
     */
    private Uri imageUri;
    private File cameraFile;
    /**
     * Avatar URL to be saved. ossUpload or the upload_photo callbacks set it, and
     * commitPhotoData(1) reads it and copies it into the cached user info once the server accepts
     * it.
     */
    private String headUrl;
    /*拍照是个问题，需要用到FileProvider才能跳转到系统拍照页面*/
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * 标题
     */
    private TextView header_center, tv_sce_join;
    /**
     * 返回键
     */
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private LinearLayout ll_boy_layout;
    private LinearLayout ll_girl_layout;
    private ImageView iv_girl;
    private ImageView iv_boy;
    /**
     * "M" or "F", set by the gender rows just before commitPhotoData(2) sends it; empty until one
     * of them is tapped.
     */
    private String consultantSex = "";
    /**
     * 顾问头像
     */
    private RelativeLayout rl_consultant_photo;
    /**
     * 姓名
     */
    private RelativeLayout rl_consultant_name;
    private RelativeLayout rl_layout_birthday, rl_layout_my_team;
    /**
     * 个人标签
     */
    private RelativeLayout rl_consultant_adept_tag;
    /**
     * 所在省份
     */
    private RelativeLayout rl_consultant_province;
    /**
     * 所在城市
     */
    private RelativeLayout rl_consultant_city;
    /**
     * 据说是当前的心理位置
     */
    private RelativeLayout rl_consultant_office;
    /**
     * 加入经历
     */
    private RelativeLayout rl_add_to_train;
    /**
     * 个人简历
     */
    private RelativeLayout rl_consultant_resume;
    /**
     * 擅长方法
     */
    private RelativeLayout rl_consultant_adept_method;
    /**
     * 来访者说
     */
    private RelativeLayout rl_consultant_visitor;
    /**
     * 预览顾问详情
     */
    private Button bt_consultant_preview;
    /**
     * 优秀经历
     */
    private My_ListView lv_consultant_to_train;
    /**
     * 头像
     */
    private CircleImageView cv_consultant_photo;
    /**
     * 姓名
     */
    private TextView tv_consultant_name;
    /**
     * 生日
     */
    private TextView tv_birthday;
    /**
     * 省
     */
    private TextView tv_consultant_province;
    /**
     * 市
     */
    private TextView tv_consultant_city;
    /**
     * 心理状态
     */
    private TextView tv_consultant_office;
    /**
     * 个人资料
     */
    private TextView tv_consultant_resume;
    /**
     * 方法
     */
    private TextView tv_consultant_adept_method;
    /**
     * 来访者说
     */
    private TextView tv_consultant_visitor;
    /**
     * 标签
     */
    private TextView tv_consultant_tag;
    /**
     * 数据
     */
    MainConsultantBean mMainConsultantBeen;
    private Bundle extras;
    /**
     * Id of the profile record, passed to the office, resume, method and visitor editors; it stays
     * empty when the detail response has no profile model.
     */
    private String summaryId = "";
    private String office = "";
    private String resume = "";
    private String adept_method = "";
    private String visitor = "";
    /**
     * Tag strings from valueList, refilled on every successful detail fetch and handed to the tag
     * editor.
     */
    private List<String> tagAry = new ArrayList<>();
    /**
     * 集合阵列类型 交到AddtoTrainActivity里去处理
     */
    private List<ExperienceListItemBean> experienceList;
    private AddToTrainAdapter mAdapter;
    RequestParams params;
    /**
     * Request code checked in onActivityResult; that branch uploads cameraFile through
     * getPathToView, but only when the file exists.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    /**
     * Order matters: in showImgDialog's switch, index 0 is the gallery path and index 1 the camera
     * path.
     */
    private String[] items = {"选择本地图片", "拍照"};
    /**
     * Request code shared by every field editor; any return with it that is not canceled triggers
     * a fresh detail fetch.
     */
    private static final int RESULT_ALL_CODE = 89;
    /**
     * Date string, formatted yyyy-MM-dd, that the birthday popup's confirm button sends; it is
     * reset to today each time the popup opens and updated as the picker moves.
     */
    private String m_birthday;
    RestTemplate mRestTemplate;
    /**
     * Last birthday record from birthday_list. The popup reads its isCount, number and bDay to
     * choose its text, and the row's listeners exist only after it is set.
     */
    private BirthdayListBean.DataEntity mBirthdayEntity;
    private PopupWindow setBornPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_my_message);
        // mContext has to be set before initView, because the CustomDialog and RestTemplate
        // created there take it.
        mContext = this;
        // initView must run first: it binds the views the detail callback writes into and starts
        // the separate birthday request.
        initView();
        // The loading dialog opened here is closed by either the success or the error callback of
        // getConsultantInfo.
        showDialog(mContext, "");
        getConsultantInfo();
    }


    private void initView() {
        mIntent = new Intent();
        // Upload dialog shown while an avatar goes to OSS; ossUpload dismisses it on both success
        // and failure.
        customDialog = new CustomDialog(mContext, "正在上传...");
        oss = MyApplication.oss;
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        tv_sce_join = (TextView) findViewById(R.id.tv_sce_join);
        rl_layout_birthday = (RelativeLayout) findViewById(R.id.rl_layout_set_birthday);
        rl_layout_my_team = (RelativeLayout) findViewById(R.id.rl_layout_my_team);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        ll_boy_layout = (LinearLayout) findViewById(R.id.ll_boy_layout);
        ll_girl_layout = (LinearLayout) findViewById(R.id.ll_girl_layout);
        iv_girl = (ImageView) findViewById(R.id.iv_girl);
        iv_boy = (ImageView) findViewById(R.id.iv_boy);
        rl_consultant_photo = (RelativeLayout) findViewById(R.id.rl_consultant_photo);
        rl_consultant_photo.setOnClickListener(this);
        rl_consultant_name = (RelativeLayout) findViewById(R.id.rl_consultant_name);
        rl_consultant_name.setOnClickListener(this);
        rl_consultant_adept_tag = (RelativeLayout) findViewById(R.id.rl_consultant_adept_tag);
        rl_consultant_adept_tag.setOnClickListener(this);
        rl_consultant_province = (RelativeLayout) findViewById(R.id.rl_consultant_province);
        rl_consultant_province.setOnClickListener(this);
        rl_consultant_city = (RelativeLayout) findViewById(R.id.rl_consultant_city);
        rl_consultant_city.setOnClickListener(this);
        rl_consultant_office = (RelativeLayout) findViewById(R.id.rl_consultant_office);
        rl_consultant_office.setOnClickListener(this);
        rl_consultant_resume = (RelativeLayout) findViewById(R.id.rl_consultant_resume);
        rl_consultant_resume.setOnClickListener(this);
        rl_consultant_adept_method = (RelativeLayout) findViewById(R.id.rl_consultant_adept_method);
        rl_consultant_adept_method.setOnClickListener(this);
        rl_consultant_visitor = (RelativeLayout) findViewById(R.id.rl_consultant_visitor);
        rl_consultant_visitor.setOnClickListener(this);
        rl_add_to_train = (RelativeLayout) findViewById(R.id.rl_add_to_train);
        rl_add_to_train.setOnClickListener(this);
        bt_consultant_preview = (Button) findViewById(R.id.bt_consultant_preview);
        bt_consultant_preview.setOnClickListener(this);
        cv_consultant_photo = (CircleImageView) findViewById(R.id.cv_consultant_photo);
        tv_consultant_name = (TextView) findViewById(R.id.tv_consultant_name);
        lv_consultant_to_train = (My_ListView) findViewById(R.id.lv_consultant_to_train);
        tv_consultant_province = (TextView) findViewById(R.id.tv_consultant_province);
        tv_consultant_city = (TextView) findViewById(R.id.tv_consultant_city);
        tv_consultant_office = (TextView) findViewById(R.id.tv_consultant_office);
        tv_consultant_resume = (TextView) findViewById(R.id.tv_consultant_resume);
        tv_consultant_adept_method = (TextView) findViewById(R.id.tv_consultant_adept_method);
        tv_consultant_visitor = (TextView) findViewById(R.id.tv_consultant_visitor);
        tv_consultant_tag = (TextView) findViewById(R.id.tv_consultant_tag);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("我的信息");
        header_center.setTextColor(0xff000000);
        ic_match_consultant.setBackgroundResource(R.color.white);
        iv_left_img.setOnClickListener(this);
        ll_boy_layout.setOnClickListener(this);
        ll_girl_layout.setOnClickListener(this);
        // The city text has its own listener besides its row, and both lead to the same onClick
        // case.
        tv_consultant_city.setOnClickListener(this);
        //点击listview进入到添加优秀经历
        initToTrainList();
        /*------展示-----*/
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().sceId)) {
            // The label depends only on whether the cached user info has an sceId: none means not
            // joined.
            tv_sce_join.setText("未加入");
        } else {
            tv_sce_join.setText("已加入");
        }
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        rl_layout_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the team screen directly, without a result, so returning from it does not
                // refetch.
                startActivity(new Intent(mContext, MyTeamActivity.class));

            }
        });
        //生日
        getBirthday();
    }

    private void initToTrainList() {
        lv_consultant_to_train.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                //查看详情
                mIntent.putExtra("addTag", 2);
                // A tap opens AddToTrainActivity in view mode (addTag 2) with the tapped bean.
                // Position i indexes experienceList, the list the adapter was first built from.
                Bundle b = new Bundle();
                b.putSerializable("toTrainBean", (Serializable) experienceList.get(i));
                mIntent.putExtras(b);
                mIntent.setClass(mContext, AddToTrainActivity.class);
                startActivityForResult(mIntent, RESULT_ALL_CODE);
            }
        });
    }


    private void getConsultantInfo() {
        // Experts are looked up by their counselorId and everyone else by their user id; the
        // chosen value is sent to the detail endpoint as counselorId.
        Boolean isExpert = YeWuBaseUtil.getInstance().getExpert();
        String id = YeWuBaseUtil.getInstance().getUserInfo().id;
        String mCounselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        //这里根据信息来判断id
        String stringId = isExpert ? mCounselorId : id;
        // Every response path starts with closeDialog, which pairs with the showDialog made before
        // each call to this method.
        OkGo.post(AllUrl.DEBUG + "/api_counselor/detail").tag(this).params("counselorId", stringId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        // Code 2000 is the success value for every endpoint here; any other code
                        // shows the server's message and leaves the screen as it was.
                        if (Integer.parseInt(code) == 2000) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            mMainConsultantBeen = gson.fromJson(dataJson.toString(), new TypeToken<MainConsultantBean>() {
                            }.getType());
                            tv_consultant_name.setText(mMainConsultantBeen.getName());
                            tv_consultant_province.setText(mMainConsultantBeen.getAddress());
                            tv_consultant_city.setText(mMainConsultantBeen.getConsultAddress());
                            // Any sex value other than "M", null included, is drawn as female.
                            if ("M".equals(mMainConsultantBeen.getSex())) {
                                iv_boy.setImageResource(R.mipmap.icon_consultant_message_boy);
                                iv_girl.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                            } else {//女
                                iv_boy.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                                iv_girl.setImageResource(R.mipmap.icon_consultant_message_gril);
                            }
                            String headUrl = mMainConsultantBeen.getHeadUrl();
                            // An empty or null URL shows the default head image instead of
                            // loading; both branches resize to 90x90.
                            if (TextUtils.isEmpty(headUrl)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(cv_consultant_photo);
                            } else {//显示头像
                                Picasso.with(mContext).load(headUrl)
                                        .placeholder(R.mipmap.icon_default_head_photo).resize(90, 90)
                                        .into(cv_consultant_photo);
                            }
                            // Without a profile model, summaryId and the four profile texts keep
                            // their previous values and labels.
                            if (mMainConsultantBeen.getProfieListModel() != null) {
                                summaryId = mMainConsultantBeen.getProfieListModel().getId();
                                office = mMainConsultantBeen.getProfieListModel().getMentalPosition();
                                resume = mMainConsultantBeen.getProfieListModel().getPersonalExperience();
                                adept_method = mMainConsultantBeen.getProfieListModel().getMethod();
                                visitor = mMainConsultantBeen.getProfieListModel().getPersonalWord();
                                /**
                                 * 有返回时- 则说明了设置了这个项目
                                 */
                                if ("".equals(office) || office == null) {
                                    // Each profile text gets a grey "to set" label when it is null
                                    // or empty and a green "set" label otherwise; the same test
                                    // repeats for resume, method and visitor.
                                    tv_consultant_office.setText("去设置");
                                    tv_consultant_office.setTextColor(0xff999999);
                                } else {
                                    tv_consultant_office.setText("已设置");
                                    tv_consultant_office.setTextColor(0xff2fccab);
                                }
                                if ("".equals(resume) || resume == null) {
                                    tv_consultant_resume.setText("去设置");
                                    tv_consultant_resume.setTextColor(0xff999999);

                                } else {
                                    tv_consultant_resume.setText("已设置");
                                    tv_consultant_resume.setTextColor(0xff2fccab);
                                }

                                if ("".equals(adept_method) || adept_method == null) {
                                    tv_consultant_adept_method.setText("去设置");
                                    tv_consultant_adept_method.setTextColor(0xff999999);

                                } else {
                                    tv_consultant_adept_method.setText("已设置");
                                    tv_consultant_adept_method.setTextColor(0xff2fccab);
                                }

                                if ("".equals(visitor) || visitor == null) {
                                    tv_consultant_visitor.setText("去设置");
                                    tv_consultant_visitor.setTextColor(0xff999999);
                                } else {
                                    tv_consultant_visitor.setText("已设置");
                                    tv_consultant_visitor.setTextColor(0xff2fccab);
                                }
                            }
                            // getJSONArray throws JSONException when the key is absent, so a
                            // missing valueList or experienceList jumps to the catch below and the
                            // views after that point keep their old content.
                            if (dataJson.getJSONArray("valueList") != null) {
                                JSONArray arry = dataJson.getJSONArray("valueList");
                                if (tagAry != null) {
                                    tagAry.clear();
                                }
                                //传递给MyMessageAdeptTagActivity使用
                                for (int i = 0; i < arry.length(); i++) {
                                    tagAry.add(arry.get(i).toString());
                                }

                                // Example: a valueList of three strings gives "3个标签"; an empty one
                                // gives the zero label.
                                if (dataJson.getJSONArray("valueList").length() != 0) {

                                    tv_consultant_tag.setText(dataJson.getJSONArray("valueList").length() + "个标签");
                                } else {
                                    tv_consultant_tag.setText("0个标签");
                                }
                            }
                            String experienceListJSON = dataJson.getJSONArray("experienceList").toString();
                            // The adapter is built only once. Later fetches replace the contents
                            // of its mDatas list in place and notify it, so the ListView keeps the
                            // same adapter.
                            experienceList = JsonUtils.getListFromJSON(ExperienceListItemBean.class, experienceListJSON);
                            if (mAdapter == null) {
                                mAdapter = new AddToTrainAdapter(experienceList, mContext, R.layout.item_add_to_train);
                                lv_consultant_to_train.setAdapter(mAdapter);
                            } else {
                                mAdapter.mDatas.clear();
                                mAdapter.mDatas.addAll(experienceList);
                                mAdapter.notifyDataSetChanged();
                            }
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

    /**
     * 图片选择并调用相机
     */
    private void showImgDialog() {
        // Both options first point fileCropUri at a new file in the external storage root, named
        // by the current milliseconds (for example 1700000000000.jpg), so the crop target is set
        // before the gallery or camera result comes back.
        new AlertDialog.Builder(this, R.style.DialogStyle_1).setTitle("设置头像").setItems(items, new DialogInterface.OnClickListener() {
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

    private void autoObtainCameraPermission() {
        // CAMERA and READ_EXTERNAL_STORAGE must both be granted before the camera opens. Otherwise
        // both are requested with code 3, and nothing opens until the option is chosen again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                // The photo always goes to the fixed fileUri; on N and later the file Uri is
                // replaced by a FileProvider content Uri for the same file.
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);
                }
                // Result code 161 sends the captured photo to the crop step in onActivityResult.
                PhotoUtils.takePicture(this, imageUri, 161);
            } else {
                Utils.showToast(this, "设备没有SD卡！");
            }
        } else {

            // The rationale check only adds a toast; the request below is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Utils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // The external storage state is compared with MEDIA_MOUNTED; the gallery result path and
        // the camera launch both stop with a toast when it is false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 设置图片
     *
     * @param bitmap
     */
    private void showImages(Bitmap bitmap) {
        cv_consultant_photo.setImageBitmap(bitmap);
    }

    private void autoObtainStoragePermission() {
        // When read permission is missing it is requested with code 4 and the gallery does not
        // open this time; when it is granted, the picker opens with result code 160.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4); // 自定义的code
        } else {
            PhotoUtils.openPic(this, 160);
        }
    }


    /**
     * 拍照并获得图片
     *
     * @param activity
     * @param file
     * @param requestCode
     */

    public static void startActionCapture(Activity activity, File file, int requestCode) {
        // Static helper that starts the system capture intent with EXTRA_OUTPUT set to the Uri
        // from getUriForFile; a null activity makes it return without doing anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取文件的Uri
     *
     * @param context
     * @param file
     * @return
     */
    @NonNull
    private static Uri getUriForFile(@NonNull Context context, @NonNull File file) {
        // Null arguments are rejected explicitly. On N and later the method builds a FileProvider
        // content Uri through the application context, and before N a plain file Uri.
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


    private void getPathToView(String path) {
        // Decodes the file at path, writes it compressed to the fixed consultantPhoto.jpg through
        // saveMyBitmap, and posts that file to upload_photo as fileName. The returned URL then
        // goes through commitPhotoData(1).
        photo = ImageUtils.imageToBitmap(path);
        File imgFile = saveMyBitmap(photo);
        OkGo.post(AllUrl.DEBUG + "/api_user/upload_photo").tag(this).params("fileName", imgFile).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                            sfiles = jsonObject.getString("data");
                            if (TextUtils.isEmpty(sfiles)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(cv_consultant_photo);
                            } else {//显示头像
                                Picasso.with(mContext).load(sfiles)
                                        .placeholder(R.mipmap.icon_default_head_photo).resize(90, 90)
                                        .into(cv_consultant_photo);
                            }


                            Toast.makeText(mContext, "文件上传成功", Toast.LENGTH_SHORT).show();
                            // This callback already closed the first dialog, so a new one is
                            // opened for the save request; commitPhotoData's callback closes it.
                            showDialog(mContext, "");
                            headUrl = sfiles;
                            commitPhotoData(1);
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

    /**
     * Bitmap most recently decoded for an upload by getPathToView or getImageToView.
     */
    Bitmap photo;

    private void getImageToView(Intent data) {
        extras = data.getExtras();
        // startPhotoZoom sets return-data, so the crop activity returns its result as a Bitmap
        // under "data". It is compressed here and again inside saveMyBitmap before the upload.
        photo = extras.getParcelable("data");
        photo = compressImage(photo);
        File imgFile = saveMyBitmap(photo);
        OkGo.post(AllUrl.DEBUG + "/api_user/upload_photo").tag(this).params("fileName", imgFile).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            jsonObject.getString("message");
                            Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                            sfiles = jsonObject.getString("data");
                            if (TextUtils.isEmpty(sfiles)) {
                                Picasso.with(mContext).load(R.mipmap.icon_default_head_photo).resize(90, 90).into(cv_consultant_photo);
                            } else {//显示头像
                                Picasso.with(mContext).load(sfiles)
                                        .placeholder(R.mipmap.icon_default_head_photo).resize(90, 90)
                                        .into(cv_consultant_photo);
                            }

                            Toast.makeText(mContext, "文件上传成功", Toast.LENGTH_SHORT).show();
                            showDialog(mContext, "");
                            headUrl = sfiles;
                            commitPhotoData(1);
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

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) { //该uri是上一个Activity返回的
        // Asks an external crop activity for a square 1:1 crop scaled to 360x360 and returned
        // inline as a Bitmap; the result arrives under RESULT_REQUEST_CODE and goes to
        // getImageToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);//输出是X方向的比例
        intent.putExtra("outputY", 360);
        intent.putExtra("return-data", true); //返回数据存放的Bitmap对象
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Crop output size in pixels for the gallery and camera paths that end in result 162, separate
     * from the 360 used by startPhotoZoom.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;

    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Worked example: a 450 KB encode at quality 100 enters the loop and is encoded again at
        // 100 (options then drops to 90), then at 90, 80 and so on, until the size in whole KB is
        // 300 or less. The division is integer, so 308,223 bytes counts as 300 and stops the loop.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 300) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is decoded from the compressed bytes, so it has the JPEG quality loss but the
        // same pixel width and height as the input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    public String getFileName() {
        // Every save goes to the same consultantPhoto.jpg in an ffxl folder on external storage,
        // so each upload overwrites the previous file; mkdir creates only that one folder level.
        String saveDir = Environment.getExternalStorageDirectory() + "/ffxl";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return saveDir + "/consultantPhoto.jpg";
    }

    public File saveMyBitmap(Bitmap bitmap) {
        // The bitmap is compressed first, then written at quality 100 to the fixed path from
        // getFileName. Even if createNewFile fails, FileOutputStream creates the file when it can
        // open the path.
        bitmap = compressImage(bitmap);
        String fileName = getFileName();
        File file = new File(fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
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
        return file;
    }

    private void commitPhotoData(int i) {
        // Sends one field of the counselor record to update by id. i == 1 sends headUrl and i == 2
        // sends consultantSex; any other value falls back to the defaults and sends an empty
        // headUrl.
        String counselorId = YeWuBaseUtil.getInstance().getUserInfo().counselorId;
        String mark = "headUrl";
        String value = "";
        if (i == 1) {
            mark = "headUrl";
            value = headUrl;

        } else if (i == 2) {

            mark = "sex";
            value = consultantSex;
        }

        // On success the detail is fetched again so the screen reflects what the server stored;
        // the error path closes the dialog and shows a failure toast.
        OkGo.post(AllUrl.DEBUG + "/api_counselor/update").params("id", counselorId).params(mark, value).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (Integer.parseInt(code) == 2000) {
                            if (i == 1) {
                                // The cached user info takes the new headUrl only once the server
                                // has saved it.
                                UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                                userInfo.headUrl = headUrl;
                                YeWuBaseUtil.getInstance().setUserInfo(userInfo);
                            }
                            Utils.showToast(mContext, "修改成功");
                            //从新查下啊
                            getConsultantInfo();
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
                Utils.showToast(mContext, "修改失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                this.finish();
                break;
            case R.id.ll_boy_layout:
                //改变状态并从网络获取顾问
                consultantSex = "M";
                iv_boy.setImageResource(R.mipmap.icon_consultant_message_boy);
                iv_girl.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                showDialog(mContext, "");
                commitPhotoData(2);
                break;
            case R.id.ll_girl_layout:
                //改变状态并从网络获取顾问
                consultantSex = "F";
                iv_boy.setImageResource(R.mipmap.icon_consultant_message_laydboy);
                iv_girl.setImageResource(R.mipmap.icon_consultant_message_gril);
                showDialog(mContext, "");
                commitPhotoData(2);
                break;
            case R.id.rl_consultant_name:
                //名称
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                // adTag tells MyMessageDetailsActivity which field it edits: 1 name, 3 province, 4
                // city, 5 office, 6 resume, 8 method, 9 visitor. adContent is the current value,
                // and it is empty before the first detail fetch.
                mIntent.putExtra("adTag", 1);
                mIntent.putExtra("adContent", mMainConsultantBeen == null ? "" : mMainConsultantBeen.getName());
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_adept_tag:
                //个人标签功能
                mIntent.setClass(mContext, MyMessageAdeptTagActivity.class);
                // The cast holds because tagAry is created as an ArrayList and afterwards is only
                // cleared and refilled.
                mIntent.putStringArrayListExtra("tagAry", (ArrayList<String>) tagAry);
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_province:
                //所在省份
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 3);
                mIntent.putExtra("adContent", mMainConsultantBeen == null ? "" : mMainConsultantBeen.getAddress());
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_city:
                //所在城市
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 4);
                mIntent.putExtra("adContent", mMainConsultantBeen == null ? "" : mMainConsultantBeen.getConsultAddress());
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_office:
                //当前心理位置
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 5);
                // The profile-text editors also receive summaryId, the id of the profile record
                // they change.
                mIntent.putExtra("summaryId", summaryId);
                mIntent.putExtra("adContent", office);
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_adept_method:
                //擅长方法
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 8);
                mIntent.putExtra("adContent", adept_method);
                mIntent.putExtra("summaryId", summaryId);
                startActivityForResult(mIntent, RESULT_ALL_CODE);
                break;
            case R.id.rl_consultant_resume:
                //个人简历
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 6);
                mIntent.putExtra("adContent", resume);
                mIntent.putExtra("summaryId", summaryId);
                startActivityForResult(mIntent, RESULT_ALL_CODE);

                break;
            case R.id.rl_add_to_train:
                //优秀经历
                mIntent.setClass(mContext, AddToTrainActivity.class);
                // addTag 1 opens the experience editor for a new entry; taps on the list use 2 to
                // view an existing one.
                mIntent.putExtra("addTag", 1);
                startActivityForResult(mIntent, RESULT_ALL_CODE);

                break;
            case R.id.rl_consultant_visitor:
                //来访者说
                mIntent.setClass(mContext, MyMessageDetailsActivity.class);
                mIntent.putExtra("adTag", 9);
                mIntent.putExtra("adContent", visitor);
                mIntent.putExtra("summaryId", summaryId);
                startActivityForResult(mIntent, RESULT_ALL_CODE);

                break;
            case R.id.rl_consultant_photo:
                //改头像
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The permission request does not block, so the chooser opens right away; if
                    // CAMERA is denied, doNext finishes the whole activity.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);// 自定义的code
                }
                showImgDialog();
                break;
            case R.id.bt_consultant_preview:
                //预览顾问详情
                mIntent.setClass(mContext, PreviewConsultantDetailsActivity.class);
                // Plain start: the preview returns no result and does not trigger a refetch.
                startActivity(mIntent);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two passes. The first handles only RESULT_OK, for the 160, 161 and 162 avatar chain; the
        // second handles any result except RESULT_CANCELED, so an editor that returns a custom
        // result code still causes a refetch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160://相册:采用最新的裁剪库
                    //保证在Build.VERSION.SDK_INT  >  24（Build.VERSION_CODES.N）的时候可以截图
                    if (hasSdcard()) {
                        // The crop writes into fileCropUri, chosen when the option was picked.
                        // PhotoUtils.getPath turns the gallery Uri into a file path, and a null
                        // path stops here with a toast.
                        cropImageUri = Uri.fromFile(fileCropUri);//转化为本地URL
                        Uri inputUri;
                        String inputPath = PhotoUtils.getPath(this, data.getData());
                        if (inputPath == null) {
                            Utils.showToast(this, "无法读取该图片");
                            break;
                        }
                        inputUri = Uri.parse(inputPath);
                        // On N and later the input path is wrapped again as a FileProvider content
                        // Uri before it goes to the crop activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            inputUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(inputUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, inputUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162); //设置宽高比例
                    } else {
                        Utils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case 161://拍照:直接从文件夹中去
                    // This branch does not check storage, because the photo is already in fileUri,
                    // which imageUri refers to.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162); //设置宽高比例
                    break;
                case 162://裁剪图片结果
                    // A null decode still leads to the upload; only the preview is skipped.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    customDialog.show();
                    //上传
                    ossUpload(cropImageUri.getPath());


                    break;
                default:
                    break;
            }
        }
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_ALL_CODE:
                    // Any editor return refreshes the whole record, and the dialog shown here is
                    // closed by getConsultantInfo's callbacks.
                    showDialog(mContext, "");
                    getConsultantInfo();
                    break;
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null && cameraFile.exists()) {
                        getPathToView(cameraFile.getAbsolutePath());
                    }
                    break;
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case RESULT_REQUEST_CODE://本页面结果
                    if (data != null) {
                        showDialog(mContext, "");
                        getImageToView(data);
                    }
                    break;

            }
        }
    }

    public void ossUpload(final String strPath) {
        //设置类型
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg"); // 设置
        // The object key is Constants.objectKey plus the text after the last '/'; for a path
        // ending in /1700000000000.jpg that text is 1700000000000.jpg. The success callback builds
        // headUrl from the same name, so the key and the URL match.
        final PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length()), strPath);
        // 异步上传
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // commitPhotoData is called straight from this callback, while the dialog and
                // toast work in both callbacks goes through runOnUiThread.
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1);
                commitPhotoData(1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传成功");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed upload calls initOssStsToken before closing the dialog; the
                        // upload itself is not retried here.
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
            }
        });
    }
    /**
     * Created in initView, shown on crop result 162, and dismissed by either ossUpload callback.
     */
    CustomDialog customDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only CAMERA_REQUEST_CODE gets a follow-up. Codes 3 and 4 from the picker paths show no
        // result here, so after granting, the user has to choose the option again.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // CAMERA is the only permission in that request, so index 0 is its result; a denial
            // shows a settings hint and closes the screen.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    private void getBirthday() {
        // Fetches the birthday record for the cached user id and sets the birthday row's listener
        // by state: a birthday not yet set opens the picker, a set one with number "0" only shows
        // the edit-limit toast, and any other number opens the picker.
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/birthday_list").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                // There is no onError override, so after a failed request the row gets no listener
                // and the label keeps its layout text.
                BirthdayListBean bean = gson.fromJson(s, BirthdayListBean.class);
                if ("2000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        mBirthdayEntity = bean.getData();
                        if (mBirthdayEntity.getIsCount() != null && "0".equals(mBirthdayEntity.getIsCount())) {//说明未设置
                            tv_birthday.setText("未设置");
                            rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The login check runs at tap time: if the user id is empty,
                                    // the tap opens LoginActivity instead of the picker.
                                    if (TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        setShouXBornPopupWindow(v);
                                    }
                                }
                            });
                        } else {
                            tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mBirthdayEntity.getBirthday())));
                            if (mBirthdayEntity.getNumber() != null && "0".equals(mBirthdayEntity.getNumber())) {
                                rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utils.showToast(mContext, "最多修改三次生日");
                                    }
                                });
                            } else {
                                rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                            startActivity(new Intent(mContext, LoginActivity.class));
                                        } else {
                                            setShouXBornPopupWindow(v);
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

    private void updateBirthday() {
        // Same request as getBirthday, run after a successful update. On a 2000 reply with data it
        // shows the date and resets the listener by remaining edits, with a toast for 1 or 2 and
        // none for 3; a number outside "0" to "3" keeps the previous listener.
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/birthday_list").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                BirthdayListBean bean = gson.fromJson(s, BirthdayListBean.class);
                if ("2000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        mBirthdayEntity = bean.getData();
                        tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(mBirthdayEntity.getBirthday())));
                        if ("0".equals(mBirthdayEntity.getNumber())) {
                            rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.showToast(mContext, "最多修改三次生日");
                                }
                            });
                        } else if ("1".equals(mBirthdayEntity.getNumber())) {
                            Utils.showToast(mContext, "您还有1次修改机会");
                            rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        setShouXBornPopupWindow(v);
                                    }
                                }
                            });
                        } else if ("2".equals(mBirthdayEntity.getNumber())) {//还有两次
                            Utils.showToast(mContext, "您还有2次修改机会");
                            rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        setShouXBornPopupWindow(v);
                                    }
                                }
                            });
                        } else if ("3".equals(mBirthdayEntity.getNumber())) {//还有三次
                            rl_layout_birthday.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                                        startActivity(new Intent(mContext, LoginActivity.class));
                                    } else {
                                        setShouXBornPopupWindow(v);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void setShouXBornPopupWindow(View v) {
        // Builds a popup with a date picker. Confirm posts m_birthday to updateUserBirthDay and,
        // on code 2000, reloads the birthday through updateBirthday.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_set_born, null);
        DatePicker datePicker = (DatePicker) popView.findViewById(R.id.date_picker);
        TextView cancleTextView = (TextView) popView.findViewById(R.id.tv_cancle);
        TextView confirmTextView = (TextView) popView.findViewById(R.id.tv_confirm);
        TextView data = (TextView) popView.findViewById(R.id.tv_date);
        TextView content = (TextView) popView.findViewById(R.id.tv_content);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBornPopupWindow.dismiss();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent; non-2000 replies and network errors
                // give no feedback.
                setBornPopupWindow.dismiss();
                OkGo.post(AllUrl.DEBUG + "/sce_homepage/updateUserBirthDay").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("birthDay", m_birthday)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject object = new JSONObject(s);
                                        if ("2000".equals(object.getString("code"))) {
                                            // updateBirthday reloads the record, so after each
                                            // change the remaining-edit count and the row's
                                            // listener follow the server.
                                            updateBirthday();
                                            Utils.showToast(mContext, "成功");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

            }
        });
        data.setVisibility(View.GONE);
        // getIsCount is read here, so mBirthdayEntity must already be loaded; only listeners set
        // after it was assigned can open this popup.
        if (mBirthdayEntity.getIsCount().equals("0")) {
            data.setVisibility(View.GONE);
            content.setText("如果想要在生日当天，收到许多人的祝福，需要填写你的生日信息哦，生日只可以修改" + mBirthdayEntity.getNumber() + "次");
        } else if (mBirthdayEntity.getIsCount().equals("1")) {
            data.setVisibility(View.GONE);
            data.setText("" + mBirthdayEntity.getbDay());
            content.setText("生日只可以修改3次，你还可以修改" + mBirthdayEntity.getNumber() + "次");
        }
        // The hint text set above is hidden here, like the date text, so only the picker and the
        // two buttons show.
        content.setVisibility(View.GONE);
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // m_birthday starts at today, so confirming without moving the picker sends today's date.
        m_birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                // 更新日期
                // 月份从0开始的。。。。
                int monthRel = 0;
                // DatePicker months are 0-based. Example: year 1990, monthOfYear 0 and dayOfMonth
                // 5 give monthRel 1 and the string 1990-01-05.
                monthRel = monthOfYear + 1;
                String mm = "";
                String dd = "";
                if (monthRel < 10) {
                    mm = "0" + monthRel;
                } else {
                    mm = "" + monthRel;
                }
                if (dayOfMonth < 10) {
                    dd = "0" + dayOfMonth;
                } else {
                    dd = "" + dayOfMonth;
                }
                m_birthday = year + "-" + mm + "-" + dd;
            }
        });
        setDatePickerDividerColor(datePicker);
        // Focusable popup, full width and as tall as its content, shown at the bottom of the
        // window that holds the tapped view.
        setBornPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBornPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        setBornPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.beijing(mContext, 1.0f);
            }
        });
        // Utils.beijing is called with 0.3f when the popup shows and with 1.0f from the dismiss
        // listener, which runs after both cancel and confirm.
        Utils.beijing(mContext, 0.3f);
    }

    private void setDatePickerDividerColor(DatePicker datePicker) {

        // 获取 mSpinners
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        // 获取 NumberPicker
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Relies on the spinner-mode layout: the DatePicker's first child holds a layout whose
        // children are all cast to NumberPicker, and a different structure fails those casts. For
        // each picker, reflection finds the private mSelectionDivider field by name and replaces
        // it with a ColorDrawable of R.color.all_e.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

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
                    // Field scanning stops once the divider is set; reflection errors are only
                    // logged and leave the default divider.
                    break;
                }
            }
        }
    }

}
