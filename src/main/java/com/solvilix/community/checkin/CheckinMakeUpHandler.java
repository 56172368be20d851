/*
 * Turns the server's reply to a make-up check-in into a Checkin marked checked and finished, then
 * hands it to the activity's result panel. The id, share links, share messages and share image
 * come from the JSON. The day count and task list are copied from the activity, so those fields
 * must be set before the request goes out. On an API error it hides loading and shows a toast when
 * handleError returns false.
 */
package com.solvilix.community.checkin;

import com.google.gson.JsonElement;
import com.solvilix.community.model.ChannelShareMsg;
import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.community.model.Checkin;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class CheckinMakeUpHandler extends JsonResponseHandler {

    final CheckinMakeUpActivity activity;

    CheckinMakeUpHandler(CheckinMakeUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, JsonElement jsonElement) {
        long id = jsonElement.getAsJsonObject().get("id").getAsLong();
        // share_urls and msgs are turned back into JSON text so that Model.fromJson can map them
        // into their model classes.
        String shareUrls = jsonElement.getAsJsonObject().get("share_urls").toString();
        String shareMsgs = jsonElement.getAsJsonObject().get("msgs").toString();
        String shareImage = jsonElement.getAsJsonObject().get("share_image").getAsString();

        Checkin checkin = new Checkin();
        checkin.id = id;
        checkin.checked = true;
        checkin.finished = true;
        checkin.shareUrls = Model.fromJson(shareUrls, ChannelShareUrl.class);
        checkin.msgs = Model.fromJson(shareMsgs, ChannelShareMsg.class);
        checkin.shareImage = shareImage;
        checkin.userNote = "";
        checkin.numCheckinDays = activity.numCheckinDays;
        checkin.tasks = activity.tasks;

        activity.showResultPanel(checkin);
    }

    @Override
    public void onApiError(ApiException error, JsonElement responseJson) {
        activity.hideLoading();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }

}
