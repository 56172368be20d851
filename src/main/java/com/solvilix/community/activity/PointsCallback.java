/*
 * Fills the profile screen's points field and its sun, moon and star level fields from the fetched
 * points model. A null result leaves all four fields unchanged.
 */
package com.solvilix.community.activity;

import com.solvilix.community.model.Points;
import com.solvilix.net.ModelCallback;

class PointsCallback extends ModelCallback<Points> {
    final DeprecatedMyProfileActivity activity;

    PointsCallback(DeprecatedMyProfileActivity activity, Class<Points> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Points actionResult) {
        if (actionResult != null) {
            activity.pointsView.setText(actionResult.points);
            activity.sunView.setText(actionResult.levels.sun);
            activity.moonView.setText(actionResult.levels.moon);
            activity.starView.setText(actionResult.levels.star);
        }
    }
}
