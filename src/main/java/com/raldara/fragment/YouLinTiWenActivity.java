/*
 * Lets a user write a question with a title, content, one selected tag, a visibility flag and up
 * to three uploaded images, then posts it to the server. Tags are fetched once at creation and
 * shown in a flow layout; the row at index is highlighted and its value is copied into tag. An
 * image goes from the photo picker or camera to a 1:1, 480x480 crop in fileCropUri, then to an
 * asynchronous OSS upload that appends the resulting URL to imgList. On publish, title and content
 * must be non-empty and imgList is joined with commas; a "2000" response code posts an EventBus
 * event and finishes the activity.
 */
package com.raldara.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.YouLinTiWenTagBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.SelectPhotoPopupWindow;
import com.raldara.utils.MyTools;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class YouLinTiWenActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recycler_view_img)
    RecyclerView mRecyclerViewImg;
    @BindView(R.id.recycler_view_tag)
    NestedRecyclerView mRecyclerViewTag;
    @BindView(R.id.iv_img_upload)
    ImageView mIvImgUpload;
    @BindView(R.id.cb_public_ni_ming)
    CheckBox mCbPublicNiMing;
    /**
     * Set to this in initView; the adapters, callbacks and toasts all use it as their context.
     */
    private Context mContext;
    /**
     * Rebuilt on every upload click; itemsOnClick dismisses it before starting the picker or
     * camera.
     */
    private SelectPhotoPopupWindow menuWindow;
    CustomDialog customDialog;
    private OSS oss;
    /**
     * Public URL of the last uploaded image: oss_url + objectKey + file name.
     */
    private String headUrl;
    /**
     * Camera output URI, set in autoObtainCameraPermission and read back in onActivityResult (161)
     * as the crop source, so it must outlive the camera round trip.
     */
    private Uri imageUri;
    /**
     * Crop destination, given a new name from the current milliseconds on each upload click, so
     * each upload gets its own object key.
     */
    private File fileCropUri;
    private Uri cropImageUri;
    /**
     * Crop output width and height in pixels, passed with a 1:1 aspect ratio to
     * PhotoUtils.cropImageUri.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Uploaded image URLs; the same list instance backs imgAdapter, so changes appear after
     * notifyDataSetChanged. The upload click caps it at three.
     */
    private List<String> imgList;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lin_ti_wen);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Requests the tag list with type=2. On a successful, non-empty response it replaces tagList
     * and re-sets the adapter. An empty or failed response leaves the tag list empty.
     */
    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/vicinage/vici_title")
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        YouLinTiWenTagBean youLinTiWenTagBean = new Gson().fromJson(s, YouLinTiWenTagBean.class);
                        if (youLinTiWenTagBean.isSuccess()) {
                            if (youLinTiWenTagBean.getData()!=null&&youLinTiWenTagBean.getData().size()>0){
                                tagList = new ArrayList<>();
                                tagList.addAll(youLinTiWenTagBean.getData());
                                tagAdapter.setNewData(tagList);
                                mRecyclerViewTag.setAdapter(tagAdapter);
                            }
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the TongJiBegin call made in initView for the same page name.
        Utils.TongJiEnd(mContext,"友邻帮帮提问页");
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        Utils.TongJiBegin(mContext,"友邻帮帮提问页");
        customDialog = new CustomDialog(mContext, "正在上传...");
        // The field keeps a copy of the shared OSS client, but ossUpload calls MyApplication.oss
        // directly.
        oss = MyApplication.oss;
        //初始化图片列表
        mRecyclerViewImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgList = new ArrayList<>();
        // Hands the adapter the very list that the upload and delete handlers mutate.
        imgAdapter.setNewData(imgList);
        mRecyclerViewImg.setAdapter(imgAdapter);
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every title edit, so the publish button's color always follows the
                // current title text.
                Utils.ChangeEditTextColor(mEtTitle.getText().toString(), mTvPublish);
            }
        });
        // Content input is capped at 500 characters.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        mRecyclerViewTag.setLayoutManager(new FlowLayoutManager());
        mRecyclerViewTag.setLayoutManager(new FlowLayoutManager());
        mRecyclerViewTag.setAdapter(tagAdapter);
        // Toggles see between "1" (checked) and "0" (unchecked). Until the first change, see keeps
        // its default of "1" whatever the checkbox shows.
        mCbPublicNiMing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbPublicNiMing.setText("匿名");
                    see="1";
                } else {
                    mCbPublicNiMing.setText("公开");
                    see="0";
                }
            }
        });


    }

    private List<YouLinTiWenTagBean.DataEntity> tagList;
    /**
     * Each cell loads one URL; the delete icon removes that URL from imgList.
     */
    private BaseQuickAdapter imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_img) {
        @Override
        protected void convert(BaseViewHolder helper, String s) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
            YeWuBaseUtil.getInstance().loadPic(mContext,s, iv_img, 5);
            iv_img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the adapter position at click time rather than at bind time, so the
                    // right item is removed after earlier deletions have shifted rows.
                    imgList.remove(helper.getAdapterPosition());
                    // Hides the add-photo icon once the last image is removed; a successful upload
                    // makes it visible again.
                    if (imgList.size() == 0) {
                        iv_add_photo.setVisibility(View.INVISIBLE);
                    }
                    imgAdapter.notifyDataSetChanged();
                }
            });

        }
    };
    /**
     * Position of the highlighted tag. It defaults to 0, so the first tag is selected without any
     * click.
     */
    private int index = 0;
    /**
     * Sent as the "type" parameter. It stays empty until a tag row has been bound.
     */
    private String tag="";
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<YouLinTiWenTagBean.DataEntity, BaseViewHolder>(R.layout.item_ti_wen_tag_list) {
        @Override
        protected void convert(BaseViewHolder helper, YouLinTiWenTagBean.DataEntity dataEntity) {
            TextView tv_tag = helper.getView(R.id.tv_tag);
            tv_tag.setText(dataEntity.getName());
            // The selected row writes its value into tag during binding. This is how the default
            // first tag gets into tag before any click.
            if (index == helper.getAdapterPosition()) {
                tag=dataEntity.getValue();
                tv_tag.setTextColor(getResources().getColor(R.color.app_color));
                tv_tag.setBackgroundResource(R.drawable.shape_circle_red_tou_ming_20_button);
            } else {
                tv_tag.setTextColor(getResources().getColor(R.color.all_nice));
                tv_tag.setBackgroundResource(R.drawable.shape_circle_gray_button);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds every row so only the new position is highlighted; the next line
                    // stores its value at once.
                    setIndex(helper.getAdapterPosition());
                    tag=dataEntity.getValue();
                }
            });
        }
    };

    private void setIndex(int position) {
        index = position;
        tagAdapter.notifyDataSetChanged();
    }

    private String see = "1";







    /**
     * Handles the back, publish and both image-add views; the binding routes all four clicks here.
     */
    @OnClick({R.id.iv_back, R.id.tv_publish, R.id.iv_img_upload,R.id.iv_add_photo})
    public void onViewClicked(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.iv_back://返回
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.tv_publish://发布
                Utils.TongJiBegin(mContext,"点击发布提问");
                Utils.TongJiEnd(mContext,"点击发布提问");
                String title = mEtTitle.getText().toString();
                String content = mEtContent.getText().toString();
                String imgUrl = "";
                if (TextUtils.isEmpty(title)) {
                    Utils.showToast(mContext, "请输入正确的标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Utils.showToast(mContext, "请输入提问内容");
                    return;
                }
                // Joins up to three URLs with commas, for example [a, b] gives "a,b". With no
                // images, imgUrl stays "".
                if (imgList.size() == 1) {
                    imgUrl = imgList.get(0);
                } else if (imgList.size() == 2) {
                    imgUrl = imgList.get(0) + "," + imgList.get(1);
                } else if (imgList.size() == 3) {
                    imgUrl = imgList.get(0) + "," + imgList.get(1) + "," + imgList.get(2);
                }
                pushTiWen(title, content,imgUrl);
                break;
            case R.id.iv_img_upload://上传图片
            case R.id.iv_add_photo:
                // A size above 2 means three images are already present, so a fourth is refused.
                if (imgList == null || imgList.size() > 2) {
                    Utils.showToast(mContext, "最多上传3张图片");
                    return;
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A fresh timestamped crop file keeps each upload under a distinct object name.
                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                menuWindow = new SelectPhotoPopupWindow((Activity) mContext, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation((View) findViewById(R.id.iv_img_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
        }
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param img     图片地址，多张以逗号分隔
     */
    private void pushTiWen(String title, String content,String img) {
        // Shows a dialog and posts the question with the tag, see, the user id and the lat/lng
        // read from shared preferences. Only code "2000" counts as success; any other code is just
        // logged, and a network error shows a retry toast.
        Utils.loge(title + "/" + content + "/" + tag+"/"+img);
        showDialog(mContext, "");
        OkGo.post(AllUrl.DEBUG+"/vicinage/save_question")
                .params("title", title)
                .params("content", content)
                .params("type", tag)
                .params("img", img)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("see",see)
                .params("lat",MyTools.getSharePreStr(mContext,"USER_DATE","lat"))
                .params("lng",MyTools.getSharePreStr(mContext,"USER_DATE","lng"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before parsing, so it also closes when the body is
                        // not valid JSON.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Utils.showToast(mContext, "提问发布成功");
                                    // Tells other screens that a question was published before
                                    // this one finishes.
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("youLinTiWenSuccess", ""));
                                    finish();
                                } else {
                                    Utils.loge(jsonObject.getString("message"));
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
                        Utils.showToast(mContext, "提问发布失败请稍后重试");
                    }
                });
    }


    /**
     * Popup handler: dismisses the menu, then starts the storage route (gallery) or the camera
     * route, each behind its permission check.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_Photo: // 选择照片
                    autoObtainStoragePermission();
                    break;
                case R.id.item_popupwindows_camera: // 调用摄像头照相
                    autoObtainCameraPermission();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fixed camera capture path; each photo overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");

    /**
     * 动态申请相机权限
     */
    private void autoObtainCameraPermission() {
        // Needs both camera and read-storage permission; if either is missing, both are requested
        // and no photo is taken on this click.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Rationale is true only after an earlier denial, so the toast appears only then.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//点击过不在提示
                Utils.showToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}
                    , 3);  //自定义的code
        } else {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用访问)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);
                }
                // Result arrives in onActivityResult as 161, which crops from imageUri.
                PhotoUtils.takePicture(this, imageUri, 161);
            } else {
                Utils.showToast(this, "设备没有SD卡！");
            }
        }
    }

    /**
     * 判断是否有外部存储设备sdcard
     * *
     *
     * @return true | false
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 动态申请相册权限
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openPic(this, 160);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 160://相册
                    // Converts the picked item to a file path, wraps it for N and above like the
                    // camera path, and crops it into cropImageUri with request 162.
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
//                        android 7.0特殊处理，不能直接访问照片
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    } else {
                        Utils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                // Crops the camera output straight from imageUri.
                case 161://拍照
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    break;
                case 162://裁剪完成
                    // The upload below runs whether or not the bitmap decoded.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    // The dialog stays up until one of the OSS callbacks dismisses it.
                    customDialog.show();
                    ossUpload(cropImageUri.getPath());
                    Utils.loge(cropImageUri.getPath()+"//path");
                    break;
                default:
                    break;
            }
    }
    /**
     * 显示修改后的照片
     *
     * @param bitmap
     */
    private void showImages(Bitmap bitmap) {

    }


    /**
     * Object key is objectKey plus the file name after the last '/'; for example "/sdcard/123.jpg"
     * uploads as objectKey + "123.jpg". The callbacks run off the main thread, so the UI work is
     * posted with runOnUiThread.
     */
    public void ossUpload(String strPath) {
        ObjectMetadata meta = new ObjectMetadata();
        // 我们这里默认上传图片文件
        meta.setContentType("image/jpeg");
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName,
                Constants.objectKey + strPath.substring(strPath.lastIndexOf("/")+1, strPath.length()), strPath);
        //异步上传
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Rebuilds the public URL from the same file name used for the object key.
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring(strPath.lastIndexOf("/")+1);
                // The URL is added before the UI refresh, so the refresh shows it in the grid.
                imgList.add(headUrl);
                Utils.loge(headUrl+"//url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传成功");
                        iv_add_photo.setVisibility(View.VISIBLE);
                        imgAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, final ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls initOssStsToken on every failed upload, before closing the dialog.
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        // 服务端异常时clientExcepion为空
                        Utils.showToast(mContext, "上传失败请稍后重试"
                                + (clientExcepion != null ? clientExcepion.getMessage() : serviceException.getMessage()));
                    }
                });
            }
        });
    }


}
