/*
 * Contract between the forum home presenter and its screen. The presenter drives the loading and
 * failure states and pushes in promotions, forums and hot-thread pages. ForumHomeViewListener
 * carries retry, load-more and promotion taps back the other way.
 */
package com.solvilix.community.forum.view;

import com.solvilix.community.model.Forum;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.community.model.HotThreadPage;
import com.solvilix.net.ApiException;

import java.util.List;

/**
 * 论坛首页
 */
public interface ForumHomeView {

    interface ForumHomeViewListener {
        void onRetry();
        void onLoadMore(int page);
        void onPromotionItemClick(ForumPromotion promotion);
    }

    void setListener(ForumHomeViewListener listener);

    void showLoading();

    void hideLoading();

    void showRetryError();

    void showFailure(ApiException error);

    void showPromotions(List<ForumPromotion> promotions);

    void showForums(List<Forum> forums);

    void showHotThreads(HotThreadPage page);

    /**
     * Page number the presenter passes when it requests hot threads.
     */
    int getPage();
}
