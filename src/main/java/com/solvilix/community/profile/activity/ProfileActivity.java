/*
 * Navigation actions MyProfileActivity performs on behalf of its presenter.
 */
package com.solvilix.community.profile.activity;

public interface ProfileActivity {

    void openCheckinList(long userId, String nickname, String avatar);

    void openUserProfile(long userId);

    void openPictureList();
}
