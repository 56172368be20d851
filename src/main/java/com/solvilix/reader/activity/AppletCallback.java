/*
 * Hands the applet list fetched for the home screen, with the activity, straight to
 * AppletStatus.syncApplets. There is no finishing or null check here.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.model.Applet;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.net.ModelCallback;

import java.util.List;

class AppletCallback extends ModelCallback<Applet> {
    final HomeActivity activity;

    AppletCallback(HomeActivity activity, Class<Applet> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, List<Applet> model) {
        AppletStatus.syncApplets(activity, model);
    }
}
