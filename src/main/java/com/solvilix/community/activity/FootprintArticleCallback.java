/*
 * Appends each fetched page of footprint articles to the activity's running list and hands the
 * whole list to the adapter. A page with no articles pauses the endless-scroll listener. A
 * non-null page and an API error both end the current load, which hides the loading footer.
 */
package com.solvilix.community.activity;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FootprintArticlePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FootprintArticleCallback extends ModelCallback<FootprintArticlePage> {
    final FootprintActivity activity;

    FootprintArticleCallback(FootprintActivity activity, Class<FootprintArticlePage> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FootprintArticlePage result) {
        if (result != null) {
            activity.articlePage = result;
            if (result.articles != null && result.articles.size() > 0) {
                activity.articles.addAll(activity.articlePage.articles);
                activity.adapter.setArticles(activity.articles);
            } else {
                // An empty or missing article list is treated as the end of the data, so further
                // scrolling stops requesting pages.
                activity.loadMoreListener.pauseLoading();
            }
            activity.loadMoreListener.finishLoading();
        }
    }

    @Override
    public void onApiError(ApiException error, JsonElement jsonElement) {
        activity.loadMoreListener.finishLoading();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
