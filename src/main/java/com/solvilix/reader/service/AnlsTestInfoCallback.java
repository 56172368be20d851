/*
 * Saves the fetched test info into the analysis service's wrapper and reports bit 4096 to the
 * handler; on failure it reports -1, which makes the whole load fail.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TestInfo;

class AnlsTestInfoCallback extends ModelCallback<TestInfo> {

    final IntensiveReadingAnlsService service;

    AnlsTestInfoCallback(IntensiveReadingAnlsService service, Class<TestInfo> articleTestInfoClass) {
        super(articleTestInfoClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, TestInfo articleTestInfo) {
        service.wrapper.setTestInfo(articleTestInfo);
        // 4096 matches the service's test-info flag; any other value would keep loadedFlags from
        // ever reaching ALL_LOADED.
        service.handler.sendEmptyMessage(
                4096);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(
                -1);
    }

}
