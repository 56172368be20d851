package com.solvilix.community.forum.view;

import com.solvilix.community.model.ForumPromotion;
import com.solvilix.net.ApiException;

/**
 * 论坛首页Presenter，用于回调返回给activity
 */
public interface ForumHomeViewPresenterCallback {

    void onPromotionClick(ForumPromotion promotion);

    void showToast(String error);

    /**
     * Returns true when it has handled the failure itself; otherwise the presenter calls showToast
     * with the error message.
     */
    boolean handleFailure(ApiException error);

}
