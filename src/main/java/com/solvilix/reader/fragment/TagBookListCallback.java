/*
 * Receives tag book lists for ExtensiveBooksFragment. Success renders one row per tag and shows
 * content; failure, if the fragment is still attached, runs showError on the UI thread through
 * ShowTagErrorRunnable.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TagBookList;

import java.util.List;

class TagBookListCallback extends ModelCallback<TagBookList> {

    final ExtensiveBooksFragment owner;

    TagBookListCallback(ExtensiveBooksFragment owner, Class<TagBookList> clazz) {
        super(clazz);

        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, List<TagBookList> bookLists) {
        owner.renderTagBooks(bookLists);
        owner.showContent();
    }

    @Override
    public void onFailure(ApiException e, JsonElement json) {
        if (owner.isActivityAttached()) {
            owner.activity.runOnUiThread(new ShowTagErrorRunnable(this));
        }
    }
}
