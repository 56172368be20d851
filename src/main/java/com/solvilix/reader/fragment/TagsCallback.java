/*
 * First step of the ExtensiveBooksFragment load: parses the response as strings, stores them as
 * tags, then calls loadTagBooks. Null data or a detached fragment ends the chain with the progress
 * indicator still showing; an API error shows the failure state while attached.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class TagsCallback extends JsonResponseHandler {

    final ExtensiveBooksFragment owner;

    TagsCallback(ExtensiveBooksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        if (owner.isActivityAttached() && (data != null)) {
            owner.tags = Model.createList(data, String.class);
            owner.loadTagBooks();
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement json) {
        if (owner.isActivityAttached()) {
            owner.showError();
        }
    }
}
