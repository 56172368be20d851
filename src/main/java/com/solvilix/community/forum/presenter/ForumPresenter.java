/*
 * Presenter contract for the forum home; load starts fetching its content.
 */
package com.solvilix.community.forum.presenter;

/**
 * 论坛首页Presenter
 */
public interface ForumPresenter {

    void load();

}
