/*
 * Saves the user setting fetched on the home screen through PronunciationUtils.saveUserSetting,
 * passing the activity along. A null result is ignored, and no finishing check is made.
 */
package com.solvilix.reader.activity;

import com.solvilix.community.model.UserSetting;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.net.ModelCallback;

class UserSettingCallback extends ModelCallback<UserSetting> {
    final HomeActivity activity;

    UserSettingCallback(HomeActivity activity, Class<UserSetting> modelClass) {
        super(modelClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, UserSetting model) {
        if (model != null) {
            PronunciationUtils.saveUserSetting(activity, model);
        }
    }
}
