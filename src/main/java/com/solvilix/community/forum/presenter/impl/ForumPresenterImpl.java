/*
 * Runs the forum home screen's load as a chain of three requests: promotions, then forums, then a
 * page of hot threads. Each request is started from the previous step's success listener. The
 * view, data source, activity callback and listener objects are package-visible fields so those
 * listener classes can reach them. A failure at any step stops the chain and goes through
 * handleError.
 */
package com.solvilix.community.forum.presenter.impl;

import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.forum.data.remote.RemoteForumDataSource;
import com.solvilix.community.forum.presenter.ForumPresenter;
import com.solvilix.community.forum.view.ForumHomeView;
import com.solvilix.community.forum.view.ForumHomeViewPresenterCallback;
import com.solvilix.net.ApiException;

/**
 * 论坛首页Presenter
 */
public class ForumPresenterImpl implements ForumPresenter {

    private final int pageSize = 10;

    ForumHomeViewPresenterCallback callback;

    ForumDataSource dataSource;

    ForumHomeView view;

    /**
     * Listeners are built in field initializers, which run before the constructor body, so
     * viewListener already exists when the constructor registers it.
     */
    private ForumDataSource.PromotionListCallback promotionCallback = new PromotionLoadListener(this);

    ForumDataSource.ForumListCallback forumCallback = new ForumLoadListener(this);

    ForumDataSource.HotThreadPageCallback threadCallback = new ThreadPageLoadListener(this);

    private ForumHomeView.ForumHomeViewListener viewListener = new ForumHomeViewEventListener(this);

    public ForumPresenterImpl(ForumHomeView homeView, ForumHomeViewPresenterCallback callback) {
        this.view = homeView;
        this.callback = callback;
        this.view.setListener(viewListener);
        dataSource = new RemoteForumDataSource();
    }

    @Override
    public void load() {
        // The indicator stays up until ThreadPageLoadListener hides it after the hot threads
        // arrive, or a failure replaces it.
        view.showLoading();
        dataSource.loadPromotions(promotionCallback);
    }

    /**
     * Shows the failure state on the view first, then lets the activity callback handle the error.
     */
    final void handleError(ApiException error) {
        view.showFailure(error);
        if (!callback.handleFailure(error)) {
            callback.showToast(error.getMessage());
        }
    }

}
