// Stand-in for the payment SDK's sign-in call (com.alipay.sdk.app): not available here.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * authV2 answers at once with resultStatus "6001" (cancelled) and a memo saying sign-in is not
 * available, unless a test has set the next answer with setNextResult.
 */
public class AuthTask {

    private static final PayTask.NextResult NEXT = new PayTask.NextResult();

    public AuthTask(Activity activity) {
    }

    /** Test hook: the map the next authV2 call returns (once). */
    public static void setNextResult(Map<String, String> result) {
        NEXT.set(result);
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return NEXT.take("Sign-in is not available here");
    }
}
