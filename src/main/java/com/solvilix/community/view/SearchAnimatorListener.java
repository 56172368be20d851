/*
 * Forwards only the end of a search-view Animator to the search view's animationListener, and only
 * when one is set; start, cancel and repeat do nothing. The field is read when the animation ends,
 * so setting or clearing it during an animation takes effect.
 */
package com.solvilix.community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SearchAnimatorListener extends AnimatorListenerAdapter {
    final SolvilixSearchView searchView;

    SearchAnimatorListener(SolvilixSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (searchView.animationListener != null) {
            searchView.animationListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
