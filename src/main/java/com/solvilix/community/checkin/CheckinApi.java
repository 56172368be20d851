package com.solvilix.community.checkin;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvilix.community.CommunityApi;

/**
 * The check-in calls of the check-in screens, sent through CommunityApi.
 */
public class CheckinApi {

    private CheckinApi() {
    }

    /**
     * Checks the signed-in user in for today, with an optional diary note.
     */
    public static void checkin(Context context, String note, AsyncHttpResponseHandler handler) {
        CommunityApi.getInstance().checkin(context, note, handler);
    }
}
