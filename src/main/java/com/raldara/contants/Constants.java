/*
 * Holds app-wide constants: request codes matched in result and permission callbacks,
 * file-provider and file names for shared photos, storage bucket and key prefixes, image and HTML
 * fragments, and fixed links. Most are compile-time finals, but SHARE_LOGO_IMG, oss_url,
 * bucketName and the objectKey fields are mutable statics, so any code may reassign them for the
 * whole process.
 */
package com.raldara.contants;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 选择图片返回CODE
     */
    public static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * 拍照返回CODE
     */
    public static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 裁剪返回CODE
     */
    public static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * 获取媒体文件返回CODE
     */
    public static final int REQUEST_CODE_GET_PIC_URI = 0x57;
    /**
     * 文件读取权限
     */
    public static final int READ_AND_WRITE_PERMISSION = 0x3e8;
    /**
     * 用于FileProvider查找文件
     */
    public static final String PHOTO_SHARE_STRING = "WanXinShePhotoShare";
    /**
     * 用于保存文件的后缀,和上面结合形成文件名
     */
    public static final String PHOTO_SHARE_STRING_JPG = PHOTO_SHARE_STRING + ".jpg";

    /**
     * The two permission request codes differ so a permission-result callback can tell which
     * request it is answering.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    public static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    public static final int MESSAGE_DECODE_FROM_BITMAP = 0x58;
    public static final String PHOTO_FILE_PROVIDER = "com.raldara.FileProvider";

    //默认保存图片路径
    public static final String DEFAULT_SAVE_PICTURE_PATH = Environment.getExternalStorageDirectory() + File.separator + "HDL" + File.separator + "pic" + File.separator;

    public static String SHARE_LOGO_IMG = "http://oss.example/ffxl/android/logo.png";

    //裁剪图片
    public static final String CROP_PHOTO_STYLE = "?x-oss-process=image/auto-orient,1/resize,m_fill,w_100,h_100/quality,q_90";

    /**
     * FU_WEN_BEN_ONE and FU_WEN_BEN_TWO wrap an HTML fragment: content goes between them, and the
     * style caps images, tables, videos and iframes at full width so rich text fits the screen.
     */
    public static final String FU_WEN_BEN_ONE = "<html><head><title></title><style>table,section{max-width: 100%!important;} img{max-width:100%!important;height:auto!important}video{max-width:100%!important;display:block;margin:0 auto;} iframe{max-width: 100%!important;height:auto;}</style></head><body>";
    public static final String FU_WEN_BEN_TWO = "</body></html>";
    public static final String customer_service_hotline = "400-000-0000";


    // 此处是oss的信息
    public static final String endpoint = "oss-cn-shanghai.aliyuncs.com";

    public static String oss_url = "/";
    public static String bucketName = "ffxl"; // bucket名称
    public static String objectKey = "ffxl/android/img/"; // 上传到oss上的名称
    public static String objectKey_mp4 = "ffxl/android/mp4/"; // 上传到oss上的名称
    public static String objectKey_mp3 = "ffxl/android/mp3/"; // 上传到oss上的名称

    public static final String mo_ren_netWork_head_img = "http://oss.example/ffyy/wechat/static/head.jpg";

    /**
     * The query suffix is the current time, read once when the class initializes, so it stays the
     * same for the life of the process.
     */
    public static final String yinsixieyi = "https://app.example/protect.html?"+System.currentTimeMillis();
}
