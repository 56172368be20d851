/*
 * Turns a JSON array of arrays into the presenter's appIds list and shows that list as the major
 * options of the school form; failures end the loading indicator and fall back to a toast.
 */
package com.solvilix.community.insurance.plan.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;

import java.util.Iterator;

class SchoolNamesHandler extends JsonResponseHandler {

    final InsurancePlanPresenterImpl presenter;

    SchoolNamesHandler(InsurancePlanPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // Loading ends before the null check, so a null response still clears the indicator.
        presenter.hideLoading();
        if (data == null) {
            return;
        }
        // data must be a JSON array whose elements are arrays of at least two items; from each,
        // the item at index 1 is kept as a string.
        Iterator<JsonElement> iterator = data.getAsJsonArray().iterator();
        // Cleared only once data is known to be non-null, so a null response keeps the previous
        // list.
        presenter.appIds.clear();
        while (iterator.hasNext()) {
            JsonElement element = iterator.next();
            JsonArray line = element.getAsJsonArray();
            presenter.appIds.add(line.get(1).getAsString());
        }

        // When the form is gone appIds still holds the new values; only the display is skipped.
        if (presenter.schoolFormView != null) {
            presenter.schoolFormView.showMajors(presenter.appIds);
        }
    }

    @Override
    public void onApiError(ApiException e, JsonElement error) {
        presenter.hideLoading();
        if (!NetworkErrorHelper.handleRequestError(e)) {
            NetworkErrorHelper.showToast(e.getMessage());
        }
    }
}
