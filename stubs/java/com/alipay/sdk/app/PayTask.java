/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a payment service that no
 * registry serves: only the calls that the app makes. It pays nothing: it answers every order as
 * cancelled by the user (resultStatus 6001), in the SDK's "resultStatus={..};memo={..};result={..}"
 * form that PayResult reads. Only a test's own call to setResultStatus makes it answer another
 * status, e.g. "9000" for paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the SDK does, so callers run it off the main thread.
     */
    public String pay(String orderInfo) {
        String status = resultStatus;
        String memo = "9000".equals(status) ? "支付成功" : "用户取消";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * For tests only: the status that pay answers from now on.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }
}
