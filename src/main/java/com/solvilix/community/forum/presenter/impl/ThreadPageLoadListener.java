/*
 * Last step of the load chain, and also the handler for each later page: it shows the received hot
 * threads, then hides the loading indicator. A failure goes to the presenter's handleError.
 */
package com.solvilix.community.forum.presenter.impl;

import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.HotThreadPage;
import com.solvilix.net.ApiException;

class ThreadPageLoadListener implements ForumDataSource.HotThreadPageCallback {
    final ForumPresenterImpl presenter;

    ThreadPageLoadListener(ForumPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public void onSuccess(HotThreadPage page) {
        presenter.view.showHotThreads(page);
        presenter.view.hideLoading();
    }

    @Override
    public void onFailure(ApiException error) {
        presenter.handleError(error);
    }
}
