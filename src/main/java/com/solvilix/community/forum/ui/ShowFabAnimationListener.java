/*
 * Clears the fragment's fabShowing flag when the show animation ends, so a later showPostButton()
 * call is no longer ignored.
 */
package com.solvilix.community.forum.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowFabAnimationListener extends AnimatorListenerAdapter {
    final ForumTopicFragment fragment;

    ShowFabAnimationListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.fabShowing = false;
    }
}
