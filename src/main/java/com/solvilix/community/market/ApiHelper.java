package com.solvilix.community.market;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvilix.community.CommunityApi;

/**
 * The applet calls of the purchase record pages, sent through CommunityApi.
 */
public class ApiHelper {

    private ApiHelper() {
    }

    /**
     * The user's applets with their purchase records.
     */
    public static void getApplets(Context context, AsyncHttpResponseHandler handler) {
        CommunityApi.getInstance().getApplets(context, handler);
    }

    /**
     * Both answer the applet with its new state.
     */
    public static void disableApplet(Context context, long appletId, AsyncHttpResponseHandler handler) {
        CommunityApi.getInstance().disableApplet(context, appletId, handler);
    }

    public static void enableApplet(Context context, long appletId, AsyncHttpResponseHandler handler) {
        CommunityApi.getInstance().enableApplet(context, appletId, handler);
    }
}
