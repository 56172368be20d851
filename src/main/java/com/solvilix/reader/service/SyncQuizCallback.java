/*
 * Puts the fetched quiz list into the reading service's wrapper and sends flag 256 to the handler,
 * or -1 on failure.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Quiz;

import java.util.List;

class SyncQuizCallback extends ModelCallback<Quiz> {

    final IntensiveReadingService service;

    SyncQuizCallback(IntensiveReadingService service, Class<Quiz> quizClass) {
        super(quizClass);
        this.service = service;
    }

    @Override
    public void onModelList(int i, List<Quiz> quizList) {
        service.wrapper.setQuizList(quizList);
        service.handler.sendEmptyMessage(256);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        // -1 sets every bit, so the load cannot complete after this.
        service.handler.sendEmptyMessage(-1);
    }

}
