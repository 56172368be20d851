/*
 * Contract for a presenter whose only operation reloads the family app list.
 */
package com.solvilix.community.profile.presenter;

public interface FamilyPresenter {

    public void reload();
}
