// Stand-in for the share SDK's set-up (com.mob): does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    /** The callback (unused here) is the SDK's operation callback; the app passes null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
