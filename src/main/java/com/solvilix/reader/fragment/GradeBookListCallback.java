/*
 * Receives grade book lists for IntensiveBooksFragment. Success renders the rows and shows
 * content; failure, if the fragment is still attached, runs showError on the UI thread through
 * ShowGradeErrorRunnable.
 */
package com.solvilix.reader.fragment;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.GradeBookList;

import java.util.List;

class GradeBookListCallback extends ModelCallback<GradeBookList> {

    final IntensiveBooksFragment owner;

    GradeBookListCallback(IntensiveBooksFragment owner, Class<GradeBookList> clazz) {
        super(clazz);

        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, List<GradeBookList> bookLists) {
        owner.renderGradeBooks(bookLists);
        owner.showContent();
    }

    @Override
    public void onFailure(ApiException e, JsonElement json) {
        if (owner.isActivityAttached()) {
            owner.activity.runOnUiThread(new ShowGradeErrorRunnable(this));
        }
    }
}
