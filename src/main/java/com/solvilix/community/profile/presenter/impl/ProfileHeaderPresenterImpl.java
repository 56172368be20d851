/*
 * Connects the profile menu view to the ProfileRepository. The presenter registers itself as the
 * menu's listener, and each menu click calls one repository method that opens a screen or dialog.
 * refresh repopulates the menu, and showDetail only recolors its texts.
 */
package com.solvilix.community.profile.presenter.impl;

import com.solvilix.community.profile.fragment.ProfileRepository;
import com.solvilix.community.profile.presenter.ProfileHeaderPresenter;
import com.solvilix.community.profile.view.ProfileMenuView;

public class ProfileHeaderPresenterImpl implements ProfileHeaderPresenter, ProfileMenuView.ProfileMenuListener {

    private ProfileRepository model;
    private ProfileMenuView view;

    public ProfileHeaderPresenterImpl(ProfileRepository model, ProfileMenuView view) {
        this.model = model;
        this.view = view;
        view.setListener(this);
    }

    @Override
    public void refresh() {
        view.populateMenu();
    }

    @Override
    public void showDetail() {
        view.updateTextColors();
    }

    @Override
    public void onForumClick() {
        model.openForum();
    }

    @Override
    public void onGroupClick() {
        // The group entry opens a community dialog, not a team screen.
        model.openCommunityDialog();
    }

    @Override
    public void onChoicenessClick() {
        // The choiceness entry opens the footprint screen.
        model.openFootprint();
    }

    @Override
    public void onShopClick() {
        model.openOnlineStore();
    }

    @Override
    public void onFamilyClick() {
        model.openFamily();
    }
}
