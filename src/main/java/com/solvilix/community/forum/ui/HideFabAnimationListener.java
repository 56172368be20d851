/*
 * Clears the fragment's fabHiding flag when the hide animation ends, so a later hidePostButton()
 * call is no longer ignored.
 */
package com.solvilix.community.forum.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideFabAnimationListener extends AnimatorListenerAdapter {
    final ForumTopicFragment fragment;

    HideFabAnimationListener(ForumTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.fabHiding = false;
    }
}
