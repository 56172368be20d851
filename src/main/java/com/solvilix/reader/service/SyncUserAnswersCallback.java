/*
 * Stores the user's fetched answers in the reading service's wrapper and sends flag 1 to its
 * handler; failure sends -1, which makes the handler post a failed init event.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.UserAnswers;

class SyncUserAnswersCallback extends ModelCallback<UserAnswers> {

    final IntensiveReadingService service;

    SyncUserAnswersCallback(IntensiveReadingService service, Class<UserAnswers> userAnswersClass) {
        super(userAnswersClass);
        this.service = service;
    }

    @Override
    public void onModel(int i, UserAnswers userAnswers) {
        service.wrapper.setUserAnswers(userAnswers);
        service.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        service.handler.sendEmptyMessage(-1);
    }


}
