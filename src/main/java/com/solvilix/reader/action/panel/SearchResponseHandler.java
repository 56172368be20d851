/*
 * Delivers a word search result to the presenter. It stores the Search, shows it and, if examples
 * were asked for while the search ran, loads them now. Success and error are both ignored unless
 * this handler is still presenter.searchHandler, so only the latest requestSearch affects the
 * view.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Search;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class SearchResponseHandler extends ModelCallback<Search> {
    final ActionPanelPresenter presenter;

    SearchResponseHandler(ActionPanelPresenter presenter,
                          Class<Search> clz) {
        super(clz);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int statusCode, Search result) {
        if (this != presenter.searchHandler)
            return;

        presenter.hideLoading();
        presenter.search = result;
        presenter.view.showSearchResult(result);
        // pendingDetail is cleared before loading, so the deferred example request runs once per
        // search.
        if (presenter.pendingDetail) {
            presenter.pendingDetail = false;
            presenter.loadExamples(presenter.search.id);
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement errorData) {
        if (this != presenter.searchHandler)
            return;

        presenter.hideLoading();
        // When the activity handles the error itself, a fixed message is shown; otherwise the
        // error's own message is shown.
        if (presenter.activity.handleError(error)) {
            presenter.view.showNotFound("网络出错！");
        } else {
            presenter.view.showNotFound(error.getMessage());
        }
    }
}
