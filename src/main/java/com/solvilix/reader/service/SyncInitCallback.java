/*
 * Continues the load after cached answers are uploaded: success fetches all article data for the
 * service's current article, and an API error posts a failed init event without fetching anything.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class SyncInitCallback extends JsonResponseHandler {

    final IntensiveReadingService service;

    SyncInitCallback(IntensiveReadingService service) {
        super();
        this.service = service;
    }

    @Override
    public void onData(int status, JsonElement data) {
        service.loadAllData(service.articleId);
    }

    @Override
    public void onApiError(ApiException e, JsonElement data) {
        service.postInitEvent(false, "初始化数据失败");
    }

}
