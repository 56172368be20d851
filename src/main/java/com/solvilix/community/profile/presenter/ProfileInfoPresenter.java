/*
 * Contract for a profile presenter that loads each shown field separately, uploads a new avatar
 * bitmap and reloads on request.
 */
package com.solvilix.community.profile.presenter;

import android.graphics.Bitmap;

public interface ProfileInfoPresenter {

    public void loadUserInfo();

    public void uploadAvatar(Bitmap bitmap);

    public void reload();

    public void loadAvatar();

    public void loadCoins();

    public void loadStats();

    public void loadNickname();
}
