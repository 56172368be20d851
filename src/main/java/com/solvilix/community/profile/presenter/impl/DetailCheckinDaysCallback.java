/*
 * Sets the check-in day count in the detail view for ProfileDetailPresenterImpl and does nothing
 * once the activity is finishing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.net.JsonResponseHandler;

class DetailCheckinDaysCallback extends JsonResponseHandler {

    final ProfileDetailPresenterImpl presenter;

    DetailCheckinDaysCallback(ProfileDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, JsonElement data) {
        if (!presenter.isActive()){
            return;
        }
        JsonArray jsonArray = data.getAsJsonArray();
        // The count defaults to 0 for an empty array, and otherwise only the num_checkin_days of
        // the first element counts, so [{num_checkin_days: 3}] shows 3.
        int days = 0;
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
            days = jsonObject.get("num_checkin_days").getAsInt();
        }
        presenter.detailView.setCheckinDays(days);
    }
}
