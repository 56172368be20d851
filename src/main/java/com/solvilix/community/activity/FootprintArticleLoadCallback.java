/*
 * Receives one footprint article from the API, stores it and its id on the details activity, and
 * asks the activity to render it. On an API error it hides the loading view and falls back to a
 * toast when handleError returns false.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FootprintArticlePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FootprintArticleLoadCallback extends ModelCallback<FootprintArticlePage.Article> {

    final FootprintDetailsActivity activity;

    FootprintArticleLoadCallback(FootprintDetailsActivity activity, Class<FootprintArticlePage.Article> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, FootprintArticlePage.Article data) {
        // Both fields are set before renderArticle runs, so rendering always happens after the new
        // article and id are stored.
        activity.article = data;
        activity.articleId = data.id;
        activity.renderArticle();
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        // The loading view is hidden on any error. The message toast appears only when
        // handleError returns false.
        activity.loadingView.setVisibility(View.GONE);
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
