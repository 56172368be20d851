/*
 * Implements ForumDataSource on top of CommunityApi. Each load method starts one request with the
 * application Context and wraps the caller's callback in the matching response handler, which
 * reports back to that callback. Nothing is cached here, so every call issues a new request.
 */
package com.solvilix.community.forum.data.remote;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.forum.data.ForumDataSource;
import com.solvilix.community.model.Forum;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.community.model.HotThreadPage;

public class RemoteForumDataSource implements ForumDataSource {

    /**
     * Context and API client are taken once, when the instance is created.
     */
    private Context context = AppContext.getContext();
    private CommunityApi api = CommunityApi.getInstance();

    public RemoteForumDataSource() {}

    @Override
    public void loadPromotions(PromotionListCallback callback) {
        api.getPromotionForum(context, new PromotionResponseHandler(this, ForumPromotion.class, callback));
    }

    @Override
    public void loadForums(ForumListCallback callback) {
        api.getForums(context, (AsyncHttpResponseHandler) new ForumResponseHandler(this, Forum.class, callback));
    }

    @Override
    public void loadHotThreads(HotThreadPageCallback callback, int page, int pageSize) {
        // page and pageSize go to the request unchanged.
        api.getHottestForumThreads(context, page, pageSize, new HotThreadResponseHandler(this, HotThreadPage.class, callback));
    }

}
