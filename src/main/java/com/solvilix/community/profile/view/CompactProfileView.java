/*
 * Declares a compact profile display that shows badges, check-in days, group name, nickname and
 * avatar, and reports check-in and group taps to a listener.
 */
package com.solvilix.community.profile.view;

import java.util.List;

public interface CompactProfileView {
    void setBadges(List<String> badges);

    void setCheckinDays(int checkinDays);

    void setGroupName(String groupName);

    void setUserInfo(String nickname, String avatar);

    void setListener(CompactProfileViewListener listener);

    interface CompactProfileViewListener {

        void onCheckinClick();

        void onGroupClick();
    }
}
