/*
 * Reports whether the device currently has a usable active network, which OkGoHelper checks before
 * sending a request.
 */
package com.raldara.okGoUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Return whether network is available or not
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) return false;
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        // No active network yields false, and so does an active one that reports itself
        // unavailable.
        return netInfo != null && netInfo.isAvailable();
    }

}
