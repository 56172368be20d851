/*
 * Stores the fetched language-point list in the analysis service's wrapper and signals the handler
 * with bit 65536, a flag only the analysis service waits for; failure sends -1.
 */
package com.solvilix.reader.service;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.LanguagePoint;

import java.util.List;

class AnlsLanguagePointCallback extends ModelCallback<LanguagePoint> {

    final IntensiveReadingAnlsService service;

    AnlsLanguagePointCallback(IntensiveReadingAnlsService service,
                              Class<LanguagePoint> languagePointClass) {
        super(languagePointClass);
        this.service = service;
    }

    @Override
    public void onModelList(int i, List<LanguagePoint> languagePoints) {
        service.wrapper.setLanguagePointList(languagePoints);
        service.handler.sendEmptyMessage(65536);
    }

    @Override
    public void onFailure(ApiException apiException, JsonElement jsonElement) {
        // -1 has every bit set, so once the handler stores it no later flag can complete the load.
        service.handler.sendEmptyMessage(-1);
    }

}
