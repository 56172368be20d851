/*
 * Adapts the network layer's ModelCallback for Forum models to a ForumListCallback, handing the
 * list of forums or the ApiException on to the caller's callback. The modelClass passed to the
 * superclass tells the base class which model type to produce.
 */
package com.solvilix.community.forum.data.remote;

import com.google.gson.JsonElement;
import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.Forum;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

class ForumResponseHandler extends ModelCallback<Forum> {
    final RemoteForumDataSource dataSource;
    final ForumDataSource.ForumListCallback callback;

    ForumResponseHandler(RemoteForumDataSource dataSource, Class modelClass, ForumDataSource.ForumListCallback callback) {
        super(modelClass);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, List<Forum> forums) {
        // The callback may be null, in which case the result is dropped.
        if (callback != null) {
            callback.onSuccess(forums);
        }
    }

    @Override
    public void onFailure(ApiException error, JsonElement body) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
