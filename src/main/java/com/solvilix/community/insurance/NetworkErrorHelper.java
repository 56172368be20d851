/*
 * Turns known network error codes into toasts: one code maps to the server-failure message and
 * three others to the connection message. The boolean result tells callers whether a message was
 * already shown.
 */
package com.solvilix.community.insurance;

import android.widget.Toast;

import com.solvilix.community.AppContext;
import com.solvilix.community.R;
import com.solvilix.net.ApiException;

public class NetworkErrorHelper {


    // Returns true when the error code was reported to the user here.
    public static boolean handleRequestError(ApiException e) {
        boolean handled = true;
        if (e.getStatusCode() == 268369921) {
            showServerError();
        } else if (e.getStatusCode() == 983040) {
            showConnectError();
        } else if (e.getStatusCode() == 16711680) {
            showConnectError();
        } else if (e.getStatusCode() == 268369922) {
            showConnectError();
        } else {
            // Unknown codes show nothing and return false, leaving the caller to report the error.
            handled = false;
        }
        return handled;
    }

    private static void showConnectError() {
        showToast(AppContext.getContext().getString(R.string.common_text_msg_connect_exception));
    }

    private static void showServerError() {
        showToast(AppContext.getContext().getString(R.string.common_text_msg_server_failure));
    }

    /**
     * Uses the application context, so it can be called without an activity.
     */
    public static void showToast(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
