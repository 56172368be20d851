/*
 * Declares a profile display for badges, check-in days, group name, nickname and avatar, with a
 * separate avatar setter and a listener for check-in, group and avatar taps.
 */
package com.solvilix.community.profile.view;

import java.util.List;

public interface ProfileView {
    void setBadges(List<String> badges);

    void setCheckinDays(int checkinDays);

    void setGroupName(String groupName);

    void setUserInfo(String nickname, String avatar);

    void setAvatar(String avatar);

    void setListener(ProfileViewListener listener);

    interface ProfileViewListener {

        void onCheckinClick();

        void onGroupClick();

        void onAvatarClick();
    }
}
