package com.raldara.utils;

import android.content.Context;

/**
 * The app's network check; the check itself is okGoUtil.NetworkUtils.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.raldara.okGoUtil.NetworkUtils.isNetworkAvailable(context);
    }
}
