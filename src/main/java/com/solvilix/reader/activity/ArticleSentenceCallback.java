/*
 * Fills the full-text screen with the article's sentences, then starts the audio load chain with
 * the returned audio name and address list. An API error goes to the activity's load-failure
 * handling.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleSentenceInfo;

class ArticleSentenceCallback extends ModelCallback<ArticleSentenceInfo> {
    final FullTextActivity activity;

    ArticleSentenceCallback(FullTextActivity activity, Class<ArticleSentenceInfo> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, ArticleSentenceInfo model) {
        // Appends to the activity's list, which the audio step that follows turns into rows.
        activity.sentences.addAll(model.sentences);
        activity.loadPendingWords(model.audioName, model.audioAddresses);
    }

    @Override
    public void onError(ApiException error, JsonElement response) {
        activity.onLoadFailed();
    }
}
