/*
 * Handles an app-list response: it finds the app whose identifier matches the one given at
 * construction and asks the presenter to open its rating URL. API errors go to the activity's
 * error handler first, with a toast of the message when that handler does not take them.
 */
package com.solvilix.reader.action.panel;

import com.google.gson.JsonElement;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class AppRateCallback extends ModelCallback<App> {
    final ActionPanelPresenter controller;
    final String identifier;

    AppRateCallback(ActionPanelPresenter presenter, Class modelClass, String appIdentifier) {
        super(modelClass);
        controller = presenter;
        identifier = appIdentifier;
    }

    @Override
    public void onSuccess(int statusCode, List<App> apps) {
        if (apps != null) {
            for(App app : apps) {
                // StringUtils.equals is null-safe. Only the first match is opened, and no match or
                // a null list does nothing.
                if (StringUtils.equals(app.identifier, identifier)) {
                    controller.openUrl(app.rateUrl);
                    break;
                }
            }
        }
    }

    @Override
    public void onApiError(ApiException exception, JsonElement element) {
        if (!controller.activity.handleError(exception)) {
            controller.activity.showToast(exception.getMessage());
        }
    }
}
