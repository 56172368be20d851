/*
 * Contract for showing a user profile given its id, avatar and nickname.
 */
package com.solvilix.community.profile.presenter;

public interface ProfileDetailPresenter{

    public void showProfile(long userId, String avatar, String nickname);
}
