// Stand-in for the payment SDK's pay call (com.alipay.sdk.app): no payment can be made here.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers at once with resultStatus "6001" (not paid) and a memo saying so, unless a test
 * has set the next answer with setNextResult.
 */
public class PayTask {

    private static final NextResult NEXT = new NextResult();

    public PayTask(Activity activity) {
    }

    /** Test hook: the map the next payV2 call returns (once). */
    public static void setNextResult(Map<String, String> result) {
        NEXT.set(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return NEXT.take("Payment is not available here");
    }

    public String getVersion() {
        return "stand-in";
    }

    /** The answer a test set for the next call (handed out once), else "6001" with the memo. */
    static final class NextResult {

        private Map<String, String> next;

        synchronized void set(Map<String, String> result) {
            next = result;
        }

        synchronized Map<String, String> take(String memo) {
            Map<String, String> result = new HashMap<>();
            if (next != null) {
                result.putAll(next);
                next = null;
                return result;
            }
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", memo);
            return result;
        }
    }
}
