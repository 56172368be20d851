/*
 * Receives the app list from the server and opens the rate URL of the app whose identifier matches
 * the one given at construction; errors go to the fragment's handler or its error display.
 */
package com.solvilix.community.word.searching;

import com.google.gson.JsonElement;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class AppRateCallback extends ModelCallback<App> {

    final WordSearchingPanelFragment fragment;
    final String identifier;

    AppRateCallback(WordSearchingPanelFragment fragment, Class<App> cls, String identifier) {
        super(cls);
        this.fragment = fragment;
        this.identifier = identifier;
    }

    @Override
    public void onSuccess(int statusCode, List<App> appList) {
        if (!fragment.isActive() || null == appList) {
            return;
        }

        // StringUtils.equals treats two nulls as equal, so a null identifier matches an app with a
        // null identifier; only the first match is opened, and no match opens nothing.
        for (App app : appList) {
            if (StringUtils.equals(app.identifier, identifier)) {
                fragment.openRateUrl(app.rateUrl);
                break;
            }
        }
    }

    @Override
    public void onError(ApiException error, JsonElement data) {
        if (!fragment.handleError(error)) {
            fragment.showError(error.getMessage());
        }
    }
}
