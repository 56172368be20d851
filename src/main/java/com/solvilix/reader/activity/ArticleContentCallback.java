package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleContent;

/**
 * Receives the article of the extensive reading screen: its English content is parsed into the
 * article the pages are cut from, and the header and finish button follow the article's state.
 */
class ArticleContentCallback extends ModelCallback<ArticleContent> {

    final ExtensiveReadingActivity activity;

    ArticleContentCallback(ExtensiveReadingActivity activity, Class<ArticleContent> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, ArticleContent content) {
        if (activity.isFinishing() || content == null) {
            return;
        }
        activity.requiredSeconds = content.minUsedSeconds;
        activity.article = activity.parseArticle(content.contentEn);
        activity.showArticleContent(content);
        // Pagination runs here when the pager has already been laid out, otherwise on its layout.
        activity.measurePages();
        activity.showContent();
    }

    @Override
    public void onFailure(ApiException error, JsonElement response) {
        activity.showContent();
        if (!activity.handleError(error)) {
            activity.showToast(error.getMessage());
        }
    }
}
