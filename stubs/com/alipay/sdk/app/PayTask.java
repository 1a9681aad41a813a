// Stand-in for the Alipay SDK (com.alipay.sdk.app): answers every payment "user cancelled" unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order through the Alipay client. No client is reachable here, so payV2 answers the
 * user-cancel result (resultStatus 6001). Only a test's own call to {@link #setTestAnswer} changes
 * the answer, for the next payments in this process.
 */
public class PayTask {

    private static Map<String, String> testAnswer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the answer the next payments give, or null for the user-cancel answer.
     */
    public static synchronized void setTestAnswer(Map<String, String> answer) {
        testAnswer = answer == null ? null : new HashMap<>(answer);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (testAnswer != null) {
                return new HashMap<>(testAnswer);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
