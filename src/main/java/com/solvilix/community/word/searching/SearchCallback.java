/*
 * Receives a search result for the fragment: a current reply hides the progress, stores and binds
 * the search, and loads the examples if a refresh was pending.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Search;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SearchCallback extends ModelCallback<Search> {

    final WordSearchingPanelFragment fragment;

    SearchCallback(WordSearchingPanelFragment fragment, Class<Search> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Search search) {
        // A reply for an inactive fragment, or from a callback replaced by a newer search, is
        // dropped so an old result never overwrites the current one.
        if (!fragment.isActive() || this != fragment.searchCallback) {
            return;
        }

        fragment.hideProgress();

        fragment.currentSearch = search;
        fragment.bindSearchResult();

        if (fragment.pendingRefresh) {
            fragment.pendingRefresh = false;
            fragment.loadExamples();
        }
    }

    @Override
    public void onError(ApiException cause, JsonElement data) {
        if (!fragment.isActive() || this != fragment.searchCallback) {
            return;
        }

        fragment.hideProgress();

        // A toast is shown either way: the error's own message when the fragment did not handle
        // it, else a fixed network error text.
        if (!fragment.handleError(cause)) {
            fragment.showErrorToast(cause.getMessage());
        } else {
            fragment.showErrorToast("网络出错！");
        }
    }
}
