package com.solvilix.community.sync;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

/**
 * Takes the uploaded image's url from the answer's data, either {"url": "..."} or the bare
 * string, and hands it to the task as its title. Errors leave the task unsuccessful.
 */
class UrlCallback extends JsonResponseHandler {

    final ShareImageTask task;

    UrlCallback(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        String url = null;
        if (data.isJsonObject() && data.getAsJsonObject().has("url")) {
            url = data.getAsJsonObject().get("url").getAsString();
        } else if (data.isJsonPrimitive()) {
            url = data.getAsString();
        }
        if (url != null) {
            task.title = url;
            task.success = true;
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement response) {
        task.success = false;
    }
}
