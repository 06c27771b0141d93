/*
 * Lets the user pick one gallery image, uploads it to OSS and saves its public URL as the user's
 * head image. initView opens the picker with request code 188 as soon as the screen is created.
 * onActivityResult resolves the file path and passes it to ossUpload, whose success callback
 * switches to the UI thread and calls commitPhotoData with the built URL. Only after the server
 * accepts the update is the cached user info changed and message 0 sent to mHandler, which posts
 * an EventBus event and closes the screen. Cancelling the picker also closes it.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.event.MainEventBean;
import com.raldara.globals.MyApplication;
import com.raldara.okGoUtil.BaseModel;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UploadHeadImgActivity extends BaseActivity {

    /**
     * Package-private so the generated ButterKnife binding can assign it.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    private Context mContext;
    private OSS oss;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread;
     * message 0 is the success signal from commitPhotoData.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The MainEventBean goes out to EventBus subscribers before the screen finishes
                // and the success toast is shown.
                EventBus.getDefault().post(new MainEventBean("刷新头像"));
                finish();
                Utils.showToast(mContext, "头像修改成功");
            }
        }
    };
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_head_img);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Must be set first, because the dialog and the picker below both use it and the picker
        // casts it to Activity.
        mContext = this;
        mTvCenter.setText("上传图片");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customDialog = new CustomDialog(mContext, "正在上传...");
        oss = MyApplication.oss;
        // Opens the picker at once with a single-image limit and no camera, crop or compression;
        // its result comes back to onActivityResult under request code 188.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(200, 200)
                .isGif(false)
                .openClickSound(true)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with RESULT_OK but a request code other than 188 is ignored, while any
        // cancel ends the screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // With single selection the loop normally runs once, but each returned item would
                // be uploaded in turn.
                for (LocalMedia localMedia : localMedias) {
                    String strPath = "";
                    // The path comes from the processing flags: crop only uses the cut path, any
                    // compression uses the compressed path, and an untouched image uses the
                    // original path.
                    if (localMedia.isCut() && !localMedia.isCompressed()) {
                        // 裁剪过
                        strPath = localMedia.getCutPath();
                    } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        strPath = localMedia.getCompressPath();
                    } else {
                        // 原图
                        strPath = localMedia.getPath();
                    }
                    ossUpload(strPath);
                }
            }
        }else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Set in the upload success callback and passed on to commitPhotoData.
     */
    private String headUrl;
    public void ossUpload(final String strPath) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/*");
        // The object key is objectKey plus the file name after the last "/". Example:
        // "/sdcard/DCIM/a.jpg" becomes objectKey + "a.jpg", so two images with the same file name
        // map to the same key.
        PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey + strPath.substring(
                strPath.lastIndexOf("/") + 1, strPath.length()), strPath);
        // asyncPutObject returns at once; both callbacks hop to the UI thread with runOnUiThread
        // before touching the dialog or showing toasts.
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL repeats the same key after oss_url, so it points at the object
                // just uploaded.
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1);
                Utils.loge(headUrl+"//url");
                UploadHeadImgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        commitPhotoData(headUrl);
                    }
                });
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                UploadHeadImgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 请求异常
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        // 服务端异常时 clientExcepion 为 null
                        Utils.showToast(mContext,"上传失败请稍后重试"+(clientExcepion != null ? clientExcepion.getMessage() : ""));
                    }
                });
            }
        });
    }

    private void commitPhotoData(String headUrl){
        // The cached user info takes the new headUrl only after the server request succeeds.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG+"/api_user/update")
                .tag(this)
                .params("id", userId)
                .params("headUrl",headUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // If BaseModel reports no success, the failure toast is shown and the
                        // cached user info stays as it was.
                        if (!new Gson().fromJson(s, BaseModel.class).isSuccess()) {
                            Utils.showToast(mContext, "上传失败请稍后重试");
                            return;
                        }
                        UserInfoBean userInfoBean = YeWuBaseUtil.getInstance().getUserInfo();
                        userInfoBean.headUrl = headUrl;
                        YeWuBaseUtil.getInstance().setUserInfo(userInfoBean);
                        // Finishing is left to mHandler, which posts the event, closes the screen
                        // and shows the success toast.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error only shows a toast; the screen stays open.
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
    }
}
