/*
 * Adapts the network layer's ModelCallback to a HotThreadPageCallback, passing one whole
 * HotThreadPage, not a list, or the ApiException on to the caller's callback. The modelClass given
 * to the superclass names the model type it produces.
 */
package com.solvilix.community.forum.data.remote;

import com.google.gson.JsonElement;
import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.HotThreadPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class HotThreadResponseHandler extends ModelCallback<HotThreadPage> {
    final RemoteForumDataSource dataSource;
    final ForumDataSource.HotThreadPageCallback callback;

    HotThreadResponseHandler(RemoteForumDataSource dataSource, Class modelClass, ForumDataSource.HotThreadPageCallback callback) {
        super(modelClass);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, HotThreadPage hotThreadPage) {
        // A null callback is allowed; the page is then dropped.
        if (callback != null) {
            callback.onSuccess(hotThreadPage);
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement body) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
