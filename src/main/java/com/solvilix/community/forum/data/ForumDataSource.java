/*
 * Asynchronous source for the forum home screen's data: promotions, the list of forums and pages
 * of hot threads. Each load method returns nothing and takes a callback instead; the result
 * arrives later, either through onSuccess with the data or through onFailure with an ApiException.
 */
package com.solvilix.community.forum.data;

import com.solvilix.community.model.Forum;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.community.model.HotThreadPage;
import com.solvilix.net.ApiException;

import java.util.List;

/**
 * 论坛首页数据源
 */
public interface ForumDataSource {

    interface PromotionListCallback {

        void onSuccess(List<ForumPromotion> forums);

        void onFailure(ApiException error);

    }

    interface ForumListCallback {

        void onSuccess(List<Forum> forums);

        void onFailure(ApiException error);

    }

    interface HotThreadPageCallback {

        void onSuccess(HotThreadPage page);

        void onFailure(ApiException error);

    }

    /**
     * 加载所有的推荐版块
     */
    void loadPromotions(PromotionListCallback callback);

    /**
     * 加载所有论坛版块
     */
    void loadForums(ForumListCallback callback);

    /**
     * 加载一页热门帖子
     */
    void loadHotThreads(HotThreadPageCallback callback, int page, int pageSize);
}
