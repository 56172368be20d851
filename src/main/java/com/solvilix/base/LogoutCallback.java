package com.solvilix.base;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

class LogoutCallback extends JsonResponseHandler {

	final BaseAppActivity activity;

	LogoutCallback(BaseAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onData(int statusCode, JsonElement data) {
		// Progress is dismissed before onLoggedOut runs.
		activity.dismissProgress();
		activity.onLoggedOut();
	}

	@Override
	public void onApiError(ApiException exception, JsonElement rawData) {
		// handleError dismisses progress in every case; unhandled codes show the exception's
		// message as a toast.
		if (!activity.handleError(exception)) {
			activity.showToast(exception.getMessage());
		}
	}
}
