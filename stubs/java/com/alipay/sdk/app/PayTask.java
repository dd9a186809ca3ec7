// Stands in for Alipay's PayTask (com.alipay.sdk, not served by a registry): a billing stand-in.
// It always answers unpaid (resultStatus 6001, user cancelled); only a test's own call to
// answerNextForTest may set another answer, for the next payment only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String next;

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus of the next payV2 call. */
    public static void answerNextForTest(String resultStatus) {
        next = resultStatus;
    }

    /**
     * orderInfo, isShowPayLoading and the constructor's Activity are all ignored here, while
     * Alipay's payV2 sends the order to Alipay and waits for the user to finish paying.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = next != null ? next : "6001";
        next = null;
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("result", "");
        m.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return m;
    }
}
