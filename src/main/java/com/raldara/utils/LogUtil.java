/*
 * Forwards debug and error messages to android.util.Log only while the private isDebug flag is
 * true, which nothing here changes.
 */
package com.raldara.utils;

import android.util.Log;

/**
 * 日志的统一管理
 */
public class LogUtil {

    private static boolean isDebug = true;

    public static void d(String TAG, String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
    public static void e(String TAG, String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }


}
