package com.raldara.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.androidev.download.DownloadInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.OssSTSBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.dialog.alertDialog.AlertDialogShowNormal;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.youth.banner.loader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.regex.Pattern;

/**
 * The app's screen helpers: toasts, checks, dialogs, Glide options, web
 * views, map and phone intents, the request sign, the OSS client and the page statistics (which
 * only log here: the analytics service is not rebuilt).
 */
public class Utils {

    // ======================== checks and messages ========================

    /**
     * True for null, blank and the text "null".
     */
    public static boolean isNullAndEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showInstanceToast(context, message);
    }

    public static void loge(String msg) {
        YeWuBaseUtil.getInstance().Loge(msg);
    }

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * The text with tags, scripts, styles and entities for spaces removed.
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        text = text.replaceAll("(?s)<[^>]+>", "");
        text = text.replace("&nbsp;", " ");
        return text.trim();
    }

    /**
     * The page with every image sized to the screen width.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        for (Element element : doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * True when data.dataList is a non-empty array.
     */
    public static boolean dataListNotIsNullAndEmpty(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return false;
        }
        JSONArray dataList = data.optJSONArray("dataList");
        return dataList != null && dataList.length() > 0;
    }

    /**
     * allText with each part of colorText (comma separated) in the matching colour of colors
     * (comma separated, the last one reused when fewer).
     */
    public static SpannableStringBuilder setTextChangeColor(String colorText, String allText, String colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        String[] parts = colorText.split(",");
        String[] colorList = colors.split(",");
        int from = 0;
        for (int i = 0; i < parts.length; i++) {
            int start = allText.indexOf(parts[i], from);
            if (parts[i].length() == 0 || start < 0) {
                continue;
            }
            int color = Color.parseColor(colorList[Math.min(i, colorList.length - 1)]);
            builder.setSpan(new ForegroundColorSpan(color), start, start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + parts[i].length();
        }
        return builder;
    }

    /**
     * The button is enabled, and fully opaque, only while text is not empty.
     */
    public static void ChangeButtonColor(String text, TextView button) {
        boolean hasText = !isNullAndEmpty(text);
        button.setEnabled(hasText);
        button.setAlpha(hasText ? 1f : 0.5f);
    }

    /**
     * The publish text is enabled, in the theme colour, only while text is not empty.
     */
    public static void ChangeEditTextColor(String text, TextView publish) {
        boolean hasText = !isNullAndEmpty(text);
        publish.setEnabled(hasText);
        publish.setTextColor(hasText ? Color.parseColor("#A48EE7") : Color.parseColor("#999999"));
    }

    /**
     * A message dialog: cancel calls close(), ok calls confirm(). An empty cancel text shows ok alone.
     */
    public static void showNormalDialog(Context context, String message, String cancel, String ok, CurrencyDialogCallBack callBack) {
        new AlertDialogShowNormal(context, message, cancel, ok, callBack).builder();
    }

    /**
     * As above; isCanceled "1" makes the dialog impossible to dismiss without a button.
     */
    public static void showNormalDialog(Context context, String message, String cancel, String ok, String isCanceled, CurrencyDialogCallBack callBack) {
        new AlertDialogShowNormal(context, message, cancel, ok, isCanceled, callBack).builder();
    }

    /**
     * Dims (alpha below 1) or restores the activity window behind a popup.
     */
    public static void beijing(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    // ======================== sizes ========================

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The distance in pixels from the top of the screen to the view's bottom edge.
     */
    public static int getViewHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }

    /**
     * The distance in pixels from the left of the screen to the view's right edge.
     */
    public static int getViewWidth(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth();
    }

    // ======================== images ========================

    /**
     * Square corners, centre crop.
     */
    public static RequestOptions glideLoadApplyZhiJiao() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.mo_ren_icon)
                .error(R.mipmap.mo_ren_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Round, for avatars.
     */
    public static RequestOptions glideLoadApplyYuanJiao() {
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.icon_mo_ren_head_img)
                .error(R.mipmap.icon_mo_ren_head_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Banner pages loaded by Glide, centre crop.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.instance).load(path).into(imageView);
        }
    }

    /**
     * Banner pages loaded by Glide with the square-corner options.
     */
    public static class GlideImageLoaderZhiJiao extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(MyApplication.instance).load(path).apply(glideLoadApplyZhiJiao()).into(imageView);
        }
    }

    // ======================== web views ========================

    private static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Loads the url; the bridge's own client stays in place.
     */
    public static void loadUrlByWebView(WebView webView, String url) {
        setWebSettings(webView);
        webView.loadUrl(url);
    }

    /**
     * Loads the url and shows its progress on the bar, hidden once the page is loaded.
     */
    public static void loadUrlByWebView(WebView webView, String url, final ProgressBar progressBar) {
        setWebSettings(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Shows an HTML fragment, with images and tables no wider than the view.
     */
    public static void initWebView(WebView webView, String html) {
        setWebSettings(webView);
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img,table,video,iframe{max-width:100%!important;height:auto!important}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    // ======================== device ========================

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNum == null ? "" : phoneNum)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks for storage read and write when not granted yet.
     */
    public static void addReadWritePermission(Context context) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!(context instanceof Activity)) {
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 1);
                return;
            }
        }
    }

    private static void startMapApp(Context context, String uri, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "您尚未安装" + appName);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void baiduMapDaoHang(Context context, String lat, String lng, String address) {
        startMapApp(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + encode(address)
                + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap", "百度地图");
    }

    public static void gaodeMapDaoHang(Context context, String lat, String lng, String address) {
        startMapApp(context, "androidamap://route?sourceApplication=" + encode(context.getPackageName())
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + encode(address) + "&dev=0&t=0", "com.autonavi.minimap", "高德地图");
    }

    public static void googleMapDaoHang(Context context, String lat, String lng, String address) {
        startMapApp(context, "google.navigation:q=" + lat + "," + lng, "com.google.android.apps.maps", "谷歌地图");
    }

    // ======================== downloads ========================

    /**
     * The download of url among infos, or an empty one (state 0) when it was never downloaded.
     */
    public static DownloadInfo getDownloadState(String url, List<DownloadInfo> infos) {
        if (infos != null && url != null) {
            for (DownloadInfo info : infos) {
                if (url.equals(info.url)) {
                    return info;
                }
            }
        }
        return new DownloadInfo();
    }

    // ======================== payment and sign ========================

    /**
     * The WeChat pay parameters as the JSON that WXPay.doPay reads.
     */
    public static String weChatPayParmEncapsulation(String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("partnerid", partnerId);
            object.put("prepayid", prepayId);
            object.put("package", "Sign=WXPay");
            object.put("noncestr", nonceStr);
            object.put("timestamp", timeStamp);
            object.put("sign", paySign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * MD5 of "k1=v1&k2=v2&...&key=KEY" over the map in its sorted order, upper-cased. Empty values
     * and the keys "sign" and "key" are left out.
     */
    public static String createSign(String key, SortedMap<Object, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            String k = String.valueOf(entry.getKey());
            Object v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("key=").append(key);
        return MD5Utils.MD5(sb.toString()).toUpperCase(Locale.ROOT);
    }

    // ======================== storage ========================

    /**
     * The OSS client from the stored STS values. Its endpoint is the scheme, host and port of
     * AllUrl.DEBUG, so the system property that points the app at a server also takes the uploads.
     */
    public static OSS initOSS() {
        OssSTSBean bean = YeWuBaseUtil.getInstance().getOssSTSInfo();
        if (bean == null) {
            bean = new OssSTSBean();
        }
        OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(
                bean.accessKeyId == null ? "" : bean.accessKeyId,
                bean.accessKeySecret == null ? "" : bean.accessKeySecret,
                bean.securityToken == null ? "" : bean.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(1);
        // The SDK sends this as the Host header when the endpoint is an IP address (the stub server).
        conf.setIpWithHeader(ossEndpoint().replaceFirst("^[a-z]+://", ""));
        return new OSSClient(MyApplication.getInstance(), ossEndpoint(), provider, conf);
    }

    /** Aliyun's endpoint, or the host of AllUrl.DEBUG where the allurl.debug setting points the app. */
    public static String ossEndpoint() {
        if (System.getProperty("allurl.debug") == null) {
            return Constants.endpoint;
        }
        try {
            URL url = new URL(AllUrl.DEBUG);
            return url.getProtocol() + "://" + url.getHost() + (url.getPort() == -1 ? "" : ":" + url.getPort());
        } catch (Exception e) {
            return AllUrl.DEBUG;
        }
    }

    // ======================== statistics ========================

    public static void tongJi(Context context, String eventName) {
        loge("tongJi " + eventName);
    }

    public static void TongJiBegin(Context context, String pageName) {
        loge("TongJiBegin " + pageName);
    }

    public static void TongJiEnd(Context context, String pageName) {
        loge("TongJiEnd " + pageName);
    }

    public static void sceDataTongJi(String sceId, String userId, String type) {
        loge("sceDataTongJi " + sceId + " " + userId + " " + type);
    }

    public static void mtaAccountTongJi(String openId, int accountType) {
        loge("mtaAccountTongJi " + openId + " " + accountType);
    }
}
