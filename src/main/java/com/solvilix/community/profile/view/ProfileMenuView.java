/*
 * Declares a profile menu that builds its entries, recolors their text, and reports forum, group,
 * choiceness, shop and family taps to a listener.
 */
package com.solvilix.community.profile.view;

public interface ProfileMenuView {

    void setListener(ProfileMenuView.ProfileMenuListener listener);

    void updateTextColors();

    void populateMenu();

    interface ProfileMenuListener {

        void onForumClick();

        void onGroupClick();

        void onChoicenessClick();

        void onShopClick();

        void onFamilyClick();
    }
}
