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

    /**
     * ReadingApi.getArticle answers on a pool thread, so the screen is updated on the main thread.
     */
    @Override
    public void onSuccess(int statusCode, final ArticleContent content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || content == null) {
                    return;
                }
                activity.requiredSeconds = content.minUsedSeconds;
                activity.article = activity.parseArticle(content.contentEn);
                activity.showArticleContent(content);
                // Pagination runs here when the pager has already been laid out, otherwise on its
                // layout (PagerLayoutListener).
                if (activity.viewPager.getMeasuredHeight() > 0) {
                    activity.measurePages();
                }
                activity.showContent();
            }
        });
    }

    @Override
    public void onFailure(final ApiException error, JsonElement response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showContent();
                if (!activity.handleError(error)) {
                    activity.showToast(error.getMessage());
                }
            }
        });
    }
}
