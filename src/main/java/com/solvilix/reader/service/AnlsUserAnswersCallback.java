/*
 * Stores the user's fetched answers in the analysis service's wrapper and sends flag 1 to its
 * handler, or -1 when the request fails.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.UserAnswers;

class AnlsUserAnswersCallback extends ModelCallback<UserAnswers> {

    final IntensiveReadingAnlsService service;

    AnlsUserAnswersCallback(IntensiveReadingAnlsService service, Class<UserAnswers> userAnswersClass) {
        super(userAnswersClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, UserAnswers userAnswers) {
        service.wrapper.setUserAnswers(userAnswers);
        // Flag 1 is the lowest of the five bits that must all be set before the success event is
        // posted.
        service.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(-1);
    }

}
