/*
 * Shows a paged list of upcoming birthdays for the scene id passed in the launching intent, with
 * an optional scrolling strip of wishes above it. onCreate binds the views, then initView fetches
 * the wish strip and initData fetches page 1. Pull-to-refresh resets pageNo to 1 and reloads;
 * load-more raises pageNo and appends, rolling it back on failure. The current user's own row,
 * while it still shows a fixed default head image, is tappable: a chooser leads through gallery or
 * camera, a square crop, an OSS upload and a server update that writes the new URL into the cached
 * user info and that row. The fields position, fileCropUri, imageUri and cropImageUri carry state
 * between these asynchronous steps.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.adapter.ShouXJDAViewAdapter;
import com.raldara.bean.ShouXListBean;
import com.raldara.bean.ShouXLunBoTextBean;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.okGoUtil.BaseModel;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.customview.ShouXJDAView;
import com.raldara.fragment.ShouXHomePageActivity;
import com.raldara.globals.MyApplication;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 近期寿星列表
 */

public class ShouXListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The view fields down to mTvRightText are assigned by ButterKnife.bind in onCreate, through
     * ShouXListActivity_ViewBinding, and stay null until then.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ShouXJDAView mJdaView;
    LinearLayout mLlLayoutJda;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvRightText;
    private Context mContext;
    CustomDialog customDialog;
    /**
     * Page number sent with every list request, starting at 1; onRefresh resets it to 1 and
     * onLoadMoreRequested raises it.
     */
    private int pageNo = 1;
    /**
     * Replaced by a fresh list whenever initData receives a non-empty page; commitPhotoData
     * indexes into it with position.
     */
    private List<ShouXListBean.DataEntity.DataListEntity> mList;
    private View noDataView;
    private OSS oss;
    /**
     * Adapter position of the row whose head image was tapped; read later by commitPhotoData once
     * the upload has been saved.
     */
    private int position;
    /**
     * Binds one birthday row: the head image (or an upload placeholder for the user's own default
     * image), name, month/day, star sign, a days-left sentence, and a tap on the image that opens
     * the wish page.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ShouXListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_shou_x_list) {

        @Override
        protected void convert(BaseViewHolder helper, ShouXListBean.DataEntity.DataListEntity item) {
            final TextView name = helper.getView(R.id.tv_name);
            final TextView date = helper.getView(R.id.tv_date);
            final TextView star = helper.getView(R.id.tv_xin_zuo);
            final TextView text = helper.getView(R.id.tv_text);
            final ImageView img = helper.getView(R.id.iv_img);
            final CircleImageView clvImg = helper.getView(R.id.clv_img);
            // Appending "" turns a null head URL into a string, so the check never gets a null
            // argument.
            if (Utils.isNullAndEmpty(item.getHeadUrl() + "")) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, clvImg);
            } else {
                // Only the current user's own row whose URL equals the fixed default image gets
                // the upload placeholder and a click handler. Every other row is disabled, because
                // recycled holders keep any listener set on an earlier bind.
                if (userId.equals(item.getId() + "") && "http://oss.example/wechat/static/head.jpg".equals(item.getHeadUrl() + "")) {
                    YeWuUtil.loadPic(R.mipmap.icon_mo_ren_upload_head_img, clvImg);
                    clvImg.setEnabled(true);
                    clvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not at bind time, so it
                            // matches the row's current place in the adapter.
                            position = helper.getAdapterPosition();
                            showImgDialog();
                        }
                    });
                } else {
                    clvImg.setEnabled(false);
                    YeWuUtil.loadPic(item.getHeadUrl(), clvImg);
                }
            }
            name.setText("" + item.getName());
            // The birthday value is read as epoch milliseconds and shown as month/day; a birthday
            // on 5 March shows "03/05".
            date.setText(new SimpleDateFormat("MM/dd").format(new Date(item.getBirthday())));
            star.setText(item.getStar());
            // birthdayCode is the number of days until the birthday. "0" shows the today text; 3
            // on the user's own row shows "3天后是你生日".
            if ("0".equals("" + item.getBirthdayCode())) {
                if (userId.equals(item.getId()))
                    text.setText("今天是你生日");
                else
                    text.setText("今天是TA生日");
            } else {
                if (userId.equals(item.getId()))
                    text.setText(item.getBirthdayCode() + "天后是你生日");
                else
                    text.setText(item.getBirthdayCode() + "天后是TA生日");
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.TongJiBegin(mContext, "点击寿星进入祝福页");
                    Utils.TongJiEnd(mContext, "点击寿星进入祝福页");
                    // Without a logged-in user the tap opens the login screen. Otherwise the wish
                    // page receives the row id, this activity's sceId extra and the row's
                    // birthday.
                    if (TextUtils.isEmpty(userId))
                        startActivity(new Intent(mContext, LoginActivity.class));
                    else
                        startActivity(new Intent(mContext, ShouXHomePageActivity.class).putExtra("id", item.getId()).putExtra("sceId", getIntent().getStringExtra("sceId")).putExtra("birthday", item.getBDay()));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the bound ids exist, and binding must
        // finish before initView touches any view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_x_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        // One dialog is reused for every upload; onActivityResult shows it and both OSS callbacks
        // dismiss it.
        customDialog = new CustomDialog(mContext, "正在上传...");
        oss = MyApplication.oss;
        mTvCenter.setText("近期寿星");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvRightText.setVisibility(View.VISIBLE);
        mTvRightText.setTextColor(getResources().getColor(R.color.all_three));
        mTvRightText.setText("人情账本");
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AdmissionActivity.class));
            }
        });
        // Asks for the camera permission up front with request code 1; the camera path checks
        // again before it takes a picture.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent, so it can be handed to the adapter as its empty view when
        // page 1 comes back empty.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter calls onLoadMoreRequested when the recycler view scrolls to the end of the
        // loaded rows.
        mBaseQuickAdapter.setOnLoadMoreListener(ShouXListActivity.this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The wish strip request runs independently of the list request made by initData.
        getData();
    }

    /**
     * Fetches the wishes for the scene. A successful response with at least one wish shows the
     * strip and starts it scrolling; an unsuccessful or empty one hides it. No error handler is
     * set, so after a network failure the strip keeps its layout visibility.
     */
    private void getData() {
        OkGo.<String>post(AllUrl.DEBUG + "/b_user_wish/selectWishList")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShouXLunBoTextBean bean = new Gson().fromJson(s, ShouXLunBoTextBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mLlLayoutJda.setVisibility(View.VISIBLE);
                                ShouXJDAViewAdapter adapter = new ShouXJDAViewAdapter(bean.getData());
                                adapter.setContext(ShouXListActivity.this);
                                mJdaView.setAdapter(adapter);
                                // start runs 1000 ms after the adapter is set on the view.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mJdaView.start();
                                    }
                                }, 1 * 1000);
                            } else
                                mLlLayoutJda.setVisibility(View.GONE);
                        } else {
                            mLlLayoutJda.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes initData replace the list instead of continuing from a later page.
        pageNo = 1;
        initData();
    }

    /**
     * Loads page pageNo and replaces the adapter content. An empty page clears the rows and shows
     * noDataView. An unsuccessful response leaves the current rows in place. The refresh spinner
     * is stopped in both the success and error callbacks.
     */
    private void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/birthday_list_page")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShouXListBean bean = new Gson().fromJson(s, ShouXListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData().getDataList());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }

                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Crop output is 480 x 480 pixels; the three request codes tell gallery, camera and crop
     * results apart in onActivityResult.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Order matters: index 0 (gallery) and index 1 (camera) match the cases in showImgDialog.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /* 头像名称 */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Crop destination. Each dialog choice gives it a new file named after
     * System.currentTimeMillis(), so each upload gets a different object key.
     */
    private File fileCropUri;
    /**
     * Where the camera writes the photo; kept so the CODE_CAMERA_REQUEST result can pass it to the
     * crop.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private String headUrl;

    /**
     * Both choices set fileCropUri first, because the later crop and upload steps read it from the
     * field.
     */
    private void showImgDialog() {
        new AlertDialog.Builder(this, R.style.DialogStyle_1)
                .setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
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
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Takes the picture only when both camera and read-storage permissions are granted and storage
     * is mounted. Otherwise it requests both permissions with code 3.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(ShouXListActivity.this, "com.raldara.FileProvider", fileUri);
                }
                //通过传递uri参数来保存拍照后的原图
                PhotoUtils.takePicture(ShouXListActivity.this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                Utils.showToast(ShouXListActivity.this, "设备没有SD卡！");
            }
        } else {
            // The rationale check is true after an earlier denial, which only adds a toast; the
            // request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .CAMERA)) {
                Utils.showToast(ShouXListActivity.this, "您已经拒绝过一次");

            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);

        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED, so read-only or missing storage counts as absent.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 自动获取存储权限
     */
    private void autoObtainStoragePermission() {
        // Without read access it requests the permission with code 4; otherwise it opens the
        // gallery at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            PhotoUtils.openPic(ShouXListActivity.this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * Drives the photo chain: a gallery or camera result starts a crop, and the crop result starts
     * the upload. Results other than RESULT_OK are ignored, so a cancelled step ends the chain
     * without showing the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery's content URI is resolved to a file path and parsed back
                        // into a URI. From API 24 it is rewrapped through FileProvider for the
                        // crop app.
                        String path = PhotoUtils.getPath(this, data.getData());
                        Uri newUri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                            newUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(newUri.getPath()));
                        }
                        // Crops at a 1:1 aspect ratio to 480 x 480, writing to cropImageUri.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        Utils.showToast(ShouXListActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;

                case CODE_RESULT_REQUEST:
                    // The dialog and upload start even when no bitmap could be decoded; the upload
                    // reads the cropped file by path.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    customDialog.show();
                    ossUpload(cropImageUri.getPath());
                    Utils.loge(cropImageUri.getPath() + "//path");
                    break;
            }
        }
    }

    private void showImages(Bitmap bitmap) {
    }

    /**
     * The object key is Constants.objectKey plus the file name after the last slash. For
     * "/storage/emulated/0/123.jpg" the key is objectKey + "123.jpg". Both callbacks post their UI
     * work with runOnUiThread.
     */
    public void ossUpload(final String strPath) {
        ObjectMetadata metadate = new ObjectMetadata();
        metadate.setContentType("image/jpeg");
        // 构造上传请求对象
        PutObjectRequest request = new PutObjectRequest(Constants.bucketName, Constants.objectKey + strPath.substring((strPath.lastIndexOf("/") + 1), strPath.length()), strPath);
        MyApplication.oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Builds the public URL from oss_url and the same key used in the request, so the
                // two must stay in step.
                headUrl = Constants.oss_url + Constants.objectKey + strPath.substring((strPath.lastIndexOf("/") + 1));
                Utils.loge(headUrl + "//url");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // commitPhotoData toasts and redraws the row once the server has saved
                        // headUrl: UI-thread work
                        commitPhotoData(headUrl);
                        customDialog.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reinitialises the OSS STS token before telling the user to retry.
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
            }
        });

    }

    /**
     * Posts headUrl to /api_user/update; the cached user info and the tapped row take it only
     * once the server has saved it.
     */
    private void commitPhotoData(final String headUrl) {
        // This local userId hides the field of the same name and comes from the cached user info.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update").
                tag(this).
                params("id", userId).
                params("headUrl", headUrl).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An unsuccessful body only shows a toast, leaving the cached user info
                        // and the row unchanged.
                        if (!new Gson().fromJson(s, BaseModel.class).isSuccess()) {
                            Utils.showToast(mContext, "上传失败请稍后重试");
                            return;
                        }
                        UserInfoBean bean = YeWuBaseUtil.getInstance().getUserInfo();
                        bean.headUrl = headUrl;
                        YeWuBaseUtil.getInstance().setUserInfo(bean);
                        Utils.showToast(mContext, "头像修改成功");
                        // Updates the row captured at tap time. Rebinding it no longer matches the
                        // default URL, so the head image becomes disabled.
                        mList.get(position).setHeadUrl(headUrl);
                        mBaseQuickAdapter.notifyItemChanged(position);
                        Utils.showToast(mContext, "上传成功");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Utils.showToast(mContext, "上传失败请稍后重试");
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; getMoreData lowers it again if that page fails.
        pageNo++;
        getMoreData();
    }

    /**
     * Appends page pageNo. An empty page ends load-more. A failed or unsuccessful response lowers
     * pageNo and marks the load as failed, so a retry asks for the same page: if page 2 fails,
     * pageNo goes back to 1 and the next load-more asks for 2 again.
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/birthday_list_page")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShouXListBean bean = new Gson().fromJson(s, ShouXListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                mBaseQuickAdapter.addData(bean.getData().getDataList());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
