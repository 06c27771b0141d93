/*
 * Runs a form for publishing an activity: the user keeps one to three photo rows, picks a picture
 * for a row by camera or gallery, and opens other screens for address, details and options.
 * Tapping a row's image makes it the target in ivActivePhoto and opens a picker menu; the camera
 * result is decoded from cameraFile, while a gallery pick goes through a crop screen whose
 * returned bitmap is drawn and also written to external storage. A popup with a grid dims the
 * window through beijing and restores it when dismissed.
 */
package com.raldara.activity.add_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.MoreAddressActivity;
import com.raldara.adp.FWindowForm1Adapter;
import com.raldara.contants.Constants;
import com.raldara.utils.ImageUtils;
import com.raldara.weight.SelectPicPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布活动
 */
public class Launch_event_Activity extends BaseActivity implements OnClickListener {

    /**
     * Request code for In_the_application_Activity; onActivityResult has no branch for it, so only
     * the shared exit-code check applies to that result.
     */
    private static final int REQUEST_REGION_PICK = 1;
    /**
     * Public so other screens can return it: any child result with this code makes this screen
     * report RESULT_OK and finish.
     */
    public static final int RESULT_CODE_EXIT_GROUP = 17;
    /**
     * Camera and gallery request codes; the crop step uses its own code, CODE_RESULT_REQUEST
     * (162).
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    private TextView tvAddress;


    private TextView f_launch_editText;
    private static Boolean key = true;
    PopupWindow pw;
    private LinearLayout launch_event_Activity_llt2;
    private View ic_audio;
    private LinearLayout launch_event_Activity_llt;
    private TextView header_center;
    private LinearLayout header_left;
    private ImageView f_no_img;
    private ImageView f_yes_img;
    private SelectPicPopupWindow menuWindow;
    private LinearLayout llActivePhoto;
    private View rlActivePhoto;
    private ImageView ivActivePhoto;
    private LinearLayout llAddress;
    /**
     * Set by selectPicFromCamera before the camera starts and read back in onActivityResult, since
     * the camera writes the full image to this file rather than into the result intent.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_event_);
        header_center = (TextView) this.findViewById(R.id.header_center);
        header_left = (LinearLayout) this.findViewById(R.id.header_left);
        llAddress = findViewById(R.id.ll_address);
        tvAddress = findViewById(R.id.tv_address);
        // Started with startActivity, not for a result, so nothing from the address screen reaches
        // onActivityResult.
        llAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Launch_event_Activity.this,MoreAddressActivity.class));
            }
        });
        // One photo row is added before initLayout so the list starts with exactly one row and its
        // buttons get wired.
        llActivePhoto = findViewById(R.id.ll_active_photo);
        rlActivePhoto = LayoutInflater.from(this).inflate(R.layout.item_active_photo, null);
        llActivePhoto.addView(rlActivePhoto);
        initLayout();
        ic_audio = findViewById(R.id.f_Launch_event_4);
        header_center.setText("发布活动");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        f_launch_editText = (TextView) this.findViewById(R.id.f_launch_editText);
        f_launch_editText.setOnClickListener(this);
        launch_event_Activity_llt = (LinearLayout) this.findViewById(R.id.launch_event_Activity_llt);
        launch_event_Activity_llt.setOnClickListener(this);
        launch_event_Activity_llt2 = (LinearLayout) this.findViewById(R.id.launch_event_Activity_llt2);
        launch_event_Activity_llt2.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, and the concatenation then logs
        // the text "null".
        Log.e("info",getIntent().getStringExtra("address")+"//////");
    }

    /**
     * Passed to every SelectPicPopupWindow; the menu is dismissed first so it is gone before the
     * camera or gallery screen opens.
     */
    private OnClickListener itemsOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    selectPicFromCamera();
                    break;
                case R.id.btn_pick_photo:
                    selectPicFromLocal();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Rewires every row's delete, image and add buttons. It runs again after each add or remove
     * because each delete listener captures its row's position by value; e.g. with rows 0, 1, 2,
     * deleting row 0 shifts the old row 1 to position 0, and the rerun binds its delete to index
     * 0.
     */
    private void initLayout() {

        for (int i = 0; i < llActivePhoto.getChildCount(); i++) {
            final int index = i;
            View view = llActivePhoto.getChildAt(i);
            view.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps at least one row: with a single row, delete only shows a toast.
                    if (llActivePhoto.getChildCount() > 1) {
                        llActivePhoto.removeViewAt(index);
                        initLayout();
                    } else {
                        Toast.makeText(Launch_event_Activity.this, "至少一张活动图片", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // After the loop this field holds the image view of the last row, and a tap points it
            // at the tapped row. The camera, gallery and crop results are all drawn into it.
            ivActivePhoto = view.findViewById(R.id.iv_active_photo);
            ivActivePhoto.findViewById(R.id.iv_active_photo).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view becomes the target, so the later camera or crop result fills
                    // the row the user chose.
                    ivActivePhoto = (ImageView) v;
                    menuWindow = new SelectPicPopupWindow(Launch_event_Activity.this, itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.ll_top_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });

            view.findViewById(R.id.iv_add).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Caps the list at three rows; the add button of any row appends a new row at
                    // the end.
                    if (llActivePhoto.getChildCount() < 3) {
                        rlActivePhoto = LayoutInflater.from(Launch_event_Activity.this).inflate(R.layout.item_active_photo, null);
                        llActivePhoto.addView(rlActivePhoto);
                        initLayout();
                    } else {
                        Toast.makeText(Launch_event_Activity.this, "最多三张活动图片", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Returns before the exit-code check, so such a result can never finish this screen.
        if (requestCode == 200 && data == null) {
            return;
        }


        // Checked before RESULT_OK so the exit code from any child screen wins regardless of
        // request code.
        if (resultCode == RESULT_CODE_EXIT_GROUP) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        if (resultCode == RESULT_OK) {

            // The result intent is not read here; the image is taken from cameraFile, which was
            // passed as EXTRA_OUTPUT.
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists())
                    sendPicture(cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                // The picked image is not shown directly but sent to the crop screen; its result
                // returns under CODE_RESULT_REQUEST and is drawn by setImageView.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        cropRawPhoto(selectedImage);
                    }
                }
            }
            // A separate if rather than else-if, but it can only match the crop request code.
            if (requestCode == CODE_RESULT_REQUEST && data != null) {
                setImageView(data);
            }

        }
    }

    /**
     * Shared handler for the header, the form rows and the close views inside the popup built by
     * pu1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launch_event_Activity_llt2:
                pu1(ic_audio);
                break;

            case R.id.launch_event_Activity_llt:
                startActivity(new Intent(this,
                        Other_optionsActivity.class));
                break;
            case R.id.f_launch_editText:
                startActivity(new Intent(this,
                        details_Activity.class));
                break;

            case R.id.header_left:
                finish();
                break;
            case R.id.f_no_img:
                finish();
                break;
            // Both popup close views end the same way: dismissing, clearing pw so the next pu1
            // builds a fresh popup, and undimming the window.
            case R.id.f_TextView1:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
            case R.id.f_yes_img:
                startActivityForResult(new Intent(this, In_the_application_Activity.class), REQUEST_REGION_PICK);

                break;
            case R.id.f_zhongchou_btn:
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                    pw = null;
                    beijing(1f);
                }
                break;
        }
    }


    /**
     * Builds a new focusable popup each call, centered on the given view, and dims the window to
     * half opacity. The dismiss listener restores full opacity, so closing by back key or an
     * outside tap also undims the window.
     */
    public void pu1(View v)  {
        View view = LayoutInflater.from(this).inflate(R.layout.f_window_form,
                null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing(1f);

            }
        });
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        beijing(0.5f);
        GridView gridView = view.findViewById(R.id.lv_huod);
        gridView.setAdapter(new FWindowForm1Adapter(this));
        ImageView chache = view.findViewById(R.id.f_zhongchou_btn);
        chache.setOnClickListener(this);
        TextView cl = view.findViewById(R.id.f_TextView1);
        cl.setOnClickListener(this);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (key && !hasFocus) {
        }

        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Sets the whole window's alpha: 1f is opaque, 0.5f is half transparent.
     */
    public void beijing(float c) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = c;
        getWindow().setAttributes(lp);
    }

    /**
     * Decodes the file through ImageUtils and shows it in the row currently held by ivActivePhoto.
     */
    private void sendPicture(String filePath) {

        Bitmap bitmap = ImageUtils.imageToBitmap(filePath);

        ivActivePhoto.setImageBitmap(bitmap);
    }

    /**
     * 从相机获取
     */
    public void selectPicFromCamera() {

        // A millisecond timestamp gives each capture its own name; mkdirs creates the folder
        // before the camera tries to write there.
        cameraFile = new File(Constants.DEFAULT_SAVE_PICTURE_PATH,
                "pic_" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActionCapture(this, cameraFile, REQUEST_CODE_CAMERA);
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 发送图片方法 通过uri
     */
    @SuppressWarnings("deprecation")
    private void sendPicByUri(Uri selectedImage) {
        Cursor cursor = getContentResolver().query(selectedImage, null, null,
                null, null);
        String cantFindPictures = getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, cantFindPictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendPicture(file.getAbsolutePath());
        }

    }


    /**
     * Asks the system crop action for a 9:5 aspect and return-data true, so the cropped bitmap
     * comes back in the "data" extra read by setImageView.
     */
    public void cropRawPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 5);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    private static final int CODE_RESULT_REQUEST = 162;

    /**
     * 调用系统相机
     */
    public static void startActionCapture(Activity activity, File file, int requestcode) {
        if (activity == null) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        activity.startActivityForResult(captureIntent, requestcode);
    }

    /**
     * From Android N on, a content Uri is built through FileProvider with the app's authority;
     * earlier versions use a plain file Uri. Null arguments throw.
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
     * Reads the bitmap from the "data" extra, shows it, then saves it as PNG under a fixed folder
     * and name, replacing the previous file each time. PNG is lossless, so the quality value 90
     * has no effect.
     */
    private void setImageView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            if (bitmap == null) {
                return;
            }
            ivActivePhoto.setImageBitmap(bitmap);

            File folder1 = new File(Environment.getExternalStorageDirectory()
                    + "/PicSelectDemo");
            folder1.mkdir();
            File file = new File(
                    Environment.getExternalStorageDirectory()
                            + "/PicSelectDemo", ".jpg");
            try {
                // 提早将图片缓存进SD卡中
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                // Flush and close sit in their own try so a failure there is logged apart from a
                // failure to open the file.
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
