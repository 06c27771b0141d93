package com.raldara.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldara.customview.CustomDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The app's general helpers: SharedPreferences by file name, dates for the
 * screens, sizes, the loading dialog and small string helpers.
 */
public class MyTools {

    private static long lastClickTime;

    // ======================== SharedPreferences ========================

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putSharePre(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void putSharePre(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void putSharePre(Context context, String fileName, String key, int value) {
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    /**
     * "" when the key was never written.
     */
    public static String getSharePreStr(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, "");
    }

    public static boolean getSharePreBoolean(Context context, String fileName, String key) {
        return prefs(context, fileName).getBoolean(key, false);
    }

    public static int getSharePreInt(Context context, String fileName, String key) {
        return prefs(context, fileName).getInt(key, 0);
    }

    // ======================== app and device ========================

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int dip2px(Context context, float dpValue) {
        return Utils.dp2px(context, dpValue);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * A loading dialog showing msg; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return new CustomDialog(context, msg);
    }

    /**
     * True when called again within a second of the last accepted click.
     */
    public static boolean isFastDoubleClick(Context context) {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 打开软键盘
     */
    public static void inKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void outKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ======================== strings ========================

    public static boolean isEmail(String email) {
        if (email == null) {
            return false;
        }
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    public static String delHTMLTag(String htmlStr) {
        return Utils.delHTMLTag(htmlStr);
    }

    /**
     * Letters and digits, length characters long.
     */
    public static String getStringRandom(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * "k=v&k=v" over the map in its iteration order (a TreeMap gives sorted keys); empty values are
     * left out.
     */
    public static String getSign(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * The items joined by ",".
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * The value rounded half up to two decimals, e.g. 70 gives "70.00".
     */
    public static String toTwoNum(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    // ======================== dates ========================

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String getDateForStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * A milliseconds string as "yyyy-MM-dd"; any other text is returned as it is.
     */
    public static String getDateForStr(String time) {
        if (time == null) {
            return "";
        }
        try {
            return getDateForStr(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * True when start is on or before end (dates as "yyyy-M-d").
     */
    public static boolean compareToDate(String end, String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date endDate = format.parse(end);
            Date startDate = format.parse(start);
            return !startDate.after(endDate);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDateLine() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Today as "yyyy.MM.dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
    }

    /**
     * The time now as "HH:mm".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * The month now, 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The day of the month now.
     */
    public static int getCurrentToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar afterDays(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return calendar;
    }

    /**
     * The month of the day n days from today, e.g. "3月".
     */
    public static String afterMoth(int n) {
        return (afterDays(n).get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * The day of month of the day n days from today, e.g. "15".
     */
    public static String afterNDay(int n) {
        return String.valueOf(afterDays(n).get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The weekday of the day n days from today, e.g. "周一".
     */
    public static String afterLiBai(int n) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[afterDays(n).get(Calendar.DAY_OF_WEEK) - 1];
    }
}
