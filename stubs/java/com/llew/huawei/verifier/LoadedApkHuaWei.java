// Stand-in for a device hook on one maker's phones (com.llew.huawei.verifier); nothing to hook here.
package com.llew.huawei.verifier;

import android.app.Application;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Application application) {
    }
}
