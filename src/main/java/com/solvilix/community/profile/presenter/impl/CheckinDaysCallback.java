/*
 * Reads a check-in day count for the team view of ProfileTeamPresenterImpl and ignores it once the
 * activity is finishing.
 */
package com.solvilix.community.profile.presenter.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.net.JsonResponseHandler;

class CheckinDaysCallback extends JsonResponseHandler {

    final ProfileTeamPresenterImpl presenter;

    CheckinDaysCallback(ProfileTeamPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(int i, JsonElement data) {
        if (!presenter.isActive()) {
            return;
        }
        JsonArray jsonArray = data.getAsJsonArray();
        // Only the num_checkin_days of the first array element is used, and an empty array shows
        // 0. For example, [] gives 0, and [{num_checkin_days: 7}, ...] gives 7.
        int days = 0;
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
            days = jsonObject.get("num_checkin_days").getAsInt();
        }
        presenter.teamView.setCheckinDays(days);
    }
}
