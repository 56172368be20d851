/*
 * Contract for showing a team profile, uploading an avatar bitmap and reloading.
 */
package com.solvilix.community.profile.presenter;

import android.graphics.Bitmap;

public interface ProfileTeamPresenter{

    public void showTeam(long userId, String avatar, String nickname);

    public void uploadAvatar(Bitmap bitmap);

    public void reload();
}
