/*
 * Navigation actions UserProfileActivity performs on behalf of its presenter.
 */
package com.solvilix.community.profile.activity;

public interface ProfileDetailActivity {

    void openUserProfile(long userId);

    void openCheckinList(long userId, String nickname, String avatar);

}
