/*
 * Ends the fragment's loading state once the server replies: the loading view is hidden and the
 * content shown, while an API error goes to the fragment's handler and otherwise to its error
 * display.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class PanelHideCallback extends JsonResponseHandler {

    final WordSearchingPanelFragment fragment;

    PanelHideCallback(WordSearchingPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Replies that arrive after the fragment is inactive change no views.
        if (!fragment.isActive()) {
            return;
        }

        fragment.loadingView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiError(ApiException cause, JsonElement data) {
        if (!fragment.isActive()) {
            return;
        }

        if (!fragment.handleError(cause)) {
            fragment.showError(cause.getMessage());
        }
    }
}
