/*
 * Loads the user's invite code data. It stores the referral URL on the invite activity and shows
 * it, without a leading http scheme, in the link view that the long-click listener copies from.
 */
package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.InviteCode;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import org.apache.commons.lang.StringUtils;

class InviteCodeCallback extends ModelCallback<InviteCode> {

    final InviteFriendActivity activity;

    InviteCodeCallback(InviteFriendActivity activity, Class<InviteCode> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, InviteCode data) {
        // The full URL, prefix included, is kept here; only the displayed text is shortened.
        activity.referralUrl = data.referralUrl;
        String link = StringUtils.removeStart(activity.referralUrl, "http://");
        activity.linkView.setText(link);
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
