/*
 * Plays the same role as SearchAnimatorListener for ViewCompat property animations: only the end
 * is forwarded, to the animationListener set on the search view at that moment.
 */
package com.solvilix.community.view;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class SearchTransitionListener implements ViewPropertyAnimatorListener {
    final SolvilixSearchView searchView;

    SearchTransitionListener(SolvilixSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        if (searchView.animationListener != null) {
            searchView.animationListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(View view) {

    }
}
