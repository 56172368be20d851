/*
 * Navigation actions ProfileFragment performs for its header presenter's menu.
 */
package com.solvilix.community.profile.fragment;

public interface ProfileRepository {
    void openForum();

    void openCommunityDialog();

    void openFootprint();

    void openOnlineStore();

    void openFamily();
}
