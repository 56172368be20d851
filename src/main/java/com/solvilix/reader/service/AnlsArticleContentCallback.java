/*
 * Stores the fetched article content in the analysis service's wrapper and reports completion to
 * its handler; a failed request reports -1.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleContent;

class AnlsArticleContentCallback extends ModelCallback<ArticleContent> {

    final IntensiveReadingAnlsService service;

    AnlsArticleContentCallback(IntensiveReadingAnlsService service, Class<ArticleContent> articleContentClass) {
        super(articleContentClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, ArticleContent articleContent) {
        // The wrapper is set before the flag is queued, so by the time the handler counts this
        // flag the content is already in place.
        service.wrapper.setArticleContent(articleContent);
        service.handler.sendEmptyMessage(16);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(-1);
    }

}
