/*
 * Saves fetched test info in the reading service's wrapper and reports flag 4096 to the handler;
 * on failure it reports -1 and prints the error message to standard output.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.TestInfo;

class SyncTestInfoCallback extends ModelCallback<TestInfo> {

    final IntensiveReadingService service;

    SyncTestInfoCallback(IntensiveReadingService service, Class<TestInfo> testInfoClass) {
        super(testInfoClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, TestInfo articleTestInfo) {
        service.wrapper.setTestInfo(articleTestInfo);
        // 4096 is the highest of the four flags this service waits for.
        service.handler.sendEmptyMessage(4096);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(-1);
        System.out.println("articleTestInfo:" + apiException.getMessage());
    }

}
