// Stands in for NoHttp's Logger: writes error messages to the Android log under the tag "NoHttp".
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void e(Object msg) {
        Log.e("NoHttp", String.valueOf(msg));
    }
}
