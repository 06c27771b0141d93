/*
 * Lets the user write a comment, attach up to three cropped photos, and post it to the server.
 * Photos come from the camera or the gallery through a popup. Each one passes runtime permission
 * checks, a 1:1 crop to 480x480 and an asynchronous OSS upload. Each uploaded URL is appended to
 * imgList, which also backs the thumbnail grid. onViewClicked handles back, photo picking and
 * publishing. Publishing joins imgList into a comma-separated string and posts it with the
 * content, the visibility flag see and ids taken from the launching intent.
 */
package com.raldara.activity;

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

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.YouLinTiWenTagBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.SelectPhotoPopupWindow;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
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

/**
 * 发布评论
 */

public class PushPingLunActivity extends BaseActivity {
    ImageView mIvBack;
    TextView mTvPublish;
    TextView tv_tag;
    /**
     * 评论
     */
    TextView tv_center;
    /**
     * 题目
     */
    EditText mEtTitle;
    /**
     * 内容
     */
    EditText mEtContent;
    RecyclerView mRecyclerViewImg;
    /**
     * 标签
     */
    NestedRecyclerView mRecyclerViewTag;
    ImageView mIvImgUpload;
    /**
     * 公开-匿名
     */
    CheckBox mCbPublicNiMing;

    /**
     * Progress dialog shown while a cropped image uploads; both OSS callbacks in ossUpload dismiss
     * it.
     */
    CustomDialog customDialog;
    private Context mContext;
    /**
     * OSS
     */
    private OSS oss;
    /**
     * Public URL of the most recent upload, built from oss_url, objectKey and the file name.
     */
    private String imgUrl;
    ImageView iv_add_photo;

    //OSS上传图片
    private List<String> imgList;
    /**
     * Thumbnail grid adapter. initView hands it imgList itself through setNewData, so adding to or
     * removing from imgList changes what it shows once notifyDataSetChanged runs.
     */
    private BaseQuickAdapter imgAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_img) {
        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
            // Glide loads the uploaded URL string straight into the thumbnail.
            Glide.with(mContext).load(item).apply(Utils.glideLoadApplyZhiJiao()).into(ivImg);
            iv_img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, not bind time, so the right entry
                    // is removed even after earlier deletions shift positions. Deleting the last
                    // image hides the add button again; only the upload success path shows it.
                    imgList.remove(helper.getAdapterPosition());
                    if (imgList.size() == 0) {
                        iv_add_photo.setVisibility(View.INVISIBLE);
                    }
                    imgAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Position of the highlighted tag; 0 highlights the first tag by default.
     */
    private int index = 0;
    /**
     * Value of the selected tag, written both while binding the highlighted row and on click.
     */
    private String tag = "";
    private BaseQuickAdapter tagAdapter = new BaseQuickAdapter<YouLinTiWenTagBean.DataEntity, BaseViewHolder>(R.layout.item_ti_wen_tag_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final YouLinTiWenTagBean.DataEntity item) {
            TextView textView = helper.getView(R.id.tv_tag);
            textView.setText(item.getName());
            // Binding the highlighted row also writes tag, so tag follows index after every full
            // rebind.
            if (index == helper.getAdapterPosition()) {
                tag = item.getValue();
                textView.setTextColor(getResources().getColor(R.color.app_color));
                textView.setBackgroundResource(R.drawable.shape_circle_red_tou_ming_20_button);
            } else {
                textView.setTextColor(getResources().getColor(R.color.all_nice));
                textView.setBackgroundResource(R.drawable.shape_circle_gray_button);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setIndex rebinds every row, so the old highlight is cleared.
                    setIndex(helper.getAdapterPosition());
                    tag = item.getValue();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lin_ti_wen);
        // Binding must come before initView and initData, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Sets the screen up for commenting. Tags, the tag label and the title are hidden. The image
     * upload button shows only when sourceType is "active"; otherwise it is invisible but keeps
     * its space.
     */
    private void initData() {
        mRecyclerViewTag.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        mEtTitle.setVisibility(View.GONE);
        if ("active".equals(getIntent().getStringExtra("sourceType"))) {
            mIvImgUpload.setVisibility(View.VISIBLE);
        } else {
            mIvImgUpload.setVisibility(View.INVISIBLE);
        }
        mEtContent.setHint("请填写评论内容...");
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the publish button's colour from the current text after each edit.
                Utils.ChangeEditTextColor(mEtContent.getText().toString(), mTvPublish);
            }
        });
    }

    private void initView() {
        // mContext must be set first, because the dialog, the layout manager and the adapters use
        // it.
        mContext = this;
        customDialog = new CustomDialog(mContext, "正在上传...");
        tv_center.setText("评论");
        oss = MyApplication.oss;
        mRecyclerViewImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgList = new ArrayList<>();
        imgAdapter.setNewData(imgList);
        mRecyclerViewImg.setAdapter(imgAdapter);

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        mRecyclerViewTag.setLayoutManager(layoutManager);
        mRecyclerViewTag.setAdapter(tagAdapter);

        mCbPublicNiMing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means anonymous and sends see "1"; unchecked means public and sends "0".
                if (b) {
                    mCbPublicNiMing.setText("匿名");
                    see = "1";
                } else {
                    mCbPublicNiMing.setText("公开");
                    see = "0";
                }
            }
        });
    }

    private void setIndex(int index) {
        this.index = index;
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Single click handler for the back, publish, upload and add-photo views, dispatched by view
     * id.
     */
    public void onViewClicked(final View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.iv_add_photo:
                // size <= 2 allows another pick only while fewer than three URLs are held. With 2
                // images the popup opens; with 3 the limit toast shows.
                if (imgList != null && imgList.size() <= 2) {
                    // A new timestamped file is chosen before each pick, so each crop writes to
                    // its own path and therefore gets its own object key.
                    fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()
                            + "/" + System.currentTimeMillis() + ".jpg");
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    menuWindow = new SelectPhotoPopupWindow((Activity) mContext, itemsOnClick);
                    // The popup is anchored at the bottom of the upload button's window, even when
                    // it is opened from the add button.
                    menuWindow.showAtLocation((View) this.findViewById(R.id.iv_img_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Utils.showToast(mContext, "最多上传3张图片");
                }
                break;
            case R.id.iv_back:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.iv_img_upload:
                // Same three-image limit as the add-photo case, written as the inverse check.
                if (imgList == null || imgList.size() > 2) {
                    Utils.showToast(mContext, "最多上传3张图片");
                    return;
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()
                        + "/" + System.currentTimeMillis() + ".jpg");
                menuWindow = new SelectPhotoPopupWindow((Activity) mContext, itemsOnClick);
                menuWindow.showAtLocation((View) this.findViewById(R.id.iv_img_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_publish:
                String content = mEtContent.getText().toString();
                // Empty content stops here, so images alone cannot be published.
                if (TextUtils.isEmpty(content)) {
                    Utils.showToast(mContext, "请输入内容");
                    return;
                }
                // Joins up to three URLs with commas. For example, [a, b] gives "a,b", and an
                // empty list gives an empty string.
                String img = imgList.size() == 1 ? imgList.get(0) :
                        imgList.size() == 2 ? imgList.get(0).trim() + "," + imgList.get(1).trim() :
                                imgList.size() == 3 ? imgList.get(0) + "," + imgList.get(1).trim() + "," + imgList.get(2).trim() : "";
                pushTiWen(content, img);
                break;
            default:
                break;
        }
    }

    /**
     * Visibility flag sent as see. It starts as "1", the same value the checked (anonymous) state
     * writes.
     */
    private String see = "1";

    /**
     * 创建评论
     *
     * @param content
     * @param imgStr
     */
    private void pushTiWen(String content, String imgStr) {
        Utils.loge(content + "//" + imgList + "/" + getIntent().getStringExtra("id") + "/");
        // Shows a progress dialog that both callbacks close.
        showDialog(mContext, "");

        // Posts the comment form. sourceType, sceId and the source id come from the launching
        // intent, and userId comes from the stored user info.
        OkGo.post(AllUrl.DEBUG + "/ambitus/save_active_estimate")
                .params("content", content)
                .params("sourceType", getIntent().getStringExtra("sourceType"))
                .params("img", imgStr)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("see", see)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("sourceId", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                // The refresh event is posted before the body is parsed, so
                                // listeners are told to reload whatever code the server returns.
                                EventBus.getDefault().post(new OnlineCourseEvent("courseTrainCommentUpdate", ""));
                                JSONObject jsonObject = new JSONObject(s);
                                // Only code "2000" counts as success: the screen returns RESULT_OK
                                // and closes. Any other code only logs the message and leaves the
                                // screen open for another try.
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Utils.showToast(mContext, "评论发布成功");

                                    setResult(RESULT_OK);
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
                        // A network or HTTP failure closes the dialog and keeps the typed content
                        // so the user can retry.
                        super.onError(call, response, e);
                        closeDialog();
                        Utils.showToast(mContext, "评论发布失败，请稍后重试");
                    }
                });
    }

    /**
     * Crop output size in pixels, requested together with a 1:1 aspect ratio.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    private Uri imageUri;
    private Uri cropImageUri;
    private File fileCropUri;
    private SelectPhotoPopupWindow menuWindow;
    /**
     * Fixed camera output file. Each capture overwrites it, and the result is then cropped into
     * fileCropUri.
     */
    private File fileUri = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    //为弹出窗口popupwindow实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                //拍照后照片的处理
                case R.id.item_popupwindows_camera:
                    autoObtainCameraPermission();
                    break;
                //打开图库后图片的处理
                case R.id.item_popupwindows_Photo:
                    autoObtainStoragePermission();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 动态获取相机和存储权限
     */
    private void autoObtainCameraPermission() {
        // Both camera and read-storage permission must be granted; otherwise the two are requested
        // together under code 3.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//当拥有相机和读权限时候,调用自己封装好的照相功能
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);
                }
                // Code 161 routes the captured photo to the crop step in onActivityResult.
                PhotoUtils.takePicture(PushPingLunActivity.this, imageUri, 161);
            } else {
                Utils.showToast(this, "设备没有SD卡！");
            }

        } else {
            //动态权限申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // The rationale check is true only after an earlier refusal; the request below is
                // made either way.
                Utils.showToast(PushPingLunActivity.this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 3);//自定义的code
        }
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts as available; any other state, including read-only,
        // returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // Gallery access needs only read-storage; if it is missing, it is requested under code 4
        // and no picker opens.
        if (ContextCompat.checkSelfPermission(PushPingLunActivity.this, Manifest.permission.
                READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PushPingLunActivity.this, new String[]
                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {//说明已经获取到读权限了,调用自己封装好的图片选择方法
            // Code 160 routes the picked image to the crop step in onActivityResult.
            PhotoUtils.openPic(this, 160);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 160:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // Resolves the picked content Uri to a file path; a null path ends this
                        // step with a toast and no crop.
                        String path = PhotoUtils.getPath(this, data.getData());
                        if (path == null) {
                            Utils.showToast(this, "无法读取该图片");
                            break;
                        }
                        Uri newUri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The resolved path is wrapped again in a content Uri on Android N and
                            // later, so the crop app can read it.
                            newUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new
                                    File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    } else {
                        Utils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                // 如果是调用相机拍照时
                case 161:
                    // The camera photo at imageUri is cropped into the file chosen when the popup
                    // opened.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                    break;
                // 取得裁剪后的图片
                case 162:
                    // A null bitmap skips only showImages; the upload below still runs on the
                    // cropped file's path.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    // The dialog shows before the upload starts, and each OSS callback dismisses
                    // it.
                    customDialog.show();
                    ossUpload(cropImageUri.getPath());
                    Utils.loge(cropImageUri.getPath() + "//path");
                    break;
                default:
                    break;
            }
        }
    }

    //图片上传阿里云
    public void ossUpload(final String strPath) {
        // Uploads one file as JPEG. The object key is objectKey plus the last path segment, so
        // "/storage/x/123.jpg" gives objectKey + "123.jpg".
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType("image/jpeg");

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey +
                strPath.substring((strPath.lastIndexOf("/") + 1), strPath.length()), strPath);
        // 异步上传。
        MyApplication.oss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public URL repeats the same key after oss_url, so it points at the
                        // object just uploaded.
                        imgUrl = Constants.oss_url + Constants.objectKey +
                                strPath.substring((strPath.lastIndexOf("/") + 1));
                        // Appended on the OSS callback thread; the adapter refresh and the dialog
                        // dismissal are posted to the UI thread.
                        imgList.add(imgUrl.trim());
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
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // 请求异常。
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the STS token is initialised again. The image is not
                                // retried and nothing is added to imgList.
                                YeWuBaseUtil.getInstance().initOssStsToken();
                                customDialog.dismiss();
                                Utils.showToast(mContext, "上传失败请稍后重试");
                            }
                        });
                    }
                });
    }

    private void showImages(final Bitmap bitmap) {
    }
}
