/*
 * Applies a refreshed footprint article to the details activity. It handles the result the same
 * way as the load callback: it stores the article and its id and then calls renderArticle. On an
 * API error it hides the loading view and toasts the message that handleError did not handle.
 */
package com.solvilix.community.activity;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.community.model.FootprintArticlePage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

class FootprintArticleRefreshCallback extends ModelCallback<FootprintArticlePage.Article> {

    final FootprintDetailsActivity activity;

    FootprintArticleRefreshCallback(FootprintDetailsActivity activity, Class<FootprintArticlePage.Article> cz) {
        super(cz);
        this.activity = activity;
    }

    @Override
    public void onData(int statusCode, FootprintArticlePage.Article data) {
        // Both fields are replaced before renderArticle, so a refresh overwrites whatever article
        // the activity held.
        activity.article = data;
        activity.articleId = data.id;
        activity.renderArticle();
    }

    @Override
    public void onApiError(ApiException error, JsonElement content) {
        // Hides the loading view on any API error. The error message is shown only if
        // handleError did not handle it.
        activity.loadingView.setVisibility(View.GONE);
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
