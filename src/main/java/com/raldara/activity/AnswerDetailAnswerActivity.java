/*
 * Lets the user write a reply to an answer, attach up to three cropped photos, and post it. Photos
 * come from the camera or the gallery through a popup. Each is cropped to a 480 by 480 square and
 * uploaded to object storage, and its URL is appended to imgList, which imgAdapter shows and the
 * post sends. Request codes 160, 161 and 162 link the gallery, camera and crop steps in
 * onActivityResult. fileCropUri must be set before a picker opens, because the crop step writes to
 * it. The title, tag list and upload icon are hidden, so a post carries only the content, the
 * images and the see flag.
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
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.YouLinTiWenTagBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.customview.CustomDialog;
import com.raldara.globals.MyApplication;
import com.raldara.popwindow.SelectPhotoPopupWindow;
import com.raldara.utils.MyTools;
import com.raldara.utils.PhotoUtils;
import com.raldara.utils.Utils;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose showDialog and closeDialog bracket the post request.
 */
public class AnswerDetailAnswerActivity extends BaseActivity {

    /**
     * Crop output size in pixels, used with aspect 1:1, so each uploaded image is 480 by 480.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recycler_view_img)
    RecyclerView mRecyclerViewImg;
    @BindView(R.id.iv_img_upload)
    ImageView mIvImgUpload;
    @BindView(R.id.recycler_view_tag)
    NestedRecyclerView mRecyclerViewTag;
    @BindView(R.id.cb_public_ni_ming)
    CheckBox mCbPublicNiMing;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    /**
     * Holds the uploaded image URLs. It is the same list instance handed to imgAdapter, so changes
     * appear after notifyDataSetChanged, and it is also what the post sends.
     */
    private List<String> imgList;
    private String imgUrl;
    /**
     * Set to this activity in initView. The adapters built at field initialisation only read it
     * later, when binding rows, so it is set by then.
     */
    private Context mContext;
    private OSS oss;
    /**
     * 上传图片适配器
     */
    private BaseQuickAdapter<String, BaseViewHolder> imgAdapter = new
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_img) {
                @Override
                protected void convert(final BaseViewHolder helper, String s) {
                    final ImageView iv_img = helper.getView(R.id.iv_img);
                    ImageView iv_img_delete = helper.getView(R.id.iv_img_delete);
                    //加载上传的图片
                    Glide.with(mContext).load(s).apply(Utils.glideLoadApplyZhiJiao())
                            .into(iv_img);
                    iv_img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the entry at the holder's current adapter position, which
                            // accounts for deletions made since binding, then redraws the whole
                            // grid.
                            imgList.remove(helper.getAdapterPosition());
                            // The add-photo icon stays visible when the last image is removed.
                            if (imgList.size() == 0)
                                iv_add_photo.setVisibility(View.VISIBLE);
                            imgAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
    /**
     * Position of the selected tag. It starts at 0, so the first tag is highlighted until the user
     * picks another.
     */
    private int index = 0;
    private String tag = "";
    /**
     * 标签适配器
     */
    private BaseQuickAdapter<YouLinTiWenTagBean.DataEntity, BaseViewHolder> tagAdapter = new
            BaseQuickAdapter<YouLinTiWenTagBean.DataEntity, BaseViewHolder>(R.layout.item_ti_wen_tag_list) {
                @Override
                protected void convert(final BaseViewHolder helper, final YouLinTiWenTagBean.DataEntity dataEntity) {
                    TextView tv_tag = helper.getView(R.id.tv_tag);
                    tv_tag.setText(dataEntity.getName());
                    // Binding the selected row also writes its value into tag, so the first tag
                    // becomes the default choice without a click.
                    if (index == helper.getAdapterPosition()) {
                        tag = dataEntity.getValue();
                        tv_tag.setTextColor(getResources().getColor(R.color.app_color));
                        tv_tag.setBackgroundResource(R.drawable.shape_circle_red_tou_ming_20_button);
                    } else {
                        tv_tag.setTextColor(getResources().getColor(R.color.all_nice));
                        tv_tag.setBackgroundResource(R.drawable.shape_circle_gray_button);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setIndex redraws every row, so the old highlight clears and the new
                            // one appears.
                            setIndex(helper.getAdapterPosition());
                            tag = dataEntity.getValue();
                        }
                    });

                }
            };
    /**
     * Visibility flag sent with the post. It is "1" by default and while the checkbox is checked,
     * and "0" when it is unchecked.
     */
    private String see = "1";
    private SelectPhotoPopupWindow menuWindow;
    /**
     * Fixed camera output file, overwritten on each capture. The crop step reads from it and
     * writes into fileCropUri.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Recreated with a millisecond timestamp name before each picker opens, so each crop lands in
     * its own file and gets its own upload key.
     */
    private File fileCropUri ;
    private Uri imageUri;
    private Uri cropImageUri;
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_lin_ti_wen);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Hides the title, the tags and the upload icon, which leaves the add-photo icon as the
        // way to attach images.
        mRecyclerViewTag.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        mEtTitle.setVisibility(View.GONE);
        mIvImgUpload.setVisibility(View.INVISIBLE);
        mEtContent.setHint("请填写评论内容...");
        mEtContent.addTextChangedListener(new TextWatcher() {
            /**文本改变前调用*/
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Recolours the publish button on every edit, according to the current content
                // text.
                Utils.ChangeEditTextColor(mEtContent.getText().toString(),
                        mTvPublish);
            }
        });
    }

    private void initView() {
        mContext = this;
        customDialog = new CustomDialog(mContext,"正在上传...");
        tv_center.setText("评论");
        oss = MyApplication.oss;
        // Three columns fit the maximum of three images in a single row.
        mRecyclerViewImg.setLayoutManager((new GridLayoutManager(mContext, 3)));
        imgList = new ArrayList<>();
        imgAdapter.setNewData(imgList);
        mRecyclerViewImg.setAdapter(imgAdapter);
         mRecyclerViewTag.setLayoutManager(new FlowLayoutManager());
        FlowLayoutManager manager = new FlowLayoutManager();
        mRecyclerViewTag.setLayoutManager(manager);
        mRecyclerViewTag.setAdapter(tagAdapter);
        // The label and the see value follow the checkbox: checked shows the anonymous label and
        // sends "1".
        mCbPublicNiMing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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

    @OnClick({R.id.iv_back, R.id.iv_img_upload, R.id.tv_publish,R.id.iv_add_photo})
    public void onViewClicked(View view) {
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.iv_back:
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                this.finish();
                break;
            case R.id.iv_img_upload://上传图片
                // A size of at most 2 leaves room for one more image. With two uploaded, the
                // picker opens for the third; with three, the limit toast shows instead.
                if(imgList != null && imgList.size()<=2){
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()+"/" + System.currentTimeMillis()+ ".jpg");
                        //实例化SelectPicPopupWindow
                        menuWindow = new SelectPhotoPopupWindow((Activity) mContext, itemsOnClick);
                        //显示窗口
                        menuWindow.showAtLocation((View) this.findViewById(R.id
                                .iv_img_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }else{
                    Utils.showToast(mContext,"最多上传3张图片");
                }
                break;
            case R.id.tv_publish:
                String contentStr = mEtContent.getText().toString();
                // Empty content blocks the post, even when images are attached.
                if (!TextUtils.isEmpty(contentStr)) {
                    pushTiWen(contentStr);
                } else {
                    Utils.showToast(mContext, "请输入评论内容");
                }
                break;
            case R.id.iv_add_photo:
                if(imgList != null && imgList.size()<=2){
                    // A new crop target is made for each attempt, so the crop step in
                    // onActivityResult writes a new file.
                    fileCropUri = new File(Environment.getExternalStorageDirectory().getPath()+"/" + System.currentTimeMillis()+ ".jpg");
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    //实例化SelectPicPopupWindow
                    menuWindow = new SelectPhotoPopupWindow((Activity) mContext, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) this.findViewById(R.id
                            .iv_img_upload), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    Utils.showToast(mContext,"最多上传3张图片");
                }

                break;
        }
    }

    /**
     * Posts the reply form. On a response whose code is "2000" it returns RESULT_OK to the caller
     * and closes; otherwise it logs the server message and keeps the screen open.
     */
    private void pushTiWen(String contentStr) {
        Log.e("info",  contentStr+ "//" + imgList + "/" + getIntent().getStringExtra("id") + "/");
        showDialog(mContext, "");
        // questionId and replyAnswerId come from the launching intent, and replyUserId is the
        // signed-in user's id. userId is the intent's replyUserId extra, type is fixed at "2", and
        // img is imgList passed through MyTools.listToString.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/vicinage/save_answer_answer")
                .params("questionId", getIntent().getStringExtra("questionId"))
                .params("type", "2")
                .params("replyUserId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("replyAnswerId",  getIntent().getStringExtra("replyAnswerId"))
                .params("content", contentStr)
                .params("userId", getIntent().getStringExtra("replyUserId"))
                .params("see", see)
                .params("img", MyTools.listToString(imgList));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog closes before parsing, so a malformed body only prints a stack trace
                // and leaves the screen usable.
                closeDialog();
                if (s != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        if ("2000".equals(object.getString("code"))) {
                            Utils.showToast(mContext, "评论发布成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Log.e("info", object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network or HTTP error closes the dialog and shows a retry toast, and the typed
                // content and images stay in place.
                closeDialog();
                Utils.showToast(mContext, "评论发布失败请稍后重试");
            }
        });
    }

    /**请求拍照权限**/
    private void autoObtainCameraPermission() {
        // If either the camera or the read-storage permission is missing, both are requested
        // together under code 3 and no photo is taken in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // A true rationale means the user has refused before, so a toast notes the earlier
            // refusal before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Utils.showToast(this, "您已经拒绝过一次");
            }
            //调用requestPermissions实例化后的对象的该方法，
            // 唤起一个权限申请的弹出框，此方法为异步方法
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
           if (hasSdcard()){
               imageUri = Uri.fromFile(fileUri);
               //通过FileProvider创建一个content类型的Uri
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                   imageUri = FileProvider.getUriForFile(mContext, "com.raldara.FileProvider", fileUri);

               // The capture result arrives in onActivityResult under 161, where imageUri is the
               // crop source.
               PhotoUtils.takePicture(this, imageUri, 161);
               }else {
               Utils.showToast(this,"设备没有SD卡！");
           }
        }
    }
    //判断sdcard是否被挂载
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only or removed storage returns false.
        return state.equals(Environment.MEDIA_MOUNTED) ? true : false;
    }
    /**请求外置存储权限**/
    private void autoObtainStoragePermission() {
        // A missing permission is requested under code 4 instead of opening the gallery.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //调用requestPermissions实例化后的对象的该方法，
            // 唤起一个权限申请的弹出框，此方法为异步方法
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, 4);
        } else {
            // The chosen image arrives in onActivityResult under 160.
            PhotoUtils.openPic(this, 160);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or crops return other result codes and are ignored, which leaves
        // imgList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
               case 160:
                   if (hasSdcard()){
                       cropImageUri = Uri.fromFile(fileCropUri);
                       //从相册获取图片的转换
                       Uri gallerUri = data.getData();
                       // PhotoUtils.getPath turns the gallery's content Uri into a file path. On
                       // 7.0 and later that path is wrapped again through FileProvider so the crop
                       // app can read it.
                       Uri gallerUri2=Uri.parse(PhotoUtils.getPath(this,gallerUri));
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                           gallerUri = FileProvider.getUriForFile(this, "com.raldara.FileProvider", new File(gallerUri2.getPath()));
                       }else {
                           gallerUri = gallerUri2;
                       }
                       // Crops 1:1 to OUTPUT_X by OUTPUT_Y into fileCropUri, and the result comes
                       // back under 162.
                       PhotoUtils.cropImageUri(this, gallerUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);
                   }else
                       Utils.showToast(this,"设备没有SD卡！");
                   break;
                // 如果是直接从相机获取
                case 161:
                    // The camera wrote to fileUri, which imageUri points at, so the crop reads
                    // from there.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this,imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 162);

                    break;
                // 取得裁剪后的图片
                case 162:
                    Bitmap bm = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bm != null) {
                        showImages(bm);
                    }
                    // The dialog stays open until the upload callback dismisses it on success or
                    // on failure.
                    customDialog.show();
                    ossUpload( cropImageUri.getPath());
                    Log.e("info",cropImageUri.getPath()+"//path");
                    break;
                default:
                    break;
            }
        }
    }

    private void showImages(Bitmap bm) {
    }

    /**
     * 阿里云oss上传图片
     **/
    public void ossUpload(final String strPath){
        ObjectMetadata meta = new ObjectMetadata();
        // 设置要上传的文件类型，以jpg格式为例
        meta.setContentType("image/jpeg");
        // 创建上传请求，设置存储空间名，文件名，本地文件路径
        final PutObjectRequest put = new PutObjectRequest(Constants.bucketName, Constants.objectKey + strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length()), strPath);
        //异步的方式
        MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is oss_url, then objectKey, then the same file name, matching the key
                // just written.
                imgUrl = Constants.oss_url+Constants.objectKey+strPath.substring(strPath.lastIndexOf("/") + 1);
                imgList.add(imgUrl);
                // Views are updated through runOnUiThread because the upload callback may run off
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialog.dismiss();
                        Utils.showToast(mContext,"上传成功");
                        iv_add_photo.setVisibility(View.VISIBLE);
                        imgAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initOssStsToken is called on every failure, whatever its cause, before
                        // the retry toast.
                        YeWuBaseUtil.getInstance().initOssStsToken();
                        customDialog.dismiss();
                        Utils.showToast(mContext,"上传失败请稍后重试");
                    }
                });
            }


        });

    }
    /**
     * Shared by both picker entry points. It dismisses the popup first, then the camera item goes
     * through the camera permission path and the photo item through the storage path.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    autoObtainCameraPermission();// 拍照
                    break;
                case R.id.item_popupwindows_Photo:
                    autoObtainStoragePermission();// 相册选择图片
                    break;
                default:
                    break;
            }
        }

    };
}
