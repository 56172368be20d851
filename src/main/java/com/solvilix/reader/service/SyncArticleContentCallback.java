/*
 * Stores fetched article content in the reading service's wrapper and sends flag 16 to its
 * handler; a failed request sends -1, failing the whole load.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleContent;

class SyncArticleContentCallback extends ModelCallback<ArticleContent> {

    final IntensiveReadingService service;

    SyncArticleContentCallback(IntensiveReadingService service, Class<ArticleContent> articleContentClass) {
        super(articleContentClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, ArticleContent articleContent) {
        service.wrapper.setArticleContent(articleContent);
        // The flag must match FLAG_ARTICLE_CONTENT in the service, or loadedFlags never reaches
        // 4369.
        service.handler.sendEmptyMessage(16);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(-1);
    }

}
