/*
 * Contract for a presenter that its owner asks either to refresh or to show detail.
 */
package com.solvilix.community.profile.presenter;

public interface ProfileHeaderPresenter {

    public void refresh();

    public void showDetail();
}
