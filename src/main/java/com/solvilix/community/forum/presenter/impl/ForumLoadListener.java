/*
 * Second step of the presenter's load chain: on success it shows the forums, then requests the
 * first hot-thread page; on failure it passes the error to the presenter.
 */
package com.solvilix.community.forum.presenter.impl;

import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.Forum;
import com.solvilix.net.ApiException;

import java.util.List;

class ForumLoadListener implements ForumDataSource.ForumListCallback {
    final ForumPresenterImpl presenter;

    ForumLoadListener(ForumPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public void onSuccess(List<Forum> forums) {
        presenter.view.showForums(forums);
        // Asks for pages of 10 threads, using the view's current page number.
        presenter.dataSource.loadHotThreads(presenter.threadCallback, presenter.view.getPage(), 10);
    }

    @Override
    public void onFailure(ApiException error) {
        presenter.handleError(error);
    }
}
